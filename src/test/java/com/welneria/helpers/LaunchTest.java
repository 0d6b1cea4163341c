package com.welneria.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welneria.mahjongsecrets.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start as the host makes it: the manifest's launcher activity, its 1 s delay, then the
 * game activity that it started. The other tests launch the app through these helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void logToStandardOutput() {
		// Shows the log on standard output while the tests run.
		ShadowLog.stream = System.out;
	}

	/** Starts the manifest's launcher activity as the host does. */
	static Activity launchSplash() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is read from the manifest, so the test follows a change of launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** Runs the splash's delay and builds the activity it started, in the static state of a new process. */
	static ActivityController<JSNativeActivity> launchGame() throws Exception {
		// Static, so it would keep the last test's text.
		JSNativeActivity.textOld = "";
		Activity splash = launchSplash();
		// One second is the splash's delay; before it nothing is started, as the first test
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Built from the intent that the splash started, so its extras reach the game activity.
		return Robolectric.buildActivity(JSNativeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	/** What reached the engine's stand-in, in order. */
	static List<String> engineCalls() {
		List<String> calls = new ArrayList<String>();
		// Each engine call shows as one log line under this tag, in call order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Welneria"))
			calls.add(item.msg);
		return calls;
	}

	@Test
	public void theSplashStartsTheGameActivityAfterOneSecond() throws Exception {
		Activity splash = launchSplash();
		assertTrue(splash.findViewById(R.id.splashscreen).isShown());
		assertNull(shadowOf(splash).peekNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(JSNativeActivity.class.getName(), started.getComponent().getClassName());

		JSNativeActivity game = Robolectric.buildActivity(JSNativeActivity.class, started).setup().get();
		// With no helper classes in the meta-data, one BasicHelper is made.
		assertEquals(BasicHelper.class, game.mHelpers.get(0).getClass());
		assertSame(game, shadowOf(game.am).getLastAudioFocusRequest().listener);
		// The text field is static and bound to the latest game activity.
		assertSame(game, JSNativeActivity.mTextEdit.getContext());
		assertEquals(View.INVISIBLE, JSNativeActivity.mTextEdit.getVisibility());
	}
}
