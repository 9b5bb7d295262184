/*
 * Connects FileByTypeActivity's layout to the activity. bind looks up each view by id in source,
 * casts it into the matching target field and, for views that react to taps, attaches a listener
 * that forwards to a target method. unbind nulls those fields again. The activity calls
 * ButterKnife.bind right after setting its content view and ButterKnife.unbind in onDestroy, so
 * every field filled here is usable only between those two calls.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.TextImageView;
import com.njw.xlistview.library.XListView;

/**
 * The binder writes straight into the target's fields and calls its click methods. Those members
 * must therefore stay non-private and keep these names and types. T lets the same binder serve any
 * subtype of the activity.
 */
public class FileByTypeActivity$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.FileByTypeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks one of these ids fails
   * during bind instead of leaving a null field. The quoted descriptions only name the field or
   * method in that failure message. castView checks the view against the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared view variable is used for each view that also gets a listener. The same instance
    // is then both stored in the field and given the click handler.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener suppresses rapid repeat taps. It captures the final target, so the
    // listener calls the activity that was bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnRight = finder.castView(finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'"), R.id.btn_right, "field 'btnRight'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
    target.ivDownload = finder.castView(finder.findRequiredView(source, R.id.iv_down, "field 'ivDownload'"), R.id.iv_down, "field 'ivDownload'");
    // The target method name is spelled onClickDownlaod here and in the activity. Renaming it
    // means changing both.
    view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload' and method 'onClickDownlaod'");
    target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDownlaod();
      }
    });
    target.ivRename = finder.castView(finder.findRequiredView(source, R.id.iv_rename, "field 'ivRename'"), R.id.iv_rename, "field 'ivRename'");
    view = finder.findRequiredView(source, R.id.fl_rename, "field 'flRename' and method 'onClickRename'");
    target.flRename = finder.castView(view, R.id.fl_rename, "field 'flRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRename();
      }
    });
    target.ivShareTogether = finder.castView(finder.findRequiredView(source, R.id.iv_share_together, "field 'ivShareTogether'"), R.id.iv_share_together, "field 'ivShareTogether'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClickShare'");
    target.flShare = finder.castView(view, R.id.fl_share, "field 'flShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.ivDelete = finder.castView(finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onDeleteFiles'");
    target.flDelete = finder.castView(view, R.id.fl_delete, "field 'flDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteFiles();
      }
    });
    target.ivMove = finder.castView(finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'"), R.id.iv_move, "field 'ivMove'");
    view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore' and method 'onClickMore'");
    target.flMore = finder.castView(view, R.id.fl_more, "field 'flMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMore();
      }
    });
    target.llOpeateBarBottom = finder.castView(finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'"), R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    view = finder.findRequiredView(source, R.id.cloud_cancel, "field 'cloudCancel' and method 'onClickCancel'");
    target.cloudCancel = finder.castView(view, R.id.cloud_cancel, "field 'cloudCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.selectNum = finder.castView(finder.findRequiredView(source, R.id.select_num, "field 'selectNum'"), R.id.select_num, "field 'selectNum'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClickSelectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    target.llOpeateBarTop = finder.castView(finder.findRequiredView(source, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'"), R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    // The type view's handler receives the tapped view, which onClickType uses as the anchor for
    // the type drop-down.
    view = finder.findRequiredView(source, R.id.type, "field 'typeView' and method 'onClickType'");
    target.typeView = finder.castView(view, R.id.type, "field 'typeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickType(p0);
      }
    });
    target.editSearch = finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'");
    target.searchTopBar = finder.castView(finder.findRequiredView(source, R.id.search_top_bar, "field 'searchTopBar'"), R.id.search_top_bar, "field 'searchTopBar'");
    target.textCount = finder.castView(finder.findRequiredView(source, R.id.count, "field 'textCount'"), R.id.count, "field 'textCount'");
    // Both search-area views forward to the same target onClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.search_from_private, "field 'searchFromPrivate' and method 'onClick'");
    target.searchFromPrivate = finder.castView(view, R.id.search_from_private, "field 'searchFromPrivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same onClick target as the private-area view. The activity's switch on the id decides which
    // area is chosen.
    view = finder.findRequiredView(source, R.id.search_from_share, "field 'searchFromShare' and method 'onClick'");
    target.searchFromShare = finder.castView(view, R.id.search_from_share, "field 'searchFromShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCount = finder.castView(finder.findRequiredView(source, R.id.rl_count, "field 'rlCount'"), R.id.rl_count, "field 'rlCount'");
    // This view gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_back_search, "method 'onClickBackSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBackSearch();
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The click listeners stay attached to the views, so a
   * late tap still reaches the target's methods. Those methods must not assume the fields are
   * still set after this point.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.btnRight = null;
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
    target.llTitle = null;
    target.typeView = null;
    target.editSearch = null;
    target.searchTopBar = null;
    target.textCount = null;
    target.searchFromPrivate = null;
    target.searchFromShare = null;
    target.rlCount = null;
  }
}
