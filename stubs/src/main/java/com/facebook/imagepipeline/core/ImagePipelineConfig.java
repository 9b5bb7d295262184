// Stand-in for Fresco (native pipeline, needs its own R): the pipeline configuration handed to Fresco.initialize.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.imagepipeline.cache.CacheKeyFactory;

public class ImagePipelineConfig {
    private final Context context;
    private final CacheKeyFactory cacheKeyFactory;

    private ImagePipelineConfig(Builder b) {
        context = b.context;
        cacheKeyFactory = b.cacheKeyFactory;
    }

    public Context getContext() { return context; }

    public CacheKeyFactory getCacheKeyFactory() { return cacheKeyFactory; }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    public static class Builder {
        private final Context context;
        private CacheKeyFactory cacheKeyFactory;

        private Builder(Context context) { this.context = context.getApplicationContext(); }

        public Builder setCacheKeyFactory(CacheKeyFactory factory) { cacheKeyFactory = factory; return this; }

        public ImagePipelineConfig build() { return new ImagePipelineConfig(this); }
    }
}
