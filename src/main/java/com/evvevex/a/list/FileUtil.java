package com.evvevex.a.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evvevex.enterprise.R;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class FileUtil {
    private static final String FILE_PROVIDER = "com.evvevex.enterprise.fileProvider";

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void mkdirs(String path) {
        new File(path).mkdirs();
    }

    /**
     * Size in bytes of a plain path or a file:// Uri; 0 when there is no such file.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * MIME type from the file name's extension, e.g. "a.JPG" gives "image/jpeg"; null when the
     * name has no extension or the type is unknown.
     */
    public static String getMimeType(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf('.') < 0) {
            return null;
        }
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : URLConnection.guessContentTypeFromName("a." + ext);
    }

    /**
     * An ACTION_VIEW intent for the file through the app's FileProvider, typed by its name, that
     * lets the chosen app read it.
     */
    public static Intent getOpenFileIntent(Context context, File file) {
        String type = getMimeType(file.getName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, FILE_PROVIDER, file), type != null ? type : "*/*");
        return intent;
    }

    /**
     * Opens the local file in an app that can show it, or says that none can.
     */
    public static void openFile(Context context, String path) {
        try {
            context.startActivity(getOpenFileIntent(context, new File(path)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, R.string.not_open_way, 3000);
        }
    }
}
