// Stand-in for Fresco (native pipeline, needs its own R): makes the cache keys of image requests.
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

public interface CacheKeyFactory {
    /** Key of the encoded image. */
    CacheKey a(ImageRequest request, Object callerContext);

    /** Key of the postprocessed bitmap. */
    CacheKey b(ImageRequest request, Object callerContext);

    /** Key of the decoded bitmap. */
    CacheKey c(ImageRequest request, Object callerContext);
}
