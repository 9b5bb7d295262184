/*
 * Connects the enterprise space activity's fields to the views in its layout and routes their
 * clicks. bind looks up each view by resource id in the source, casts it to the field's declared
 * type, and stores it on the target. For clickable views it also installs a debouncing listener
 * that passes the clicked view to the target's single onClick, which switches on the view id.
 * unbind sets every field that bind assigned back to null, so the fields are only usable between
 * the two calls.
 */
package com.evvevex.enterprise.module.enterpriseSpace.impl;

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

/**
 * Typed to T so the same binder fills the activity or any subclass of it. It writes the activity's
 * package-private fields directly, which requires it to sit in the same package.
 */
public class EnterpriseSpaceActivity$$ViewBinder<T extends com.evvevex.enterprise.module.enterpriseSpace.impl.EnterpriseSpaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup per field, in layout order. If a required id is missing or has another type,
   * the call throws, and the fields after that point stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the current clickable view so that the same instance receives both the field
    // assignment and the listener.
    View view;
    // The description text only appears in the error raised when the id cannot be found. It names
    // both the field and the click method bound to this view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView checks the found view against the field's declared type, ImageView here, and
    // reports this description if the type does not match.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, so the listener holds the activity for as long as the view
        // holds the listener. Every listener in this method forwards to the same onClick, which
        // dispatches on p0's id.
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, since no listener needs
    // the raw view.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.firstTag, "field 'firstTag' and method 'onClick'");
    target.firstTag = finder.castView(view, R.id.firstTag, "field 'firstTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.secondTag, "field 'secondTag' and method 'onClick'");
    target.secondTag = finder.castView(view, R.id.secondTag, "field 'secondTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // R.id.tag fills linearLayoutTag. The activity later casts the first two children of this
    // layout to TextView to recolour the tabs, so those children must stay TextViews.
    target.linearLayoutTag = finder.castView(finder.findRequiredView(source, R.id.tag, "field 'linearLayoutTag'"), R.id.tag, "field 'linearLayoutTag'");
    target.cursor = finder.castView(finder.findRequiredView(source, R.id.cursor, "field 'cursor'"), R.id.cursor, "field 'cursor'");
    target.viewpager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'");
    target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
    // maskView is declared as a plain View, so the found view is stored without going through
    // castView.
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView' and method 'onClick'");
    target.maskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Icon views such as ivDownload get no listener; their clicks come through the frame bound
    // next. The activity toggles only the icon's clickable flag.
    target.ivDownload = finder.castView(finder.findRequiredView(source, R.id.iv_down, "field 'ivDownload'"), R.id.iv_down, "field 'ivDownload'");
    view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload' and method 'onClick'");
    target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRename = finder.castView(finder.findRequiredView(source, R.id.iv_rename, "field 'ivRename'"), R.id.iv_rename, "field 'ivRename'");
    view = finder.findRequiredView(source, R.id.fl_rename, "field 'flRename' and method 'onClick'");
    target.flRename = finder.castView(view, R.id.fl_rename, "field 'flRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivShareTogether = finder.castView(finder.findRequiredView(source, R.id.iv_share_together, "field 'ivShareTogether'"), R.id.iv_share_together, "field 'ivShareTogether'");
    view = finder.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClick'");
    target.flShare = finder.castView(view, R.id.fl_share, "field 'flShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDelete = finder.castView(finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onClick'");
    target.flDelete = finder.castView(view, R.id.fl_delete, "field 'flDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMove = finder.castView(finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'"), R.id.iv_move, "field 'ivMove'");
    // The id fl_more is stored in flMore and sits beside ivMove, which is bound as a TextView
    // rather than a TextImageView.
    view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore' and method 'onClick'");
    target.flMore = finder.castView(view, R.id.fl_more, "field 'flMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOpeateBarBottom = finder.castView(finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'"), R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    view = finder.findRequiredView(source, R.id.cloud_cancel, "field 'cloudCancel' and method 'onClick'");
    target.cloudCancel = finder.castView(view, R.id.cloud_cancel, "field 'cloudCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectNum = finder.castView(finder.findRequiredView(source, R.id.select_num, "field 'selectNum'"), R.id.select_num, "field 'selectNum'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOpeateBarTop = finder.castView(finder.findRequiredView(source, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'"), R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    // upload, menu and search2 form the top button group, and the activity changes their
    // visibility together.
    view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'onClick'");
    target.upload = finder.castView(view, R.id.upload, "field 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClick'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_2, "field 'search2' and method 'onClick'");
    target.search2 = finder.castView(view, R.id.search_2, "field 'search2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // menuFramelayout is bound for its reference only and gets no listener.
    target.menuFramelayout = finder.castView(finder.findRequiredView(source, R.id.menu_framelayout, "field 'menuFramelayout'"), R.id.menu_framelayout, "field 'menuFramelayout'");
    target.ivConferenceRename = finder.castView(finder.findRequiredView(source, R.id.iv_conference_rename, "field 'ivConferenceRename'"), R.id.iv_conference_rename, "field 'ivConferenceRename'");
    // The conference views repeat the icon-plus-frame pattern of the regular bottom bar, with
    // clicks handled on the frames only.
    view = finder.findRequiredView(source, R.id.fl_conference_rename, "field 'flConferenceRename' and method 'onClick'");
    target.flConferenceRename = finder.castView(view, R.id.fl_conference_rename, "field 'flConferenceRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivConferenceShare = finder.castView(finder.findRequiredView(source, R.id.iv_conference_share, "field 'ivConferenceShare'"), R.id.iv_conference_share, "field 'ivConferenceShare'");
    view = finder.findRequiredView(source, R.id.fl_conference_share, "field 'flConferenceShare' and method 'onClick'");
    target.flConferenceShare = finder.castView(view, R.id.fl_conference_share, "field 'flConferenceShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivConferenceDelete = finder.castView(finder.findRequiredView(source, R.id.iv_conference_delete, "field 'ivConferenceDelete'"), R.id.iv_conference_delete, "field 'ivConferenceDelete'");
    view = finder.findRequiredView(source, R.id.fl_conference_delete, "field 'flConferenceDelete' and method 'onClick'");
    target.flConferenceDelete = finder.castView(view, R.id.fl_conference_delete, "field 'flConferenceDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivConferenceInfo = finder.castView(finder.findRequiredView(source, R.id.iv_conference_info, "field 'ivConferenceInfo'"), R.id.iv_conference_info, "field 'ivConferenceInfo'");
    view = finder.findRequiredView(source, R.id.fl_conference_info, "field 'flConferenceInfo' and method 'onClick'");
    target.flConferenceInfo = finder.castView(view, R.id.fl_conference_info, "field 'flConferenceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup fills the conference bottom bar, which the activity shows in place of
    // llOpeateBarBottom.
    target.llConferenceBottom = finder.castView(finder.findRequiredView(source, R.id.ll_conference_bottom, "field 'llConferenceBottom'"), R.id.ll_conference_bottom, "field 'llConferenceBottom'");
  }

  /**
   * Clears each field assigned in bind so that the activity stops referencing the views. Any field
   * read after this call returns null.
   */
  @Override
  public void unbind(T target) {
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
    target.menuFramelayout = null;
    target.ivConferenceRename = null;
    target.flConferenceRename = null;
    target.ivConferenceShare = null;
    target.flConferenceShare = null;
    target.ivConferenceDelete = null;
    target.flConferenceDelete = null;
    target.ivConferenceInfo = null;
    target.flConferenceInfo = null;
    target.llConferenceBottom = null;
  }
}
