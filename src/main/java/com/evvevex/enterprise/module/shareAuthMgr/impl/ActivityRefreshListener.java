/*
 * Adapter that lets ShareMemberAdapter report selection changes to
 * SelectShareMemberSortByGroupActivity: create wraps the activity, and each onSelectionChanged
 * call goes straight to its onMemberSelectionChanged.
 */
package com.evvevex.enterprise.module.shareAuthMgr.impl;

/***
 * 将成员选择的变化转发给SelectShareMemberSortByGroupActivity
 */
final class ActivityRefreshListener implements ShareMemberAdapter.SelectionListener {
    private final SelectShareMemberSortByGroupActivity activity;

    private ActivityRefreshListener(SelectShareMemberSortByGroupActivity activity) {
        this.activity = activity;
    }

    public static ShareMemberAdapter.SelectionListener create(SelectShareMemberSortByGroupActivity activity) {
        return new ActivityRefreshListener(activity);
    }

    @Override
    public void onSelectionChanged() {
        activity.onMemberSelectionChanged();
    }
}
