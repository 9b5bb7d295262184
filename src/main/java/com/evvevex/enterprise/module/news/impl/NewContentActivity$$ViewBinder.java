/*
 * Connects NewContentActivity's annotated fields to the views of its inflated layout, and undoes
 * that link on unbind. bind looks up each id in turn, casts the view it finds to the field's type
 * and stores it in the target. It also sends the back button's clicks to onClickBack. unbind
 * clears those six fields, so the activity no longer holds its views.
 */
package com.evvevex.enterprise.module.news.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class NewContentActivity$$ViewBinder<T extends NewContentActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so
    // renaming a field or an id needs a matching change here.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's debouncing listener filters out rapid repeat taps before forwarding the click
    // to onClickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.subject = null;
    target.time = null;
    target.content = null;
    target.btnRight = null;
  }
}
