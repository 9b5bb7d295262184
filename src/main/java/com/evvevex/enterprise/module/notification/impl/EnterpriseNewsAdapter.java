/*
 * Backs the news list. It holds NewBean items and lets the fragment replace, append, remove by id
 * or clear them, notifying the list after each change. Each row shows the subject and the
 * formatted creation time. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.NewBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EnterpriseNewsAdapter extends BaseAdapter {

    private List<NewBean> items = new ArrayList<>();
    private Context context;

    public EnterpriseNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself, not a copy. Later calls to addItems, removeById and clear
     * therefore change the caller's list as well.
     */
    public void setItems(List<NewBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<NewBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeById(int id) {
        // Removing through the iterator avoids the concurrent modification error a for-each loop
        // would throw. Every entry with a matching id is dropped, not only the first.
        Iterator<NewBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            NewBean bean = iterator.next();
            if (bean.getId() == id)
                iterator.remove();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list counts as zero.
        return Validator.isEmptyCollection(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    public NewBean getNews(int position) {
        // Returns null only when the list is empty. A position outside a non-empty list still
        // throws from get.
        return Validator.isEmptyCollection(items) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag. A recycled row reuses that
        // holder, so the view lookups happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.xml_listview_item_bg);
        holder.subiect.setText(getNews(position).getSubject());
        holder.time.setText(DateFormatter.format(context.getResources().getString(R.string.time_format), getNews(position).getCreateTime()));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.subiect)
        TextView subiect;
        @Bind(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
