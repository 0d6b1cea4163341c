/*
 * Runnable that, when run, asks the stored activity to view its stored string, parsed as a Uri,
 * through a plain ACTION_VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class OpenUrlRunnable implements Runnable {
	final String url;
	final Activity activity;

	public OpenUrlRunnable(String url, Activity activity) {
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
