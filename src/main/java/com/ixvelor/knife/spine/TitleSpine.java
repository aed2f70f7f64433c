/*
 * Loops the title's "animation" from the setup pose; a looping track never triggers finish, so the
 * title stays visible.
 */
package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * The main screen's title, looping.
 */
public class TitleSpine extends ShowSpineActor {

	public TitleSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	public void show() {
		show("animation", true);
	}
}
