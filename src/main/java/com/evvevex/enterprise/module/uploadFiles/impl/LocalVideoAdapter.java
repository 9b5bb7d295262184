/*
 * Supplies VideoBean rows, each with a thumbnail, name, size, duration and checkbox, to a list
 * view. The checked state lives on each VideoBean, so toggleChecked and setAllChecked change the
 * beans and then redraw. getSelectedVideos and isAllSelected rebuild the selection by scanning the
 * list on each call. getView reuses row views through a ViewHolder bound with ButterKnife.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.VideoBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;

import java.util.List;
import java.util.Vector;

public class LocalVideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * setVideos replaces this reference with the caller's list without copying it. A null list
     * gives getCount 0, but toggleChecked, setAllChecked and getSelectedVideos would throw on it.
     */
    private List<VideoBean> videos = new Vector<VideoBean>();
    private List<VideoBean> selectedVideos = new Vector<VideoBean>();

    public LocalVideoAdapter(Context context) {
        this.context = context;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        videos.get(position).modifyCheckedState();
        notifyDataSetChanged();
    }

    /**
     * The same selectedVideos list is cleared and refilled on every call, so a list returned
     * earlier changes when this is called again.
     */
    public List<VideoBean> getSelectedVideos() {
        selectedVideos.clear();
        for (VideoBean video : videos) {
            if (video.isChecked()) {
                selectedVideos.add(video);
            }
        }
        return selectedVideos;
    }

    public void setAllChecked(boolean checked) {
        for (VideoBean video : videos) {
            video.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // An empty list is never "all selected". For example, 0 videos gives false, 3 checked of 4
        // gives false, and 4 of 4 gives true.
        return getCount() != 0 && getCount() == getSelectedVideos().size();
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    public VideoBean getVideo(int position) {
        return videos == null ? null : videos.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets a ViewHolder stored as its tag, and a recycled row reuses that holder, so
        // the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_local_video_listview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoBean video = getVideo(position);
        holder.image.setScaleType(ImageView.ScaleType.CENTER);
        ImageLoaderWrapper.getInstance().displayVideo(holder.image, "file://" + video.getThumbPath());
        holder.fileName.setText(video.getDisplayname());
        holder.size.setText(FileSizeFormatter.format(video.getSize()));
        holder.time.setText(video.getStrVedioTime());
        // The checkbox is set on every bind, so a recycled row never keeps the previous row's
        // check.
        holder.checkBox.setChecked(video.isChecked());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.default_ic) ImageView image;
        @Bind(R.id.file_name) TextView fileName;
        @Bind(R.id.size) TextView size;
        @Bind(R.id.time) TextView time;
        @Bind(R.id.checkBox) CheckBox checkBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
