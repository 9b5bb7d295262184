/*
 * Connects SelectAuthActivity's bound fields to views in its layout and routes clicks to its
 * onClick. bind looks up each id in the source, casts the view into the matching field, and
 * attaches a listener that forwards the clicked view for the six clickable ids. unbind clears the
 * same thirteen fields so the activity stops holding the views. bind needs the content view to be
 * set first, because every lookup is required.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SelectAuthActivity$$ViewBinder<T extends SelectAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string if the layout lacks
    // the id, so a renamed id shows up at bind time and not later as a null field.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView casts to the field's declared type. A view of another type fails with the same
    // description.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap does
    // not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, the title bar and the four check boxes are fields only and get no listener.
    // Selection is driven by clicks on the surrounding option rows.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ic_selected_edit, "field 'icSelectedEdit'");
    target.icSelectedEdit = finder.castView(view, R.id.ic_selected_edit, "field 'icSelectedEdit'");
    view = finder.findRequiredView(source, R.id.ic_selected_upload, "field 'icSelectedUpload'");
    target.icSelectedUpload = finder.castView(view, R.id.ic_selected_upload, "field 'icSelectedUpload'");
    view = finder.findRequiredView(source, R.id.ic_selected_view, "field 'icSelectedView'");
    target.icSelectedView = finder.castView(view, R.id.ic_selected_view, "field 'icSelectedView'");
    view = finder.findRequiredView(source, R.id.ic_selected_unable_access, "field 'icSelectedUnableAccess'");
    target.icSelectedUnableAccess = finder.castView(view, R.id.ic_selected_unable_access, "field 'icSelectedUnableAccess'");
    // Each of the four option rows forwards to the same onClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit' and method 'onClick'");
    target.layoutEdit = finder.castView(view, R.id.layout_edit, "field 'layoutEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_upload, "field 'layoutUpload' and method 'onClick'");
    target.layoutUpload = finder.castView(view, R.id.layout_upload, "field 'layoutUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_view, "field 'layoutView' and method 'onClick'");
    target.layoutView = finder.castView(view, R.id.layout_view, "field 'layoutView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_unebable_view, "field 'layoutUnebableView' and method 'onClick'");
    target.layoutUnebableView = finder.castView(view, R.id.layout_unebable_view, "field 'layoutUnebableView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Confirm also goes through onClick, which returns the chosen code to the caller.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_auth_tip, "field 'selectAuthTip'");
    target.selectAuthTip = finder.castView(view, R.id.select_auth_tip, "field 'selectAuthTip'");
  }

  /**
   * Sets to null every field that bind filled. onDestroy reaches this through ButterKnife.unbind,
   * and after that any code touching these fields sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.icSelectedEdit = null;
    target.icSelectedUpload = null;
    target.icSelectedView = null;
    target.icSelectedUnableAccess = null;
    target.layoutEdit = null;
    target.layoutUpload = null;
    target.layoutView = null;
    target.layoutUnebableView = null;
    target.confirm = null;
    target.selectAuthTip = null;
  }
}
