/*
 * Binds the file-type popup's eight views from its inflated content view and attaches debounced
 * click listeners to the five icon views. The popup calls ButterKnife.bind with itself as target
 * and the inflated view as source, so lookups search that view. Each icon forwards to its own
 * no-argument handler, the three layouts are bound only as fields, and unbind clears all eight
 * references.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class CloudFileTypePopupWindow$$ViewBinder<T extends CloudFileTypePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted description, naming both the field
    // and the handler that needed it.
    view = finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum' and method 'onClickAlbum'");
    target.ivAlbum = finder.castView(view, R.id.iv_album, "field 'ivAlbum'");
    // The clicked view is not passed on, so each listener maps to exactly one handler and one type
    // string in the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onClickMusic'");
    target.ivMusic = finder.castView(view, R.id.iv_music, "field 'ivMusic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMusic();
      }
    });
    // llMusic, llAll and llFileType have no click binding; they are only held as references for
    // the popup.
    target.llMusic = finder.castView(finder.findRequiredView(source, R.id.ll_music, "field 'llMusic'"), R.id.ll_music, "field 'llMusic'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onClickVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_doc, "field 'ivDoc' and method 'onClickDoc'");
    target.ivDoc = finder.castView(view, R.id.iv_doc, "field 'ivDoc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDoc();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_all, "field 'ivAll' and method 'onClickAll'");
    target.ivAll = finder.castView(view, R.id.iv_all, "field 'ivAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAll();
      }
    });
    target.llAll = finder.castView(finder.findRequiredView(source, R.id.ll_all, "field 'llAll'"), R.id.ll_all, "field 'llAll'");
    target.llFileType = finder.castView(finder.findRequiredView(source, R.id.ll_file_type, "field 'llFileType'"), R.id.ll_file_type, "field 'llFileType'");
  }

  /**
   * Nulls every bound field; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivAlbum = null;
    target.ivMusic = null;
    target.llMusic = null;
    target.ivVideo = null;
    target.ivDoc = null;
    target.ivAll = null;
    target.llAll = null;
    target.llFileType = null;
  }
}
