// Stand-in for Fresco (native pipeline, needs its own R): makes the cache keys of image requests.
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

public interface CacheKeyFactory {
    /** Key of the encoded image. */
    CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext);

    /** Key of the postprocessed bitmap. */
    CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext);

    /** Key of the decoded bitmap. */
    CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext);
}
