/*
 * Loads and holds the game's shared graphics, fonts, Spine and audio assets through one libGDX
 * AssetManager, reached as a singleton. init must run first. It registers the skeleton loader, and
 * on Android it picks a texture loader and a per-call loading time budget from the device model
 * and free memory. It then builds the Spine and audio helpers around two path lists. loadingPublic
 * is then polled until it returns true; each call queues any path not yet listed, advances
 * loading, and on completion fetches every asset and wraps it. The lists record what was queued,
 * so disposeGameAll and disposePublic can unload each group on its own.
 */
package com.ixvelor.knife;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;
import com.ixvelor.knife.assets.AssetGame;
import com.ixvelor.knife.assets.AssetGameAudio;
import com.ixvelor.knife.assets.AssetGameSpine;
import com.ixvelor.knife.assets.AssetPublic;
import com.ixvelor.knife.assets.AssetPublicAudio;
import com.ixvelor.knife.assets.AssetPublicSpine;
import com.ixvelor.knife.loader.MiniTextureLoader;
import com.ixvelor.knife.loader.SkeletonDataLoader;

public class Assets implements Disposable {
	/**
	 * Single shared instance; the private constructor stops others being made, and the public
	 * fields stay null until init and loadingPublic fill them.
	 */
	public static final Assets instance = new Assets();

	public AssetManager assetManager;
	public AssetPublic _public;
	public BitmapFont font_24;
	public BitmapFont font_32;
	public BitmapFont font_48;
	public BitmapFont font_100;
	public BitmapFont font_220;
	public AssetGame game;

	/**
	 * Paths queued for the public group. The contains checks against it stop a path being queued
	 * twice across repeated loadingPublic calls, and disposePublic unloads what it lists. The
	 * public Spine and audio helpers are handed this same array.
	 */
	private Array<String> _publicConstantsArray;
	/**
	 * Same role for the game group; disposeGameAll empties it, so a later loadingPublic queues the
	 * game atlases again.
	 */
	private Array<String> gameConstantsArray;
	public AssetPublicSpine _publicSpine;
	public AssetPublicAudio _publicAudio;
	public AssetGameSpine gameSpine;
	public AssetGameAudio gameAudio;

	/**
	 * Milliseconds handed to AssetManager.update on each call. It is only set on Android;
	 * elsewhere it stays 0, so each call returns almost at once after a single update step.
	 */
	private int update_num;

	private Assets(){}

	public void init(AssetManager assetManager){
		this.assetManager = assetManager;
		assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(new InternalFileHandleResolver()));
		
		if(PlatformManager.instance.isAndroid()){
			String deviceModel = Build.MODEL;
		    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		    // Assumes Gdx.app is the Android MainActivity; any other Application type throws
		    // ClassCastException here.
		    ActivityManager activityManager = (ActivityManager) ((MainActivity)Gdx.app).getSystemService(Context.ACTIVITY_SERVICE);
		    activityManager.getMemoryInfo(mi);
		    // Bytes to mebibytes by integer division: availMem of 157286400 gives 150, which is
		    // not low, while 104857600 gives 100, which counts as low because the test is <=.
		    long availableMegs = mi.availMem / 1048576L;
		    System.out.println("display: "+Gdx.graphics.getWidth()+" "+Gdx.graphics.getHeight()+" "+availableMegs);
		    boolean isPhoneLow = availableMegs <= 100;
		    
			// Low-end devices load textures at half size
			if(deviceModel.equals("GT-S5360") || deviceModel.equals("LG-P993") || isPhoneLow){
				assetManager.setLoader(Texture.class, new MiniTextureLoader(new InternalFileHandleResolver(), 1/2f, false));
				
				update_num = 1000;
			}else{
				update_num = 100;
			}
		}
		

