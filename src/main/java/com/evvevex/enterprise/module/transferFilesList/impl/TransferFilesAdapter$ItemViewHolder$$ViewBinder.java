/*
 * Looks up each view that TransferFilesAdapter.ItemViewHolder needs in an inflated row and stores
 * it in the holder's matching field, then nulls the same fields on unbind. Each lookup pairs a
 * view id with a field description; ButterKnife's findRequiredView fails with that description
 * when the id is absent, and castView converts the view to the field's declared type.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class TransferFilesAdapter$ItemViewHolder$$ViewBinder<T extends TransferFilesAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups don't depend on each other, so their order doesn't matter, but every id must exist
   * in the row layout or binding stops at the first missing one.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.file_image, "field 'fileImage'");
    target.fileImage = finder.castView(view, R.id.file_image, "field 'fileImage'");
    view = finder.findRequiredView(source, R.id.status_image, "field 'statusImage'");
    target.statusImage = finder.castView(view, R.id.status_image, "field 'statusImage'");
    view = finder.findRequiredView(source, R.id.filename, "field 'filename'");
    target.filename = finder.castView(view, R.id.filename, "field 'filename'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.centerLayout, "field 'centerLayout'");
    target.centerLayout = finder.castView(view, R.id.centerLayout, "field 'centerLayout'");
    view = finder.findRequiredView(source, R.id.listview_item, "field 'listviewItem'");
    target.listviewItem = finder.castView(view, R.id.listview_item, "field 'listviewItem'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.iv_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
  }

  /**
   * Clears the same nine fields that bind sets, so the holder stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.fileImage = null;
    target.statusImage = null;
    target.filename = null;
    target.progress = null;
    target.status = null;
    target.centerLayout = null;
    target.listviewItem = null;
    target.delete = null;
    target.size = null;
  }
}
