package com.evvevex.enterprise.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for file names and paths. With auto split on (the default) lines break at any
 * character where the width ends, not only at spaces, so a long name without spaces fills each
 * line. Spans (highlighting) are kept.
 */
public class BreakTextView extends TextView {

    private boolean autoSplit = true;
    private CharSequence rawText;
    private BufferType rawType = BufferType.NORMAL;

    public BreakTextView(Context context) {
        super(context);
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreakTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoSplit(boolean autoSplit) {
        this.autoSplit = autoSplit;
        if (rawText != null) {
            setText(rawText, rawType);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        rawText = text;
        rawType = type;
        int width = getWidth() - getTotalPaddingLeft() - getTotalPaddingRight();
        super.setText(autoSplit && width > 0 && !TextUtils.isEmpty(text) ? split(text, width) : text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (autoSplit && w != oldw && rawText != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    setText(rawText, rawType);
                }
            });
        }
    }

    private CharSequence split(CharSequence text, int width) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        int start = 0;
        while (start < sb.length()) {
            int end = TextUtils.indexOf(sb, '\n', start);
            if (end < 0) {
                end = sb.length();
            }
            int count = Math.max(1, getPaint().breakText(sb, start, end, true, width, null));
            if (start + count < end) {
                sb.insert(start + count, "\n");
                start += count + 1;
            } else {
                start = end + 1;
            }
        }
        return sb;
    }
}
