/*
 * Lists departments with their permission labels for the add-account screen. setGroups filters the
 * caller's groups into an internal list; getView renders each row through a view holder.
 * updateAuth changes one entry's permission and redraws. Positions always index the filtered list,
 * not the list the caller passed in.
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
import com.evvevex.enterprise.bean.AccountGroupBean;

import java.util.ArrayList;
import java.util.List;

public class AddAccountActivityAdapter extends BaseAdapter {
    private List<AccountGroupBean> groups = new ArrayList<>();
    private Context context;
    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    public AddAccountActivityAdapter(Context context) {
        this.context = context;
    }
    /**
     * The list is cleared first, so a null or empty argument leaves no rows. Only groups with id
     * above 1 are kept: ids [1, 3, 4] become rows for 3 and 4. The beans themselves are the
     * caller's objects, so updateAuth changes them for the caller too.
     */
    public void setGroups(List<AccountGroupBean> groups) {
        this.groups.clear();
        if (!Validator.isEmptyCollection(groups)) {
            for (AccountGroupBean group : groups) {
                if (group.getId() > 1) {
                    this.groups.add(group);
                }
            }
        }

        notifyDataSetChanged();
    }
    /**
     * position is the filtered index; after the example above, 0 refers to the group with id 3.
     */
    public void updateAuth(int position, String auth) {
        AccountGroupBean group = groups.get(position);
        group.setAuth(auth);

        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return Validator.isEmptyCollection(groups) ? 0 : groups.size();
    }

    public AccountGroupBean getGroup(int index) {
        // null only when the list is empty; an out-of-range index on a non-empty list still
        // throws.
        return Validator.isEmptyCollection(groups) ? null : groups.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private String getDepartmentName(int index) {
        return groups.get(index).getName();
    }
    private int getAuthLabelRes(int index) {
        int res = AccountMgrApi.getAuthLabelRes(groups.get(index).getAuth());

        // A lookup result of 0 means the permission has no label, so the row reads not_setting
        // instead.
        if (res == 0) {
            res = R.string.not_setting;
        }

        return res;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Rows are recycled: a new row is inflated and its holder stored as the tag; a reused row
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_account, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background, permission label and name are set on every call, so a recycled row never
        // shows the previous item's values.
        convertView.setBackgroundResource(R.drawable.xml_listview_item_bg);

        holder.auth.setText(getAuthLabelRes(position));
        holder.departmentName.setText(getDepartmentName(position));

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.department_name)
        TextView departmentName;
        @Bind(R.id.auth)
        TextView auth;

        /**
         * Fills both fields from the row view once, when the row is first inflated.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
