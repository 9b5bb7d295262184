/*
 * Connects the edit field, clear icon and arrow icon of WithClearableAndHistoryEditText to its
 * fields, failing if any id is missing. It also routes taps on the clear icon to onClickClear and
 * taps on the arrow icon to onClickArrow.
 */
package com.evvevex.enterprise.widget.CustomEditText;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class WithClearableAndHistoryEditText$$ViewBinder<T extends WithClearableAndHistoryEditText> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.ic_clear, "field 'icClear' and method 'onClickClear'");
    target.icClear = finder.castView(view, R.id.ic_clear, "field 'icClear'");
    // DebouncingOnClickListener ignores a click that arrives too soon after another, so a quick
    // double tap on the icon runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickClear();
      }
    });
    view = finder.findRequiredView(source, R.id.ic_arrow, "field 'icArrow' and method 'onClickArrow'");
    target.icArrow = finder.castView(view, R.id.ic_arrow, "field 'icArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickArrow();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.editText = null;
    target.icClear = null;
    target.icArrow = null;
  }
}
