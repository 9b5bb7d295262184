/*
 * Wires DialogEditGroup's rename and remove views from dialog_edit_group, stores each on the
 * target and forwards its clicks to target.onClick. unbind clears both fields.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class DialogEditGroup$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.DialogEditGroup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing, so both ids must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.rename, "field 'rename' and method 'onClick'");
    target.rename = finder.castView(view, R.id.rename, "field 'rename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.remove, "field 'remove' and method 'onClick'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rename = null;
    target.remove = null;
  }
}
