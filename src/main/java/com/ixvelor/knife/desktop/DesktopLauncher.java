package com.ixvelor.knife.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ixvelor.knife.MyGame;

/**
 * Desktop start: does the Android host's part, a 480x800 window running MyGame.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Knife");
		// 480x800 matches the screens' 480x800 viewports, so nothing stretches at this window
		// size.
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new MyGame(), config);
	}
}
