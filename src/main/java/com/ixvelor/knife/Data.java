/*
 * Singleton holding player progress, settings and unlock flags, backed by two libGDX Preferences
 * files, plus per-level tuning read from a CSV. init must run before any other call, since it
 * opens the preferences, loads saved values and fills the level arrays. Coin changes, video counts
 * and BooleanPref flags are flushed as they change. The current knife, records, switches and
 * receive values stay in memory until save. Interruption and revive counts last one session and
 * are not written to preferences here.
 */
package com.ixvelor.knife;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

public class Data {
	public static final Data instance = new Data();
	public boolean isFirstIn;
	private Preferences prefs;
	private Preferences flurry_prefs;
	public long login_time;
	private int coin;
	private int cur_knife;
	private int high_stage;
	private int high_score;
	private boolean musicSwitch;
	private boolean notificationSwitch;
	private boolean zhendongSwitch;
	private boolean isAdFree;
	public BooleanPref isRate;
	public BooleanPref[] firstIn;
	public int adType;
	public int adBackType;
	private int interruption;
	private int revive_times;
	private int receive_num;
	private long receive_time;
	private int[] knifes_video_times;
	public BooleanPref[] coin_knifes_unlock;
	public BooleanPref[] video_knifes_unlock;
	public BooleanPref[] boss_knifes_unlock;
	public BooleanPref red_point;
	
	private int[] knife_num;
	private float[] original_speed;
	private float[][] block_pro;
	private float[][] coin_pro;
	private float[] shift_time;
	private float[] shift_speed;
	private float[] boss_pro;

	private Data(){}
	
	public void init(){
		prefs = Gdx.app.getPreferences("Knife GameData");
		flurry_prefs = Gdx.app.getPreferences("Knife Flurry");
		coin = prefs.getInteger("coin", 0);
		cur_knife = prefs.getInteger("cur_knife_new", 4);
		high_stage = prefs.getInteger("high_stage", 0);
		high_score = prefs.getInteger("high_score", 0);
		musicSwitch = prefs.getBoolean("music", true);
		notificationSwitch = prefs.getBoolean("notification", true);
		zhendongSwitch = prefs.getBoolean("zhendong", true);
		isAdFree = prefs.getBoolean("adfree", false);
		interruption = 0;
		revive_times = 0;
		
		isRate = new BooleanPref(prefs, "rate");
		red_point = new BooleanPref(prefs, "red_point");
		firstIn = new BooleanPref[500];
		for(int i=0; i<firstIn.length; i++){
			firstIn[i] = new BooleanPref(flurry_prefs, "flurry_first_in_"+i); 
		}
		
		// On first run the default is the current time, so the receive timer starts at first
		// launch.
		receive_time = prefs.getLong("receive_time", System.currentTimeMillis());
		receive_num = prefs.getInteger("receive_num", 0);
		knifes_video_times = new int[8];
		for(int i=0; i<knifes_video_times.length; i++){
			// Each of the 8 video knives starts with 4 remaining views unless a saved count
			// exists.
			knifes_video_times[i] = prefs.getInteger("video_times_"+i, 4);
		}
		this.coin_knifes_unlock = new BooleanPref[16];
		for(int i=0; i<coin_knifes_unlock.length; i++){
			coin_knifes_unlock[i] = new BooleanPref(prefs, "coin_knife_unlock_"+i);
		}
		this.video_knifes_unlock = new BooleanPref[8];
		for(int i=0; i<video_knifes_unlock.length; i++){
			video_knifes_unlock[i] = new BooleanPref(prefs, "video_knife_unlock_"+i);
		}
		boss_knifes_unlock = new BooleanPref[8];
		for(int i=0; i<boss_knifes_unlock.length; i++){
			boss_knifes_unlock[i] = new BooleanPref(prefs, "boss_knife_unlock_"+i);
		}
		
		this.adType = 0;
		this.adBackType = 0;
		this.isFirstIn = true;
		
		initCSV();
	}
	
	// Reads per-level settings; the first line of the CSV is a header
	private void initCSV() {
		FileHandle handle = Gdx.files.internal("data/csv/LevelInfo.csv");
		// Java's split drops trailing empty strings, so a final newline adds no row. A header plus
		// 80 data rows gives arrays of length 80, which the level getters rely on.
		String[] strings = handle.readString().split("\n");
		
		knife_num = new int[strings.length-1];
        original_speed = new float[strings.length-1];
        coin_pro = new float[strings.length-1][4];
        block_pro = new float[strings.length-1][4];
        shift_time = new float[strings.length-1];
        shift_speed = new float[strings.length-1];
        boss_pro = new float[strings.length-1];
		// File row i becomes index i-1. Quotes are stripped first; column 1 is knife_num, 2
		// original_speed, 5-8 coin_pro, 11-14 block_pro, 15 shift_time, 16 shift_speed and 17
		// boss_pro. A short row or a non-numeric field throws and aborts init.
		for(int i=1; i<strings.length; i++){
			strings[i] = strings[i].replace("\"", "");
			knife_num[i-1] = Integer.valueOf(strings[i].split(",")[1]);
			original_speed[i-1] = Float.valueOf(strings[i].split(",")[2]);
			for(int j=0; j<coin_pro[i-1].length; j++){
				coin_pro[i-1][j] = Float.valueOf(strings[i].split(",")[5+j]);
				block_pro[i-1][j] = Float.valueOf(strings[i].split(",")[11+j]);
			}
			shift_time[i-1] = Float.valueOf(strings[i].split(",")[15]);
			shift_speed[i-1] = Float.valueOf(strings[i].split(",")[16]);
			boss_pro[i-1] = Float.valueOf(strings[i].split(",")[17]);
		}
	}
	
