/*
 * Two-button dialog whose buttons are relabelled as view and edit actions each time it is shown.
 * onCreate inflates the layout and binds the fields; each click notifies the optional
 * ActionListener and then dismisses the dialog.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;

public class ViewOrEditDialog extends Dialog {

    @Bind(R.id.cancel_share)
    TextView cancelShare;
    @Bind(R.id.share_manager)
    TextView shareManager;

    private ActionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_share);
        // Must follow setContentView so that the views it looks up already exist.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cancel_share)
    void onCancelShare(){
        // A null listener is allowed; the dialog still closes.
        if(listener != null){
            listener.onCancelShare();
        }
        dismiss();
    }

    @OnClick(R.id.share_manager)
    void onShareManager(){
        if(listener != null){
            listener.onShareManager();
        }
        dismiss();
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on first display, so the bound fields are only non-null after
        // this call returns.
        super.show();
        cancelShare.setText(R.string.view_file);
        shareManager.setText(R.string.edit_file);
    }

    public ViewOrEditDialog(Context context, ActionListener listener) {
        super(context, R.style.common_dialog_style);
        this.listener = listener;
    }

    public interface ActionListener{
        public void onCancelShare();
        public void onShareManager();
    }


}
