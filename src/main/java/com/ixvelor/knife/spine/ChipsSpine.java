package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Chips flying off the ball on a hit, in the skin of the ball.
 */
public class ChipsSpine extends ShowSpineActor {

	public ChipsSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	/** Uses the skin named after the ball number. */
	public void setSkin(int ball) {
		skeleton.setSkin(String.valueOf(ball));
		// This takes the slot attachments from the new skin; the ball number must name a skin in
		// the data, or setSkin throws.
		skeleton.setSlotsToSetupPose();
	}

	public void show() {
		show("animation", false);
	}
}
