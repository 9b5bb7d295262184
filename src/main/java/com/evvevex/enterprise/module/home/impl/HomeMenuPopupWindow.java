/*
 * Shows a drop-down menu with search, create-folder and sort entries for the home file screen. The
 * constructor inflates the menu layout and binds its views, and updateForCategoryAndFile records
 * the current category and folder. The click handlers then use that state: search opens
 * FileByTypeActivity flagged for searching, with a search area picked from the category or folder.
 * Create starts folder creation for a result, and sort hands off to the home view. toggleMenu
 * shows or hides the window under an anchor view.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.module.home.interactor.IHomeView;

/**
 * 更多菜单弹出窗
 */
public class HomeMenuPopupWindow extends PopupWindow {
    private Context context;
    private IHomeView homeView;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.create)
    TextView create;
    @Bind(R.id.file_order)
    TextView fileOrder;
    @Bind(R.id.ll_file_order)
    LinearLayout llFileOrder;
    @Bind(R.id.ll_create)
    LinearLayout llCreate;
    private String category = "all";
    private CloudFileBean currentFile;
    public HomeMenuPopupWindow(Context context, IHomeView homeView) {
        super(context);
        this.context = context;
        this.homeView = homeView;
        init();
    }

    private void init() {
        //导入布局
        View view = LayoutInflater.from(context).inflate(R.layout.disk_oper_menu_popup, null);
        setContentView(view);
        // The fields stay null until this call, and updateForCategory dereferences them.
        ButterKnife.bind(this, view);
        //设置宽度外部属性
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        this.setAnimationStyle(R.style.popwin_anim_style);
    }

    @OnClick(R.id.search)
    void openSearch() {
        dismiss();
        Intent intent = new Intent(context, FileByTypeActivity.class);
        intent.putExtra("is_search_files", true);
        // Without a folder the area depends only on the category: 0 for "all", 1 otherwise. With a
        // folder its share type decides: type 3 gives 3, type 4 gives 0, and any other type, such
        // as 1 or 2, gives 2.
        if (currentFile == null) {
            intent.putExtra("searchArea", category.equals("all") ? 0 : 1);
        } else {
            intent.putExtra("current_file", currentFile);
            if (currentFile.getShareType() == 3) {
                intent.putExtra("searchArea", 3);
            } else if (currentFile.getShareType() == 4) {
                intent.putExtra("searchArea", 0);
            } else {
                intent.putExtra("searchArea", 2);
            }
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.create)
    void openCreateFolder() {
        dismiss();
        // The context must be an Activity, since the screen is started for a result with request
        // code 1001, which comes back to that activity's onActivityResult.
        Intent intent = new Intent(context, CreateFolderActivity.class);
        ((Activity) context).startActivityForResult(intent, 1001);
    }

    @OnClick(R.id.file_order)
    void openOrderMenu() {
        // Unlike the other handlers, this one leaves the popup open; with no home view the click
        // does nothing.
        if (homeView != null) {
            homeView.showOrderDialog();
        }
    }

    /**
     * 不同场景下的菜单可见性
     */
    public void updateForCategory(String category) {
        this.category = category;

        // "all" and the shared categories show every entry; any other category keeps only search.
        if (category.equals("all")) {
            llFileOrder.setVisibility(View.VISIBLE);
            llCreate.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
        } else if (category.equals("share") || category.equals("enterprise") || category.equals("other_share")) {
            search.setVisibility(View.VISIBLE);
            llFileOrder.setVisibility(View.VISIBLE);
            llCreate.setVisibility(View.VISIBLE);
        } else {
            llFileOrder.setVisibility(View.GONE);
            llCreate.setVisibility(View.GONE);
            search.setVisibility(View.VISIBLE);
        }
    }

    public void updateForCategoryAndFile(String category, CloudFileBean selectedFile) {
        updateForCategory(category);
        // A null file clears the earlier one, so search falls back to the category.
        if (selectedFile != null) {
            this.currentFile = selectedFile;
        } else {
            this.currentFile = null;
        }
    }

    public void toggleMenu(View target) {
        if (!isShowing()) {
            // Anchored below the target and shifted 20 pixels to the right.
            this.showAsDropDown(target, 20, 0);
        } else {
            this.dismiss();
        }
    }

}
