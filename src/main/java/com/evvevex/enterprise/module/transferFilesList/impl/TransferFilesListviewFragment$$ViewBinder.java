/*
 * Binds the fragment's list: bind finds the required R.id.listview view in the source and casts it
 * into the fragment's listview field, and unbind sets that field back to null.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

// Generated code from Butter Knife. Do not modify!
public class TransferFilesListviewFragment$$ViewBinder<T extends TransferFilesListviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
