/*
 * Looks up the in-game texture regions from two already loaded atlases: backgrounds come from the
 * second atlas and every other region from the first. All lookups run once in the constructor into
 * final fields. A name the atlas lacks leaves that field or array slot null rather than failing.
 */
package com.ixvelor.knife.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetGame {
	
	/**
	 * Typed as TextureRegion but filled with AtlasRegion entries; its length of four sets how many
	 * background indices the constructor looks up.
	 */
	public final TextureRegion[] bgs = new AtlasRegion[4];
	public final AtlasRegion[] balls;
	
//	top
	public final AtlasRegion 	cube_image;
	public final AtlasRegion 	crown_image;
	public final AtlasRegion 	x_image;
	
//	bottom
	public final AtlasRegion  	restart_image;
	
//	restart dialog
	public final AtlasRegion  	button_orange;
	public final AtlasRegion  	replay_image;
	public final AtlasRegion  	video_image;
	
//	continue dialog
	public final AtlasRegion  	bg_green2;
	public final AtlasRegion	bg_red;
	public final AtlasRegion 	continue_image;
	public final AtlasRegion 	nothanks_image;
	public final AtlasRegion 	continue_text;
	
//	rate_bg
	public final AtlasRegion  	bg_orange;
	public final AtlasRegion	pre_rate_image;
	public final AtlasRegion	rate_board;
	public final AtlasRegion	rate_image;
	public final AtlasRegion	rate_close;
	
//	unlocked dialog
	public final AtlasRegion  	unlock_text;
	public final AtlasRegion  	equip_image;
	
	public final AtlasRegion  	white_circle;
	
	public final TextureRegion[] coin_numbers;
	
	public AssetGame(TextureAtlas atlas ,TextureAtlas bg_atlas) {
//		bgs
		for (int i = 0; i < bgs.length; i++) {
			// Background indices start at 1 here, so slot 0 holds background_color index 1 and
			// slot 3 holds index 4.
			bgs[i] = bg_atlas.findRegion("background_color", i+1);
		}
		balls = new  AtlasRegion[25];
		for (int i = 0; i < balls.length; i++) {
			// Ball indices start at 0, unlike the backgrounds, so slot i holds ball index i for i
			// from 0 to 24.
			balls[i] = atlas.findRegion("ball",i);
		}
		
		cube_image = atlas.findRegion("top_cube");
		crown_image = atlas.findRegion("top_crown");
		x_image = atlas.findRegion("x");
		
//		bottom
		restart_image = atlas.findRegion("icon_restart");
		
//		restart dialog
		button_orange = atlas.findRegion("bg_origin_wide");
		replay_image = atlas.findRegion("icon_replay");
		video_image = atlas.findRegion("icon_video");
//		continue dialog
		bg_green2 = atlas.findRegion("bg_green2");
		bg_red = atlas.findRegion("bg_red");
		continue_image = atlas.findRegion("icon_continue");
		nothanks_image = atlas.findRegion("icon_nothanks");
		continue_text = atlas.findRegion("text_continue");
		
//		rate bg
		bg_orange = atlas.findRegion("bg_orange");
		pre_rate_image = atlas.findRegion("pre_rate_image");
		rate_board = atlas.findRegion("board_5start");
		rate_image = atlas.findRegion("5start_rate");
		rate_close = atlas.findRegion("icon_x");
		
//		unlock dialog
		unlock_text = atlas.findRegion("text_unlocked");
		equip_image = atlas.findRegion("icon_equip");
		
		white_circle = atlas.findRegion("white_cricle");
		coin_numbers = new TextureRegion[10];
		for (int i = 0; i < coin_numbers.length; i++) {
			// Each digit maps to a region named by its decimal text, so coin_numbers[7] is the
			// region "7" and callers can index by digit value.
			coin_numbers[i] = atlas.findRegion(i+"");
		}
	}
}
