/*
 * Binds the document viewer screen's web view, title bar, loading overlay and progress bar to an
 * OfficeViewActivity, and connects the back button to onBackClick. Every lookup is required, so a
 * layout missing any of these ids fails at bind time. unbind clears all six fields.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class OfficeViewActivity$$ViewBinder<T extends OfficeViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The web view is bound without a listener; page progress is handled by the activity's
    // WebChromeClient instead.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onCLick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // Debounced, so a quick double tap on back calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.rl_load, "field 'rlLoad'");
    target.rlLoad = finder.castView(view, R.id.rl_load, "field 'rlLoad'");
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar1, "field 'progressBar'");
  }

  /**
   * Nulls the fields so later null checks in the activity, such as those on rlLoad and
   * progressBar, see the views as gone.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.rlLoad = null;
    target.progressBar = null;
  }
}
