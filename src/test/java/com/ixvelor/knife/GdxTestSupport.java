package com.ixvelor.knife;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Vector2;

/**
 * Headless libGDX for the tests: a GL stand-in that accepts every call, a 480x800 screen, and a
 * game started from a clean save and driven frame by frame.
 */
public final class GdxTestSupport {
	/** Width of the last image uploaded to the GL stand-in. */
	public static int uploadedWidth;

	private GdxTestSupport() {
	}

	public static void startGdx() {
		// The headless app is made once per JVM, and later calls only replace the mocks.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// This keeps the test save files in their own directory.
			config.preferencesDirectory = ".knife-test-prefs/";
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
		}
		GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glTexImage2D")) {
						// args[3] is the width in glTexImage2D(target, level, internalformat,
						// width, ...).
						uploadedWidth = (int) args[3];
					}
					// This reports a successful compile and link, so creating a ShaderProgram does
					// not fail.
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						// Returning 1 for every int gives non-zero handles for generated textures,
						// buffers and shaders.
						return 1;
					} else if (type == boolean.class) {
						return false;
					} else if (type == float.class) {
						return 0f;
					} else if (type == String.class) {
						return "";
					}
					return null;
				});
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		// gestures measure their speed by the event time
		Gdx.input = new MockInput() {
			@Override
			public long getCurrentEventTime() {
				return System.nanoTime();
			}
		};
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 800;
			}

			@Override
			public int getBackBufferWidth() {
				return 480;
			}

			@Override
			public int getBackBufferHeight() {
				return 800;
			}

			@Override
			public float getDeltaTime() {
				// This is a fixed 1/60 s step, so render(game, 1) runs 60 frames for exactly one
				// second.
				return 1 / 60f;
			}
		};
	}

	/** Starts MyGame on a clean save and renders until the main menu shows. */
	public static MyGame startGame() {
		startGdx();
		// Both preference files are cleared and flushed, so the game starts from an empty save.
		Gdx.app.getPreferences("Knife GameData").clear();
		Gdx.app.getPreferences("Knife GameData").flush();
		Gdx.app.getPreferences("Knife Flurry").clear();
		Gdx.app.getPreferences("Knife Flurry").flush();
		MyGame game = new MyGame();
		game.create();
		// 5000 frames is about 83 s of game time at 1/60 s per frame.
		renderUntil(game, () -> game.getScreen() == game.mainScreen, 5000);
		return game;
	}

	public interface Condition {
		boolean holds();
	}

	/** Renders frames until the condition holds; fails after the given number of frames. */
	public static void renderUntil(MyGame game, Condition condition, int frames) {
		for (int i = 0; i < frames; i++) {
			// The condition is checked before each frame, so one that already holds renders
			// nothing.
			if (condition.holds()) {
				return;
			}
			game.render();
		}
		// There is one last check after the final frame before failing.
		if (!condition.holds()) {
			throw new AssertionError("condition not reached in " + frames + " frames");
		}
	}

	public static void render(MyGame game, float seconds) {
		// This renders seconds * 60 frames; for example, 0.5 gives 30.
		for (int i = 0; i < seconds * 60; i++) {
			game.render();
		}
	}

	/** Touches the actor's centre as a player does, through the screen's own input. */
	public static void tap(MyGame game, Actor actor) {
		if (!actor.isVisible() || actor.getTouchable() == Touchable.disabled) {
			throw new AssertionError("cannot tap " + actor);
		}
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Stage y counts up and screen y counts down, and this converts as a real touch arrives.
		actor.getStage().stageToScreenCoordinates(point);
		InputProcessor input = game.getScreen().getInputProcessor();
		// A down and an up at the same point make a click, with no frame rendered between them.
		input.touchDown((int) point.x, (int) point.y, 0, 0);
		input.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	public static void backKey(MyGame game) {
		game.getScreen().getInputProcessor().keyDown(PlatformManager.instance.getBackKey());
	}

	/** Reads a private field of a screen or other object, as the player would read it on screen. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField finds only fields declared on the object's own class, not inherited
			// ones.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Touches an empty spot of the game screen, which throws a knife. */
	public static void touchScreen(MyGame game) {
		InputProcessor input = game.getScreen().getInputProcessor();
		// Screen pixels with y counting down, so (240, 700) is near the bottom of the 480x800
		// screen.
		input.touchDown(240, 700, 0, 0);
		input.touchUp(240, 700, 0, 0);
	}

	/** Swipes quickly across the screen at height y, from x to x + distance. */
	public static void fling(MyGame game, int x, int distance, int y) throws InterruptedException {
		InputProcessor input = game.getScreen().getInputProcessor();
		input.touchDown(x, y, 0, 0);
		for (int i = 1; i <= 5; i++) {
			// Five sleeps of 5 ms spread the drag over about 25 ms, so the measured speed is high.
			Thread.sleep(5);
			// The drag moves in five steps of a fifth each; for example, a distance of 200 moves
			// 40 per step.
			input.touchDragged(x + distance * i / 5, y, 0);
		}
		input.touchUp(x + distance, y, 0, 0);
	}
}
