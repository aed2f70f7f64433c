package com.ixvelor.knife.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * A Spine skeleton placed at the actor's position and drawn with its own PolygonSpriteBatch in
 * the middle of the stage's draw. Hidden until show(); when a non-looping animation completes it
 * hides itself and runs the completion runnable, if one was set.
 */
public class ShowSpineActor extends Actor {

	protected final Skeleton skeleton;
	private final AnimationState state;
	private final PolygonSpriteBatch polygonBatch;
	private final SkeletonRenderer renderer;
	private Runnable runnable;

	public ShowSpineActor(PolygonSpriteBatch polygonBatch, SkeletonData skeletonData) {
		this.polygonBatch = polygonBatch;
		skeleton = new Skeleton(skeletonData);
		state = new AnimationState(new AnimationStateData(skeletonData));
		state.addListener(new AnimationStateAdapter() {
			@Override
			public void complete(TrackEntry entry) {
				// Looping entries also fire complete at the end of each loop; skipping them keeps
				// looping actors from hiding.
				if (!entry.getLoop()) {
					finish(entry.getAnimation().getName());
				}
			}
		});
		renderer = new SkeletonRenderer();
		// The atlas textures are treated as not premultiplied, which must match how they were
		// packed.
		renderer.setPremultipliedAlpha(false);
		setVisible(false);
	}

	/** Shows the actor and plays the animation from the start. */
	public void show(String animation, boolean loop) {
		setVisible(true);
		// The setup pose comes first, so bones left by the last animation do not carry over.
		skeleton.setToSetupPose();
		state.setAnimation(0, animation, loop);
		// The pose is set at once, so a draw before the next act already shows frame 0.
		state.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	/** Sets the runnable run when a non-looping animation ends. */
	public void complete(Runnable runnable) {
		this.runnable = runnable;
	}

	/** Runs when a non-looping animation ends: hides the actor, then runs the runnable. */
	protected void finish(String animation) {
		setVisible(false);
		if (runnable != null) {
			runnable.run();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// This also runs while the actor is hidden, since a stage calls act on invisible actors
		// too.
		state.update(delta);
		state.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The stage's batch is ended so that two batches never draw at once, and it is begun again
		// before returning.
		batch.end();
		polygonBatch.setProjectionMatrix(batch.getProjectionMatrix());
		// The stage camera and the parent's transform are copied, so the skeleton lands where the
		// actor is.
		polygonBatch.setTransformMatrix(batch.getTransformMatrix());
		polygonBatch.begin();
		// Only the actor's position applies here; its size, scale and rotation do not.
		skeleton.setPosition(getX(), getY());
		Color color = getColor();
		skeleton.getColor().set(color.r, color.g, color.b, color.a * parentAlpha);
		renderer.draw(polygonBatch, skeleton);
		polygonBatch.end();
		batch.begin();
	}
}
