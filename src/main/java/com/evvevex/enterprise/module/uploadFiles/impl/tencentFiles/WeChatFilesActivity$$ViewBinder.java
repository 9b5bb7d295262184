/*
 * Connects WeChatFilesActivity's fields to views in its layout. bind finds each required view by
 * id in source and casts it into the matching field. For the back button and the four tab labels
 * it also attaches a click listener that forwards to the activity's single onClick. unbind clears
 * the same ten fields, so the activity no longer refers to those views. The quoted text passed
 * with each lookup names the field and method for the error Butter Knife raises when a required
 * view is absent.
 */
package com.evvevex.enterprise.module.uploadFiles.impl.tencentFiles;

import android.view.View;

import com.evvevex.enterprise.R;

public class WeChatFilesActivity$$ViewBinder<T extends com.evvevex.enterprise.module.uploadFiles.impl.tencentFiles.WeChatFilesActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // reach onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.set_cloud_path, "field 'setCloudPath'");
    target.setCloudPath = finder.castView(view, R.id.set_cloud_path, "field 'setCloudPath'");
    view = finder.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // Image, video, doc and other share one onClick, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.video, "field 'video' and method 'onClick'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.doc, "field 'doc' and method 'onClick'");
    target.doc = finder.castView(view, R.id.doc, "field 'doc'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.other, "field 'other' and method 'onClick'");
    target.other = finder.castView(view, R.id.other, "field 'other'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    // The tag container and the list are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the activity's references to the views of its torn-down layout.
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.setCloudPath = null;
    target.image = null;
    target.video = null;
    target.doc = null;
    target.other = null;
    target.tag = null;
    target.listview = null;
  }
}
