/*
 * Account page: onCreate binds the views and fills them from the AccountManager account, and the
 * head row starts a picker whose result comes back through onActivityResult. One picked image
 * becomes a HeadFigureBean that is set on the account at once and then uploaded with the account
 * cookie. The success listener saves and broadcasts the change, while the error listener only
 * shows a toast.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.log.Logger;
import com.evvevex.upload.ImageUploader;
import com.evvevex.a.list.FileSizeFormatter;
import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.data.FileUrls;
import com.evvevex.enterprise.database.EcloudDbManager;
import com.evvevex.enterprise.bean.CloudAccountBean;
import com.evvevex.enterprise.bean.HeadFigureBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ImageLoaderWrapper;
import com.evvevex.enterprise.util.ToastUtils;

import de.greenrobot.event.EventBus;

import io.valuesfeng.picker.a.g_2;
import io.valuesfeng.picker.engine.ImageLoaderEngine;

import java.util.List;

public class AccountActivity extends BaseActivity {

	@Bind(R.id.btn_back)
	ImageView btnBack;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.ll_title)
	RelativeLayout llTitle;
	@Bind(R.id.tag_head)
	TextView tagHead;
	@Bind(R.id.ic_user_img)
	ImageView icUserImg;
	@Bind(R.id.rl_head)
	RelativeLayout rlHead;
	@Bind(R.id.name)
	TextView name;
	@Bind(R.id.rl_name)
	RelativeLayout rlName;
	@Bind(R.id.account)
	TextView account;
	@Bind(R.id.rl_account)
	RelativeLayout rlAccount;
	@Bind(R.id.department)
	TextView department;
	@Bind(R.id.rl_department)
	RelativeLayout rlDepartment;
	@Bind(R.id.post)
	TextView post;
	@Bind(R.id.rl_post)
	RelativeLayout rlPost;
	@Bind(R.id.space)
	TextView space;
	@Bind(R.id.rl_space)
	RelativeLayout rlSpace;
	@Bind(R.id.rl_modify_pwd)
	RelativeLayout rlModifyPwd;
	@Bind(R.id.total_space)
	TextView totalSpace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		ButterKnife.bind(this);
		// Runs after ButterKnife.bind because it writes into the bound fields. It reads the
		// account once, so later changes made elsewhere appear only when the screen is created
		// again, apart from the head image refreshed after an upload.
		bindAccountInfo();
	}

	// Opens the picture picker for a single head image
	@OnClick(R.id.rl_head) void pickHeadImage() {
		io.valuesfeng.picker.b_2.a(this).a().a(true).b(true).a(new ImageLoaderEngine()).b(100);

	}

	@OnClick(R.id.btn_back) void onBackClick() {
		finish();
	}

	@OnClick(R.id.rl_modify_pwd) void onModifyPwdClick() {
		startActivity(new Intent(AccountActivity.this, AccountModifyPwdActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	/**
	 * Equals the literal 100 in the picker chain in pickHeadImage; onActivityResult acts
	 * only on results that carry it.
	 */
	private final int requestCode = 100;

	/**
	 * Ignores results that are not RESULT_OK or do not carry request code 100, so a cancelled
	 * picker or another screen's result changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			List<Uri> mSelected = g_2.b(data);
			if (mSelected != null) {
				Logger.log("mSelected size::" + mSelected.size());
			}
			// Only a single selection proceeds; an empty or multi-item list falls through
			// silently, with no upload and no message.
			if (mSelected != null && mSelected.size() == 1) {
				final HeadFigureBean figure = new HeadFigureBean();
				String picUrl = mSelected.get(0).toString();
				final String picName = picUrl.substring(picUrl.lastIndexOf("/") + 1);
				figure.setPicType(1);
				figure.setPic(picName);

				// Set before the upload starts, so the in-memory account carries the new figure
				// even if the upload fails; the database and the preference change only in the
				// success listener.
				AccountManager.getInstance().getAccount().setFigure(figure);

				final String newPic = "file://" + picUrl;
				DialogHelper.showMessageDialog(this, getString(R.string.uploading));
				ImageUploader.upload(this, FileUrls.buildAvatarUploadUrl(picUrl), newPic,
						AccountManager.getInstance().getAccount().getCookie(), picName, new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								DialogHelper.dismissLoading();

								// Success sets the same figure again and persists the whole
								// account through EcloudDbManager. It then records picName under
								// login.account_head, redraws the head from the account and posts
								// AccountHeadChangedEvent for EventBus subscribers. Both listeners
								// call dismissLoading first, whatever the outcome.
								AccountManager.getInstance().getAccount().setFigure(figure);
								EcloudDbManager.getInstance()
										.updateAccount(AccountManager.getInstance().getAccount());
								PreferenceStore.getInstance().put("login.account_head", picName);
								ImageLoaderWrapper.getInstance()
										.displayAccountHead(icUserImg, AccountManager.getInstance().getAccount());
								EventBus.getDefault().post(new AccountHeadChangedEvent());
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								DialogHelper.dismissLoading();
								ToastUtils.showToast(R.string.upload_fail);
							}
						});
			}
		}
	}

	private void bindAccountInfo() {
		CloudAccountBean account = AccountManager.getInstance().getAccount();
		ImageLoaderWrapper.getInstance().displayAccountHead(icUserImg, account);
		name.setText(account.getUserName());
		this.account.setText(account.getAccount());
		department.setText(account.getDepartmentName());
		post.setText(account.getPosition());
		// Used and total space both come from the account's router fields and go through the same
		// Long.valueOf and FileSizeFormatter path, so they are shown in the same form.
		this.space.setText(FileSizeFormatter.format(Long.valueOf(account.getRouterUsedSpace())));
		this.totalSpace.setText(FileSizeFormatter.format(Long.valueOf(account.getRouterTotalSpace())));
	}
}
