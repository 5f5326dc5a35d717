/*
 * Robolectric tests of Utils' web request and network status. The request test serves a local HTTP
 * endpoint and checks the URL the request asks for, with DEVUUID replaced by Utils.Android_ID and
 * an MD5 security_hash added. It also checks the body handed back through the RequestEnded report,
 * then a run with id -1 and one after the server has stopped. The reports come from another
 * thread, so reportsOnceThere polls before reading them.
 */
package com.dorrebex.sog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dorrebex.sog.natives.Utils;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@After
	public void release() {
		Console.release();
	}

	private static List<String> reportsOnceThere() throws InterruptedException {
		Console.await(() -> !Console.reports().isEmpty());
		return Console.reports();
	}

	@Test
	public void webRequestSendsDeviceIdAndHashAndHandsTheBodyBack() throws Exception {
		// Port 0 lets the system pick a free port, which the URL then reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		List<String> asked = new CopyOnWriteArrayList<>();
		server.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			byte[] body = "score=12".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/scores?player=DEVUUID";
		// a device id whose hash has a byte below 0x10, which the hex keeps with its leading zero
		String hash = "";
		// The loop tries device0, device1 and so on while every even-position hex digit is
		// nonzero, and stops at the first hash with a byte whose high digit is 0.
		for (int n = 0; hash.matches("([1-9a-f].)*"); ++n) {
			Utils.Android_ID = "device" + n;
			// The hash covers the whole URL after DEVUUID is replaced, query included, so it
			// changes with the device id.
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.replace("DEVUUID", Utils.Android_ID).getBytes());
			hash = String.format("%032x", new BigInteger(1, digest));
		}
		Console.capture();
		Utils.StartAsyncHttpRequest(url, 7);
		assertEquals(List.of("AsyncHttpRequest.RequestEnded(response=\"score=12\", id=7)"), reportsOnceThere());
		assertEquals(List.of("/scores?player=" + Utils.Android_ID + "&security_hash=" + hash), asked);

		// Run directly with id -1, the request still reaches the server, so asked grows to 2, but
		// no RequestEnded is printed.
		new AsyncHttpRequest(url, -1).run();
		assertEquals(2, asked.size());
		assertEquals(1, Console.reports().size());
		server.stop(0);
		Console.capture();
		Utils.StartAsyncHttpRequest(url, 8);
		// With the server stopped, the request still reports, with an empty response.
		assertEquals(List.of("AsyncHttpRequest.RequestEnded(response=\"\", id=8)"), reportsOnceThere());
	}

	@Test
	public void networkStatusIsWifiElseKnownMobileElseNone() {
		SOGActivity activity = Start.launch().get();
		// A launched test device has wifi on, which gives status 2.
		assertEquals(2, Utils.GetNetworkStatus());
		((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		// With wifi off, a known mobile network type such as LTE gives 1.
		assertEquals(1, Utils.GetNetworkStatus());
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
		// With wifi off and an unknown network type, the status is 0.
		assertEquals(0, Utils.GetNetworkStatus());
	}
}
