package com.bumptech.glide.option;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * An option identified by a string key, holding a default value.
 *
 * @param <T> The type of the object acting as a default.
 */
public final class Option<T> {

    private final T b;
    private final String key;
    private final a_2<T> c;


    /**
     * @param key   The string key to associate with this option.
     * @param value The default value for this option.
     * @param <T>   将作为默认值的对象的类型
     */
    public static <T> Option<T> a(String key, T value) {
        return new Option<>(key, value, Option.<T>c());
    }

    /**
     * The default value is null.
     */
    public static <T> Option<T> a(String key) {
        return new Option<>(key, null, Option.<T>c());
    }

    public static <T> Option<T> a(String key, T value, a_2<T> updater) {
        return new Option<>(key, value, updater);
    }

    Option(String key, T value, a_2<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.b = value;
        this.c = Preconditions.checkNotNull(updater);
    }

    public T a() {
        return b;
    }

    /**
     * Gives the key bytes, value and digest to the updater. The default updater does nothing, so
     * options made by the shorter factories add nothing to the digest.
     */
    public void a(T value, MessageDigest digest) {
        c.a(b(), value, digest);
    }

    /**
     * Filled lazily on first use. Because it is volatile, a racing thread sees either null or a
     * complete array, and may encode the key again.
     */
    private volatile byte[] e;

    private byte[] b() {
        if (e == null) {
            e = key.getBytes(Key.CHARSET);
        }
        return e;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    /**
     * The unchecked cast holds because the shared updater ignores all of its arguments.
     */
    private static <T> a_2<T> c() {
        return (a_2<T>) a;
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

    public interface a_2<T> {
        void a(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    private static final a_2<Object> a = new a_2<Object>() {
        @Override
        public void a(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
}
