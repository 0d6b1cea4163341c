/*
 * Runnable that starts an HttpRequestTask for a GET, carrying the callback id and three arguments
 * through to the result callback.
 */
package unnamed;

public final class GetRequestRunnable implements Runnable {
  final long callbackId;
  final long callbackArg1;
  final long callbackArg2;
  final long callbackArg3;
  final String url;

  public GetRequestRunnable(long callbackId, long callbackArg1,
      long callbackArg2, long callbackArg3, String url) {
    this.callbackId = callbackId;
    this.callbackArg1 = callbackArg1;
    this.callbackArg2 = callbackArg2;
    this.callbackArg3 = callbackArg3;
    this.url = url;
  }

  @Override
  public void run() {
    HttpRequestTask request = new HttpRequestTask(callbackId, callbackArg1,
        callbackArg2, callbackArg3);

    // The null body is what makes httpRequest choose GET.
    request.execute(url, null);
  }
}
