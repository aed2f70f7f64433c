package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.SkeletonData;

/**
 * The boss mouse: comes in, attacks and stays visible, and hides only after going out.
 */
public class MouseSpine extends ShowSpineActor {

	public MouseSpine(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		super(polygonBatch, skeletonData);
	}

	public void show() {
		show("in", false);
	}

	public void attack() {
		show("attack", false);
	}

	public void out() {
		show("out", false);
	}

	@Override
	protected void finish(String animation) {
		// Ending "in" or "attack" keeps the mouse on screen; only "out" hides it and runs the
		// completion runnable.
		if (animation.equals("out")) {
			super.finish(animation);
		}
	}
}
