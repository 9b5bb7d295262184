/*
 * Wraps JSONObject put and get so callers never handle JSONException; failures are printed and
 * otherwise ignored.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static void putString(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getString(JSONObject jsonObject, String key) {
        // Returns the empty string when the object is null or the key is missing, so callers
        // cannot tell these cases from a stored empty string.
        String value = "";
        if (jsonObject != null) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
