/*
 * A single dialog used both to add a group and to rename one. A caller shows it through
 * showWithMode, which sets the title and, for renaming, pre-fills the current name. Confirm
 * validates the trimmed text and passes it to ResultCallback.result, with true in add mode and
 * false otherwise, then clears the field and hides the dialog. Using hide rather than dismiss
 * keeps the instance and its bound views ready for the next showWithMode.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.ToastUtil;
import com.evvevex.a.list.Validator;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.module.mgrPlatform.a.ResultCallback;
import com.evvevex.enterprise.util.ToastUtils;

public class CreateDepartmentDialog extends Dialog {


    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.btn_confirm)
    TextView btnConfirm;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    @Bind(R.id.title)
    TextView title;


    private Context context;
    private ResultCallback callback;

    private String originalName;
    // 1 creates a group, 2 renames an existing one
    private int mode = 1;

    public CreateDepartmentDialog(Context context, ResultCallback callback) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_department);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The checks run in order and stop at the first failure: the text is empty after
                // trimming, Validator.isChineseAlnumParens rejects it, or it equals the
                // default_group label AdminActivity shows for department id 1. For example, "
                // Sales  " is checked and passed on as "Sales".
                String s = editText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(context, R.string.input_not_empty, 2000);
                } else if (!Validator.isChineseAlnumParens(s)) {
                    ToastUtil.show(context, R.string.group_name_error, 2000);
                } else if (s.equals(context.getString(R.string.default_group))) {
                    ToastUtils.showToast(R.string.create_department_name_error);
                } else {
                    // Without a callback the input is still cleared and the dialog hidden, so the
                    // name is dropped.
                    if (callback != null) {
                        callback.result(s, mode == 1);
                    }
                    editText.setText("");
                    hide();
                }
                break;
            case R.id.btn_cancel:
                // Cancel hides without clearing, so typed text reappears on the next show unless
                // showWithMode(2, ...) overwrites it.
                hide();
                break;
        }
    }

    /**
     * show() must run first: the views are bound in onCreate, which Dialog runs on the first show,
     * so title and editText are null before it. In mode 2, originalName must be non-null because
     * it is trimmed, and a blank value empties the field. Any other mode gets the add title and
     * leaves editText as it was.
     */
    public void showWithMode(int mode, String originalName) {
        this.show();
        this.mode = mode;
        if (mode == 2) {
            this.title.setText(R.string.rename_group);
            if (!TextUtils.isEmpty(originalName.trim())) {
                this.originalName = originalName;
                this.editText.setText(originalName);
                // Puts the cursor after the pre-filled name so typing continues at its end.
                this.editText.setSelection(originalName.length());
            } else {
                this.originalName = "";
                this.editText.setText("");
            }
        } else {
            this.title.setText(R.string.add_group);
        }
    }
}
