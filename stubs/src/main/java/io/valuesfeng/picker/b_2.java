// Stand-in for the io.valuesfeng.picker image picker (not served): starts the system image picker for result (several images allowed when the limit is above one).
package io.valuesfeng.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import io.valuesfeng.picker.engine.ImageLoaderEngine;

public final class b_2 {
    private final Activity activity;
    private int maxCount = 1;
    /** The limit of the last picker opened; its result is cut to it. */
    static int lastMaxCount = 1;
    private boolean enableCamera;
    private boolean enablePreview;
    private ImageLoaderEngine engine;
    private int cropWidth, cropHeight;

    public static int lastMaxCount() { return lastMaxCount; }

    private b_2(Activity activity) { this.activity = activity; }

    public static b_2 a(Activity activity) { return new b_2(activity); }

    /** Single choice. */
    public b_2 a() { maxCount = 1; return this; }

    /** Most images that may be chosen. */
    public b_2 a(int count) { maxCount = Math.max(1, count); return this; }

    public b_2 a(boolean camera) { enableCamera = camera; return this; }

    public b_2 b(boolean preview) { enablePreview = preview; return this; }

    public b_2 a(ImageLoaderEngine engine) { this.engine = engine; return this; }

    /** Wanted size of the picked image (a hint; the system picker returns the original). */
    public b_2 b(int width, int height) { cropWidth = width; cropHeight = height; return this; }

    /** Opens the picker; the result arrives in onActivityResult with this request code. */
    public void b(int requestCode) {
        lastMaxCount = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            activity.startActivityForResult(pick, requestCode);
        }
    }
}
