/*
 * Backs a list of cloud folders with CloudFileBean items and draws each one as a row with a name,
 * an icon and a mask overlay. setItems replaces the contents for a fresh load, addItems appends a
 * further page and clear empties the list. Each change that goes through calls
 * notifyDataSetChanged, so the attached list redraws. getView inflates a row only when it is given
 * no recycled view. It stores the bound ViewHolder in that view's tag and takes it back from the
 * tag when the row is reused.
 */
package com.evvevex.enterprise.module.home.impl.selectCloudFolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.bean.CloudFileBean;

import java.util.List;
import java.util.Vector;

public class FolderAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as a Vector, but setItems replaces the reference with the caller's own list, so later
     * addItems and clear calls change that list.
     */
    private List<CloudFileBean> items = new Vector<>();

    @Override
    public Object getItem(int position) {
        return this.getBean(position);
    }

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void addItems(List<CloudFileBean> list) {
        if (!Validator.isEmptyCollection(list)) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<CloudFileBean> list) {
        // When Validator reports the list as empty, the current rows stay and no redraw happens.
        // Only clear can empty the adapter.
        if (!Validator.isEmptyCollection(list)) {
            this.items = list;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public CloudFileBean getBean(int position) {
        // Relies on List.get, so a position outside 0 to getCount()-1 throws instead of returning
        // null.
        return items == null ? null : items.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a place in the list, not a particular
        // folder, and it changes when the list is reloaded.
        return position;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.mask)
        ImageView mask;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with a null parent, so the row is not attached here; the list adds it when
            // getView returns it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        CloudFileBean item = this.getBean(position);
        holder.name.setText(item.getFileName());
        // Department and enterprise entries always get the shared-folder icon; any other entry
        // gets its icon from FileIcons, looked up by file type and name.
        if (item.isDepartment() || item.isEnterprise()){
            holder.img.setImageResource(R.drawable.ic_bd_folder_share);
        }else {
            holder.img.setImageResource(FileIcons.getLargeIconByType(item.getFileType(),item.getFileName()));
        }
        // Only file types 0 and 14 are shown without the mask
        if ((item.getFileType() == 0) || (item.getFileType() == 14)) {
            holder.mask.setVisibility(View.GONE);
        } else {
            holder.mask.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
