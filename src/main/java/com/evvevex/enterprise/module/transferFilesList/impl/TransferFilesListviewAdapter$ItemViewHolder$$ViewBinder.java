/*
 * Wires the views of one transfer-list row into an ItemViewHolder. bind finds each required view
 * by resource id in the source and casts it into the matching holder field, and unbind clears the
 * same nine fields. ButterKnife.bind on the holder runs bind, so the fields are filled before the
 * holder's constructor goes on to use listviewItem.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

// Generated code from Butter Knife. Do not modify!
public class TransferFilesListviewAdapter$ItemViewHolder$$ViewBinder<T extends TransferFilesListviewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the given field description if the id is missing from the
   * inflated row. Every row layout must therefore contain all nine ids. castView then casts the
   * found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Nulls exactly the nine fields that bind set, which releases the row's views from the holder.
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
