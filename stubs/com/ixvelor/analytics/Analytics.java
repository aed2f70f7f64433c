// Stand-in for the analytics service. It records each logged event and prints it.
package com.ixvelor.analytics;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;

public class Analytics {
	public static final Analytics instance = new Analytics();

	/** Every logged event, oldest first, as "category/event" or "category/event/param". */
	public final List<String> events = new ArrayList<String>();

	private Analytics(){}

	public void logEvent(String category, String event, String param){
		String entry = param == null ? category + "/" + event : category + "/" + event + "/" + param;
		events.add(entry);
		Gdx.app.log("Analytics", entry);
	}
}
