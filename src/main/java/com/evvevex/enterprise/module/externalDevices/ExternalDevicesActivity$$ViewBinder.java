/*
 * Binds the external devices screen's views to the activity's fields and wires its click handling,
 * in the form ButterKnife expects of a ViewBinder. bind looks up each id in the source through the
 * finder and casts the view into the matching target field. For every view that has a click
 * method, it attaches a DebouncingOnClickListener that calls target.onClick. unbind clears the
 * same fields, so the activity stops holding view references. bind must run before any of these
 * fields is read, and unbind reverses it.
 */
package com.evvevex.enterprise.module.externalDevices;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class ExternalDevicesActivity$$ViewBinder<T extends ExternalDevicesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, so a layout that lacks any
    // of these views fails at bind time rather than later with a null field; the message string
    // only names the field and method for that error.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // a quick double tap reaches onClick once; all wired views share that one onClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields, such as title, ll_title and the icon views, get no listener; the
    // listeners go on exactly the eleven ids named in the activity's OnClick annotation.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    // The field ivDownload is bound to the iv_down id; the quoted string only feeds the error
    // message, so it plays no part in the lookup.
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDownload'");
    target.ivDownload = finder.castView(view, R.id.iv_down, "field 'ivDownload'");
    view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload' and method 'onClick'");
    target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rename, "field 'ivRename'");
    target.ivRename = finder.castView(view, R.id.iv_rename, "field 'ivRename'");
    view = finder.findRequiredView(source, R.id.fl_rename, "field 'flRename' and method 'onClick'");
    target.flRename = finder.castView(view, R.id.fl_rename, "field 'flRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_together, "field 'ivShareTogether'");
    target.ivShareTogether = finder.castView(view, R.id.iv_share_together, "field 'ivShareTogether'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClick'");
    target.flShare = finder.castView(view, R.id.fl_share, "field 'flShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onClick'");
    target.flDelete = finder.castView(view, R.id.fl_delete, "field 'flDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'");
    target.ivMove = finder.castView(view, R.id.iv_move, "field 'ivMove'");
    view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore' and method 'onClick'");
    target.flMore = finder.castView(view, R.id.fl_more, "field 'flMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicks on the two operation bar containers are also sent to onClick, even though the
    // activity's switch has no case for these ids.
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom' and method 'onClick'");
    target.llOpeateBarBottom = finder.castView(view, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cloud_cancel, "field 'cloudCancel' and method 'onClick'");
    target.cloudCancel = finder.castView(view, R.id.cloud_cancel, "field 'cloudCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum' and method 'onClick'");
    target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop' and method 'onClick'");
    target.llOpeateBarTop = finder.castView(view, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, 19 in all, in the same order; the click listeners set on
   * the views stay in place, and only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.llTitle = null;
    target.listView = null;
    target.ivDownload = null;
    target.flDownload = null;
    target.ivRename = null;
    target.flRename = null;
    target.ivShareTogether = null;
    target.flShare = null;
    target.ivDelete = null;
    target.flDelete = null;
    target.ivMove = null;
    target.flMore = null;
    target.llOpeateBarBottom = null;
    target.cloudCancel = null;
    target.selectNum = null;
    target.selectAll = null;
    target.llOpeateBarTop = null;
  }
}
