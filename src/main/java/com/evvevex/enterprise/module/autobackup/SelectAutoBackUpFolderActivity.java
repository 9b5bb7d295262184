package com.evvevex.enterprise.module.autobackup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.FolderBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择需要备份的文件夹
 */
public class SelectAutoBackUpFolderActivity extends BaseActivity {

    private Context context;
    private GridView folderGrid;
    private List<FolderBean> folders = new ArrayList<FolderBean>();
    private List<FolderBean> selectedFolders = new ArrayList<FolderBean>();
    private FolderAdapter folderAdapter;
    private ImageView backButton;
    private TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_auto_backup_folder);
        context = this;
        // Shows the loading dialog; the handler dismisses it when message 1 arrives.
        initViews();
        // Media queries and thumbnails run off the UI thread. folders and selectedFolders are
        // written here and handed to the UI through the handler with what == 1.
        new Thread() {
            public void run() {
                // 查询文件夹信息
                folders = loadFolders();
                String nowPath = AutoBackupManager.INSTANCE.getBackupPath();

                FolderBean f = new FolderBean();
                f.path = nowPath;
                // The name is the text after the last "/": "photo:/sdcard/DCIM/Camera" gives
                // "Camera". The current backup path starts out selected.
                f.foldername = nowPath.substring(nowPath.lastIndexOf("/") + 1);
                selectedFolders.add(f);

                // When the activity is finishing no message is sent, so the grid is never built.
                if (!SelectAutoBackUpFolderActivity.this.isFinishing()) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }.start();

    }


    private void initViews() {
        DialogHelper.showLoading(context, "", 0L);
        folderGrid = (GridView) findViewById(R.id.select_folder_gv);
        backButton = (ImageView) findViewById(R.id.select_folder_back);
        okButton = (TextView) findViewById(R.id.select_ok);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAutoBackUpFolderActivity.this.finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves first, then scans on a background thread; the success toast shows before
                // the scan ends.
                saveSelectedFolders();
                new Thread() {
                    @Override
                    public void run() {
                        AutoBackupManager.INSTANCE.scanBackupFolder();
                    }
                }.start();
                ToastUtils.showToast(R.string.setting_success);
            }
        });
    }

    /**
     * Created on the UI thread, so handleMessage runs there. what 1 builds the grid; -1, 0 and 2
     * only dismiss the loading dialog.
     */
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case -1: {
                    DialogHelper.dismissLoading();
                }
                break;
                case 1: {
                    DialogHelper.dismissLoading();
                    DialogHelper.dismissLoading();
                    folderAdapter = new FolderAdapter(context, folders);
                    folderGrid.setAdapter(folderAdapter);
                    folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Updates both the local selection list and the adapter's own list,
                            // which also writes to AutoBackupManager.
                            setTmpBackUpFolder(folders.get(i));
                            folderAdapter.toggleSelection(i);
                        }
                    });
                }
                break;
                case 0: {
                    DialogHelper.dismissLoading();
                }
                break;
                case 2: {
                    DialogHelper.dismissLoading();
                }
                break;
            }

        }
    };

    /**
     * Toggles by path: removes every entry with the same path, or adds the folder if none matched.
     * A null or empty path is ignored.
     */
    public void setTmpBackUpFolder(FolderBean selectedFolder) {
        boolean isExists = false;
        String path = selectedFolder.path;
        if (!TextUtils.isEmpty(path)) {
            for (Iterator<FolderBean> iterator = selectedFolders.iterator(); iterator.hasNext(); ) {
                FolderBean s = iterator.next();
                if (s.path.equals(path)) {
                    isExists = true;
                    iterator.remove();
                }
            }
            if (!isExists) {
                selectedFolders.add(selectedFolder);
            }
        }
    }

    /**
     * Calls setBackupPath once per non-null entry with a non-empty path, in list order.
     */
    private void saveSelectedFolders() {
        for (FolderBean selectedFolder : selectedFolders) {
            if (null == selectedFolder || TextUtils.isEmpty(selectedFolder.path)) {
                continue;
            }
            AutoBackupManager.INSTANCE.setBackupPath(selectedFolder.path);
        }
    }

    /**
     * Photo folders come first, then video folders, each only while that backup type is on; with
     * both off the list is empty. Paths get a "photo:" or "video:" prefix, the same form stored as
     * the backup path.
     */
    private ArrayList<FolderBean> loadFolders() {
        ArrayList<FolderBean> folders = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        // 根据用户配置的自动备份类型来查询并显示文件夹
        if (AutoBackupManager.INSTANCE.isAutoBackupPhoto()) {
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    "count(" + MediaStore.Images.Media._ID + ")"};

            // The selection closes the provider's WHERE parenthesis and appends GROUP BY bucket
            // name, and "--(" comments out the closing parenthesis the provider adds. The result
            // is one row per bucket, with count(_ID) as column 5.
            Cursor cursor = resolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, " 0==0) group by " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " --(", null, "");
            while (cursor.moveToNext()) {
                FolderBean folderBean = new FolderBean();
                // Index 5 is the count(...) entry, the sixth in the projection.
                folderBean.count = cursor.getInt(5);
                folderBean.folderId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                folderBean.foldername = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                folderBean.fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                folderBean.fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                String absFileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // The folder path is the directory of the row's file: "/sdcard/DCIM/Camera/a.jpg"
                // gives "photo:/sdcard/DCIM/Camera". That same file also supplies the thumbnail.
                folderBean.path = "photo:" + absFileName.substring(0, absFileName.lastIndexOf("/"));
                BitmapFactory.Options options = new BitmapFactory.Options();
                folderBean.bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, folderBean.fileId,
                        MediaStore.Images.Thumbnails.MICRO_KIND, options);
                folderBean.type = "photo";
                folders.add(folderBean);
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // 在用户设定备份视频的情况下，同时将视频文件夹一起现实出来
        if (AutoBackupManager.INSTANCE.isBackupVideo()) {
            String[] projection = {
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DATA,
                    "count(" + MediaStore.Video.Media._ID + ")"
            };

            Cursor cursor = resolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    " 0==0) group by " + MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " --(", null, "");
            while (cursor.moveToNext()) {
                FolderBean folderBean = new FolderBean();
                folderBean.count = cursor.getInt(5);
                folderBean.folderId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                folderBean.foldername = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                folderBean.fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                folderBean.path = "video:" + fileName.substring(0, fileName.lastIndexOf("/"));
                // Builds the video thumbnail from the file itself on this background thread.
                folderBean.bitmap = ThumbnailUtils.createVideoThumbnail(fileName,MediaStore.Images.Thumbnails.MICRO_KIND);
                folderBean.type = "video";
                folders.add(folderBean);
            }
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return folders;
    }
}
