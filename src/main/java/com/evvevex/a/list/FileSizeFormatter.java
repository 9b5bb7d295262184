package com.evvevex.a.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evvevex.enterprise.module.downloadAndUpload.util.UrlEncoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers for the transfer and upload screens: size text, the file's SHA-1, the device flag
 * of upload requests and the path behind a Uri.
 */
public class FileSizeFormatter {

    /**
     * Size text such as "512Byte", "1.50KB" or "2.00GB" (see CacheUtils.formatFileSize).
     */
    public static String format(long size) {
        return CacheUtils.formatFileSize(size);
    }

    /**
     * SHA-1 of the whole file as 40 lowercase hex digits, e.g. "da39a3ee5e6b4b0d3255bfef95601890afd80709"
     * for an empty file.
     */
    public static String sha1OfFile(String path) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * The deviceFlag query value of upload requests: the device id, URL-encoded.
     */
    public static String getDeviceFlag(String deviceId) {
        return UrlEncoder.encode(deviceId);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPathFromUri(context, uri, true);
    }

    /**
     * The file path behind a Uri. A file:// Uri gives its path. With queryProvider, a content://
     * Uri gives the file its provider reports in the "_data" column, and a document of the
     * external-storage provider ("primary:Download/a.pdf") its place on that storage. Otherwise,
     * or when the provider tells nothing, the Uri's own path is returned; "" for no Uri.
     */
    public static String getPathFromUri(Context context, Uri uri, boolean queryProvider) {
        if (uri == null) {
            return "";
        }
        if (queryProvider && "content".equals(uri.getScheme())) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && DocumentsContract.isDocumentUri(context, uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
            }
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                // A provider without a "_data" column: fall back to the Uri's path.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        String path = uri.getPath();
        return path != null ? path : "";
    }
}
