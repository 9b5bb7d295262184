/*
 * Fills a ListView with transfer rows from a list of IFileBean and keeps each row in step with
 * TransferManager. getView recycles rows through ItemViewHolder and records, in a static weak map,
 * which bean each row's item view now shows. In modes 0 and 2 it also registers a
 * TransferTaskCallback per row. Those callbacks post messages to a main-looper Handler, which
 * updates progress, size and status text, or drops the row by its path once the status becomes 3.
 * Row taps go through the holder, which changes the bean or calls TransferManager and then redraws
 * the status through a listener set in getView.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.FileUtil;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.FileOpener;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.transferFilesList.callback.FileListCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransferFilesListviewAdapter extends BaseAdapter {

    /**
     * Tab type 0 to 3 as passed by the fragment. It decides which listener getView registers
     * (upload for 0, download for 2), whether the progress bar shows, and some status texts.
     */
    protected int mode;
    private List<IFileBean> fileBeans = new ArrayList<IFileBean>();
    private Context context;
    /**
     * Static, so it is shared by every adapter instance. It maps a row's item view to the bean
     * that row last displayed, so the holder's click listener, which is created once per inflated
     * view, can find the bean currently shown. Weak keys let row views that are no longer
     * referenced drop out.
     */
    private static Map<View, IFileBean> bindingMap = new WeakHashMap<View, IFileBean>();
    /**
     * True only when mode is 0. It is handed to each holder and to removeTask to choose between
     * upload and download handling.
     */
    private boolean isUploadMode = true;
    private final int MSG_PROGRESS = 1;
    private final int MSG_STATUS = 2;

    private FileListCallback filesView;

    /**
     * Copies the given beans into the adapter's own list instead of keeping the caller's list.
     * Later changes to the caller's list therefore do not show until the next call.
     */
    public void setFiles(List<IFileBean> files) {
        fileBeans.clear();
        fileBeans.addAll(files);
        notifyDataSetChanged();
    }

    public void clearFiles() {
        fileBeans.clear();
        notifyDataSetChanged();
    }

    public void setEmptyListener(OnAdapterEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Removes only the first bean whose server path equals path. With no match the list is
     * unchanged, but the view is still refreshed and the empty listener still fires, so the
     * listener has to check the count itself.
     */
    public void removeByPath(String path) {
        for (Iterator<IFileBean> iterator = fileBeans.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getServerPath().equals(path)) {
                iterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
        if (emptyListener != null) {
            emptyListener.onListEmptied();
        }
    }

    public TransferFilesListviewAdapter(Context context, int mode, FileListCallback filesView,ListView listView) {
        this.context = context;
        this.mode = mode;
        this.filesView  = filesView;
        isUploadMode = (mode==0)?true:false;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return (fileBeans == null) ? 0 : fileBeans.size();
    }

    public IFileBean getFileBean(int position) {
        return fileBeans.get(position);

    }

    @Override
    public Object getItem(int position) {
        return getFileBean(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever earlier rows are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;

        // A null convertView means a new row: it is inflated, a holder is created for it and
        // stored as the view's tag. Otherwise the holder made for that view earlier is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer_files_adapter, null);
            holder = new ItemViewHolder(context, convertView, isUploadMode);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final IFileBean bean = getFileBean(position);
        holder.filename.setText(bean.getFileName());

        // Re-points the row's item view to this bean. A click on a recycled row then acts on the
        // bean now shown and not on the one the row was first made for.
        bindingMap.put(holder.listviewItem, bean);
        final ItemViewHolder finalHolder = holder;
        // Replaced on every bind. It lets the holder's click handler redraw this row's status
        // without holding a reference to the adapter.
        holder.setStatusListener(new ItemViewHolder.StatusChangeListener() {
            @Override
            public void onStatusChanged(int status) {
                updateStatusView(status, finalHolder);
            }
        });

        updateStatusView(bean.getStatus(), holder);
        ImageLoaderWrapper.getInstance().cancelDisplay(holder.fileImage);
        updateFileImage(holder, bean, position);
        // Builds the "completed / total" text from the format resource. Only modes 0 and 2 show
        // it; the other modes show just the total size.
        String size = String.format(context.getString(R.string.completed_total_size),
                FileSizeFormatter.format(bean.getCompletedSize()), FileSizeFormatter.format(bean.getTotalSize()));
        // Modes 0 and 2 show live progress and register a TransferTaskCallback keyed by the bean's
        // server path, with the upload listeners for 0 and the download listeners for 2. Mode 1
        // and any other mode hide the progress bar and register nothing.
        if (mode == 0) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(bean.getProgress());
            TransferManager.getInstance().putUploadListener(bean.getServerPath(), new TransferTaskCallback(holder, bean, position));
            holder.size.setText(size);
        } else if (mode == 1) {
            holder.progress.setVisibility(View.GONE);
            holder.size.setText(FileSizeFormatter.format(bean.getTotalSize()));
        } else if (mode == 2) {
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(bean.getProgress());
            TransferManager.getInstance().putDownloadListener(bean.getServerPath(), new TransferTaskCallback(holder, bean, position));
            holder.size.setText(size);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.size.setText(FileSizeFormatter.format(bean.getTotalSize()));
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showConfirmDialog(context, context.getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Mode 1 passes the bean to clearRecord and the other modes call
                        // removeTask. In both cases the row is then removed locally.
                        if (mode == 1) {
                            TransferManager.getInstance().clearRecord(bean);
                        } else {
                            TransferManager.getInstance().removeTask(isUploadMode, bean);
                        }
                        // Runs after the TransferManager call, so the row disappears at once
                        // without waiting for a reload.
                        removeByPath(bean.getServerPath());
                    }

                });
            }
        });

        return convertView;
    }

    private ListView listView;

    /**
     * Returns true when location lies within the list's first to last visible positions,
     * inclusive. For example, with rows 4 to 9 on screen, 9 counts as visible and 10 does not.
     */
    private boolean isPositionVisible(int location) {
        int startPosition = listView.getFirstVisiblePosition();
        int endPosition = listView.getLastVisiblePosition();
        if (location >= startPosition && location <= endPosition) return true;
        else  return false;
    }

    /**
     * Maps a status code to the row's icon and text. 0 shows the wait icon, 2 the pause icon, and
     * 4, 6 and 7 the fail icon, each with its own text. 1 and 3 hide the icon with INVISIBLE,
     * which keeps its space. Any other code, such as 5, leaves the row unchanged, so a recycled
     * row keeps its previous icon and text.
     */
    private void updateStatusView(int status, ItemViewHolder holder) {
        switch (status) {
            case 0:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_wait);
                holder.status.setText(mode == 0 ? R.string.pending_upload : R.string.pending_download);
                break;
            case 1:
                holder.statusImage.setVisibility(View.INVISIBLE);
                holder.status.setText(mode == 0 ? R.string.uploading : R.string.downloading);
                break;
            case 2:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_pause);
                holder.status.setText(R.string.pause);
                break;
            case 3:
                holder.statusImage.setVisibility(View.INVISIBLE);
                holder.status.setText(mode == 1 ? R.string.upload_end : R.string.download_end);
                break;
            case 4:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_fail);
                holder.status.setText(mode == 0 ? R.string.upload_fail : R.string.download_fail);
                break;
            case 6:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_fail);
                holder.status.setText(R.string.file_not_exist);
                break;
            case 7:
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_fail);
                holder.status.setText(R.string.staff_not_upload_authority);
                break;
        }
    }

    /**
     * Types 2, 3 and 6 get a static large icon chosen from the type and file name. Type 4 is
     * loaded through ImageLoaderWrapper from the bean. Any other type leaves the ImageView as it
     * was.
     */
    private void updateFileImage(ItemViewHolder holder, IFileBean bean, int position) {
        switch (bean.getFileType()) {
            case 2:
                holder.fileImage.setImageResource(FileIcons.getLargeIconByType(bean.getFileType(), bean.getFileName()));
                break;
            case 3:
                holder.fileImage.setImageResource(FileIcons.getLargeIconByType(bean.getFileType(), bean.getFileName()));
                break;
            case 4:
                ImageLoaderWrapper.getInstance().displayFileWithTag(holder.fileImage, bean);
                break;
            case 6:
                holder.fileImage.setImageResource(FileIcons.getLargeIconByType(bean.getFileType(), bean.getFileName()));
                break;
        }
    }

    public static class ItemViewHolder {
        @Bind(R.id.file_image)
        ImageView fileImage;

        @Bind(R.id.status_image)
        ImageView statusImage;

        @Bind(R.id.filename)
        TextView filename;

        @Bind(R.id.progress)
        ProgressBar progress;

        @Bind(R.id.tv_status)
        TextView status;

        @Bind(R.id.centerLayout)
        LinearLayout centerLayout;

        @Bind(R.id.listview_item)
        RelativeLayout listviewItem;

        @Bind(R.id.iv_delete)
        ImageView delete;

        @Bind(R.id.size)
        TextView size;

        /**
         * Passed to every TransferManager call made from a tap, choosing between upload and
         * download handling.
         */
        private boolean isUploading = true;

        private Context context;

        private StatusChangeListener statusListener;

        interface StatusChangeListener {
            void onStatusChanged(int status);
        }

        /**
         * ButterKnife.bind must run first, because the click listener below is attached to
         * listviewItem, which is null until binding fills it.
         */
        public ItemViewHolder(Context context, View view, boolean isUploading) {

            ButterKnife.bind(this, view);

            this.isUploading = isUploading;
            this.context = context;
            listviewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come too close together are refused with a toast and change
                    // nothing.
                    if (Validator.isCalledTooFrequently()) {
                        ToastUtils.showToast(R.string.chick_fast);
                        return;
                    }
                    // Reads the bean at click time rather than when the holder is built, because
                    // getView re-points this view to another bean each time the row is recycled.
                    IFileBean bean = bindingMap.get(listviewItem);
                    handleItemClick(bean);
                }
            });
        }

        public void setStatusListener(StatusChangeListener listener) {
            statusListener = listener;
        }

        /**
         * Acts on the bean's current status. 0 becomes 2 locally, and 1 asks TransferManager to
         * pause. 2 and the failure codes 4, 6 and 7 go back to 0 and are announced with
         * broadcastWait. 3 opens the local file. Afterwards the listener redraws the row from the
         * status as it now stands; for example, tapping a paused row sets 0 and shows the wait
         * icon.
         */
        private void handleItemClick(IFileBean bean) {
            switch (bean.getStatus()) {
                case 0:
                    bean.setStatus(2);
                    break;
                case 1:
                    TransferManager.getInstance().pauseTask(isUploading, bean);
                    break;
                case 2:
                    bean.setStatus(0);
                    TransferManager.getInstance().broadcastWait(isUploading, bean);
                    break;
                case 4:
                case 6:
                case 7:
                    bean.setStatus(0);
                    TransferManager.getInstance().broadcastWait(isUploading, bean);
                    break;
                case 3:
                    // Office documents open through FileOpener only when context is an Activity.
                    // Any other file, or an Office file with a non-Activity context, goes to
                    // FileUtil.openFile with the application context.
                    if (FileOpener.isOfficeFile(bean.getFileName()) && context instanceof Activity) {
                        FileOpener.openDocument((Activity) context, bean.getLocalPath());
                    } else {
                        FileUtil.openFile(SysApp.getAppContext(), bean.getLocalPath());
                    }
                    break;
            }
            if (statusListener != null) {
                statusListener.onStatusChanged(bean.getStatus());
            }
        }
    }


    /**
     * Per-row transfer listener. It captures the holder, bean and position at bind time and hands
     * all view work to the main-looper handler, so views are touched only on the main thread.
     */
    class TransferTaskCallback implements TransferListener {

        private ItemViewHolder holder;
        private IFileBean fileBean;
        private int position;

        public TransferTaskCallback(ItemViewHolder holder, IFileBean fileBean, int position) {
            this.holder = holder;
            this.fileBean = fileBean;
            this.position = position;
        }

        @Override
        public void onProgress(String path, int status, long completedSize) {
            // Progress for a row off screen is dropped. Because the bean setters come after this
            // check, the bean does not record that update either.
            if(!isPositionVisible(position)) return;
            String size = String.format(context.getString(R.string.completed_total_size),
                    FileSizeFormatter.format(completedSize), FileSizeFormatter.format(fileBean.getTotalSize()));
            // The value passed as status is stored as the bean's progress and also sent under the
            // key "progress".
            fileBean.setProgress(status);
            fileBean.setCompletedSize(completedSize);
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("size", size);
            bundle.putInt("progress",status);
            msg.setData(bundle);
            msg.obj = holder;
            fileBean.setStatus(1);

            // Re-points the row view to this bean, so a tap during the transfer acts on it.
            bindingMap.put(holder.listviewItem, fileBean);
            handler.sendMessage(msg);
        }

        @Override
        public void onStatusChanged(String path,int completed, int status) {
            // Finished tasks are always reported so they can be removed from the list.
            if(!(status==3) && !isPositionVisible(position)) return;
            Message msg = new Message();
            msg.what = 2;
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            bundle.putString("url",path);
            msg.setData(bundle);
            msg.obj = holder;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinished(String resultMsg, int msgType) {
        }
    }


    /**
     * Built on the main looper, so handleMessage runs on the UI thread whichever thread posted.
     * what 1 carries "progress" and "size" and marks the row as in progress. what 2 carries
     * "status" and "url"; status 3 removes the row by that path, and any other status redraws the
     * row's status.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int progress = msg.getData().getInt("progress");
                    String size = msg.getData().getString("size");
                    ItemViewHolder holder = (ItemViewHolder) msg.obj;
                    holder.progress.setProgress(progress);
                    holder.size.setText(size);
                    updateStatusView(1, holder);
                    break;
                case 2:
                    int status = msg.getData().getInt("status");
                    String url = msg.getData().getString("url");
                    if(status ==3){
                        removeByPath(url);
                    }else {
                        updateStatusView(status, (ItemViewHolder) msg.obj);
                    }
                    break;
            }
        }

    };

    /**
     * Set by the fragment and called from removeByPath after each removal attempt.
     */
    private OnAdapterEmptyListener emptyListener;

    interface OnAdapterEmptyListener {
        /**
         * Called after an item has been removed from the list.
         */
        void onListEmptied();
    }
}
