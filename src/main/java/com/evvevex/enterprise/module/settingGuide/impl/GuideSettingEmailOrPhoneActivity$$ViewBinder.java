/*
 * Wires the email-or-phone screen's views to an activity instance. bind finds each required view
 * by resource id in the source, casts it to the field's type and stores it on the target. For
 * back, submit and send it also installs a debouncing click listener that forwards to the target's
 * onClick. unbind clears the same ten fields, so the activity holds no view references afterwards;
 * bind must run before any of these fields is used.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class GuideSettingEmailOrPhoneActivity$$ViewBinder<T extends com.evvevex.enterprise.module.settingGuide.impl.GuideSettingEmailOrPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it is needed both for the field and for the listener.
    // The description string names the field and method in the error raised when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one quick double tap does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.radioPhone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'radioPhone'"), R.id.phone, "field 'radioPhone'");
    target.radioEmail = finder.castView(finder.findRequiredView(source, R.id.email, "field 'radioEmail'"), R.id.email, "field 'radioEmail'");
    target.radioGroup = finder.castView(finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'"), R.id.radio_group, "field 'radioGroup'");
    // edContent is bound to the ed_phone view, which holds the phone number or the email address
    // depending on the chosen radio button.
    target.edContent = finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edContent'"), R.id.ed_phone, "field 'edContent'");
    target.edCode = finder.castView(finder.findRequiredView(source, R.id.ed_code, "field 'edCode'"), R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views
    // themselves.
    target.btnBack = null;
    target.title = null;
    target.submit = null;
    target.llTitle = null;
    target.radioPhone = null;
    target.radioEmail = null;
    target.radioGroup = null;
    target.edContent = null;
    target.edCode = null;
    target.send = null;
  }
}
