/*
 * Connects the name-and-id screen's views to an activity. bind finds each required view by id and
 * casts it into the matching field, and it gives back and next a debouncing listener that calls
 * the target's onClick. unbind nulls the six fields again.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class GuideSettingIdNameActivity$$ViewBinder<T extends com.evvevex.enterprise.module.settingGuide.impl.GuideSettingIdNameActivity> implements ButterKnife.ViewBinder<T> {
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
    // next shares the single onClick handler with back; the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    // enterpriseName and enterpriseId on the activity are EditText fields, not string values.
    target.enterpriseName = finder.castView(finder.findRequiredView(source, R.id.enterprise_name, "field 'enterpriseName'"), R.id.enterprise_name, "field 'enterpriseName'");
    target.enterpriseId = finder.castView(finder.findRequiredView(source, R.id.enterprise_id, "field 'enterpriseId'"), R.id.enterprise_id, "field 'enterpriseId'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.next = null;
    target.llTitle = null;
    target.enterpriseName = null;
    target.enterpriseId = null;
  }
}
