/*
 * Binds the four action rows of a MoreBtnPopupWindow from its inflated layout and routes each
 * row's tap to the popup's matching click handler. Each lookup is required, so binding fails if
 * any of the four ids is absent from the layout. bind must run before the popup reads its fields,
 * and unbind clears them again.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class MoreBtnPopupWindow$$ViewBinder<T extends MoreBtnPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_link, "field 'shareLink' and method 'onClickShareLink'");
    target.shareLink = finder.castView(view, R.id.share_link, "field 'shareLink'");
    // The debounced listener means a rapid second tap on the same row does not call the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShareLink2();
      }
    });
    view = finder.findRequiredView(source, R.id.move, "field 'move' and method 'onClickMove'");
    target.move = finder.castView(view, R.id.move, "field 'move'");
    // The move row taps go to onClickMove2, which dismisses the popup before notifying its
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMove2();
      }
    });
    view = finder.findRequiredView(source, R.id.copy, "field 'copy' and method 'onClickCopy'");
    target.copy = finder.castView(view, R.id.copy, "field 'copy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCopy2();
      }
    });
    view = finder.findRequiredView(source, R.id.info, "field 'info' and method 'onCLickInfo'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickInfo2();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.shareLink = null;
    target.move = null;
    target.copy = null;
    target.info = null;
  }
}
