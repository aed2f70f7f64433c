package com.ixvelor.knife;

import com.ixvelor.analytics.Analytics;

/**
 * Singleton that hands game events on to the analytics service.
 */
public class FlurryManager {
	public static final FlurryManager instance = new FlurryManager();

	private FlurryManager(){}

	public void log(String category, String event){
		// The two-argument form passes a null param, so the event goes out with no parameter.
		Analytics.instance.logEvent(category, event, null);
	}

	public void log(String category, String event, String param){
		Analytics.instance.logEvent(category, event, param);
	}
}
