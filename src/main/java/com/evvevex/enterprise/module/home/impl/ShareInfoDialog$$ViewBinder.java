/*
 * Binds ShareInfoDialog's link text, description text, and share and delete buttons to its fields.
 * Both buttons call the dialog's one onClick, which branches on the clicked view's id. unbind
 * nulls all four fields.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ShareInfoDialog$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.ShareInfoDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The short-url and description views get no listener; only the two buttons are clickable.
    view = finder.findRequiredView(source, R.id.short_url, "field 'shortUrl'");
    target.shortUrl = finder.castView(view, R.id.short_url, "field 'shortUrl'");
    view = finder.findRequiredView(source, R.id.describe, "field 'describeView'");
    target.describeView = finder.castView(view, R.id.describe, "field 'describeView'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    // Debounced, so a rapid double tap on share or delete reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The delete button shares the same onClick handler as share; the id decides the action.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.shortUrl = null;
    target.describeView = null;
    target.btnShare = null;
    target.btnDelete = null;
  }
}
