/*
 * Backs a list of cloud file thumbnails where tapping a row toggles that file's selection.
 * Selection lives in each CloudFileBean's selected flag, so getSelectedFiles and isAllSelected
 * rescan the list instead of keeping a separate set. getView stores the row position as the view
 * id so the shared onClick can find the bean again. onClick then updates the check mark in place
 * and notifies the listener instead of rebuilding the list.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class CloudFileAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Replaced wholesale by setFiles, which keeps the caller's list itself, so selection changes
     * write into the caller's beans.
     */
    private List<CloudFileBean> files = new ArrayList<>();

    private LayoutInflater inflater = null;

    /**
     * True only after selectAll, so the rebuild it triggers skips thumbnails whose row already
     * shows the same uri; setFiles clears it so new data always loads.
     */
    private boolean suppressImageLoad = false;

    private OnSelectionChangedListener listener;
    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public CloudFileAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setFiles(List<CloudFileBean> beans) {
        files = beans;
        suppressImageLoad = false;
        notifyDataSetChanged();
    }

    public List<CloudFileBean> getSelectedFiles() {
        List<CloudFileBean> selectedFiles = new ArrayList<>();
        for (CloudFileBean bean : files) {
            if (bean.isSelected()) {
                selectedFiles.add(bean);
            }
        }
        return selectedFiles;
    }

    public boolean isAllSelected() {
        // An empty list counts as not all selected; with 3 files and 3 selected this returns true,
        // with 3 files and 2 selected it returns false.
        return getCount() != 0 && getCount() == getSelectedFiles().size();
    }

    public void selectAll(boolean allSelect) {
        for (CloudFileBean bean : files) {
            bean.setSelected(allSelect);
        }
        suppressImageLoad = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    public CloudFileBean getFile(int position) {
        return files.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_local_album_fragment, null);
            viewHolder.thumbnail = (ImageView) view.findViewById(R.id.imageview_thumbnail);
            viewHolder.checkBox = (ImageView) view.findViewById(R.id.imageview_choose);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        CloudFileBean cloudFileBean = getFile(i);
        view.setOnClickListener(this);
        // The position becomes the row's id, which onClick reads back; it is rewritten on every
        // bind because rows are recycled.
        view.setId(i);
        if (cloudFileBean.isSelected()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        String filePath = cloudFileBean.getLocalPath();
        String uri = "file://" + filePath;
        // Reloads unless selectAll set suppression and this holder already shows this uri, so a
        // recycled row that held another file still gets its own image.
        if (!suppressImageLoad || !uri.equals(viewHolder.loadedUri)) {
            ImageLoaderWrapper.getInstance().displayImage(
                    viewHolder.thumbnail, uri);
            viewHolder.loadedUri = uri;
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        CloudFileBean cloudFileBean = getFile(view.getId());
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        cloudFileBean.setSelected(!cloudFileBean.isSelected());

        if (cloudFileBean.isSelected()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    public static class ViewHolder {
        public ImageView checkBox;
        public ImageView thumbnail;
        public String loadedUri;
    }
}
