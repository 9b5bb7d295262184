/*
 * Connects the folder-selection activity's layout to its fields and handlers. bind finds each
 * required view by id, casts it into the matching field and attaches listeners that call
 * onClickBack, onClickItem, onClickOK and onClickCreate on the activity. The back, OK and create
 * buttons use DebouncingOnClickListener, which drops a second tap that arrives right after the
 * first, so a handler such as onClickOK does not run twice. unbind sets all seven view fields to
 * null but leaves the listeners on the views.
 */
package com.evvevex.enterprise.module.home.impl.selectCloudFolder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.PathView;
import com.njw.xlistview.library.XListView;

public class SelectCloudFolderActivity$$ViewBinder<T extends SelectCloudFolderActivity> implements ButterKnife.ViewBinder<T> {

    public SelectCloudFolderActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single lookup serves both the field and its handler, which is why the local view is
        // reused for each such pair below.
        View view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickBack'");
        target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onClickItem'");
        target.listview = (XListView) finder.castView(view, R.id.listview, "field 'listview'");
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onClickItem(p2);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClickOK'");
        target.ok = (TextView) finder.castView(view, R.id.ok, "field 'ok'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickOK();
            }
        });
        target.llTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
        target.pathView = (PathView) finder.castView((View) finder.findRequiredView(source, R.id.pathView, "field 'pathView'"), R.id.pathView, "field 'pathView'");
        view = (View) finder.findRequiredView(source, R.id.create_folder, "field 'createFolder' and method 'onClickCreate'");
        target.createFolder = (ImageView) finder.castView(view, R.id.create_folder, "field 'createFolder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickCreate();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.title = null;
        target.listview = null;
        target.ok = null;
        target.llTitle = null;
        target.pathView = null;
        target.createFolder = null;
    }
}
