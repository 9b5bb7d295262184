/*
 * ButterKnife binder for AccountActivity: bind finds each of eighteen views in source, casts it to
 * the type of the matching field and stores it. Three of them also get debouncing listeners that
 * forward to the back, head-picker and change-password handlers. unbind sets every field that bind
 * assigned back to null, so the activity holds no views after onDestroy.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding runs in the order written; the first missing or mistyped view throws and leaves the
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text is only used in the error message; the listener below forwards to
    // onBackClick.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The title bar container and the head label are stored for the activity but get no listener.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.tag_head, "field 'tagHead'");
    target.tagHead = finder.castView(view, R.id.tag_head, "field 'tagHead'");
    view = finder.findRequiredView(source, R.id.ic_user_img, "field 'icUserImg'");
    target.icUserImg = finder.castView(view, R.id.ic_user_img, "field 'icUserImg'");
    // The head row calls pickHeadImage, the handler that starts the picture picker.
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onClickHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickHeadImage();
      }
    });
    // The name, account, department, post and space rows are bound as fields only; without
    // listeners, tapping them does nothing through this binder.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount'");
    target.rlAccount = finder.castView(view, R.id.rl_account, "field 'rlAccount'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.rl_department, "field 'rlDepartment'");
    target.rlDepartment = finder.castView(view, R.id.rl_department, "field 'rlDepartment'");
    view = finder.findRequiredView(source, R.id.post, "field 'post'");
    target.post = finder.castView(view, R.id.post, "field 'post'");
    view = finder.findRequiredView(source, R.id.rl_post, "field 'rlPost'");
    target.rlPost = finder.castView(view, R.id.rl_post, "field 'rlPost'");
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = finder.castView(view, R.id.space, "field 'space'");
    view = finder.findRequiredView(source, R.id.rl_space, "field 'rlSpace'");
    target.rlSpace = finder.castView(view, R.id.rl_space, "field 'rlSpace'");
    // The password row is the third view with a listener; through onModifyPwdClick it opens
    // AccountModifyPwdActivity.
    view = finder.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onClickModifyPwd'");
    target.rlModifyPwd = finder.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onModifyPwdClick();
      }
    });
    view = finder.findRequiredView(source, R.id.total_space, "field 'totalSpace'");
    target.totalSpace = finder.castView(view, R.id.total_space, "field 'totalSpace'");
  }

  /**
   * Clears exactly the eighteen fields that bind set; the listeners stay attached to the views,
   * and only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.tagHead = null;
    target.icUserImg = null;
    target.rlHead = null;
    target.name = null;
    target.rlName = null;
    target.account = null;
    target.rlAccount = null;
    target.department = null;
    target.rlDepartment = null;
    target.post = null;
    target.rlPost = null;
    target.space = null;
    target.rlSpace = null;
    target.rlModifyPwd = null;
    target.totalSpace = null;
  }
}
