/*
 * Builds and drives the main menu: a background on the world `stage`, plus the title, knife
 * preview, play, more-games, music, settings, coin counter, best stage/score, a timed gift box and
 * an exit dialog on `ui_stage`. `show` creates every actor and listener, and `render` then ticks
 * the gift countdown and the coin count-up each frame. Collecting a gift in `receive` stores the
 * time, adds coins to `Data` and plays the box animation, whose completion callback starts the
 * coin count-up. The back key closes the top-most open overlay, and opens the exit dialog when
 * none is open. `resume` recomputes the countdown from the stored receive time.
 */
package com.ixvelor.knife.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ixvelor.knife.Assets;
import com.ixvelor.knife.AudioManager;
import com.ixvelor.knife.Data;
import com.ixvelor.knife.MyGame;
import com.ixvelor.knife.PlatformManager;
import com.ixvelor.knife.actor.ZoomButton;
import com.ixvelor.knife.spine.BoxSpine;
import com.ixvelor.knife.spine.TitleSpine;

public class MainScreen extends WithOptionScreen {

	private ZoomButton button_play;
	private ZoomButton button_moregames;
	private ZoomButton music_button;
	private ZoomButton setting_button;
	private ZoomButton exit_yesButton;
	private ZoomButton exit_moregamesButton;
	private ZoomButton exit_noButton;

	private Image gift_image;
	/**
	 * Seconds left before the gift can be collected, clamped at 0; `render` counts it down and
	 * `show`, `resume` and `receive` reset it from the stored receive time.
	 */
	private float left_time;
	private BoxSpine gift_boxSpine;
	/**
	 * True while the gift is collectable. It gates the gift click and stops the per-frame
	 * countdown.
	 */
	private boolean canReceive;
	private Image gift_cover;
	private Label gift_timeLabel;
	private Label coinLabel;
	private Label gift_coinLabel;
	private Label stageLabel;
	private Label scoreLabel;
	private Label exit_textLabel;
	private Group exitGroup;

	private int gift_coinNum;
	private Image bg;
	private Image red_point;
	private TitleSpine titleSpine;
	private Image knife_image;
	private Image store_image;
	private Image coin_image;

	public MainScreen(MyGame mGame, SpriteBatch spriteBatch) {
		super(mGame, spriteBatch);

	}

	/**
	 * `cur_coin` is the value the coin label shows, and `begin_coin` is where the current count-up
	 * started.
	 */
	int cur_coin;
	int begin_coin;

	@Override
	public void render(float delta) {
		super.render(delta);

		stage.act();
		stage.draw();

		// 刷新数据
		ui_stage.act();
		ui_stage.draw();

		// Re-synced every frame so a music setting changed through other code, such as the option
		// group, shows on the button.
		music_button.setDisabled(!Data.instance.isMusicOn());

		if (!canReceive) {
			left_time -= delta;
			left_time = Math.max(left_time, 0);
			// Formats seconds as HH:MM:SS, for example 3725 seconds gives "01:02:05".
			gift_timeLabel.setText(String.format("%02d", (int) (left_time / 3600)) + ":"
					+ String.format("%02d", (int) (left_time % 3600 / 60)) + ":"
					+ String.format("%02d", (int) (left_time % 60)));
			if (left_time <= 0) {
				canReceive = true;
				gift_timeLabel.setVisible(!canReceive);

				// Starts an endless wobble: tilt -8 degrees, swing to 8, back to 0, then a 0.6 s
				// pause. This block only runs on the frame the countdown hits 0, because
				// `canReceive` then stops the outer branch.
				gift_image.addAction(forever(sequence(rotateTo(-8, .1f), rotateTo(8, .2f), rotateTo(0, .1f),
						delay(0.6f))));
			}
		}
		
		
		
		// Coin count-up runs for about one second after `time` is reset to 0. On the frame where
		// `time` passes 1, `temp` is forced to 1, so the label ends on the exact coin total, and
		// later frames skip the branch.
		if (time <= 1){
			time += delta;
			float temp = time / 1;
			if (temp < 1) {
				temp = Interpolation.exp10Out.apply(temp);
			} else {
				temp = 1;
			}

			// For example, going from 200 to 320 coins at half the exp10Out curve shows 260.
			// `Data` already holds the new total; only the label lags behind.
			cur_coin = (int) (begin_coin + (Data.instance.getCoinNum() - begin_coin) * temp);
			coinLabel.setText("" + cur_coin);
		}
	}
	
