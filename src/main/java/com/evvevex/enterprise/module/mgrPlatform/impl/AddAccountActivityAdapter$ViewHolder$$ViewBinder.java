/*
 * Attaches the two text views of one add-account row to its holder. bind finds department_name and
 * auth in the row view and casts them into the holder's fields. unbind sets both back to null.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class AddAccountActivityAdapter$ViewHolder$$ViewBinder<T extends AddAccountActivityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.department_name, "field 'departmentName'");
    target.departmentName = finder.castView(view, R.id.department_name, "field 'departmentName'");
    view = finder.findRequiredView(source, R.id.auth, "field 'auth'");
    target.auth = finder.castView(view, R.id.auth, "field 'auth'");
  }

  @Override
  public void unbind(T target) {
    target.departmentName = null;
    target.auth = null;
  }
}
