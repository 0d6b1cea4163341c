/*
 * Runnable that, when run, starts an ACTION_SEND intent of type message/rfc822 that carries one
 * recipient, a subject and a body, so a mail composer opens already filled in. All values are
 * fixed at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class SendMailRunnable implements Runnable {
	final String recipient;
	final String subject;
	final String message;
	final Activity activity;

	public SendMailRunnable(String recipient, String subject, String message, Activity activity) {
		this.recipient = recipient;
		this.subject = subject;
		this.message = message;
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { recipient });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		activity.startActivity(intent);
	}
}
