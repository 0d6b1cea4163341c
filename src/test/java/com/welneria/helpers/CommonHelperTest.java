/*
 * Robolectric tests of CommonHelper's static calls on a launched JSNativeActivity: text typed into
 * the edit field and forwarded to the engine, the soft keyboard, audio focus, facts read from the
 * manifest, preferences, the dialog, and the intents for links, the shop page and mail. Each test
 * starts from launchGame. Each call whose effect is checked is followed by idle(), so anything
 * queued on the main looper has run before the asserts. What reached the engine is read back in
 * order through engineCalls.
 */
package com.welneria.helpers;

import static com.welneria.helpers.LaunchTest.engineCalls;
import static com.welneria.helpers.LaunchTest.launchGame;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {
	/**
	 * Runs every task queued on the main looper, so work posted there by the call under test has
	 * happened before anything is checked.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void typedTextReachesTheEngineAndOtherEditsAreReverted() throws Exception {
		JSNativeActivity activity = launchGame().get();
		Editable text = JSNativeActivity.mTextEdit.getText();
		// Only some edits survive: the "-" and the "xy" appends are undone, while the z inserted
		// at index 1 is kept, which gives "azB1".
		text.append("a").append("B").append("1").append("-").append("xy").insert(1, "z");
		assertEquals("azB1", text.toString());
		// Deleting the 1 at index 3 of "azB1" is passed on as one more engine call instead of
		// being undone.
		text.delete(3, 4);
		text.append("\n");
		// Six entries, one per kept edit in order: a, B, 1, the inserted z, the deletion and the
		// newline. Only the capital B carries true.
		assertEquals(asList("KeyDow2 29 false", "KeyDow2 30 true", "KeyDow2 8 false", "KeyDow2 54 false", "KeyDow2 67 false",
				"KeyDow2 66 false"), engineCalls());

		// Setting the text from code changes the field but sends nothing to the engine, so the
		// count stays at 6.
		CommonHelper.setHardText(activity, "hello");
		idle();
		assertEquals("hello", JSNativeActivity.mTextEdit.getText().toString());
		assertEquals(6, engineCalls().size());
	}

	@Test
	public void theKeyboardShowsAndHides() throws Exception {
		JSNativeActivity activity = launchGame().get();
		// Shadow of the real input method service; it records whether the soft keyboard is
		// currently shown.
		ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		CommonHelper.showKeyboard(activity, true);
		idle();
		assertTrue(keyboard.isSoftInputVisible());
		// showKeyboard also switches the edit field between VISIBLE and INVISIBLE, so both sides
		// are checked.
		assertEquals(View.VISIBLE, JSNativeActivity.mTextEdit.getVisibility());
		CommonHelper.showKeyboard(activity, false);
		idle();
		assertFalse(keyboard.isSoftInputVisible());
		assertEquals(View.INVISIBLE, JSNativeActivity.mTextEdit.getVisibility());

		// For showKeyboard2 only the keyboard's state is checked.
		CommonHelper.showKeyboard2(activity, true);
		idle();
		assertTrue(keyboard.isSoftInputVisible());
		CommonHelper.showKeyboard2(activity, false);
		idle();
		assertFalse(keyboard.isSoftInputVisible());
	}

	@Test
	public void audioFocusIsTakenAtStartAndGivenUpOnPause() throws Exception {
		ActivityController<JSNativeActivity> game = launchGame();
		JSNativeActivity activity = game.get();
		// The activity is its own focus listener, both in the request made during launch and in
		// the abandon made on pause.
		assertSame(activity, shadowOf(activity.am).getLastAudioFocusRequest().listener);
		game.pause();
		assertSame(activity, shadowOf(activity.am).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void appFactsComeFromTheManifest() throws Exception {
		JSNativeActivity activity = launchGame().get();
		// Values of the test build's manifest: version code 1, version name 1.0 and the app's
		// package name.
		assertEquals(1, CommonHelper.getVersionCode(activity));
		assertEquals("1.0", CommonHelper.getVersionName(activity));
		assertEquals("com.welneria.mahjongsecrets", CommonHelper.getPackageName(activity));
		// getCacheDir returns a path string, so it is wrapped in a File to check that the
		// directory exists.
		assertTrue(new File(CommonHelper.getCacheDir(activity)).isDirectory());
	}

	@Test
	public void preferencesReadBackWhatWasWrittenAndDefaultsWhenMissing() throws Exception {
		JSNativeActivity activity = launchGame().get();
		CommonHelper.writePreferencesBoolean(activity, "sound", true);
		CommonHelper.writePreferencesInt(activity, "level", 7);
		CommonHelper.writePreferencesString(activity, "player", "Ann");
		assertTrue(CommonHelper.readPreferencesBoolean(activity, "sound", false));
		assertEquals(7, CommonHelper.readPreferencesInt(activity, "level", 0));
		assertEquals("Ann", CommonHelper.readPreferencesString(activity, "player", ""));
		// The key "missing" was never written, so each of these reads must return the default it
		// was passed.
		assertTrue(CommonHelper.readPreferencesBoolean(activity, "missing", true));
		assertEquals(-1, CommonHelper.readPreferencesInt(activity, "missing", -1));
		assertEquals("none", CommonHelper.readPreferencesString(activity, "missing", "none"));
	}

	@Test
	public void theDialogShowsTitleAndTextAndOkDismissesIt() throws Exception {
		JSNativeActivity activity = launchGame().get();
		CommonHelper.showDialog(activity, "Paused", "Tap to go on");
		idle();
		// The dialog is fetched from Robolectric's record of the latest AlertDialog built.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Paused", shadowOf(dialog).getTitle());
		assertEquals("Tap to go on", shadowOf(dialog).getMessage());
		// Clicking the positive button and then idling must leave the dialog dismissed.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void openUrlViewsTheAddress() throws Exception {
		JSNativeActivity activity = launchGame().get();
		CommonHelper.openURL(activity, "https://example.com/rules");
		idle();
		// Robolectric records started intents instead of launching them, so the test reads the
		// next one back and checks its action and data.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/rules"), started.getData());
	}

	@Test
	public void openNookStoreShowsTheProductPage() throws Exception {
		JSNativeActivity activity = launchGame().get();
		CommonHelper.openNookStore(activity, "2940000000001");
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.bn.sdk.shop.details", started.getAction());
		// The product code must arrive in the extra as the same string.
		assertEquals("2940000000001", started.getStringExtra("product_details_ean"));
	}

	@Test
	public void sendMailOpensTheComposer() throws Exception {
		JSNativeActivity activity = launchGame().get();
		CommonHelper.sendMail(activity, "help@example.com", "Score", "I won");
		idle();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, started.getAction());
		// EXTRA_EMAIL holds an array, here with the single recipient.
		assertArrayEquals(new String[] { "help@example.com" }, started.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Score", started.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I won", started.getStringExtra(Intent.EXTRA_TEXT));
	}
}
