/*
 * A single callback carrying a result code and the JSON reply, which may be null.
 */
package app.device.connect.listener;

import org.json.JSONObject;

public interface SimpleCallback {
    void onResult(int code, JSONObject data);
}
