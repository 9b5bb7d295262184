/*
 * Connects EnterpriseSettingActivity's bound fields to the views of its layout and sends clicks on
 * four of those views to its onClick method. bind fills eight fields from the same source once the
 * content view exists, and unbind later clears them. Both lists must stay in step with the
 * activity's @Bind fields.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class EnterpriseSettingActivity$$ViewBinder<T extends EnterpriseSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the id up in source and fails with the quoted description when the
    // view is absent, so a layout without btn_back stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // then forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title, name, enterpriseId and icLogo are only stored and get no click listener.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rl_logo, "field 'rlLogo' and method 'onClick'");
    target.rlLogo = finder.castView(view, R.id.rl_logo, "field 'rlLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_id, "field 'enterpriseId'");
    target.enterpriseId = finder.castView(view, R.id.enterprise_id, "field 'enterpriseId'");
    view = finder.findRequiredView(source, R.id.rl_enterprise_id, "field 'rlEnterpriseId' and method 'onClick'");
    target.rlEnterpriseId = finder.castView(view, R.id.rl_enterprise_id, "field 'rlEnterpriseId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_logo, "field 'icLogo'");
    target.icLogo = finder.castView(view, R.id.ic_logo, "field 'icLogo'");
  }

  /**
   * Nulls each field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.rlLogo = null;
    target.name = null;
    target.rlName = null;
    target.enterpriseId = null;
    target.rlEnterpriseId = null;
    target.icLogo = null;
  }
}
