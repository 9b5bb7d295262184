/*
 * Turns a list of NewBean into rows that show the subject and a short-format creation time. The
 * activities replace the list with setNews for a first page, add later pages with appendNews and
 * empty it with clear. Each of these calls notifyDataSetChanged so the list view redraws. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.evvevex.enterprise.module.news.impl;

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
import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private List<NewBean> newsList = new ArrayList<>();
    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later appendNews and clear calls change that same
     * list.
     */
    public void setNews(List<NewBean> news) {
        this.newsList = news;
        notifyDataSetChanged();
    }

    public void appendNews(List<NewBean> news) {
        newsList.addAll(news);
        notifyDataSetChanged();
    }

    public void clear() {
        newsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 when Validator finds the list empty; the activities use this count as the next
        // request's offset.
        return Validator.isEmptyCollection(newsList) ? 0 : newsList.size();
    }

    public NewBean getNewsAt(int position) {
        // Returns null for an empty list; otherwise an index outside the list throws from
        // List.get.
        return Validator.isEmptyCollection(newsList) ? null : newsList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getNewsAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when there is no view to reuse, and its holder is stored in
            // the tag so reused rows skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.xml_listview_item_bg);
        holder.subiect.setText(getNewsAt(position).getSubject());
        holder.time.setText(DateFormatter.format(context.getResources().getString(R.string.time_format),getNewsAt(position).getCreateTime()));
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
