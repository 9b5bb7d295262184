/*
 * Connects HomeActivity's annotated view fields and click handlers to an inflated layout. bind
 * looks up each id in source through the ButterKnife Finder, casts it to the field's declared type
 * and stores it on target. For ids that also carry a handler, it attaches a
 * DebouncingOnClickListener that calls the matching method on target. unbind later sets every one
 * of those fields back to null, so the fields are meant to be read only between a bind and the
 * following unbind; HomeActivity drives both through ButterKnife.bind in onCreate and
 * ButterKnife.unbind in onDestroy.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

/**
 * The type parameter is bounded by HomeActivity, so subclasses of the activity can use this binder
 * too. The fields it writes have no access modifier on HomeActivity, which is why this class has
 * to live in the same package.
 */
public class HomeActivity$$ViewBinder<T extends com.evvevex.enterprise.module.home.impl.HomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView fails when source lacks the id, and the
   * description text, such as "field 'title' and method 'onClickTitle'", is what that failure
   * names. The single local view is reused for each id, so each listener must be attached right
   * after its own lookup and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_menu, "field 'leftMenu'");
    // castView converts the found view to the field's declared type, ImageView here. A layout
    // whose left_menu is some other widget therefore fails at this cast during bind, rather than
    // later when the field is used.
    target.leftMenu = finder.castView(view, R.id.left_menu, "field 'leftMenu'");
    view = finder.findRequiredView(source, R.id.dot_red, "field 'dotRed'");
    // dotRed is declared as a plain View, so it is stored without a cast; maskView and line
    // further down are handled the same way.
    target.dotRed = view;
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClickTitle'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The anonymous listener captures the final target, so clicks keep reaching the instance bound
    // here. The debouncing base class filters repeated clicks before doClick runs, and the clicked
    // view p0 is not passed on to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'onClickUpload'");
    target.upload = finder.castView(view, R.id.upload, "field 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickUpload();
      }
    });
    view = finder.findRequiredView(source, R.id.menu, "field 'menu' and method 'onClickMenu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMenu();
      }
    });
    // The search_2 id feeds field search2 and handler onClickSearch2. The separate search id
    // further down binds a different RelativeLayout and has no handler.
    view = finder.findRequiredView(source, R.id.search_2, "field 'search2' and method 'onClickSearch2'");
    target.search2 = finder.castView(view, R.id.search_2, "field 'search2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearch2();
      }
    });
    // Field names need not match their ids: dirview fills pathView here. Changing an id therefore
    // means editing both the lookup and the cast on that field's pair of lines.
    view = finder.findRequiredView(source, R.id.dirview, "field 'pathView'");
    target.pathView = finder.castView(view, R.id.dirview, "field 'pathView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    // The handler name is called directly, so it has to match the method name declared on
    // HomeActivity character for character, onClickDownlaod included.
    view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload' and method 'onClickDownlaod'");
    target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDownlaod();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_rename, "field 'flRename' and method 'onClickRename'");
    target.flRename = finder.castView(view, R.id.fl_rename, "field 'flRename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickRename();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_share, "field 'flShare' and method 'onClickShareFolder'");
    target.flShare = finder.castView(view, R.id.fl_share, "field 'flShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShareFolder();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore' and method 'onClickMore'");
    target.flMore = finder.castView(view, R.id.fl_more, "field 'flMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMore();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_delete, "field 'flDelete' and method 'onDeleteFiles'");
    target.flDelete = finder.castView(view, R.id.fl_delete, "field 'flDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteFiles();
      }
    });
    // The two operation bars and the selection counters bound below get no click handlers;
    // HomeActivity only shows, hides and relabels them.
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    target.llOpeateBarBottom = finder.castView(view, R.id.ll_opeate_bar_bottom, "field 'llOpeateBarBottom'");
    view = finder.findRequiredView(source, R.id.cloud_cancel, "field 'cloudCancel' and method 'onClickCancel'");
    target.cloudCancel = finder.castView(view, R.id.cloud_cancel, "field 'cloudCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.select_num, "field 'selectNum'");
    target.selectNum = finder.castView(view, R.id.select_num, "field 'selectNum'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onClickSelectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSelectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    target.llOpeateBarTop = finder.castView(view, R.id.ll_opeate_bar_top, "field 'llOpeateBarTop'");
    // The head image dispatches to the generically named onClick, which HomeActivity uses to
    // choose which account screen to open.
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.office, "field 'office'");
    target.office = finder.castView(view, R.id.office, "field 'office'");
    view = finder.findRequiredView(source, R.id.space, "field 'space'");
    target.space = finder.castView(view, R.id.space, "field 'space'");
    view = finder.findRequiredView(source, R.id.my_files, "field 'myFiles' and method 'onClickMyFiles'");
    target.myFiles = finder.castView(view, R.id.my_files, "field 'myFiles'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMyFiles();
      }
    });
    view = finder.findRequiredView(source, R.id.share_area, "field 'shareArea' and method 'onClickShareArea'");
    target.shareArea = finder.castView(view, R.id.share_area, "field 'shareArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShareArea();
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    view = finder.findRequiredView(source, R.id.camera, "field 'camera' and method 'onClickCamera'");
    target.camera = finder.castView(view, R.id.camera, "field 'camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.link_list, "field 'linkList' and method 'onClickLinkList'");
    target.linkList = finder.castView(view, R.id.link_list, "field 'linkList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLinkList();
      }
    });
    view = finder.findRequiredView(source, R.id.file_transmission_list, "field 'fileTransmissionList' and method 'onClickTaskList'");
    target.fileTransmissionList = finder.castView(view, R.id.file_transmission_list, "field 'fileTransmissionList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTaskList();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    // The drawer is cast to the support DrawerLayout type the field declares. HomeActivity passes
    // this field to setTranslucentForDrawerLayout right after binding, so this cast has to succeed
    // first.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.mask_view, "field 'maskView'");
    target.maskView = view;
    view = finder.findRequiredView(source, R.id.iv_rename, "field 'ivRename'");
    target.ivRename = finder.castView(view, R.id.iv_rename, "field 'ivRename'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDownload'");
    target.ivDownload = finder.castView(view, R.id.iv_down, "field 'ivDownload'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.iv_share_together, "field 'ivShareTogether'");
    target.ivShareTogether = finder.castView(view, R.id.iv_share_together, "field 'ivShareTogether'");
    // Taps on the whole left_menu_layout open the drawer through onClickLeftMenu, while the
    // left_menu image inside it is bound only as a field.
    view = finder.findRequiredView(source, R.id.left_menu_layout, "field 'leftMenuLayout' and method 'onClickLeftMenu'");
    target.leftMenuLayout = finder.castView(view, R.id.left_menu_layout, "field 'leftMenuLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLeftMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.enterprise_space, "field 'enterpriseSpace' and method 'onClickEnterpriseSpace'");
    target.enterpriseSpace = finder.castView(view, R.id.enterprise_space, "field 'enterpriseSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEnterpriseSpace();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_framelayout, "field 'menuFramelayout'");
    target.menuFramelayout = finder.castView(view, R.id.menu_framelayout, "field 'menuFramelayout'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.create_folder, "field 'createFolder'");
    target.createFolder = finder.castView(view, R.id.create_folder, "field 'createFolder'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.order, "field 'order'");
    target.order = finder.castView(view, R.id.order, "field 'order'");
    view = finder.findRequiredView(source, R.id.transfer, "field 'transfer'");
    target.transfer = finder.castView(view, R.id.transfer, "field 'transfer'");
    view = finder.findRequiredView(source, R.id.menu_layout, "field 'menuLayout'");
    target.menuLayout = finder.castView(view, R.id.menu_layout, "field 'menuLayout'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.iv_move, "field 'ivMove'");
    target.ivMove = finder.castView(view, R.id.iv_move, "field 'ivMove'");
    // rl_notice dispatches to onClickNews and rl_setting to onClickSetting. The notice and setting
    // views bound elsewhere in this method carry no handlers of their own.
    view = finder.findRequiredView(source, R.id.rl_notice, "field 'rlNotice' and method 'onClickNews'");
    target.rlNotice = finder.castView(view, R.id.rl_notice, "field 'rlNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNews();
      }
    });
    view = finder.findRequiredView(source, R.id.daily_report, "field 'dailyReport'");
    target.dailyReport = finder.castView(view, R.id.daily_report, "field 'dailyReport'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClickSetting'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    // This field keeps the underscore form of its id, rl_daily_report, unlike the camel-case names
    // used by the other fields.
    view = finder.findRequiredView(source, R.id.rl_daily_report, "field 'rl_daily_report' and method 'onClickDailyReport'");
    target.rl_daily_report = finder.castView(view, R.id.rl_daily_report, "field 'rl_daily_report'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDailyReport();
      }
    });
    // usbDevices gets no listener here; HomeActivity attaches one itself, and only when the
    // account reports USB support.
    view = finder.findRequiredView(source, R.id.usb_devices, "field 'usbDevices'");
    target.usbDevices = finder.castView(view, R.id.usb_devices, "field 'usbDevices'");
  }

  /**
   * Clears the same fields bind set, in the same order. Listeners attached during bind are not
   * removed from the views and still refer to target; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.leftMenu = null;
    target.dotRed = null;
    target.title = null;
    target.upload = null;
    target.menu = null;
    target.search2 = null;
    target.pathView = null;
    target.listView = null;
    target.flDownload = null;
    target.flRename = null;
    target.flShare = null;
    target.flMore = null;
    target.flDelete = null;
    target.llOpeateBarBottom = null;
    target.cloudCancel = null;
    target.selectNum = null;
    target.selectAll = null;
    target.llOpeateBarTop = null;
    target.head = null;
    target.name = null;
    target.num = null;
    target.department = null;
    target.office = null;
    target.space = null;
    target.myFiles = null;
    target.shareArea = null;
    target.notice = null;
    target.camera = null;
    target.linkList = null;
    target.fileTransmissionList = null;
    target.setting = null;
    target.drawerLayout = null;
    target.maskView = null;
    target.ivRename = null;
    target.ivDownload = null;
    target.ivDelete = null;
    target.ivShareTogether = null;
    target.leftMenuLayout = null;
    target.enterpriseSpace = null;
    target.menuFramelayout = null;
    target.line = null;
    target.createFolder = null;
    target.search = null;
    target.order = null;
    target.transfer = null;
    target.menuLayout = null;
    target.view = null;
    target.llTitle = null;
    target.ivMove = null;
    target.rlNotice = null;
    target.dailyReport = null;
    target.rlSetting = null;
    target.rl_daily_report = null;
    target.usbDevices = null;
  }
}
