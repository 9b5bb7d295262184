/*
 * Loads one tab's transfer list from TransferManager and passes TransferManager's status updates
 * on to every registered list view. Each loader delivers lists only to its own callback.
 * Registration adds that callback to a static list shared by all loaders, held through weak
 * references, and installs the single static dispatcher on TransferManager. On each update the
 * dispatcher calls onRefresh on every callback that is still reachable.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TaskStatusCallback;
import com.evvevex.enterprise.module.transferFilesList.callback.FileListCallback;

public class TransferFilesLoader {

    /**
     * Guarded by its own monitor. Entries whose callback has been collected are pruned during
     * dispatch.
     */
    private static final List<WeakReference<FileListCallback>> statusCallbacks = new ArrayList<>();

    private static final TaskStatusCallback STATUS_DISPATCHER = new TaskStatusCallback() {
        @Override
        public void onStatusUpdate() {
            // Live targets are copied out under the lock and called after it is released.
            // onRefresh thus runs without the lock and cannot change the list while it is being
            // iterated.
            List<FileListCallback> targets = new ArrayList<>();
            synchronized (statusCallbacks) {
                Iterator<WeakReference<FileListCallback>> it = statusCallbacks.iterator();
                while (it.hasNext()) {
                    FileListCallback target = it.next().get();
                    if (target == null) {
                        it.remove();
                    } else {
                        targets.add(target);
                    }
                }
            }
            for (FileListCallback target : targets) {
                target.onRefresh();
            }
        }
    };

    private Context context;
    private FileListCallback callback;

    public TransferFilesLoader(Context context, FileListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Type 0 delivers the upload list, 1 the upload wait list, 2 the download list and 3 the
     * download wait list. Any other type delivers nothing.
     */
    public void loadByType(int type) {
        switch(type) {
            case 0:
                callback.onFilesLoaded(TransferManager.getInstance().getUploadList());
                break;
            case 1:
                callback.onFilesLoaded(TransferManager.getInstance().getUploadWaitList());
                break;
            case 2:
                callback.onFilesLoaded(TransferManager.getInstance().getDownloadList());
                break;
            case 3:
                callback.onFilesLoaded(TransferManager.getInstance().getDownloadWaitList());
                break;
        }
    }

    /**
     * Adds the callback at most once, comparing by identity, so registering again from a new
     * loader with the same fragment adds no duplicate. Every call passes the same static
     * dispatcher to TransferManager.
     */
    public void registerStatusCallback() {
        synchronized (statusCallbacks) {
            boolean present = false;
            for (WeakReference<FileListCallback> ref : statusCallbacks) {
                if (ref.get() == callback) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                statusCallbacks.add(new WeakReference<>(callback));
            }
        }
        TransferManager.getInstance().setTaskStatusUpdateCallback(STATUS_DISPATCHER);
    }
}
