/*
 * Binds FilterDialog's views by resource id onto its package-private fields and routes clicks on
 * the confirm and cancel views to the dialog's onClick. bind looks up each view with
 * findRequiredView, which fails when the id is missing from the layout, using the quoted field
 * text in the error message. castView converts each view to its field's type. unbind sets every
 * field that bind assigned back to null. Both click listeners are DebouncingOnClickListener
 * instances, which drop repeat clicks that arrive before the previous one has been handled.
 */
package com.evvevex.enterprise.module.searchFiles;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

public class FilterDialog$$ViewBinder<T extends FilterDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The string names the field so a missing or wrongly typed view can be identified from the
        // error.
        target.radioCancel = finder.castView((View) finder.findRequiredView(source, R.id.radioCancel, "field 'radioCancel'"), R.id.radioCancel, "field 'radioCancel'");
        target.fileTypeText = finder.castView((View) finder.findRequiredView(source, R.id.file_type, "field 'fileTypeText'"), R.id.file_type, "field 'fileTypeText'");
        target.radioDoc = finder.castView((View) finder.findRequiredView(source, R.id.doc, "field 'radioDoc'"), R.id.doc, "field 'radioDoc'");
        target.radioImage = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'radioImage'"), R.id.image, "field 'radioImage'");
        target.radioVideo = finder.castView((View) finder.findRequiredView(source, R.id.video, "field 'radioVideo'"), R.id.video, "field 'radioVideo'");
        target.radioAudio = finder.castView((View) finder.findRequiredView(source, R.id.audio, "field 'radioAudio'"), R.id.audio, "field 'radioAudio'");
        target.radioGroupType = finder.castView((View) finder.findRequiredView(source, R.id.radio_group_type, "field 'radioGroupType'"), R.id.radio_group_type, "field 'radioGroupType'");
        target.radioAll = finder.castView((View) finder.findRequiredView(source, R.id.all, "field 'radioAll'"), R.id.all, "field 'radioAll'");
        target.scope = finder.castView((View) finder.findRequiredView(source, R.id.scope, "field 'scope'"), R.id.scope, "field 'scope'");
        target.radioAllPath = finder.castView((View) finder.findRequiredView(source, R.id.all_path, "field 'radioAllPath'"), R.id.all_path, "field 'radioAllPath'");
        target.radioCurrentPath = finder.castView((View) finder.findRequiredView(source, R.id.current_path, "field 'radioCurrentPath'"), R.id.current_path, "field 'radioCurrentPath'");
        target.radioGroupScope = finder.castView((View) finder.findRequiredView(source, R.id.radio_group_scope, "field 'radioGroupScope'"), R.id.radio_group_scope, "field 'radioGroupScope'");
        View view;
        // The same lookup serves both the field and the click listener, so the view is fetched
        // only once.
        view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same onClick, which tells them apart by view id.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cencel, "field 'cencel' and method 'onClick'");
        target.cencel = finder.castView(view, R.id.cencel, "field 'cencel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.radioCancel = null;
        target.fileTypeText = null;
        target.radioDoc = null;
        target.radioImage = null;
        target.radioVideo = null;
        target.radioAudio = null;
        target.radioGroupType = null;
        target.radioAll = null;
        target.scope = null;
        target.radioAllPath = null;
        target.radioCurrentPath = null;
        target.radioGroupScope = null;
        target.confirm = null;
        target.cencel = null;
    }
}
