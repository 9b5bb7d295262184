/*
 * Connects AccountInfoActivity's view fields to its layout: bind looks up each id in the source,
 * casts the view to the field's type and stores it on the target, and unbind sets the same 26
 * fields back to null. Four views, the back button, the confirm button and the reset-password and
 * remove-staff rows, also get click listeners. Each listener forwards to the activity's single
 * onClick method, which dispatches on the view id. bind must run after the content view is set,
 * since every lookup requires its view to exist.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class AccountInfoActivity$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when its id is absent
   * from the source, so a layout missing any of these ids stops binding at that point rather than
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call applies to the view
    // fetched just before it and must stay directly after its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Butter Knife's debouncing listener drops a click that comes in immediately after one already
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on; the activity's switch on its id decides what happens.
        target.onClick(p0);
      }
    });
    // The title and the row containers below are bound for display only and get no listener.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ed_account, "field 'edAccount'");
    target.edAccount = finder.castView(view, R.id.ed_account, "field 'edAccount'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.ed_job, "field 'edJob'");
    target.edJob = finder.castView(view, R.id.ed_job, "field 'edJob'");
    view = finder.findRequiredView(source, R.id.ed_department, "field 'edDepartment'");
    target.edDepartment = finder.castView(view, R.id.ed_department, "field 'edDepartment'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view = finder.findRequiredView(source, R.id.ed_email, "field 'edEmail'");
    target.edEmail = finder.castView(view, R.id.ed_email, "field 'edEmail'");
    view = finder.findRequiredView(source, R.id.layout_email, "field 'layoutEmail'");
    target.layoutEmail = finder.castView(view, R.id.layout_email, "field 'layoutEmail'");
    view = finder.findRequiredView(source, R.id.ed_wechat, "field 'edWechat'");
    target.edWechat = finder.castView(view, R.id.ed_wechat, "field 'edWechat'");
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat'");
    target.layoutWechat = finder.castView(view, R.id.layout_wechat, "field 'layoutWechat'");
    view = finder.findRequiredView(source, R.id.ed_qq, "field 'edQq'");
    target.edQq = finder.castView(view, R.id.ed_qq, "field 'edQq'");
    view = finder.findRequiredView(source, R.id.layout_qq, "field 'layoutQq'");
    target.layoutQq = finder.castView(view, R.id.layout_qq, "field 'layoutQq'");
    // Cast to the field's MyListView type; castView fails if the view in the layout is of another
    // class.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.rl_reset_pwd, "field 'rlResetPwd' and method 'onClick'");
    target.rlResetPwd = finder.castView(view, R.id.rl_reset_pwd, "field 'rlResetPwd'");
    // Opens the reset-password confirmation in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_remove_staff, "field 'rlRemoveStaff' and method 'onClick'");
    target.rlRemoveStaff = finder.castView(view, R.id.rl_remove_staff, "field 'rlRemoveStaff'");
    // Opens the remove-staff confirmation; a confirmed removal closes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The folder-permission views from here on are only filled in by the activity and have no
    // handlers.
    view = finder.findRequiredView(source, R.id.business_folder_name, "field 'businessFolderName'");
    target.businessFolderName = finder.castView(view, R.id.business_folder_name, "field 'businessFolderName'");
    view = finder.findRequiredView(source, R.id.business_auth, "field 'businessAuth'");
    target.businessAuth = finder.castView(view, R.id.business_auth, "field 'businessAuth'");
    view = finder.findRequiredView(source, R.id.access_auth, "field 'accessAuth'");
    target.accessAuth = finder.castView(view, R.id.access_auth, "field 'accessAuth'");
    view = finder.findRequiredView(source, R.id.rl_business_auth, "field 'rlBusinessAuth'");
    target.rlBusinessAuth = finder.castView(view, R.id.rl_business_auth, "field 'rlBusinessAuth'");
    view = finder.findRequiredView(source, R.id.owner_department_folder_name, "field 'ownerDepartmentFolderName'");
    target.ownerDepartmentFolderName = finder.castView(view, R.id.owner_department_folder_name, "field 'ownerDepartmentFolderName'");
    view = finder.findRequiredView(source, R.id.owner_department_auth, "field 'ownerDepartmentAuth'");
    target.ownerDepartmentAuth = finder.castView(view, R.id.owner_department_auth, "field 'ownerDepartmentAuth'");
    view = finder.findRequiredView(source, R.id.rl_department_folder_auth, "field 'rlDepartmentFolderAuth'");
    target.rlDepartmentFolderAuth = finder.castView(view, R.id.rl_department_folder_auth, "field 'rlDepartmentFolderAuth'");
  }

  /**
   * Clears every field set in bind, so the target no longer holds the views; the click listeners
   * attached to the views themselves are left in place.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.confirm = null;
    target.llTitle = null;
    target.edAccount = null;
    target.edName = null;
    target.edJob = null;
    target.edDepartment = null;
    target.edPhone = null;
    target.layoutPhone = null;
    target.edEmail = null;
    target.layoutEmail = null;
    target.edWechat = null;
    target.layoutWechat = null;
    target.edQq = null;
    target.layoutQq = null;
    target.listview = null;
    target.rlResetPwd = null;
    target.rlRemoveStaff = null;
    target.businessFolderName = null;
    target.businessAuth = null;
    target.accessAuth = null;
    target.rlBusinessAuth = null;
    target.ownerDepartmentFolderName = null;
    target.ownerDepartmentAuth = null;
    target.rlDepartmentFolderAuth = null;
  }
}
