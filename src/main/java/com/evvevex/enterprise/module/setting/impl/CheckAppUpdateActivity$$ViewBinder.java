/*
 * Wires the update-check screen's views into a CheckAppUpdateActivity and releases them again.
 * bind looks up each view by resource id through the finder, casts it to the field's type and
 * stores it on the target. It also attaches debounced click listeners that forward the back and
 * update buttons to onClickBack and onClickUpdate. unbind nulls the same nine fields, so the
 * activity no longer holds the views.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class CheckAppUpdateActivity$$ViewBinder<T extends com.evvevex.enterprise.module.setting.impl.CheckAppUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local so one lookup serves both the field and the click listener. The
    // description string names both bindings and is used in the error raised when the id is not
    // found.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.textView = finder.castView(finder.findRequiredView(source, R.id.textView, "field 'textView'"), R.id.textView, "field 'textView'");
    target.updateContentWebview = finder.castView(finder.findRequiredView(source, R.id.update_content_webview, "field 'updateContentWebview'"), R.id.update_content_webview, "field 'updateContentWebview'");
    view = finder.findRequiredView(source, R.id.update_app, "field 'updateApp' and method 'onClickUpdate'");
    target.updateApp = finder.castView(view, R.id.update_app, "field 'updateApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnRight = finder.castView(finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'"), R.id.btn_right, "field 'btnRight'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared here; the listeners stay attached to the views
    // themselves.
    target.btnBack = null;
    target.progressBar = null;
    target.progress = null;
    target.textView = null;
    target.updateContentWebview = null;
    target.updateApp = null;
    target.title = null;
    target.btnRight = null;
    target.llTitle = null;
  }
}
