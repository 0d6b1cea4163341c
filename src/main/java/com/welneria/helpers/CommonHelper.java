/*
 * Static helpers used by the native activity. They read device, locale and package facts, keep one
 * cached SharedPreferences for typed reads and writes, and move UI work such as dialogs, mail,
 * links, text and keyboard changes onto the UI thread by wrapping the arguments in runnables
 * passed to runOnUiThread. The only shared state is the cached preferences and the log tag, and
 * JSNativeActivity.onCreate resets that tag to its own class name.
 */
package com.welneria.helpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import unnamed.DialogRunnable;
import unnamed.OpenNookStoreRunnable;
import unnamed.OpenUrlRunnable;
import unnamed.SendMailRunnable;
import unnamed.SetTextRunnable;
import unnamed.ShowKeyboardRunnable;
import unnamed.ToggleKeyboardRunnable;

public class CommonHelper {
	/**
	 * Public and mutable so setTag can replace it; getVersionCode and getVersionName log under
	 * whatever value it holds at the time.
	 */
	public static String TAG = "CommonHelper";

	/**
	 * Filled lazily by getPrefs from the first caller's application context, then shared by all
	 * later calls whatever activity they pass.
	 */
	private static SharedPreferences prefs = null;

	public static String getCacheDir(Activity activity) {
		return activity.getCacheDir().getAbsolutePath();
	}


	/**
	 * Returns only the language part of the default locale, so an English locale yields "en"
	 * whatever its country.
	 */
	public static String getCurrentLocale() {
		return Locale.getDefault().getLanguage();
	}
	
	public static String getPackageName(Activity activity) {
		return activity.getPackageName();
	}
	
	private static SharedPreferences getPrefs(Activity activity){
		if (prefs == null){
			prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
		}
		return prefs;
	}
	
	public static String getUDID() {
		return Build.SERIAL;
	}

	/**
	 * Returns 0 when the package manager cannot find this package, after logging the error.
	 */
	public static int getVersionCode(Activity activity) {
		int vc = 0;
		try {
			vc = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return vc;
	}
	/**
	 * Falls back to an empty string on the same lookup failure.
	 */
	public static String getVersionName(Activity activity) {
		String vn = "";
		try {
			vn = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return vn;
	}
	
	/**
	 * The cast truncates the float density toward zero, so 320.8 dots per inch yields 320.
	 */
	public static int getXDPI(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (int) dm.xdpi;
	}

	public static int getYDPI(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return (int) dm.ydpi;
	}
	
	public static void openNookStore(Activity activity, String url) {
		activity.runOnUiThread(new OpenNookStoreRunnable(url, activity));
	}

	public static void openURL(Activity activity, String url) {
		activity.runOnUiThread(new OpenUrlRunnable(url, activity));
	}	
	
	/**
	 * Reads only when the key exists and otherwise returns defaultValue directly; a key stored
	 * with another type makes getBoolean throw ClassCastException.
	 */
	public static boolean readPreferencesBoolean(Activity activity, String key, boolean defaultValue) {
		SharedPreferences prefs = getPrefs(activity);
		if (prefs.contains(key))
			return prefs.getBoolean(key, defaultValue);
		else
			return defaultValue;
	}

	/**
	 * Same contains-then-read pattern as readPreferencesBoolean, with the same type rule.
	 */
	public static int readPreferencesInt(Activity activity, String key, int defaultValue) {
		SharedPreferences prefs = getPrefs(activity);
		if (prefs.contains(key))
			return prefs.getInt(key, defaultValue);
		else
			return defaultValue;
	}

	public static String readPreferencesString(Activity activity, String key, String defaultValue) {
		SharedPreferences prefs = getPrefs(activity);
		if (prefs.contains(key))
			return prefs.getString(key, defaultValue);
		else
			return defaultValue;
	}

	public static void sendMail(Activity activity, String recipient, String subject, String message){
		activity.runOnUiThread( new SendMailRunnable(recipient, subject, message, activity) );
	}
	
	/**
	 * The activity must be a JSNativeActivity; any other Activity fails the cast with
	 * ClassCastException before anything is posted.
	 */
	public static void setHardText(Activity activity, String text ){
		activity.runOnUiThread(new SetTextRunnable((JSNativeActivity) activity, text) );
	}

	public static void setTag(String TAG) {
		CommonHelper.TAG = TAG;
	}

	public static void showDialog(Activity activity, String title, String text) {
		activity.runOnUiThread(new DialogRunnable(activity, title, text));
	}
	/**
	 * Both keyboard methods need a JSNativeActivity for the same cast and differ only in which
	 * runnable they post.
	 */
	public static void showKeyboard(Activity activity, boolean show){
		activity.runOnUiThread(new ToggleKeyboardRunnable((JSNativeActivity) activity, show) );
	}
	public static void showKeyboard2(Activity activity, boolean show){
		activity.runOnUiThread(new ShowKeyboardRunnable((JSNativeActivity) activity, show) );
	}

	/**
	 * commit writes synchronously on the calling thread; the method returns true whatever commit
	 * reports.
	 */
	public static boolean writePreferencesBoolean(Activity activity, String key, boolean value) {
		SharedPreferences.Editor editor = getPrefs(activity).edit();
		editor.putBoolean(key, value);
		editor.commit();
		return true;
	}

	public static boolean writePreferencesInt(Activity activity, String key, int value) {
		SharedPreferences.Editor editor = getPrefs(activity).edit();
		editor.putInt(key, value);
		editor.commit();
		return true;
	}

	public static boolean writePreferencesString(Activity activity, String key, String value) {
		SharedPreferences.Editor editor = getPrefs(activity).edit();
		editor.putString(key, value);
		editor.commit();
		return true;
	}


}
