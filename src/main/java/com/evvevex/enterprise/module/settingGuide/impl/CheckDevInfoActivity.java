/*
 * Runs a device check through GuideService on start and turns the returned code into a screen: a
 * loading panel, an error panel with a message and an action button, or a jump to another guide
 * activity. The last code is kept in resultCode. runButtonAction switches on it to format the disk
 * after confirmation, open GuideSettingIdNameActivity, verify the admin, or check again.
 * Formatting reports back through onFormatResult, which checks again on success. Both results
 * arrive asynchronously, so each callback returns early once the views are unbound.
 */
package com.evvevex.enterprise.module.settingGuide.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.settingGuide.callback.GuideCheckCallback;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import homecloud.evvevex.com.dialoglib.ConfirmDialog;

public class CheckDevInfoActivity extends BaseActivity implements GuideCheckCallback {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.textViewMessage)
    TextView textViewMessage;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.error_layout)
    LinearLayout errorLayout;
    @Bind(R.id.imageViewLoading)
    ProgressBar imageViewLoading;
    @Bind(R.id.load_layout)
    LinearLayout loadLayout;


    /**
     * Created once in onCreate; every device check and the format request go through it.
     */
    private GuideService presenter;
    /**
     * The button action in runButtonAction switches on this last result code.
     */
    private int resultCode;
    /**
     * Filled by checkResult and passed on as the sn extra by startIdNameGuide.
     */
    private String serialNumber="";

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide_check);
        ButterKnife.bind(this);
        context=this;

        // Hidden until checkResult or onFormatResult reports, so the first check shows no error
        // panel.
        errorLayout.setVisibility(View.INVISIBLE);
        presenter = new GuideService(this);
        presenter.checkDeviceInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the one used to start VerifyAdminInfoActivity; a RESULT_OK return
        // runs the check again.
        if (resultCode == RESULT_OK && requestCode == 100) {
            checkDeviceInfo();
        }
    }

    @Override
    public void checkResult(int code, String sn) {
        // The result arrives asynchronously. After finishing or destruction, onDestroy may already
        // have nulled the bound views.
        if (isFinishing() || textViewMessage == null) {
            return;
        }

        this.resultCode = code;
        this.serialNumber = sn;
        // Codes 16777215 and 16777200 are handled before the switch: they show cant_setting_dev
        // but leave the button text as it was.
        if (code == 16777215) {
            loadLayout.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            textViewMessage.setText(R.string.cant_setting_dev);
        } else if (code == 16777200) {
            loadLayout.setVisibility(View.INVISIBLE);
            errorLayout.setVisibility(View.VISIBLE);
            textViewMessage.setText(R.string.cant_setting_dev);
        } else {
            switch (code) {
                // Codes 0, -1001 and 2145 show a message with error_button text; pressing the
                // button then reaches runButtonAction's default and checks again.
                case 0:
                    loadLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    textViewMessage.setText(R.string.set_over);
                    button.setText(R.string.error_button);
                    break;
                case -1001:
                    loadLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    textViewMessage.setText(R.string.net_time_out);
                    button.setText(R.string.error_button);
                    break;
                // Relabels the button to format; runButtonAction opens the format confirmation for
                // 2155, as it does for 2140 and 2153.
                case 2155:
                    loadLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    textViewMessage.setText(ErrorMessages.getErrorMessage(this, code));
                    button.setText(R.string.format);
                    break;
                // Both codes go straight to admin verification after a toast, and this screen
                // finishes.
                case 2147:
                case 2156:
                    ToastUtils.showToast(ErrorMessages.getErrorMessage(this, code));
                    Intent intent = new Intent(this, VerifyAdminInfoActivity.class);
                    startActivityForResult(intent, 100);
                    finish();
                    break;
                // Skips the panel and moves on with the serial number just stored in serialNumber.
                case 2146:
                    startIdNameGuide();
                    break;
                case 16777215:
                    loadLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    textViewMessage.setText(R.string.cant_setting_dev);
                    button.setText(R.string.error_button);
                    break;
                case 2145:
                    loadLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    textViewMessage.setText(R.string.sn_null);
                    button.setText(R.string.error_button);
                    break;
                default:
                    // Any other code with an empty serial number is recorded as 2145, so the
                    // button later checks again. It shows sn_null and returns before the button
                    // text is set.
                    if (TextUtils.isEmpty(sn)) {
                        this.resultCode = 2145;
                        loadLayout.setVisibility(View.INVISIBLE);
                        errorLayout.setVisibility(View.VISIBLE);
                        textViewMessage.setText(R.string.sn_null);
                        return;
                    }
                    loadLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    // Message text comes from ErrorMessages for the raw code. For example, code
                    // 2140 with a serial number lands here, and pressing the button then asks to
                    // format.
                    textViewMessage.setText(ErrorMessages.getErrorMessage(this, code));
                    button.setText(R.string.error_button);
                    break;
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.button:
                runButtonAction();
                break;
        }
    }

    private void runButtonAction() {
        switch (resultCode) {
            case 2140:
            case 2153:
            case 2155:
                // Formatting is guarded by a confirmation dialog; cancel has a null listener, so
                // it just closes and leaves resultCode unchanged.
                AlertDialog.Builder builder = new ConfirmDialog.ConfirmDialogBuilder(context);
                builder.setMessage(R.string.confirm_format_disk);
                builder.setTitle(R.string.warning);
                builder.setPositiveButton(context.getString(R.string.format), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switches to the loading panel and opens a message dialog before the
                        // format request starts.
                        loadLayout.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.INVISIBLE);
                        textViewMessage.setText(R.string.formating);
                        DialogHelper.showMessageDialog(context, getResources().getString(R.string.formating));
                        formatDisk();
                    }
                });

                builder.setNegativeButton(context.getString(R.string.cancel), null);
                builder.show();
                break;
            case 2146:
                startIdNameGuide();
                break;
            case 2147:
            case 2156:
                // The activity stays open here, so a RESULT_OK return with request code 100
                // reaches onActivityResult and runs the check again.
                Intent intent = new Intent(this, VerifyAdminInfoActivity.class);
                startActivityForResult(intent, 100);
                break;
            default:
                // Covers every other code, including 0, -1001 and 2145, by running the check
                // again.
                checkDeviceInfo();
        }
    }

    private void formatDisk() {

        textViewMessage.setText(R.string.formating);
        // Completion arrives in onFormatResult, which closes the message dialog opened on
        // confirm.
        presenter.formatStorageByGuide(this::onFormatResult);
    }

    /**
     * The parameter shadows the resultCode field, which stays unchanged. A null textViewMessage
     * means onDestroy already unbound the views, so the result is dropped.
     */
    final void onFormatResult(int resultCode) {
        if (textViewMessage == null) {
            return;
        }
        loadLayout.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        DialogHelper.dismissLoading();
        // Only 0 counts as success and starts a fresh check. Any other code leaves format_fail on
        // the error panel. Because the field still holds 2140, 2153 or 2155, the button offers
        // formatting again.
        if (resultCode == 0) {
            textViewMessage.setText(R.string.format_success);
            checkDeviceInfo();
            return;
        } else {
            textViewMessage.setText(R.string.format_fail);
            return;
        }
    }

    private void checkDeviceInfo() {
        // Puts the screen back into its loading state before the request, so a repeated press
        // shows progress instead of the old error.
        loadLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.INVISIBLE);
        textViewMessage.setText(R.string.checking_dev_info);
        presenter.checkDeviceInfo(this);
    }

    private void startIdNameGuide() {
        Intent intent = new Intent(this, GuideSettingIdNameActivity.class);
        // Passes the last serial number from checkResult under the sn extra.
        intent.putExtra("sn", serialNumber);
        startActivity(intent);
        // This screen finishes, and overridePendingTransition(0, 0) removes the switch animation.
        finish();
        overridePendingTransition(0, 0);
    }
}
