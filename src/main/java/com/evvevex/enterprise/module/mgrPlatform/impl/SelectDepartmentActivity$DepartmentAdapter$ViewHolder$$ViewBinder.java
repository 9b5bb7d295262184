/*
 * Fills a department row holder's name text and selection icon from the row view passed in as
 * source, and fails if either id is missing. unbind clears both fields. The holder's constructor
 * starts this through ButterKnife.bind(this, view).
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class SelectDepartmentActivity$DepartmentAdapter$ViewHolder$$ViewBinder<T extends SelectDepartmentActivity.DepartmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.ic_select, "field 'icSelect'");
    target.icSelect = finder.castView(view, R.id.ic_select, "field 'icSelect'");
  }

  @Override public void unbind(T target) {
    target.groupName = null;
    target.icSelect = null;
  }
}
