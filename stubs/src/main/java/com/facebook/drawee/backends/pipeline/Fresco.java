// Stand-in for Fresco (native pipeline, needs its own R): initialize records the configuration; nothing is loaded through it.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class Fresco {
    private static ImagePipelineConfig config;

    private Fresco() { }

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
        config = imagePipelineConfig != null ? imagePipelineConfig : ImagePipelineConfig.newBuilder(context).build();
    }

    public static ImagePipelineConfig getConfig() { return config; }
}
