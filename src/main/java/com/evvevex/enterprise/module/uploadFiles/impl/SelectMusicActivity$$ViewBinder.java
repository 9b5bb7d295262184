/*
 * ButterKnife binder for SelectMusicActivity. bind looks up each required view in the source,
 * casts it, stores it in the matching field, and wires click handlers on two tabs; unbind clears
 * all nine fields. Every looked-up id must exist in the layout, since findRequiredView is used for
 * each one.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SelectMusicActivity$$ViewBinder<T extends SelectMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.ll_index_bar, "field 'llIndexBar'");
    target.llIndexBar = finder.castView(view, R.id.ll_index_bar, "field 'llIndexBar'");
    view = finder.findRequiredView(source, R.id.unbackup, "field 'unbackup' and method 'onClickUnback'");
    target.unbackup = finder.castView(view, R.id.unbackup, "field 'unbackup'");
    // Clicks on unbackup go through DebouncingOnClickListener and call selectFirstPage, which
    // shows pager page 0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectFirstPage();
      }
    });
    view = finder.findRequiredView(source, R.id.all, "field 'all' and method 'onClickAll'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    // Clicks on all call selectSecondPage, which shows page 1; the debouncing listener drops rapid
    // repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectSecondPage();
      }
    });
    view = finder.findRequiredView(source, R.id.tag, "field 'linearLayoutTag'");
    target.linearLayoutTag = finder.castView(view, R.id.tag, "field 'linearLayoutTag'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Clearing every field drops the activity's references to the views found in bind.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.selectAll = null;
    target.llIndexBar = null;
    target.unbackup = null;
    target.all = null;
    target.linearLayoutTag = null;
    target.cursor = null;
    target.viewpager = null;
  }
}
