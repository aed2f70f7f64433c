/*
 * Queues the shared Spine skeleton files on an AssetManager and reads back their SkeletonData. A
 * shared path list keeps a file queued by another loader from being queued again. Call load(), let
 * the manager finish, then get(), which throws for any path not yet loaded.
 */
package com.ixvelor.knife.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;

public class AssetPublicSpine {

	public SkeletonData titleData;
	
	public SkeletonData boxData;
	
	public SkeletonData knife_effect_upData;
	
	public SkeletonData knife_effect_downData;

	public SkeletonData coin_lostData;

	
	// 获取要load到的.
	private AssetManager manager;
	// 获取要 add到的array
	private Array<String> array;

	public AssetPublicSpine(AssetManager manager, Array<String> array) {
		this.manager = manager;
		this.array = array;
	}

	public void load() {
		if (!array.contains("data/spine/title.skel", false)) {
			manager.load("data/spine/title.skel", SkeletonData.class);
			array.add("data/spine/title.skel");
		}
		if (!array.contains("data/spine/box.skel", false)) {
			manager.load("data/spine/box.skel", SkeletonData.class);
			array.add("data/spine/box.skel");
		}
		if (!array.contains("data/spine/star.skel", false)) {
			manager.load("data/spine/star.skel", SkeletonData.class);
			array.add("data/spine/star.skel");
		}
		
		if (!array.contains("data/spine/guang.skel", false)) {
			manager.load("data/spine/guang.skel", SkeletonData.class);
			array.add("data/spine/guang.skel");
		}
		if (!array.contains("data/spine/jinbi_lost.skel", false)) {
			manager.load("data/spine/jinbi_lost.skel", SkeletonData.class);
			array.add("data/spine/jinbi_lost.skel");
		}
	}

	public void get() {
		titleData = manager.get("data/spine/title.skel", SkeletonData.class);
		boxData = manager.get("data/spine/box.skel", SkeletonData.class);
		// Field names differ from the file names: star.skel feeds knife_effect_upData and
		// guang.skel feeds knife_effect_downData, so swapping a file means changing both load()
		// and get().
		knife_effect_upData = manager.get("data/spine/star.skel", SkeletonData.class);
		knife_effect_downData = manager.get("data/spine/guang.skel", SkeletonData.class);
		coin_lostData = manager.get("data/spine/jinbi_lost.skel", SkeletonData.class);
	}
}
