// Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata, not served): records the pages and events it is told of.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {
	/**
	 * Events are only added to this list, unlike TalkingData, which reports them to its servers.
	 */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onResume(Activity activity) {
		events.add("pageStart/" + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		events.add("pageEnd/" + activity.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		events.add(eventId + "/" + label);
	}
}
