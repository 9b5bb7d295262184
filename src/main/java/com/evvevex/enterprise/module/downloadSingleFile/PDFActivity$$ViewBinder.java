/*
 * Fills PDFActivity's back button, title and title-bar fields by looking up each required id in
 * the source and casting it to the field type; unbind nulls all three. No click handler is
 * attached here.
 */
package com.evvevex.enterprise.module.downloadSingleFile;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class PDFActivity$$ViewBinder<T extends PDFActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.btnBack = finder.castView(finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
  }
}
