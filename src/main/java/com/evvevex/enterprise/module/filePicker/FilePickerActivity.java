package com.evvevex.enterprise.module.filePicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.uploadFiles.contract.ProgressCallback;
import com.evvevex.enterprise.module.uploadFiles.impl.CloudFileManager;
import com.evvevex.enterprise.module.uploadFiles.impl.FileListAdapter;
import com.evvevex.enterprise.widget.FileManagerView;
import com.evvevex.enterprise.widget.SetCloudPathView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 按 FilePickerManager 的设置列出外部存储中的文件，选中的文件上传到底部栏选择的云盘目录
 */
public class FilePickerActivity extends BaseActivity {

    private FileListAdapter adapter;
    private SetCloudPathView cloudPathView;
    private ArrayList<ItemFileBean> selectedFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filepicker_activity);
        final FilePickerManager manager = FilePickerManager.getInstance();
        TextView title = (TextView) findViewById(R.id.filepicker_title);
        title.setText(manager.filterTitle);
        title.setCompoundDrawablesWithIntrinsicBounds(manager.filterIcon, 0, 0, 0);
        adapter = new FileListAdapter(this);
        ((ListView) findViewById(R.id.filepicker_list)).setAdapter(adapter);
        adapter.setOnEventListener(new FileManagerView.OnEventListener() {
            @Override
            public void onSelectFiles(ArrayList<ItemFileBean> files) {
                selectedFiles = files;
                cloudPathView.setSelectedNum(getSelected().size());
            }

            @Override
            public void onPath(String path) {
            }
        });
        cloudPathView = (SetCloudPathView) findViewById(R.id.filepicker_cloud_path);
        CloudFileBean saved = cloudPathView.initPath(6);
        cloudPathView.setUploadPath(manager.uploadPath != null ? manager.uploadPath : saved);
        cloudPathView.setOnClickUploadListener(new SetCloudPathView.onStartUploadListener() {
            @Override
            public void onClickUpload(CloudFileBean target) {
                upload(target);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ItemFileBean> files = new ArrayList<>();
                collect(Environment.getExternalStorageDirectory(), manager.extensions, files);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setFiles(files);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            cloudPathView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private List<CloudFileBean> getSelected() {
        List<CloudFileBean> list = new ArrayList<>();
        for (ItemFileBean item : selectedFiles) {
            if (item.isSelected()) {
                CloudFileBean bean = new CloudFileBean();
                bean.setLocalPath(item.getFilePath());
                list.add(bean);
            }
        }
        return list;
    }

    private void upload(CloudFileBean target) {
        List<CloudFileBean> selected = getSelected();
        if (selected.isEmpty()) {
            Toast.makeText(this, R.string.choose_file_upload, Toast.LENGTH_SHORT).show();
        } else if (selected.size() > FilePickerManager.getInstance().maxCount) {
            Toast.makeText(this, getString(R.string.filepicker_max_count, FilePickerManager.getInstance().maxCount), Toast.LENGTH_SHORT).show();
        } else {
            CloudFileManager.getInstance().uploadFiles(selected, target, new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FilePickerActivity.this, R.string.add_upload_task, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            });
        }
    }

    /**
     * 递归收集扩展名匹配(不区分大小写)的文件，跳过隐藏文件
     */
    private static void collect(File dir, String[] extensions, List<ItemFileBean> result) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                collect(f, extensions, result);
                continue;
            }
            for (String ext : extensions) {
                if (f.getName().toLowerCase(Locale.ROOT).endsWith(ext.toLowerCase(Locale.ROOT))) {
                    ItemFileBean item = new ItemFileBean();
                    item.setFileName(f.getName());
                    item.setFilePath(f.getAbsolutePath());
                    item.setFolder(false);
                    result.add(item);
                    break;
                }
            }
        }
    }
}
