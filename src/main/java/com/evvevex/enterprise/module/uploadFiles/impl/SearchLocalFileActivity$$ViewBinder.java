/*
 * Copies seven views of the search screen from the source into fields of the activity, and
 * attaches a click listener to three of them (back button, search field, search button) that
 * forwards to the activity's onClick. bind has to run before the activity reads any of these
 * fields. unbind sets the same seven fields back to null.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.SetCloudPathView;
import com.njw.xlistview.library.XListView;

public class SearchLocalFileActivity$$ViewBinder<T extends SearchLocalFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists, and uses the description string in
    // the message; castView then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before it re-enables
    // itself, so fast double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch' and method 'onClick'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four views are only stored in fields and get no click listener.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.set_cloud_path, "field 'setCloudPath'");
    target.setCloudPath = finder.castView(view, R.id.set_cloud_path, "field 'setCloudPath'");
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.edit, "field 'edit'");
  }

  /**
   * Only the field references are cleared here; the listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.editSearch = null;
    target.search = null;
    target.llTitle = null;
    target.listview = null;
    target.setCloudPath = null;
    target.edit = null;
  }
}
