/*
 * Drives rLoader against a local HTTP server that records the method, Content-Type, Cookie header
 * and body of the last request, and always answers "ok\nsecond". Each test builds a loader for one
 * request kind and runs it through run(). It then compares what the server saw with the message
 * text delivered to the handler. The expected texts show that post, put and multipart replies come
 * back with a newline after each line, while GET and JSON posts return the body unchanged.
 */
package com.ixratix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixratix.io.rFile;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class rLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String url;
	/**
	 * These are written on the server's thread and read on the test thread, hence volatile.
	 */
	private volatile String method, contentType, cookie, body;
	private Bundle received;

	/**
	 * Keeps the Bundle of the last message, where the loader's result text is stored under the key
	 * "message".
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received = msg.getData();
		}
	};

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			cookie = exchange.getRequestHeaders().getFirst("Cookie");
			// ISO-8859-1 maps each byte to one char, so multipart bytes compare exactly as text.
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			byte[] reply = "ok\nsecond".getBytes(StandardCharsets.ISO_8859_1);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * The loader is a thread: join waits for the request to end, and idling the main looper then
	 * delivers the message it posted. Returns null when no message came.
	 */
	private String run(rLoader loader) throws InterruptedException {
		loader.start();
		loader.join();
		ShadowLooper.idleMainLooper();
		return received == null ? null : received.getString("message");
	}

	private rFile file(String name, String content, String param) throws Exception {
		File f = folder.newFile(name);
		Files.write(f.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
		return new rFile(f, "text/plain", name, param);
	}

	/**
	 * Builds the expected part text for one file from the field name on: field and file name,
	 * text/plain type, binary transfer encoding, a blank line and the content.
	 */
	private static String filePart(String field, String name, String content) {
		return "name=\"" + field + "\"; filename=\"" + name + "\"\r\nContent-Type: text/plain\r\nContent-Transfer-Encoding: binary\r\n\r\n" + content + "\r\n";
	}

	@Test
	public void getReturnsBodyInCallersBundle() throws Exception {
		Bundle mine = new Bundle();
		mine.putString("own", "kept");

		assertEquals("ok\nsecond", run(new rLoader(url, handler, mine)));
		assertEquals("GET", method);
		// The loader puts its result into the caller's own Bundle rather than a new one, keeping
		// its other keys.
		assertSame(mine, received);
		assertEquals("kept", received.getString("own"));
	}

	@Test
	public void postSendsFormAndCookieAndEndsEachLine() throws Exception {
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("user", "ann"), new BasicNameValuePair("n", "2"));

		assertEquals("ok\nsecond\n", run(new rLoader(url, handler, null, rLoader.Http_type.post, form, "sid=42")));
		assertEquals("POST", method);
		// Form pairs are URL-encoded in list order.
		assertEquals("user=ann&n=2", body);
		assertEquals("sid=42", cookie);
	}

	@Test
	public void multipartSendsFieldsAndOneFile() throws Exception {
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("title", "report"));

		// A file whose param is empty is sent under the field name file.
		assertEquals("ok\nsecond\n", run(new rLoader(url, handler, null, rLoader.Http_type.multipart, form, file("a.txt", "alpha", ""))));
		assertTrue(contentType.startsWith("multipart/form-data"));
		assertTrue(body.contains("name=\"title\"\r\nContent-Type: text/plain; charset=ISO-8859-1\r\nContent-Transfer-Encoding: 8bit\r\n\r\nreport\r\n"));
		assertTrue(body.contains(filePart("file", "a.txt", "alpha")));
	}

	@Test
	public void multipartNamesListedFilesAndKeepsOwnParam() throws Exception {
		List<rFile> files = new ArrayList<rFile>(Arrays.asList(file("a.txt", "alpha", ""), file("b.txt", "beta", ""), file("c.txt", "gamma", "avatar")));

		run(new rLoader(url, handler, null, rLoader.Http_type.multipart, new ArrayList<NameValuePair>(), files));
		assertTrue(body.contains(filePart("file", "a.txt", "alpha")));
		// Files without their own field name become file and then file1, while a set param, avatar
		// here, is used as given.
		assertTrue(body.contains(filePart("file1", "b.txt", "beta")));
		assertTrue(body.contains(filePart("avatar", "c.txt", "gamma")));
	}

	@Test
	public void jsonPostsJsonText() throws Exception {
		assertEquals("ok\nsecond", run(new rLoader(url, handler, null, "{\"a\":1}")));
		assertEquals("POST", method);
		assertEquals("application/json", contentType);
		assertEquals("{\"a\":1}", body);
	}

	@Test
	public void putSendsJsonBodyFromCookieSlot() throws Exception {
		// For put, the last string argument, which is the cookie slot in the post form, carries
		// the JSON body.
		assertEquals("ok\nsecond\n", run(new rLoader(url, handler, null, rLoader.Http_type.put, null, "{\"b\":2}")));
		assertEquals("PUT", method);
		assertEquals("application/json", contentType);
		assertEquals("{\"b\":2}", body);
	}

	@Test
	public void pureUrlAndUrlOnlyConstructorSendGetSilently() throws Exception {
		assertNull(run(new rLoader(url, handler, null, rLoader.Http_type.pure_url, null, "")));
		assertEquals("GET", method);

		// Clearing method shows that the second request really reached the server.
		method = null;
		run(new rLoader(url));
		assertEquals("GET", method);
		assertNull(received);
	}

	@Test
	public void failedRequestDeliversExceptionText() throws Exception {
		int port;
		// Binding port 0 and then closing the socket yields a port with no listener. The
		// connection is refused, and the loader delivers the exception text.
		try (ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}

		String message = run(new rLoader("http://127.0.0.1:" + port + "/", handler));
		assertTrue(message, message.contains("refused"));
	}
}
