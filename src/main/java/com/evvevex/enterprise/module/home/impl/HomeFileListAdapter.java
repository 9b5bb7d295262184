/*
 * Supplies rows for a file list view and keeps the selection, highlight and search state that
 * shape each row. Callers replace, append, remove or rename entries in the shared files vector,
 * and most mutators clear the tap highlight and call notifyDataSetChanged so the list redraws.
 * getView then reads the entry together with the category, mode and keyword fields to choose which
 * of the icon, thumbnail, size-and-time, source-path and share-user views are shown. Selection
 * lives on the CloudFileBean objects themselves, so getSelectedFiles reads the same flags that
 * toggleSelect and the row checkboxes flip. The row checkboxes also notify the SelectionListener.
 */
package com.evvevex.enterprise.module.home.impl;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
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

import com.evvevex.a.list.DateFormatter;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileIcons;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.BreakTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HomeFileListAdapter extends BaseAdapter {
    /**
     * A Vector, so the synchronized blocks in toggleSelect and the checkbox handler lock the same
     * monitor the list's own methods use. It is never reassigned, only cleared and refilled.
     */
    private List<CloudFileBean> files = new Vector<>();
    private Context context;
    /**
     * Compared against "all" and "share" in getView; any other value switches rows to the
     * source-path layout.
     */
    private String fileCategory = "all";
    private boolean multiSelectMode = false;
    /**
     * When this and multiSelectMode are both true, selection acts as single choice: picking an
     * unselected entry clears all others first.
     */
    private boolean selectAllAllowed = false;
    private String searchKeyword = "";
    private boolean checkBoxVisible = true;
    /**
     * The position painted with the pressed background; -1 means none, which is what
     * resetHighlight restores.
     */
    private int highlightedPosition = -1;

    @Override
    public Object getItem(int i) {
        return getFile(i);
    }

    public HomeFileListAdapter(Context context) { this.context = context;
        initShareTypeLabels(); }

    public HomeFileListAdapter(Context context, boolean multiFlag) {
        this.context = context;
        this.multiSelectMode = multiFlag;
        initShareTypeLabels();
    }

    /**
     * Maps a share type to the source label shown after come_from in the path line; types 1 and 2
     * share the enterprise space label. It is filled from resources, so it needs the context that
     * the constructors assign before calling initShareTypeLabels.
     */
    private Map<Integer, String> shareTypeLabels = new HashMap<>();

    private void initShareTypeLabels() {
        shareTypeLabels.put(4, this.context.getResources().getString(R.string.my_files));
        shareTypeLabels.put(1, this.context.getResources().getString(R.string.enterprise_space));
        shareTypeLabels.put(2, this.context.getResources().getString(R.string.enterprise_space));
        shareTypeLabels.put(3, this.context.getResources().getString(R.string.other_share));
    }

    /**
     * Matches by server path rather than by object identity, and removes only the first match.
     */
    public void removeFile(CloudFileBean file) {
        Iterator<CloudFileBean> iter = this.files.iterator();
        while (iter.hasNext()) {
            if (iter.next().getServerPath().equals(file.getServerPath())) {
                iter.remove();
                break;
            }
        }
        resetHighlight();
        this.notifyDataSetChanged();
    }

    public void updateSearch(String searchKeyword, boolean status) {
        this.searchKeyword = searchKeyword;
        // On Wr701l accounts the caller's status decides single-choice selection; on other
        // accounts it is turned on after every search update.
        if (AccountManager.getInstance().isWr701l())
            this.selectAllAllowed = status;
        else
            this.selectAllAllowed = true;
        resetHighlight();
        this.notifyDataSetChanged();
    }

    /**
     * 设置文件列表
     *
     * @param list 目录下的数据
     */
    public void setFiles(List<CloudFileBean> list) {
        // The entries are copied into the adapter's own vector, so later changes to the caller's
        // list are not seen here.
        files.clear();
        files.addAll(list);
        resetHighlight();
        this.notifyDataSetChanged();
    }

    /**
     * 在目录下追加数据
     */
    public void appendFiles(List<CloudFileBean> list) {
        files.addAll(list);
        resetHighlight();
        this.notifyDataSetChanged();
    }

    /**
     * 重命名的更新UI
     */
    public void renameSelected(String newName) {
        // Renames each selected entry in place by replacing the last path segment. For example,
        // "/docs/a.txt" becomes "/docs/" + newName, while a path whose only slash is at index 0,
        // or that has no slash, becomes "/" + newName.
        for (CloudFileBean file : this.files) {
            if (file.isSelected()) {
                String newRemotePath = file.getServerPath();
                int lastSp = newRemotePath.lastIndexOf("/");
                if (lastSp > 0) {
                    newRemotePath = newRemotePath.substring(0, lastSp + 1) + newName;
                } else {
                    newRemotePath = "/" + newName;
                }
                file.setServerPath(newRemotePath);
                file.setFileName(newName);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 删除当前目录下的文件
     */
    public void removeFiles(List<CloudFileBean> deleted) {
        // removeAll compares entries with CloudFileBean.equals, unlike removeFile, which compares
        // server paths.
        this.files.removeAll(deleted);
        resetHighlight();
        notifyDataSetChanged();
    }

    /**
     * 设置当前的文件类型
     */
    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    /**
     * 切换选中的文件
     */
    public void toggleSelect(CloudFileBean file) {
        // Single-choice mode: selecting an unselected file first clears every entry, so this call
        // leaves at most one selected. Conference-mode files are not toggled.
        if (multiSelectMode && selectAllAllowed) {
            if (!file.isSelected()) { // 当前没有选中,所有的Item都取消选择
                synchronized (files) {
                    for (CloudFileBean file1 : files) {
                        file1.setSelected(false);
                    }
                }
            }
            if (!file.isConferenceMode()) {
                file.setSelected(!file.isSelected());
            }
        } else {
            // Otherwise each entry that shares the file id is toggled, so duplicates of one id
            // flip together.
            for (CloudFileBean file1 : files) {
                if (file.getFileId() == file1.getFileId() && !file1.isConferenceMode()) {
                    file1.setSelected(!file1.isSelected());
                }
            }
        }
        resetHighlight();
        this.notifyDataSetChanged();
    }

    /**
     * Marks a tapped row; any later mutator that calls resetHighlight removes the mark.
     */
    public void setHighlightedPosition(int position) {
        this.highlightedPosition = position;
        this.notifyDataSetChanged();
    }

    public void clearFiles() {
        this.files.clear();
        resetHighlight();
        this.notifyDataSetChanged();
    }

    public void resetHighlight() {
        this.highlightedPosition = -1;
        this.notifyDataSetChanged();
    }

    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.checkBoxVisible = checkBoxVisible;
        this.notifyDataSetChanged();
    }

    /**
     * 设置共享文件共享后的状态
     *
     * @param file
     * @param isShare
     */
    public void setLinkState(CloudFileBean file, boolean isShare) {
        // For Wr701l accounts the link flag is left unchanged and nothing redraws.
        if(AccountManager.getInstance().isWr701l()){
        }else{
            for (CloudFileBean item : this.files) {
                if (file.getServerPath().equals(item.getServerPath())) {
                    item.setLink(isShare);
                }
            }
            resetHighlight();
            this.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前选中的文件，最多100个
     */
    public List<CloudFileBean> getSelectedFilesLimited() {
        // Collects selected entries in list order and stops scanning once 100 are found, so any
        // selection past the hundredth is left out.
        List<CloudFileBean> fs = new ArrayList<>();
        int number = 0;
        for (CloudFileBean f : files) {
            if (number < 100) {
                if (f.isSelected()) {
                    fs.add(f);
                    number++;
                }
            } else {
                break;
            }
        }

        return fs;
    }

    public List<CloudFileBean> getSelectedFiles() {
        List<CloudFileBean> fs = new ArrayList<>();
        for (CloudFileBean f : files) {
            if (f.isSelected()) {
                fs.add(f);
            }
        }

        return fs;
    }

    /**
     * 根据给定的类型获取所有文件
     */
    public ArrayList<CloudFileBean> getFilesByType(int type) {
        // Compares the raw file type code. The returned list is new, but its entries are the
        // adapter's own objects.
        ArrayList<CloudFileBean> fs = new ArrayList<>();
        for (CloudFileBean file : files) {
            if (file.getFileType() == type) {
                fs.add(file);
            }
        }
        return fs;
    }

    /**
     * 统计选中的文件的数量
     */
    public int countSelected() {
        int result = 0;
        for (CloudFileBean f : files) {
            if (f.isSelected()) {
                result++;
            }
        }

        return result;
    }

    /**
     * 清空所有的选择状态
     */
    public void clearSelection() {
        for (CloudFileBean f : files) {
            f.setSelected(false);
        }

        resetHighlight();
        this.notifyDataSetChanged();
    }

    /**
     * @param file 共享后取消共享
     */
    public void markUnshared(CloudFileBean file) {
        // Every entry with the same server path gets shared set to false and file type 0;
        // markShared reverses this.
        for (CloudFileBean f : files) {
            if (f.getServerPath().equals(file.getServerPath())) {
                f.setShared(false);
                f.setFileType(0);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @param file 成功共享
     */
    public void markShared(CloudFileBean file) {
        for (CloudFileBean f : files) {
            // Only entries currently of type 0 change to type 14, so an entry of any other type
            // keeps both its type and its shared flag.
            if (f.getServerPath().equals(file.getServerPath()) && f.getFileType() == 0) {
                f.setShared(true);
                f.setFileType(14);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选中当前所有的文件，路径为空或为"/"的除外
     *
     * @return 当前目录是可以被选中的
     */
    public boolean selectAllFiles() {
        boolean result = false;
        // In single-choice mode nothing is selected and false is returned.
        if (multiSelectMode && selectAllAllowed) {
            return result;
        } else {
            result = true;
            for (CloudFileBean file : files) {
                // Entries with an empty or "/" path are skipped and make the result false, yet the
                // remaining entries are still selected. An empty list returns true.
                if (!TextUtils.isEmpty(file.getServerPath()) && !file.getServerPath().equals("/")) {
                    if(!file.isConferenceMode()) {
                        file.setSelected(true);
                    }
                } else {
                    result = false;
                }
            }
            resetHighlight();
            this.notifyDataSetChanged();
        }
        return result;
    }

    public interface SelectionListener {
        public void onSelectionChanged();
    }

    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Multi-select mode goes through highlightKeyword, which leaves the earlier text in place when
     * the name or keyword is empty; otherwise the plain name is set.
     */
    private void bindFileName(String displayName, ViewHolder holder) {
        if (multiSelectMode) {
            highlightKeyword(holder.fileName, displayName, this.searchKeyword);
        } else {
            holder.fileName.setAutoSplit(false);
            holder.fileName.setText(displayName);
        }
    }

    /**
     * 搜索框联动查找对应的字符串红色高亮
     *
     * @param tv      文件名TextView
     * @param content 文件名称
     * @param keyword 搜索关键字
     */
    private static void highlightKeyword(BreakTextView tv, String content, String keyword) {
        // Only the first case-insensitive match is coloured. For example, content "Report.pdf"
        // with keyword " rep " trims to "rep", start is 0, and the markup becomes <font
        // color='red'>Rep</font>ort.pdf. Each piece is HTML-encoded first, so a character such as
        // < in a file name is shown rather than parsed.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(keyword) && tv != null) {
            tv.setAutoSplit(false);
            String trimmedKeyword = keyword.toLowerCase().trim();
            int start = content.toLowerCase().indexOf(trimmedKeyword);
            if (start >= 0) {
                StringBuffer sb = new StringBuffer();
                sb.append(TextUtils.htmlEncode(content.substring(0, start)))
                        .append("<font color='red'>")
                        .append(TextUtils.htmlEncode(content.substring(start, trimmedKeyword.length() + start)))
                        .append("</font>")
                        .append(TextUtils.htmlEncode(content.substring(start + trimmedKeyword.length())));
                Spanned htmlString = Html.fromHtml(sb.toString());
                tv.setText(htmlString);
            } else {
                StringBuffer sb = new StringBuffer();
                sb.append(TextUtils.htmlEncode(content));
                Spanned htmlString = Html.fromHtml(sb.toString());
                tv.setText(htmlString);
            }
        }
    }
    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    public CloudFileBean getFile(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
        // returns that holder. Every view state below must therefore be set on each call.
        if (contentView == null) {
            contentView = LayoutInflater.from(this.context).inflate(R.layout.item_file_listview, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        if (this.highlightedPosition == position) {
            // 只用来表示当前点击的Item
            contentView.setBackgroundResource(R.drawable.listview_item_down_color);
        } else {
            contentView.setBackgroundResource(R.drawable.xml_listview_item_bg);
        }

        final CloudFileBean file = this.getFile(position);
        // 复选框设置
        final ViewHolder cellHolder = holder;
        // A new listener is attached on each bind so that it captures this row's file and
        // position, not those of the row the view showed last.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetHighlight();
                // In single-choice mode, all entries are cleared before the clicked unselected one
                // is selected.
                if (multiSelectMode && selectAllAllowed) {
                    if(file.isSelected()== false){
                        synchronized (files) {
                            for (CloudFileBean f : files) {
                                f.setSelected(false);
                            }
                        }
                    }
                }
                // 会议模式下不能选中
                if(file.isConferenceMode()){
                    file.setSelected(false);
                }else{
                    file.setSelected(!file.isSelected());
                }
                // Recolours this row directly; the full redraw is requested by resetHighlight at
                // the top of the handler.
                if(file.isSelected() == false){
                    if(highlightedPosition == position){
                        cellHolder.visiLayout.setBackgroundColor(HomeFileListAdapter.this.context.getResources().getColor(R.color.listview_item_down_color));
                    } else{
                        cellHolder.visiLayout.setBackgroundColor(HomeFileListAdapter.this.context.getResources().getColor(R.color.listview_item_color));
                    }
                }else{
                    cellHolder.visiLayout.setBackgroundColor(HomeFileListAdapter.this.context.getResources().getColor(R.color.listview_item_down_color));
                }
                if (multiSelectMode && !selectAllAllowed)
                    HomeFileListAdapter.this.notifyDataSetChanged();
                // The listener runs after the selection flag has changed, so a callback that reads
                // countSelected sees the new count.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
        // 设置共享文件或者文件夹的不同的共享icon图标
        // 此处不显示文件夹共享标志
        holder.icFolderLink.setVisibility(View.GONE);
        holder.icLink.setVisibility(View.GONE);
        // The thumbnail view may belong to a recycled row, so any display still pending for its
        // previous file is cancelled before the row is rebound.
        ImageLoaderWrapper.getInstance().cancelDisplay(holder.imgThumbFolder);
        if (file.isSelected() || this.highlightedPosition == position) {
            holder.visiLayout.setBackgroundColor(this.context.getResources().getColor(R.color.listview_item_down_color));
        } else {
            holder.visiLayout.setBackgroundColor(this.context.getResources().getColor(R.color.listview_item_color));
        }
        // Multi-select mode, or any category other than "all" and "share", shows the type icon and
        // a source line. For example, share type 4 with path "/a/b" gives come_from + the my_files
        // label + "/a/b".
        if (this.multiSelectMode || (!this.fileCategory.equals("all") && !this.fileCategory.equals("share"))) {
            // 多选模式或其他分类下显示来源和路径
            holder.imgThumbFolder.setVisibility(View.INVISIBLE);
            holder.defaultIc.setVisibility(View.VISIBLE);
            holder.llSizePathTime.setVisibility(View.VISIBLE);
            holder.path.setText(this.context.getResources().getString(R.string.come_from) + shareTypeLabels.get(file.getShareType()) + file.getServerPath());
            holder.time.setVisibility(View.GONE);
            holder.shareUser.setVisibility(View.GONE);
        } else {
            // 设置文件显示内容有三种方式:
            //1.1 缩略图+size+path+time
            //1.2 icon+FileName
            //1.3 icon+share user
            if (file.getFileType() == 14 && fileCategory.equals("share")) {
                holder.defaultIc.setVisibility(View.VISIBLE);
                holder.imgThumbFolder.setVisibility(View.INVISIBLE);
                holder.shareUser.setVisibility(View.VISIBLE);
                holder.llSizePathTime.setVisibility(View.GONE);
                // An empty share-user name falls back by staff id: 0 or below shows the admin
                // label, and above 0 shows the deleted-account label. A non-empty name is shown as
                // given.
                String shareUser = file.getShareUser();
                String shareUserStr;
                //当分享人员姓名为空且分享id<=0时，则设置为管理员
                if (TextUtils.isEmpty(shareUser) && file.getShareStaffId() <= 0) {
                    shareUser = this.context.getString(R.string.admin);
                }
                //当分享人员姓名为空且分享id>0时，显示无效
                if (TextUtils.isEmpty(shareUser) && file.getShareStaffId() > 0) {
                    shareUser = this.context.getString(R.string.staff_account_deleted);
                }
                shareUserStr = String.format(this.context.getString(R.string.share_user), shareUser);
                holder.shareUser.setText(shareUserStr);
            } else {
                // Because && binds tighter than ||, this reads as (type 14 in "all") or type 0;
                // such entries show only the icon and name.
                if ((file.getFileType() == 14) && fileCategory.equals("all") || file.getFileType() == 0) {
                    holder.defaultIc.setVisibility(View.VISIBLE);
                    holder.imgThumbFolder.setVisibility(View.INVISIBLE);
                    holder.llSizePathTime.setVisibility(View.GONE);
                    holder.shareUser.setVisibility(View.GONE);
                }
                else if (file.getFileType() == 0) {

                    holder.imgThumbFolder.setVisibility(View.INVISIBLE);
                    holder.defaultIc.setVisibility(View.VISIBLE);
                    holder.llSizePathTime.setVisibility(View.GONE);
                    holder.shareUser.setVisibility(View.GONE);
                }
                else {
                    //文件
                    holder.imgThumbFolder.setVisibility(View.VISIBLE);
                    // The remaining types show the size in the path view and the update time
                    // formatted with time_format.
                    holder.defaultIc.setVisibility(View.INVISIBLE);
                    holder.llSizePathTime.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.VISIBLE);
                    holder.path.setText(FileSizeFormatter.format(file.getTotalSize()));
                    holder.time.setText(DateFormatter.format(this.context.getResources().getString(R.string.time_format), file.getUpdateTime()));
                    holder.shareUser.setVisibility(View.GONE);
                }
            }
        }
        holder.checkBox.setChecked(file.isSelected());

        // In "share" the checkbox follows setCheckBoxVisible; elsewhere it is hidden only for the
        // "/" entry, which selectAllFiles also refuses to select.
        if (fileCategory.equals("share")) {
            holder.checkBox.setVisibility(this.checkBoxVisible ? View.VISIBLE : View.INVISIBLE);
        } else {
            if (file.getServerPath().equals("/")) {
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        String fileName = file.getFileName();
        if (TextUtils.isEmpty(fileName)) {

        }
        holder.fileName.setText(fileName);
        // 有缩略图时隐藏type图标显示缩略图
        if (file.getFileType() == 4 && file.hasThumbnail()) {
            // A type 4 entry with a thumbnail loads it into the thumbnail view in place of the
            // type icon.
            holder.defaultIc.setVisibility(View.INVISIBLE);
            holder.imgThumbFolder.setVisibility(View.VISIBLE);
            ImageLoaderWrapper.getInstance().displayLocalFile(holder.imgThumbFolder, file);
        } else {
            if (file.getFileType() != 0 && file.getFileType() != 14) {
                holder.defaultIc.setVisibility(View.VISIBLE);
                holder.imgThumbFolder.setVisibility(View.INVISIBLE);
                holder.defaultIc.setImageResource(FileIcons.getLargeIconByType(file.getFileType(), file.getFileName()));
            } else {
                // Types 0 and 14 use the type icon, swapped for the shared-folder icon for
                // department or enterprise entries on non-Wr701l accounts.
                holder.defaultIc.setVisibility(View.VISIBLE);
                holder.defaultIc.setImageResource(FileIcons.getLargeIconByType(
                        file.getFileType(), file.getFileName()));
                // 非WR701L下部门或企业目录使用共享文件夹图标
                if (AccountManager.getInstance().isNotWr701l() && (file.isDepartment() || file.isEnterprise())) {
                    holder.defaultIc.setImageResource(R.drawable.ic_bd_folder_share);
                }
            }
        }
        // The name is set again here, after the icon choice; in multi-select mode this applies
        // keyword highlighting over the plain text set above.
        bindFileName(fileName, holder);
        // The conference-mode and conference-room checks come last so their image and visibility
        // override every earlier choice. Conference mode also hides the checkbox, matching the
        // rule that such entries cannot be selected.
        if(file.isConferenceMode()){
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.defaultIc.setVisibility(View.INVISIBLE);
            holder.imgThumbFolder.setVisibility(View.VISIBLE);
            holder.imgThumbFolder.setImageResource(R.drawable.ic_conference_mode);
        }
        if(file.isConferenceRoom()) {
            holder.defaultIc.setVisibility(View.INVISIBLE);
            holder.imgThumbFolder.setVisibility(View.VISIBLE);
            holder.imgThumbFolder.setImageResource(R.drawable.ic_conference_room);
        }
        return contentView;
    }

    /**
     * Holds one row's views; the constructor fills the fields through ButterKnife from the row
     * passed in.
     */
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
        @Bind(R.id.ic_link)
        ImageView icLink;
        @Bind(R.id.ic_folder_link)
        ImageView icFolderLink;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
