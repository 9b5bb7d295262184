/*
 * Binds SearchActivity's layout views to its fields by id and routes taps on nine of them to the
 * activity's single onClick method. bind looks up each view, casts it to the field's declared type
 * and stores it on the target. unbind sets all 21 fields back to null. The ids here must match the
 * cases in SearchActivity.onClick, because that method switches on view.getId() to decide what a
 * tap does.
 */
package com.evvevex.enterprise.module.searchFiles;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the looked-up view for ids that get both a field and a click handler, so the listener
    // is attached to the same instance that was stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a fast
    // double tap on btnBack calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views with no click handler are looked up and cast in a single expression.
    target.editSearch = finder.castView(finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'"), R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.filt, "field 'filt' and method 'onClick'");
    target.filt = finder.castView(view, R.id.filt, "field 'filt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    // listView is cast to the field's XListView type, so a plain ListView under this id would make
    // castView throw.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
    target.ivDownload = finder.castView(finder.findRequiredView(source, R.id.iv_down, "field 'ivDownload'"), R.id.iv_down, "field 'ivDownload'");
    view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload' and method 'onClick'");
    target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivRename = finder.castView(finder.findRequiredView(source, R.id.iv_rename, "field 'ivRename'"), R.id.iv_rename, "field 'ivRename'");
    view = finder.findRequiredView(source, R.id.fl_rename, "field 'flRename' and method 'onClick'");
    target.flRename = finder.castView(view, R.id.fl_rename, "field 'flRename'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivShareTogether = finder.castView(finder.findRequiredView(source, R.id.iv_share_together, "field 'ivShareTogether'"), R.id.iv_share_together, "field 'ivShareTogether'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClick'");
    target.flShare = finder.castView(view, R.id.fl_share, "field 'flShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivDelete = finder.castView(finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onClick'");
    target.flDelete = finder.castView(view, R.id.fl_delete, "field 'flDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.ivMove = finder.castView(finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'"), R.id.iv_move, "field 'ivMove'");
    // A tap on flMore reaches onClick, which toggles the more popup anchored at this same view.
    view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore' and method 'onClick'");
    target.flMore = finder.castView(view, R.id.fl_more, "field 'flMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.llOpeateBarBottom = finder.castView(finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'"), R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    // Taps on cloudCancel and selectAll reach onClick, which clears the selection or toggles
    // select-all.
    view = finder.findRequiredView(source, R.id.cloud_cancel, "field 'cloudCancel' and method 'onClick'");
    target.cloudCancel = finder.castView(view, R.id.cloud_cancel, "field 'cloudCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.selectNum = finder.castView(finder.findRequiredView(source, R.id.select_num, "field 'selectNum'"), R.id.select_num, "field 'selectNum'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.llOpeateBarTop = finder.castView(finder.findRequiredView(source, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'"), R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    target.edit = finder.castView(finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.editSearch = null;
    target.filt = null;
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
    target.edit = null;
  }
}
