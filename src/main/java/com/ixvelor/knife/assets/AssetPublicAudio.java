/*
 * Queues the menu music and button sound on a shared AssetManager in load(), skipping paths
 * already in the shared list. get() fetches them once the manager has finished loading.
 */
package com.ixvelor.knife.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;

public class AssetPublicAudio {

	private AssetManager manager;
	private Array<String> array;

	// 音乐文件
	public Music music_main;
//	音效  
	public Sound sound_button;

	public AssetPublicAudio(AssetManager manager, Array<String> array) {
		this.manager = manager;
		this.array = array;
	}

	public void load() {
		// 加载 背景音乐文件
		if (!array.contains("data/music/menu_bgm.ogg", false)) {
			manager.load("data/music/menu_bgm.ogg", Music.class);
			array.add("data/music/menu_bgm.ogg");
		}
		if (!array.contains("data/sound/btn.ogg", false)) {
			manager.load("data/sound/btn.ogg", Sound.class);
			array.add("data/sound/btn.ogg");
		}
	}

	public void get() {
		// 获取 背景音乐文件
		music_main = manager.get("data/music/menu_bgm.ogg", Music.class);// 背景资源
		// Set once at fetch time so the menu music loops whenever it is played.
		music_main.setLooping(true);
		
		sound_button = manager.get("data/sound/btn.ogg", Sound.class);
	}
}
