/*
 * Connects a LocalVideoAdapter.ViewHolder to the views of one video row. bind looks up each of the
 * five views by id with findRequiredView, which fails with an error naming the field if the id is
 * absent. castView then stores the view in the matching holder field. unbind sets the same five
 * fields back to null, so bind must run before the holder is used.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class LocalVideoAdapter$ViewHolder$$ViewBinder<T extends LocalVideoAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The string passed with each id only serves to name the field in the error raised for a
    // missing view.
    view = finder.findRequiredView(source, R.id.default_ic, "field 'image'");
    target.image = finder.castView(view, R.id.default_ic, "field 'image'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = finder.castView(view, R.id.file_name, "field 'fileName'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
  }

  /**
   * This clears exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.fileName = null;
    target.size = null;
    target.time = null;
    target.checkBox = null;
  }
}
