/*
 * Adapts Volley's callbacks to a ResponseCallback. Two success listeners, one for already-parsed
 * JSON objects and one for raw strings, read the integer "code" field. The whole object goes to
 * onResult only when that code is in a fixed accepted list; any other code goes to onError
 * unchanged. Failures at the Volley level are mapped by errorListener to negative local codes, and
 * -1000 marks a body without a readable integer code.
 */
package com.evvevex.a.callback;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDispatcher {

    /**
     * Codes accepted as results. Their order does not matter, because the lookup is a linear scan.
     */
    private int[] codes = new int[]{0, 1, 2027, 2224, 2010, 2221};
    private ResponseCallback callback;

    public ResponseDispatcher(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * The anonymous listeners read callback through the enclosing instance when a response
     * arrives, by which point the constructor has set it.
     */
    public Response.Listener<JSONObject> jsonListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
            handleJsonResponse(response);
        }

        public void handleJsonResponse(JSONObject response) {
            try {
                // getInt throws JSONException when the field is missing or not numeric, which ends
                // in onError(-1000). For example, {"code":2027} gives onResult(2027, …), and
                // {"code":500} gives onError(500).
                int code = response.getInt("code");
                if (isKnownCode(code)) {
                    callback.onResult(code, response);
                } else {
                    callback.onError(code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(-1000);
            }
        }

    };

    public Response.Listener<String> stringListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            handleJsonResponse(response);
        }

        public void handleJsonResponse(String response) {
            try {
                // A string that is not a JSON object also ends in onError(-1000).
                JSONObject json = new JSONObject(response);
                int code = json.getInt("code");
                if (isKnownCode(code)) {
                    callback.onResult(code, json);
                } else {
                    callback.onError(code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onError(-1000);
            }
        }

    };

    public Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // The checks run in this order, so a timeout is reported as -1001 before the network
            // and server checks. Anything unmatched, such as a ParseError, becomes -1.
            if (error instanceof TimeoutError) {//请求超时
                callback.onError(-1001);
            } else if (isNetworkError(error)) {//网络错误
                callback.onError(-1002);
            } else if (isServerError(error)) {//服务器错误
                callback.onError(-1003);
            } else {
                callback.onError(-1);
            }
        }
    };

    private static boolean isNetworkError(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerError(Object error) {
        // Authentication failures are grouped with server errors and so report -1003.
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Returns true on the first match and false when the code is not in the list.
     */
    private boolean isKnownCode(int code) {
        boolean flag = false;
        for (int i = 0; i < codes.length; i++) {
            if (code == codes[i]) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