	public int getCoinNum() {
		return coin;
	}
	
	/**
	 * Deducts and flushes only when the balance covers the cost: with 50 coins, spending 60
	 * returns false and leaves 50, while spending 50 returns true and leaves 0.
	 */
	public boolean spendCoin(int spendNum){
		if(coin >= spendNum){
			coin -= spendNum;
			prefs.putInteger("coin", coin);
			prefs.flush();
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Adds with no bound check, so int addition wraps past Integer.MAX_VALUE; the result is
	 * flushed at once.
	 */
	public void addCoinNum(int num){
		coin += num;
		prefs.putInteger("coin", coin);
		prefs.flush();
	}
	
	public int getCurKnife(){
		return cur_knife;
	}
	
	public void setCurKnife(int num){
		cur_knife = num;
	}
	
	public int getHighStage(){
		return high_stage;
	}
	
	/**
	 * Only raises the record: setting 5 when 7 is stored keeps 7. The value is persisted by save
	 * alone.
	 */
	public void setHighStage(int stage){
		if(stage > high_stage)
			high_stage = stage;
	}
	
	public int getHighScore(){
		return high_score;
	}
	
	public void setHighScore(int score){
		if(score > high_score)
			high_score = score;
	}
	
	public boolean isMusicOn(){
		return musicSwitch;
	}
	
	/**
	 * Flips the switch first and then has AudioManager re-read it, so both volumes follow the new
	 * value.
	 */
	public void changeMusicSwitch(){
		musicSwitch = !musicSwitch;
		AudioManager.instance.updateVolume();
	}
	
	public boolean isNotificationOn(){
		return notificationSwitch;
	}
	
	public void changeNotificationSwitch(){
		notificationSwitch = !notificationSwitch;
	}
	
	public boolean isZhendongOn(){
		return zhendongSwitch;
	}
	
	public void changeZhendongSwitch(){
		zhendongSwitch = !zhendongSwitch;
	}
	
	public boolean isAdFree(){
		return isAdFree;
	}
	
	public int getInterrupt(){
		return interruption;
	}
	
	public void addInterrupt(){
		interruption ++;
	}
	
	public int getReviveTimes(){
		return revive_times;
	}
	
	/**
	 * Capped at 4; further calls leave it at 4 until resetReviveTimes.
	 */
	public void addReviveTimes(){
		if(revive_times < 4)
			revive_times++;
	}
	
	public void resetReviveTimes(){
		revive_times = 0;
	}
	
	public long getReceiveTime(){
		return receive_time;
	}
	
	public void setReceiveTime(long time){
		this.receive_time = time;
	}
	
	public int getReceiveNum(){
		return receive_num;
	}
	
	public void addReceiveNum(){
		receive_num ++;
	}
	
	public int getKnifeVideoTimes(int knife_num){
		return knifes_video_times[knife_num];
	}
	
	/**
	 * Floors the count at 0 and flushes it; knife_num must lie in 0 to 7, the array length.
	 */
	public void subKnifeVideoTimes(int knife_num){
		if(knifes_video_times[knife_num] > 0)
			knifes_video_times[knife_num]--;
		prefs.putInteger("video_times_"+knife_num, knifes_video_times[knife_num]);
		prefs.flush();
	}
	
	/**
	 * Levels start at 1 and cycle through 80 rows: levels 1 and 81 both read index 0, and level 80
	 * reads 79. Level 0 gives index -1 and throws. Every level getter below indexes the same way.
	 */
	public int getKnifeNum(int level){
		return knife_num[(level-1)%80];
	}

	public float getSpeed(int level){
		return original_speed[(level-1)%80];
	}
	
	public float[] getBlockProp(int level){
		return block_pro[(level-1)%80];
	}
	
	public float[] getCoinProp(int level){
		return coin_pro[(level-1)%80];
	}
	
	public float getShiftTime(int level){
		return shift_time[(level-1)%80];
	}
	
	public float getShiftSpeed(int level){
		return shift_speed[(level-1)%80];
	}
	
	public float getBossPro(int level){
		return boss_pro[(level-1)%80];
	}
	
	/**
	 * Writes the values that setters keep only in memory; flags and video counts are not included
	 * because they flush themselves.
	 */
	public void save(){
		prefs.putInteger("coin", coin);
		prefs.putInteger("cur_knife_new", cur_knife);
		prefs.putInteger("high_score", high_score);
		prefs.putInteger("high_stage", high_stage);
		prefs.putBoolean("music", musicSwitch);
		prefs.putBoolean("notification", notificationSwitch);
		prefs.putBoolean("zhendong", zhendongSwitch);
		prefs.putLong("receive_time", receive_time);
		prefs.putInteger("receive_num", receive_num);
		prefs.flush();
	}
	
	/**
	 * Caches one boolean key: it is read once at construction, and set updates the cache and
	 * flushes straight away. As an inner class, each instance also holds its enclosing Data.
	 */
	public class BooleanPref{
		private Preferences pref;
		private String key;
		private boolean is;
		public BooleanPref(Preferences pref, String key, boolean defaultValue){
			this.pref = pref;
			this.key = key;
			this.is = pref.getBoolean(key, defaultValue);
		}
		public BooleanPref(Preferences pref, String key){
			this(pref, key, false);
		}
		public boolean is(){
			return is;
		}
		public void set(boolean aIs){
			is = aIs;
			pref.putBoolean(key, is);
			pref.flush();
		}
	}

}
