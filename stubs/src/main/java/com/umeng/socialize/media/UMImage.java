// Stand-in for the Umeng social share SDK (closed, not served): an image to share, a Bitmap or a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        resId = 0;
    }

    public UMImage(Context context, int resId) {
        bitmap = null;
        this.resId = resId;
    }

    public Bitmap getBitmap() { return bitmap; }

    public int getResId() { return resId; }
}
