/*
 * Wires CreateDepartmentDialog's four view fields to its dialog_create_department content.
 * editText and title are looked up and cast, and the confirm and cancel buttons also get listeners
 * that forward to target.onClick. It runs from ButterKnife.bind(this) in the dialog's onCreate,
 * and a missing id makes findRequiredView throw, naming the field.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class CreateDepartmentDialog$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.CreateDepartmentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.editText = finder.castView(finder.findRequiredView(source, R.id.editText, "field 'editText'"), R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // Both buttons share target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
  }

  /**
   * Clears the same four fields that bind sets. Listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.editText = null;
    target.btnConfirm = null;
    target.btnCancel = null;
    target.title = null;
  }
}
