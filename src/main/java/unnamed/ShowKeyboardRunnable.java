/*
 * Shows or hides the soft keyboard for the activity's decor view according to the flag, then logs
 * the choice.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welneria.helpers.CommonHelper;
import com.welneria.helpers.JSNativeActivity;

public final class ShowKeyboardRunnable implements Runnable {
	final JSNativeActivity activity;
	final boolean show;

	public ShowKeyboardRunnable(JSNativeActivity activity, boolean show) {
	    this.activity = activity;
	    this.show = show;
	}

	@Override
	public void run() {
	View view = activity.getWindow().getDecorView();
	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    
	if (show) {
	  // showSoftInput returns false when the request is not accepted, and then a toggle is tried.
	  if (!imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
	    // As a last resort, toggle the soft keyboard
	    imm.toggleSoftInput(0, 0);
	  }

	  imm.showSoftInput(view, 0);
	} else {
	  // Hiding uses the decor view's window token, so it closes a keyboard opened for this window.
	  imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	Log.i(CommonHelper.TAG, "showKeyboard: " + show);
	}
}
