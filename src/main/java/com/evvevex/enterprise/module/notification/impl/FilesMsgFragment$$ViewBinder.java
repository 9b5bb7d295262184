/*
 * Binds the fragment's listview field to the view with id listview in the inflated layout, and
 * clears it again on unbind so the fragment drops its view reference.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class FilesMsgFragment$$ViewBinder<T extends FilesMsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
