/*
 * Singleton that keeps at most one current background track and plays one-shot sounds. Both
 * volumes come from the music switch in Data: 1.0 when on, 0 when off. init must run after
 * Data.init.
 */
package com.ixvelor.knife;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class AudioManager implements Disposable {
	public static final AudioManager instance = new AudioManager();
	private static final float DEFAULT_VOLUME = 1.0f;
	private float musicVolume;
	private float soundVolume;
	private Music playingMusic;
	
	private AudioManager(){}

	public void init(){
		playingMusic = null;
		updateVolume();
	}
	
	public void play(){
		if(playingMusic != null){
			playingMusic.setVolume(musicVolume * DEFAULT_VOLUME);
			playingMusic.play();
		}
	}
	
	/**
	 * Tracks are compared by reference: passing the one already held does nothing, even if it is
	 * paused or stopped, so use play() to resume it.
	 */
	public void play(Music music){
		if(playingMusic != music){
			System.out.println("music is new");
			stop();
			playingMusic = music;
			play();
		}else{
			System.out.println("music is old");
		}
	}
	
	public void play(Sound sound){
		sound.play(soundVolume);
	}
	
	public void stop(){
		if(playingMusic != null)
			playingMusic.stop();
	}
	
	public void pause(){
		if(playingMusic != null)
			playingMusic.pause();
	}
	
	/**
	 * Ends with play() so a toggle takes effect at once: the current track gets the new volume and
	 * starts again if it was paused or stopped.
	 */
	public void updateVolume(){
		musicVolume = Data.instance.isMusicOn()?DEFAULT_VOLUME:0f;
		soundVolume = Data.instance.isMusicOn()?DEFAULT_VOLUME:0f;
		play();
	}
	
	@Override
	public void dispose() {
		playingMusic = null;
	}
}
