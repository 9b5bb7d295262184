/*
 * Connects SetShareMemberAndAuthActivity's layout to its fields. bind looks up thirty-five views
 * by resource id and stores each in the matching field of target. It also hooks twelve of them to
 * the activity's single onClick through debounced listeners, and unbind later sets the same
 * thirty-five fields back to null. bind has to run after the activity's content view is set,
 * because every lookup is required and fails when its id is absent. Fields are written directly
 * through target, so they must stay visible to this class within the same package.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;

/**
 * T lets the same binder serve the activity or any subclass of it, since only the fields and
 * onClick declared on SetShareMemberAndAuthActivity are touched.
 */
public class SetShareMemberAndAuthActivity$$ViewBinder<T extends SetShareMemberAndAuthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup: between one findRequiredView and the next it holds the
        // raw view, which the listener lines below attach to.
        View view;
        // A layout lacking ll_title fails here with an error naming field 'llTitle', instead of
        // leaving a null field to crash later.
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        // castView casts to the field's declared type, RelativeLayout for llTitle; a widget of
        // another type at that id raises an error naming the field.
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.ic_edit, "field 'icEdit'");
        target.icEdit = finder.castView(view, R.id.ic_edit, "field 'icEdit'");
        view = finder.findRequiredView(source, R.id.enable_edit, "field 'enableEditNum'");
        target.enableEditNum = finder.castView(view, R.id.enable_edit, "field 'enableEditNum'");
        view = finder.findRequiredView(source, R.id.tag_edit, "field 'tagEdit'");
        target.tagEdit = finder.castView(view, R.id.tag_edit, "field 'tagEdit'");
        view = finder.findRequiredView(source, R.id.ic_upload, "field 'icUpload'");
        target.icUpload = finder.castView(view, R.id.ic_upload, "field 'icUpload'");
        view = finder.findRequiredView(source, R.id.add_upload, "field 'addUpload'");
        target.addUpload = finder.castView(view, R.id.add_upload, "field 'addUpload'");
        view = finder.findRequiredView(source, R.id.enable_upload, "field 'enableUploadNum'");
        target.enableUploadNum = finder.castView(view, R.id.enable_upload, "field 'enableUploadNum'");
        view = finder.findRequiredView(source, R.id.tag_upload, "field 'tagUpload'");
        target.tagUpload = finder.castView(view, R.id.tag_upload, "field 'tagUpload'");
        view = finder.findRequiredView(source, R.id.ic_view, "field 'icView'");
        target.icView = finder.castView(view, R.id.ic_view, "field 'icView'");
        view = finder.findRequiredView(source, R.id.add_view, "field 'addView'");
        target.addView = finder.castView(view, R.id.add_view, "field 'addView'");
        view = finder.findRequiredView(source, R.id.enable_view, "field 'enableViewNum'");
        target.enableViewNum = finder.castView(view, R.id.enable_view, "field 'enableViewNum'");
        view = finder.findRequiredView(source, R.id.tag_view, "field 'tagView'");
        target.tagView = finder.castView(view, R.id.tag_view, "field 'tagView'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.add_edit, "field 'addEdit'");
        target.addEdit = finder.castView(view, R.id.add_edit, "field 'addEdit'");
        view = finder.findRequiredView(source, R.id.ll_tag_edit, "field 'llTagEdit'");
        target.llTagEdit = finder.castView(view, R.id.ll_tag_edit, "field 'llTagEdit'");
        view = finder.findRequiredView(source, R.id.ll_tag_upload, "field 'llTagUpload'");
        target.llTagUpload = finder.castView(view, R.id.ll_tag_upload, "field 'llTagUpload'");
        // Click targets get a description naming both the field and onClick, so a missing id
        // reports both of its uses.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
        // a handled one, so a fast double tap on back reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it; every listener here
                // calls the same onClick, which tells the views apart by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_enable_edit, "field 'rlEnableEdit' and method 'onClick'");
        target.rlEnableEdit = finder.castView(view, R.id.rl_enable_edit, "field 'rlEnableEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_edit, "field 'btnAddEdit' and method 'onClick'");
        target.btnAddEdit = finder.castView(view, R.id.btn_add_edit, "field 'btnAddEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_enable_upload, "field 'rlEnableUpload' and method 'onClick'");
        target.rlEnableUpload = finder.castView(view, R.id.rl_enable_upload, "field 'rlEnableUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_upload, "field 'btnAddUpload' and method 'onClick'");
        target.btnAddUpload = finder.castView(view, R.id.btn_add_upload, "field 'btnAddUpload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_enable_view, "field 'rlEnableView' and method 'onClick'");
        target.rlEnableView = finder.castView(view, R.id.rl_enable_view, "field 'rlEnableView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_view, "field 'btnAddView' and method 'onClick'");
        target.btnAddView = finder.castView(view, R.id.btn_add_view, "field 'btnAddView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A fast double tap on confirm also reaches onClick once, so it starts one submit rather
        // than two.
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llTagView is looked up between click-bound views; each lookup is independent, so the
        // order of these blocks has no effect on the result.
        view = finder.findRequiredView(source, R.id.ll_tag_view, "field 'llTagView'");
        target.llTagView = finder.castView(view, R.id.ll_tag_view, "field 'llTagView'");
        view = finder.findRequiredView(source, R.id.right_introduce, "field 'rightIntroduce' and method 'onClick'");
        target.rightIntroduce = finder.castView(view, R.id.right_introduce, "field 'rightIntroduce'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // cancel gets a listener whether or not the activity later shows it; a view that is
        // INVISIBLE or GONE receives no touches, so the listener only fires once the view is made
        // visible.
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The unable-view group is bound even when the activity hides frameLayoutUnableView, since
        // a view set to GONE still exists in the layout and the lookup succeeds.
        view = finder.findRequiredView(source, R.id.ic_unable_view, "field 'icunableView'");
        target.icunableView = finder.castView(view, R.id.ic_unable_view, "field 'icunableView'");
        view = finder.findRequiredView(source, R.id.add_unable_view, "field 'addunableView'");
        target.addunableView = finder.castView(view, R.id.add_unable_view, "field 'addunableView'");
        view = finder.findRequiredView(source, R.id.rl_unable_view, "field 'rlunableView' and method 'onClick'");
        target.rlunableView = finder.castView(view, R.id.rl_unable_view, "field 'rlunableView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.unable_view, "field 'unableViewNum'");
        target.unableViewNum = finder.castView(view, R.id.unable_view, "field 'unableViewNum'");
        // btnAddunableView and rlunableView share the route to onClick; which picker request is
        // made is decided there by the view id.
        view = finder.findRequiredView(source, R.id.btn_add_unable_view, "field 'btnAddunableView' and method 'onClick'");
        target.btnAddunableView = finder.castView(view, R.id.btn_add_unable_view, "field 'btnAddunableView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tag_unable_view, "field 'tagunableView'");
        target.tagunableView = finder.castView(view, R.id.tag_unable_view, "field 'tagunableView'");
        view = finder.findRequiredView(source, R.id.ll_tag_unable_view, "field 'llTagunableView'");
        target.llTagunableView = finder.castView(view, R.id.ll_tag_unable_view, "field 'llTagunableView'");
        // Last field bound; any new @Bind field in the activity needs a matching lookup here and a
        // matching null assignment in unbind.
        view = finder.findRequiredView(source, R.id.frameLayout_unable_view, "field 'frameLayoutUnableView'");
        target.frameLayoutUnableView = finder.castView(view, R.id.frameLayout_unable_view, "field 'frameLayoutUnableView'");
    }

    /**
     * Clears only the fields, in the same order bind set them; the listeners stay on their views
     * and keep their reference to target until those views are released.
     */
    @Override
    public void unbind(T target) {
        target.llTitle = null;
        target.icEdit = null;
        target.enableEditNum = null;
        target.tagEdit = null;
        target.icUpload = null;
        target.addUpload = null;
        target.enableUploadNum = null;
        target.tagUpload = null;
        target.icView = null;
        target.addView = null;
        target.enableViewNum = null;
        target.tagView = null;
        target.title = null;
        target.addEdit = null;
        target.llTagEdit = null;
        target.llTagUpload = null;
        target.btnBack = null;
        target.rlEnableEdit = null;
        target.btnAddEdit = null;
        target.rlEnableUpload = null;
        target.btnAddUpload = null;
        target.rlEnableView = null;
        target.btnAddView = null;
        target.confirm = null;
        target.llTagView = null;
        target.rightIntroduce = null;
        target.cancel = null;
        target.icunableView = null;
        target.addunableView = null;
        target.rlunableView = null;
        target.unableViewNum = null;
        target.btnAddunableView = null;
        target.tagunableView = null;
        target.llTagunableView = null;
        target.frameLayoutUnableView = null;
    }
}
