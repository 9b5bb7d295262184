package homecloud.evvevex.com.dialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * AlertDialog of the dialog library: title, message, two buttons or a content view of the
 * caller's own, built by ConfirmDialogBuilder. The message gravity is applied once the dialog
 * has its views.
 */
public class ConfirmDialog extends AlertDialog {

    private int messageGravity = -1;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
        applyMessageGravity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyMessageGravity();
    }

    private void applyMessageGravity() {
        TextView message = (TextView) findViewById(android.R.id.message);
        if (messageGravity != -1 && message != null) {
            message.setGravity(messageGravity);
        }
    }

    /**
     * AlertDialog.Builder whose create(), show() and build() give a ConfirmDialog. The fluent
     * setters return this builder; the other inherited setters of AlertDialog.Builder are not
     * carried over to the dialog.
     */
    public static class ConfirmDialogBuilder extends AlertDialog.Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View contentView;
        private boolean cancelable = true;
        private DialogInterface.OnKeyListener keyListener;
        private int messageGravity = -1;

        public ConfirmDialogBuilder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public ConfirmDialogBuilder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        @Override
        public ConfirmDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        @Override
        public ConfirmDialogBuilder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        @Override
        public ConfirmDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public ConfirmDialogBuilder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        @Override
        public ConfirmDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        @Override
        public ConfirmDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        @Override
        public ConfirmDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        @Override
        public ConfirmDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** The view shown as the dialog's whole body, e.g. a loading layout. */
        public ConfirmDialogBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public ConfirmDialogBuilder setDialogCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogBuilder setDialogKeyListener(DialogInterface.OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            if (contentView != null) {
                dialog.setView(contentView);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(keyListener);
            dialog.messageGravity = messageGravity;
            return dialog;
        }

        @Override
        public ConfirmDialog create() {
            return build();
        }
    }
}