	/**
	 * Seconds since the count-up started; `show` sets it far above 1 so no count-up runs on entry.
	 */
	float time;

	@Override
	public void show() {
		super.show();

		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Closes one layer per press, top-most first: the platform overlay, then credits,
				// then options, then the exit dialog. Only when nothing is open does it call
				// `exitGame`.
				if (keycode == PlatformManager.instance.getBackKey()) {
					System.out.println("stage");

					if (PlatformManager.instance.isChaYeShow()) {
						PlatformManager.instance.chaYe_close();
					} else if (credits.isVisible()) {
						credits.setVisible(false);
						optionGroup.toFront();
					} else if (optionGroup.isVisible()) {
						optionGroup.setVisible(false);
						cover.setVisible(false);
					} else if (exitGroup.isVisible()) {
						cover.setVisible(false);
						exitGroup.setVisible(false);

						PlatformManager.instance.guangGaoTiao();
					} else {
						exitGame();
					}
				}

				// The default `InputListener` returns false, so the key is not marked as handled
				// here.
				return super.keyDown(event, keycode);
			}
		});

		// A 480x800 minimum world that extends on the longer axis; the camera is centred on the
		// design area so any extra space splits evenly on both sides.
		stage.setViewport(new ExtendViewport(480, 800));
		stage.getCamera().position.set(480 / 2, 800 / 2, 0);

		// True when the screen is relatively wider than 480:800. For example, 1200x1600 gives 2.5
		// >= 2, while 1080x1920 gives 2.25 < 2.4.
		boolean viewIsWidth = Gdx.graphics.getWidth() / 480f >= Gdx.graphics.getHeight() / 800f;

		// 背景
		bg = new Image(Assets.instance.game.bgs[1]);
		if (viewIsWidth) {
			// Widens the background to the extended world width, for example 1200*800/1600 = 600,
			// so no side bars show. On taller screens it stays 480 wide.
			int width = Gdx.graphics.getWidth() * 800 / Gdx.graphics.getHeight();
			bg.setWidth(width);
		} else {
			bg.setWidth(480);
		}
		// Centres the background on (240, 400), so the extra width spills equally left and right.
		bg.setPosition(480 / 2 - bg.getWidth() / 2, 800 / 2 - bg.getHeight() / 2);
		stage.addActor(bg);

		// 标题
		titleSpine = new TitleSpine(myGame.polygonBatch, Assets.instance._publicSpine.titleData);
		titleSpine.setPosition(0, 0);
		ui_stage.addActor(titleSpine);
		titleSpine.show();

		knife_image = new Image(Assets.instance._public.knifes[Data.instance.getCurKnife()]);
		knife_image.setPosition(480 / 2 - knife_image.getWidth() / 2, 350);
		knife_image.setOrigin(knife_image.getWidth() / 2, knife_image.getHeight() / 2);
		// Shown rotated -90 degrees about its centre, so on screen its horizontal extent equals
		// its height.
		knife_image.setRotation(-90);
		ui_stage.addActor(knife_image);
		knife_image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Data.instance.isFirstIn = false;

				myGame.setScreen(myGame.selectKnifeScreen, 1);
			}
		});

		store_image = new Image(Assets.instance._public.store_image);
		// The knife's centre x plus half its height is the right edge of the rotated knife, so the
		// store icon sits just past it, vertically centred on it.
		store_image.setPosition(knife_image.getX() + knife_image.getWidth() / 2 + knife_image.getHeight() / 2,
				knife_image.getY() + knife_image.getHeight() / 2 - store_image.getHeight() / 2);
		ui_stage.addActor(store_image);
		store_image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Data.instance.isFirstIn = false;

				myGame.setScreen(myGame.selectKnifeScreen, 1);
			}
		});

		// 开始游戏
		ImageButtonStyle button_playStyle = new ImageButtonStyle();
		button_playStyle.up = new TextureRegionDrawable(Assets.instance._public.button_green);
		button_playStyle.imageUp = new TextureRegionDrawable(Assets.instance._public.play_image);
		button_play = new ZoomButton(button_playStyle);
		// Play sits 20 units below the knife; more-games and the music/settings row stack beneath
		// it with 10-unit gaps.
		button_play.setPosition(480 / 2 - button_play.getWidth() / 2, knife_image.getY() - 20);
		ui_stage.addActor(button_play);
		button_play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Data.instance.isFirstIn = false;

				// Each new run from the menu starts at level 1 with revive counts reset.
				Data.instance.resetReviveTimes();

				myGame.gameScreen.setLevel(1);

				myGame.setScreen(myGame.gameScreen, 1);
			}
		});

		// 更多游戏
		ImageButtonStyle button_moregamesStyle = new ImageButtonStyle();
		button_moregamesStyle.up = new TextureRegionDrawable(Assets.instance._public.button_yellow);
		button_moregamesStyle.imageUp = new TextureRegionDrawable(Assets.instance._public.moregames_image);
		button_moregames = new ZoomButton(button_moregamesStyle);
		button_moregames.setPosition(480 / 2 - button_moregames.getWidth() / 2, button_play.getY() - 10
				- button_moregames.getHeight());
		ui_stage.addActor(button_moregames);
		button_moregames.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				red_point.setVisible(false);
				// Dismissal is saved in `Data`, so the red dot stays hidden on later visits; it is
				// checked just below.
				Data.instance.red_point.set(true);

				PlatformManager.instance.moreGames();
			}
		});

		// red point
		red_point = new Image(Assets.instance._public.red_point);
		red_point.setPosition(button_moregames.getRight() - red_point.getWidth(), button_moregames.getTop()
				- red_point.getHeight());
		ui_stage.addActor(red_point);
		// Disabled for touch so taps on the dot reach the more-games button underneath.
		red_point.setTouchable(Touchable.disabled);

		if (Data.instance.red_point.is()) {
			red_point.setVisible(false);
		}

		// music音乐
		ImageButtonStyle musicStyle = new ImageButtonStyle();
		musicStyle.up = new TextureRegionDrawable(Assets.instance._public.button_blue_up);
		musicStyle.disabled = new TextureRegionDrawable(Assets.instance._public.button_blue_disabled);
		musicStyle.imageUp = new TextureRegionDrawable(Assets.instance._public.music_up);
		musicStyle.imageDisabled = new TextureRegionDrawable(Assets.instance._public.music_down);
		music_button = new ZoomButton(musicStyle);
		music_button.setPosition(button_moregames.getX(), button_moregames.getY() - 10 - music_button.getHeight());
		ui_stage.addActor(music_button);
		// Disabled style means music off, using the `button_blue_disabled` and `music_down`
		// images.
		music_button.setDisabled(!Data.instance.isMusicOn());
		music_button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Data.instance.changeMusicSwitch();
				music_button.setDisabled(!Data.instance.isMusicOn());
			}
		});

		// 设置
		ImageButtonStyle settingStyle = new ImageButtonStyle();
		settingStyle.up = new TextureRegionDrawable(Assets.instance._public.button_blue_up);
		settingStyle.imageUp = new TextureRegionDrawable(Assets.instance._public.setting_image);
		setting_button = new ZoomButton(settingStyle);
		setting_button.setPosition(button_moregames.getRight() - setting_button.getWidth(), music_button.getY());
		ui_stage.addActor(setting_button);
		setting_button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				showOptionGroup();
			}
		});

		// Far above 1, so `render` does not animate the coin label on entry.
		time = 10000;
		
		cur_coin = Data.instance.getCoinNum();
		begin_coin = cur_coin;
		
		coin_image = new Image(Assets.instance._public.coin_image);
		coin_image.setPosition(480-10 - coin_image.getWidth(), 0);
		ui_stage.addActor(coin_image);
		
		Label.LabelStyle coinStyle = new Label.LabelStyle();
		coinStyle.font = Assets.instance.font_32;
		coinStyle.fontColor = Color.valueOf("eedd15");
		coinLabel = new Label("" + cur_coin, coinStyle);
		coinLabel.setAlignment(Align.right);
		// Right-aligned under the top edge, left of the coin icon. The icon is then re-placed so
		// its centre matches the label's vertical centre.
		coinLabel.setPosition(coin_image.getX() - 10 - coinLabel.getWidth(), 790 - coinLabel.getHeight());
		coin_image.setPosition(480-10 - coin_image.getWidth(), coinLabel.getY() + coinLabel.getHeight()/2 - coin_image.getHeight()/2);
		ui_stage.addActor(coinLabel);

		Label.LabelStyle stageStyle = new Label.LabelStyle();
		stageStyle.font = Assets.instance.font_32;
		stageLabel = new Label("STAGE " + Data.instance.getHighStage(), stageStyle);
		stageLabel.setPosition(240 - 10 - stageLabel.getWidth(), 100);
		ui_stage.addActor(stageLabel);
		
		scoreLabel = new Label("SCORE " + Data.instance.getHighScore(), stageStyle);
		scoreLabel.setPosition(240 + 10, 100);
		ui_stage.addActor(scoreLabel);

		// gift
		gift_image = new Image(Assets.instance._public.gift_image);
		gift_image.setPosition(setting_button.getRight() + 40, setting_button.getY() + setting_button.getHeight()/2 - gift_image.getHeight()/2 + 7);
		ui_stage.addActor(gift_image);
		gift_image.setOrigin(gift_image.getWidth() / 2, gift_image.getHeight() / 2);
		gift_image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				if (canReceive) {
					receive();
				}
			}
		});

		// wait time in seconds grows with the number of gifts already received
		float t;
		// Wait per collected-gift count: 0 → 30 s, 1 → 1 min, 2 → 3 min, 3 → 10 min, 4 → 30 min, 5
		// → 1 h, more → 480 min. This ladder also appears in `resume` and `receive`.
		float receive_num = Data.instance.getReceiveNum();
		if (receive_num <= 0) {
			t = 30;
		} else if (receive_num <= 1) {
			t = 1 * 60;
		} else if (receive_num <= 2) {
			t = 3 * 60;
		} else if (receive_num <= 3) {
			t = 10 * 60;
		} else if (receive_num <= 4) {
			t = 30 * 60;
		} else if (receive_num <= 5) {
			t = 60 * 60;
		} else
			t = 480 * 60;

		// The milliseconds elapsed since the last collection, negated and floored to whole
		// seconds, are added to the wait. For example, a collection 10 s ago with a count of 1
		// gives -10 + 60 = 50 s left. Once the wait is over, the result clamps to 0.
		left_time = Math.max((Data.instance.getReceiveTime() - System.currentTimeMillis()) / 1000 + t, 0);
		if (left_time <= 0) {
			canReceive = true;

			gift_image.addAction(forever(sequence(rotateTo(-8, .1f), rotateTo(8, .2f), rotateTo(0, .1f), delay(0.6f))));
		} else {
			canReceive = false;
		}

		Label.LabelStyle timeStyle = new Label.LabelStyle();
		timeStyle.font = Assets.instance.font_24;
		gift_timeLabel = new Label(String.format("%02d", (int) (left_time / 3600)) + ":"
				+ String.format("%02d", (int) (left_time % 3600 / 60)) + ":"
				+ String.format("%02d", (int) (left_time % 60)), timeStyle);
		gift_timeLabel.setAlignment(Align.center);
		gift_timeLabel.setPosition(gift_image.getX() + gift_image.getWidth() / 2 - gift_timeLabel.getWidth() / 2,
				gift_image.getY() - gift_timeLabel.getHeight());
		ui_stage.addActor(gift_timeLabel);
		gift_timeLabel.setVisible(!canReceive);

		gift_cover = new Image(Assets.instance._public.cover);
		// Dims the whole 480x800 area at 85% opacity while the gift box plays.
		gift_cover.getColor().a = 0.85f;
		gift_cover.setSize(480, 800);
		ui_stage.addActor(gift_cover);
		gift_cover.setVisible(false);

		gift_coinNum = 0;
		gift_coinLabel = new Label("+" + gift_coinNum, coinStyle);
		gift_coinLabel.setAlignment(Align.center);
		// The "+N" reward label sits centred just below the coin counter.
		gift_coinLabel.setPosition(coinLabel.getX() + coinLabel.getWidth() / 2 - gift_coinLabel.getWidth() / 2,
				coinLabel.getY() - gift_coinLabel.getHeight());
		ui_stage.addActor(gift_coinLabel);
		gift_coinLabel.setVisible(false);
		
		// Raised above `gift_cover`, added earlier, so the coin counter stays visible over the
		// dimmed screen.
		coin_image.toFront();
		coinLabel.toFront();
		
		gift_boxSpine = new BoxSpine(myGame.polygonBatch, Assets.instance._publicSpine.boxData);
		ui_stage.addActor(gift_boxSpine);
		// Runs when the box animation finishes: hides the reward overlay and restarts the count-up
		// from the shown value toward the new total in `Data`.
		gift_boxSpine.complete(new Runnable() {
			@Override
			public void run() {
				gift_cover.setVisible(false);
				gift_coinLabel.setVisible(false);
				
				begin_coin = cur_coin;
				time = 0;
			}
		});

		// exitGroup
		exitGroup = new Group();
		ui_stage.addActor(exitGroup);
		exitGroup.setVisible(false);

		exit_textLabel = new Label("EXIT THE GAME?", stageStyle);
		exit_textLabel.setPosition(480 / 2 - exit_textLabel.getWidth() / 2, 665);
		exitGroup.addActor(exit_textLabel);

		Button.ButtonStyle exit_yesStyle = new Button.ButtonStyle();
		exit_yesStyle.up = new TextureRegionDrawable(Assets.instance._public.exit_yes);
		exit_yesButton = new ZoomButton(exit_yesStyle);
		// Default layout puts the prompt at y 665 and the three buttons at y 50; `exitGame` may
		// move them.
		exit_yesButton.setPosition(155 - exit_yesButton.getWidth(), 50);
		exitGroup.addActor(exit_yesButton);
		exit_yesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.exit();
			}
		});

		Button.ButtonStyle exit_moregamesStyle = new Button.ButtonStyle();
		exit_moregamesStyle.up = new TextureRegionDrawable(Assets.instance._public.exit_moregames);
		exit_moregamesButton = new ZoomButton(exit_moregamesStyle);
		exit_moregamesButton.setPosition(480 / 2 - exit_moregamesButton.getWidth() / 2, exit_yesButton.getY());
		exitGroup.addActor(exit_moregamesButton);
		exit_moregamesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PlatformManager.instance.moreGames();

			}
		});

		Button.ButtonStyle exit_noStyle = new Button.ButtonStyle();
		exit_noStyle.up = new TextureRegionDrawable(Assets.instance._public.exit_no);
		exit_noButton = new ZoomButton(exit_noStyle);
		exit_noButton.setPosition(325, exit_yesButton.getY());
		exitGroup.addActor(exit_noButton);
		exit_noButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				cover.setVisible(false);
				exitGroup.setVisible(false);

				// Closing the dialog also closes the overlay opened by `exitGame` through
				// `xiaoChaYe`, and restores the one hidden there with `guangGaoTiao_close`.
				PlatformManager.instance.chaYe_close();

				PlatformManager.instance.guangGaoTiao();
			}
		});

		// Music, `guangGaoTiao` and, on first entry only, `daChaYe` run each time the screen is
		// shown; `isFirstIn` is cleared when the player leaves through play or the knife/store
		// icons.
		AudioManager.instance.play(Assets.instance._publicAudio.music_main);

		PlatformManager.instance.guangGaoTiao();

		if (Data.instance.isFirstIn) {
			PlatformManager.instance.daChaYe();
		}
	}

	@Override
	public void resume() {
		// The per-frame countdown only advances while rendering, so after a pause the time left is
		// rebuilt from the stored receive time and the wall clock.
		super.resume();

		float t;
		float receive_num = Data.instance.getReceiveNum();
		if (receive_num <= 0) {
			t = 30;
		} else if (receive_num <= 1) {
			t = 1 * 60;
		} else if (receive_num <= 2) {
			t = 3 * 60;
		} else if (receive_num <= 3) {
			t = 10 * 60;
		} else if (receive_num <= 4) {
			t = 30 * 60;
		} else if (receive_num <= 5) {
			t = 60 * 60;
		} else
			t = 480 * 60;

		// Same computation as in `show`, so time spent in the background counts toward the wait.
		left_time = Math.max((Data.instance.getReceiveTime() - System.currentTimeMillis()) / 1000 + t, 0);
		gift_timeLabel.setText(String.format("%02d", (int) (left_time / 3600)) + ":"
				+ String.format("%02d", (int) (left_time % 3600 / 60)) + ":"
				+ String.format("%02d", (int) (left_time % 60)));

		// A gift that is already collectable keeps the wobble it has.
		if (left_time <= 0 && !canReceive) {
			canReceive = true;
			gift_timeLabel.setVisible(!canReceive);

			gift_image.addAction(forever(sequence(rotateTo(-8, .1f), rotateTo(8, .2f), rotateTo(0, .1f), delay(0.6f))));
		}
	}

	private void receive() {
		// The time and count are stored before the wait is computed, so the next wait uses the new
		// count. For example, the first gift raises the count to 1, and the next wait becomes 60
		// s.
		Data.instance.setReceiveTime(System.currentTimeMillis());
		Data.instance.addReceiveNum();
		canReceive = false;

		float t;
		float receive_num = Data.instance.getReceiveNum();
		if (receive_num <= 0) {
			t = 30;
		} else if (receive_num <= 1) {
			t = 1 * 60;
		} else if (receive_num <= 2) {
			t = 3 * 60;
		} else if (receive_num <= 3) {
			t = 10 * 60;
		} else if (receive_num <= 4) {
			t = 30 * 60;
		} else if (receive_num <= 5) {
			t = 60 * 60;
		} else
			t = 480 * 60;

		// Counts up to 6 give 100–150 coins; later gifts give 200–300, bounds inclusive.
		if (receive_num <= 6) {
			gift_coinNum = MathUtils.random(100, 150);
			Data.instance.addCoinNum(gift_coinNum);
		} else {
			gift_coinNum = MathUtils.random(200, 300);
			Data.instance.addCoinNum(gift_coinNum);
		}
		
		gift_cover.setVisible(true);
		gift_coinLabel.setText("+" + gift_coinNum);
		gift_coinLabel.setVisible(true);
		// Only the overlay starts here; the coin label keeps its old value until the box's
		// completion callback starts the count-up.
		gift_boxSpine.show();
		
		// With the receive time just set to now, this is about `t`, for example 60 s after the
		// first gift.
		left_time = Math.max((Data.instance.getReceiveTime() - System.currentTimeMillis()) / 1000 + t, 0);
		gift_timeLabel.setText(String.format("%02d", (int) (left_time / 3600)) + ":"
				+ String.format("%02d", (int) (left_time % 3600 / 60)) + ":"
				+ String.format("%02d", (int) (left_time % 60)));
		gift_timeLabel.setVisible(!canReceive);
		// Stops the endless wobble and resets the tilt, so the icon rests upright while the
		// countdown runs.
		gift_image.clearActions();
		gift_image.setRotation(0);
	}

	private void exitGame() {

		PlatformManager.instance.guangGaoTiao_close();

		cover.toFront();
		cover.setVisible(true);
		exitGroup.toFront();
		// Alpha is set to 0 before the group becomes visible, then raised over 0.5 s, so the
		// dialog fades in instead of flashing at full opacity.
		exitGroup.addAction(sequence(Actions.fadeOut(0), visible(true), Actions.fadeIn(0.5f)));
		
		// Without network or with ad-free set, the prompt moves to y 495 and the buttons to y 370.
		// Nothing shown here moves them back.
		if(!PlatformManager.instance.isNetwork() || Data.instance.isAdFree()){
			exit_textLabel.setY(495);
			exit_yesButton.setY(370);
			exit_moregamesButton.setY(exit_yesButton.getY());
			exit_noButton.setY(exit_yesButton.getY());
		}
		
		PlatformManager.instance.xiaoChaYe();
	}

	@Override
	public boolean loadingAssets() {
		// Returns the result of `Assets.instance.loadingPublic()`.
		return Assets.instance.loadingPublic();
	}

	@Override
	public InputProcessor getInputProcessor() {
		// `ui_stage` is asked first and `stage` gets only what the UI leaves unhandled; the
		// back-key listener is on `stage`.
		return new InputMultiplexer(ui_stage, stage);
	}
}
