package com.ixvelor.knife.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A knife on the ball. The tag is "knife" for a thrown knife and "block" for a knife that was on
 * the ball from the start.
 */
public class Knife extends Image {

	/**
	 * This is null until setTag is called, so compare it as "knife".equals(getTag()).
	 */
	private String tag;

	public Knife(TextureRegion region) {
		super(region);
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
