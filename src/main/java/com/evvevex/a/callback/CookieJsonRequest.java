/*
 * Volley GET request that sends a userid cookie and parses the reply body as a JSON object. The
 * cookie goes into a static header map, so all instances share one map, and getHeaders returns
 * whatever value the most recently constructed request put there. Volley calls
 * parseNetworkResponse first and passes its success value to deliverResponse, which casts it and
 * forwards it through deliverJson to the listener.
 */
package com.evvevex.a.callback;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieJsonRequest extends JsonRequest {
	private static Map<String, String> headers = new HashMap<String, String>();
	private final Response.Listener<JSONObject> listener;

	@Override
	protected void deliverResponse(Object response) {
		deliverJson((JSONObject) response);
	}

	public CookieJsonRequest(String url, String cookie, Response.Listener listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, url, listener, errorListener);
		this.listener = listener;
		headers.put("Cookie", "userid=" + cookie);
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}

	protected void deliverJson(JSONObject response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result = null;
		try {
			// The body bytes are decoded with the charset named in the response headers. A
			// decoding error or a JSON error becomes a ParseError, which Volley routes to the
			// error listener instead of deliverResponse.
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
