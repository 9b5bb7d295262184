/*
 * Binds the six sort option views of an OrderTypeDialog and connects each to its click handler.
 * Each handler passes a fixed index that matches the dialog's optionViews order and the rows of
 * sortOptions: A–Z 0, Z–A 1, size big 2, size small 3, time new 4, time old 5. All six lookups are
 * required, so a layout missing any id fails at bind time.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class OrderTypeDialog$$ViewBinder<T extends OrderTypeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letter_az, "field 'letterAz' and method 'onCLickAZ'");
    target.letterAz = finder.castView(view, R.id.letter_az, "field 'letterAz'");
    // Leads to index 0, the first sortOptions row, which sorts by name.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLetterAzClick();
      }
    });
    view = finder.findRequiredView(source, R.id.size_big, "field 'sizeBig' and method 'onCLickBig'");
    target.sizeBig = finder.castView(view, R.id.size_big, "field 'sizeBig'");
    // Leads to index 2, a size row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSizeBigClick();
      }
    });
    view = finder.findRequiredView(source, R.id.time_new, "field 'timeNew' and method 'onCLickNew'");
    target.timeNew = finder.castView(view, R.id.time_new, "field 'timeNew'");
    // Leads to index 4, the option the dialog selects by default.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTimeNewClick();
      }
    });
    view = finder.findRequiredView(source, R.id.letter_za, "field 'letterZa' and method 'onClickZA'");
    target.letterZa = finder.castView(view, R.id.letter_za, "field 'letterZa'");
    // Leads to index 1, the second name row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLetterZaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.size_small, "field 'sizeSmall' and method 'onClickSmall'");
    target.sizeSmall = finder.castView(view, R.id.size_small, "field 'sizeSmall'");
    // Leads to index 3, the second size row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSizeSmallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.time_old, "field 'timeOld' and method 'onClickOld'");
    target.timeOld = finder.castView(view, R.id.time_old, "field 'timeOld'");
    // Leads to index 5, the last time row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTimeOldClick();
      }
    });
  }

  /**
   * Clears only the fields; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.letterAz = null;
    target.sizeBig = null;
    target.timeNew = null;
    target.letterZa = null;
    target.sizeSmall = null;
    target.timeOld = null;
  }
}
