/*
 * Runs one HTTP GET or POST off the main thread and hands the response bytes to
 * HTTPHelper.requestCB with the four callback values given at construction. doInBackground takes
 * the URL and an optional body, httpRequest performs the request, and onPostExecute forwards the
 * result through onResult. Any failure yields null, so the callback is skipped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.welneria.helpers.HTTPHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpRequestTask extends AsyncTask<String, Void, byte[]> {
	private long callbackId = 0;
	private long callbackArg1 = 0L;
	private long callbackArg2 = 0L;
	private long callbackArg3 = 0L;

	public HttpRequestTask(long callbackId, long callbackArg1,
	                       long callbackArg2, long callbackArg3)
	{
		this.callbackId = callbackId;
		this.callbackArg1 = callbackArg1;
		this.callbackArg2 = callbackArg2;
		this.callbackArg3 = callbackArg3;
	}

	/**
	 * Sets process-wide defaults for every later HttpsURLConnection, a TLS context and host name
	 * verifier that both defer to the platform's; a failure to build the context is only printed.
	 */
	private static void installCertificateChecks() {
		// Create a trust manager that checks server certificates against the platform's trusted ones
		TrustManager[] trustManagers = new TrustManager[] {new PlatformTrustManager()};

		try {
			// Install the trust manager, and a host name verifier that asks the platform's
			HttpsURLConnection.setDefaultHostnameVerifier(new PlatformHostnameVerifier());
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustManagers, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("DefaultLocale")
	private byte[] httpRequest(String urlString, String body)
	throws IOException {
		InputStream in = null;
		HttpURLConnection conn = null;
		byte[] output = null;

		try {
			URL url = new URL(urlString);
			boolean HTTPS = url.getProtocol().toLowerCase().equals("https");

			// A null body selects GET; any non-null body, even an empty one, selects POST.
			boolean POST = body != null;

			if (HTTPS)
			{
				// Defaults must be set before openConnection, because a new HttpsURLConnection
				// takes the default socket factory and verifier when it is created.
				installCertificateChecks();
				conn = (HttpsURLConnection) url.openConnection();
			}
			else
			{
				conn = (HttpURLConnection) url.openConnection();
			}

			// Three seconds for connecting and for each read wait; a timeout is caught below and
			// yields null.
			conn.setReadTimeout(3000 /* milliseconds */);
			conn.setConnectTimeout(3000 /* milliseconds */);
			conn.setRequestMethod(POST ?  "POST" : "GET");
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Accept-Encoding", "identity");

			if (POST)
			{
				// Byte length in the default charset, e.g. body "a=1" gives "3"; the same encoding
				// is written below, so both agree.
				conn.setRequestProperty("Content-Length", "" + body.getBytes().length);
				conn.setDoOutput(true);

				DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
				wr.write(body.getBytes());
				wr.flush();
				wr.close();
			}

			// Starts the query
			conn.connect();
			// This is -1 when the header is absent; 0 returns an empty array, which is not null
			// and so still reaches the callback.
			int len = conn.getContentLength();

			if(len == 0) return new byte[] {};

			in = conn.getInputStream();
			// len is -1 when the server gives no Content-Length
			ByteArrayOutputStream bs = new ByteArrayOutputStream(Math.max(len, 0));

			// Reads 4096-byte chunks until end of stream, so bodies without a Content-Length are
			// read in full.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bs.write(buffer, 0, n);
			}

			output = bs.toByteArray();
		} catch(Exception exc) {
			// Covers bad URLs, timeouts and error statuses, which make getInputStream throw;
			// output stays null.
			Log.e(HTTPHelper.TAG, "doGetPost exception: " + exc.toString());
		}
		finally {
			// close can itself throw IOException, which leaves this method and is swallowed in
			// doInBackground.
			if(in != null)in.close();
		}

		return output;
	}

	protected void onResult(byte[] result) {
		if(result != null)
			HTTPHelper.requestCB(result, callbackId, callbackArg1, callbackArg2, callbackArg3);
	}

	@Override
	protected byte[] doInBackground(String... params) {
		byte[] result = null;
		
		try {
			// params[0] is the URL and params[1] the body or null; both runnables pass exactly two
			// values.
			result = httpRequest(params[0], params[1]);
		} catch (IOException e) {

		}

		return result;
	}

	protected void onPostExecute(byte[] result) {
		onResult(result);
	}
}
