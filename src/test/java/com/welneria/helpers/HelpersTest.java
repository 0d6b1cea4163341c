/*
 * Tests how JSNativeActivity builds helpers from application meta-data and passes activity events
 * to them. metaData writes string entries straight into the installed package's meta-data before
 * launchGame runs. The RecordingHelper class named there logs each event to a shared list, which
 * clearEvents empties before every test. The tests cover the params and resources each helper
 * gets, lifecycle calls through a recreate, back presses that stop at the first helper that
 * consumes them, and activity results that reach every helper.
 */
package com.welneria.helpers;

import static com.welneria.helpers.LaunchTest.launchGame;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.welneria.mahjongsecrets.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * The event list and the consume flag are static, so they must be reset before each test.
	 */
	@Before
	public void clearEvents() {
		RecordingHelper.events.clear();
		RecordingHelper.consume = false;
	}

	/** Adds entries to the installed package's application meta-data, as the manifest holds them. */
	private static void metaData(String... entries) {
		Context app = RuntimeEnvironment.getApplication();
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		// Entries come as key, value pairs, so an odd count would read past the end of the array.
		for (int i = 0; i < entries.length; i += 2)
			metaData.putString(entries[i], entries[i + 1]);
	}

	private static void twoRecordingHelpers() {
		metaData("jsClassesNum", "2", "jsClass1", "RecordingHelper", "jsClass2", "RecordingHelper");
	}

	@Test
	public void eachHelperGetsItsOwnParamsAndResourcesAfterASkippedClass() throws Exception {
		// MissingHelper yields no helper, so the single helper at index 0 is the BasicHelper, with
		// only its own entries. Of its params, "a=b=c" is left out, giving length 2. resource2
		// names no layout, so it maps to 0.
		metaData("jsClassesNum", "2", "jsClass1", "MissingHelper", "MissingHelper.param1", "level=1", "jsClass2", "BasicHelper",
				"BasicHelper.param1", "level=3", "BasicHelper.param2", "a=b=c", "BasicHelper.param3", "sound=off",
				"BasicHelper.resource1", "layout=splashscreen", "BasicHelper.resource2", "layout=missing");
		BasicHelper helper = launchGame().get().mHelpers.get(0);
		assertEquals(2, helper.params.length());
		assertEquals("3", helper.params.getString("level"));
		assertEquals("off", helper.params.getString("sound"));
		// Resources are keyed by entry name, such as resource1, and hold the layout's resource id.
		assertEquals(R.layout.splashscreen, helper.resources.getInt("resource1"));
		assertEquals(0, helper.resources.getInt("resource2"));
	}

	@Test
	public void everyHelperFollowsTheActivityAlsoWhenItIsRecreated() throws Exception {
		twoRecordingHelpers();
		// Both helpers see each event, one after the other, through pause, stop and destroy.
		launchGame().pause().stop().destroy();
		assertEquals(asList("start", "start", "resume", "resume", "pause", "pause", "stop", "stop", "destroy", "destroy"),
				RecordingHelper.events);
		RecordingHelper.events.clear();
		// recreate destroys the activity and builds a new one, whose helpers then get start and
		// resume.
		launchGame().recreate();
		assertEquals(asList("start", "start", "resume", "resume", "pause", "pause", "stop", "stop", "destroy", "destroy",
				"start", "start", "resume", "resume"), RecordingHelper.events);
	}

	@Test
	public void backStopsAtTheFirstHelperThatConsumesItElseFinishes() throws Exception {
		twoRecordingHelpers();
		JSNativeActivity activity = launchGame().get();
		RecordingHelper.events.clear();
		// With consume set, the first helper returns true, so only one "back" is logged and the
		// activity does not finish.
		RecordingHelper.consume = true;
		activity.onBackPressed();
		assertEquals(asList("back"), RecordingHelper.events);
		assertFalse(activity.isFinishing());

		RecordingHelper.consume = false;
		// Neither helper consumes now, so both are asked, which adds two entries, and the activity
		// finishes.
		activity.onBackPressed();
		assertEquals(asList("back", "back", "back"), RecordingHelper.events);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anActivityResultReachesEveryHelperEvenWhenOneHandlesIt() throws Exception {
		twoRecordingHelpers();
		JSNativeActivity activity = launchGame().get();
		RecordingHelper.events.clear();
		// Unlike back, a consumed result does not stop the loop: both helpers log it.
		RecordingHelper.consume = true;
		activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals(asList("result 7", "result 7"), RecordingHelper.events);
	}
}
