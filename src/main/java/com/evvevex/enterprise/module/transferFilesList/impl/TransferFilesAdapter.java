/*
 * Lists the tasks of one transfer tab (running or finished uploads or downloads) in a
 * RecyclerView. A caller hands over a list through setFiles, and onBindViewHolder fills each row;
 * for the running tabs 0 and 2 it also registers an ItemTransferCallback with TransferManager
 * under the file's server path, so progress and status updates go straight into that row. Each
 * row's listviewItem tag holds the bean currently bound, and callbacks compare it with their own
 * bean to ignore recycled rows. Deleting a row, or a callback reporting status 3, goes through
 * removeFile, which drops matching entries, refreshes the list and tells the DataChangeListener.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.FileUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.module.downloadAndUpload.FileBean;
import com.evvevex.enterprise.module.downloadAndUpload.IFileBean;
import com.evvevex.enterprise.module.downloadAndUpload.listener.TransferListener;
import com.evvevex.enterprise.module.downloadAndUpload.core.TransferManager;
import com.evvevex.enterprise.module.transferFilesList.callback.FileListCallback;
import com.evvevex.enterprise.util.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class TransferFilesAdapter extends RecyclerView.Adapter<TransferFilesAdapter.ItemViewHolder> {


    /**
     * setFiles keeps the caller's list itself, so clear and removeFile change that same list.
     */
    private List<IFileBean> files = new ArrayList<>();
    private Context context;

    protected int type;  //0为正在上传，1为上传完成，2为正在下载，3为下载完成
    private boolean uploadMode = true;
    private FileListCallback listener;
    private DataChangeListener changeListener;
    /**
     * Records the last holder bound for each server path.
     */
    private Map<String, ItemViewHolder> holderMap = new HashMap<>();

    public TransferFilesAdapter(Context context, int type, FileListCallback listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        // uploadMode is true for the upload tabs 0 and 1. It is passed to TransferManager on delete and to
        // every holder for its click actions.
        uploadMode = type == 0 || type == 1;
    }


    public void setFiles(List<IFileBean> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public void clear() {
        files.clear();
        this.notifyDataSetChanged();
    }

    public void setChangeListener(DataChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Removes every entry whose server path equals the argument, so duplicate entries for one path
     * all go; the iterator's own remove keeps the loop valid while the list shrinks.
     */
    public void removeFile(String serverPath) {
        for (Iterator<IFileBean> itr = files.iterator(); itr.hasNext(); ) {
            IFileBean fileBean = itr.next();
            if (fileBean.getServerPath().equals(serverPath)) {
                itr.remove();
            }
        }

        // A full refresh is used because the removed positions aren't tracked.
        this.notifyDataSetChanged();

        // The listener is optional; the fragment sets one to refresh its empty view.
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second parameter receives the view type, which is the default value for every row
        // because getItemViewType isn't changed, so all rows share one layout. Each holder keeps
        // this adapter's uploadMode and type for its lifetime.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_files_adapter, null), uploadMode, type);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final IFileBean file = files.get(position);

        // A later bind for the same server path replaces the earlier holder.
        holderMap.put(file.getServerPath(), holder);

        holder.filename.setText(file.getFileName());//文件名
        // The tag marks which bean this row shows; the row's click handler reads it, and
        // ItemTransferCallback compares it to spot a holder that has been recycled for another
        // file.
        holder.listviewItem.setTag(file);
        //更新状态
        updateStatus(file.getStatus(), holder);
        updateFileImage(holder, file);

        // Both sizes are formatted by FileSizeFormatter and then fill the two slots of
        // completed_total_size, completed first; only the running tabs show this string.
        String size = String.format(context.getString(R.string.completed_total_size), FileSizeFormatter.format(file.getCompletedSize()), FileSizeFormatter.format(file.getTotalSize()));

        if (type == 0) { // upload running
            //设置进度条的值
            holder.progress.setVisibility(View.VISIBLE);
            //添加上传监听
            TransferManager.getInstance().putUploadListener(file.getServerPath(), new ItemTransferCallback(holder, file, position));
            holder.progress.setProgress(file.getProgress());
            holder.size.setText(size);
        } else if (type == 1) { // upload done
            holder.progress.setVisibility(View.GONE);
            holder.size.setText(FileSizeFormatter.format(file.getTotalSize()));
        } else if (type == 2) { // download running
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(file.getProgress());
            // Same as tab 0, but with a download-listener registration for the running-download
            // tab.
            TransferManager.getInstance().putDownloadListener(file.getServerPath(), new ItemTransferCallback(holder, file, position));
            holder.size.setText(size);
        } else {
            holder.progress.setVisibility(View.GONE);
            holder.size.setText(FileSizeFormatter.format(file.getTotalSize()));
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is dropped from TransferManager first, then from this list; the updated
                // list goes back to the FileListCallback, which for the fragment calls setFiles
                // with it and refreshes the empty view.
                TransferManager.getInstance().removeTask(uploadMode, file);
                removeFile(file.getServerPath());
                listener.onFilesLoaded(files);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /**
     * Maps status 0 to 4 (waiting, transferring, paused, done, failed) to the status icon and
     * text. Upload or download wording is chosen by comparing type with the upload tab that
     * normally carries that status. Any other status leaves the views as they were, which on a
     * recycled holder means the previous file's state.
     */
    private void updateStatus(int status, ItemViewHolder holder) {
        switch (status) {
            case 0: // 等待
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_wait);
                holder.status.setText((type == 0) ? R.string.pending_upload : R.string.pending_download);
                break;
            case 1: // 传输中
                holder.statusImage.setVisibility(View.INVISIBLE);
                holder.status.setText((type == 0) ? R.string.uploading : R.string.downloading);
                break;
            case 2: // 暂停
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_pause);
                holder.status.setText(R.string.pause);
                break;
            case 3: // 完成
                holder.statusImage.setVisibility(View.INVISIBLE);
                holder.status.setText((type == 1) ? R.string.upload_end : R.string.download_end);
                break;
            case 4: // 失败
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.task_status_fail);
                holder.status.setText((type == 0) ? R.string.upload_fail : R.string.download_fail);
                break;
        }
    }

    /**
     * File types 2, 3 and 6 take a large icon from FileIcons, while type 4 is loaded from the
     * local file through ImageLoaderWrapper. Other types set no image here.
     */
    private void updateFileImage(ItemViewHolder holder, IFileBean bean) {
        switch (bean.getFileType()) {
            case 2:
                holder.fileImage.setImageResource(FileIcons.getLargeIconByType(bean.getFileType(), bean.getFileName()));
                break;
            case 3:
                holder.fileImage.setImageResource(FileIcons.getLargeIconByType(bean.getFileType(), bean.getFileName()));
                break;
            case 4:
                ImageLoaderWrapper.getInstance().displayLocalFile(holder.fileImage, bean);
                break;
            case 6:
                holder.fileImage.setImageResource(FileIcons.getLargeIconByType(bean.getFileType(), bean.getFileName()));
                break;
        }
    }


    /**
     * Pushes TransferManager progress and status events for one file into the holder it was bound
     * to.
     */
    class ItemTransferCallback implements TransferListener {
        private ItemViewHolder holder;
        private IFileBean file;
        private int position;

        public ItemTransferCallback(ItemViewHolder h, IFileBean file, int position) {
            holder = h;
            this.file = file;
            this.position = position;
        }

        @Override
        public void onProgress(String serverPath, int progress, long completedSize) {
            // The holder may now show another file after recycling; the identity check against the
            // tag stops this event from overwriting that row.
            if (holder.listviewItem.getTag() != file) {
                return;
            }
            holder.progress.setProgress(progress);
            // The completed size comes from the event, the total size from the bean.
            String size = String.format(context.getString(R.string.completed_total_size), FileSizeFormatter.format(completedSize), FileSizeFormatter.format(file.getTotalSize()));
            holder.size.setText(size);
        }

        @Override
        public void onFinished(String filePath, int result) {

        }

        /**
         * 完成时移除该条目,否则更新状态显示
         */
        @Override
        public void onStatusChanged(String serverPath, int id, int status) {
            // Removal works on the list rather than the view, so it runs even when the holder
            // shows another file, and it also fires the DataChangeListener.
            if (status == 3) {
                removeFile(serverPath);
            } else if (holder.listviewItem.getTag() == file) {
                updateStatus(status, holder);
            }
        }

    }

    /**
     * Holds one row's views plus the tab's upload flag and type, and handles taps on the row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.file_image)
        ImageView fileImage;
        @Bind(R.id.status_image)
        ImageView statusImage;
        @Bind(R.id.filename)
        TextView filename;
        @Bind(R.id.size)
        TextView size;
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

        private boolean isUpload = true;
        private int type;

        public ItemViewHolder(View v, boolean isUpload, int type) {
            super(v);
            // Binding must come first, because listviewItem is null until ButterKnife fills it.
            ButterKnife.bind(this, v);

            this.isUpload = isUpload;
            this.type = type;

            listviewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set from an IFileBean; a tag that isn't a FileBean would throw
                    // ClassCastException here.
                    FileBean bean = (FileBean) listviewItem.getTag();
                    handleClick(bean);
                }
            });
        }

        /**
         * Waiting (0) or transferring (1) becomes paused (2) and TransferManager is asked to
         * pause. Paused (2) and failed (4) both go back to waiting (0) through broadcastWait. Done
         * (3) opens the local copy. The bean's status is set before the manager call.
         */
        private void handleClick(FileBean bean) {
            switch (bean.getStatus()) {
                case 0:
                case 1:
                    bean.setStatus(2);
                    TransferManager.getInstance().pauseTask(isUpload, bean);
                    break;
                case 2:
                    bean.setStatus(0);
                    TransferManager.getInstance().broadcastWait(isUpload, bean);
                    break;
                case 4:
                    bean.setStatus(0);
                    TransferManager.getInstance().broadcastWait(isUpload, bean);
                    break;
                case 3:
                    FileUtil.openFile(SysApp.getAppContext(), bean.getLocalPath());
                    break;
            }
        }
    }


    /**
     * Called by removeFile after each removal.
     */
    interface DataChangeListener {
        void onChanged();
    }
}
