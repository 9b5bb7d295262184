/*
 * Binds the fourteen fields of ShareLinkAdapter.ViewHolder to the views inside one inflated row
 * and sets them all back to null on unbind. Each required lookup fails with the quoted field
 * description when the row layout lacks that id, so a change to the layout must keep every id
 * listed here.
 */
package com.evvevex.enterprise.module.shareLink;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class ShareLinkAdapter$ViewHolder$$ViewBinder<T extends ShareLinkAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view passed to ButterKnife.bind in ViewHolder's constructor, so every
   * lookup searches only within that row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_file, "field 'icFile'");
    // castView casts the view to the field's declared type, here SimpleDraweeView, and reports a
    // type mismatch using the same description.
    target.icFile = finder.castView(view, R.id.ic_file, "field 'icFile'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = finder.castView(view, R.id.url, "field 'url'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.download_count, "field 'downloadCount'");
    target.downloadCount = finder.castView(view, R.id.download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.browse_count, "field 'browseCount'");
    target.browseCount = finder.castView(view, R.id.browse_count, "field 'browseCount'");
    // The delete, edit and share fields hold the RelativeLayout containers whose click listeners
    // the adapter replaces on each bind.
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.rl_delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.rl_edit, "field 'edit'");
    target.edit = finder.castView(view, R.id.rl_edit, "field 'edit'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'share'");
    target.share = finder.castView(view, R.id.rl_share, "field 'share'");
    view = finder.findRequiredView(source, R.id.listView_item, "field 'listViewItem'");
    target.listViewItem = finder.castView(view, R.id.listView_item, "field 'listViewItem'");
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.expired, "field 'expired'");
    target.expired = finder.castView(view, R.id.expired, "field 'expired'");
    view = finder.findRequiredView(source, R.id.ic_pwd_lock, "field 'icPwdLock'");
    target.icPwdLock = finder.castView(view, R.id.ic_pwd_lock, "field 'icPwdLock'");
    view = finder.findRequiredView(source, R.id.ic_file_expired, "field 'icFileExpired'");
    // icFileExpired is declared as a plain View, so the found view is assigned without a cast.
    target.icFileExpired = view;
  }

  @Override public void unbind(T target) {
    target.icFile = null;
    target.name = null;
    target.url = null;
    target.time = null;
    target.downloadCount = null;
    target.browseCount = null;
    target.delete = null;
    target.edit = null;
    target.share = null;
    target.listViewItem = null;
    target.describe = null;
    target.expired = null;
    target.icPwdLock = null;
    target.icFileExpired = null;
  }
}
