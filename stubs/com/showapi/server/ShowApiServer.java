// Stand-in for ShowAPI's news server (route 582-2, the news list by channel): a small HTTP server on
// 127.0.0.1 that answers a form POST (typeId, page; key, showapi_appid, showapi_timestamp and
// showapi_sign are ignored) with the items of that typeId from a data file, 20 a page, page from 1,
// in ShowAPI's envelope. The data file is a JSON array of items (news.json beside this file is a sample).
// Run: java -cp <android-all jar for org.json>:<classes> com.showapi.server.ShowApiServer <port> <data file>
package com.showapi.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ShowApiServer {

	private static final int PAGE_SIZE = 20;

	/** Starts the server on the port (0: any free one) serving the data file; returns it running. */
	public static HttpServer start(int port, File dataFile) throws IOException, JSONException {
		final JSONArray items = new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/582-2", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] answer;
				try {
					Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
					answer = page(items, Integer.parseInt(form.get("typeId")), Integer.parseInt(form.get("page")))
							.toString().getBytes(StandardCharsets.UTF_8);
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static JSONObject page(JSONArray items, int typeId, int page) throws JSONException {
		JSONArray all = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getInt("typeId") == typeId) all.put(items.getJSONObject(i));
		}
		JSONArray content = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.length() && i < page * PAGE_SIZE; i++) {
			content.put(all.get(i));
		}
		JSONObject pagebean = new JSONObject();
		pagebean.put("allNum", all.length());
		pagebean.put("allPages", (all.length() + PAGE_SIZE - 1) / PAGE_SIZE);
		pagebean.put("currentPage", page);
		pagebean.put("maxResult", PAGE_SIZE);
		pagebean.put("contentlist", content);
		JSONObject body = new JSONObject();
		body.put("pagebean", pagebean);
		JSONObject answer = new JSONObject();
		answer.put("showapi_res_code", 0);
		answer.put("showapi_res_error", "");
		answer.put("showapi_res_body", body);
		return answer;
	}

	/** args: port, data file. */
	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ShowAPI stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/582-2");
	}
}
