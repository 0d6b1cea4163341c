/*
 * Hosts the native game code. Loading the class loads two native libraries, and onCreate builds a
 * list of helper objects named in manifest meta-data, feeds each its parameters and resource ids,
 * then takes music audio focus and adds a hidden EditText for keyboard input. Lifecycle callbacks
 * are forwarded to each helper in list order, with audio focus given up on pause and destroy and
 * requested again on resume. The EditText, old text and watcher flag are static, so all instances
 * share them.
 */
package com.welneria.helpers;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.Vector;

import org.json.JSONObject;

import unnamed.NativeTextWatcher;

public class JSNativeActivity extends NativeActivity implements AudioManager.OnAudioFocusChangeListener {
	public static final String TAG = JSNativeActivity.class.getName();
	
	public AudioManager am;
	/**
	 * Set from requestAudioFocus results on create, resume and focus gain.
	 */
	private boolean mHasAudioFocus = false;

	/**
	 * Each activity instance has its own helpers, so a recreated activity does not add to the old set.
	 */
	Vector<BasicHelper> mHelpers = new Vector<BasicHelper>();
	
	/**
	 * Static, so it points at the view built by the most recently created activity; onDestroy sets
	 * it to null.
	 */
	public static EditText mTextEdit;
	public static String textOld = "";
	/**
	 * False only while setTextInTW is replacing the text.
	 */
	public static boolean m_enable_text_watcher = true;
	
	/**
	 * Assigned in onCreate before CreateTextEdit; here it is only logged.
	 */
	private static JSNativeActivity mActivity;
	
	/**
	 * One watcher instance, attached to every EditText that CreateTextEdit builds.
	 */
	static TextWatcher watcher = new NativeTextWatcher();

	// Native libraries used by the game
	static {
		System.loadLibrary("bass");
		System.loadLibrary("Welneria");
	}
	
	public static native void KeyDow2(int keyCode, boolean pressed);
	
	/**
	 * Reads the count from meta-data jsClassesNum, 0 if absent, then instantiates each named class
	 * with its no-argument constructor. A non-numeric count throws NumberFormatException out of
	 * onCreate, while a reflection failure only logs and skips that class.
	 */
	private void createHelpers() {
		String className;
		int clsCount = 0;
		Object clsCountObj = getApplicationObject("jsClassesNum");
		if (clsCountObj != null)
			clsCount = Integer.parseInt(clsCountObj.toString());
		for (int i = 0; i < clsCount; i++) {
			className = getClassName(i);
			// The null check below never fails after this concatenation; a missing entry becomes
			// "com.welneria.helpers.null" and is skipped by the catch.
			className = "com.welneria.helpers."+className;
			if (className != null) {
				try {
					@SuppressWarnings("rawtypes")
					Class cls = Class.forName(className);
					@SuppressWarnings({ "unchecked" })
					BasicHelper instance = (BasicHelper) cls.newInstance();
					mHelpers.add(instance);
				} catch (Exception e) {
					Log.w(TAG, "createHelpers: Class not found: " + className);
				}
			}
		}
	}
	
	/**
	 * Reads one manifest meta-data value for this package; returns null when the key is absent or
	 * the package lookup fails.
	 */
	private Object getApplicationObject(String key) {
		Object val = null;
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			val = ai.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return val;
	}
	
	/**
	 * Maps the zero-based index to a one-based key, so index 0 reads jsClass1.
	 */
	private String getClassName(int index) {
		String className = null;
		Object classNameTmp = getApplicationObject("jsClass"+(index+1));
		if (classNameTmp != null)
			className = classNameTmp.toString();
		return className;
	}
	
