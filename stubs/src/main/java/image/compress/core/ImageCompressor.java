// Stand-in for the image.compress library (not served): writes a smaller JPEG of an image into the target dir on a worker thread and reports onStart/onSuccess/onError on the main thread.
package image.compress.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageCompressor {
    private static final int MAX_SIDE = 1920;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String source;
    private int sizeLimitKb = 500;
    private String targetDir;
    private CompressListener listener;

    private ImageCompressor(Context context) { this.context = context; }

    public static ImageCompressor from(Context context) { return new ImageCompressor(context); }

    public ImageCompressor load(String path) { source = path; return this; }

    /** Upper bound of the output size in KB. */
    public ImageCompressor setSizeLimit(int kb) { sizeLimitKb = kb; return this; }

    public ImageCompressor setTargetDir(String dir) { targetDir = dir; return this; }

    public ImageCompressor setListener(CompressListener listener) { this.listener = listener; return this; }

    public void start() {
        if (listener != null) listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    post(new Runnable() { public void run() { if (listener != null) listener.onSuccess(out); } });
                } catch (final Throwable t) {
                    post(new Runnable() { public void run() { if (listener != null) listener.onError(t); } });
                }
            }
        }, "ImageCompressor").start();
    }

    private void post(Runnable r) { main.post(r); }

    private File compress() throws IOException {
        if (source == null || !new File(source).isFile()) throw new FileNotFoundException("no image: " + source);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, o);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        long limit = Math.max(1, sizeLimitKb) * 1024L;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= limit) break;
            if (quality <= 10) {
                if (bitmap.getWidth() < 64 || bitmap.getHeight() < 64) break;
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                quality = 100;
            }
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = new File(source).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File out = new File(dir, base + ".jpg");
        if (out.getCanonicalPath().equals(new File(source).getCanonicalPath())) out = new File(dir, base + "_small.jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bytes.writeTo(os);
        } finally {
            os.close();
        }
        return out;
    }
}
