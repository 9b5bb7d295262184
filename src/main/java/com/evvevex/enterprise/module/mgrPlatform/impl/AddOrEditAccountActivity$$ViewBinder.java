/*
 * Binds the views of the add-or-edit account screen onto the activity's fields and sends clicks on
 * five of them to a single handler. bind looks up each view by resource id in the given source,
 * casts it to the field's type and stores it on the target. For btnBack, confirm, rlBusinessAuth,
 * rlDepartmentFolderAuth and layoutDepartment it also installs a listener that forwards to
 * target.onClick, which tells the views apart by id. unbind clears the same 22 fields that bind
 * sets, so it only makes sense after bind.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.widget.MyListView;

/**
 * T is bounded by AddOrEditAccountActivity so the assignments below compile against the activity's
 * package-visible fields, which is why this class lives in the same package.
 */
public class AddOrEditAccountActivity$$ViewBinder<T extends AddOrEditAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how views are searched for in source. Each description string is used in
   * the error raised when a view is missing or has the wrong type, so the layout must contain
   * every id used here with a matching view class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it is needed twice: once cast into the field and once to
    // receive the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so a double tap on back
    // or confirm does not run onClick twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are found and cast in one expression, since nothing else needs the
    // uncast view.
    target.edAccount = finder.castView(finder.findRequiredView(source, R.id.ed_account, "field 'edAccount'"), R.id.ed_account, "field 'edAccount'");
    target.edName = finder.castView(finder.findRequiredView(source, R.id.ed_name, "field 'edName'"), R.id.ed_name, "field 'edName'");
    target.edJob = finder.castView(finder.findRequiredView(source, R.id.ed_job, "field 'edJob'"), R.id.ed_job, "field 'edJob'");
    target.textDepartment = finder.castView(finder.findRequiredView(source, R.id.tv_department, "field 'textDepartment'"), R.id.tv_department, "field 'textDepartment'");
    target.edPhone = finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
    target.edEmail = finder.castView(finder.findRequiredView(source, R.id.ed_email, "field 'edEmail'"), R.id.ed_email, "field 'edEmail'");
    target.edWechat = finder.castView(finder.findRequiredView(source, R.id.ed_wechat, "field 'edWechat'"), R.id.ed_wechat, "field 'edWechat'");
    target.edQq = finder.castView(finder.findRequiredView(source, R.id.ed_qq, "field 'edQq'"), R.id.ed_qq, "field 'edQq'");
    target.checkBoxAccess = finder.castView(finder.findRequiredView(source, R.id.checkBox_access, "field 'checkBoxAccess'"), R.id.checkBox_access, "field 'checkBoxAccess'");
    target.rlOutsideAccess = finder.castView(finder.findRequiredView(source, R.id.rl_outside_access, "field 'rlOutsideAccess'"), R.id.rl_outside_access, "field 'rlOutsideAccess'");
    target.listview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
    // The confirm button starts validation and the save in the activity's onClick, so debouncing
    // here also guards against two save requests from one double tap.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.businessFolderName = finder.castView(finder.findRequiredView(source, R.id.business_folder_name, "field 'businessFolderName'"), R.id.business_folder_name, "field 'businessFolderName'");
    target.businessFolderAuth = finder.castView(finder.findRequiredView(source, R.id.business_auth, "field 'businessFolderAuth'"), R.id.business_auth, "field 'businessFolderAuth'");
    // The two rights rows and the department row below follow the same pattern, and each opens a
    // picker for a result from the shared onClick.
    view = finder.findRequiredView(source, R.id.rl_business_auth, "field 'rlBusinessAuth' and method 'onClick'");
    target.rlBusinessAuth = finder.castView(view, R.id.rl_business_auth, "field 'rlBusinessAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ownerDepartmentFolderName = finder.castView(finder.findRequiredView(source, R.id.owner_department_folder_name, "field 'ownerDepartmentFolderName'"), R.id.owner_department_folder_name, "field 'ownerDepartmentFolderName'");
    target.ownerDepartmentAuth = finder.castView(finder.findRequiredView(source, R.id.owner_department_auth, "field 'ownerDepartmentAuth'"), R.id.owner_department_auth, "field 'ownerDepartmentAuth'");
    view = finder.findRequiredView(source, R.id.rl_department_folder_auth, "field 'rlDepartmentFolderAuth' and method 'onClick'");
    target.rlDepartmentFolderAuth = finder.castView(view, R.id.rl_department_folder_auth, "field 'rlDepartmentFolderAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorMsg = finder.castView(finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'"), R.id.error_msg, "field 'errorMsg'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // layoutDepartment is the last view bound, and clicking it opens the department picker.
    view = finder.findRequiredView(source, R.id.layout_department, "field 'layoutDepartment' and method 'onClick'");
    target.layoutDepartment = finder.castView(view, R.id.layout_department, "field 'layoutDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views and still
   * hold the target through their anonymous classes until those views are released.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.edAccount = null;
    target.edName = null;
    target.edJob = null;
    target.textDepartment = null;
    target.edPhone = null;
    target.edEmail = null;
    target.edWechat = null;
    target.edQq = null;
    target.checkBoxAccess = null;
    target.rlOutsideAccess = null;
    target.listview = null;
    target.confirm = null;
    target.businessFolderName = null;
    target.businessFolderAuth = null;
    target.rlBusinessAuth = null;
    target.ownerDepartmentFolderName = null;
    target.ownerDepartmentAuth = null;
    target.rlDepartmentFolderAuth = null;
    target.errorMsg = null;
    target.title = null;
    target.layoutDepartment = null;
  }
}
