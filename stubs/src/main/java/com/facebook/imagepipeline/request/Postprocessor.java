// Stand-in for Fresco (native pipeline, needs its own R): a bitmap postprocessor and its cache key.
package com.facebook.imagepipeline.request;

import com.facebook.cache.common.CacheKey;

public interface Postprocessor {
    CacheKey getPostprocessorCacheKey();
}