		// Each array must exist before its helpers are built, because the helpers receive it in
		// their constructors.
		_publicConstantsArray = new Array<String>();
		_publicSpine = new AssetPublicSpine(assetManager, _publicConstantsArray);
		_publicAudio = new AssetPublicAudio(assetManager, _publicConstantsArray);
		gameConstantsArray = new Array<String>();
		gameSpine = new AssetGameSpine(assetManager, gameConstantsArray);
		gameAudio = new AssetGameAudio(assetManager, gameConstantsArray);
	}
	
	/**
	 * Queues and loads both the public and the game group. It is meant to be polled, and the
	 * contains checks make repeat calls queue nothing new. After completion, every further call
	 * returns true again and rebuilds _public and game from the loaded atlases.
	 */
	public boolean loadingPublic(){
		if(!_publicConstantsArray.contains(Constants.PUBLIC_ATLAS, false)){
			assetManager.load(Constants.PUBLIC_ATLAS, TextureAtlas.class);
			_publicConstantsArray.add(Constants.PUBLIC_ATLAS);
		}
		if(!_publicConstantsArray.contains(Constants.FONT_24, false)){
			assetManager.load(Constants.FONT_24, BitmapFont.class);
			_publicConstantsArray.add(Constants.FONT_24);
		}
		if(!_publicConstantsArray.contains(Constants.FONT_32, false)){
			assetManager.load(Constants.FONT_32, BitmapFont.class);
			_publicConstantsArray.add(Constants.FONT_32);
		}
		if(!_publicConstantsArray.contains(Constants.FONT_48, false)){
			assetManager.load(Constants.FONT_48, BitmapFont.class);
			_publicConstantsArray.add(Constants.FONT_48);
		}
		if(!_publicConstantsArray.contains(Constants.FONT_100, false)){
			assetManager.load(Constants.FONT_100, BitmapFont.class);
			_publicConstantsArray.add(Constants.FONT_100);
		}
		if(!_publicConstantsArray.contains(Constants.FONT_220, false)){
			assetManager.load(Constants.FONT_220, BitmapFont.class);
			_publicConstantsArray.add(Constants.FONT_220);
		}
		_publicSpine.load();
		_publicAudio.load();
		if(!gameConstantsArray.contains(Constants.GAME_ATLAS, false)){
			assetManager.load(Constants.GAME_ATLAS, TextureAtlas.class);
			gameConstantsArray.add(Constants.GAME_ATLAS);
		}
		if(!gameConstantsArray.contains(Constants.BG_ATLAS, false)){
			assetManager.load(Constants.BG_ATLAS, TextureAtlas.class);
			gameConstantsArray.add(Constants.BG_ATLAS);
		}
		gameSpine.load();
		gameAudio.load();
		
		// Runs for up to update_num ms. A true result means the manager's whole queue is finished,
		// so every get below finds its asset.
		boolean isUpdate = assetManager.update(update_num);
		if(isUpdate){
			// Linear filtering for both minification and magnification smooths scaled sprites, and
			// it is set on every page texture of the atlas.
			TextureAtlas public_atlas = assetManager.get(Constants.PUBLIC_ATLAS);
			for(Texture t:public_atlas.getTextures()){
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			_public = new AssetPublic(public_atlas);
			
			font_24 = assetManager.get(Constants.FONT_24);
			// getRegion gives the font's first page texture, the only one filtered here.
			font_24.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			font_32 = assetManager.get(Constants.FONT_32);
			font_32.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			font_48 = assetManager.get(Constants.FONT_48);
			font_48.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			font_100 = assetManager.get(Constants.FONT_100);
			font_100.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			font_220 = assetManager.get(Constants.FONT_220);
			font_220.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			_publicSpine.get();
			_publicAudio.get();
			
			// The game group is read in the same pass, so game and _public are always replaced
			// together.
			TextureAtlas game_atlas = assetManager.get(Constants.GAME_ATLAS);
			for(Texture t:game_atlas.getTextures()){
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			TextureAtlas bg_atlas = assetManager.get(Constants.BG_ATLAS);
			for(Texture t:bg_atlas.getTextures()){
				t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			game = new AssetGame(game_atlas, bg_atlas);
			gameSpine.get();
			gameAudio.get();
		}

		
		return isUpdate;
	}
	
	/**
	 * Unloads only paths that are still loaded, then empties the list so the next loadingPublic
	 * queues GAME_ATLAS and BG_ATLAS afresh. The game field keeps its old reference.
	 */
	public void disposeGameAll(){
		System.out.println("disposeGameAll");
		for(int i=0; i<gameConstantsArray.size; i++){
			if(this.assetManager.isLoaded(gameConstantsArray.get(i)))
				this.assetManager.unload(gameConstantsArray.get(i));
		}
		this.gameConstantsArray.clear();
	};
	
	/**
	 * Same pattern as disposeGameAll, applied to the public group.
	 */
	public void disposePublic(){
		System.out.println("disposePublic");
		for(int i=0; i<_publicConstantsArray.size; i++){
			if(this.assetManager.isLoaded(_publicConstantsArray.get(i)))
				this.assetManager.unload(_publicConstantsArray.get(i));
		}
		this._publicConstantsArray.clear();
	};
	
	@Override
	public void dispose() {
		disposeGameAll();
		disposePublic();
		this.assetManager.dispose();
	};

}
