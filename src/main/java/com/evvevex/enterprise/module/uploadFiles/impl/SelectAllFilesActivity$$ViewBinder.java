/*
 * ButterKnife binder for SelectAllFilesActivity. bind finds the back button, the search button,
 * the file browser and the cloud-path widget in the source and stores each in its field; unbind
 * sets all four back to null.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class SelectAllFilesActivity$$ViewBinder<T extends SelectAllFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.passdoc_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.passdoc_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.fileMgrView, "field 'fileMgrView'");
    target.fileMgrView = finder.castView(view, R.id.fileMgrView, "field 'fileMgrView'");
    view = finder.findRequiredView(source, R.id.set_cloud_path, "field 'setCloudPath'");
    target.setCloudPath = finder.castView(view, R.id.set_cloud_path, "field 'setCloudPath'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.search = null;
    target.fileMgrView = null;
    target.setCloudPath = null;
  }
}
