/*
 * Tests rNet's network check and its two background downloads. A local HTTP server serves a 3 by 2
 * PNG at /image.png and answers 404 with no body for any other path. The handler counts messages,
 * and awaitSignal waits for exactly one. Network state comes from the ConnectivityManager shadow,
 * filled with NetworkInfo objects built by network().
 */
package com.ixratix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class rNetTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Activity activity;
	private HttpServer server;
	private String base;
	private byte[] png;
	/**
	 * Changed only by the handler on the main looper, which runs on the test thread itself when
	 * idled, so no locking is needed.
	 */
	private int signals;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			signals++;
		}
	};

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank image is enough, since only its 3 by 2 size and its exact bytes are checked.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		png = out.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/image.png");
			// A length of -1 sends the headers with no body, so other paths answer an empty 404.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			if (found) exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Lets the download's background thread finish and its result reach the main looper. */
	private void awaitSignal() throws InterruptedException {
		// Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
		// time so a posted message gets handled. Afterwards exactly one message must have come.
		for (int i = 0; i < 500 && signals == 0; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, signals);
	}

	/** A network as the platform reports it, with its type name. */
	private static NetworkInfo network(int type, String typeName, boolean connected) {
		// Subtype 0 and available true, with both the detailed and the plain state following the
		// connected flag.
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// The factory takes no type name, so it is set directly, making getTypeName report WIFI,
		// MOBILE or ETHERNET.
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		return info;
	}

	@Test
	public void networkConnectedOnlyForConnectedWifiOrMobile() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", false));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		cm.setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", true));
		// A connected ethernet network alone does not count, so with wifi and mobile both down the
		// check is false.
		assertFalse(rNet.isNetworkConnected(activity));

		// Either mobile or wifi connected on its own makes the check true.
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
		assertTrue(rNet.isNetworkConnected(activity));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", true));
		assertTrue(rNet.isNetworkConnected(activity));
	}

	@Test
	public void bitmapDownloadSetsImageAndSignals() throws Exception {
		rNet net = new rNet();
		ImageView view = new ImageView(activity);
		net.GetBitmapFromUrl(base + "/image.png", view, handler);
		awaitSignal();

		Bitmap bitmap = net.getDownloadedBitmap();
		assertEquals(3, bitmap.getWidth());
		assertEquals(2, bitmap.getHeight());
		// The same Bitmap object is both kept by rNet and set on the view.
		assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	@Test
	public void fileDownloadWritesBytesAndSignals() throws Exception {
		File target = new File(folder.getRoot(), "copy.png");
		new rNet().GetFileFromUrl(base + "/image.png", target.getPath(), handler);
		awaitSignal();
		// The file holds exactly the served PNG bytes.
		assertArrayEquals(png, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void fileDownloadAnswering404LeavesEmptyFileAndSignals() throws Exception {
		File target = new File(folder.getRoot(), "missing.png");
		new rNet().GetFileFromUrl(base + "/missing.png", target.getPath(), handler);
		awaitSignal();
		// A 404 still creates the target file, leaves it empty and sends one signal.
		assertTrue(target.exists());
		assertEquals(0, target.length());
	}
}
