/*
 * Binds the password screen's views into an activity. bind looks up back, title, next, the title
 * layout and the two password fields by id and stores them, and it gives back and next debounced
 * clicks that call onClick. unbind sets all six fields to null.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class GuideSettingPwdActivity$$ViewBinder<T extends com.evvevex.enterprise.module.settingGuide.impl.GuideSettingPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    // pwd and confirmPwd are the two entries the activity compares before moving on.
    target.pwd = finder.castView(finder.findRequiredView(source, R.id.pwd, "field 'pwd'"), R.id.pwd, "field 'pwd'");
    target.confirmPwd = finder.castView(finder.findRequiredView(source, R.id.confirm_pwd, "field 'confirmPwd'"), R.id.confirm_pwd, "field 'confirmPwd'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.next = null;
    target.llTitle = null;
    target.pwd = null;
    target.confirmPwd = null;
  }
}
