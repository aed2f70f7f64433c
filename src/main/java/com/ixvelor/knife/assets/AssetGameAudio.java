/*
 * Queues the in-game music and sound files on a shared AssetManager and later hands back the
 * loaded objects. load() queues only paths not yet in the shared path list and records each one,
 * so loaders sharing that list never queue a file twice. get() must run only after the manager has
 * finished loading, since AssetManager.get throws for assets that are not loaded.
 */
package com.ixvelor.knife.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class AssetGameAudio {

	private AssetManager manager;
	/**
	 * Shared list of paths already queued, compared with equals because contains is called with
	 * identity false.
	 */
	private Array<String> array;

	// 音乐文件
	public Music music_fight;
	
//	音效  
	public Sound sound_coin;
	public Sound sound_stab;
	public Sound sound_stab_fail;
	public Sound sound_broken;
	public Sound sound_broken_special;

	public AssetGameAudio(AssetManager manager, Array<String> array) {
		this.manager = manager;
		this.array = array;
	}

	public void load() {

		// 加载 背景音乐文件
		if (!array.contains("data/music/stage_bgm.ogg", false)) {
			manager.load("data/music/stage_bgm.ogg", Music.class);
			array.add("data/music/stage_bgm.ogg");
		}
		if (!array.contains("data/sound/coin.ogg", false)) {
			manager.load("data/sound/coin.ogg", Sound.class);
			array.add("data/sound/coin.ogg");
		}
		if (!array.contains("data/sound/stab.ogg", false)) {
			manager.load("data/sound/stab.ogg", Sound.class);
			array.add("data/sound/stab.ogg");
		}
		if (!array.contains("data/sound/stab_fail.ogg", false)) {
			manager.load("data/sound/stab_fail.ogg", Sound.class);
			array.add("data/sound/stab_fail.ogg");
		}
		if (!array.contains("data/sound/hit_last.ogg", false)) {
			manager.load("data/sound/hit_last.ogg", Sound.class);
			array.add("data/sound/hit_last.ogg");
		}
		if (!array.contains("data/sound/hit_last_special.ogg", false)) {
			manager.load("data/sound/hit_last_special.ogg", Sound.class);
			array.add("data/sound/hit_last_special.ogg");
		}

	}

	public void get() {
		// 获取 背景音乐文件
		music_fight = manager.get("data/music/stage_bgm.ogg", Music.class);// 背景资源
		// Looping is set here, at fetch time, so the fight music repeats whenever it is played.
		music_fight.setLooping(true);
		
		sound_coin = manager.get("data/sound/coin.ogg", Sound.class);
		sound_stab = manager.get("data/sound/stab.ogg", Sound.class);
		sound_stab_fail = manager.get("data/sound/stab_fail.ogg", Sound.class);
		sound_broken = manager.get("data/sound/hit_last.ogg", Sound.class);
		sound_broken_special = manager.get("data/sound/hit_last_special.ogg", Sound.class);
	}

}
