package com.ixvelor.knife.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The turning ball. Its own class so the contact listener can tell it apart by getClass().
 */
public class Target extends Image {

	/**
	 * The class has no state of its own; only its class marks it as the ball.
	 */
	public Target(TextureRegion region) {
		super(region);
	}
}
