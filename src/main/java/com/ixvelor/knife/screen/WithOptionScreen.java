/*
 * Holds what the three screens share. show throws away any earlier stages and builds a game stage
 * and a UI stage on the shared batch. It then fills the UI stage with the dimming cover, the
 * settings panel, the credits picture and the not-enough-coins dialog, all hidden. showOptionGroup
 * and showCoinLostGroup raise the cover and a panel to the front; the panel's close button or the
 * end of the coin animation hides them again. Subclasses supply loadingAssets and
 * getInputProcessor, which MyGame polls and installs, and render here only clears to black.
 */
package com.ixvelor.knife.screen;

import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.ixvelor.knife.Assets;
import com.ixvelor.knife.Data;
import com.ixvelor.knife.MyGame;
import com.ixvelor.knife.actor.ZoomButton;
import com.ixvelor.knife.spine.ShowSpineActor;

/**
 * Base of the three screens: a game stage and a 480x800 UI stage built anew on every show, the
 * dimming cover, the settings panel and the not-enough-coins dialog.
 */
public abstract class WithOptionScreen implements Screen {
	protected MyGame myGame;
	protected SpriteBatch batch;
	protected Stage stage;
	protected Stage ui_stage;
	// Full-screen dimming layer; it takes the touches so nothing below it reacts.
	protected Image cover;
	protected Group optionGroup;
	protected Image credits;
	protected Group coinGroup;
	private ShowSpineActor coinLostSpine;

	public WithOptionScreen(MyGame myGame, SpriteBatch batch) {
		this.myGame = myGame;
		this.batch = batch;
	}

	/**
	 * MyGame calls this every frame until it returns true, and only then shows the screen.
	 */
	public abstract boolean loadingAssets();

