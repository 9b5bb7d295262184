/*
 * A bottom bar that shows the chosen cloud upload folder and a start-upload button with a
 * selected-file count. Each constructor inflates its layout and binds the views with ButterKnife.
 * initPath loads the saved folder for a file type. Tapping the folder row either calls a listener
 * or starts SelectCloudFolderActivity for a result, which the host must pass to onActivityResult;
 * a new folder is saved for the file type and shown by its last path segment. Tapping start hands
 * the current folder to the upload listener.
 */
package com.evvevex.enterprise.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.home.impl.selectCloudFolder.SelectCloudFolderActivity;

public class SetCloudPathView extends LinearLayout {

    /**
     * Request code for the folder picker; onActivityResult acts on this code alone.
     */
    public static final int REQUEST_UPLOAD_PATH_CODE = 1001;
    public static final int REQUEST_SHARE_PATH_CODE = 1002;

    @Bind(R.id.tv_up_folder_name)
    TextView uploadFolderName;
    @Bind(R.id.ll_up_path)
    LinearLayout layoutUploadPath;
    @Bind(R.id.start_up)
    TextView startUp;
    private CloudFileBean uploadFolder;
    private onStartUploadListener listener;
    private onSelectPathListener selectPathListener;
    private Context context;
    @Bind(R.id.ll_oper_bar_bottom)
    LinearLayout llOperBarBottom;
    private int fileType;

    public SetCloudPathView(Context context) {
        super(context);
        addView(context);
    }

    public SetCloudPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(context);
    }

    public SetCloudPathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addView(context);
    }


    /**
     * Overloads addView by parameter type; the last call is LinearLayout's addView(View). Context
     * is stored first because the click and text methods use it later.
     */
    private void addView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_up_files_bottom_bar, SetCloudPathView.this, false);
        ButterKnife.bind(this, view);
        addView(view);
    }

    @OnClick(R.id.ll_up_path)
    void onClickUploadPath() {
        if (selectPathListener != null) {
            selectPathListener.onClickSelectPath();
        } else {//默认跳转到选择 云盘 目录
            // This default casts context to Activity, so the bar must then have been built with an
            // Activity context; the result goes to that Activity, not to this view.
            Intent selectFolder = new Intent(context, SelectCloudFolderActivity.class);
            ((Activity) context).startActivityForResult(selectFolder, REQUEST_UPLOAD_PATH_CODE);
        }
    }

    @OnClick(R.id.start_up)
    void onClickStartUp() {
        if (listener != null) {
            listener.onClickUpload(uploadFolder);
        }
    }

    /**
     * Loads the stored folder for fileType, shows it, resets the count to 0 and returns it;
     * fileType is kept so that later choices are saved under the same type.
     */
    public CloudFileBean initPath(int fileType) {
        this.fileType = fileType;

        this.uploadFolder = CloudPathConfig.getUploadPathConfig(fileType);
        setPathView(uploadFolder);
        setSelectedNum(0);
        return uploadFolder;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult");
        if (requestCode == REQUEST_UPLOAD_PATH_CODE) {
            if (data != null) {
                // The folder arrives as the "select_folder" parcelable extra.
                setUploadPath((CloudFileBean) data.getParcelableExtra("select_folder"));
            }
        }
    }

    public void setOnClickUploadListener(onStartUploadListener listener) {
        this.listener = listener;
    }

    public void setOnClickSelectPathListener(onSelectPathListener listener) {
        this.selectPathListener = listener;
    }

    public void setSelectedNum(int num) {
        // Formats the count into the start_upload string resource.
        startUp.setText(String.format(context.getString(R.string.start_upload), num));
    }

    public String setUploadPath(CloudFileBean uploadPath) {
        setPathView(uploadPath);
        // Saves only when the new folder is non-null and either no folder was set before or its
        // server path differs, so picking the same folder again writes nothing.
        if ((this.uploadFolder == null || uploadPath == null
                || !uploadPath.getServerPath().equals(this.uploadFolder.getServerPath())) && uploadPath != null) {
            CloudPathConfig.saveUploadPathConfig(this.fileType, uploadPath);
        }
        this.uploadFolder = uploadPath;
        return uploadPath.getServerPath();
    }


    private void setPathView(CloudFileBean uploadPath) {
        // A null, empty or "/" server path shows the root label; otherwise the text after the last
        // slash is shown, e.g. "/docs/work" shows "work".
        if (uploadPath == null || TextUtils.isEmpty(uploadPath.getServerPath())
                || uploadPath.getServerPath().equals("/") || uploadPath.getServerPath().equals("")) {
            uploadFolderName.setText(context.getString(R.string.root));
            return;
        }
        String folder = uploadPath.getServerPath().substring(uploadPath.getServerPath().lastIndexOf('/') + 1);
        uploadFolderName.setText(folder);
    }

    public interface onStartUploadListener {
        void onClickUpload(CloudFileBean path);
    }

    public interface onSelectPathListener {
        void onClickSelectPath();
    }
}
