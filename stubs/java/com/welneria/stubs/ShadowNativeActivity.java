package com.welneria.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the platform's native-activity glue, which Robolectric lacks: NativeActivity.onCreate
 * runs Activity.onCreate and loads no native code (the app's own System.loadLibrary has loaded the
 * engine's stand-in). Registered in robolectric.properties.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike NativeActivity, this takes no window surface or input queue.
		reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
