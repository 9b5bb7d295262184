/*
 * Connects each view field of the list row holder to its view in an inflated row, and clears those
 * fields again. bind looks up every id in the source view through the ButterKnife finder and casts
 * the result to the field's declared type. The holder's constructor calls ButterKnife.bind, which
 * leads to bind here; unbind sets the same fields back to null.
 */
package com.evvevex.enterprise.module.home.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class HomeFileListAdapter$ViewHolder$$ViewBinder<T extends HomeFileListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // These lookups are required: a row layout that lacks any of these ids, or has the wrong
        // view type for one, stops binding with an exception naming the field. The ids in
        // item_file_listview and the holder's @Bind ids must therefore stay in step.
        target.defaultIc = finder.castView((View) finder.findRequiredView(source, R.id.default_ic, "field 'defaultIc'"), R.id.default_ic, "field 'defaultIc'");
        target.imgThumbFolder = finder.castView((View) finder.findRequiredView(source, R.id.img_thumb_folder, "field 'imgThumbFolder'"), R.id.img_thumb_folder, "field 'imgThumbFolder'");
        target.fileName = finder.castView((View) finder.findRequiredView(source, R.id.file_name, "field 'fileName'"), R.id.file_name, "field 'fileName'");
        target.path = finder.castView((View) finder.findRequiredView(source, R.id.path, "field 'path'"), R.id.path, "field 'path'");
        target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.checkBox = finder.castView((View) finder.findRequiredView(source, R.id.checkBox, "field 'checkBox'"), R.id.checkBox, "field 'checkBox'");
        target.visiLayout = finder.castView((View) finder.findRequiredView(source, R.id.visi_layout, "field 'visiLayout'"), R.id.visi_layout, "field 'visiLayout'");
        target.llSizePathTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_size_path_time, "field 'llSizePathTime'"), R.id.ll_size_path_time, "field 'llSizePathTime'");
        target.shareUser = finder.castView((View) finder.findRequiredView(source, R.id.share_user, "field 'shareUser'"), R.id.share_user, "field 'shareUser'");
        target.icLink = finder.castView((View) finder.findRequiredView(source, R.id.ic_link, "field 'icLink'"), R.id.ic_link, "field 'icLink'");
        target.icFolderLink = finder.castView((View) finder.findRequiredView(source, R.id.ic_folder_link, "field 'icFolderLink'"), R.id.ic_folder_link, "field 'icFolderLink'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the row views be collected while the holder object itself
        // lives on.
        target.defaultIc = null;
        target.imgThumbFolder = null;
        target.fileName = null;
        target.path = null;
        target.time = null;
        target.checkBox = null;
        target.visiLayout = null;
        target.llSizePathTime = null;
        target.shareUser = null;
        target.icLink = null;
        target.icFolderLink = null;
    }
}
