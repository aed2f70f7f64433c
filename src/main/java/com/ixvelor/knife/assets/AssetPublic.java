/*
 * Builds the texture regions shared by menus and other screens. Two full cover textures are read
 * straight from image files, and the rest are looked up by name in the atlas passed to the
 * constructor. Everything is resolved once in the constructor into final fields, so the atlas must
 * already be loaded. The knife images sit in four named groups in the atlas and are flattened here
 * into one 40-slot array, with a matching shadow array at the same indices. Any name the atlas
 * lacks leaves that field or slot null.
 */
package com.ixvelor.knife.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetPublic {

//	背景
	public final TextureRegion cover;
	public final TextureRegion white_cover;
	
//	icon for title
	public final AtlasRegion[] knifes;
	public final AtlasRegion[] knifes_shadow;
	
	/**
	 * Each settings toggle below has an up and a down region, the down one read from the same name
	 * with a 2 suffix.
	 */
	public final AtlasRegion play_image;
	public final AtlasRegion play_disabled_image;
	public final AtlasRegion moregames_image;
	public final AtlasRegion red_point;
	public final AtlasRegion gift_image;

//	按钮背景
	public final AtlasRegion button_green;
	public final AtlasRegion button_yellow;
	public final AtlasRegion button_red;
	public final AtlasRegion button_blue2;
	public final AtlasRegion button_grey;
	public final AtlasRegion button_blue_up;
	public final AtlasRegion button_blue_disabled;
	

//	主菜单上icon
	public final AtlasRegion store_image;
	public final AtlasRegion rank_image;
	public final AtlasRegion setting_image;
//	菜单上icon
	public final AtlasRegion back_image;
	public final AtlasRegion coin_image;
//	设置面板 上icon
	public final AtlasRegion maker_up;
	public final AtlasRegion maker_down;
	public final AtlasRegion music_up;
	public final AtlasRegion music_down;
	public final AtlasRegion tongzhi_up;
	public final AtlasRegion tongzhi_down;
	public final AtlasRegion zhendong_up;
	public final AtlasRegion zhendong_down;
	public final AtlasRegion credits;
	
	public final AtlasRegion light;
	
	public final AtlasRegion store_board;
//	数字为 1 2 3 4 X 黑底白字 且转过来的
	public final AtlasRegion[] store_board_num;

	//	汇率面板 上面的icon
	public final AtlasRegion video_image;
	
	public final AtlasRegion boss_image;
	
	public final AtlasRegion buy_image;
	
	public final AtlasRegion watch_image;
	
	public final AtlasRegion unlock_boss_text;
	
	public final AtlasRegion select_mark;
	
//	退出面板上三个icon
	public final AtlasRegion exit_yes;
	public final AtlasRegion exit_moregames;
	public final AtlasRegion exit_no;
	
	
	public AssetPublic(TextureAtlas atlas) {
		// These two are created as new Texture objects from their own files instead of atlas
		// regions, so they exist independently of the atlas.
		cover = new TextureRegion(new Texture("data/atlas/black_cover.png"));
		white_cover = new TextureRegion(new Texture("data/atlas/white_cover.png"));
		
		
		// Both arrays have length 40 and the loop below fills them in step, so knifes[i] and
		// knifes_shadow[i] always describe the same knife.
		knifes = new AtlasRegion[40];
		knifes_shadow = new AtlasRegion[40];
		for (int i = 0; i < knifes.length; i++) {
			// Each group restarts its atlas index at 1 by subtracting the group start: slots 0–7
			// map to free 1–8, 8–23 to coin 1–16, 24–31 to video 1–8, and 32–39 to boss 1–8. For
			// example, slot 10 gives coin index 3 and slot 35 gives boss index 4.
			if (i < 8) {
				knifes[i] = atlas.findRegion("free",i+1);
				knifes_shadow[i] = atlas.findRegion("shadow_free",i+1);
			} else if(i >= 8 && i < 24){
				knifes[i] = atlas.findRegion("coin",i-8+1);
				knifes_shadow[i] = atlas.findRegion("shadow_coin",i-8+1);
			}else if(i >= 24 && i < 32){
				knifes[i] = atlas.findRegion("video",i-24+1);
				knifes_shadow[i] = atlas.findRegion("shadow_video",i-24+1);
			}else{
				knifes[i] = atlas.findRegion("boss",i-32+1);
				knifes_shadow[i] = atlas.findRegion("shadow_boss",i-32+1);
			}
		}
		
		play_image = atlas.findRegion("icon_play");
		play_disabled_image = atlas.findRegion("icon_play_disabled");
		moregames_image = atlas.findRegion("icon_moregames");
		red_point = atlas.findRegion("redbotton");
		gift_image = atlas.findRegion("icon_gift");
		
		button_green = atlas.findRegion("bg_green");
		button_yellow = atlas.findRegion("bg_yellow");
		button_red = atlas.findRegion("bg_red");
		button_blue2 = atlas.findRegion("bg_blue2");
		button_grey = atlas.findRegion("bg_grea");
		button_blue_up = atlas.findRegion("bg_blue");
		button_blue_disabled = atlas.findRegion("bg_blue_shadow");
		
		store_image = atlas.findRegion("icon_store");
		rank_image = atlas.findRegion("icon_score");
		setting_image = atlas.findRegion("icon_setting");
		back_image = atlas.findRegion("icon_back");
		coin_image = atlas.findRegion("corin");
		
		maker_up = atlas.findRegion("icon_maker");
		maker_down = atlas.findRegion("icon_maker2");
		music_up = atlas.findRegion("icon_music");
		music_down = atlas.findRegion("icon_music2");
		tongzhi_up = atlas.findRegion("icon_tongzhi");
		tongzhi_down = atlas.findRegion("icon_tongzhi2");
		zhendong_up = atlas.findRegion("icon_zhendong");
		zhendong_down = atlas.findRegion("icon_zhendong2");
		credits = atlas.findRegion("text_creadits");
		
		light = atlas.findRegion("light");
		
		store_board = atlas.findRegion("store_borard_body");
		store_board_num = new AtlasRegion[5];
		for (int i = 0; i < store_board_num.length; i++) {
			// Unlike the knife groups, these indices start at 0, so slot i holds index i for i
			// from 0 to 4.
			store_board_num[i] = atlas.findRegion("store_borard_body_num", i);
		}
		
		video_image = atlas.findRegion("video_image");
		boss_image = atlas.findRegion("boss_image");
		buy_image = atlas.findRegion("icon_buy");
		watch_image = atlas.findRegion("icon_watch");
		unlock_boss_text = atlas.findRegion("unlock_boss_text");
		select_mark = atlas.findRegion("select_mark");
		
		exit_yes = atlas.findRegion("button_yes");
		exit_moregames = atlas.findRegion("button_moregames");
		exit_no = atlas.findRegion("button_no");
		
	}

}
