/*
 * Binds the five views of the enterprise-name screen into the activity's fields and sends clicks
 * on the back and confirm views to the activity's onClick method. unbind clears the same five
 * fields.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ModifyEnterpriseNameActivity$$ViewBinder<T extends com.evvevex.enterprise.module.mgrPlatform.impl.ModifyEnterpriseNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with this description, so the layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title is only cast and stored; it gets no listener.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.edEnterpriseName = finder.castView(finder.findRequiredView(source, R.id.ed_enterprise_name, "field 'edEnterpriseName'"), R.id.ed_enterprise_name, "field 'edEnterpriseName'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the listeners stay on the views.
    target.btnBack = null;
    target.title = null;
    target.confirm = null;
    target.llTitle = null;
    target.edEnterpriseName = null;
  }
}
