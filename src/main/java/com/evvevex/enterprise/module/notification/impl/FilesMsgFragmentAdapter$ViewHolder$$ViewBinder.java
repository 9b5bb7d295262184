/*
 * Connects each ViewHolder field of a file-message row to its view in an inflated item layout, and
 * nulls all six fields on unbind.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class FilesMsgFragmentAdapter$ViewHolder$$ViewBinder<T extends FilesMsgFragmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking any of these ids fails at bind time rather
   * than later with a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_file, "field 'icFile'");
    target.icFile = finder.castView(view, R.id.ic_file, "field 'icFile'");
    view = finder.findRequiredView(source, R.id.subiect, "field 'subiect'");
    target.subiect = finder.castView(view, R.id.subiect, "field 'subiect'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    view = finder.findRequiredView(source, R.id.not_read_tip, "field 'notReadTip'");
    target.notReadTip = finder.castView(view, R.id.not_read_tip, "field 'notReadTip'");
  }

  /**
   * Clearing the fields lets a holder stop referencing the views of a discarded row.
   */
  @Override public void unbind(T target) {
    target.icFile = null;
    target.subiect = null;
    target.time = null;
    target.info = null;
    target.layoutItem = null;
    target.notReadTip = null;
  }
}
