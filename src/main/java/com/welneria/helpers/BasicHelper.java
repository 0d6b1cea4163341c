package com.welneria.helpers;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Base of the helpers that JSNativeActivity creates from the manifest's meta-data; it keeps the
 * params and resources it is handed and consumes no event.
 */
public class BasicHelper {
	/**
	 * Each helper gets its own params and resources objects; a helper whose class is named in no
	 * entry still gets empty ones.
	 */
	protected JSONObject params;
	protected JSONObject resources;

	public void init(Activity activity, JSONObject params) {
		this.params = params;
	}

	public void initResources(Activity activity, JSONObject resources) {
		this.resources = resources;
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	/**
	 * Returning true keeps the press from later helpers and stops the activity from finishing.
	 */
	public boolean onBackPressed() {
		return false;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
