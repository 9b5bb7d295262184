// Stand-in for Fresco (native pipeline, needs its own R): an image request, with the getters the code calls.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequest {
    private final Uri sourceUri;

    private ImageRequest(Uri sourceUri) { this.sourceUri = sourceUri; }

    public static ImageRequest fromUri(Uri uri) { return uri == null ? null : new ImageRequest(uri); }

    public Uri getSourceUri() { return sourceUri; }

    public ResizeOptions getResizeOptions() { return null; }

    public ImageDecodeOptions getImageDecodeOptions() { return null; }

    public RotationOptions getRotationOptions() { return null; }

    public Postprocessor getPostprocessor() { return null; }
}
