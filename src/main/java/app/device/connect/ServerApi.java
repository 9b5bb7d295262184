/*
 * Builds GET and POST requests for a handshake, a LAN code lookup, device info, staff login and
 * token exchange, and adds them to the queue returned by NetRequestManager.getQueue(). Each method
 * assembles its URL with a StringBuilder. Most methods use the fixed local address instead of
 * baseUrl while useLocalServer is true. Each method then wraps the caller's SimpleCallback in a
 * ResponseHandler, sets a timeout policy and usually a tag. Results come back through
 * ResponseHandler as a code plus JSON, and cancelRequests drops queued requests by the same tag.
 */
package app.device.connect;

import android.content.Context;

import app.device.connect.listener.SimpleCallback;
import app.util.DeviceInfo;
import app.util.IpUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.common.log.Logger;
import com.evvevex.a.callback.CookiePostRequest;
import com.evvevex.a.callback.NetRequestManager;
import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no instance state, so any instance behaves the same; the only shared setting is the static
 * useLocalServer flag.
 */
public class ServerApi {
    // When true, requests go to the local test server instead of the given base URL
    private static boolean useLocalServer = false;

    // 请求网络
    public void requestHello(String tag, String randomCode, String baseUrl, String port, int timeoutMs,
                             SimpleCallback listener) {
        StringBuilder url = new StringBuilder();
        if (useLocalServer) {
            url.append("http://192.168.1.133:8008");
        } else {
            url.append(baseUrl);
        }
        url.append("/helloE1?")
                .append("random_code=").append(randomCode);


        // tag must be non-null, because equals is called on it; only the tag "proxy" logs the full
        // URL.
        if (tag.equals("proxy")) {
            Logger.log(url.toString());
        }

        ResponseHandler handler = new ResponseHandler(listener);
        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET,
                url.toString().trim(),
                null,
                handler.listener,
                handler.errorListener);
        // The timeout comes from the caller, with a retry count of -1 and a backoff multiplier of
        // 0.
        req.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
                -1,
                0.0F));
        // The string tag lets cancelRequests(tag) drop this request before it completes.
        req.setTag(tag);
        NetRequestManager.getQueue().add(req);
    }

    public void requestLanCode(String tag, String baseUrl, int timeoutMs,
                               SimpleCallback listener) {

        StringBuilder url = new StringBuilder();
        // Unlike requestHello, this always uses baseUrl and ignores useLocalServer.
        url.append(baseUrl + "/helloE1?get_lan_rc=true");

        ResponseHandler handler = new ResponseHandler(listener);
        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET,
                url.toString().trim(),
                null,
                handler.listener,
                handler.errorListener);
        req.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,
                -1,
                0.0F));
        req.setTag(tag);
        NetRequestManager.getQueue().add(req);
    }

    public void requestDeviceInfo(Context context, String certificateCode, SimpleCallback listener) {
        StringBuilder url = new StringBuilder();
        // Always targets the fixed API host whatever useLocalServer says; certificateCode goes
        // into the query unencoded.
        url.append("http://api.service.example")
                .append("/api/client/get_device_info")
                .append("?certificate_code=").append(certificateCode);

        ResponseHandler handler = new ResponseHandler(listener);

        Logger.log(url.toString());
        // POST with a null body, so the only data sent is the query string.
        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.POST,
                url.toString().trim(),
                null,
                handler.listener,
                handler.errorListener);
        // 10 second timeout and no retries.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));

        // Tagged with the Context, so cancelRequests(context) also cancels the login requests made
        // with the same Context.
        req.setTag(context);
        NetRequestManager.getQueue().add(req);
    }

    public void loginStaffByCookie(Context context, String baseUrl, String port, String cookie,
                                   SimpleCallback listener) {
        StringBuilder url = new StringBuilder();
        if (useLocalServer) {
            url.append("http://192.168.1.133:8008");
        } else {
            url.append(baseUrl);
        }
        // device_info is the URL-encoded MD5 hex of the Android ID, so every login from one device
        // sends the same 32-character value.
        url.append("/loginStaff")
                .append("?device_info=").append(UrlEncoder.encode(
                DeviceInfo.getHashedAndroidId(context)));
        ResponseHandler handler = new ResponseHandler(listener);

        // The caller's cookie is handed to CookiePostRequest, and the URL carries only the device
        // hash.
        CookiePostRequest req = new CookiePostRequest(
                url.toString().trim(),
                cookie,
                null,
                handler.listener,
                handler.errorListener);
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));

        req.setTag(context);
        NetRequestManager.getQueue().add(req);
    }

    public void loginWithPassword(Context context, String baseUrl, String port, String username,
                                  String password, SimpleCallback listener) {
        StringBuilder url = new StringBuilder();
        if (useLocalServer) {
            url.append("http://192.168.1.133:8008");
        } else {
            url.append(baseUrl);
        }
        // Username and password are URL-encoded, so characters such as & or = cannot split the
        // query into extra parameters.
        url.append("/loginStaff")
                .append("?username=").append(UrlEncoder.encode(username))
                .append("&password=").append(UrlEncoder.encode(password))
                .append("&device_info=").append(UrlEncoder.encode(
                DeviceInfo.getHashedAndroidId(context)));

        ResponseHandler handler = new ResponseHandler(listener);
        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET,
                url.toString().trim(),
                null,
                handler.listener,
                handler.errorListener);
        req.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0f));

        req.setTag(context);
        NetRequestManager.getQueue().add(req);
    }

    public void getTokenByCookie(Context context, String baseUrl, String port, String cookie, SimpleCallback listener) {
        StringBuilder url = new StringBuilder();
        if (useLocalServer) {
            url.append("http://192.168.1.133:8008");
        } else {
            url.append(baseUrl);
        }
        // The cookie travels as a query parameter, along with the device label, the hashed device
        // id, the client credentials and the IP, which is appended unencoded.
        url.append("/getToken")
                .append("?grant_type=cookie")
                .append("&cookie=").append(UrlEncoder.encode(cookie))
                .append("&device_type=4")
                .append("&device_name=").append(UrlEncoder.encode(DeviceInfo.getDeviceModel()))
                .append("&device_info=").append(UrlEncoder.encode(DeviceInfo.getHashedAndroidId(context)))
                .append("&client_id=YOUR_CLIENT_ID")
                .append("&client_secret=YOUR_CLIENT_SECRET")
                .append("&ip=").append(IpUtils.getIpAddress(context));

        ResponseHandler handler = new ResponseHandler(listener);
        JsonObjectRequest req = new JsonObjectRequest(
                Request.Method.GET,
                url.toString().trim(),
                null,
                handler.listener,
                handler.errorListener);
        // 20 second timeout, twice that of the login calls, with no retries.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 0f));

        // No tag is set, so cancelRequests cannot cancel this request.
        NetRequestManager.getQueue().add(req);
    }


    /**
     * Maps Volley's separate success and error listeners onto one SimpleCallback; each request
     * gets its own instance.
     */
    class ResponseHandler {
        SimpleCallback callback;
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject jsonObject) {
                if (callback != null) {
                    // Stays -1 when the reply has no code that getInt can read (for example,
                    // {"code":"ok"}), yet the callback still receives the whole object; {"code":0}
                    // yields 0.
                    int code = -1;
                    try {
                        code = jsonObject.getInt("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.onResult(code, jsonObject);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // Every transport failure, whether a timeout or an HTTP error, arrives as code
                    // 4 with null data, so callbacks must null-check data.
                    callback.onResult(4, null);
                }
            }
        };

        /**
         * A null callback is allowed; both listeners then ignore the outcome.
         */
        ResponseHandler(SimpleCallback callback) {
            this.callback = callback;
        }
    }

    /**
     * Matches either the string tags of requestHello and requestLanCode or the Context tags of the
     * other tagged requests.
     */
    public void cancelRequests(Object tag) {
        NetRequestManager.cancelAll(tag);
    }
}
