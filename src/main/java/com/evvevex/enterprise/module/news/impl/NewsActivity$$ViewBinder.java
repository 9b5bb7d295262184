/*
 * Connects NewsActivity's fields to the back button, title, title bar, list view and search icon
 * of its layout. Clicks on the back and search views go to onClickBack and onClickSearch through
 * debouncing listeners. Each lookup fails with its quoted description when its id is missing.
 * unbind clears all five fields, after which the activity must not touch them.
 */
package com.evvevex.enterprise.module.news.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.njw.xlistview.library.XListView;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    // The view with this id must be an XListView, or castView fails.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // This one view both fills the search field and receives the click handler attached just
    // below.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClickSearch'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.listview = null;
    target.search = null;
  }
}
