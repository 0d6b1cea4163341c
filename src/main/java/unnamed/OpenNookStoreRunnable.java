/*
 * Runnable that, when run, starts an activity for the shop-details action, passing its stored
 * string unchanged as the product_details_ean extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class OpenNookStoreRunnable implements Runnable {
	final String url;
	final Activity activity;

	public OpenNookStoreRunnable(String url, Activity activity) {
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent("com.bn.sdk.shop.details");
		intent.putExtra("product_details_ean", url);
		activity.startActivity(intent);
	}
}
