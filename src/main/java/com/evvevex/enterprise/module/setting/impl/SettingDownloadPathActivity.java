/*
 * Lets the user pick a folder as the download directory. FileManagerView runs in folder mode and
 * reports each browsed path to onPath. onPath stores the path and shows the confirm button only
 * when a probe file can be created there. Confirming saves the path with CloudPathConfig and
 * returns it under SELECT_PATH with RESULT_OK, while back just finishes.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.CloudPathConfig;
import com.evvevex.enterprise.widget.FileManagerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SettingDownloadPathActivity extends BaseActivity{

    /**
     * Intent extra key under which confirmPath returns the chosen folder to the caller.
     */
    public static final String SELECT_PATH = "SELECT_PATH";

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.file_mgr_view)
    FileManagerView fileMgrView;
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Overwritten on every onPath call, including paths that fail the write probe; the confirm
     * button stays hidden for those.
     */
    private String selectedPath ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_download_path);
        ButterKnife.bind(this);
        // Kept hidden until onPath shows that a folder can be written.
        btnConfirm.setVisibility(View.INVISIBLE);
        fileMgrView.setFolderModel();
        fileMgrView.setOnSelectListener(new FileManagerView.OnEventListener() {
            @Override
            public void onSelectFiles(ArrayList<ItemFileBean> selectFiles) {

            }

            @Override
            public void onPath(String strPath) {
                selectedPath = strPath;
                // Empty paths and the root "/" are refused without probing.
                if(!TextUtils.isEmpty(strPath) && !strPath.equals("/")){
                    // Only allow confirming a folder that is writable
                    File file = new File(strPath+"/a.t");
                    try {
                        // The button shows only when a new file is really created; if a.t already
                        // exists, createNewFile returns false and the button stays hidden.
                        if(file.createNewFile()){
                            btnConfirm.setVisibility(View.VISIBLE);
                            // The probe file is removed at once so the check leaves nothing in the
                            // chosen folder.
                            file.delete();
                        }else{
                            btnConfirm.setVisibility(View.INVISIBLE);
                        }
                    } catch (IOException e) {
                        btnConfirm.setVisibility(View.INVISIBLE);
                    }
                }else{
                    btnConfirm.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    @OnClick(R.id.btn_confirm)
    void confirmPath() {

        // Saves the last path reported by onPath; the button that calls this is visible only when
        // that path passed the probe.
        CloudPathConfig.setDownloadDir(selectedPath);
        Intent intent = new Intent();
        intent.putExtra(SELECT_PATH,selectedPath);
        setResult(RESULT_OK,intent);
        finish();
    }

    @OnClick(R.id.btn_back)
    void goBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
