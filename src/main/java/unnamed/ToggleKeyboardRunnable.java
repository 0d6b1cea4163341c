/*
 * Runnable that calls the stored activity's showKeyboard with the flag fixed at construction.
 */
package unnamed;

import com.welneria.helpers.JSNativeActivity;

public final class ToggleKeyboardRunnable implements Runnable {
	final JSNativeActivity activity;
	final boolean show;

	public ToggleKeyboardRunnable(JSNativeActivity activity, boolean show) {
	    this.activity = activity;
	    this.show = show;
	}

	@Override
	public void run() {
		activity.showKeyboard(show);
	}
}
