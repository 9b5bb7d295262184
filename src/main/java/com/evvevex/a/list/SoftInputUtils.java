/*
 * Shows or hides the on-screen keyboard for an EditText through the InputMethodManager system
 * service.
 */
package com.evvevex.a.list;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftInputUtils {

    public static void showSoftInput(EditText src, Context ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(src, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    /**
     * A null field does nothing; otherwise the hide targets the window the field is attached to.
     */
    public static void hideSoftInput(EditText src, Context ctx) {
        if (src != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(src.getWindowToken(), 0);
        }
    }

}
