/*
 * Connects the views of a ConferenceFileInfoActivity layout to that activity's fields and click
 * handlers through ButterKnife. bind walks a fixed list of resource ids, looks each one up in the
 * source, casts it to the field's declared type and stores it on the target. Two of those views
 * also get click listeners that call back into the activity. unbind clears the same fields. bind
 * must run after the layout exists in source, and the field names here must match the activity's
 * fields exactly, since they are assigned directly.
 */
package com.evvevex.enterprise.module.conference;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.BreakTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter T lets the same binder serve the activity or a subclass. Fields are written
 * directly on the target, so they cannot be private in the activity, and this class must stay in
 * the activity's package.
 */
public class ConferenceFileInfoActivity$$ViewBinder<T extends ConferenceFileInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view reference is reused for every lookup. Each value only lives until the cast on
    // the next line and, for the two clickable ids, until its listener is attached.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source. The
    // quoted description names the field and method in that failure message, so a layout missing
    // btn_back stops binding here.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
    // castView checks the view against the field's type, here ImageView. If the layout uses
    // another widget class for this id, the cast fails with the field named in the message.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap on back finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The remaining lookups follow the same find-then-cast pattern. Their order does not matter,
    // but every id must exist, or binding stops at the first missing one and leaves the later
    // fields unset.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.file_icon, "field 'fileIcon'");
    target.fileIcon = finder.castView(view, R.id.file_icon, "field 'fileIcon'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = finder.castView(view, R.id.file_name, "field 'fileName'");
    view = finder.findRequiredView(source, R.id.file_size, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.file_size, "field 'fileSize'");
    view = finder.findRequiredView(source, R.id.file_user, "field 'fileUser'");
    target.fileUser = finder.castView(view, R.id.file_user, "field 'fileUser'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.update_time, "field 'updateTime'");
    target.updateTime = finder.castView(view, R.id.update_time, "field 'updateTime'");
    view = finder.findRequiredView(source, R.id.file_path, "field 'filePath'");
    target.filePath = finder.castView(view, R.id.file_path, "field 'filePath'");
    view = finder.findRequiredView(source, R.id.share_staff_name, "field 'shareStaffName'");
    target.shareStaffName = finder.castView(view, R.id.share_staff_name, "field 'shareStaffName'");
    view = finder.findRequiredView(source, R.id.ll_share_name, "field 'llShareName'");
    target.llShareName = finder.castView(view, R.id.ll_share_name, "field 'llShareName'");
    view = finder.findRequiredView(source, R.id.file_create, "field 'fileCreate'");
    target.fileCreate = finder.castView(view, R.id.file_create, "field 'fileCreate'");
    view = finder.findRequiredView(source, R.id.ll_file_create, "field 'llFileCreate'");
    target.llFileCreate = finder.castView(view, R.id.ll_file_create, "field 'llFileCreate'");
    view = finder.findRequiredView(source, R.id.ll_size, "field 'llSize'");
    target.llSize = finder.castView(view, R.id.ll_size, "field 'llSize'");
    view = finder.findRequiredView(source, R.id.enable_edit, "field 'enableEdit'");
    target.enableEdit = finder.castView(view, R.id.enable_edit, "field 'enableEdit'");
    view = finder.findRequiredView(source, R.id.enable_edit_name, "field 'enableEditName'");
    target.enableEditName = finder.castView(view, R.id.enable_edit_name, "field 'enableEditName'");
    view = finder.findRequiredView(source, R.id.enable_upload, "field 'enableUpload'");
    target.enableUpload = finder.castView(view, R.id.enable_upload, "field 'enableUpload'");
    view = finder.findRequiredView(source, R.id.enable_upload_name, "field 'enableUploadName'");
    target.enableUploadName = finder.castView(view, R.id.enable_upload_name, "field 'enableUploadName'");
    view = finder.findRequiredView(source, R.id.enable_view, "field 'enableView'");
    target.enableView = finder.castView(view, R.id.enable_view, "field 'enableView'");
    view = finder.findRequiredView(source, R.id.enable_view_name, "field 'enableViewName'");
    target.enableViewName = finder.castView(view, R.id.enable_view_name, "field 'enableViewName'");
    view = finder.findRequiredView(source, R.id.ll_share_name_right, "field 'llShareNameRight'");
    target.llShareNameRight = finder.castView(view, R.id.ll_share_name_right, "field 'llShareNameRight'");
    view = finder.findRequiredView(source, R.id.unable_view, "field 'unableView'");
    target.unableView = finder.castView(view, R.id.unable_view, "field 'unableView'");
    view = finder.findRequiredView(source, R.id.unable_view_name, "field 'unableViewName'");
    target.unableViewName = finder.castView(view, R.id.unable_view_name, "field 'unableViewName'");
    view = finder.findRequiredView(source, R.id.share_time, "field 'shareTime'");
    target.shareTime = finder.castView(view, R.id.share_time, "field 'shareTime'");
    view = finder.findRequiredView(source, R.id.layout_share_time, "field 'layoutShareTime'");
    target.layoutShareTime = finder.castView(view, R.id.layout_share_time, "field 'layoutShareTime'");
    view = finder.findRequiredView(source, R.id.share_link_url, "field 'shareLinkUrl'");
    target.shareLinkUrl = finder.castView(view, R.id.share_link_url, "field 'shareLinkUrl'");
    view = finder.findRequiredView(source, R.id.layout_share_link, "field 'layoutShareLink'");
    target.layoutShareLink = finder.castView(view, R.id.layout_share_link, "field 'layoutShareLink'");
    view = finder.findRequiredView(source, R.id.short_num_tag, "field 'shortNumTag'");
    target.shortNumTag = finder.castView(view, R.id.short_num_tag, "field 'shortNumTag'");
    view = finder.findRequiredView(source, R.id.short_num, "field 'shortNum'");
    target.shortNum = finder.castView(view, R.id.short_num, "field 'shortNum'");
    // btn_refresh is looked up last and is the second view that gets both a field and a listener.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks are routed to the activity's onClick, which requests a new share password. The
        // debounce keeps one tap from sending that request twice.
        target.onClick();
      }
    });
  }

  /**
   * Sets to null exactly the fields that bind assigned, so the activity stops referencing its
   * views. Listeners attached in bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.btnRight = null;
    target.llTitle = null;
    target.fileIcon = null;
    target.fileName = null;
    target.fileSize = null;
    target.fileUser = null;
    target.createTime = null;
    target.updateTime = null;
    target.filePath = null;
    target.shareStaffName = null;
    target.llShareName = null;
    target.fileCreate = null;
    target.llFileCreate = null;
    target.llSize = null;
    target.enableEdit = null;
    target.enableEditName = null;
    target.enableUpload = null;
    target.enableUploadName = null;
    target.enableView = null;
    target.enableViewName = null;
    target.llShareNameRight = null;
    target.unableView = null;
    target.unableViewName = null;
    target.shareTime = null;
    target.layoutShareTime = null;
    target.shareLinkUrl = null;
    target.layoutShareLink = null;
    target.shortNumTag = null;
    target.shortNum = null;
    target.btnRefresh = null;
  }
}
