/*
 * Connects the views of an inflated TransferFilesActivity layout to the activity's fields and
 * wires click handlers. bind looks up each view by id in source, casts it into the matching field,
 * and for the back, menu and four tab views attaches a listener that forwards to the activity's
 * click method. unbind clears the same ten fields. bind must run after the layout exists, and
 * unbind pairs with it to drop the view references.
 */
package com.evvevex.enterprise.module.transferFilesList.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class TransferFilesActivity$$ViewBinder<T extends TransferFilesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every listed view
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap runs onClickBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickMenu'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    // The four tab views each forward to a handler that selects the matching pager page.
    view = finder.findRequiredView(source, R.id.uploading_list, "field 'uploadingList' and method 'onClickUploading'");
    target.uploadingList = finder.castView(view, R.id.uploading_list, "field 'uploadingList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickUploading();
      }
    });
    view = finder.findRequiredView(source, R.id.upload_end_list, "field 'uploadEndList' and method 'onClickUploadEnd'");
    target.uploadEndList = finder.castView(view, R.id.upload_end_list, "field 'uploadEndList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickUploadEnd();
      }
    });
    view = finder.findRequiredView(source, R.id.downloading_list, "field 'downloadingList' and method 'onClickDownload'");
    target.downloadingList = finder.castView(view, R.id.downloading_list, "field 'downloadingList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.download_end_list, "field 'downloadEndList' and method 'onClickDownloadEnd'");
    target.downloadEndList = finder.castView(view, R.id.download_end_list, "field 'downloadEndList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDownloadEnd();
      }
    });
    // tag, cursor and viewpager are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Nulls every field set in bind; any activity code that touches these views after unbind would
   * find null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.btnRight = null;
    target.uploadingList = null;
    target.uploadEndList = null;
    target.downloadingList = null;
    target.downloadEndList = null;
    target.tag = null;
    target.cursor = null;
    target.viewpager = null;
  }
}
