// Stand-in for Tencent X5/TBS (closed SDK that downloads its core at run time): no X5 core is fetched; the file reader hands the file to a viewer app and calls back.
package com.tencent.smtt.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public final class QbSdk {
    private QbSdk() { }

    public interface PreInitCallback {
        void onViewInitFinished(boolean x5Core);
    }

    /** No X5 core is downloaded; the system WebView is used, which the callback is told. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) callback.onViewInitFinished(false);
    }

    /** Opens the file in a viewer app; calls back "open", "file not found" or "no viewer". Returns 0 when opened, -1 otherwise. */
    public static int openFileReader(Context context, String path, HashMap<String, String> params, ValueCallback<String> callback) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            if (callback != null) callback.onReceiveValue("file not found");
            return -1;
        }
        String name = file.getName();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (callback != null) callback.onReceiveValue("no viewer");
            return -1;
        }
        if (callback != null) callback.onReceiveValue("open");
        return 0;
    }
}
