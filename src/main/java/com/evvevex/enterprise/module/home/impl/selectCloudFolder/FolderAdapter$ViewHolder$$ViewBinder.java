/*
 * Fills a FolderAdapter.ViewHolder with the image, name and mask views of one folder row, and
 * clears them again. bind looks each view up by id in the source row as a required view and casts
 * it to the field's type. unbind sets the same three fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.evvevex.enterprise.module.home.impl.selectCloudFolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class FolderAdapter$ViewHolder$$ViewBinder<T extends FolderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    public FolderAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.mask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.mask, "field 'mask'"), R.id.mask, "field 'mask'");
    }

    @Override
    public void unbind(T target) {
        target.img = null;
        target.name = null;
        target.mask = null;
    }
}
