/*
 * ButterKnife binder for AboutUsActivity: bind looks up each view in source, stores four of them
 * in the activity's fields, and attaches debouncing click listeners that forward to the activity's
 * handlers, while unbind drops the stored references. The logo, debug button, email row and chat
 * row all forward to the one onClick, which branches on the view id.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text only feeds the error message raised for a missing or mistyped view; the
    // listener below is what decides which method runs, here onBackClick.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo' and method 'onClick'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_debug, "field 'btnDebug' and method 'onClick'");
    target.btnDebug = finder.castView(view, R.id.btn_debug, "field 'btnDebug'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement, email and chat rows get only a listener and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.agreement, "method 'onClickAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    view = finder.findRequiredView(source, R.id.email_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.logo = null;
    target.btnDebug = null;
  }
}
