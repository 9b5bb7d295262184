/*
 * Connects SearchNewsActivity's back button, title, search box and list view to its layout. Clicks
 * on the back and search views go to onBack and onClickSearch through debouncing listeners. Any
 * missing id makes its lookup fail with the quoted description. unbind clears the four stored
 * fields.
 */
package com.evvevex.enterprise.module.news.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.njw.xlistview.library.XListView;

public class SearchNewsActivity$$ViewBinder<T extends SearchNewsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    // The view with this id must be an XListView for castView to succeed.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // The search view is looked up only to attach its click handler; it has no field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.search, "method 'onClickSearch'");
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
    target.editSearch = null;
    target.listview = null;
  }
}
