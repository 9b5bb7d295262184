package com.alvanex.core.formatter.value.object;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON values are indented by two spaces; anything else is its toString().
 */
public class DefaultObjectFormatter implements ObjectFormatter {
    @Override
    public String format(Object object) {
        try {
            if (object instanceof JSONObject) {
                return ((JSONObject) object).toString(2);
            }
            if (object instanceof JSONArray) {
                return ((JSONArray) object).toString(2);
            }
        } catch (JSONException e) {
            // Falls back to the plain text below.
        }
        return String.valueOf(object);
    }
}
