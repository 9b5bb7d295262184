/*
 * Binds SelectSearchConditionActivity's views and clicks. bind looks up each required view by id
 * in source, casts it and stores it in the matching package-visible field of target. Five of the
 * views (back, start time, end time, confirm, clean) get a debouncing listener that forwards to
 * target.onClick, which tells them apart by view id. The other two (title and llTitle) are only
 * assigned. unbind clears all seven fields.
 */
package com.evvevex.enterprise.module.dailyReport.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SelectSearchConditionActivity$$ViewBinder<T extends SelectSearchConditionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, and castView fails when the view is
   * not of the field's type. In either case the quoted description goes into the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.from_time, "field 'mFromTime' and method 'onClick'");
    target.mFromTime = finder.castView(view, R.id.from_time, "field 'mFromTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to_time, "field 'mToTime' and method 'onClick'");
    target.mToTime = finder.castView(view, R.id.to_time, "field 'mToTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.btn_clean, "field 'btnClean' and method 'onClick'");
    target.btnClean = finder.castView(view, R.id.btn_clean, "field 'btnClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.mFromTime = null;
    target.mToTime = null;
    target.btnConfirm = null;
    target.llTitle = null;
    target.btnClean = null;
  }
}
