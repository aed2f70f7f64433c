package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * The gift box opening, played once; complete(Runnable) sets what runs when it ends.
 */
public class BoxSpine extends ShowSpineActor {

	public BoxSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	public void show() {
		// It plays once from the setup pose, and the runnable given to complete runs afterwards.
		show("animation", false);
	}
}
