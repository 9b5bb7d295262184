/*
 * Attaches the activity's views and click handlers from a layout source. `bind` looks up each
 * required view by resource id, casts it into the matching field on the target, and for seven
 * controls attaches a debouncing click listener that calls the target's handler method. `unbind`
 * sets the same seventeen fields back to null. `bind` has to run before the activity touches any
 * of these fields, and after `unbind` every one of them is null.
 */
package com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl;

import android.view.View;

import com.evvevex.enterprise.R;

/**
 * T is bounded to the activity so the package-private fields and handler methods below can be
 * reached directly.
 */
public class ImageOrderDisplayActivity$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.ImageOrderDisplay.impl.ImageOrderDisplayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * One `view` variable is reused for every lookup. Each listener must be attached before the
   * variable is reassigned to the next view. The description string names the field (and method),
   * so a failed lookup reports which binding had no matching id.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    // `castView` converts the found view to the declared type of the target field, such as
    // `ImageView` for `btnBack`.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // The debouncing listener turns rapid repeated taps into one call of the handler.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      });
    // The title only gets a field; it has no click handler.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onClickEdit'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.cloud_cancel, "field 'cancel' and method 'onClickCancel'");
    target.cancel = finder.castView(view, R.id.cloud_cancel, "field 'cancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectedNum'");
    target.selectedNum = finder.castView(view, R.id.select_num, "field 'selectedNum'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClickSelectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickSelectAll();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    target.llOpeateBarTop = finder.castView(view, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    // The id `list_view` is bound to the field `pullGridView`, the pull-to-refresh grid the
    // activity pages through.
    view = finder.findRequiredView(source, R.id.list_view, "field 'pullGridView'");
    target.pullGridView = finder.castView(view, R.id.list_view, "field 'pullGridView'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    // The handler name in the listener must match the activity's method exactly as spelled.
    view = finder.findRequiredView(source, R.id.fl_down, "field 'flDown' and method 'onClickDownlaod'");
    target.flDown = finder.castView(view, R.id.fl_down, "field 'flDown'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickDownlaod();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClickShareLink'");
    target.flShare = finder.castView(view, R.id.fl_share, "field 'flShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickShareLink();
        }
      });
    // The icon views inside the download, share and delete frames only get fields; the clicks are
    // handled on the frames.
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.fl_del, "field 'flDel' and method 'onDeleteFiles'");
    target.flDel = finder.castView(view, R.id.fl_del, "field 'flDel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeleteFiles();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    target.llOpeateBarBottom = finder.castView(view, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    // The last binding; `replace` gets no listener.
    view = finder.findRequiredView(source, R.id.replace, "field 'replace'");
    target.replace = finder.castView(view, R.id.replace, "field 'replace'");
  }

  /**
   * Only the fields are cleared; the listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.btnEdit = null;
    target.cancel = null;
    target.selectedNum = null;
    target.selectAll = null;
    target.llOpeateBarTop = null;
    target.topBar = null;
    target.pullGridView = null;
    target.ivDown = null;
    target.flDown = null;
    target.ivShare = null;
    target.flShare = null;
    target.ivDel = null;
    target.flDel = null;
    target.llOpeateBarBottom = null;
    target.replace = null;
  }
}
