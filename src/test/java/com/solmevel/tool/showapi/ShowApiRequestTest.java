/*
 * Checks that ShowApiRequest posts its form with the app id, a 14-digit timestamp and an MD5 sign.
 * An HttpServer on a free loopback port decodes the posted form into a sorted map. The request
 * posts three text paras to it, and the test waits for the success callback before stopping the
 * server. It then recomputes the sign from the paras that arrived and compares it with the posted
 * one.
 */
package com.solmevel.tool.showapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmevel.Waits;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** ShowAPI's protocol: the posted paras carry the app id, a timestamp and the md5 sign. */
@RunWith(RobolectricTestRunner.class)
public class ShowApiRequestTest {

	@Test
	public void postSignsSortedParasWithSecret() throws Exception {
		final Map<String, String> form = new TreeMap<String, String>();
		// Port 0 lets the system pick a free port; the real one is read back through getAddress
		// when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/582-2", exchange -> {
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				// A limit of 2 keeps any '=' inside a value, and a pair with no '=' is stored with
				// an empty value.
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
			}
			// A length of -1 sends the 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		// The anonymous handler cannot assign a captured local, so it sets the flag through this
		// one-element array.
		final boolean[] answered = { false };
		try {
			new ShowApiRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/582-2", "1234", "s3cret")
					.setResponseHandler(new AsyncHttpResponseHandler() {
						public void onSuccess(int code, Header[] headers, byte[] body) {
							answered[0] = true;
						}

						public void onFailure(int code, Header[] headers, byte[] body, Throwable e) {
						}
					}).addTextPara("typeId", "0").addTextPara("key", "").addTextPara("page", "20").post();
			Waits.until(() -> answered[0]);
		} finally {
			server.stop(0);
		}
		assertEquals("1234", form.get("showapi_appid"));
		assertTrue(form.get("showapi_timestamp").matches("\\d{14}"));
		// The sign is taken out first because it is not part of the text it signs; the TreeMap
		// keeps the remaining paras in key order.
		String sign = form.remove("showapi_sign");
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			signed.append(e.getKey()).append(e.getValue());
		}
		// Keys and values are joined in key order, then the secret is appended: paras a=1 and b=2
		// would give the text a1b2s3cret.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "s3cret").getBytes(StandardCharsets.UTF_8));
		// %032x prints the digest, read as an unsigned number, as 32 lowercase hex digits, so
		// leading zero bytes still show as zeros.
		assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
	}
}
