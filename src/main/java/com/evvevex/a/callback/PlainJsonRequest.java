/*
 * Volley JSON request without a cookie that parses the reply as a JSON object; JsonRequest sends
 * the given body string as it is. Successful parses go to the listener passed to the constructor,
 * and failures go to the error listener.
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

public class PlainJsonRequest extends JsonRequest<JSONObject> {

	/**
	 * This map is static and shared by every instance; this class never writes to it, so
	 * getHeaders returns it as it is.
	 */
	private static Map<String, String> headers = new HashMap<String, String>();

	public PlainJsonRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
	}

	// GET without a body, POST otherwise.
	public PlainJsonRequest(String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// For example, a null body gives a GET with no payload, while even an empty string body
		// gives a POST.
		this(requestBody == null ? Method.GET : Method.POST, url, requestBody, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return headers;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result = null;
		try {
			// Both a charset the platform cannot decode and text that is not a JSON object become
			// a ParseError.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
