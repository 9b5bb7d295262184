/*
 * Attaches NotifyDialog's five annotated view fields to its layout and wires taps on the
 * notification body and the cancel view to NotifyDialog.onClick. ButterKnife.bind in onCreate runs
 * bind, and ButterKnife.unbind in onDestroy runs unbind.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class NotifyDialog$$ViewBinder<T extends NotifyDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the quoted field, if an id is missing or the view has another
    // class. defaultIc, msgView and click get no listener.
    view = finder.findRequiredView(source, R.id.default_ic, "field 'defaultIc'");
    target.defaultIc = finder.castView(view, R.id.default_ic, "field 'defaultIc'");
    view = finder.findRequiredView(source, R.id.msg, "field 'msgView'");
    target.msgView = finder.castView(view, R.id.msg, "field 'msgView'");
    view = finder.findRequiredView(source, R.id.click, "field 'click'");
    target.click = finder.castView(view, R.id.click, "field 'click'");
    view = finder.findRequiredView(source, R.id.layout_notify, "field 'layoutNotify' and method 'onClick'");
    target.layoutNotify = finder.castView(view, R.id.layout_notify, "field 'layoutNotify'");
    // Debounced, so rapid repeat taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fields only; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.defaultIc = null;
    target.msgView = null;
    target.click = null;
    target.layoutNotify = null;
    target.cancel = null;
  }
}
