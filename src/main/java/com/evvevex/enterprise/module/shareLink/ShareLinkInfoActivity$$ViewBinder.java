/*
 * Binds ShareLinkInfoActivity's views for ButterKnife. bind finds each required view in source by
 * id, casts it to the field's declared type and stores it on the target, and it routes clicks on
 * the back and confirm buttons to target.onClick. unbind clears the same fields. The quoted field
 * names are the descriptions passed to the finder for each view lookup.
 */
package com.evvevex.enterprise.module.shareLink;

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

public class ShareLinkInfoActivity$$ViewBinder<T extends ShareLinkInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView and then cast with castView to the type of the field
   * that receives it. The single local view is reused for every lookup, so each listener is
   * attached right after its own lookup and before the variable is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.file_icon, "field 'fileIcon'");
    target.fileIcon = finder.castView(view, R.id.file_icon, "field 'fileIcon'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'fileName'");
    target.fileName = finder.castView(view, R.id.file_name, "field 'fileName'");
    view = finder.findRequiredView(source, R.id.file_type_tag, "field 'fileTypeTag'");
    target.fileTypeTag = finder.castView(view, R.id.file_type_tag, "field 'fileTypeTag'");
    view = finder.findRequiredView(source, R.id.file_type, "field 'fileType'");
    target.fileType = finder.castView(view, R.id.file_type, "field 'fileType'");
    view = finder.findRequiredView(source, R.id.file_size, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.file_size, "field 'fileSize'");
    view = finder.findRequiredView(source, R.id.ll_size, "field 'llSize'");
    target.llSize = finder.castView(view, R.id.ll_size, "field 'llSize'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.browse_count, "field 'browseCount'");
    target.browseCount = finder.castView(view, R.id.browse_count, "field 'browseCount'");
    view = finder.findRequiredView(source, R.id.download_count, "field 'downloadCount'");
    target.downloadCount = finder.castView(view, R.id.download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.share_link_url, "field 'shareLinkUrl'");
    target.shareLinkUrl = finder.castView(view, R.id.share_link_url, "field 'shareLinkUrl'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.expiration_time, "field 'expirationTime'");
    target.expirationTime = finder.castView(view, R.id.expiration_time, "field 'expirationTime'");
    view = finder.findRequiredView(source, R.id.link_description, "field 'linkDescription'");
    target.linkDescription = finder.castView(view, R.id.link_description, "field 'linkDescription'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The back button's click goes through ButterKnife's DebouncingOnClickListener to the
    // activity's shared onClick, which tells buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_file_create, "field 'llFileCreate'");
    target.llFileCreate = finder.castView(view, R.id.ll_file_create, "field 'llFileCreate'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // Like the back button, the confirm button forwards its click to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Sets each of the 19 fields bound above back to null, so after unbinding the activity no longer
   * holds references to its views.
   */
  @Override public void unbind(T target) {
    target.fileIcon = null;
    target.fileName = null;
    target.fileTypeTag = null;
    target.fileType = null;
    target.fileSize = null;
    target.llSize = null;
    target.pwd = null;
    target.browseCount = null;
    target.downloadCount = null;
    target.shareLinkUrl = null;
    target.createTime = null;
    target.expirationTime = null;
    target.linkDescription = null;
    target.btnBack = null;
    target.title = null;
    target.btnRight = null;
    target.llTitle = null;
    target.llFileCreate = null;
    target.btnConfirm = null;
  }
}
