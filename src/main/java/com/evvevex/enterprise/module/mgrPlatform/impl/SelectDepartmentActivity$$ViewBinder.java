/*
 * Connects SelectDepartmentActivity's back button, add-department button and list to views in its
 * layout. Clicks on the two buttons are forwarded to the activity's onClick, and unbind clears all
 * three fields.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SelectDepartmentActivity$$ViewBinder<T extends SelectDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_department, "field 'addDepartment' and method 'onClick'");
    target.addDepartment = finder.castView(view, R.id.add_department, "field 'addDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list gets no listener here; the activity sets its item-click handler itself in onCreate.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  /**
   * After this runs, listView is null, which the activity's load callback checks before touching
   * the list.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.addDepartment = null;
    target.listView = null;
  }
}
