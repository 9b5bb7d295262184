/*
 * Drives a list of folders the user can tick, keeping each folder's ticked state in its
 * FolderBean.isChecked flag rather than in the row views. setFolders swaps in a caller's list and
 * redraws, and getCheckedFolders, isAllChecked and setAllChecked read or write those same flags,
 * so they agree with what the check boxes show. Each row shows the bean's bitmap, its name and a
 * count formatted through a string resource. Ticking a box writes the flag back and calls the
 * registered OnSelectionChangeListener.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.FolderBean;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 and every query works before setFolders is called.
     */
    private List<FolderBean> folders = new ArrayList<FolderBean>();
    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    public interface OnSelectionChangeListener{
        void onSelectionChanged();
    }

    private Context context;
    private OnSelectionChangeListener selectionListener;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public  void setSelectionListener(OnSelectionChangeListener selectionListener){
        this.selectionListener = selectionListener;
    }

    /**
     * Keeps the caller's list object itself, so flag changes made here are seen through the
     * caller's references too.
     */
    public void setFolders(List<FolderBean> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<FolderBean> getCheckedFolders(){
        List<FolderBean> checked = new ArrayList();
        for (FolderBean folderBean : folders){
            if(folderBean.isChecked) checked.add(folderBean);
        }
        return checked;
    }

    /**
     * The count check keeps an empty list from reporting all checked, since 0 would otherwise
     * equal the 0 checked folders.
     */
    public boolean isAllChecked(){
        return getCount() != 0 && getCount() == getCheckedFolders().size();
    }

    /**
     * Only beans whose flag differs are changed, and a single notifyDataSetChanged afterwards
     * redraws every row with the new state.
     */
    public void setAllChecked(boolean isAllChecked){
        for(int i=0; i<getCount(); i++){
            FolderBean folderBean = folders.get(i);
            if(folderBean.isChecked != isAllChecked) {
                folderBean.isChecked = isAllChecked;
                folders.set(i, folderBean);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    public FolderBean getFolder(int position){
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(view == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_up_album_listview, null);
            viewHolder.folderIcon = (ImageView) view.findViewById(R.id.folder);
            viewHolder.folderName = (TextView) view.findViewById(R.id.folder_name);
            viewHolder.albumCount = (TextView) view.findViewById(R.id.album_num);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // The listener is rebound on each call so it captures this row's position. Because it is
        // attached before setChecked, a recycled box whose state changes fires it with this row's
        // own flag. That rewrites the same value and still calls onSelectionChanged.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getFolder(position).isChecked = isChecked;
                folders.set(position, getFolder(position));
                selectionListener.onSelectionChanged();
            }
        });
        viewHolder.checkBox.setChecked(getFolder(position).isChecked);
        viewHolder.folderIcon.setImageBitmap(getFolder(position).bitmap);
        viewHolder.folderName.setText(getFolder(position).foldername);
        String album_num = String.format(context.getString(R.string.album_num),Integer.valueOf(getFolder(position).count));
        viewHolder.albumCount.setText(album_num);
        return view;
    }

    private class ViewHolder {
        private ImageView folderIcon;
        private TextView folderName;
        private TextView albumCount;
        private CheckBox checkBox;
    }
}
