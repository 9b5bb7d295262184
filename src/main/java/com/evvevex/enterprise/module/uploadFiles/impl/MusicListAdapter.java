/*
 * Shows local music as rows with title, artist, cover art and a check mark, with a letter header
 * above rows flagged as the first of their group. Check state lives in each MusicShowBean.
 * setMusicList, setAllChecked and toggleChecked write to the beans and notify the list, while
 * getCheckedMusic and isAllChecked rescan it. Callers toggle by position, since the adapter sets
 * no click handling of its own.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.MusicShowBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicListAdapter extends BaseAdapter {

    private ArrayList<MusicShowBean> musicCache = new ArrayList<>();
    private ArrayList<MusicShowBean> allMusic = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * Held by reference from setMusicList; getMusic, toggleChecked and getView all index into it
     * directly.
     */
    private List<MusicShowBean> musicList = new ArrayList<>();

    private OnItemCheckedListener listener;
    public interface OnItemCheckedListener {
    }

    public MusicListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setMusicList(List<MusicShowBean> musicList) {
        // Every incoming bean is unchecked, so a newly set list starts with nothing selected even
        // if its beans were checked elsewhere.
        this.musicList = musicList;
        for (MusicShowBean musicShowBean : this.musicList) {
            if (musicShowBean.isChecked()) {
                musicShowBean.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean allSelected) {
        for (MusicShowBean musicShowBean : musicList) {
            // Only beans whose state differs are written, then a single notify redraws every row.
            if (musicShowBean.isChecked()!=allSelected) {
                musicShowBean.setChecked(allSelected);
            }
        }
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        // Flips the bean at that position; an index outside the list throws from get.
        musicList.get(position).setChecked(!musicList.get(position).isChecked());
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        // An empty list counts as not all checked; 5 songs with 5 checked gives true.
        return getCount() != 0 && getCount() == getCheckedMusic().size();
    }

    @Override
    public int getCount() {
        return musicList == null ? 0 : musicList.size();
    }

    public MusicShowBean getMusic(int position) {
        return musicList.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getMusic(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        MusicShowBean musicBean = musicList.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_music_list_top, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.iv_music_icon);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.ll_char);
            holder.charView = (TextView) convertView.findViewById(R.id.tv_char);
            holder.titleView = (TextView) convertView.findViewById(R.id.musictitle);
            holder.artistView = (TextView) convertView.findViewById(R.id.musicartist);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A top bean starts a group, and its first character, turned into text and uppercased with
        // Chinese locale rules, labels the header. Other rows hide the header so a recycled one
        // does not linger.
        if (musicBean.isTopBean()) {
            holder.topLayout.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();
            builder.append(musicBean.getFirstChar());
            String str = builder.toString();
            holder.charView.setText(str.toUpperCase(Locale.CHINA));
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        if (musicBean.isChecked()) {
            holder.checkIcon.setImageResource(R.drawable.check_true);
        } else {
            holder.checkIcon.setImageResource(R.drawable.check_false);
        }

        holder.titleView.setText(musicBean.getFilename());
        holder.artistView.setText(musicBean.getPeople());

        // Resetting to the default icon first keeps a recycled row from showing the previous
        // song's cover while the new art loads.
        holder.icon.setImageResource(R.drawable.ic_music);
        String filepath = musicBean.getStrBitmapPath();
        // Beans without an art path keep the default icon.
        if (!TextUtils.isEmpty(filepath)) {
            ImageLoaderWrapper.getInstance().displayMusic(holder.icon, filepath);
        } else {
            holder.icon.setImageResource(R.drawable.ic_music);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout topLayout;
        TextView charView;
        ImageView icon;
        TextView titleView;
        TextView artistView;
        ImageView checkIcon;
    }

    /**
     * Keeps list order and returns a new list, so editing it leaves the adapter's list untouched,
     * though the beans are shared.
     */
    public List<MusicShowBean> getCheckedMusic() {
        List<MusicShowBean> checkedMusicList = new ArrayList<>();
        for (MusicShowBean musicShowBean : musicList) {
            if (musicShowBean.isChecked()) {
                checkedMusicList.add(musicShowBean);
            }
        }
        return checkedMusicList;
    }
}
