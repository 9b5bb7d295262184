/*
 * Fills a list row holder's view fields from one inflated row and clears them on unbind. The
 * adapter runs this binding from the holder's constructor for each newly inflated row. Recycled
 * rows reuse the holder kept in the view's tag, so these lookups are not repeated for them.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class EnterpriseAuthListAdapter$ViewHolder$$ViewBinder<T extends EnterpriseAuthListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is looked up by id within the row and cast to the field's declared type; a missing
    // id makes binding fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.default_ic, "field 'defaultIc'");
    target.defaultIc = finder.castView(view, R.id.default_ic, "field 'defaultIc'");
    view = finder.findRequiredView(source, R.id.img_thumb_folder, "field 'imgThumbFolder'");
    target.imgThumbFolder = finder.castView(view, R.id.img_thumb_folder, "field 'imgThumbFolder'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = finder.castView(view, R.id.file_name, "field 'fileName'");
    view = finder.findRequiredView(source, R.id.path, "field 'path'");
    target.path = finder.castView(view, R.id.path, "field 'path'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.visi_layout, "field 'visiLayout'");
    target.visiLayout = finder.castView(view, R.id.visi_layout, "field 'visiLayout'");
    view = finder.findRequiredView(source, R.id.ll_size_path_time, "field 'llSizePathTime'");
    target.llSizePathTime = finder.castView(view, R.id.ll_size_path_time, "field 'llSizePathTime'");
    // The share user and link icon views are bound even though the adapter keeps them hidden on
    // every row.
    view = finder.findRequiredView(source, R.id.share_user, "field 'shareUser'");
    target.shareUser = finder.castView(view, R.id.share_user, "field 'shareUser'");
    view = finder.findRequiredView(source, R.id.ic_folder_link, "field 'icFolderLink'");
    target.icFolderLink = finder.castView(view, R.id.ic_folder_link, "field 'icFolderLink'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding sets all ten fields to null, so the holder keeps no reference to the row's views.
    target.defaultIc = null;
    target.imgThumbFolder = null;
    target.fileName = null;
    target.path = null;
    target.time = null;
    target.checkBox = null;
    target.visiLayout = null;
    target.llSizePathTime = null;
    target.shareUser = null;
    target.icFolderLink = null;
  }
}
