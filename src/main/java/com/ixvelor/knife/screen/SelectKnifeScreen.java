/*
 * Runs the knife-selection store screen: a large preview of the chosen knife, five swipeable
 * boards of eight slots each, a play/buy/watch button sharing one spot, a reward button and an
 * animated coin counter. show() builds every actor and wires listeners; a slot click sets
 * select_num, swaps which preview is opaque, moves the selection mark and picks the visible button
 * from the unlock flags in Data.instance. Ad rewards arrive later through
 * Data.instance.adBackType, which render polls every frame, applies and resets to 0. Any coin
 * change restarts a one-second count-up by resetting time and begin_coin, which render then
 * interpolates.
 */
package com.ixvelor.knife.screen;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ixvelor.knife.Assets;
import com.ixvelor.knife.AudioManager;
import com.ixvelor.knife.Data;
import com.ixvelor.knife.FlurryManager;
import com.ixvelor.knife.MyGame;
import com.ixvelor.knife.PlatformManager;
import com.ixvelor.knife.actor.ZoomButton;
import com.ixvelor.knife.spine.ShowSpineActor;

public class SelectKnifeScreen extends WithOptionScreen{
	
	private Image bg;
	private Image light_image;
	private ShowSpineActor knife_effect_down;
	private ShowSpineActor knife_effect_up;
	/**
	 * One full-size preview per knife, all stacked at the same spot; only the one at select_num is
	 * kept opaque, so changing the selection is an alpha swap.
	 */
	private Image[] show_knifes;
	
	private Image[] store_board;
	private Image[] store_board_num;
	private Group store_totalGroup;
	private Image[] select_knifes_shadow;
	private Image[] select_knifes;
	
	private Image[] unlock_videoImage;
	private Image[] unlock_bossImage;
	
	private Image select_mark;
	private Image[] select_regions;
	/**
	 * Index 0–39 of the highlighted slot; it need not be the current knife, because locked knives
	 * can be highlighted without being equipped.
	 */
	private int select_num;
	
	private ZoomButton button_play;
	private ZoomButton button_buy;
	private ZoomButton button_watch;
	private ZoomButton button_video;
	private Label unlock_boss_textLabel;
	
	private Image coin_image;
	private Label coinLabel;
	private ZoomButton backButton;
	
	/**
	 * Five pages of eight slots give the 40 knives; store_page runs from 1 to this value.
	 */
	private static final int STORE_PAGE = 5;
	private Group[] store_boardGroup;
	private Image[] store_boardCubes;
	private int store_page;
	/**
	 * Indexed by knife number minus 8 (16 coin knives); unlock_video_numLabel is indexed by knife
	 * number minus 24 (8 video knives).
	 */
	private Label[] unlock_coin_numLabel;
	private Label[] unlock_video_numLabel;
	
