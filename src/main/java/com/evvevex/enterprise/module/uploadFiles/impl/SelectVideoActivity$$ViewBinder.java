/*
 * ButterKnife binder that wires SelectVideoActivity's annotated fields and click handlers to views
 * in its layout, and nulls those fields again on unbind.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.SetCloudPathView;

public class SelectVideoActivity$$ViewBinder<T extends SelectVideoActivity> implements ButterKnife.ViewBinder<T> {

  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is missing; the description string names the
    // field and method for that error.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a double
    // tap does not run onClickBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClickSelectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position is passed on, since the activity's onItemClick takes just that int.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.set_cloud_path, "field 'setCloudPath'");
    target.setCloudPath = finder.castView(view, R.id.set_cloud_path, "field 'setCloudPath'");
  }

  /**
   * Clears the same four fields that bind set, so the activity stops holding its views.
   */
  public void unbind(T target) {
    target.btnBack = null;
    target.selectAll = null;
    target.listView = null;
    target.setCloudPath = null;
  }
}
