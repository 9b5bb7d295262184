package com.evvevex.a.list;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast and returns it. Durations are in milliseconds: more than 2000 ms gives the long
 * toast (about 3.5 s), anything else the short one (about 2 s).
 */
public class ToastUtil {

    public static Toast show(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static Toast show(Context context, int resId, int duration) {
        return show(context, context.getString(resId), duration);
    }

    public static Toast show(Context context, int resId) {
        return show(context, resId, 2000);
    }
}
