/*
 * Feeds a list of saved cloud accounts into an AdapterView, one row per account showing its
 * avatar, account name and device id, plus a delete icon. setData takes the caller's list by
 * reference and refreshes. Tapping a row's delete icon removes that entry from the same list,
 * reports the removed position to the delete listener, and refreshes again. Row views are reused
 * through a ViewHolder kept in each view's tag.
 */
package com.evvevex.enterprise.widget.CustomEditText;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：登录历史账号的适配器（带头像）
 */
public class LoginAccountItemAdapter extends BaseAdapter {

    private ArrayList<CloudAccountBean> itemsAll;
    private ArrayList<CloudAccountBean> suggestions;
    private int viewResourceId;

    private Context context;

    /**
     * Starts empty. setData replaces it with the caller's list without copying, so deletions here
     * also change the caller's list. setData may also make it null, which getCount and getItem
     * allow for.
     */
    private List<CloudAccountBean> accountBeenList = new ArrayList<>();
    private WithClearableAndHistoryEditText.OnClickDeleteListener onClickDeleteListener;

    public LoginAccountItemAdapter(Context context, WithClearableAndHistoryEditText.OnClickDeleteListener onClickDeleteListener) {
        this.context = context;
        this.onClickDeleteListener = onClickDeleteListener;
    }

    public void setData(List<CloudAccountBean> accountBeenList) {
        this.accountBeenList = accountBeenList;
        notifyDataSetChanged();
    }

    public void setOnClickDeleteListener(WithClearableAndHistoryEditText.OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;
    }

    @Override
    public int getCount() {
        return (accountBeenList == null) ? 0 : accountBeenList.size();
    }

    @Override
    public CloudAccountBean getItem(int position) {
        // Returns null when no list is set, and getView checks for that. A position outside the
        // list still throws from List.get.
        return (accountBeenList == null) ? null : accountBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever an entry is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated with a null parent, so its root's layout params are ignored. A
        // recycled row already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_login_account, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CloudAccountBean cloudAccountBean = getItem(position);
        if (cloudAccountBean != null) {
            holder.account.setText(cloudAccountBean.getAccount());
            holder.deviceId.setText(cloudAccountBean.getDeviceId());
            ImageLoaderWrapper.getInstance().displayAccountHead(holder.icUserImg, cloudAccountBean);
        }
        // The listener is set again on every bind and captures this bind's position. The entry is
        // removed before the listener runs. For example, deleting position 1 of three accounts
        // leaves two entries and reports 1.
        holder.icDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountBeenList.remove(position);
                if (onClickDeleteListener != null) {
                    onClickDeleteListener.onClickDelete(position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ic_user_img)
        ImageView icUserImg;
        @Bind(R.id.account)
        TextView account;
        @Bind(R.id.ic_delete)
        ImageView icDelete;
        @Bind(R.id.deviceId)
        TextView deviceId;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
