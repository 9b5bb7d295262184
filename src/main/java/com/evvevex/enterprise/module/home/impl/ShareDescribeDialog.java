/*
 * Shows a dialog where the user types a share description of limited length, keeps a counter of
 * units left current as they type, and passes the result to a listener. A text watcher records the
 * new text in onTextChanged. In afterTextChanged it trims that text through limitText and
 * refreshes the counter. Confirm hands the text to the listener and then clears the box. Cancel
 * leaves the text in place, so it is still there the next time the hidden dialog is shown.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;

import java.io.UnsupportedEncodingException;

public class ShareDescribeDialog extends Dialog {


    /**
     * The counter's full value; limitText's cap of 280 weight units is twice this.
     */
    private final int maxWords = 140;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.btn_ok)
    TextView btnOk;
    @Bind(R.id.tv_word)
    TextView wordsCount;
    @Bind(R.id.btn_cancel)
    TextView btnCancel;
    private Context context;

    private ShareDescribeListener listener;
    public void setListener(ShareDescribeListener listener) { this.listener = listener; }

    public ShareDescribeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_describe);

        ButterKnife.bind(this);

        // Before any input the counter shows the full 140.
        wordsCount.setText(String.format(context.getString(R.string.allow_input_words_count), maxWords));

        editText.addTextChangedListener(new TextWatcher() {

            // Set by onTextChanged and read by afterTextChanged, which the framework calls next
            // for the same edit.
            private String text;

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                text = s.toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

                // An empty box needs no trimming and resets the counter to the full 140.
                if (!TextUtils.isEmpty(text)) {
                    String newText = limitText(text);
                    try {
                        // Units left are 140 minus the GBK byte length halved with integer
                        // division; GBK uses one byte for ASCII and two for Chinese characters, so
                        // "ab" gives 140 - 2/2 = 139, two Chinese characters give 138, and a lone
                        // "a" gives 140 - 0 = 140.
                        String formatText = String.format(context.getString(R.string.allow_input_words_count), maxWords - newText.getBytes("gbk").length / 2);
                        wordsCount.setText(formatText);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Writing the trimmed text back fires this watcher again, but on that pass
                    // limitText returns the text unchanged, so it is not rewritten a second time;
                    // the cursor is then moved to the end of the trimmed text.
                    if (!TextUtils.isEmpty(newText) && !newText.equals(text)) {
                        editText.setText(newText);
                        editText.setSelection(newText.length());
                    }
                } else {
                    String formatText = String.format(context.getString(R.string.allow_input_words_count), maxWords);
                    wordsCount.setText(formatText);
                }
            }
        });
    }

    // Cuts the text once its weight exceeds 280; characters of three UTF-8 bytes weigh 2, all others 1.
    private String limitText(String text) {
        int length = text.length();
        int byteLength = 0;
        for (int i = 0; i < length; i++) {
            String s = text.substring(i, i + 1);
            try {
                int v_len = s.getBytes("utf-8").length == 3 ? 2 : 1;
                byteLength += v_len;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Example: 141 Chinese characters weigh 2 each, so the sum reaches 280 at index 139
            // and 282 at index 140; the text is cut to its first 140 characters, and the character
            // that crossed the cap is dropped.
            if (byteLength > 280) {
                text = text.substring(0, i);
                break;
            }
        }
        return text;
    }


    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    public void onClick(View v) {
        // Confirm reads the text before clearing it, so the listener receives what was typed; hide
        // rather than dismiss keeps the dialog and its bound views for reuse.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (listener != null) {
                    listener.onConfirm(editText.getText().toString());
                }
                editText.setText("");
                SoftInputUtils.hideSoftInput(editText, context);
                hide();

                break;
            case R.id.btn_cancel:
                // Cancel hides first, then notifies the listener, and does not clear the typed
                // text.
                hide();
                if (listener != null) {
                    listener.onCancel();
                }
                SoftInputUtils.hideSoftInput(editText, context);
                break;
        }
    }

    public interface ShareDescribeListener {
        void onConfirm(String describe);

        void onCancel();
    }

}
