/*
 * Finds the subject and time text views in one list row by id and stores them on the row holder.
 * unbind clears both fields. Both views are required, so a row layout without either id fails at
 * bind time.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class EnterpriseNewsAdapter$ViewHolder$$ViewBinder<T extends EnterpriseNewsAdapter.ViewHolder> implements
        ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.subiect = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.subiect, "field 'subiect'"), R.id.subiect, "field 'subiect'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    }

    public void unbind(T target) {
        target.subiect = null;
        target.time = null;
    }
}
