/*
 * Runnable that starts an HttpRequestTask posting body to url, carrying the callback id and three
 * arguments through to the result callback.
 */
package unnamed;

public final class PostRequestRunnable implements Runnable {
	final long callbackId;
	final long callbackArg1;
	final long callbackArg2;
	final long callbackArg3;
	final String url;
	final String body;

	public PostRequestRunnable(long callbackId, long callbackArg1,
	                           long callbackArg2, long callbackArg3, String url, String body) {
		this.callbackId = callbackId;
		this.callbackArg1 = callbackArg1;
		this.callbackArg2 = callbackArg2;
		this.callbackArg3 = callbackArg3;
		this.url = url;
		this.body = body;
	}

	@Override
	public void run() {
		final HttpRequestTask request = new HttpRequestTask(callbackId, callbackArg1,
		                                              callbackArg2, callbackArg3);

		// Any non-null body, even an empty one, makes httpRequest send a POST; a null body would
		// send GET.
		request.execute(url, body);
	}
}
