package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * The ball breaking apart, in one of two ways.
 */
public class TargetSpine extends ShowSpineActor {

	public TargetSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	/**
	 * Either animation hides the actor when it ends and then runs the runnable that was set.
	 */
	public void broken() {
		show("broken", false);
	}

	public void brokenOther() {
		show("brokenOther", false);
	}
}
