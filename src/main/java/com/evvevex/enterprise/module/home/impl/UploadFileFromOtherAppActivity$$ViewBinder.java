/*
 * Finds the back button, title bar, file icon and name, an image view and the cloud path selector
 * in UploadFileFromOtherAppActivity's layout and stores each in the matching field. No click
 * handlers are attached here. unbind clears all seven fields.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class UploadFileFromOtherAppActivity$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.UploadFileFromOtherAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with a message naming the field if the layout lacks that id, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = finder.castView(view, R.id.file_name, "field 'fileName'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.set_cloud_path, "field 'setCloudPath'");
    target.setCloudPath = finder.castView(view, R.id.set_cloud_path, "field 'setCloudPath'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once binding is no longer
   * needed.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.icon = null;
    target.fileName = null;
    target.imageView1 = null;
    target.setCloudPath = null;
  }
}
