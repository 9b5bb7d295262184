/*
 * Binds ViewOrEditDialog's two TextViews by id and wires each to a debounced click handler that
 * calls the dialog's own method; unbind clears both fields.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

// Generated code from Butter Knife. Do not modify!
public class ViewOrEditDialog$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.ViewOrEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the inflated content,
    // so the dialog's layout must contain both views.
    view = finder.findRequiredView(source, R.id.cancel_share, "field 'cancelShare' and method 'onClickCancel'");
    target.cancelShare = finder.castView(view, R.id.cancel_share, "field 'cancelShare'");
    // A DebouncingOnClickListener ignores clicks arriving too soon after the last one, so a quick
    // double tap runs onCancelShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCancelShare();
      }
    });
    view = finder.findRequiredView(source, R.id.share_manager, "field 'shareManager' and method 'onClickManager'");
    target.shareManager = finder.castView(view, R.id.share_manager, "field 'shareManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareManager();
      }
    });
  }

  /**
   * Only the two field references are nulled; the dialog's show() dereferences them, so it needs a
   * fresh bind afterwards.
   */
  @Override public void unbind(T target) {
    target.cancelShare = null;
    target.shareManager = null;
  }
}
