/*
 * Loops the hourglass "animation"; a looping track never triggers finish, so only
 * setVisible(false) hides it.
 */
package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * The hourglass beside the revive countdown, looping.
 */
public class ShalouSpine extends ShowSpineActor {

	public ShalouSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	public void show() {
		show("animation", true);
	}
}
