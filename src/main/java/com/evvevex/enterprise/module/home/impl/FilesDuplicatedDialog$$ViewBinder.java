/*
 * Binds each widget field of FilesDuplicatedDialog to the view with the matching id in source, and
 * clears those fields again on unbind. For every field, bind first calls findRequiredView, which
 * fails with the given description if the view is absent, and then casts the view to the field's
 * type. Four views, checkBox, ignore, retain and replace, also get a debouncing click listener
 * that forwards to target.onActionClick, so all four actions meet in that method's single switch.
 * unbind sets the same seventeen fields back to null so the dialog no longer points at them.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class FilesDuplicatedDialog$$ViewBinder<T extends FilesDuplicatedDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * For a dialog bound with ButterKnife.bind(this), source is the dialog itself and the finder
   * searches its content view, so setContentView must already have run or every required lookup
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; the id and description passed to castView are only used
    // to build the error message if the view has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.exist_file_name, "field 'existFileName'");
    target.existFileName = finder.castView(view, R.id.exist_file_name, "field 'existFileName'");
    view = finder.findRequiredView(source, R.id.exist_time, "field 'existTime'");
    target.existTime = finder.castView(view, R.id.exist_time, "field 'existTime'");
    view = finder.findRequiredView(source, R.id.exist_size, "field 'existSize'");
    target.existSize = finder.castView(view, R.id.exist_size, "field 'existSize'");
    view = finder.findRequiredView(source, R.id.ll_exist_size_path_time, "field 'llExistSizePathTime'");
    target.llExistSizePathTime = finder.castView(view, R.id.ll_exist_size_path_time, "field 'llExistSizePathTime'");
    view = finder.findRequiredView(source, R.id.doing_file, "field 'doingFile'");
    target.doingFile = finder.castView(view, R.id.doing_file, "field 'doingFile'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = finder.castView(view, R.id.file_name, "field 'fileName'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
    view = finder.findRequiredView(source, R.id.ll_size_path_time, "field 'llSizePathTime'");
    target.llSizePathTime = finder.castView(view, R.id.ll_size_path_time, "field 'llSizePathTime'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    target.checkBox = finder.castView(view, R.id.checkBox, "field 'checkBox'");
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap on the checkbox triggers only one onActionClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The same target method serves all four views because onActionClick tells them apart by
        // view.getId().
        target.onActionClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ignore, "field 'ignore' and method 'onClick'");
    target.ignore = finder.castView(view, R.id.ignore, "field 'ignore'");
    // Ignore closes the dialog in onActionClick, so debouncing keeps a double tap from reporting
    // the choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onActionClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.retain, "field 'retain' and method 'onClick'");
    target.retain = finder.castView(view, R.id.retain, "field 'retain'");
    // Retain follows the same route as ignore and replace: one debounced click, one call into
    // onActionClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onActionClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.replace, "field 'replace' and method 'onClick'");
    target.replace = finder.castView(view, R.id.replace, "field 'replace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onActionClick(view);
      }
    });
    // Both icons are SimpleDraweeView fields, filled later by presentDuplicate from either a
    // loaded image or an icon resource.
    view = finder.findRequiredView(source, R.id.ic_exist, "field 'icExist'");
    target.icExist = finder.castView(view, R.id.ic_exist, "field 'icExist'");
    view = finder.findRequiredView(source, R.id.ic_file, "field 'icFile'");
    target.icFile = finder.castView(view, R.id.ic_file, "field 'icFile'");
    view = finder.findRequiredView(source, R.id.rl_checkbox, "field 'rlCheckbox'");
    target.rlCheckbox = finder.castView(view, R.id.rl_checkbox, "field 'rlCheckbox'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.existFileName = null;
    target.existTime = null;
    target.existSize = null;
    target.llExistSizePathTime = null;
    target.doingFile = null;
    target.fileName = null;
    target.time = null;
    target.size = null;
    target.llSizePathTime = null;
    target.checkBox = null;
    target.ignore = null;
    target.retain = null;
    target.replace = null;
    target.icExist = null;
    target.icFile = null;
    target.rlCheckbox = null;
  }
}
