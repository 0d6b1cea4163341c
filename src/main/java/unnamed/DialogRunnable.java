/*
 * Builds and shows a modal alert with the stored title and message and a single OK button that
 * dismisses it, then logs both strings.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.welneria.helpers.CommonHelper;

public final class DialogRunnable implements Runnable {
	final Activity activity;
	final String title;
	final String message;

	public DialogRunnable(Activity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogDismissListener(this));
		// Not cancelable, so Back or a touch outside cannot close it; only OK does.
		builder.setCancelable(false);
		builder.create().show();

		Log.i(CommonHelper.TAG, "showDialog title: " + title + " message: " + message);
	}
}
