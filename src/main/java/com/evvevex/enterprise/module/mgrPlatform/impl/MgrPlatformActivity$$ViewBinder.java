/*
 * Connects MgrPlatformActivity's five bound fields to its layout and sends clicks on btn_back,
 * rl_account_mgr, rl_enterprise_setting and rl_admin to its onClick. bind must run after the
 * content view exists, and unbind clears the same five fields.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class MgrPlatformActivity$$ViewBinder<T extends MgrPlatformActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when a view is missing, and castView
    // fails in the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // then passes the view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_mgr, "field 'rlAccountMgr' and method 'onClick'");
    target.rlAccountMgr = finder.castView(view, R.id.rl_account_mgr, "field 'rlAccountMgr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_enterprise_setting, "field 'rlEnterpriseSetting' and method 'onClick'");
    target.rlEnterpriseSetting = finder.castView(view, R.id.rl_enterprise_setting, "field 'rlEnterpriseSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // admin is stored for display only; its row, rl_admin, is the view that takes clicks.
    view = finder.findRequiredView(source, R.id.admin, "field 'admin'");
    target.admin = finder.castView(view, R.id.admin, "field 'admin'");
    view = finder.findRequiredView(source, R.id.rl_admin, "field 'rlAdmin' and method 'onClick'");
    target.rlAdmin = finder.castView(view, R.id.rl_admin, "field 'rlAdmin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind filled, so the activity keeps no view references.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.rlAccountMgr = null;
    target.rlEnterpriseSetting = null;
    target.admin = null;
    target.rlAdmin = null;
  }
}
