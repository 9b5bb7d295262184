package com.evvevex.enterprise.module.autobackup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.FolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for media folders. Selection is tracked by path string and mirrored into
 * AutoBackupManager on each toggle.
 */
public class FolderAdapter extends BaseAdapter {

    private List<FolderBean> folders = new ArrayList<FolderBean>();
    private Context context;
    private LayoutInflater rowInflater;
    private List<String> selectedPaths = new ArrayList<>();
    private List<Integer> unusedList;
    private int unusedCount = 0;
    private boolean showVideoBadge = false;

    public FolderAdapter(Context context, List<FolderBean> folders) {
        super();
        this.folders = folders;
        this.context = context;
        this.rowInflater = LayoutInflater.from(context);
        // Starts with the current backup path selected, so that folder shows as checked.
        selectedPaths.add(AutoBackupManager.INSTANCE.getBackupPath());
    }

    /**
     * Single selection. Tapping an unselected folder replaces the selection and sets it as the
     * backup path. Tapping the selected one clears it and removes it from AutoBackupManager.
     */
    public void toggleSelection(int position) {
        boolean isExist = false;
        FolderBean currFolder = folders.get(position);
        String f = currFolder.path;
        for (String path : selectedPaths) {
            if (path.equals(f)) {
                isExist = true;
            }
        }
        if (isExist) {
            selectedPaths.remove(f);
            AutoBackupManager.INSTANCE.removeBackupFolder(f);
        } else {
            selectedPaths.clear();
            selectedPaths.add(f);
            AutoBackupManager.INSTANCE.setBackupPath(f);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (folders == null) {
            return 0;
        }
        unusedList = new ArrayList<Integer>(folders.size());
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;


        // Rows are recycled; the thumbnail, text, badge and check state are all reset below, so a
        // reused row keeps nothing stale.
        if (convertView == null) {
            convertView = rowInflater.inflate(R.layout.select_auto_backup_folder_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.first_photo);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.ic_video);
            holder.countText = (TextView) convertView.findViewById(R.id.file_num);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.cb_select_folder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.thumbnail.setImageBitmap(folders.get(position).bitmap);
        // Shows bucket name and file count, e.g. "Camera/42".
        holder.countText.setText(folders.get(position).foldername + "/" + folders.get(position).count);

        boolean isSelected = false;
        for (String path : selectedPaths) {
            if (path.equals(folders.get(position).path))
                isSelected = true;
        }

        String f = folders.get(position).path;

        if (showVideoBadge) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        if (isSelected) {
            holder.checkBox.setBackgroundResource(R.drawable.select_folder_select);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.select_folder_unselect);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView thumbnail;
        TextView countText;
        ImageView checkBox;
        ImageView videoIcon;
    }
}
