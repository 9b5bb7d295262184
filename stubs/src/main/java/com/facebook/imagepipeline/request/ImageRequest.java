// Stand-in for Fresco (native pipeline, needs its own R): an image request; getters under the names the code calls.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequest {
    private final Uri sourceUri;

    private ImageRequest(Uri sourceUri) { this.sourceUri = sourceUri; }

    public static ImageRequest fromUri(Uri uri) { return uri == null ? null : new ImageRequest(uri); }

    /** getSourceUri */
    public Uri b() { return sourceUri; }

    /** getResizeOptions */
    public ResizeOptions e() { return null; }

    /** getImageDecodeOptions */
    public ImageDecodeOptions f() { return null; }

    /** getRotationOptions */
    public RotationOptions g() { return null; }

    /** getPostprocessor */
    public Postprocessor n() { return null; }
}
