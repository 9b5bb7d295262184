// Stand-in for Fresco (native pipeline, needs its own R): the key of a cache entry; keys compare with equals/hashCode.
package com.facebook.cache.common;

public interface CacheKey {
}
