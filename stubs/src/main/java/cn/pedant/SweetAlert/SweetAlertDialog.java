// Stand-in for the SweetAlert dialog library (its classes read their own R): a plain Dialog.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;

public class SweetAlertDialog extends Dialog {
    public SweetAlertDialog(Context context) { super(context); }
}
