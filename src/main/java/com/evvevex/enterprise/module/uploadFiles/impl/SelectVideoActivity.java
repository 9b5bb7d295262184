/*
 * Lets the user pick local videos from a list and queue them for upload to a chosen cloud folder.
 * onCreate binds the views, attaches the adapter and starts the presenter's load, whose results
 * come back through setLocalFiles. Item taps and select-all change check state in the adapter, and
 * refreshSelection then syncs the select-all label and the selected count shown in
 * SetCloudPathView. The upload button in that view calls onClickUpload, and addFilesResult clears
 * the selection and closes the screen once the tasks are added.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.a.list.Validator;
import com.evvevex.a.b.log.Logger;
import com.evvevex.a.b.log.LoggerFactory;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.VideoBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.uploadFiles.contract.UploadCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.SetCloudPathView;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoActivity extends BaseActivity implements UploadCallback, SetCloudPathView.onStartUploadListener{


    private final String tag = SelectVideoActivity.class.getSimpleName();
    private Logger logger = LoggerFactory.createInstance(tag);

    /**
     * 返回键
     */
    @Bind(R.id.btn_back)
    ImageView btnBack;

    /**
     * 全选按钮
     */
    @Bind(R.id.select_all)
    TextView selectAll;

    /**
     * 文件列表
     */
    @Bind(R.id.listview)
    ListView listView;

    private LocalVideoAdapter videoAdapter;
    @Bind(R.id.set_cloud_path)
    SetCloudPathView setCloudPath;
    /**
     * 文件列表为空的帮助类（包括异常和加载）
     * 选择的文件保存的路径
     * 所有加载的视频文件
     * 视频的Presenter
     */
    private ListEmptyManager listHelper;
    private CloudFileBean uploadPath;
    private boolean allSelected = false;
    private List<VideoBean> videoList;
    private UploadPresenter videoPresenter;



    /**
     * 选择目标文件夹返回后，将结果交给SetCloudPathView处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are dropped, so the path view only sees successful
        // choices.
        if(resultCode == Activity.RESULT_OK) {
            setCloudPath.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化列表和上传路径，并开始加载本地视频
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        // Binding must come before any use of the annotated fields below, or they are still null.
        ButterKnife.bind(this);
        uploadPath = getIntent().getParcelableExtra("upload_path");
        setCloudPath.setOnClickUploadListener(this);
        videoAdapter = new LocalVideoAdapter(this);
        listView.setAdapter(videoAdapter);
        // The empty-list helper is made after the adapter is attached, and it shows the loading
        // state until setLocalFiles answers.
        listHelper = new ListEmptyManager(this, listView);
        uploadPath = setCloudPath.initPath(3);
        listHelper.showLoading();
        videoList = new ArrayList<VideoBean>();
        //接下来加载所有的视频文件
        videoPresenter = new UploadPresenter(this, this);
        videoPresenter.loadLocalFiles();
        // Sets the label and count from the still-empty adapter before the load returns.
        refreshSelection();
    }

    /**
     * 列表中添加和取消添加的过程
     * 1.点击该子项，调用VideoAdapter中默认的方法
     * 2.刷新选择
     */
    @OnItemClick(R.id.listview)
    void onItemClick(int position) {
        videoAdapter.toggleChecked(position);
        refreshSelection();
    }

    /**
     * 退出当前的Activity
     */
    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    /**
     * 点击全选按钮的回调
     */
    @OnClick(R.id.select_all)
    void onClickSelectAll() {
        // Inverts the adapter's current all-selected state, so a partial selection becomes full
        // and a full one becomes empty.
        videoAdapter.setAllChecked(!videoAdapter.isAllSelected());
        refreshSelection();
    }

    /**
     * 点击返回键的动作：调用视频Presenter中的取消方法
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        videoPresenter.cancel();
    }

    /**
     * 销毁该Activity
     * 调用视频Presenter中的取消方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPresenter.cancel();
        ButterKnife.unbind(this);
    }

    /**
     * 加载本地的文件，看看是否有视频文件
     * @param videos 从本地取出的视频文件
     */
    @Override
    public void setLocalFiles(List<?> videos) {
        // This cast is unchecked, so a list of another element type fails only when an element is
        // used as a VideoBean.
        videoList = (List<VideoBean>) videos;
        videoAdapter.setVideos(videoList);
        // The list is handed to the adapter first, so an empty result clears old rows before the
        // empty view shows.
        if(Validator.isEmptyCollection(videos)){
            listHelper.showLocalVideoEmpty();
        }
    }

    /**
     * 上传任务添加完成的回调
     * @param progress 添加上传任务的结果
     */
    @Override
    public void addFilesResult(int progress) {
        DialogHelper.dismissLoading();
        ToastUtil.show(this,getString(R.string.add_upload_task),2000);
        // Clears the selection and the count before closing; the progress value itself is not read
        // here.
        videoAdapter.setAllChecked(false);
        setCloudPath.setSelectedNum(0);
        finish();
    }

    /**
     * 点击上传的回调
     *
     * @param cloudFileBean 上传的目标文件夹
     */
    @Override
    public void onClickUpload(CloudFileBean cloudFileBean) {
        uploadPath = cloudFileBean;
        // Upload starts only when at least one video is selected; otherwise a toast asks the user
        // to choose one. The loading dialog stays up until addFilesResult dismisses it.
        if (!Validator.isEmptyCollection(videoAdapter.getSelectedVideos())&&videoAdapter.getSelectedVideos().size()>0) {
            DialogHelper.showLoading(this,"",0L);
            videoPresenter.uploadFiles(videoList,uploadPath);
        } else {
            ToastUtil.show(getApplicationContext(), getString(R.string.choose_file_upload), 2000);
        }
    }

    /**
     * 更新全选按钮的文本和已选数量
     */
    private void refreshSelection() {
        //关于全选的文本更新
        if (videoAdapter.isAllSelected()) {
            selectAll.setText(R.string.select_nothing);
        } else {
            selectAll.setText(R.string.select_all);
        }
        //关于目标文件夹设置的View的文本更新
        setCloudPath.setSelectedNum(videoAdapter.getSelectedVideos().size());
    }
}
