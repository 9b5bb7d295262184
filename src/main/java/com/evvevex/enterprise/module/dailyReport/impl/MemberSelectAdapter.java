/*
 * Shows account members in a RecyclerView and lets the user pick at most four of them. Selection
 * is stored on the AccountMemberBean objects passed to setMembers, so the caller's list holds the
 * picks, and getSelectedMembers rebuilds the picked list by scanning it. setMembers must be called
 * before a selection is requested, and setSelectionListener before the first click, since neither
 * is null-checked.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AccountMemberBean;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.IAccountBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class MemberSelectAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<AccountMemberBean> members;
    private SelectionListener selectionListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast to MemberViewHolder holds for
        // each row.
        bindItem((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MemberSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<AccountMemberBean> members) {
        this.members = members;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public MemberViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_all_member, parent, false);
        return new MemberViewHolder(view);
    }

    public void bindItem(final MemberViewHolder holder, final int position) {
        IAccountBean bean = members.get(position);
        holder.nameView.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // at most four members may be selected; a selected one can always be deselected
                if((getSelectedMembers().size() < 4) || members.get(position).isSelected()) {
                    // Example: with four members selected, tapping an unselected one does nothing,
                    // while tapping a selected one turns it off and reports a count of 3.
                    members.get(position).setSelected(!members.get(position).isSelected());
                    holder.checkBox.setSelected(members.get(position).isSelected());
                    selectionListener.onSelectionChanged(getSelectedMembers().size());
                }
            }
        });

        // The image loader takes a CloudAccountBean, so one is built on each bind from the
        // member's account, name and figure.
        CloudAccountBean accountBean = new CloudAccountBean();
        accountBean.setAccount(members.get(position).getAccount());
        accountBean.setUserName(members.get(position).getName());
        accountBean.setFigure(members.get(position).getFigure());
        ImageLoaderWrapper.getInstance().displayAccountHead(holder.avatarView, accountBean);

        // The check mark is set on every bind because holders are recycled and would otherwise
        // keep the state of the row they showed before.
        holder.checkBox.setSelected(members.get(position).isSelected());
    }

    @Override
    public int getItemCount() {
        // Before setMembers is called, the adapter reports zero rows instead of failing.
        return members != null ? members.size() : 0;
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView avatarView;
        ImageView checkBox;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            avatarView = (ImageView) itemView.findViewById(R.id.user_img);
            checkBox = (ImageView) itemView.findViewById(R.id.checkBox);
        }
    }

    /**
     * Returns a new list on each call, in the order of members; changing that list does not change
     * the selection.
     */
    public List<AccountMemberBean> getSelectedMembers() {
        List<AccountMemberBean> list = new ArrayList<AccountMemberBean>();
        for(AccountMemberBean bean : members) {
            if(bean.isSelected())
                list.add(bean);
        }
        return list;
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }
}
