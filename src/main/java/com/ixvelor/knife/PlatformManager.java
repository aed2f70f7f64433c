package com.ixvelor.knife;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.ixvelor.ads.AdNetwork;

/**
 * Singleton for what differs between Android and the desktop: the back key, the network check,
 * store pages and the ads.
 */
public class PlatformManager {
	public static final PlatformManager instance = new PlatformManager();

	private PlatformManager(){}

	public boolean isAndroid(){
		return Gdx.app.getType() == ApplicationType.Android;
	}

	public int getBackKey(){
		// The desktop has no back key, so Escape stands in for it.
		return isAndroid() ? Input.Keys.BACK : Input.Keys.ESCAPE;
	}

	/** On the desktop the network is taken to be there. */
	@SuppressWarnings("deprecation")
	public boolean isNetwork(){
		if(!isAndroid()){
			return true;
		}
		// This is reached only on Android, where the app is started by MainActivity.
		ConnectivityManager cm = (ConnectivityManager) ((MainActivity)Gdx.app).getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network this gives null, and a network that is still connecting counts as
		// absent.
		return info != null && info.isConnected();
	}

	public void moreGames(){
		Gdx.net.openURI("market://search?q=pub:Ixvelor");
	}

	public void rate(){
		Gdx.net.openURI("market://details?id=com.ixvelor.knife");
	}

	/** Shows the banner. */
	public void guangGaoTiao(){
		AdNetwork.instance.showBanner();
	}

	public void guangGaoTiao_close(){
		AdNetwork.instance.hideBanner();
	}

	/** Shows the big interstitial. */
	public void daChaYe(){
		AdNetwork.instance.showInterstitial();
	}

	/** Shows the small interstitial. */
	public void xiaoChaYe(){
		// Shows the same interstitial as daChaYe.
		AdNetwork.instance.showInterstitial();
	}

	public boolean isChaYeShow(){
		return AdNetwork.instance.isInterstitialShowing();
	}

	public void chaYe_close(){
		AdNetwork.instance.closeInterstitial();
	}

	public boolean isShiPinReady(){
		return AdNetwork.instance.isVideoReady();
	}

	/**
	 * Shows the rewarded video. When it is watched to the end, adBackType takes the adType the
	 * caller set, and the screen that reads it pays the reward.
	 */
	public void shiPinShow(){
		// Data.adType is read when the runnable runs, not now, so it must still hold the caller's
		// value then.
		AdNetwork.instance.showVideo(new Runnable() {
			@Override
			public void run() {
				Data.instance.adBackType = Data.instance.adType;
			}
		});
	}
}
