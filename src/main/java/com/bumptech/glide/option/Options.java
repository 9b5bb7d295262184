/*
 * Maps options to values and acts as a cache key. The typed getter returns the stored value or
 * falls back to the option's default. updateDiskCacheKey feeds every stored entry into the digest
 * through that option's own updater. Equality and hash come from the map, so two instances holding
 * the same entries compare equal.
 */
package com.bumptech.glide.option;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * 将选项映射到值。
 *
 * 用到了ArrayMap 用来获取或者设置数据
 */
public final class Options implements Key {

    private final ArrayMap<Option<?>, Object> values = new ArrayMap<>();

    public void a(Options other) {
        // Entries from other overwrite entries here whose option has the same key string, because
        // Option equality compares only keys.
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }

    public <T> Options a(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Option<T> option) {
        // containsKey is checked instead of testing for a null result, so an explicitly stored
        // null is returned rather than the default.
        return values.containsKey(option) ? (T) values.get(option) : option.a();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            a(key, value, messageDigest);
        }
    }

    @Override public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }

    @SuppressWarnings("unchecked")
    private static <T> void a(Option<T> option, Object value, MessageDigest digest) {
        option.a((T) value, digest);
    }
}
