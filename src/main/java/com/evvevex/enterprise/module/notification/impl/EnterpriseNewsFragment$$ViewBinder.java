/*
 * Finds the required XListView by id in the fragment's view and stores it in the listview field.
 * unbind sets that field back to null when the view is destroyed.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.njw.xlistview.library.XListView;

public class EnterpriseNewsFragment$$ViewBinder<T extends EnterpriseNewsFragment> implements
        ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listview = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    }

    public void unbind(T target) {
        target.listview = null;
    }
}
