/*
 * Backs the share permission list with file beans and keeps at most one of them selected through
 * toggling. The fragment feeds pages through setItems and addItems and reads the selection through
 * getSelectedItems and getSelectedCount. After a share result it calls markShared or markUnshared,
 * which match rows by server path. Tapping a row toggles its selection and notifies the listener
 * before the list redraws.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.widget.BreakTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 用于实现企业共享中的文件列表展示.
 */
public class EnterpriseAuthListAdapter extends BaseAdapter {

    /**
     * Rows are matched by server path throughout, so that path must be non-null on every bean.
     */
    private List<CloudFileBean> items = new Vector<CloudFileBean>();

    private Context context;
    private String filterType = "all";
    /**
     * 是否开启搜索关键词高亮
     */
    private boolean highlightEnabled = false;
    private boolean selectable = false;
    /**
     * 高亮的关键词
     */
    private String highlightText = "";
    private boolean showIcon = true;

    private SelectionListener selectionListener;

    /**
     * Keeps the caller's list object, so a later addItems appends into that same list.
     */
    public void setItems(List<CloudFileBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<CloudFileBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Collects selected items in list order but stops after 50. With 60 selected, only the first
     * 50 come back, while getSelectedCount reports 60.
     */
    public List<CloudFileBean> getSelectedItems() {
        List<CloudFileBean> selected = new ArrayList<>();
        int i = 0;
        for (CloudFileBean item : items) {
            if (i < 50 && item.isSelected()) {
                selected.add(item);
                i++;
            } else if (i >= 50) break;
        }
        return selected;
    }

    public int getSelectedCount() {
        int count = 0;
        for (CloudFileBean item : items)
            if (item.isSelected())
                count++;
        return count;
    }

    public void clearSelection() {
        for (CloudFileBean item : items)
            item.setSelected(false);
        notifyDataSetChanged();
    }

    /**
     * Every row with the same server path as file is reset to unshared and to file type 0.
     */
    public void markUnshared(CloudFileBean file) {
        for (CloudFileBean bean : items) {
            if (bean.getServerPath().equals(file.getServerPath())) {
                bean.setShared(false);
                bean.setFileType(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only matching rows of type 0 change to shared with type 14; a matching row of any other type
     * keeps its type.
     */
    public void markShared(CloudFileBean file) {
        for (CloudFileBean bean : items) {
            if (bean.getServerPath().equals(file.getServerPath()) && bean.getFileType() == 0) {
                bean.setShared(true);
                bean.setFileType(14);
            }
        }
        notifyDataSetChanged();
    }

    public EnterpriseAuthListAdapter(Context context, boolean enableSearchHighlight) {
        this.context = context;
        highlightEnabled = enableSearchHighlight;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    private void bindFileName(String fileName, final ViewHolder holder) {
        if (highlightEnabled) {
            highlightMatch(holder.fileName, fileName, highlightText);
        } else {
            holder.fileName.setAutoSplit(false);
            holder.fileName.setText(fileName);
        }
    }

    private void highlightMatch(BreakTextView fileName, String input, String keyword) {
        fileName.setAutoSplit(false);

        // The search is case-insensitive on the trimmed keyword, but the red span is cut from the
        // input, so its case stays. For example, input "Report.doc" and keyword "rep" give index
        // 0, and "Rep" is wrapped in a red font tag ahead of "ort.doc".
        int index = input.toLowerCase().indexOf(keyword.toLowerCase().trim());
        if (index >= 0) {
            String htmlResult = input.substring(0, index) + "<font color='red'>" + input.substring(index, keyword.length() + index) + "</font>"
                    + input.substring(index + keyword.length());
            fileName.setText(Html.fromHtml(htmlResult));
        } else {
            // Without a match, the whole name is still parsed as HTML.
            fileName.setText(Html.fromHtml(input));
        }
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public CloudFileBean getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id does not stay with its item across setItems.
        return (long) i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // New rows get a holder stored in the tag; recycled rows take it back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file_listview, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final CloudFileBean fileBean = getItemAt(i);

        // Every field is reset on each call, because a recycled row still carries the previous
        // item's state.
        view.setBackgroundResource(R.drawable.xml_listview_item_bg);
        // The check box only mirrors the selection; taps are handled on visiLayout.
        holder.checkBox.setClickable(false);

        //选中时修改布局背景
        if (fileBean.isSelected()) {
            holder.visiLayout.setBackgroundColor(context.getResources().getColor(R.color.listview_item_down_color));
        } else {
            holder.visiLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.imgThumbFolder.setVisibility(View.INVISIBLE);
        holder.defaultIc.setVisibility(View.VISIBLE);
        holder.llSizePathTime.setVisibility(View.VISIBLE);
        String label = context.getResources().getString(R.string.come_from);
        holder.path.setText(label + fileBean.getServerPath());
        holder.time.setVisibility(View.GONE);
        //不显示分享人信息
        holder.shareUser.setVisibility(View.GONE);
        holder.icFolderLink.setVisibility(View.GONE);

        holder.checkBox.setChecked(fileBean.isSelected());

        String name = fileBean.getFileName();
        // A null or empty name shows the root label instead.
        if (TextUtils.isEmpty(name))
            name = context.getResources().getString(R.string.root);

        holder.fileName.setText(name);
        holder.defaultIc.setVisibility(View.VISIBLE);
        int icon = FileIcons.getLargeIconByType(fileBean.getFileType(), fileBean.getFileName());
        holder.defaultIc.setImageResource(icon);

        // Enterprise and department folders replace the type icon with the shared folder icon.
        if (fileBean.isDepartment() || fileBean.isEnterprise()) {
            holder.defaultIc.setImageResource(R.drawable.ic_bd_folder_share);
        }

        // Sets the name again, highlighted when highlighting is enabled; the fragment turns
        // highlighting off, so there the name stays plain.
        bindFileName(name, holder);

        // Each bind creates a new listener holding this row's bean, so a recycled row toggles the
        // item it currently shows.
        holder.visiLayout.setOnClickListener(v -> toggleSelection(fileBean, v));
        return view;
    }

    // ====================事件处理===========================

    void toggleSelection(CloudFileBean bean, View view) {
        //只允许单选，所以循环的时候将其他的置为false，并且修改bean。
        //同时将点击的bean 置为相反状态。
        for (CloudFileBean item : items) {
            // The clicked bean flips and the listener fires, and any other selected row is
            // cleared. For example, with row A selected, tapping B deselects A and selects B;
            // tapping B again leaves nothing selected.
            if (item.getServerPath().equals(bean.getServerPath())) {
                bean.setSelected(!bean.isSelected());
                if (selectionListener != null)
                    selectionListener.onSelectionChanged();
            } else if (item.isSelected()) {
                item.setSelected(false);
            }

        }
        // The redraw comes after the listener has run, so the listener sees the new selection
        // before the rows refresh.
        notifyDataSetChanged();
    }


    // ==================== ViewHolder ===========================
    static class ViewHolder {
        @Bind(R.id.default_ic)
        ImageView defaultIc;
        @Bind(R.id.img_thumb_folder)
        SimpleDraweeView imgThumbFolder;
        @Bind(R.id.file_name)
        BreakTextView fileName;
        @Bind(R.id.path)
        TextView path;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.checkBox)
        CheckBox checkBox;
        @Bind(R.id.visi_layout)
        LinearLayout visiLayout;
        @Bind(R.id.ll_size_path_time)
        LinearLayout llSizePathTime;
        @Bind(R.id.share_user)
        TextView shareUser;
        @Bind(R.id.ic_folder_link)
        ImageView icFolderLink;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The fragment implements this to update its operation bar.
     */
    public interface SelectionListener {
        /**
         * 文件列表选中时通知监听者
         */
        void onSelectionChanged();
    }
}
