/*
 * Binds a list row's department_name and auth views into a ViewHolder's two fields, failing when
 * either id is missing from the row, and unbind clears both fields so the holder drops its view
 * references.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class AccountInfoAdapter$ViewHolder$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.AccountInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.department_name, "field 'departmentName'");
    target.departmentName = finder.castView(view, R.id.department_name, "field 'departmentName'");
    view = finder.findRequiredView(source, R.id.auth, "field 'auth'");
    target.auth = finder.castView(view, R.id.auth, "field 'auth'");
  }

  @Override public void unbind(T target) {
    target.departmentName = null;
    target.auth = null;
  }
}
