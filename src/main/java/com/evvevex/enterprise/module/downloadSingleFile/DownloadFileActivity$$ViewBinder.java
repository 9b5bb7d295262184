/*
 * Connects DownloadFileActivity's view fields and click handlers to its inflated layout. bind
 * looks each id up in the source, casts the view to the field's declared type and assigns it. It
 * also attaches click listeners that call the activity's onClickBack and onClick. unbind clears
 * the fields again. Because the fields are written and the methods called from here, those members
 * must stay accessible from this package.
 */
package com.evvevex.enterprise.module.downloadSingleFile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class DownloadFileActivity$$ViewBinder<T extends DownloadFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished being handled, so a quick double tap on back normally reaches onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnRight = finder.castView(finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'"), R.id.btn_right, "field 'btnRight'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    target.ivFileImage = finder.castView(finder.findRequiredView(source, R.id.iv_file_image, "field 'ivFileImage'"), R.id.iv_file_image, "field 'ivFileImage'");
    target.fileName = finder.castView(finder.findRequiredView(source, R.id.file_name, "field 'fileName'"), R.id.file_name, "field 'fileName'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progressBar'"), R.id.progress, "field 'progressBar'");
    target.speedText = finder.castView(finder.findRequiredView(source, R.id.speed, "field 'speedText'"), R.id.speed, "field 'speedText'");
    target.textDownloadedSize = finder.castView(finder.findRequiredView(source, R.id.downloaded_size, "field 'textDownloadedSize'"), R.id.downloaded_size, "field 'textDownloadedSize'");
    target.totalSize = finder.castView(finder.findRequiredView(source, R.id.total_size, "field 'totalSize'"), R.id.total_size, "field 'totalSize'");
    // The same view variable is reused because the open-file button also gets both a field and a
    // click binding.
    view = finder.findRequiredView(source, R.id.open_file, "field 'openFile' and method 'onClick'");
    target.openFile = finder.castView(view, R.id.open_file, "field 'openFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.btnRight = null;
    target.llTitle = null;
    target.ivFileImage = null;
    target.fileName = null;
    target.progressBar = null;
    target.speedText = null;
    target.textDownloadedSize = null;
    target.totalSize = null;
    target.openFile = null;
  }
}
