/*
 * Serves an image browser screen by fetching one page of a folder's images at a time through
 * CloudFileApi and passing each result to the ImageBrowserView. Delete, share-link and download
 * requests go to a HomeFilePresenter, the CreateShareLink activity and TransferManager
 * respectively. HomeFilePresenter reports back through an IHomeView adapter built in the
 * constructor. That adapter relays only result codes to the view's setExecuteResult. The isLoading
 * flag is shared between loadImage and its callback, so at most one image search is pending at a
 * time.
 */
package com.evvevex.enterprise.module.imagesBrowser.impl;

import android.content.Context;
import android.content.Intent;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.home.impl.HomeFilePresenter;
import com.evvevex.enterprise.module.home.interactor.IHomeView;
import com.evvevex.enterprise.module.imagesBrowser.listener.ImageBrowserView;
import com.evvevex.enterprise.module.shareLink.CreateShareLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageBrowserPresenter {
    private Context                context;
    private CloudFileApi           requester;
    private ImageBrowserView       view;
    private HomeFilePresenter      fileActions;
    /**
     * Set to true before a search starts and cleared by both onResult and onError. A loadImage
     * call made while it is true is dropped, not queued.
     */
    private boolean                isLoading = false;
    private IHomeView              homeView;

    public ImageBrowserPresenter(Context context, ImageBrowserView view) {
        this.context = context;
        this.view = view;
        this.requester = new CloudFileApi();
        // Only requestInBatchResult and requestResult reach the image view. The other callbacks
        // are empty, so list reloads, dialogs, load errors and duplicate-file prompts raised by
        // HomeFilePresenter have no effect on this screen.
        homeView = new IHomeView() {
            @Override
            public void resetView(boolean hasMoreData) {

            }

            @Override
            public void loadingView(String title, String path) {

            }

            @Override
            public void loadFileList(List<CloudFileBean> fileList, int offset, int totalCount) {

            }

            @Override
            public void requestInBatchResult(int resultCode, int count) {
                // A batch result of 2221 is shown to the view as 1. Any other code passes through
                // unchanged, and count is never used.
                if (resultCode == 2221){
                    view.setExecuteResult(1);
                } else {
                    view.setExecuteResult(resultCode);
                }
            }

            @Override
            public void requestResult(int result) {
                view.setExecuteResult(result);
            }

            @Override
            public void showOrderDialog() {

            }

            @Override
            public void hiddenMaskView() {

            }

            @Override
            public void loadFileError(int errorCode) {
            }

            @Override
            public void requestResultFilesDuplicated(int requestType, CloudFileBean existFile, CloudFileBean targetFile,
                                                     boolean canReplace, int remainingCount) {

            }

            @Override
            public void createFolderSuccess(CloudFileBean folder) {

            }
        };

        // Must come after homeView is assigned, because HomeFilePresenter receives that reference;
        // constructing it earlier would hand it null.
        fileActions = new HomeFilePresenter(context, homeView);
    }

    /**
     * deleteFiles takes a list, so the single file is wrapped in a one-element list.
     */
    public void deleteFile(CloudFileBean file) {
        List<CloudFileBean> fileArrayList = new ArrayList<>();
        fileArrayList.add(file);
        fileActions.deleteFiles(fileArrayList);
    }


    /**
     * offset is the paging position passed to searchStaffFileOrFolder. The search runs in
     * folderPath with the fixed type argument "image" and an empty final string argument.
     */
    public void loadImage(String folderPath, final int offset){
        if (isLoading){
            // A dropped call produces no loadImageResult at all, so a caller must not wait for a
            // response to it.
            return;
        }
        isLoading = true;

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                isLoading = false;
                // The file list and the count are both read from the same response object.
                List<CloudFileBean> fileList = JsonBeanConverter.parseFileList(false,data);
                int count = JsonBeanConverter.getCount(data);
                // offset is echoed back unchanged, so the view can match this response to
                // the offset it requested.
                view.loadImageResult(code, fileList, count,offset);
            }

            @Override
            public void onError(int errorCode) {
                isLoading = false;
               // On failure the view gets the error code, a null list and a count of 0, so
               // loadImageResult must accept a null fileList.
               view.loadImageResult(errorCode, null, 0,offset);
            }
        };

        requester.searchStaffFileOrFolder(context, false, offset, folderPath,"image","", new ResponseDispatcher(callback));
    }

    public void openShareLink(CloudFileBean file){
        Intent shareIntent = new Intent(context, CreateShareLink.class);
        // With a null file, CreateShareLink is still started, just without the FILE_BEAN extra.
        if (file != null) {
            shareIntent.putExtra(CreateShareLink.FILE_BEAN, file);
        }
        context.startActivity(shareIntent);
    }

    public void downloadFile(CloudFileBean file){
        TransferManager.getInstance().addTask(false,file);
        // Code 4 is reported as soon as the task is queued, not when the download finishes.
        view.setExecuteResult(4);
    }
}
