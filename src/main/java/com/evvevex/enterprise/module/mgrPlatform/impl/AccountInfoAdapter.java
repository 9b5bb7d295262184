/*
 * Feeds the account screen's list of other departments' public folders. setFolders replaces the
 * adapter's own copy of the list and refreshes; getView inflates a row or reuses a recycled one
 * through its ViewHolder, then fills in the folder name and a permission label. Permission codes
 * are turned into labels through a four-entry map built in the constructor.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccessDepartmentPublicFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountInfoAdapter extends BaseAdapter {
    private List<AccessDepartmentPublicFolder> folders = new ArrayList<>();
    private Context context;
    /**
     * Maps a folder's permission code to a string resource; each folder's auths value is expected
     * to be one of the four keys put in the constructor.
     */
    private Map<String, Integer> authLabels = new HashMap<>();

    public AccountInfoAdapter(Context context) {
        this.context = context;

        authLabels.put("a", R.string.enable_edit);
        authLabels.put("r", R.string.enable_view);
        authLabels.put("w", R.string.enable_upload);
        authLabels.put("f", R.string.unable_view);
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    /**
     * Clears first and copies the caller's list, so later changes to that list do not reach the
     * rows until setFolders is called again.
     */
    public void setFolders(List<AccessDepartmentPublicFolder> departmentPublicFolders) {
        this.folders.clear();
        this.folders.addAll(departmentPublicFolders);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 rows when the list is empty.
        return Validator.isEmptyCollection(folders) ?
                0 :
                folders.size();
    }

    /**
     * Returns null only for an empty list; otherwise position must be within the list's bounds.
     */
    public AccessDepartmentPublicFolder getFolder(int position) {
        return Validator.isEmptyCollection(folders) ?
                null :
                folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private String getFolderName(int position) {
        return folders.get(position).getName();
    }

    private int getAuthResId(int position) {
        return authLabels.get(folders.get(position).getAuths());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_account, null);
            holder = new ViewHolder(convertView);
            // The tag stores the holder, so a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Passes the resource id, so setText loads the label string itself.
        holder.auth.setText(getAuthResId(position));
        holder.departmentName.setText(getFolderName(position));
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.department_name)
        TextView departmentName;
        @Bind(R.id.auth)
        TextView auth;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
