/*
 * Runs the game's lifecycle: create starts the data, audio and asset singletons, builds the shared
 * batches and the three screens, and queues the main screen. A switch goes through setScreen,
 * which hides the old screen and leaves the new one pending. render then polls the pending
 * screen's loadingAssets each frame, clearing to black until it reports true, and only then shows
 * it, sizes it and routes input to it. Pause and dispose save the data, and resize, pause, resume
 * and dispose reach a screen only while one is current.
 */
package com.ixvelor.knife;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ixvelor.knife.screen.GameScreen;
import com.ixvelor.knife.screen.MainScreen;
import com.ixvelor.knife.screen.SelectKnifeScreen;
import com.ixvelor.knife.screen.WithOptionScreen;

/**
 * Starts the singletons and switches between the three screens; a screen is shown only once its
 * assets have loaded.
 */
public class MyGame implements ApplicationListener {
	public MainScreen mainScreen;
	public SelectKnifeScreen selectKnifeScreen;
	public GameScreen gameScreen;
	public SpriteBatch batch;
	// The Spine actors draw with this batch inside the stages' draw.
	public PolygonSpriteBatch polygonBatch;

	private WithOptionScreen screen;
	// The screen waiting for its assets; it replaces screen once loadingAssets returns true.
	private WithOptionScreen nextScreen;

	@Override
	public void create() {
		Data.instance.init();
		AudioManager.instance.init();
		Assets.instance.init(new AssetManager());
		// Catches the back key so Android does not act on it itself and the screens' input
		// processors receive it instead.
		Gdx.input.setCatchKey(Keys.BACK, true);

		batch = new SpriteBatch();
		polygonBatch = new PolygonSpriteBatch();
		mainScreen = new MainScreen(this, batch);
		selectKnifeScreen = new SelectKnifeScreen(this, batch);
		gameScreen = new GameScreen(this, batch);
		setScreen(mainScreen, 1);
	}

	/**
	 * Every caller passes 1, the plain switch.
	 */
	public void setScreen(WithOptionScreen next, int type) {
		if (screen != null) {
			screen.hide();
		}
		// With screen cleared, resize, pause, resume and dispose skip the old screen while the
		// next one loads.
		screen = null;
		nextScreen = next;
	}

	public WithOptionScreen getScreen() {
		return screen;
	}

	@Override
	public void render() {
		if (nextScreen != null) {
			if (!nextScreen.loadingAssets()) {
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
				return;
			}
			screen = nextScreen;
			nextScreen = null;
			screen.show();
			// show builds new stages, so their viewports can only be sized after it.
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			Gdx.input.setInputProcessor(screen.getInputProcessor());
		}
		screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		if (screen != null) {
			screen.pause();
		}
		Data.instance.save();
		AudioManager.instance.pause();
	}

	@Override
	public void resume() {
		if (screen != null) {
			screen.resume();
		}
		AudioManager.instance.play();
	}

	@Override
	public void dispose() {
		if (screen != null) {
			screen.dispose();
		}
		Data.instance.save();
		AudioManager.instance.dispose();
		Assets.instance.dispose();
	}
}
