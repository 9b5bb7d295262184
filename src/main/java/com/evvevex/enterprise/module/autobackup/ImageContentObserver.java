package com.evvevex.enterprise.module.autobackup;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.common.log.Logger;
import com.evvevex.enterprise.SysApp;

/**
 * On any media store change it reads only the newest image. The image is uploaded when its
 * "photo:"-prefixed path starts with the backup path.
 */
public class ImageContentObserver extends ContentObserver {
    public ImageContentObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (AutoBackupManager.INSTANCE.isAutoBackupPhoto()) {
            queryLatestImage();
        }
    }

    private void queryLatestImage() {
        Uri uri = Uri.parse("content://media/external/images/media");
        ContentResolver resolver = SysApp.getAppContext().getContentResolver();
        // "limit 1" rides on the sort order, so at most one row, the newest by date_added, comes
        // back.
        Cursor allVideoCursor = resolver.query(uri, null, null, null, "date_added desc limit 1");
        assert allVideoCursor != null;
        if (allVideoCursor.moveToFirst()) {
            String absFileName = allVideoCursor.getString(allVideoCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String fileName = allVideoCursor.getString(allVideoCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            Logger.log("data:" + absFileName);
            Logger.log("filename:" + fileName);
            // The flag is checked again after the query.
            if (AutoBackupManager.INSTANCE.isAutoBackupPhoto()) {
                if (fileName==null||fileName.isEmpty()) {
                    return;
                }
                String backupPath = AutoBackupManager.INSTANCE.getBackupPath();
                String uploadName = "photo:" + absFileName;
                // Backup paths carry the "photo:" prefix, so the file path is prefixed before
                // comparing. This is a plain prefix match: ".../Camera2/a.jpg" matches a backup
                // path of ".../Camera".
                if (uploadName.startsWith(backupPath)) {
                    AutoBackupManager.INSTANCE.uploadFile(absFileName, fileName);
                }
            }
        }
    }
}
