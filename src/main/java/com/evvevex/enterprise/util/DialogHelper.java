/*
 * Keeps at most one app-wide dialog in the static field dialog and manages when it is shown. The
 * loading methods build a ConfirmDialog from a custom layout holding a spinning image and a cancel
 * row, store it, and post a delayed show on a Handler. dismissLoading clears shouldShow and
 * cancels whatever is showing, so a dismissal that arrives before the delay ends keeps the dialog
 * from appearing. showMessageDialog shows its dialog at once and stores it in the same field, so
 * dismissLoading closes it too; showConfirmDialog keeps no reference.
 */
package com.evvevex.enterprise.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvevex.enterprise.R;

import cn.pedant.SweetAlert.SweetAlertDialog;
import homecloud.evvevex.com.dialoglib.ConfirmDialog;
import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;
import homecloud.evvevex.com.dialoglib.MessageDialog;

public class DialogHelper {

    /**
     * Shared by every method here. The delayed runnables and the cancel click read it when they
     * run, not when they were created, so they act on whichever dialog is stored at that moment.
     */
    private static ConfirmDialog dialog;

    private static Context context;

    private static SweetAlertDialog sweetDialog = null;

    /**
     * Always returns false, so no key event is consumed here, the back key included.
     */
    static DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            }
            return false;
        }
    };

    /**
     * dismissLoading clears it and each dialog request sets it again; the delayed show checks it.
     * Example: showLoading with 500 ms, then dismissLoading at 200 ms, leaves it false, so nothing
     * is shown at 500 ms.
     */
    private static boolean shouldShow = true ;

    public static void showConfirmDialog(Context context, String msg,
                                         DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new ConfirmDialogBuilder(
                context);
        builder.setMessage(msg);
        builder.setTitle(R.string.tip);
        builder.setPositiveButton(context.getString(R.string.confirm),
                confirmListener);
        builder.setNegativeButton(context.getString(R.string.cancel), null);

        builder.show();
    }

    private static ConfirmDialog createLoadingDialog(Context context, CharSequence message,final CancelCallback callback, boolean isBack) {
        DialogHelper.context = context;
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
                context);

        View v = LayoutInflater.from(context).inflate(
                R.layout.view_dialog_custom_loading_layout, null);

        ImageView loadImg = (ImageView) v
                .findViewById(R.id.customFrameLoadImg);
        TextView msgView = (TextView) v.findViewById(R.id.customFrameMsg);
        RelativeLayout rl_cancel = (RelativeLayout) v.findViewById(R.id.rl_cancel);

        // isBack decides whether the cancel row is visible, but a null callback then makes it
        // visible anyway; every shown caller passes true.
        if(isBack){
            rl_cancel.setVisibility(View.VISIBLE);
        }else{
            rl_cancel.setVisibility(View.GONE);
        }

        // Without a callback the cancel row cancels the stored dialog. With one, the click goes
        // only to the callback, which must close the dialog itself, for example through
        // dismissLoading.
        if (callback == null) {
            rl_cancel.setVisibility(View.VISIBLE);
            rl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            rl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCancelClick();
                }
            });
        }

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        loadImg.startAnimation(hyperspaceJumpAnimation);
        msgView.setText(message);
        builder.setDialogCancelable(false);

        builder.setContentView(v);

        builder.setDialogKeyListener(keyListener);

        dialog = builder.build();
        return dialog;
    }

    public static void showLoading(Context context, String message, long delayTime) {
        // If a dialog is already showing, the call is ignored, message included, and no new delay
        // is posted.
        if (dialog == null || !dialog.isShowing()) {
            dialog = createLoadingDialog(context, TextUtils.isEmpty(message) ? context.getString(R.string.handling)
                    : message,null,true);
            shouldShow = true ;
            // new Handler() binds to the calling thread's Looper, so the caller must run on a
            // thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the stored dialog is already on screen, it is cancelled first and then
                    // shown again while shouldShow is still true.
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                    if (shouldShow) {
                        dialog.show();
                    }
                }
            }, delayTime);
        }
    }

    /**
     * Unlike showLoading, this always replaces the current dialog, closing it first if one is
     * showing.
     */
    public static void showLoadingWithCallback(Context context, CharSequence message, long delayTime, final CancelCallback callback) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = createLoadingDialog(context, TextUtils.isEmpty(message) ? context.getString(R.string.handling)
                : message,callback, true);
        shouldShow = true ;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                if (shouldShow) {
                    dialog.show();
                }
            }
        }, delayTime);
    }

    public static void showLoadingByResId(Context context, int message, long delayTime, final CancelCallback callback) {
        // getText keeps any styling in the string resource, which is why the message is passed on
        // as a CharSequence.
        showLoadingWithCallback(context, context.getResources().getText(message), delayTime, callback);
    }

    public static AlertDialog showMessageDialog(Context context, String message) {
        ConfirmDialog messageDialog = new MessageDialog(context);
        String content = TextUtils.isEmpty(message) ? context.getString(R.string.handling)
                : message;
        messageDialog.setMessage(content);
        messageDialog.setCanceledOnTouchOutside(false);
        // Setting shouldShow here also lets a pending delayed show from a loading call go ahead.
        // That runnable reads the field when it fires, so it then acts on this message dialog.
        shouldShow = true ;
        messageDialog.show();
        messageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        messageDialog.setOnKeyListener(keyListener);
        dialog = messageDialog;
        return dialog;
    }

    public static void dismissLoading() {
        shouldShow = false ;
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        if (sweetDialog != null && sweetDialog.isShowing()) {
            sweetDialog.cancel();
        }

    }

    public interface CancelCallback {
        void onCancelClick();
    }
}
