/*
 * Wraps one SharedPreferences file per name behind a static accessor, storing values through a
 * single shared editor that commits after each change. init must run before the first getInstance
 * call, which creates or reuses the store for the current name and keeps it. Region helpers join a
 * key and a region with "@|" so the same logical key can hold one value per region.
 */
package com.evvevex.a.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {

    /**
     * Set by the first getInstance call and returned from then on, so an init after that does not
     * change which store getInstance returns.
     */
    private static PreferenceStore instance;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private static Context appContext;
    /**
     * Stores created so far, keyed by preference file name.
     */
    private static Map<String, PreferenceStore> instances = new HashMap<String, PreferenceStore>();

    private static String preferenceName = "";

    /**
     * Creates the store for preferenceName with MODE_PRIVATE if none exists yet; appContext must
     * already be set by init or getSharedPreferences fails.
     */
    private static PreferenceStore createInstance() {
        PreferenceStore store = instances.get(preferenceName);
        if (store == null) {
            store = new PreferenceStore(appContext, preferenceName,
                    Context.MODE_PRIVATE);
            instances.put(preferenceName, store);
        }

        return store;
    }

    private PreferenceStore() {
        PreferenceStore store = instances.get(preferenceName);
        if (store == null) {
            store = new PreferenceStore(appContext, preferenceName,
                    Context.MODE_PRIVATE);
            instances.put(preferenceName, store);
        }
    }

    private PreferenceStore(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
        editor = sp.edit();
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = createInstance();
        }

        return instance;
    }

    public static void init(Context context, String shareKey) {
        appContext = context;
        preferenceName = shareKey;
    }

    /**
     * Null keys or values throw IllegalArgumentException; the key is stringified, so put(7, true)
     * stores under "7".
     */
    public void put(Object k, Object v) throws IllegalArgumentException {

        if (checkNotNull(k, v))
            write(String.valueOf(k), v, true);
    }

    /**
     * An empty key is ignored silently, and a null region still builds a key, for example
     * putWithKey("size", null, 5) writes under "size@|null".
     */
    public void putWithKey(String k, Object region, Object v) {

        if (TextUtils.isEmpty(k)) {
            return;
        }
        put(buildKey(k, region), v);
    }

    /**
     * An empty key throws, while a null or empty region returns null without any lookup; otherwise
     * it reads the key putWithKey built, e.g. "size@|u1".
     */
    public Object getByRegion(String k, Object region) throws IllegalArgumentException {

        if (TextUtils.isEmpty(k))
            throw new IllegalArgumentException("不合法的参数，region为空");

        if (region != null && !TextUtils.isEmpty(String.valueOf(region)))
            k = buildKey(k, String.valueOf(region));
        else
            return null;

        return getValue(k);
    }

    /**
     * Fetches the whole map on each call and returns null for a missing key; the value's type
     * follows how write stored it.
     */
    public Object getValue(String key) {
        Map<String, ?> map = getAll();
        return map.get(key);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * Commits synchronously through the shared editor, like every write from put.
     */
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    // key and region are joined with "@|"
    private String buildKey(String key, Object region) {
        return key + "@|" + region;
    }

    private boolean checkNotNull(Object k, Object v)
            throws IllegalArgumentException {

        if (k == null || v == null)
            throw new IllegalArgumentException("键值对存在空元素");

        return true;
    }

    /**
     * Int, boolean, string, float and long keep their type; anything else is stored as
     * String.valueOf, so a Double 1.5 reads back as the String "1.5".
     */
    private void write(String key, Object value, boolean commit) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        if (commit)
            editor.commit();
    }

}
