/*
 * Builder for a signed ShowAPI POST. Callers set the handler and add text parameters; post then
 * adds the app id and a timestamp, signs the whole map and sends it through one AsyncHttpClient
 * shared by all requests. The signature covers every parameter present when post runs, so
 * parameters must be added before post. The sign entry is added only after signing, so it is never
 * part of its own input.
 */
package com.solmevel.tool.showapi;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ShowAPI call: collects the text paras, signs them and POSTs them to the url; the answer
 * goes to the response handler.
 */
public class ShowApiRequest {

	private static AsyncHttpClient client = new AsyncHttpClient();
	private String url;
	private String appId;
	private String secret;
	private AsyncHttpResponseHandler responseHandler;
	/**
	 * HashMap order does not matter, because sign sorts the names.
	 */
	private Map<String, String> textMap = new HashMap<String, String>();

	public ShowApiRequest(String url, String appId, String secret) {
		this.url = url;
		this.appId = appId;
		this.secret = secret;
	}

	public ShowApiRequest setResponseHandler(AsyncHttpResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
		return this;
	}

	public ShowApiRequest addTextPara(String name, String value) {
		textMap.put(name, value);
		return this;
	}

	public void post() {
		textMap.put("showapi_appid", appId);
		// Local time in yyyyMMddHHmmss form, for example 20150612093015.
		textMap.put("showapi_timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		textMap.put("showapi_sign", sign());
		RequestParams params = new RequestParams();
		for (Map.Entry<String, String> entry : textMap.entrySet()) {
			params.put(entry.getKey(), entry.getValue());
		}
		client.post(url, params, responseHandler);
	}

	/**
	 * 签名: md5 (lowercase hex) of every para's name and value in name order, followed by the
	 * secret.
	 */
	private String sign() {
		List<String> names = new ArrayList<String>(textMap.keySet());
		// Natural String order: for paras a=1 and b=2 the input reads "a1b2" followed by the
		// secret.
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			sb.append(name).append(textMap.get(name));
		}
		sb.append(secret);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("utf-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff gives the unsigned byte, so each byte prints as two lowercase
				// hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Java platforms must provide MD5 and UTF-8, so this path is not expected to run.
			throw new RuntimeException(e);
		}
	}
}
