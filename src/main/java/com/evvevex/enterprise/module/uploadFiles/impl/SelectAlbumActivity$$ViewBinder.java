/*
 * Copies twelve views of the album picker from the source into fields of SelectAlbumActivity.
 * Three of them get click listeners: the two tabs, which switch the pager to page 0 or page 1, and
 * the folder-name label, which opens the cloud-folder picker. unbind sets every one of those
 * fields back to null.
 */
package com.evvevex.enterprise.module.uploadFiles.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.HackyViewPager;

public class SelectAlbumActivity$$ViewBinder<T extends SelectAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is only stored in a field; nothing is attached to it here.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAll'");
    target.selectAll = finder.castView(view, R.id.select_all, "field 'selectAll'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    // The method names in these description strings appear only in missing-view error messages.
    // The listeners below call showUnbackupAlbum, showAllAlbums and chooseUploadFolder.
    view = finder.findRequiredView(source, R.id.unbackup_album, "field 'unbackupAlbum' and method 'onClickUnback'");
    target.unbackupAlbum = finder.castView(view, R.id.unbackup_album, "field 'unbackupAlbum'");
    // The debouncing wrapper stops a fast double tap from switching pages twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showUnbackupAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.all_album, "field 'allAlbum' and method 'onClickAll'");
    target.allAlbum = finder.castView(view, R.id.all_album, "field 'allAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showAllAlbums();
      }
    });
    // The activity later reads this layout's first two children as the tab TextViews when it
    // recolors them.
    view = finder.findRequiredView(source, R.id.tag, "field 'linearLayoutTag'");
    target.linearLayoutTag = finder.castView(view, R.id.tag, "field 'linearLayoutTag'");
    view = finder.findRequiredView(source, R.id.cursor, "field 'cursor'");
    target.cursor = finder.castView(view, R.id.cursor, "field 'cursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.tv_up_folder_name, "field 'folderName' and method 'onClickPath'");
    target.folderName = finder.castView(view, R.id.tv_up_folder_name, "field 'folderName'");
    // A debounced tap here starts at most one folder-picker activity per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseUploadFolder();
      }
    });
    // The start button is bound as a field only and gets no click listener here.
    view = finder.findRequiredView(source, R.id.start_up, "field 'startUp'");
    target.startUp = finder.castView(view, R.id.start_up, "field 'startUp'");
  }

  /**
   * Only the field references are cleared; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.title = null;
    target.selectAll = null;
    target.topBar = null;
    target.unbackupAlbum = null;
    target.allAlbum = null;
    target.linearLayoutTag = null;
    target.cursor = null;
    target.viewpager = null;
    target.imageView1 = null;
    target.folderName = null;
    target.startUp = null;
  }
}
