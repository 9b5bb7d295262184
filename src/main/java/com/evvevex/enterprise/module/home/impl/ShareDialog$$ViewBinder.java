/*
 * Binds the cancel-share and share-manager labels of ShareDialog's layout to its fields and sends
 * a click on each to its own handler, onClickCancel or onClickManager; unbind sets both fields
 * back to null.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ShareDialog$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field and handler in the error raised when the layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.cancel_share, "field 'cancelShare' and method 'onClickCancel'");
    target.cancelShare = finder.castView(view, R.id.cancel_share, "field 'cancelShare'");
    // Debounced, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.share_manager, "field 'shareManager' and method 'onClickManager'");
    target.shareManager = finder.castView(view, R.id.share_manager, "field 'shareManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickManager();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cancelShare = null;
    target.shareManager = null;
  }
}
