/*
 * Fills a list view with staff rows from the adapter's own list. setStaffs replaces the contents
 * and addStaffs appends the next page; both call notifyDataSetChanged so visible rows redraw.
 * getView inflates a row only when none is recycled, caching its views in a ViewHolder stored as
 * the row's tag. Each bind hides the checkbox, shows the user name and name, and loads the
 * portrait through ImageLoaderWrapper.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.bean.StaffAccountInfoBean;
import com.evvevex.enterprise.util.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class StaffAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter: incoming lists are copied in with addAll, so later changes to a
	 * caller's list are not seen until the next call.
	 */
	private List<StaffAccountInfoBean> staffs = new ArrayList<StaffAccountInfoBean>();
	private Context context;
	static class ViewHolder {
		//复选框
		ImageView checkBox;
		//头像
		ImageView picImage;
		//账号
		TextView accountTextView;
		//用户名
		TextView userNameTextView;
	}

	public StaffAdapter(Context context) {
		this.context = context;
	}

	public void setStaffs(List<StaffAccountInfoBean> staffs) {
		this.staffs.clear();
		this.staffs.addAll(staffs);
		notifyDataSetChanged();
	}

	public void addStaffs(List<StaffAccountInfoBean> staffs) {
		this.staffs.addAll(staffs);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return Validator.isEmptyCollection(staffs) ? 0 : staffs.size();
	}

	public StaffAccountInfoBean getStaff(int position) {
		// Returns null only when the list is empty; otherwise an index out of range throws from
		// List.get.
		return Validator.isEmptyCollection(staffs) ? null : staffs.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getStaff(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StaffAccountInfoBean staffAccountInfoBean = getStaff(position);
		ViewHolder holder;


		// Only a new row is inflated and looked up; a recycled row reuses the ViewHolder from its
		// tag, avoiding findViewById on every scroll.
		if(convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.item_account_member, parent, false);

			holder.userNameTextView = (TextView) convertView.findViewById(R.id.friends_name);

			holder.accountTextView = (TextView) convertView.findViewById(R.id.friends_account);

			holder.checkBox = (ImageView) convertView.findViewById(R.id.checkBox);

			holder.picImage = (ImageView) convertView.findViewById(R.id.user_img);



			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Background and checkbox visibility are reset on every bind because a recycled row may
		// carry state from a different use.
		convertView.setBackgroundResource(R.drawable.xml_listview_item_bg);
		holder.checkBox.setVisibility(View.GONE);

		holder.userNameTextView.setText(staffAccountInfoBean.getUsername());
		holder.accountTextView.setText(staffAccountInfoBean.getName());

		// The account and user name on the bean are both set from getName; picType 1 is paired
		// with the staff portrait.
		CloudAccountBean cloudAccountBean = new CloudAccountBean();
		cloudAccountBean.setAccount(staffAccountInfoBean.getName());
		cloudAccountBean.setUserName(staffAccountInfoBean.getName());
		HeadFigureBean headFigureBean = new HeadFigureBean();
		headFigureBean.setPicType(1);
		headFigureBean.setPic(staffAccountInfoBean.getPortrait());
		cloudAccountBean.setFigure(headFigureBean);
		ImageLoaderWrapper.getInstance().displayAccountHead(holder.picImage, cloudAccountBean);
		return convertView;
	}
}
