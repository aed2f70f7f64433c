/*
 * Android entry point: after the activity's own setup, runs MyGame in libGDX's Android backend
 * with a default configuration.
 */
package com.ixvelor.knife;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new MyGame(), new AndroidApplicationConfiguration());
	}
}
