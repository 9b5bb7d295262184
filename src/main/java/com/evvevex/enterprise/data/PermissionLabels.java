/*
 * Turns a one-letter permission code into a localized label from app resources.
 */
package com.evvevex.enterprise.data;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.SysApp;

public class PermissionLabels {
    public static String getPermissionLabel(String code) {
        String label ;
        switch (code) {
            case "a":
                label = SysApp.getAppContext().getString(R.string.enable_edit);
                break;
            case "w":
                label = SysApp.getAppContext().getString(R.string.enable_upload);
                break;
            case "r":
                label = SysApp.getAppContext().getString(R.string.enable_view);
                break;
            case "f":
                label = SysApp.getAppContext().getString(R.string.unable_view);
                break;
            // Any other code, such as upper-case "A", gets the not_setting label rather than an
            // error, since string switch cases are case-sensitive.
            default:
                label = SysApp.getAppContext().getString(R.string.not_setting);
                break;
        }
        return label;
    }
}
