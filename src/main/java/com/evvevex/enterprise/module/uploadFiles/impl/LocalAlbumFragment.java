/*
 * Shows one page of local album files in a grid, lets the user select them, and uploads the
 * selection to a cloud folder. onActivityCreated fetches the views, creates a VideoUploadPresenter
 * with this fragment as its UploadCallback, and asks it to load the folder. Results come back
 * through setLocalFiles, and after an upload through addFilesResult. The select_all label, empty
 * layout and upload bar belong to the activity and are shared by both pages, so setUserVisibleHint
 * rebinds them to whichever page comes on screen. A Handler registered with SelectAlbumActivity
 * receives messages that change the upload target or report the outcome.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvevex.a.list.ToastUtil;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.uploadFiles.contract.UploadCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.widget.SetCloudPathView;

import java.util.List;

public class LocalAlbumFragment extends Fragment implements View.OnClickListener, UploadCallback {

    private int pageType;//0:备份过的照片，1:未备份的照片
    private String folderId;
    private GridView gridView;
    private TextView selectAllView, messageView, tipView;
    private ImageView backButton;
    private SetCloudPathView cloudPathView;
    /**
     * The upload target folder. It starts from initPath, is replaced by the upload bar's click and
     * by handler message 1001, and a null value makes upload() post message -1 instead of
     * uploading.
     */
    private CloudFileBean cloudFile;
    private CloudFileAdapter albumAdapter;
    private VideoUploadPresenter uploader;
    private LinearLayout emptyLayout;
    /**
     * Kept so refreshEmpty can apply the last result later, when this page becomes visible.
     */
    private boolean noFiles;

    /**
     * The page type and folder id go into the arguments Bundle, which the fragment gets back in
     * onCreate, including after Android re-creates it.
     */
    public static LocalAlbumFragment newInstance(int param, String folder_id) {
        Bundle args = new Bundle();
        args.putInt("param", param);
        args.putString("folder_id", folder_id);
        LocalAlbumFragment fragment = new LocalAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires construction through newInstance; otherwise getArguments returns null and
        // this line throws.
        pageType = getArguments().getInt("param");
        folderId = getArguments().getString("folder_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        View v = inflater.inflate(
                R.layout.fragment_local_album, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must run first, because the following lines use gridView and cloudPathView; getView
        // is non-null here since onCreateView has already returned.
        initViews();
        ((SelectAlbumActivity) getActivity()).setHandler(handler);
        uploader = new VideoUploadPresenter(getActivity(), this);
        albumAdapter = new CloudFileAdapter(getActivity());
        gridView.setAdapter(albumAdapter);
        // The folder returned here becomes the starting upload target until the user or message
        // 1001 changes it.
        cloudFile = cloudPathView.initPath(4);

        // The label and count are set from the adapter before any files arrive.
        refreshSelection();
        // The files arrive later through setLocalFiles.
        uploader.loadFolder(pageType, folderId);

        // From now on, every selection change in the grid updates the select_all label and the
        // count in the upload bar.
        albumAdapter.setListener(new CloudFileAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                refreshSelection();
            }
        });

    }

    /**
     * On the page on screen, an empty result shows the empty layout, with text chosen by pageType.
     * Otherwise the layout is hidden with INVISIBLE, so it still takes its space.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setLocalFiles(List<?> files) {
        // A raw cast, because the callback's element type is unknown here.
        albumAdapter.setFiles((List) files);
        noFiles = Validator.isEmptyCollection(files);
        // A hidden page only stores noFiles; setUserVisibleHint calls refreshEmpty with it once
        // the page is shown.
        if (getUserVisibleHint()) refreshEmpty();
    }

    private void refreshEmpty() {
        if (noFiles) {
            emptyLayout.setVisibility(View.VISIBLE);
            if (pageType == 0) {
                messageView.setText(R.string.empty_backup_over);
                tipView.setText(R.string.empty_backup_over_tip);
            } else {
                messageView.setText(R.string.empty_album);
                tipView.setText(R.string.empty_album_tip);
            }
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The toast appears only when at least one task was added. The selection is always cleared and
     * the activity finishes with RESULT_OK. For example, a count of 0 gives no toast but still
     * closes the screen.
     */
    @Override
    public void addFilesResult(int addUploadCount) {
        DialogHelper.dismissLoading();
        if (addUploadCount > 0) {
            ToastUtil.show(getActivity(), getString(R.string.add_upload_task), 2000);
        }
        albumAdapter.selectAll(false);
        cloudPathView.setSelectedNum(0);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Apart from the grid, these views belong to the activity, so both pages share them. A view
     * keeps only one listener, so only the page on screen sets its own on select_all, btn_back and
     * the upload bar; the upload target is the bar's folder.
     */
    private void initViews() {
        gridView = (GridView) getView().findViewById(R.id.gridview);
        selectAllView = (TextView) getActivity().findViewById(R.id.select_all);
        messageView = (TextView) getActivity().findViewById(R.id.textViewMessage);
        tipView = (TextView) getActivity().findViewById(R.id.tip);
        backButton = (ImageView) getActivity().findViewById(R.id.btn_back);
        cloudPathView = (SetCloudPathView) getActivity().findViewById(R.id.set_cloud_path);
        emptyLayout = (LinearLayout) getActivity().findViewById(R.id.layout_empty);
        // The views are fetched even on a hidden page, so that refreshSelection and refreshEmpty
        // can use them.
        if (!getUserVisibleHint()) return;

        selectAllView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        cloudPathView.setOnClickUploadListener(new SetCloudPathView.onStartUploadListener() {
            @Override
            public void onClickUpload(CloudFileBean file) {
                // The folder shown in the bar at click time replaces the stored target before the
                // upload starts.
                cloudFile = file;
                upload();
            }
        });
    }

    /**
     * The pager calls this when the user turns to a page; that page takes over the shared views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onActivityCreated has run. A null adapter marks that
        // case, in which the views are not fetched yet and onActivityCreated does the setup
        // instead.
        if (isVisibleToUser && albumAdapter != null) {
            initViews();
            refreshSelection();
            refreshEmpty();
        }
    }

    /**
     * The label offers the opposite action: select_nothing when every file is selected, select_all
     * otherwise. The selected count is then pushed to the upload bar.
     */
    private void refreshSelection() {
        if (albumAdapter.isAllSelected()) {
            selectAllView.setText(R.string.select_nothing);
        } else {
            selectAllView.setText(R.string.select_all);
        }
        cloudPathView.setSelectedNum(albumAdapter.getSelectedFiles().size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.select_all:
                // Toggles the selection. With 3 of 5 files selected, all 5 become selected; with 5
                // of 5, none stay selected.
                albumAdapter.selectAll(!albumAdapter.isAllSelected());
                refreshSelection();
                break;
        }
    }

    /**
     * This Handler is created with the fragment on the main thread and runs messages there.
     * Message 1001 must carry a CloudFileBean and message 100 must carry an Integer, or the casts
     * throw. Message 100 dismisses the dialog, shows the toast and clears the selection, but
     * unlike addFilesResult it leaves the upload bar count and the activity as they are.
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

                case -1:
                    DialogHelper.dismissLoading();
                    ToastUtil.show(getActivity(), getString(R.string.operation_fail), 2000);
                    break;

                case 100:
                    DialogHelper.dismissLoading();
                    int count = (Integer) msg.obj;
                    ToastUtil.show(getActivity(), getString(R.string.add_upload_task), 2000);
                    albumAdapter.selectAll(false);
                    break;
            }
        }
    };

    /**
     * With nothing selected, only a toast appears. Otherwise the loading dialog opens, and its
     * cancel button only dismisses the dialog; it does not stop uploadFiles. A null target sends
     * message -1, which closes that same dialog and shows the failure toast.
     */
    private void upload() {
        if (albumAdapter.getSelectedFiles().size() <= 0) {
            ToastUtil.show(getActivity(), getString(R.string.choose_file_upload), 2000);
        } else {
            DialogHelper.showLoadingWithCallback(getActivity(), "", 500L, new DialogHelper.CancelCallback() {
                @Override
                public void onCancelClick() {
                    DialogHelper.dismissLoading();
                }
            });
            if (cloudFile != null) {
                uploader.uploadFiles(albumAdapter.getSelectedFiles(), cloudFile);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }

    }
}
