/*
 * ButterKnife binder that finds the required set_cloud_path view in the source, casts it and
 * stores it in the activity's setCloudPathView field; unbind clears that field again.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class SelectAlbumFolderActivity$$ViewBinder<T extends SelectAlbumFolderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_cloud_path, "field 'setCloudPathView'");
    target.setCloudPathView = finder.castView(view, R.id.set_cloud_path, "field 'setCloudPathView'");
  }

  @Override
  public void unbind(T target) {
    target.setCloudPathView = null;
  }
}
