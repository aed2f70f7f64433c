/*
 * Checks under Robolectric that MainActivity starts the game and that Assets.init chooses the
 * texture loader and the update_num value from the device model and available memory. The init
 * helper sets Build.MODEL, gives the shadowed ActivityManager a MemoryInfo, and then runs
 * Assets.instance.init on a new AssetManager. Each call therefore sees the conditions passed to
 * it. update_num is private, so it is read by reflection from the shared Assets.instance after
 * each init.
 */
package com.ixvelor.knife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.ixvelor.knife.loader.MiniTextureLoader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class MainActivityTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs Assets.init on a fresh AssetManager with the given model and available memory. */
	private AssetManager init(MainActivity activity, String model, long availMem) {
		// MODEL is a static final field of Build, so it is written through ReflectionHelpers
		// rather than assigned.
		ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = availMem;
		// Sets availMem on the shadow of this activity's ActivityManager, so getMemoryInfo on that
		// service returns it.
		ShadowActivityManager shadow = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
		shadow.setMemoryInfo(mi);
		AssetManager manager = new AssetManager();
		Assets.instance.init(manager);
		return manager;
	}

	private int updateNum() throws Exception {
		Field f = Assets.class.getDeclaredField("update_num");
		f.setAccessible(true);
		return f.getInt(Assets.instance);
	}

	@Test
	public void activityStartsTheGame() {
		MainActivity activity = start();
		// setup() drives the activity through its creation, after which Gdx.app must be this
		// activity.
		assertSame(activity, Gdx.app);
		assertTrue(activity.getApplicationListener() instanceof MyGame);
	}

	@Test
	public void lowEndDevicesLoadHalfSizeTexturesWithLongerUpdates() throws Exception {
		MainActivity activity = start();
		// 2048 MiB in bytes is 2048 × 1048576 = 2147483648, which exceeds int range, so the L
		// suffixes keep the product in long.
		long plenty = 2048L * 1048576L;

		// The GT-S5360 model gets the MiniTextureLoader and 1000 even with plenty of memory.
		assertTrue(init(activity, "GT-S5360", plenty).getLoader(Texture.class) instanceof MiniTextureLoader);
		assertEquals(1000, updateNum());

		// Compares the exact class instead of using instanceof, so any subclass of TextureLoader
		// fails the check.
		assertSame(TextureLoader.class, init(activity, "Pixel 8", plenty).getLoader(Texture.class).getClass());
		assertEquals(100, updateNum());

		// With only 100 MiB (104857600 bytes) available, the same Pixel 8 model falls back to the
		// MiniTextureLoader and 1000.
		assertTrue(init(activity, "Pixel 8", 100L * 1048576L).getLoader(Texture.class) instanceof MiniTextureLoader);
		assertEquals(1000, updateNum());
	}
}
