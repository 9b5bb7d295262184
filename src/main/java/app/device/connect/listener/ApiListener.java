/*
 * Splits an outcome into a success path (code plus JSON) and a failure path (reason plus JSON).
 */
package app.device.connect.listener;

import org.json.JSONObject;

public interface ApiListener {
    void onResult(int code, JSONObject data);

    void onFailure(int reason, JSONObject data);
}
