/*
 * Adapts a list of file-share messages to rows of an Android list. Rows come from setItems or
 * appendItems, which also refresh the unread count from RedDotManager. getView fills each recycled
 * row with a formatted time, an HTML message built by buildShareMessage, and either a thumbnail or
 * a type icon. The unread count also decides which single row shows the not-read tip.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.FileMsgBean;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.data.PermissionLabels;
import com.evvevex.enterprise.data.RedDotManager;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class FilesMsgFragmentAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: callers' elements are copied in, so later changes to their lists do
     * not reach the view until set or appended again.
     */
    private List<FileMsgBean> items = new ArrayList<>();
    private Context context;
    /**
     * Snapshot of the red-dot file message count, taken on each set or append; clear leaves it
     * unchanged.
     */
    private int unreadCount = 0;

    static class ViewHolder {
        @Bind(R.id.ic_file)
        SimpleDraweeView icFile;
        @Bind(R.id.subiect)
        TextView subiect;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.info)
        LinearLayout info;
        @Bind(R.id.layout_item)
        LinearLayout layoutItem;
        @Bind(R.id.not_read_tip)
        TextView notReadTip;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    public FilesMsgFragmentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row with the given messages; the list passed in must not be null, since
     * addAll would throw.
     */
    public void setItems(List<FileMsgBean> items) {
        this.items.clear();
        this.items.addAll(items);
        unreadCount = RedDotManager.getInstance().getRedEvent().getFileMsgCount();
        notifyDataSetChanged();
    }

    public void appendItems(List<FileMsgBean> items) {
        this.items.addAll(items);
        unreadCount = RedDotManager.getInstance().getRedEvent().getFileMsgCount();
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports 0 when the list is empty, otherwise the number of held messages.
        return Validator.isEmptyCollection(items) ? 0 : items.size();
    }

    public FileMsgBean getFileMsg(int position) {
        // Returns null only when the list is empty; on a non-empty list, an index outside 0 to
        // count-1 throws from List.get.
        return Validator.isEmptyCollection(items) ? null : items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getFileMsg(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file_msg, null);
            holder = new ViewHolder(convertView);
            ButterKnife.bind(this, convertView);
            // The holder is kept on the row view so that recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background and tip visibility are set on every call because recycled rows keep the
        // previous row's state.
        holder.layoutItem.setBackgroundResource(R.drawable.xml_listview_item_bg);
        // The tip marks the row right after the unread ones: with unreadCount 3 it shows on
        // position 3, the fourth row, and on no row when the count is 0 or at least the row count.
        if (unreadCount > 0 && position == unreadCount && position < getCount()) {
            holder.notReadTip.setVisibility(View.VISIBLE);
        } else {
            holder.notReadTip.setVisibility(View.GONE);
        }
        FileMsgBean bean = items.get(position);
        // The share time is formatted with the pattern held in the long_time_format string
        // resource.
        String time = DateFormatter.format(context.getResources().getString(R.string.long_time_format), bean.getShareTime());
        holder.time.setText(time);
        holder.subiect.setText(Html.fromHtml(buildShareMessage(bean)));
        //类型4显示缩略图，其他类型显示图标
        if (bean.getFileBean().getFileType() == 4) {
            // Thumbnails fill the view by cropping, while icons are centered without upscaling.
            holder.icFile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderWrapper.getInstance().displayLocalFile(holder.icFile, bean.getFileBean());
        } else {
            holder.icFile.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The icon choice uses both the file type and the file name.
            holder.icFile.setImageResource(FileIcons.getLargeIconByType(bean.getFileBean().getFileType(), bean.getFileBean().getFileName()));
        }
        return convertView;
    }

    /**
     * Picks a format string by action code and by whether the file type is 14, then fills it with
     * the sender name, the file name and, for actions 1 and 3, the share permission label. Action
     * codes without a case return an empty string, so that row's subject is blank.
     */
    private String buildShareMessage(FileMsgBean fileMsg) {

        String msg = "";
        int fileType = fileMsg.getFileBean().getFileType();

        //类型14为文件夹
        switch (fileMsg.getAction()) {
            case 1:
                msg = (fileType == 14) ?
                        String.format(context.getResources().getString(R.string.share_folder_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName(), PermissionLabels.getPermissionLabel(fileMsg.getShareAuth()))
                        :
                        String.format(context.getResources().getString(R.string.share_file_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName(), PermissionLabels.getPermissionLabel(fileMsg.getShareAuth()));
                break;
            // Fifteen action codes share the cancel-share wording; action 7 on a file of type 14,
            // for example, gives the folder variant of that text.
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                msg = (fileType == 14) ?
                        String.format(context.getResources().getString(R.string.cancel_share_folder_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName())
                        :
                        String.format(context.getResources().getString(R.string.cancel_share_file_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName());
                break;
            case 3:
                msg = (fileType == 14) ?
                        String.format(context.getResources().getString(R.string.modify_share_folder_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName(), PermissionLabels.getPermissionLabel(fileMsg.getShareAuth())) :
                        String.format(context.getResources().getString(R.string.modify_share_file_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName(), PermissionLabels.getPermissionLabel(fileMsg.getShareAuth()));
                break;
            // Delete messages carry no permission label, like cancel messages.
            case 4:
                msg = (fileType == 14) ?
                        String.format(context.getResources().getString(R.string.delete_share_folder_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName())
                        :
                        String.format(context.getResources().getString(R.string.delete_share_file_to_current_account), fileMsg.getFromUserName(), fileMsg.getFileBean().getFileName());
                break;
            default:
                break;
        }


        return msg;
    }


}
