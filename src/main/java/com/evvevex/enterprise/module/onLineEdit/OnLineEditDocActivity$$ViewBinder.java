/*
 * Binds the edit screen's three text views into OnLineEditDocActivity's fields and routes both
 * buttons to its single onClick.
 */
package com.evvevex.enterprise.module.onLineEdit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class OnLineEditDocActivity$$ViewBinder<T extends OnLineEditDocActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from the layout.
   * Both buttons use ButterKnife's debouncing listener, so a burst of rapid taps is not delivered
   * as several onClick calls.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.btn_confirm, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancelEdit' and method 'onClick'");
    target.btnCancelEdit = finder.castView(view, R.id.btn_cancel, "field 'btnCancelEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.btnClose = null;
    target.btnCancelEdit = null;
  }
}