	public SelectKnifeScreen(MyGame myGame, SpriteBatch batch) {
		super(myGame, batch);
		
	}
	@Override
	public void render(float delta) {
		super.render(delta);
		// The store stage is drawn before ui_stage, so buttons and the coin counter always sit on
		// top of the boards.
		stage.act();
		stage.draw();
		ui_stage.act();
		ui_stage.draw();
		
		// reward after a video ad: 2 = knife unlock progress, 3 = bonus coins
		if(Data.instance.adBackType == 2) {
			Data.instance.adBackType = 0;
			// The index select_num - 24 relies on select_num still being 24–31; the watch button
			// that sets adType 2 is only made visible for those slots. Example: with select_num 26
			// and three views left, this leaves two and the label shows 2.
			Data.instance.subKnifeVideoTimes(select_num - 24);
			
			if(Data.instance.getKnifeVideoTimes(select_num - 24) > 0) {
				unlock_video_numLabel[select_num - 24].setText("" + Data.instance.getKnifeVideoTimes(select_num - 24));
			} else {
				// The logged name is one-based, so knife 24 is reported as video_1.
				FlurryManager.instance.log("Store", "video", "video_" + (select_num - 24 + 1));
				Data.instance.video_knifes_unlock[select_num - 24].set(true);
				Data.instance.setCurKnife(select_num);
				button_play.setVisible(true);
				button_buy.setVisible(false);
				button_watch.setVisible(false);
				unlock_boss_textLabel.setVisible(false);
				// The flag was just set to true, so these lines hide the shadow, counter and video
				// icon and show the coloured knife.
				select_knifes_shadow[select_num].setVisible(!Data.instance.video_knifes_unlock[select_num - 24].is());
				select_knifes[select_num].setVisible(Data.instance.video_knifes_unlock[select_num - 24].is());

				unlock_video_numLabel[select_num - 24].setVisible(!Data.instance.video_knifes_unlock[select_num - 24].is());
				unlock_videoImage[select_num - 24].setVisible(!Data.instance.video_knifes_unlock[select_num - 24].is());
			}
		} else if(Data.instance.adBackType == 3){
			Data.instance.adBackType = 0;
			Data.instance.addCoinNum(50);
			// Restarting from the displayed value makes the counter roll up by the 50 new coins
			// instead of jumping.
			begin_coin = cur_coin;
			time = 0;
		}
		// animate the coin counter towards the current coin count over one second
		if(time <= 1) {
			time += delta;
			// Dividing by 1 makes the count-up last one second. Example: from 100 to 150 coins at
			// time 0.5, exp10Out gives about 0.97, so the label shows (int)(100 + 50 × 0.97) =
			// 148.
			float progress = time / 1;
			if(progress < 1) {
				progress = Interpolation.exp10Out.apply(progress);
			} else {
				// On the frame where time passes 1 the label is set to the exact coin total; after
				// that the outer check stops updating it.
				progress = 1;
			}
			cur_coin = (int) (begin_coin + (Data.instance.getCoinNum() - begin_coin) * progress);
			coinLabel.setText("" + cur_coin);
		}
		
	}
	float time;
	int cur_coin;
	int begin_coin;
	
