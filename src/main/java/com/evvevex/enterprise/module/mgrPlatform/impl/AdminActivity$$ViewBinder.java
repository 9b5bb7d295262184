/*
 * Connects AdminActivity's view fields to its activity_admin layout. bind looks each id up in
 * source, stores the view on the target, and for six of the views also installs a click listener
 * that forwards to target.onClick. unbind sets the same fields back to null.
 * ButterKnife.bind(this) in AdminActivity.onCreate runs bind, and ButterKnife.unbind(this) in
 * onDestroy runs unbind, so the fields are non-null only between those two calls. AdminActivity's
 * network callbacks rely on this by testing a field for null.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

/**
 * Works for AdminActivity and any subclass of it, because it only touches fields and the onClick
 * method declared on AdminActivity.
 */
public class AdminActivity$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.AdminActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is bound in one of two ways. Display-only views get a plain lookup and cast. A view
   * that also has a handler is first kept in the local view, so one instance receives both the
   * cast field and the listener. The description strings only appear in the exception raised when
   * a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message. Every id bound here must therefore exist in activity_admin.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Every listener here calls the single target.onClick, which tells the views apart by id.
    // DebouncingOnClickListener keeps a burst of quick taps from calling it repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views such as title, llTitle and the ed_* text fields are stored without
    // listeners.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit' and method 'onClick'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.edAccount = finder.castView(finder.findRequiredView(source, R.id.ed_account, "field 'edAccount'"), R.id.ed_account, "field 'edAccount'");
    target.edName = finder.castView(finder.findRequiredView(source, R.id.ed_name, "field 'edName'"), R.id.ed_name, "field 'edName'");
    target.edJob = finder.castView(finder.findRequiredView(source, R.id.ed_job, "field 'edJob'"), R.id.ed_job, "field 'edJob'");
    target.edDepartment = finder.castView(finder.findRequiredView(source, R.id.ed_department, "field 'edDepartment'"), R.id.ed_department, "field 'edDepartment'");
    target.edPhone = finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edEmail = finder.castView(finder.findRequiredView(source, R.id.ed_email, "field 'edEmail'"), R.id.ed_email, "field 'edEmail'");
    view = finder.findRequiredView(source, R.id.layout_email, "field 'layoutEmail' and method 'onClick'");
    target.layoutEmail = finder.castView(view, R.id.layout_email, "field 'layoutEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edWechat = finder.castView(finder.findRequiredView(source, R.id.ed_wechat, "field 'edWechat'"), R.id.ed_wechat, "field 'edWechat'");
    target.layoutWechat = finder.castView(finder.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat'"), R.id.layout_wechat, "field 'layoutWechat'");
    target.edQq = finder.castView(finder.findRequiredView(source, R.id.ed_qq, "field 'edQq'"), R.id.ed_qq, "field 'edQq'");
    target.layoutQq = finder.castView(finder.findRequiredView(source, R.id.layout_qq, "field 'layoutQq'"), R.id.layout_qq, "field 'layoutQq'");
    view = finder.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onClick'");
    target.rlModifyPwd = finder.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewMessage = finder.castView(finder.findRequiredView(source, R.id.textViewMessage, "field 'textViewMessage'"), R.id.textViewMessage, "field 'textViewMessage'");
    target.buttonError = finder.castView(finder.findRequiredView(source, R.id.buttonError, "field 'buttonError'"), R.id.buttonError, "field 'buttonError'");
    target.rlEmpty = finder.castView(finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    target.icUserImg = finder.castView(finder.findRequiredView(source, R.id.ic_user_img, "field 'icUserImg'"), R.id.ic_user_img, "field 'icUserImg'");
    // rl_head is the avatar row. Its clicks reach the same onClick, where the rl_head case starts
    // the image pick flow.
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onClick'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These field names differ from their ids: usedSpace is bound to ed_used_space and totalSpace
    // to ed_total_space.
    target.usedSpace = finder.castView(finder.findRequiredView(source, R.id.ed_used_space, "field 'usedSpace'"), R.id.ed_used_space, "field 'usedSpace'");
    target.totalSpace = finder.castView(finder.findRequiredView(source, R.id.ed_total_space, "field 'totalSpace'"), R.id.ed_total_space, "field 'totalSpace'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity stops holding views after
   * onDestroy. Listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.edit = null;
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
    target.rlModifyPwd = null;
    target.textViewMessage = null;
    target.buttonError = null;
    target.rlEmpty = null;
    target.icUserImg = null;
    target.rlHead = null;
    target.usedSpace = null;
    target.totalSpace = null;
  }
}
