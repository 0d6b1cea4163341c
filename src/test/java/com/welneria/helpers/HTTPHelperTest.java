/*
 * Tests HTTPHelper's GET and POST calls against a server started for each test, first over plain
 * HTTP and, where a test switches, over HTTPS with a certificate made by keytool. The server
 * records each request's method, URI and body in received and answers "got-" plus the method. A
 * successful answer reaches the engine as a requestCB entry that carries the four numbers passed
 * with the request. Because the result arrives asynchronously, awaitLog polls the main looper and
 * the log. The refused cases check that a closed port, an untrusted certificate and a certificate
 * for another name each end in a logged exception and no callback.
 */
package com.welneria.helpers;

import static com.welneria.helpers.LaunchTest.engineCalls;
import static com.welneria.helpers.LaunchTest.launchGame;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The requests go to a server that the test runs on this machine's loopback address. */
@RunWith(RobolectricTestRunner.class)
public class HTTPHelperTest {
	/**
	 * Holds the key stores written by serveHttps; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The server in use. serveHttps replaces it, and stopServer stops whichever one is current.
	 */
	private HttpServer server;
	/**
	 * Synchronized because the server's handler adds entries on its own thread while the test
	 * thread reads them.
	 */
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which the tests read back through getAddress.
		serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
	}

	private void serve(HttpServer server) {
		this.server = server;
		server.createContext("/", exchange -> {
			// Method, URI and body are joined by spaces, so a GET with no body ends in a space, as
			// in "GET /score?level=2 ".
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), UTF_8));
			byte[] answer = ("got-" + exchange.getRequestMethod()).getBytes(UTF_8);
			// A GET is answered in chunks, with no Content-Length
			exchange.sendResponseHeaders(200, exchange.getRequestMethod().equals("GET") ? 0 : answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	/** Serves HTTPS instead, with a self-signed certificate for the given name; returns its key store. */
	private File serveHttps(String name) throws Exception {
		// The plain server is stopped first, and the HTTPS server binds a new free port.
		server.stop(0);
		File keys = new File(folder.getRoot(), name.replace(':', '-') + ".p12");
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(),
				"-storepass", "secret", "-alias", "server", "-dname", "CN=server", "-ext", "san=" + name, "-keyalg", "RSA")
				.inheritIO().start().waitFor();
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(keys), "secret".toCharArray());
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// The same password opens both the store and its key.
		keyManagers.init(store, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Null trust managers and a null random source select the JDK defaults.
		context.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		serve(https);
		return keys;
	}

	/** Makes the certificate in the key store the only one that the device trusts. */
	private static void trust(File keys) {
		System.setProperty("javax.net.ssl.trustStore", keys.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Clearing the trust properties keeps one test's trusted certificate from carrying over to
		// the next.
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
	}

	/** Runs the main looper, where the request's result arrives, until a log message holds the text. */
	private static void awaitLog(String text) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds. If the text never appears, the method
		// returns silently and the asserts that follow fail instead.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogs())
				if (item.msg.contains(text))
					return;
			Thread.sleep(20);
		}
	}

	@Test
	public void getAndPostReachTheServerAndTheAnswerReachesTheEngine() throws Exception {
		launchGame();
		// The port is read from the running server because it was chosen at bind time.
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/score";
		HTTPHelper.httpGet(url + "?level=2", 1, 2, 3, 4);
		awaitLog("requestCB got-GET");
		// The non-ASCII character checks that the body arrives on the server as the same UTF-8
		// text.
		HTTPHelper.httpPost(url, "points=40&player=Zoë", 5, 6, 7, 8);
		awaitLog("requestCB got-POST");
		assertEquals(asList("GET /score?level=2 ", "POST /score points=40&player=Zoë"), received);
		// The GET answer was chunked and the POST answer had a length, so both kinds of framing
		// reach the engine with their four numbers.
		assertEquals(asList("requestCB got-GET 1 2 3 4", "requestCB got-POST 5 6 7 8"), engineCalls());
	}

	/** Requests the address and waits for its failure; nothing reaches the engine or the server. */
	private void refused(String url) throws Exception {
		HTTPHelper.httpGet(url, 1, 2, 3, 4);
		awaitLog("doGetPost exception");
		// One more idle runs anything still queued after the exception was logged, so a late
		// callback would show up in engineCalls.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(engineCalls().isEmpty());
		assertTrue(received.isEmpty());
		// Clearing the log makes the next refused call wait for its own exception instead of
		// finding this one.
		ShadowLog.clear();
	}

	@Test
	public void aFailedOrRefusedRequestCallsNothingBack() throws Exception {
		launchGame();
		int port = server.getAddress().getPort();
		// Stopping the server leaves nothing listening on the port, so the connection is refused.
		server.stop(0);
		refused("http://127.0.0.1:" + port + "/");

		serveHttps("ip:127.0.0.1");
		// The certificate matches the address but is not trusted yet.
		refused("https://127.0.0.1:" + server.getAddress().getPort() + "/untrusted");
		// This certificate is now trusted, but it is issued for the name elsewhere and does not
		// match 127.0.0.1.
		trust(serveHttps("dns:elsewhere"));
		refused("https://127.0.0.1:" + server.getAddress().getPort() + "/misnamed");
	}

	@Test
	public void anHttpsRequestReachesATrustedServerForItsAddress() throws Exception {
		// Trust is set before the game launches, and the certificate names the very address being
		// requested.
		trust(serveHttps("ip:127.0.0.1"));
		launchGame();
		HTTPHelper.httpGet("https://127.0.0.1:" + server.getAddress().getPort() + "/secure", 1, 2, 3, 4);
		awaitLog("requestCB got-GET");
		assertEquals(asList("GET /secure "), received);
		assertEquals(asList("requestCB got-GET 1 2 3 4"), engineCalls());
	}
}
