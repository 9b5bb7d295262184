/*
 * Volley POST request that sends a map of form parameters plus an optional userid cookie, and
 * parses the reply as a JSON object. Because it extends Request directly, Volley builds the body
 * from getParams. The cookie header is added only when Volley asks for the headers.
 */
package com.evvevex.a.callback;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CookiePostRequest extends Request {

	private static Map<String, String> headers = new HashMap<String, String>();
	private final Response.Listener<JSONObject> listener;
	private Map params;
	private String cookie;

	@Override
	protected void deliverResponse(Object response) {
		deliverJson((JSONObject) response);
	}

	public CookiePostRequest(String url, String cookie, Map params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.params = params;
		this.cookie = cookie;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The map is static and shared by all instances. With a null or empty cookie it is
		// returned unchanged, so it still carries any Cookie entry put there by an earlier
		// request.
		if (!TextUtils.isEmpty(cookie)) {
			headers.put("Cookie", "userid=" + cookie);
		}
		return headers;
	}

	@Override
	protected Map getParams() throws AuthFailureError {
		// If params is null or empty, Volley's default body encoding sends no body.
		return params;
	}

	protected void deliverJson(JSONObject response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result = null;
		try {
			// Decoding failures and malformed JSON both reach the error listener as a ParseError;
			// only a successfully parsed object reaches deliverJson.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				result = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
			} catch (JSONException e) {
				result = Response.error(new ParseError(e));
			}
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}
}
