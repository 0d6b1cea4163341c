/*
 * Runnable that passes the text fixed at construction to the activity's setTextInTW when run.
 */
package unnamed;

import com.welneria.helpers.JSNativeActivity;

public final class SetTextRunnable implements Runnable {
	final JSNativeActivity activity;
	final String text;

	public SetTextRunnable(JSNativeActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.setTextInTW(text);
	}
}
