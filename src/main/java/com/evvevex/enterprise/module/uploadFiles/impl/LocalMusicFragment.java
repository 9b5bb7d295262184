/*
 * Shows one page of local music as a checkable list and uploads the checked tracks to a cloud
 * folder. onActivityCreated fetches the views, creates MusicListAdapter, MusicUploadPresenter and
 * ListEmptyManager, then asks the presenter for music of this page's type. The results come back
 * through setLocalFiles, and after an upload through addFilesResult. The select_all label, back
 * button and upload bar belong to the activity and are shared by both pages. Only the page on
 * screen attaches listeners to them, and setUserVisibleHint moves them to the page being shown.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.a.list.ListEmptyManager;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.a.list.Validator;
import com.evvevex.a.b.log.Logger;
import com.evvevex.a.b.log.LoggerFactory;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.bean.MusicShowBean;
import com.evvevex.enterprise.module.uploadFiles.contract.UploadCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.SetCloudPathView;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicFragment extends Fragment implements
        View.OnClickListener, UploadCallback {
    private final int typeAll = 0;
    private final int typeMusic = 1;
    private final String tag = "LocalMusicFragment";

    ListView listView;

    private ImageView backButton;
    private TextView selectAllView;
    private SetCloudPathView cloudPathView;
    private MusicListAdapter adapter;
    /**
     * Wraps listView to show the loading state and the empty-list messages.
     */
    private ListEmptyManager player;
    private Logger musicManager = LoggerFactory.getInstance();
    private List<MusicShowBean> musicList = new ArrayList<MusicShowBean>();
    private List<MusicShowBean> selectedMusic = new ArrayList<MusicShowBean>();
    private String filter = "";
    private boolean firstLoad = true;
    /**
     * Read from the arguments in onCreate. It chooses which music loadMusic fetches and which
     * empty message appears.
     */
    private int type;
    private CloudFileBean cloudFile;
    private MusicUploadPresenter uploader;

    /**
     * The key "params" must match the one onCreate reads.
     */
    public static LocalMusicFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("params", type);
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_local_music, container, false);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("params");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SelectMusicActivity) getActivity()).setHandler(handler);
        // initViews must come first, because ListEmptyManager needs listView and initListeners
        // needs the shared views.
        initViews();
        adapter = new MusicListAdapter(getActivity());
        uploader = new MusicUploadPresenter(getActivity(), this);
        player = new ListEmptyManager(getActivity(), listView);
        // This must follow adapter creation, because initListeners calls adapter.setListener and
        // would throw on a null adapter.
        initListeners();
        // The folder returned here is the starting upload target, until the upload bar or message
        // 1001 replaces it.
        cloudFile = cloudPathView.initPath(2);
        listView.setAdapter(adapter);
        // Tapping a row flips that track's check, then updates the label and the upload bar count.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleChecked(position);
                refreshSelection();
            }
        });
        ((SelectMusicActivity) getActivity()).setHandler(handler);
        // The loading state stays until the presenter answers.
        player.showLoading();
        // Only type 0 loads with 0; any other type loads with 1. For example, type 5 would load as
        // 1.
        if (type == 0) {
            uploader.loadMusic(0);
        } else {
            uploader.loadMusic(1);
        }
        refreshSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        listView = (ListView) getView().findViewById(R.id.listview);
        cloudPathView = (SetCloudPathView) getActivity().findViewById(R.id.set_cloud_path);
        selectAllView = (TextView) getActivity().findViewById(R.id.select_all);
        if (!getUserVisibleHint()) return; // only the page on screen serves the shared upload bar

        cloudPathView.setOnClickUploadListener(new SetCloudPathView.onStartUploadListener() {
            @Override
            public void onClickUpload(CloudFileBean file) {
                cloudFile = file;
                upload();
            }
        });
    }

    /**
     * This fetches the shared activity views again and, on the page on screen, routes select_all
     * and btn_back clicks to this page.
     */
    private void initListeners() {
        adapter.setListener(new MusicListAdapter.OnItemCheckedListener() {
        });

        selectAllView = (TextView) getActivity().findViewById(R.id.select_all);
        backButton = (ImageView) getActivity().findViewById(R.id.btn_back);
        cloudPathView = (SetCloudPathView) getActivity().findViewById(R.id.set_cloud_path);
        if (!getUserVisibleHint()) return;
        selectAllView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * The pager calls this when the user turns to a page; that page takes over the shared views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before onActivityCreated has run. A null adapter means setup is
        // still pending, and onActivityCreated will do it.
        if (isVisibleToUser && adapter != null) {
            initViews();
            initListeners();
            refreshSelection();
        }
    }

    /**
     * When every track is checked, the label offers select_nothing; otherwise it offers
     * select_all. The checked count goes to the upload bar.
     */
    private void refreshSelection() {
        if (adapter.isAllChecked()) {
            selectAllView.setText(R.string.select_nothing);
        } else {
            selectAllView.setText(R.string.select_all);
        }
        cloudPathView.setSelectedNum(adapter.getCheckedMusic().size());
    }

    @Override
    public void setLocalFiles(List<?> music) {
        // A raw cast, because the callback passes a list of unknown element type.
        adapter.setMusicList((List) music);
        // An empty result shows a message chosen by type; a non-empty result makes no
        // ListEmptyManager call here.
        if (Validator.isEmptyCollection(music)) {
            if (type == 0) {
                player.showBackupOver();
            } else {
                player.showLocalAudioEmpty();
            }
        }
    }

    /**
     * Unlike the album page, the toast appears whatever the count, even 0, and the activity
     * finishes without setting a result code.
     */
    @Override
    public void addFilesResult(int addUploadCount) {
        DialogHelper.dismissLoading();
        ToastUtil.show(getActivity(), getString(R.string.add_upload_task), 2000);
        adapter.setAllChecked(false);
        cloudPathView.setSelectedNum(0);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // When the page's view goes away, the presenter is asked to cancel its upload.
        uploader.cancelUpload();
    }

    /**
     * With nothing checked, only a toast appears. Otherwise the loading dialog opens, and its
     * cancel button only closes the dialog; uploadMusic is still called with the current
     * cloudFile.
     */
    private void upload() {
        if (adapter.getCheckedMusic().size() <= 0) {
            ToastUtil.show(getActivity(), getString(R.string.choose_file_upload), 2000);
        } else {
            DialogHelper.showLoadingWithCallback(getActivity(), "", 500L, new DialogHelper.CancelCallback() {
                @Override
                public void onCancelClick() {
                    DialogHelper.dismissLoading();
                }
            });
            uploader.uploadMusic(adapter.getCheckedMusic(), cloudFile);
        }
    }

    /**
     * Handles only message 1001, whose obj must be a CloudFileBean. It becomes the new target and
     * is shown in the upload bar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    cloudFile = (CloudFileBean) msg.obj;
                    cloudPathView.setUploadPath(cloudFile);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;

            case R.id.select_all:
                // Toggles: if every track is checked, all are unchecked; otherwise all become
                // checked.
                adapter.setAllChecked(!adapter.isAllChecked());
                refreshSelection();
                break;
        }
    }
}
