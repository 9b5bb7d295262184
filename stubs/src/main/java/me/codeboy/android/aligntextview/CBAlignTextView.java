// Stand-in for the align-text-view library (its constructor reads its own R$styleable): a TextView with justified lines.
package me.codeboy.android.aligntextview;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class CBAlignTextView extends TextView {
    public CBAlignTextView(Context context) { this(context, null); }

    public CBAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= 26) setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}
