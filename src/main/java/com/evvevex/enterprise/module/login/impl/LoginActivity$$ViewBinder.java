/*
 * A ButterKnife binder for LoginActivity. It finds each view by id in source, casts it into the
 * matching activity field, and attaches click listeners that call the activity's handler methods.
 * unbind reverses only the field assignments.
 */
package com.evvevex.enterprise.module.login.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.CustomEditText.WithClearableAndHistoryEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout. The string argument is the
    // description ButterKnife puts in that error message, and castView uses it the same way when
    // the type does not match.
    view = finder.findRequiredView(source, R.id.account, "field 'edAccount'");
    target.edAccount = finder.castView(view, R.id.account, "field 'edAccount'");
    view = finder.findRequiredView(source, R.id.password, "field 'edPassword'");
    target.edPassword = finder.castView(view, R.id.password, "field 'edPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not call
    // onClickLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.deviceId, "field 'edDeviceId'");
    target.edDeviceId = finder.castView(view, R.id.deviceId, "field 'edDeviceId'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.btn_guide, "field 'btnGuide' and method 'onClickGuide'");
    target.btnGuide = finder.castView(view, R.id.btn_guide, "field 'btnGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGuide();
      }
    });
    // The question and forgot_admin_pwd views carry only click handlers. No field is assigned for
    // them, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_admin_pwd, "method 'onClickForgotPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickForgotPwd();
      }
    });
  }

  /**
   * Only the six fields are set to null here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.edAccount = null;
    target.edPassword = null;
    target.btnLogin = null;
    target.edDeviceId = null;
    target.head = null;
    target.btnGuide = null;
  }
}
