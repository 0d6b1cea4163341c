/*
 * Starts HTTP GET and POST requests by posting runnables to a Handler on the main looper, handing
 * each the URL, the optional body and four long callback values. requestCB is a native method
 * taking response bytes plus four longs of the same names.
 */
package com.welneria.helpers;

import android.os.Handler;
import android.os.Looper;

import unnamed.GetRequestRunnable;
import unnamed.PostRequestRunnable;

public class HTTPHelper {
	public static String TAG = "HTTPHelper";

	private static Handler handler = new Handler(Looper.getMainLooper());
	public static void setTag(String TAG) {
		HTTPHelper.TAG = TAG;
	}
	
	public static native void requestCB(byte[] response, long cbF, long cbL, long cbTH, long cbTK);

	public static void httpGet(String urlString, long cbF, long cbL, long cbTH, long cbTK) {
		handler.post(new GetRequestRunnable(cbF, cbL, cbTH, cbTK, urlString));
  }

	public static void httpPost(String urlString, String postString, long cbF, long cbL, long cbTH, long cbTK) {
		handler.post(new PostRequestRunnable(cbF, cbL, cbTH, cbTK, urlString, postString));
  }
	
}
