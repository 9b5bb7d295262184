/*
 * Binds a SetCloudPathView to its views from a root source: each required view is found by id and
 * cast into the target's package-visible fields, and the upload-path row and the start button get
 * debounced click listeners that call the target's handlers. unbind nulls the same four fields so
 * the target no longer holds the views.
 */
package com.evvevex.enterprise.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class SetCloudPathView$$ViewBinder<T extends SetCloudPathView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.uploadFolderName = finder.castView(finder.findRequiredView(source, R.id.tv_up_folder_name, "field 'uploadFolderName'"), R.id.tv_up_folder_name, "field 'uploadFolderName'");
        View view;
        // The view is kept in a local so it can fill the field and also take the click listener;
        // the description string names both the field and the method for the error raised when the
        // id is missing.
        view = finder.findRequiredView(source, R.id.ll_up_path, "field 'layoutUploadPath' and method 'onClickUploadPath'");
        target.layoutUploadPath = finder.castView(view, R.id.ll_up_path, "field 'layoutUploadPath'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickUploadPath();
            }
        });
        view = finder.findRequiredView(source, R.id.start_up, "field 'startUp' and method 'onClickStartUp'");
        target.startUp = finder.castView(view, R.id.start_up, "field 'startUp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClickStartUp();
            }
        });
        target.llOperBarBottom = finder.castView(finder.findRequiredView(source, R.id.ll_oper_bar_bottom, "field 'llOperBarBottom'"), R.id.ll_oper_bar_bottom, "field 'llOperBarBottom'");
    }

    @Override public void unbind(T target) {
        target.uploadFolderName = null;
        target.layoutUploadPath = null;
        target.startUp = null;
        target.llOperBarBottom = null;
    }
}
