/*
 * Feeds an animated expandable list with account groups as headers and their members as child
 * rows. setGroups loads the list that every count, lookup and view method reads by position, and
 * removeMemberById edits the members of those groups in place. Both refresh the list when they
 * finish. Child rows reuse a tagged holder and pass the avatar to the shared image loader through
 * a CloudAccountBean built from the member. Group headers are inflated anew on each call and show
 * a fixed label for the group whose id is 1.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemberGroupAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter's own list, read by position. It starts empty, so counts are zero until
     * setGroups runs.
     */
    private List<AccountGroupBean> groups = new ArrayList<AccountGroupBean>();
    private Context context;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMember(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public MemberGroupAdapter (Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the contents of the adapter's list with the caller's groups, so later adds or
     * removes on the caller's list itself don't reach the adapter. The group objects themselves
     * are shared.
     */
    public void setGroups(List<AccountGroupBean> aGroups) {
        groups.clear();
        groups.addAll(aGroups);
        notifyDataSetChanged();
    }

    /**
     * Walks every group and removes every member whose id matches, so a member listed in two
     * groups leaves both. The iterator's remove avoids the ConcurrentModificationException that
     * removing through the list inside the loop would throw. The list is refreshed once, after the
     * whole scan.
     */
    public void removeMemberById(int memberId) {
        for (AccountGroupBean group : groups) {
            Iterator<AccountMemberBean> iterator = group.getMemberList().iterator();
            while (iterator.hasNext()) {
                AccountMemberBean memberBean = iterator.next();
                if (memberBean.getId() == memberId) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    public AccountMemberBean getMember(int groupPosition, int childPosition) {
        // Indexes the group first, then its member list; a position out of range throws from
        // List.get.
        return (AccountMemberBean) groups.get(groupPosition).getMemberList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getMemberList().size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AccountMemberBean bean = getMember(groupPosition, childPosition);
        MemberViewHolder holder = null;
        // On first use of a row, inflate it without attaching it to the parent (the list attaches
        // it) and cache the four views in a tag, so reused rows skip the lookups.
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = inflater.inflate(R.layout.item_account_member, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.friends_name);
            holder.account = (TextView) convertView.findViewById(R.id.friends_account);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkBox);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_img);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(R.drawable.xml_listview_item_bg);
        // The checkbox is hidden on every row, since this list only displays members.
        holder.checkBox.setVisibility(View.GONE);

        holder.name.setText(bean.getName());
        holder.account.setText(bean.getAccount());
        // The image loader takes a CloudAccountBean, so one is filled from the member's account,
        // name and figure on each bind.
        CloudAccountBean cbean = new CloudAccountBean();
        cbean.setAccount(bean.getAccount());
        cbean.setUserName(bean.getName());
        cbean.setFigure(bean.getFigure());
        ImageLoaderWrapper.getInstance().displayAccountHead(holder.avatar, cbean);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    public AccountGroupBean getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AccountGroupBean bean = getGroupItem(groupPosition);
        // Unlike child rows, the header is inflated and its views looked up on every call, and
        // convertView is not reused.
        GroupViewHolder holder = new GroupViewHolder();
        convertView = inflater.inflate(R.layout.item_account_group, parent, false);
        holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
        holder.icSelect = (ImageView) convertView.findViewById(R.id.ic_select);

        // The selection icon is hidden on every header.
        holder.icSelect.setVisibility(View.GONE);
        convertView.setBackgroundResource(R.drawable.xml_listview_item_bg);
        /**
         * 默认分组用“默认分组”显示
         */
        if (bean.getId() == 1) {
            holder.groupName.setText(R.string.default_group);
        } else {
            holder.groupName.setText(bean.getName());
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private static class GroupViewHolder {
        TextView groupName;
        ImageView icSelect;
    }

    /**
     * Caches the four child-row views so a recycled row is rebound without findViewById.
     */
    private static class MemberViewHolder {
        TextView name;
        TextView account;
        ImageView checkBox;
        ImageView avatar;
    }
}
