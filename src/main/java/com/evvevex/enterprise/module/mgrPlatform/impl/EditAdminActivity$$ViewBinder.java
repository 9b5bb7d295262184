/*
 * Connects every view field of EditAdminActivity to its view in the inflated layout, and later
 * detaches them. bind looks up each id in source through the finder, casts the view to the field's
 * declared type and assigns it. Six of the views also get a click listener: the back button,
 * confirm, the department text, the phone and email rows and the modify-password row. Each
 * listener forwards to the activity's single onClick. bind needs the layout to be the activity's
 * content already, and unbind clears every field it set.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class EditAdminActivity$$ViewBinder<T extends EditAdminActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each setOnClickListener call attaches to the view found
    // just before it.
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a missing view is reported at bind time instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap runs the activity's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    // The id ed_department is bound to the field textDepartment, and its clicks open the
    // department picker through onClick.
    view = finder.findRequiredView(source, R.id.ed_department, "field 'textDepartment' and method 'onClick'");
    target.textDepartment = finder.castView(view, R.id.ed_department, "field 'textDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onClick'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_email, "field 'edEmail'");
    target.edEmail = finder.castView(view, R.id.ed_email, "field 'edEmail'");
    view = finder.findRequiredView(source, R.id.layout_email, "field 'layoutEmail' and method 'onClick'");
    target.layoutEmail = finder.castView(view, R.id.layout_email, "field 'layoutEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_wechat, "field 'edWechat'");
    target.edWechat = finder.castView(view, R.id.ed_wechat, "field 'edWechat'");
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat'");
    target.layoutWechat = finder.castView(view, R.id.layout_wechat, "field 'layoutWechat'");
    view = finder.findRequiredView(source, R.id.ed_qq, "field 'edQq'");
    target.edQq = finder.castView(view, R.id.ed_qq, "field 'edQq'");
    view = finder.findRequiredView(source, R.id.layout_qq, "field 'layoutQq'");
    target.layoutQq = finder.castView(view, R.id.layout_qq, "field 'layoutQq'");
    view = finder.findRequiredView(source, R.id.rl_modify_pwd, "field 'rlModifyPwd' and method 'onClick'");
    target.rlModifyPwd = finder.castView(view, R.id.rl_modify_pwd, "field 'rlModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
  }

  /**
   * Nulls exactly the eighteen fields that bind assigned, in the same order; the listeners set in
   * bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.confirm = null;
    target.llTitle = null;
    target.edAccount = null;
    target.edName = null;
    target.edJob = null;
    target.textDepartment = null;
    target.edPhone = null;
    target.layoutPhone = null;
    target.edEmail = null;
    target.layoutEmail = null;
    target.edWechat = null;
    target.layoutWechat = null;
    target.edQq = null;
    target.layoutQq = null;
    target.rlModifyPwd = null;
    target.errorMsg = null;
  }
}
