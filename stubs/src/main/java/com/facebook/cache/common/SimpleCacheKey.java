// Stand-in for Fresco (native pipeline, needs its own R): a cache key that is a plain string.
package com.facebook.cache.common;

public class SimpleCacheKey implements CacheKey {
    private final String key;

    public SimpleCacheKey(String key) {
        if (key == null) throw new NullPointerException("key");
        this.key = key;
    }

    @Override
    public boolean equals(Object o) { return o instanceof SimpleCacheKey && key.equals(((SimpleCacheKey) o).key); }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return key; }
}
