/*
 * A ButterKnife binder that finds the four splash-screen views by id in source and casts each into
 * LogoViewActivity's matching field. findRequiredView throws, naming the field, when an id is
 * missing. No click listeners are attached, so unbind only has to set the four fields to null,
 * which drops the activity's references to those views.
 */
package com.evvevex.enterprise.module.login.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class LogoViewActivity$$ViewBinder<T extends LogoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.slogan, "field 'slogan'");
    target.slogan = finder.castView(view, R.id.slogan, "field 'slogan'");
    view = finder.findRequiredView(source, R.id.logo_layout, "field 'logoLayout'");
    target.logoLayout = finder.castView(view, R.id.logo_layout, "field 'logoLayout'");
  }

  @Override public void unbind(T target) {
    target.logo = null;
    target.name = null;
    target.slogan = null;
    target.logoLayout = null;
  }
}
