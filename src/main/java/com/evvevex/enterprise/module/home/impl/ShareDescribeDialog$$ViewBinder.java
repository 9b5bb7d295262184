/*
 * Connects ShareDescribeDialog to its layout: bind finds the text box, the word counter and the
 * two buttons in the given source and stores each in the dialog's fields. Clicks on both buttons
 * go to the dialog's single onClick, which tells them apart by id. unbind clears the four fields
 * again.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ShareDescribeDialog$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.ShareDescribeDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout lacks this id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click has
    // been handled, so a double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_word, "field 'wordsCount'");
    target.wordsCount = finder.castView(view, R.id.tv_word, "field 'wordsCount'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editText = null;
    target.btnOk = null;
    target.wordsCount = null;
    target.btnCancel = null;
  }
}