	/**
	 * Read after show, so it may return something built from the new stages.
	 */
	public abstract InputProcessor getInputProcessor();

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void show() {
		// Both stages are always created together, so checking stage alone covers ui_stage.
		if (stage != null) {
			stage.dispose();
			ui_stage.dispose();
		}
		stage = new Stage(new StretchViewport(480, 800), batch);
		ui_stage = new Stage(new StretchViewport(480, 800), batch);

		cover = new Image(Assets.instance._public.cover);
		cover.setSize(480, 800);
		// At 0.8 alpha the screen below stays faintly visible through the cover.
		cover.getColor().a = 0.8f;
		cover.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Claiming every touch-down keeps touches from reaching actors behind the cover.
				return true;
			}
		});
		ui_stage.addActor(cover);
		cover.setVisible(false);

		// settings panel
		optionGroup = new Group();
		ui_stage.addActor(optionGroup);
		optionGroup.setVisible(false);
		Image board = new Image(Assets.instance.game.bg_orange);
		// Centres the board on the point (240, 420) of the 480x800 UI stage.
		board.setPosition(240 - board.getWidth() / 2, 420 - board.getHeight() / 2);
		optionGroup.addActor(board);

		// Rows 0, 1 and 2 sit 60, 160 and 260 px below the board's top.
		switchButton(Assets.instance._public.music_up, Assets.instance._public.music_down, board, 0, Data.instance::changeMusicSwitch, Data.instance::isMusicOn);
		switchButton(Assets.instance._public.tongzhi_up, Assets.instance._public.tongzhi_down, board, 1, Data.instance::changeNotificationSwitch, Data.instance::isNotificationOn);
		switchButton(Assets.instance._public.zhendong_up, Assets.instance._public.zhendong_down, board, 2, Data.instance::changeZhendongSwitch, Data.instance::isZhendongOn);

		Button.ButtonStyle makerStyle = new Button.ButtonStyle();
		makerStyle.up = new TextureRegionDrawable(Assets.instance._public.maker_up);
		makerStyle.down = new TextureRegionDrawable(Assets.instance._public.maker_down);
		ZoomButton makerButton = new ZoomButton(makerStyle);
		// 360 px below the top is the slot a fourth switch row would take (60 + 3 * 100).
		makerButton.setPosition(240 - makerButton.getWidth() / 2, board.getTop() - 360 - makerButton.getHeight() / 2);
		optionGroup.addActor(makerButton);
		makerButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// showOptionGroup brings optionGroup in front of credits, so credits must be
				// raised again to show above the panel.
				credits.toFront();
				credits.setVisible(true);
			}
		});

		Button.ButtonStyle closeStyle = new Button.ButtonStyle();
		closeStyle.up = new TextureRegionDrawable(Assets.instance.game.rate_close);
		ZoomButton closeButton = new ZoomButton(closeStyle);
		closeButton.setZoomIn();
		// Keeps a 10 px inset from the board's top-right corner.
		closeButton.setPosition(board.getRight() - 10 - closeButton.getWidth(), board.getTop() - 10 - closeButton.getHeight());
		optionGroup.addActor(closeButton);
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				optionGroup.setVisible(false);
				cover.setVisible(false);
			}
		});

		credits = new Image(Assets.instance._public.credits);
		credits.setPosition(240 - credits.getWidth() / 2, 420 - credits.getHeight() / 2);
		ui_stage.addActor(credits);
		credits.setVisible(false);
		// A tap on the credits hides only them; the panel and the cover stay open.
		credits.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				credits.setVisible(false);
			}
		});

		// not-enough-coins dialog; it closes by itself once its animation has played
		coinGroup = new Group();
		ui_stage.addActor(coinGroup);
		coinGroup.setVisible(false);
		Label.LabelStyle coinStyle = new Label.LabelStyle();
		coinStyle.font = Assets.instance.font_32;
		Label coinLabel = new Label("NOT ENOUGH COINS", coinStyle);
		coinLabel.setPosition(240 - coinLabel.getWidth() / 2, 280);
		coinGroup.addActor(coinLabel);
		// Needs myGame.polygonBatch, which create builds before any screen is shown.
		coinLostSpine = new ShowSpineActor(myGame.polygonBatch, Assets.instance._publicSpine.coin_lostData);
		coinLostSpine.setPosition(240, 420);
		coinGroup.addActor(coinLostSpine);
		coinLostSpine.complete(new Runnable() {
			@Override
			public void run() {
				cover.setVisible(false);
				coinGroup.setVisible(false);
			}
		});
	}

	/** A switch in the given row of the board: the on region while isOn holds, the off region while not; a click runs change. */
	private void switchButton(TextureRegion on, TextureRegion off, Image board, int row, final Runnable change, final BooleanSupplier isOn) {
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = new TextureRegionDrawable(on);
		style.disabled = new TextureRegionDrawable(off);
		final ZoomButton button = new ZoomButton(style);
		button.setPosition(240 - button.getWidth() / 2, board.getTop() - 60 - row * 100 - button.getHeight() / 2);
		optionGroup.addActor(button);
		// A disabled button draws its disabled background, here the off region, so disabled means
		// the setting is off.
		button.setDisabled(!isOn.getAsBoolean());
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				change.run();
				// Reads the stored value again after the change, so the picture follows the saved
				// setting rather than a local toggle.
				button.setDisabled(!isOn.getAsBoolean());
			}
		});
	}

	public void showOptionGroup() {
		cover.toFront();
		cover.setVisible(true);
		optionGroup.toFront();
		optionGroup.setVisible(true);
	}

	public void showCoinLostGroup() {
		// Raising the cover first and the group second leaves the group drawn above the cover.
		cover.toFront();
		cover.setVisible(true);
		coinGroup.toFront();
		coinGroup.setVisible(true);
		// Plays from the setup pose each time, so repeated calls replay the whole animation.
		coinLostSpine.show("animation", false);
	}

	@Override
	public void resize(int width, int height) {
		// Without the centring flag the game stage's camera stays where it is, while the UI camera
		// is recentred on every resize.
		stage.getViewport().update(width, height);
		ui_stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// stage is still null if the screen was never shown.
		if (stage != null) {
			stage.dispose();
			ui_stage.dispose();
		}
	}
}
