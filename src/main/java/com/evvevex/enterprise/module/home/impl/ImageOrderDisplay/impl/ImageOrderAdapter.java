/*
 * Feeds a sticky-header grid of image thumbnails. Each item's header shows its file's formatted
 * update date, and its header id is the section number set on the file before it arrives. Pages
 * come in through setFiles and either replace or extend one list. Selection lives on the
 * CloudFileBean objects, so selectAll, clearSelection and the click handlers flip flags and the
 * selection getters rescan the list. Each cell keeps its position as its view id and its holder as
 * its tag, which is how the click handlers find the file and icon; a normal click opens the file,
 * and in select mode it toggles selection and reports the count to ImageOrderView.
 */
package com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.AppUtils;
import com.evvevex.enterprise.data.FileOpener;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.view.ImageOrderView;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageOrderAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener,
                                                        StickyGridHeadersSimpleAdapter {

    private Context context;

    private List<CloudFileBean> files = new ArrayList<>();// 图片文件数据

    private boolean selectMode = false; // 当前模式，是否为选择模式（true为选择模式，false为非选择模式）

    private ImageOrderView listener;

    /**
     * Replaced by every setFiles call; before any page arrives it starts as true.
     */
    private boolean hasMore = true;// 打开文件时传入

    public ImageOrderAdapter(Context context, ImageOrderView listener) {
        this.context = context;
        this.listener = listener;
    }

    static class HeaderHolder {
        public TextView header;
    }

    static class ImageGridHolder {
        public SimpleDraweeView thumbnail;
        public ImageView selectIcon; // 当前选中ICON
    }

    /**
     * Matches by server path rather than by object identity, and stops at the first match.
     */
    public void removeFile(CloudFileBean nowView) {
        Iterator<CloudFileBean> iterator = files.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getServerPath().equals(nowView.getServerPath())) {
                iterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Offset 0 adopts the given list itself rather than copying it. Any later page is appended to
     * that same list, so the caller's list grows too.
     */
    public void setFiles(List<CloudFileBean> files, int offset, boolean hasMore) {
        this.hasMore = hasMore;
        if (offset == 0) {
            this.files = files;
        } else {
            this.files.addAll(files);
        }
        notifyDataSetChanged();
    }

    /**
     * 当前模式，是否为选择模式
     * @param selectMode 选择模式（true为选择模式，false为非选择模式）
     */
    public void setSelectMode(boolean selectMode) {
        // Only changes what a plain click does; long clicks toggle selection whatever this flag
        // holds, and nothing is redrawn here.
        this.selectMode = selectMode;
    }

    /**
     * 获取当前选中的文件
     * @return 选择的文件
     */
    public List<CloudFileBean> getSelectedFiles() {
        // Builds a new list on every call by scanning all loaded files, so it costs more as pages
        // are appended.
        List<CloudFileBean> selectedFiles = new ArrayList<>();
        for (CloudFileBean file : files) {
            if (file.isSelected()) {
                selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    /**
     * @Title: getChosenFiles
     * @Description: 获取当前选中的文件
     * @return List<CloudFileBean>
     */
    public List<CloudFileBean> getChosenFiles() {
        // Gives the same selection as getSelectedFiles, found by scanning the selected flags.
        List<CloudFileBean> files = new ArrayList<CloudFileBean>();
        for (CloudFileBean file : this.files) {
            if (file.isSelected()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * @Title: selectAll
     * @Description: 全选
     * @param isSelectAll
     * @return void
     */
    public void selectAll(boolean isSelectAll) {
        for (CloudFileBean file : files) {
            file.setSelected(isSelectAll);
        }
        notifyDataSetChanged();
    }

    /**
     * @Title: clearSelection
     * @Description: 清除选择
     * @return void
     */
    public void clearSelection() {
        for (CloudFileBean file : this.files) {
            file.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * @Title: removeFiles
     * @Description: 删除指定的文件
     * @param filesToBeDeleted
     * @return void
     */
    public void removeFiles(List<CloudFileBean> filesToBeDeleted) {
        // Removal relies on CloudFileBean's equals, unlike removeFile, which compares server
        // paths.
        files.removeAll(filesToBeDeleted);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return getFile(position);
    }

    public CloudFileBean getFile(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky grid puts items under one header by this id, so files with equal section
        // numbers share a date header.
        return files.get(position).getDataSection();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder = null;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_order_time,
                        parent, false);
            holder.header = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        CloudFileBean file = null;
        // When the list is empty or the position is past its end, the recycled header comes back
        // with whatever text it had.
        if (Validator.isEmptyCollection(files) || files.size() <= position) {
            return convertView;
        }
        file = files.get(position);

        holder.header.setText(DateFormatter.format(AppUtils.isChinese(), file.getUpdateTime()));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder = null;
        if (convertView == null) {
            holder = new ImageGridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_xgridview, parent,
                        false);
            holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.grid_item);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.imageview_choose);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }
        final CloudFileBean file = files.get(position);
        // 绑定监听器
        convertView.setOnClickListener(this);
        convertView.setOnLongClickListener(this);
        // The listeners and id are set on every bind because recycled cells move between
        // positions; the click handlers read the position back from the id.
        convertView.setId(position);

        // Visibility is set in both branches because a recycled cell may still show the icon from
        // another file.
        if (file.isSelected()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        // 加载小图
        ImageLoaderWrapper.getInstance().displayLocalFile(holder.thumbnail, file);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = v.getId();
        CloudFileBean file = getFile(position);
        getSelectedFiles().size();

        // In select mode the icon is updated directly through the holder in the tag rather than by
        // redrawing the grid.
        if (selectMode) {
            ImageGridHolder holder = (ImageGridHolder) v.getTag();

            file.setSelected(!file.isSelected());
            if (file.isSelected()) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            listener.setSelectedInfo(getSelectedFiles().size());
        } else {
            // Outside select mode the whole loaded list and hasMore go along with the file, and
            // the context is cast to BaseActivity, so the adapter must be built with one.
            FileOpener.openCloudFile((BaseActivity) context, file, files, hasMore);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = v.getId();
        CloudFileBean file = getFile(position);
        ImageGridHolder holder = (ImageGridHolder) v.getTag();
        // Toggles selection whatever selectMode holds, and returns true so the long press is
        // consumed and no plain click follows.
        file.setSelected(!file.isSelected());
        if (file.isSelected()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
        listener.setSelectedInfo(getSelectedFiles().size());
        return true;
    }
}
