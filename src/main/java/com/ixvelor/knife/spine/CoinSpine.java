/*
 * Plays the coin's "animation" once from the setup pose, then hides it and runs any completion
 * runnable set.
 */
package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * A coin being collected, played once.
 */
public class CoinSpine extends ShowSpineActor {

	public CoinSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	public void show() {
		show("animation", false);
	}
}
