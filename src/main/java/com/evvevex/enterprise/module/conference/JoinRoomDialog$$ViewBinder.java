/*
 * Connects JoinRoomDialog's five input boxes and two buttons to views in the given source. Both
 * button clicks go to the dialog's single onClick(View), which tells them apart by view id. unbind
 * clears the same fields.
 */
package com.evvevex.enterprise.module.conference;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class JoinRoomDialog$$ViewBinder<T extends JoinRoomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.edit1 = finder.castView(finder.findRequiredView(source, R.id.edit_1, "field 'edit1'"), R.id.edit_1, "field 'edit1'");
    target.edit2 = finder.castView(finder.findRequiredView(source, R.id.edit_2, "field 'edit2'"), R.id.edit_2, "field 'edit2'");
    target.edit3 = finder.castView(finder.findRequiredView(source, R.id.edit_3, "field 'edit3'"), R.id.edit_3, "field 'edit3'");
    target.edit4 = finder.castView(finder.findRequiredView(source, R.id.edit_4, "field 'edit4'"), R.id.edit_4, "field 'edit4'");
    target.edit5 = finder.castView(finder.findRequiredView(source, R.id.edit_5, "field 'edit5'"), R.id.edit_5, "field 'edit5'");
    // Cancel and confirm share one handler, so the clicked view is forwarded for the id switch.
    view = finder.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
    target.cancle = finder.castView(view, R.id.cancle, "field 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // Repeat clicks are dropped until the next main-thread cycle, which limits duplicate join
    // requests from rapid taps on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edit1 = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.edit5 = null;
    target.cancle = null;
    target.confirm = null;
  }
}
