/*
 * Plays the boss banner's "animation" once; ShowSpineActor hides it again when the animation
 * completes.
 */
package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * The boss stage banner, played once.
 */
public class BossSpine extends ShowSpineActor {

	public BossSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	public void show() {
		show("animation", false);
	}
}
