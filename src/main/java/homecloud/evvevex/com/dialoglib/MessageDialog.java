package homecloud.evvevex.com.dialoglib;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Busy dialog: a spinner beside a message, no buttons. setMessage changes the text even while
 * it shows.
 */
public class MessageDialog extends ConfirmDialog {

    private final TextView messageView;

    public MessageDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(pad, 0, 0, 0);
        layout.addView(messageView);
        setView(layout);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
