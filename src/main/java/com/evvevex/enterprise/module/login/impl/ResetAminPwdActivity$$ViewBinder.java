/*
 * Connects the reset-password screen's layout views to the activity's fields and routes its three
 * clickable views to the activity's onClick. bind looks up each id in the source, casts it to the
 * field's type and assigns it. unbind clears the same eight fields afterwards.
 */
package com.evvevex.enterprise.module.login.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ResetAminPwdActivity$$ViewBinder<T extends ResetAminPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.phone, "field 'radioPhone'");
    target.radioPhone = finder.castView(view, R.id.phone, "field 'radioPhone'");
    view = finder.findRequiredView(source, R.id.email, "field 'radioEmail'");
    target.radioEmail = finder.castView(view, R.id.email, "field 'radioEmail'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding the view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_new_pwd, "field 'edNewPwd'");
    target.edNewPwd = finder.castView(view, R.id.ed_new_pwd, "field 'edNewPwd'");
    view = finder.findRequiredView(source, R.id.ed_dev_id, "field 'edDevId'");
    target.edDevId = finder.castView(view, R.id.ed_dev_id, "field 'edDevId'");
    // The back and confirm views only get listeners; they are not stored in fields.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.radioPhone = null;
    target.radioEmail = null;
    target.radioGroup = null;
    target.edPhone = null;
    target.edCode = null;
    target.send = null;
    target.edNewPwd = null;
    target.edDevId = null;
  }
}
