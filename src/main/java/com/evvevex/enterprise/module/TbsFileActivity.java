package com.evvevex.enterprise.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadSingleFile.DownloadFileDialog;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a cloud file passed as the "file" extra. It downloads the file through DownloadFileDialog,
 * then renders the local copy in a TbsReaderView. Tapping the message text starts the download
 * again.
 */
public class TbsFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    @Bind(R.id.rl_tbs)
    RelativeLayout rlTbs;
    @Bind(R.id.textview)
    TextView textview;

    private TbsReaderView readerView = null;
    private CloudFileBean fileBean = new CloudFileBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_file);
        ButterKnife.bind(this);
        // Replaces the default bean and is null when the extra is missing; then no download
        // starts.
        fileBean = getIntent().getParcelableExtra("file");
        addReaderView();
        if (fileBean != null) {
            showDownloadDialog(this, fileBean);
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        Logger.log("onCallBackAction:" + integer + "   o:" + o + "    o1:" + o1);
    }

    private void addReaderView() {
        // Must run after ButterKnife.bind, because rlTbs is null before binding. The -1 by -1
        // layout params are MATCH_PARENT in both directions.
        readerView = new TbsReaderView(this, this);
        rlTbs.addView(readerView, new RelativeLayout.LayoutParams(-1, -1));
    }

    private int showDownloadDialog(final Activity context, CloudFileBean file) {
        final DownloadFileDialog dialog = new DownloadFileDialog(context, file, new TransferListener() {
            @Override
            public void onProgress(String path, int position, long curLen) {
            }

            @Override
            public void onStatusChanged(String path, int position, int result) {
                // Only result 3 opens the file. Any other result shows the tappable load-failure
                // text.
                if (result == 3) {
                    openFile(path);
                    textview.setVisibility(View.GONE);
                } else {
                    textview.setVisibility(View.VISIBLE);
                    textview.setText(R.string.load_fail);
                    ToastUtil.show(context, context.getString(R.string.load_fail), 3000);
                }
            }

            @Override
            public void onFinished(String path, int position) {
                ToastUtil.show(context, context.getString(R.string.load_fail), 3000);
                textview.setVisibility(View.VISIBLE);
                textview.setText(R.string.load_fail);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                // Returning false leaves the key to the dialog's default handling after the
                // explicit dismiss.
                return false;
            }
        });
        dialog.showAndDownload(context);
        // Any dismiss, by back key or otherwise, also cancels the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog.cancel();
            }
        });

        return file.getFileType();
    }

    private void openFile(String localPath) {
        /**
         * 调用View解析之前，需判断有效性
         */
        String tbsReaderTemp = CloudPathConfig.getRootDir() + "/TbsReaderTemp";
        File bsReaderTemp = new File(tbsReaderTemp);

        // The reader writes parsed output into this temp directory. mkdir creates only the last
        // level, so the root dir must already exist; the result is not checked.
        if (!bsReaderTemp.exists()) {
            /**
             * 创建用于存放解析后的文件
             */
            boolean mkdir = bsReaderTemp.mkdir();
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", localPath);
        bundle.putString("tempPath", tbsReaderTemp);

        // Support is decided by extension alone; a path with no dot gives an empty extension.
        boolean isSupport = readerView.preOpen(getFileExtension(localPath), false);
        if (isSupport) {
            readerView.openFile(bundle);
        } else {
            textview.setVisibility(View.VISIBLE);
            textview.setText(R.string.tbs_open_fail);
        }

    }

    /**
     * Returns the text after the last dot: "a/b.v2/report.docx" gives "docx", but "a/b.v2/readme"
     * gives "v2/readme" because the dot can sit in a directory name.
     */
    private String getFileExtension(String path) {
        String suffix = "";
        if (!TextUtils.isEmpty(path)) {
            int idx = path.lastIndexOf('.');
            if (idx > -1) {
                suffix = path.substring(idx + 1);
            }
        }
        return suffix;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readerView is always created in onCreate, so it is set here.
        readerView.onStop();
    }

    @OnClick(R.id.textview)
    public void onClick() {
        showDownloadDialog(this, fileBean);
    }
}
