/*
 * Binds the avatar image, account text, delete icon and device id text of one account row in
 * LoginAccountItemAdapter to its ViewHolder fields. ButterKnife finds this class by name when
 * ViewHolder calls ButterKnife.bind, and unbind clears the fields.
 */
package com.evvevex.enterprise.widget.CustomEditText;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvevex.enterprise.R;

public class LoginAccountItemAdapter$ViewHolder$$ViewBinder<T extends LoginAccountItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the row layout lacks the id, so all four ids
    // must exist there; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.ic_user_img, "field 'icUserImg'");
    target.icUserImg = finder.castView(view, R.id.ic_user_img, "field 'icUserImg'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.ic_delete, "field 'icDelete'");
    target.icDelete = finder.castView(view, R.id.ic_delete, "field 'icDelete'");
    view = finder.findRequiredView(source, R.id.deviceId, "field 'deviceId'");
    target.deviceId = finder.castView(view, R.id.deviceId, "field 'deviceId'");
  }

  /**
   * Only the holder's fields are nulled; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.icUserImg = null;
    target.account = null;
    target.icDelete = null;
    target.deviceId = null;
  }
}
