// Stand-in for Fresco (native pipeline, needs its own R): a bitmap postprocessor; b() is its cache key (getPostprocessorCacheKey).
package com.facebook.imagepipeline.request;

import com.facebook.cache.common.CacheKey;

public interface Postprocessor {
    CacheKey b();
}
