/*
 * Resolves each view a ShareFilesActivity needs by resource id and stores it in the matching
 * field. For the fourteen clickable ids, it installs a debouncing listener that forwards the click
 * to the activity's single onClick(View), which then switches on the view id. bind must run after
 * the activity's layout has been inflated, because every lookup searches the view hierarchy that
 * source already holds. unbind clears the same fields again.
 */
package com.evvevex.enterprise.module.shareFiles.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.HackyViewPager;
import com.evvevex.enterprise.widget.TextImageView;

public class ShareFilesActivity$$ViewBinder<T extends ShareFilesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field if the id is absent, so a
   * layout missing any of these views breaks at bind time instead of leaving a null field. The
   * quoted description string is used only in that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener lets a burst of rapid taps reach onClick once rather than
    // repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fourteen listeners call this same method, so the id switch in
        // ShareFilesActivity.onClick decides what each click does.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The two tab headers take clicks so the activity can switch the pager page and move the
    // cursor.
    view = finder.findRequiredView(source, R.id.firstTag, "field 'firstTag' and method 'onClick'");
    target.firstTag = finder.castView(view, R.id.firstTag, "field 'firstTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.secondTag, "field 'secondTag' and method 'onClick'");
    target.secondTag = finder.castView(view, R.id.secondTag, "field 'secondTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The activity reads children 0 and 1 of this container as TextViews when colouring the tabs,
    // so the two tab labels must stay its first children.
    view = finder.findRequiredView(source, R.id.tag, "field 'linearLayoutTag'");
    target.linearLayoutTag = finder.castView(view, R.id.tag, "field 'linearLayoutTag'");
    // The cursor is the strip that selectTab slides under the tabs with a TranslateAnimation.
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onClick'");
    // No cast is needed here because the target field is declared as a plain View.
    target.maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each icon (iv_*) is bound without a listener. Clicks are taken on its FrameLayout wrapper
    // (fl_*), while the activity only toggles and reads the icon's clickable flag.
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDownload'");
    target.ivDownload = finder.castView(view, R.id.iv_down, "field 'ivDownload'");
    view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload' and method 'onClick'");
    target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rename, "field 'ivRename'");
    target.ivRename = finder.castView(view, R.id.iv_rename, "field 'ivRename'");
    view = finder.findRequiredView(source, R.id.fl_rename, "field 'flRename' and method 'onClick'");
    target.flRename = finder.castView(view, R.id.fl_rename, "field 'flRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_together, "field 'ivShareTogether'");
    target.ivShareTogether = finder.castView(view, R.id.iv_share_together, "field 'ivShareTogether'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClick'");
    target.flShare = finder.castView(view, R.id.fl_share, "field 'flShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onClick'");
    target.flDelete = finder.castView(view, R.id.fl_delete, "field 'flDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id is bound into a TextView field even though it sits beside the TextImageView icons.
    view = finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'");
    target.ivMove = finder.castView(view, R.id.iv_move, "field 'ivMove'");
    view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore' and method 'onClick'");
    target.flMore = finder.castView(view, R.id.fl_more, "field 'flMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bottom and top bars are shown and hidden as a pair by setTopBottomVisibilty.
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    target.llOpeateBarBottom = finder.castView(view, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    view = finder.findRequiredView(source, R.id.cloud_cancel, "field 'cloudCancel' and method 'onClick'");
    target.cloudCancel = finder.castView(view, R.id.cloud_cancel, "field 'cloudCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // selectNum displays the selection count that setSelectedCount writes.
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum'");
    target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    target.llOpeateBarTop = finder.castView(view, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    // Upload, menu and search_2 are the title-bar buttons whose visibility showOrHiddenTopBtn
    // swaps between edit and normal mode.
    view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'onClick'");
    target.upload = finder.castView(view, R.id.upload, "field 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search_2, "field 'search2' and method 'onClick'");
    target.search2 = finder.castView(view, R.id.search_2, "field 'search2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets all 27 fields bound above back to null. The listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.firstTag = null;
    target.secondTag = null;
    target.linearLayoutTag = null;
    target.cursor = null;
    target.viewpager = null;
    target.llTitle = null;
    target.maskView = null;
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
    target.upload = null;
    target.menu = null;
    target.search2 = null;
  }
}
