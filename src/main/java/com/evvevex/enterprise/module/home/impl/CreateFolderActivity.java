/*
 * A small dialog-style screen that asks for a name and returns it; the TITLE extra picks the mode.
 * Rename and camera-label modes prefill the old name and put the cursor before its last dot, and
 * rename also remembers that suffix so dropping it asks for confirmation. With no recognised mode,
 * the layout's own title and an empty field are shown. On confirm the trimmed text is validated
 * and returned; cancel and back just close with a slide transition.
 */
package com.evvevex.enterprise.module.home.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvevex.a.b.log.Logger;
import com.evvevex.a.b.log.LoggerFactory;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

/**
 * 用于新建文件夹  重命名文件或者文件夹
 */
public class CreateFolderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The TITLE extra selects the mode (RENAME or CAMERA_MARK) rather than display text; OLD_NAME
	 * carries the text to prefill, and NAME keys the returned result.
	 */
	public static final String TITLE = "title";
	public static final String OLD_NAME = "oldname";
    public static final String NAME = "name";

    private EditText nameInput;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private Context context;
    private Logger logger = LoggerFactory.createInstance("CreateFolderActivity");
    private String mode = "";
    private String oldName = "";
    /**
     * Holds the old name's suffix from its last dot, such as ".pdf". It stays empty outside rename
     * mode or when the only dot is the first character.
     */
    private String extension = "";

    public static final String RENAME = "rename";
    public static final String CAMERA_MARK = "camera_mark";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_folder);
		// A touch outside the window finishes the activity without setting a result, the same as
		// cancel.
		setFinishOnTouchOutside(true);
        context = this;
        initViews();
        mode = getIntent().getStringExtra(TITLE);
        oldName = getIntent().getStringExtra(OLD_NAME);
        int len;
        if (mode != null) {
            if (mode.equals(RENAME)) {
                titleView.setText(getString(R.string.rename));
				nameInput.setText(oldName);

                if (oldName != null) {
                    // The cursor goes just before the last dot. For example, "report.pdf" gives
                    // lastIndex 6, extension ".pdf" and cursor 6, while ".profile" has lastIndex
                    // 0, so no extension is kept and the cursor sits at the end, 8.
                    int lastIndex = oldName.lastIndexOf(".");
                    len = oldName.length();
                    if (lastIndex > 0) {
                        extension = oldName.substring(lastIndex);
                        len = lastIndex;
                    }
					nameInput.setSelection(len);
                }
            }
            else if(mode.equals(CAMERA_MARK)){
                titleView.setText(getString(R.string.modify_camera_mark));
				nameInput.setHint(R.string.input_camera_mark);
				nameInput.setText(oldName);

                // Same cursor rule as rename, but no extension is recorded, so changing a camera
                // label's suffix never asks for confirmation.
                if (oldName != null) {
                    int lastIndex = oldName.lastIndexOf(".");
                    len = oldName.length();
                    if (lastIndex > 0) {
                        len = lastIndex;
                    }
					nameInput.setSelection(len);
                }
            }
        }
        nameInput.requestFocus();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        nameInput = (EditText) findViewById(R.id.editText);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Checks run in order and the first match wins: empty text, then any slash, then a
                // leading dot. For example, ".x" passes the first two checks and fails on the dot.
                String value = nameInput.getText().toString().trim();
                int dot = value.indexOf(".");
                if (TextUtils.isEmpty(value)) {
					ToastUtil.show(context, R.string.input_not_empty, 2000);
				} else if (value.indexOf("/") >= 0) {
					ToastUtil.show(context, R.string.folder_name_error, 2000);
                } else if (dot == 0) {
					ToastUtil.show(context, R.string.file_name_error, 2000);
                } else if (needsExtensionChange(value)) {
					AlertDialog.Builder dlg = new ConfirmDialogBuilder(context);
					dlg.setTitle(context.getString(R.string.tip));
					dlg.setMessage(context.getString(R.string.change_file_type_tip));
					dlg.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							returnResult();
						}
					});
					// A null listener makes cancel just close the dialog, leaving the screen open
					// for another edit.
					dlg.setNegativeButton(context.getString(R.string.cancel), null);
					dlg.show();
                } else {
					returnResult();
                }
                break;
            case R.id.btn_cancel:
                finish();
				// The transition override comes right after finish so it applies to this closing
				// animation.
				overridePendingTransition(R.anim.bar_top_in, R.anim.bar_top_out);
                break;
        }
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.bar_top_in, R.anim.bar_top_out);
	}

	/**
	 * True only in rename mode, with a remembered suffix that the trimmed value does not end with.
	 */
	private boolean needsExtensionChange(String value) {
		return mode != null && mode.equals(RENAME) && !TextUtils.isEmpty(extension) && value != null && !value.endsWith(extension);

	}

	/**
	 * Re-reads and trims the field at the moment of returning, and the caller reads the name from
	 * the NAME extra under RESULT_OK.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putExtra(NAME, nameInput.getText().toString().trim());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
