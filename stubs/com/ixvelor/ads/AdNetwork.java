// Stand-in for the ad network's SDK, which cannot be had here. It keeps only the state of the
// banner and the interstitial, whether each is showing. The rewarded video is always ready and
// completes as soon as it is shown.
package com.ixvelor.ads;

public class AdNetwork {
	public static final AdNetwork instance = new AdNetwork();

	private boolean bannerShowing;
	private boolean interstitialShowing;

	private AdNetwork(){}

	public void showBanner(){
		bannerShowing = true;
	}

	public void hideBanner(){
		bannerShowing = false;
	}

	public void showInterstitial(){
		interstitialShowing = true;
	}

	public void closeInterstitial(){
		interstitialShowing = false;
	}

	public boolean isInterstitialShowing(){
		return interstitialShowing;
	}

	public boolean isVideoReady(){
		return true;
	}

	/** Runs onComplete before returning, as if the video had been watched to the end. */
	public void showVideo(Runnable onComplete){
		onComplete.run();
	}
}
