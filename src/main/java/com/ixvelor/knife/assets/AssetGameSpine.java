/*
 * Queues in-game Spine skeleton files on a shared AssetManager and collects the parsed
 * SkeletonData after loading. The order is: construct, call load() to queue only paths missing
 * from the shared path list, let the manager finish, then call get(). The ball skeletons come from
 * the path array in Constants, one per entry.
 */
package com.ixvelor.knife.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.ixvelor.knife.Constants;

public class AssetGameSpine {

	public SkeletonData[] ballData;

	public SkeletonData chipsData;// 碎片
	
	public SkeletonData coinData;
	
	public SkeletonData shalouData;
	
	public SkeletonData bossData;
	
	public SkeletonData mouseData;
	
	public SkeletonData knife_hitData;
	

	// 获取要load到的.
	private AssetManager manager;
	// 获取要 add到的array
	private Array<String> array;

	public AssetGameSpine(AssetManager manager, Array<String> array) {
		this.manager = manager;
		this.array = array;
		// Sized from the path array here so load() and get() walk the same count, and slot i
		// always pairs with path i.
		ballData = new SkeletonData[Constants.BALL_SPINE_JSON.length];
	}

	public void load() {
		for (int i = 0; i < ballData.length; i++) {
			// Each path is checked on its own, so a ball path already queued by another loader is
			// skipped while the rest are still queued.
			if (!array.contains(Constants.BALL_SPINE_JSON[i], false)) {
				manager.load(Constants.BALL_SPINE_JSON[i], SkeletonData.class);
				array.add(Constants.BALL_SPINE_JSON[i]);
			}
		}
		if (!array.contains("data/spine/chips.skel", false)) {
			manager.load("data/spine/chips.skel", SkeletonData.class);
			array.add("data/spine/chips.skel");
		}
		if (!array.contains("data/spine/jinbi.skel", false)) {
			manager.load("data/spine/jinbi.skel", SkeletonData.class);
			array.add("data/spine/jinbi.skel");
		}
		if (!array.contains("data/spine/shalou.skel", false)) {
			manager.load("data/spine/shalou.skel", SkeletonData.class);
			array.add("data/spine/shalou.skel");
		}
		if (!array.contains("data/spine/boss.skel", false)) {
			manager.load("data/spine/boss.skel", SkeletonData.class);
			array.add("data/spine/boss.skel");
		}
		if (!array.contains("data/spine/laoshu.skel", false)) {
			manager.load("data/spine/laoshu.skel", SkeletonData.class);
			array.add("data/spine/laoshu.skel");
		}
		if (!array.contains("data/spine/knifehit.skel", false)) {
			manager.load("data/spine/knifehit.skel", SkeletonData.class);
			array.add("data/spine/knifehit.skel");
		}
	}

	public void get() {
		for (int i = 0; i < ballData.length; i++) {
			// Fetched by the same index as the path, so an entry skipped in load() because another
			// loader queued it is still read here.
			ballData[i] = manager.get(Constants.BALL_SPINE_JSON[i],SkeletonData.class);
		}
		chipsData = manager.get("data/spine/chips.skel", SkeletonData.class);
		coinData = manager.get("data/spine/jinbi.skel", SkeletonData.class);
		shalouData = manager.get("data/spine/shalou.skel", SkeletonData.class);
		bossData = manager.get("data/spine/boss.skel", SkeletonData.class);
		mouseData = manager.get("data/spine/laoshu.skel", SkeletonData.class);
		knife_hitData = manager.get("data/spine/knifehit.skel", SkeletonData.class);
	}
}
