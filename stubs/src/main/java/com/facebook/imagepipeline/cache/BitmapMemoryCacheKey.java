// Stand-in for Fresco (native pipeline, needs its own R): the key of a decoded bitmap, equal when all its parts are equal.
package com.facebook.imagepipeline.cache;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

import java.util.Arrays;

public class BitmapMemoryCacheKey implements CacheKey {
    private final Object[] parts;

    public BitmapMemoryCacheKey(String sourceString, ResizeOptions resizeOptions, RotationOptions rotationOptions,
                                ImageDecodeOptions decodeOptions, CacheKey postprocessorCacheKey,
                                String postprocessorName, Object callerContext) {
        // The caller context is not part of the key.
        parts = new Object[]{sourceString, resizeOptions, rotationOptions, decodeOptions, postprocessorCacheKey, postprocessorName};
    }

    @Override
    public boolean equals(Object o) { return o instanceof BitmapMemoryCacheKey && Arrays.equals(parts, ((BitmapMemoryCacheKey) o).parts); }

    @Override
    public int hashCode() { return Arrays.hashCode(parts); }

    @Override
    public String toString() { return Arrays.toString(parts); }
}
