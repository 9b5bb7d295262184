/*
 * Backs the share-link list. It keeps its own list of ShareLinkBean entries, fills each row from
 * one entry and forwards the row's delete, share and edit presses to a ShareLinkActionListener by
 * adapter index. Callers replace, append, remove or clear entries, and each of these calls
 * notifyDataSetChanged so the list redraws. Rows are recycled through a ViewHolder kept in the
 * view's tag, so each bind sets every visible state explicitly.
 */
package com.evvevex.enterprise.module.shareLink;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.ShareLinkBean;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShareLinkAdapter extends BaseAdapter {
    /**
     * The adapter owns this list: setLinks and appendLinks copy the caller's entries into it
     * instead of keeping the caller's list.
     */
    private List<ShareLinkBean> links = new ArrayList<ShareLinkBean>();
    private Context context;
    /**
     * Must be set before rows are shown, because each button press calls it without a null check.
     */
    private ShareLinkActionListener actionListener;

    public ShareLinkAdapter(Context context) {
        this.context = context;
    }

    public void setLinks(List<ShareLinkBean> links) {
        this.links.clear();
        this.links.addAll(links);
        notifyDataSetChanged();
    }

    public void appendLinks(List<ShareLinkBean> links) {
        this.links.addAll(links);
        notifyDataSetChanged();
    }

    /**
     * Collects every toDelete entry whose share id matches that of a held link, then passes that
     * collection to removeAll and refreshes once.
     */
    public void removeLinks(List<ShareLinkBean> toDelete) {
        List<ShareLinkBean> deleting = new ArrayList<ShareLinkBean>();
        for (ShareLinkBean t : links) {
            for (ShareLinkBean d : toDelete) {
                if (t.getShareId() == d.getShareId()) {
                    deleting.add(d);
                }
            }
        }
        links.removeAll(deleting);
        notifyDataSetChanged();
    }

    public void clear() {
        links.clear();
        notifyDataSetChanged();
    }

    public void setActionListener(ShareLinkActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    public ShareLinkBean getLink(int position) {
        return links.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getLink(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so the id of an entry changes when entries before it are removed
        // or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row gets a ViewHolder stored in its tag; a recycled row reuses the one already
        // there, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_link, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShareLinkBean link = getLink(position);
        viewHolder.name.setText(link.getFileName());
        viewHolder.icFile.setImageResource(FileIcons.getLargeIconByType(link.getFileType(), link.getFileName()));
        viewHolder.url.setText(link.getUrl());
        viewHolder.time.setText(DateFormatter.format("yyyy-MM-dd HH:mm", link.getCreateTime()));
        // Listeners are replaced on every bind so that a recycled row reports its current
        // position, not the one it was first built for.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onDelete(position, true);
            }
        });
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onShare(position);
            }

        });
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onEdit(position);
            }
        });
        viewHolder.browseCount.setText(context.getString(R.string.browse_count_1) + link.getViews());
        viewHolder.downloadCount.setText(context.getString(R.string.download_count_1) + link.getDownloads());
        // An empty or null description removes the line entirely with GONE, while a missing
        // password only hides the lock icon with INVISIBLE, which keeps its space.
        if (TextUtils.isEmpty(link.getDescription())) {
            viewHolder.describe.setVisibility(View.GONE);
        } else {
            viewHolder.describe.setVisibility(View.VISIBLE);
            viewHolder.describe.setText(link.getDescription());
        }
        if (TextUtils.isEmpty(link.getPwd())) {
            viewHolder.icPwdLock.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icPwdLock.setVisibility(View.VISIBLE);
        }
        // Expiration time is in seconds; 0 means the link never expires
        if (link.getExpirationTime() != 0
                && link.getExpirationTime() <= System.currentTimeMillis() / 1000) {
            // For example, an expiration of 1000 with the clock at 1,000,500 ms gives 1000
            // seconds, and 1000 <= 1000 marks the link as expired; an expiration of 1001 would
            // not.
            viewHolder.expired.setVisibility(View.VISIBLE);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.text_grey));
            // setFlags replaces the whole flag set instead of adding to it, which is why
            // anti-aliasing is switched on again after both branches.
            viewHolder.name.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.icFileExpired.setVisibility(View.VISIBLE);
        } else {
            // Each expired-state change is undone here, because a recycled row may last have shown
            // an expired link.
            viewHolder.expired.setVisibility(View.GONE);
            viewHolder.name.getPaint().setFlags(0);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.icFileExpired.setVisibility(View.GONE);
        }
        viewHolder.name.getPaint().setAntiAlias(true);
        ImageLoaderWrapper.getInstance().displayShareLink(viewHolder.icFile, link);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.listView_item)
        LinearLayout listViewItem;
        @Bind(R.id.ic_file)
        SimpleDraweeView icFile;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.url)
        TextView url;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.download_count)
        TextView downloadCount;
        @Bind(R.id.browse_count)
        TextView browseCount;
        @Bind(R.id.rl_delete)
        RelativeLayout delete;
        @Bind(R.id.rl_edit)
        RelativeLayout edit;
        @Bind(R.id.rl_share)
        RelativeLayout share;
        @Bind(R.id.describe)
        TextView describe;
        @Bind(R.id.expired)
        TextView expired;
        @Bind(R.id.ic_pwd_lock)
        ImageView icPwdLock;
        @Bind(R.id.ic_file_expired)
        View icFileExpired;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Positions passed to these methods are adapter indexes, not list view positions; this adapter
     * always passes true for ask.
     */
    public interface ShareLinkActionListener {
        public void onDelete(int position, boolean ask);

        public void onShare(int position);

        public void onEdit(int position);
    }
}
