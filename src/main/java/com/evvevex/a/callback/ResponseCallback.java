/*
 * Receives either a server result with its code, or an error code.
 */
package com.evvevex.a.callback;

import org.json.JSONObject;

public interface ResponseCallback {
	public void onResult(int code, JSONObject json);
	
	public void onError(int code);
}
