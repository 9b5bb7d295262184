/*
 * Lists local files and folders with type icons, where tapping a non-SD row toggles that entry's
 * selection. Each click flips the bean's selected flag, adds or removes it from the adapter's
 * selectedFiles list, rebinds every row and passes that list to the event listener. Thumbnails
 * come from Glide for videos and from both the image loader and Glide for images. Other rows clear
 * any Glide request before setting a fixed icon. SD rows are a separate, non-clickable case.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.ItemFileBean;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.FileManagerView;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private FileManagerView.OnEventListener eventListener;
    public void setOnEventListener(FileManagerView.OnEventListener listener) {
        eventListener = listener;
    }
    /**
     * Built only by row clicks, in click order; the listener receives this list itself, so it also
     * sees later changes.
     */
    private ArrayList<ItemFileBean> selectedFiles = new ArrayList<>();
    private ArrayList<ItemFileBean> displayFiles = new ArrayList<>();

    /**
     * Shown while a video thumbnail loads and when Glide cannot produce one.
     */
    private com.bumptech.glide.request.RequestOptions placeholderOptions = new com.bumptech.glide.request.RequestOptions()
            .placeholder(R.drawable.ic_video)
            .error(R.drawable.ic_video);

    public void setFiles(ArrayList<ItemFileBean> allDatas) {
        displayFiles = allDatas;
        notifyDataSetChanged();
    }

    public FileListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list from setFiles shows as an empty list.
        return displayFiles == null ? 0 : displayFiles.size();
    }

    public ItemFileBean getFile(int position) {
        return displayFiles.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getFile(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int itemPosition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_local_file_mgr, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemFileBean item = getFile(itemPosition);
        // SD entries show as a folder titled with their path, with no check box, and this branch
        // clears any click listener left from a previous bind.
        if (item.isSD()) {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            holder.checkView.setVisibility(View.GONE);
            // Clearing Glide on a recycled row stops a pending thumbnail request from landing on
            // top of the folder icon set next.
            com.bumptech.glide.Glide.with(context).clear(holder.iconView);
            holder.iconView.setImageResource(R.drawable.folder);
            holder.titleView.setText(item.getFilePath());
            holder.pathView.setVisibility(View.GONE);
        } else {
            if (item.isFolder()) {
                com.bumptech.glide.Glide.with(context).clear(holder.iconView);
                holder.iconView.setImageResource(R.drawable.folder);
            } else if (FileIcons.getMimeCategory(item.getFilenName()) == 4) {
                // 图片：直接加载文件作为缩略图
                ImageLoaderWrapper.getInstance().displayImage(holder.iconView, "file://" + item.getFilePath());
                com.bumptech.glide.Glide.with(context).load("file://" + item.getFilePath()).into(holder.iconView);
            } else if (FileIcons.getMimeCategory(item.getFilenName()) == 3) {
                // 视频：加载视频缩略图，默认显示视频图标
                com.bumptech.glide.Glide.with(context)
                        .load(Uri.fromFile(new File(item.getFilePath())))
                        .apply(placeholderOptions)
                        .into(holder.iconView);
            } else {
                int iconId = FileIcons.getIconForFile(item.getFilenName());
                // Same clear as the folder case, so the resource icon is not replaced when an
                // earlier request for this view completes.
                com.bumptech.glide.Glide.with(context).clear(holder.iconView);
                holder.iconView.setImageResource(iconId);
            }
            String titleStr = getFile(itemPosition).getFilenName();
            holder.titleView.setText(titleStr);
            String pathStr = getFile(itemPosition).getFilePath();
            holder.pathView.setText(pathStr);

            // The path text is bound but kept hidden here, as in the SD branch.
            holder.pathView.setVisibility(View.GONE);
            if (!item.isFolder()) {
                holder.checkView.setVisibility(View.VISIBLE);
                if (item.isSelected()) {
                    holder.checkView.setImageResource(R.drawable.check_true);
                } else {
                    holder.checkView.setImageResource(R.drawable.check_false);
                }
            } else {
                // INVISIBLE rather than GONE, so folder rows keep the check box's space in the
                // layout.
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            // A new listener on each bind captures this row's bean, so a recycled view never
            // toggles the entry it showed before. Folders get it too, so tapping a folder also
            // flips its flag and adds it to selectedFiles.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.setSelected(!item.isSelected());
                    // contains and remove rely on ItemFileBean equality; the list mirrors the
                    // flags only while beans change through this listener.
                    if (selectedFiles.contains(item)) {
                        selectedFiles.remove(item);
                    } else {
                        selectedFiles.add(item);
                    }
                    // Rebinds all rows so each check image matches its bean's flag.
                    notifyDataSetChanged();
                    if (eventListener != null) {
                        eventListener.onSelectFiles(selectedFiles);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView titleView;
        private TextView pathView;
        ImageView checkView;
        public ViewHolder(View view) {
            pathView = (TextView) view.findViewById(R.id.info);
            checkView = (ImageView) view.findViewById(R.id.iv_checked);
            iconView = (ImageView) view.findViewById(R.id.img);
            titleView = (TextView) view.findViewById(R.id.title);
        }
    }
}
