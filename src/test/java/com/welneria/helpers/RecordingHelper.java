/*
 * Appends one word for each callback to the static events list, which every instance shares, so
 * the order across helpers can be checked. The back and result callbacks return the static consume
 * flag.
 */
package com.welneria.helpers;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** A helper that the tests name in the meta-data: it notes each event and consumes when told to. */
public class RecordingHelper extends BasicHelper {
	/**
	 * Nothing here clears this list; HelpersTest empties it before each test.
	 */
	static final List<String> events = new ArrayList<String>();
	static boolean consume;

	@Override
	public void onStart(Activity activity) {
		events.add("start");
	}

	@Override
	public void onResume(Activity activity) {
		events.add("resume");
	}

	@Override
	public void onPause(Activity activity) {
		events.add("pause");
	}

	@Override
	public void onStop(Activity activity) {
		events.add("stop");
	}

	@Override
	public void onDestroy(Activity activity) {
		events.add("destroy");
	}

	@Override
	public boolean onBackPressed() {
		events.add("back");
		return consume;
	}

	@Override
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		events.add("result " + requestCode);
		return consume;
	}
}