	@Override
	public void show() {
		super.show();
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if(keycode == PlatformManager.instance.getBackKey()) {
					// The back key first closes the coin popup (cover and coinGroup from the
					// parent screen) and only leaves the screen when the popup is not showing.
					if(coinGroup.isVisible()) {
						cover.setVisible(false);
						coinGroup.setVisible(false);
					} else {
						myGame.setScreen(myGame.mainScreen, 1);
					}
				}
				return super.keyDown(event, keycode);
			}
		});
		bg = new Image(Assets.instance._public.cover);
		bg.setSize(480, 800);
		stage.addActor(bg);
		
		light_image = new Image(Assets.instance._public.light);
		light_image.setPosition(240 - light_image.getWidth() / 2, 800 - light_image.getHeight());
		stage.addActor(light_image);
		
		knife_effect_down = new ShowSpineActor(myGame.polygonBatch, Assets.instance._publicSpine.knife_effect_downData);
		knife_effect_down.setPosition(240, light_image.getY() + light_image.getHeight() / 2 + 45);
		stage.addActor(knife_effect_down);
		// Added before the previews, so this spine effect is drawn behind the knife;
		// knife_effect_up is added after them and drawn over it.
		knife_effect_down.show("animation", true);
		
		show_knifes = new Image[40];
		for(int i = 0 ; i < show_knifes.length ; i ++) {
			show_knifes[i] = new Image(Assets.instance._public.knifes[i]);
			show_knifes[i].setPosition(240 - show_knifes[i].getWidth() / 2, 550);
			show_knifes[i].setOrigin(show_knifes[i].getWidth() / 2, show_knifes[i].getHeight() / 2);
			// Previews are turned to -90 degrees so they are displayed sideways rather than in
			// their image orientation.
			show_knifes[i].setRotation(-90);
			
			if(Data.instance.getCurKnife() != i) {
				show_knifes[i].getColor().a = 0;
			}
			
			stage.addActor(show_knifes[i]);
		}
		
		knife_effect_up = new ShowSpineActor(myGame.polygonBatch, Assets.instance._publicSpine.knife_effect_upData);
		knife_effect_up.setPosition(knife_effect_down.getX(), knife_effect_down.getY());
		stage.addActor(knife_effect_up);
		knife_effect_up.show("animation", true);
		
		ImageButton.ImageButtonStyle button_playStyle = new ImageButton.ImageButtonStyle();
		button_playStyle.up = new TextureRegionDrawable(Assets.instance._public.button_green);
		button_playStyle.disabled = new TextureRegionDrawable(Assets.instance._public.button_grey);
		button_playStyle.imageUp = new TextureRegionDrawable(Assets.instance._public.play_image);
		button_playStyle.imageDisabled = new TextureRegionDrawable(Assets.instance._public.play_disabled_image);
		button_play = new ZoomButton(button_playStyle);
		button_play.setPosition(40, 480);
		ui_stage.addActor(button_play);
		button_play.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Data.instance.resetReviveTimes();
				// Play always starts a run from level 1 with revive counts reset.
				myGame.gameScreen.setLevel(1);
				myGame.setScreen(myGame.gameScreen, 1);
			}
		});
		
		ImageButton.ImageButtonStyle button_buyStyle = new ImageButton.ImageButtonStyle();
		button_buyStyle.up = new TextureRegionDrawable(Assets.instance._public.button_red);
		button_buyStyle.imageUp = new TextureRegionDrawable(Assets.instance._public.buy_image);
		button_buy = new ZoomButton(button_buyStyle);
		// Buy and watch share the play button's position; the slot listener keeps at most one of
		// the three visible.
		button_buy.setPosition(button_play.getX(), button_play.getY());
		ui_stage.addActor(button_buy);
		button_buy.setVisible(false);
		button_buy.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A purchase costs 500 coins; when spendCoin refuses, the coin popup is shown
				// instead and nothing unlocks.
				if(Data.instance.spendCoin(500)) {
					begin_coin = cur_coin;
					time = 0;
					FlurryManager.instance.log("Store", "coin", "coin_" + (select_num - 8 + 1));
					// The index select_num - 8 relies on the buy button being shown only for slots
					// 8–23. The new knife is equipped at once.
					Data.instance.coin_knifes_unlock[select_num - 8].set(true);
					Data.instance.setCurKnife(select_num);
					button_play.setVisible(true);
					button_buy.setVisible(false);
					button_watch.setVisible(false);
					unlock_boss_textLabel.setVisible(false);
					select_knifes_shadow[select_num].setVisible(!Data.instance.coin_knifes_unlock[select_num - 8].is());
					select_knifes[select_num].setVisible(Data.instance.coin_knifes_unlock[select_num - 8].is());
					
					unlock_coin_numLabel[select_num - 8].setVisible(!Data.instance.coin_knifes_unlock[select_num - 8].is());
				} else {
					showCoinLostGroup();
				}
			}
		});
		
		ImageButton.ImageButtonStyle button_watchStyle = new ImageButton.ImageButtonStyle();
		button_watchStyle.up = new TextureRegionDrawable(Assets.instance._public.button_blue2);
		button_watchStyle.imageUp = new TextureRegionDrawable(Assets.instance._public.watch_image);
		button_watch = new ZoomButton(button_watchStyle);
		button_watch.setPosition(button_play.getX(), button_play.getY());
		ui_stage.addActor(button_watch);
		button_watch.setVisible(false);
		button_watch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Nothing happens when isShiPinReady is false; adType 2 tags the request so the
				// reward is later applied to the highlighted video knife.
				if(PlatformManager.instance.isShiPinReady()) {
					Data.instance.adType = 2;
					PlatformManager.instance.shiPinShow();
				}
			}
		});
		
		ImageButton.ImageButtonStyle button_videoStyle = new ImageButton.ImageButtonStyle();
		button_videoStyle.up = new TextureRegionDrawable(Assets.instance._public.button_yellow);
		button_videoStyle.imageUp = new TextureRegionDrawable(Assets.instance.game.video_image);
		button_video = new ZoomButton(button_videoStyle);
		button_video.setPosition(440 - button_video.getWidth(), button_play.getY());
		ui_stage.addActor(button_video);
		button_video.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(PlatformManager.instance.isShiPinReady()) {
					// adType 3 marks this request as the one that grants coins rather than a knife
					// view.
					Data.instance.adType = 3;
					PlatformManager.instance.shiPinShow();
				}
			}
		});
		
		Label.LabelStyle unlockStyle = new Label.LabelStyle();
		unlockStyle.font = Assets.instance.font_32;
		unlockStyle.fontColor = Color.valueOf("f6e824");
		// Placeholder text; the slot listener rewrites it with the stage for the highlighted boss
		// knife before showing it.
		unlock_boss_textLabel = new Label("PASS STAGE 6 TO UNLOCK", unlockStyle);
		unlock_boss_textLabel.setAlignment(Align.center);
		unlock_boss_textLabel.setPosition(240 - unlock_boss_textLabel.getWidth() / 2, 710);
		ui_stage.addActor(unlock_boss_textLabel);
		unlock_boss_textLabel.setVisible(false);
		
		select_num = Data.instance.getCurKnife();
		
		// Opens on the page holding the current knife. Example: knife 19 gives page 19 / 8 + 1 =
		// 3.
		store_page = select_num / 8 + 1;
		
		store_totalGroup = new Group();
		// Each page is 480 wide, so page 3 shifts the strip to x = -960.
		store_totalGroup.setX(- (store_page - 1) * 480);
		stage.addActor(store_totalGroup);
		store_totalGroup.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// Flings that arrive while a page slide is still running are ignored, so the strip
				// cannot drift off the page grid.
				if(store_totalGroup.getActions().size == 0) {
					// A rightward fling faster than 500 pixels per second goes back a page and a
					// leftward one goes forward, each bounded by the first and last page.
					if(store_page > 1 && velocityX > 500) {
						store_page --;
						store_totalGroup.addAction(Actions.moveBy(480, 0, 0.5f, Interpolation.swingOut));
					} else if(store_page < STORE_PAGE && velocityX < -500) {
						store_page ++;
						store_totalGroup.addAction(Actions.moveBy(-480, 0, 0.5f, Interpolation.swingOut));
					}
					// after() waits for the slide to end before the page-indicator cubes are
					// recoloured, highlighting the cube for store_page.
					store_totalGroup.addAction(Actions.after(Actions.run(new Runnable() {
						@Override
						public void run() {
							for(int i = 0 ; i < store_boardCubes.length ; i ++) {
								if(store_page - 1 == i) {
									store_boardCubes[i].setColor(Color.valueOf("9cf745"));
								} else {
									store_boardCubes[i].setColor(Color.valueOf("ffffff"));
								}
							}
						}
					})));
				}
			}
		});
		
		store_boardGroup = new Group[STORE_PAGE];
		store_board = new Image[STORE_PAGE];
		store_board_num = new Image[STORE_PAGE];
		select_knifes_shadow = new Image[40];
		select_knifes = new Image[40];
		Label.LabelStyle unlock_coinStyle = new Label.LabelStyle();
		unlock_coinStyle.font = Assets.instance.font_24;
		unlock_coinStyle.fontColor = Color.valueOf("eedd15");
		unlock_coin_numLabel = new Label[16];
		Label.LabelStyle unlock_videoStyle = new Label.LabelStyle();
		unlock_videoStyle.font = Assets.instance.font_24;
		unlock_videoStyle.fontColor = Color.valueOf("4163e6");
		unlock_video_numLabel = new Label[8];
		unlock_videoImage = new Image[8];
		unlock_bossImage = new Image[8];
		select_regions = new Image[40];
		// knives 0-7 are free, 8-23 bought with coins, 24-31 unlocked by videos, 32-39 by beating bosses
		for(int i = 0 ; i < select_knifes.length ; i ++) {
			final int num = i;
			// A new board starts every eight knives and is laid out one page width (480) to the
			// right of the previous one, centred within its page.
			if(i % 8 == 0) {
				store_boardGroup[i / 8] = new Group();
				store_totalGroup.addActor(store_boardGroup[i / 8]);
				store_board[i / 8] = new Image(Assets.instance._public.store_board);
				store_boardGroup[i / 8].addActor(store_board[i / 8]);
				
				store_boardGroup[i / 8].setSize(store_board[i / 8].getWidth(), store_board[i / 8].getHeight());
				store_totalGroup.setSize((i + 1) * 480, store_boardGroup[i / 8].getHeight());
				store_totalGroup.setY(light_image.getY() + 55 - store_board[i / 8].getHeight());
				store_boardGroup[i / 8].setPosition(i / 8 * 480 + 240 - store_board[i / 8].getWidth() / 2, 0);
				
				store_board_num[i / 8] = new Image(Assets.instance._public.store_board_num[i / 8]);
				store_boardGroup[i / 8].addActor(store_board_num[i / 8]);
			}
			
			select_knifes_shadow[i] = new Image(Assets.instance._public.knifes_shadow[i]);
			// Slots form a 4×2 grid 96 pixels apart: column i % 8 % 4, row i % 8 / 4. Example:
			// knife 13 is slot 5, column 1, row 1, centred at (158, 59).
			select_knifes_shadow[i].setPosition(62 + (i % 8 % 4) * 96 - select_knifes_shadow[i].getWidth() / 2, 155 - (i % 8 / 4) * 96 - select_knifes_shadow[i].getHeight() / 2);
			select_knifes_shadow[i].setOrigin(select_knifes_shadow[i].getWidth() / 2, select_knifes_shadow[i].getHeight() / 2);
			select_knifes_shadow[i].setRotation(-45);
			store_boardGroup[i / 8].addActor(select_knifes_shadow[i]);
			
			select_knifes[i] = new Image(Assets.instance._public.knifes[i]);
			select_knifes[i].setPosition(62 + (i % 8 % 4) * 96 - select_knifes[i].getWidth() / 2, 155 - (i % 8 / 4) * 96 - select_knifes[i].getHeight() / 2);
			select_knifes[i].setOrigin(select_knifes[i].getWidth() / 2, select_knifes[i].getHeight() / 2);
			// The full-size knife texture is scaled to 0.4 to fit a slot, with the origin at its
			// centre so the scale and rotation keep it centred.
			select_knifes[i].setScale(0.4f);
			select_knifes[i].setRotation(-45);
			store_boardGroup[i / 8].addActor(select_knifes[i]);
			
			if(i < 8) {
				select_knifes_shadow[i].setVisible(false);
				select_knifes[i].setVisible(true);
			} else if(i < 24) {
				unlock_coin_numLabel[i-8] = new Label("500", unlock_coinStyle);
				unlock_coin_numLabel[i-8].setPosition(select_knifes[i].getX() + select_knifes[i].getWidth() / 2 - unlock_coin_numLabel[i-8].getWidth() / 2, select_knifes[i].getY() + select_knifes[i].getHeight() / 2 - unlock_coin_numLabel[i-8].getHeight() / 2);
				store_boardGroup[i / 8].addActor(unlock_coin_numLabel[i-8]);
				
				// A locked knife shows only its shadow and the unlocked one only the coloured
				// image; these flags are read once here and updated later by the listeners.
				select_knifes_shadow[i].setVisible(!Data.instance.coin_knifes_unlock[i - 8].is());
				select_knifes[i].setVisible(Data.instance.coin_knifes_unlock[i - 8].is());
				
				unlock_coin_numLabel[i-8].setVisible(!Data.instance.coin_knifes_unlock[i - 8].is());
			} else if(i < 32) {
				// The label starts at the views still needed for this knife.
				unlock_video_numLabel[i-24] = new Label(Data.instance.getKnifeVideoTimes(i-24)+"", unlock_videoStyle);
				store_boardGroup[i / 8].addActor(unlock_video_numLabel[i-24]);
				
				unlock_videoImage[i-24] = new Image(Assets.instance._public.video_image);
				// The counter and video icon are centred as a pair: the label starts half their
				// combined width left of the slot centre and the icon is placed at the label's
				// right edge.
				unlock_video_numLabel[i-24].setPosition(select_knifes[i].getX() + select_knifes[i].getWidth() / 2 - (unlock_video_numLabel[i-24].getWidth() + unlock_videoImage[i-24].getWidth()) / 2 
						, select_knifes[i].getY() + select_knifes[i].getHeight() / 2 - unlock_video_numLabel[i-24].getHeight() / 2);
				unlock_videoImage[i-24].setPosition(unlock_video_numLabel[i-24].getRight(), select_knifes[i].getY() + select_knifes[i].getHeight() / 2 - unlock_videoImage[i-24].getHeight() / 2);
				store_boardGroup[i / 8].addActor(unlock_videoImage[i-24]);

				
				
				select_knifes_shadow[i].setVisible(!Data.instance.video_knifes_unlock[i - 24].is());
				select_knifes[i].setVisible(Data.instance.video_knifes_unlock[i - 24].is());
				
				unlock_video_numLabel[i-24].setVisible(!Data.instance.video_knifes_unlock[i - 24].is());
				unlock_videoImage[i-24].setVisible(!Data.instance.video_knifes_unlock[i - 24].is());
			} else {
				unlock_bossImage[i-32] = new Image(Assets.instance._public.boss_image);
				unlock_bossImage[i-32].setPosition(select_knifes[i].getX() + select_knifes[i].getWidth() / 2 - unlock_bossImage[i-32].getWidth() / 2, select_knifes[i].getY() + select_knifes[i].getHeight() / 2 - unlock_bossImage[i-32].getHeight() / 2);
				store_boardGroup[i / 8].addActor(unlock_bossImage[i-32]);

				select_knifes_shadow[i].setVisible(!Data.instance.boss_knifes_unlock[i - 32].is());
				select_knifes[i].setVisible(Data.instance.boss_knifes_unlock[i - 32].is());
				
				unlock_bossImage[i-32].setVisible(!Data.instance.boss_knifes_unlock[i - 32].is());
			}
			
			
			// An invisible 63×63 hit box over the slot, added after the other slot actors so it
			// lies on top and receives the clicks.
			select_regions[i] = new Image(Assets.instance._public.cover);
			select_regions[i].getColor().a = 0;
			select_regions[i].setSize(63, 63);
			select_regions[i].setPosition(62 + (i % 8 % 4) * 96 - select_regions[i].getWidth() / 2, 155 - (i % 8 / 4) * 96 - select_regions[i].getHeight() / 2);
			select_regions[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The old preview must be hidden before select_num changes, or two previews
					// would stay opaque.
					show_knifes[select_num].getColor().a = 0;
					select_num = num;
					show_knifes[select_num].getColor().a = 1;
					// The mark lives in store_totalGroup, so its position is the board offset plus
					// the slot position within the board.
					select_mark.setPosition(store_boardGroup[select_num / 8].getX() + select_knifes[select_num].getX() + select_knifes[select_num].getWidth() / 2 - select_mark.getWidth() / 2
							, store_boardGroup[select_num / 8].getY() + select_knifes[select_num].getY() + select_knifes[select_num].getHeight() / 2 - select_mark.getHeight() / 2);
					
					// Play is re-enabled first because the locked-boss branch below disables it;
					// without this it would stay disabled after another slot is picked.
					button_play.setDisabled(false);
					button_play.setTouchable(Touchable.enabled);
					button_play.setVisible(false);
					button_buy.setVisible(false);
					button_watch.setVisible(false);
					unlock_boss_textLabel.setVisible(false);
					
					// Only unlocked knives call setCurKnife, so highlighting a locked knife leaves
					// the equipped knife unchanged.
					if(num < 8) {
						Data.instance.setCurKnife(num);
						button_play.setVisible(true);
					} else if(num < 24) {
						if(Data.instance.coin_knifes_unlock[num - 8].is()) {
							Data.instance.setCurKnife(num);
							button_play.setVisible(true);
						} else {
							button_buy.setVisible(true);
						}
					} else if(num < 32) {
						if(Data.instance.video_knifes_unlock[num - 24].is()) {
							Data.instance.setCurKnife(num);
							button_play.setVisible(true);
						} else {
							button_watch.setVisible(true);
						}
					} else {
						if(Data.instance.boss_knifes_unlock[num - 32].is()) {
							Data.instance.setCurKnife(num);
							button_play.setVisible(true);
						} else {
							button_play.setVisible(true);
							button_play.setDisabled(true);
							button_play.setTouchable(Touchable.disabled);
							// Each boss knife needs six more stages than the one before: knife 32
							// needs stage 6, knife 39 needs stage 48.
							unlock_boss_textLabel.setText("PASS STAGE " + (num - 31) * 6 + " TO UNLOCK");
							unlock_boss_textLabel.setVisible(true);
						}
					}
				}
			});
			store_boardGroup[i / 8].addActor(select_regions[i]);
		}
		// Added after all boards, so the mark is drawn over the slot images.
		select_mark = new Image(Assets.instance._public.select_mark);
		select_mark.setPosition(store_boardGroup[select_num / 8].getX() + select_knifes[select_num].getX() + select_knifes[select_num].getWidth() / 2 - select_mark.getWidth() / 2
				, store_boardGroup[select_num / 8].getY() + select_knifes[select_num].getY() + select_knifes[select_num].getHeight() / 2 - select_mark.getHeight() / 2);
		store_totalGroup.addActor(select_mark);
		
		store_boardCubes = new Image[STORE_PAGE];
		for(int i = 0 ; i < store_boardCubes.length ; i ++) {
			store_boardCubes[i] = new Image(Assets.instance.game.cube_image);
			// The five cubes form a centred row with 10-pixel gaps. Example: with 20-pixel cubes
			// the row is 140 wide, starts at x 170 and each cube is 30 further right.
			store_boardCubes[i].setPosition(240 - ((store_boardCubes.length * store_boardCubes[i].getWidth() + (store_boardCubes.length - 1) * 10) / 2) + i * (10 + store_boardCubes[i].getWidth()), store_totalGroup.getY() - store_boardCubes[i].getHeight() - 10);
			if(store_page - 1 == i) {
				store_boardCubes[i].setColor(Color.valueOf("9cf745"));
			} else {
				store_boardCubes[i].setColor(Color.valueOf("ffffff"));
			}
			stage.addActor(store_boardCubes[i]);
		}
		
		// A time far above 1 keeps the count-up idle until a purchase or reward resets it to 0.
		time = 10000;
		cur_coin = Data.instance.getCoinNum();
		begin_coin = cur_coin;
		coin_image = new Image(Assets.instance._public.coin_image);
		coin_image.setPosition(470 - coin_image.getWidth(), 0);
		ui_stage.addActor(coin_image);
		Label.LabelStyle coinStyle = new Label.LabelStyle();
		coinStyle.font = Assets.instance.font_32;
		coinStyle.fontColor = Color.valueOf("eedd15");
		coinLabel = new Label(cur_coin + "", coinStyle);
		coinLabel.setAlignment(Align.right);
		// The label is right-aligned just left of the coin icon, 10 pixels below the top edge.
		coinLabel.setPosition(coin_image.getX() - 10 - coinLabel.getWidth(), 790 - coinLabel.getHeight());
		coinLabel.setOrigin(coinLabel.getWidth() / 2, coinLabel.getHeight() / 2);
		
		// The icon is placed again now that the label's height is known, centring it vertically on
		// the label.
		coin_image.setPosition(470 - coin_image.getWidth(), coinLabel.getY() + coinLabel.getHeight() / 2 - coin_image.getHeight() / 2);
		ui_stage.addActor(coinLabel);
		
		Button.ButtonStyle backStyle = new Button.ButtonStyle();
		backStyle.up = new TextureRegionDrawable(Assets.instance._public.back_image);
		backButton = new ZoomButton(backStyle);
		backButton.setZoomIn();
		backButton.setPosition(10, 790 - backButton.getHeight());
		ui_stage.addActor(backButton);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				myGame.setScreen(myGame.mainScreen, 1);
			}
		});
		AudioManager.instance.play(Assets.instance._publicAudio.music_main);
	}
	
	@Override
	public InputProcessor getInputProcessor() {
		// ui_stage is offered input first, so buttons and the back key handler on it take events
		// before the store stage.
		return new InputMultiplexer(ui_stage, stage);
	}
	
	@Override
	public boolean loadingAssets() {
		// Reports loading progress of the shared public asset group only, which is all this screen
		// draws from.
		return Assets.instance.loadingPublic();
	}

}
