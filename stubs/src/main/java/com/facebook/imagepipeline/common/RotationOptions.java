// Stand-in for Fresco (native pipeline, needs its own R): the RotationOptions of an ImageRequest, part of bitmap cache keys.
package com.facebook.imagepipeline.common;

public final class RotationOptions {
}
