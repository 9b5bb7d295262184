/*
 * Puts the three views that TransferFilesFragment uses into its fields after inflation and nulls
 * them on unbind, which the fragment triggers from onDestroyView through ButterKnife.unbind.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class TransferFilesFragment$$ViewBinder<T extends TransferFilesFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of recycler_view, tip and layout_empty must be in fragment_transfer_files, or binding
   * fails naming the field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.layoutEmpty = finder.castView(view, R.id.layout_empty, "field 'layoutEmpty'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tip = null;
    target.layoutEmpty = null;
  }
}