	/**
	 * Each helper's entries are read under its own class name, without this package, so a class
	 * skipped in createHelpers does not shift later helpers onto its parameters.
	 */
	private void initHelpers() {
		String className, resourceString1, resourceString2 = null;
		String[] resourceSArr;
		for (int i = 0, size = mHelpers.size(); i < size; i++) {
			// Strips the package prefix, so com.welneria.helpers.Foo becomes Foo and its keys are
			// Foo.param1, Foo.resource1 and so on.
			className = mHelpers.get(i).getClass().getName().substring("com.welneria.helpers.".length());
			if (className != null) {
				int paramIdx = 1;
				Object par;
				JSONObject paramMap = new JSONObject();
				// Scans Foo.param1, Foo.param2 and onward, stopping at the first missing index, so
				// a gap hides every later entry. Each value must split on = into exactly two
				// parts: lang=en gives {lang: en}, while a=b=c or plain text is dropped.
				do {
					resourceString1 = className+".param"+paramIdx;
					par = getApplicationObject(resourceString1);
					if (par != null) {
						try {
							resourceString2 = par.toString();
							resourceSArr = resourceString2.split("=");
							if (resourceSArr.length == 2)
								paramMap.put(resourceSArr[0], resourceSArr[1]);
						} catch (Exception e) {
							Log.w(TAG, "Invalid initHelpers params:"+resourceString2);
						}
					}
					paramIdx++;
				} while (par != null);
				// Each helper gets its parameters before its resources.
				mHelpers.get(i).init(this, paramMap);
				
				int idx = 1;
				JSONObject resourceMap = new JSONObject();
				// Entries are written type=name, so drawable=icon calls getIdentifier("icon",
				// "drawable", package) and stores the id under resource1; an unknown name yields
				// 0, which is still stored.
				do {
					resourceString1 = className+".resource"+idx;
					par = getApplicationObject(resourceString1);
					if (par != null) {
						try {
							Log.i(TAG, "resourceString1: "+resourceString1);
							resourceString2 = par.toString();
							Log.i(TAG, "resourceString2: "+resourceString2);
							resourceSArr = resourceString2.split("=");
							Log.i(TAG, "resourceString3: "+resourceSArr.length);
							if (resourceSArr.length == 2) {
								int res = getResources().getIdentifier(resourceSArr[1], resourceSArr[0], getPackageName());
								Log.i(TAG, "resourceString4: "+res);
								resourceMap.put("resource"+idx, res);
							}
						} catch (Exception e) {
							Log.w(TAG, "Invalid initHelpers resources:"+resourceString2);
						}
					}
					idx++;
				} while (par != null);
				mHelpers.get(i).initResources(this, resourceMap);
			}
		}
	}
	/**
	 * Builds a zero-size, invisible EditText that stays in the content view to receive
	 * soft-keyboard input; IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening a full-screen
	 * editor in landscape.
	 */
	void CreateTextEdit(Activity a)
	{
		Log.e(TAG,"Activity = " + mActivity);
		
		Log.e(TAG, "CreateTextEdit");
		mTextEdit = new EditText(a);
		mTextEdit.setText("");
		FrameLayout.LayoutParams frp = new FrameLayout.LayoutParams(0, 0);
		mTextEdit.setLayoutParams(frp);
		mTextEdit.setVisibility(View.INVISIBLE);
		
		mTextEdit.addTextChangedListener(watcher);
		mTextEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		mTextEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		a.addContentView(mTextEdit,frp);
	}
	/**
	 * Uses am, so it must not run before onCreate sets it; returns whether the system granted the
	 * release.
	 */
	public boolean 	abandonAudioFocus() {
        Log.d(TAG, "abandonAudioFocus()");
        return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == am.abandonAudioFocus(this));
    }
	
	/**
	 * Every helper sees the result because |= does not stop early; super runs only if none
	 * reported handling it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean result = false;
		for (int i = 0, size = mHelpers.size(); i < size; i++)
			result |= mHelpers.get(i).onActivityResult(this, requestCode, resultCode, data);
		if (!result)
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A gain requests focus again and stores the outcome; each kind of loss gives focus up.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.d(TAG, "AUDIOFOCUS_GAIN");
                mHasAudioFocus = requestAudioFocus();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                Log.d(TAG, "AUDIOFOCUS_LOSS");
                abandonAudioFocus();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
                abandonAudioFocus();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.d(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                abandonAudioFocus();
                break;

            default:
                Log.d(TAG, "Unrecognized audio focus change");
                break;
        }
	}
	
	/**
	 * Unlike onActivityResult, this stops at the first helper that returns true and uses the
	 * default back action only when none does.
	 */
	@Override
	public void onBackPressed() {
		boolean result = false;
		for (int i = 0, size = mHelpers.size(); i < size && !result; i++)
			result = mHelpers.get(i).onBackPressed();
		
		if (!result)
			super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Tags are set before the helpers run, so logging through CommonHelper and HTTPHelper uses
		// this class name.
		HTTPHelper.setTag(getClass().getName());
		CommonHelper.setTag(getClass().getName());
		createHelpers();
		initHelpers();
        // am must be set before requestAudioFocus, which dereferences it.
        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        mHasAudioFocus = requestAudioFocus();
        
        // Set before CreateTextEdit, which logs it.
        mActivity = this;
        CreateTextEdit(JSNativeActivity.this);
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, "Destory");
		super.onDestroy();
		
		// Helpers are told after the platform's onDestroy; clearing mTextEdit afterwards drops the
		// static reference to this activity's view.
		for (int i = 0, size = mHelpers.size(); i < size; i++)
			mHelpers.get(i).onDestroy(this);
		abandonAudioFocus();
		mTextEdit = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		for (int i = 0, size = mHelpers.size(); i < size; i++)
			mHelpers.get(i).onPause(this);
		// Focus is released on every pause and requested again in onResume.
		abandonAudioFocus();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		for (int i = 0, size = mHelpers.size(); i < size; i++)
			mHelpers.get(i).onResume(this);
		mHasAudioFocus = requestAudioFocus();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		for (int i = 0, size = mHelpers.size(); i < size; i++)
			mHelpers.get(i).onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		for (int i = 0, size = mHelpers.size(); i < size; i++)
			mHelpers.get(i).onStop(this);
	}
	
	public boolean requestAudioFocus() {
        int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        boolean granted = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result);
        
        Log.d(TAG, "requestAudioFocus(): "+granted);
        
        return granted;
    }
	/**
	 * Removes the shared watcher and clears m_enable_text_watcher while setText runs, so this
	 * change is not reported as typing. textOld records the text and the cursor moves to its end,
	 * so "abc" puts it at 3. Needs mTextEdit, so it throws NullPointerException after onDestroy.
	 */
	public void setTextInTW (String mText){
		Log.e(TAG,"Activity = " + mActivity);
		Log.e(TAG,"setTextInTW {" + mText + "}");
		textOld = mText;
		m_enable_text_watcher = false;
		Log.e(TAG,"mTextEdit = " + mTextEdit);
		mTextEdit.removeTextChangedListener(watcher);
		
		mTextEdit.setText(mText);
		
		mTextEdit.setSelection(mTextEdit.getText().length());
		
		mTextEdit.addTextChangedListener(watcher);
		m_enable_text_watcher = true;
	}
	
	/**
	 * Showing makes the EditText visible, brings it to the front and focuses it before forcing the
	 * soft keyboard; hiding reverses this and makes the decor view focusable.
	 */
	public void showKeyboard(boolean state) {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (state) {
			mTextEdit.setVisibility(View.VISIBLE);
			mTextEdit.bringToFront();
			mTextEdit.requestFocus();
			imm.showSoftInput(mTextEdit, InputMethodManager.SHOW_FORCED);
		} else {
			mTextEdit.setVisibility(View.INVISIBLE);
			mTextEdit.clearFocus();
			imm.hideSoftInputFromWindow(mTextEdit.getWindowToken(),0);
			getWindow().getDecorView().setFocusable(true);
        }
	}

}
