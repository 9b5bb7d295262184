/*
 * Feeds groups of accounts and their members to an AnimatedExpandableListView, keeping selection
 * state in the beans: each member has a selected flag, each group an integer mode. Callers load
 * data with setGroups, mark earlier choices with applyAccountSelection, change state with
 * toggleMemberSelection or the group checkbox, and read back with getSelectedAccounts. Drawing has
 * side effects: getGroupView pushes mode 1001 or 1002 down to all the group's members and fires
 * the SelectionListener, and getRealChildView lowers a group to 1003 when it draws an unselected
 * member.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountGroupBean;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ShareMemberAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private List<AccountGroupBean> groups = new ArrayList<>();
    /**
     * Members selected through this adapter; toggleMemberSelection and getGroupView keep it in
     * step with the member flags, and setGroups empties it.
     */
    private List<AccountMemberBean> selectedMembers=new ArrayList<>();
    /**
     * Groups ticked through their checkbox: added on the move to 1001, removed on the move to
     * 1002.
     */
    private List<AccountGroupBean> changedGroups=new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ShareMemberAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Copies the given groups into the adapter's own list and resets both tracking lists. The bean
     * objects are shared with the caller, so their flags and modes survive the reload.
     */
    public void setGroups(List<AccountGroupBean> groups) {
        this.groups.clear();
        selectedMembers.clear();
        changedGroups.clear();
        this.groups.addAll(groups);

        notifyDataSetChanged();
    }

    /**
     * 将已经选中的人员进行标记
     */
    public void applyAccountSelection(ArrayList<IAccountBean> selectedMembers) {
        // Empty or null input leaves every bean untouched and skips the refresh.
        if (!Validator.isEmptyCollection(selectedMembers)) {
            //groups中的成员如果在selectedMembers中，则将其置为选中；组内成员全部选中时组使用1001的标记
            for (IAccountBean selectedMember : selectedMembers) {
                for (AccountGroupBean groupBean : groups) {
                    // A selected group entry matches by id and sets that group to 1001 with its
                    // auth; getGroupView then selects its members when the row is drawn.
                    if(selectedMember instanceof AccountGroupBean){
                        if(((AccountGroupBean) selectedMember).getId()==groupBean.getId()){
                            groupBean.setGroupChickMode(1001);
                            groupBean.setAuth(selectedMember.getAuth());
                        }
                    }else if (selectedMember instanceof AccountMemberBean) {
                        // A group with no members never counts as fully selected. The check runs
                        // after each selected member: a group with members 3 and 4 and a selection
                        // of 3 then 4 becomes 1001 only on the second pass. A member id present in
                        // several groups is marked in each.
                        boolean allSelected = Validator.isEmptyCollection(groupBean.getMemberList()) ? false : true;
                        for (AccountMemberBean memberBean : groupBean.getMemberList()) {
                            if (((AccountMemberBean) selectedMember).getId() == memberBean.getId()) {
                                memberBean.setSelected(true);
                                memberBean.setAuth(selectedMember.getAuth());
                            }
                            if (!memberBean.isSelected()) {
                                allSelected = false;
                            }
                        }
                        if (allSelected) {
                            groupBean.setGroupChickMode(1001);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns only members whose flag is set, group by group, so a member present in two groups
     * appears twice; group entries themselves are never returned.
     */
    public ArrayList<IAccountBean> getSelectedAccounts() {
        ArrayList<IAccountBean> selectedAccounts = new ArrayList<>();

        for (AccountGroupBean group : groups) {
            for (AccountMemberBean member : group.getMemberList()) {
                if (member.isSelected()) {
                    selectedAccounts.add(member);
                }
            }
        }
        return selectedAccounts;
    }


    /**
     * If a group with this id exists, returns a copy of that group's members alone and discards
     * the members gathered from groups before it. If none matches, the result holds the members of
     * every group.
     */
    public ArrayList<AccountMemberBean> getMembersByGroupId(int groupId) {
        ArrayList<AccountMemberBean> memberBeans=new ArrayList<>();
        for (AccountGroupBean groupBean:groups) {
            if(groupBean.getId()==groupId){
                memberBeans=new ArrayList<>(groupBean.getMemberList());
                break;
            }else{
                memberBeans.addAll(groupBean.getMemberList());
            }
        }
        return memberBeans;
    }

    public AccountMemberBean getMemberAt(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getMemberList().get(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMemberAt(groupPosition, childPosition);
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
        final AccountMemberBean member = getMemberAt(groupPosition, childPosition);

        MemberViewHolder holder;
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = inflater.inflate(R.layout.item_account_member, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.friends_name);
            holder.accountText = (TextView) convertView.findViewById(R.id.friends_account);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.checkBox);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_img);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // Drawing an unselected member sets its group to 1003, which clears a 1001 tick without
        // touching the other members.
        if(!member.isSelected()){
            getGroupAt(groupPosition).setGroupChickMode(1003);
        }
        holder.checkBox.setSelected(member.isSelected());
        holder.nameText.setText(member.getName());
        holder.accountText.setText(member.getAccount());

        // A temporary CloudAccountBean carries the account, name and figure the avatar loader
        // needs.
        CloudAccountBean accountBean = new CloudAccountBean();
        accountBean.setAccount(member.getAccount());
        accountBean.setUserName(member.getName());
        accountBean.setFigure(member.getFigure());

        ImageLoaderWrapper.getInstance().displayAccountHead(holder.avatar, accountBean);

        return convertView;
    }

    /**
     * Selecting first sets the group to 1003, then raises it to 1001 if every member is now
     * selected. Deselecting lowers a 1001 group to 1003 rather than 1002, because 1002 would make
     * getGroupView clear every member of the group on the next draw.
     */
    public void toggleMemberSelection(int groupPosition, int childPosition) {
        AccountMemberBean memberBean = getMemberAt(groupPosition, childPosition);
        if (!memberBean.isSelected()) {
            getGroupAt(groupPosition).setGroupChickMode(1003);
            memberBean.setSelected(true);
            if(!selectedMembers.contains(memberBean)){
                selectedMembers.add(memberBean);
            }
            // Writes the same object back to its slot; the change is already on the bean.
            groups.get(groupPosition).getMemberList().set(childPosition, memberBean);
            boolean allSelected=true;
            for (AccountMemberBean member:groups.get(groupPosition).getMemberList()) {
                if(!member.isSelected()){
                    allSelected=false;
                }
            }
            if(allSelected){
                groups.get(groupPosition).setGroupChickMode(1001);
            }
        } else {
            memberBean.setSelected(false);
            selectedMembers.remove(memberBean);
            if(getGroupAt(groupPosition).getGroupChickMode()==1001){
                getGroupAt(groupPosition).setGroupChickMode(1003);
            }
            groups.get(groupPosition).getMemberList().set(childPosition, memberBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    public AccountGroupBean getGroupAt(int groupPosition) {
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final AccountGroupBean group = getGroupAt(groupPosition);
        // The click listener captures this row's groupPosition and re-reads the group at click
        // time.
        GroupViewHolder holder = new GroupViewHolder();
        convertView = inflater.inflate(R.layout.item_account_group, parent, false);
        holder.nameText = (TextView) convertView.findViewById(R.id.group_name);
        holder.checkBox = (ImageView) convertView.findViewById(R.id.ic_select);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountGroupBean groupBean = getGroupAt(groupPosition);
                // A 1001 group moves to 1002 and any other mode to 1001. The members follow on the
                // redraw triggered by notifyDataSetChanged, when this method applies the new mode.
                if (groupBean.getGroupChickMode() == 1001) {
                    groupBean.setGroupChickMode(1002);
                    changedGroups.remove(groupBean);
                    groups.set(groupPosition, groupBean);
                } else{
                    groupBean.setGroupChickMode(1001);
                    changedGroups.add(groupBean);
                    groups.set(groupPosition, groupBean);
                }
                notifyDataSetChanged();
            }
        });
        // Group id 1 is labelled with the default_group string instead of its stored name.
        if (group.getId() == 1) {
            holder.nameText.setText(R.string.default_group);
        } else {
            holder.nameText.setText(group.getName());
        }
        holder.checkBox.setSelected(group.getGroupChickMode() == 1001);
        // Groups with no members skip both the propagation and the listener. Mode 1001 selects and
        // records every member, 1002 deselects and forgets them all, and 1003 leaves members as
        // they are.
        if (group.getMemberList() != null && group.getMemberList().size() > 0) {
            if(group.getGroupChickMode()==1001){
                for(int i=0,len=group.getMemberList().size();i<len;i++){
                    AccountMemberBean member= group.getMemberList().get(i);
                    member.setSelected(true);
                    groups.get(groupPosition).getMemberList().set(i,member);
                    if(!selectedMembers.contains(member)){
                        selectedMembers.add(member);
                    }
                }
            }else if(group.getGroupChickMode()==1002){
                for(int i=0,len=group.getMemberList().size();i<len;i++){
                    AccountMemberBean member= group.getMemberList().get(i);
                    member.setSelected(false);
                    groups.get(groupPosition).getMemberList().set(i,member);
                    if(selectedMembers.contains(member)){
                        selectedMembers.remove(member);
                    }
                }
            }
            // Fires on every draw of a non-empty group, not only after a real change, so
            // onSelectionChanged must cope with repeated calls.
            if(selectionListener!=null){
                selectionListener.onSelectionChanged();
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupViewHolder {
        TextView nameText;
        ImageView checkBox;
    }

    private static class MemberViewHolder {
        TextView nameText;
        TextView accountText;
        ImageView checkBox;
        ImageView avatar;
    }

    /**
     * Optional; while null, selection changes are not reported.
     */
    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface SelectionListener{
        void onSelectionChanged();
    }
}
