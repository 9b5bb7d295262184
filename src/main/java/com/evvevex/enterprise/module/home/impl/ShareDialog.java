/*
 * Offers two actions on a shared file: stop sharing it through the HomeFilePresenter callback, or
 * open the screen that sets share members and permissions. showDialog stores the file and then
 * shows the dialog. Both click handlers read that stored file, so the dialog has to be opened
 * through showDialog rather than plain show. Each action dismisses the dialog afterwards.
 */
package com.evvevex.enterprise.module.home.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.util.DialogHelper;

public class ShareDialog extends Dialog {

    private boolean shareStarted = false;
    private Context context;
    private HomeFilePresenter callback;
    @Bind(R.id.cancel_share)
    TextView cancelShare;
    @Bind(R.id.share_manager)
    TextView shareManager;
    private CloudFileBean shareFile;

    public ShareDialog(Context context, HomeFilePresenter callback) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.callback = callback;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_share);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.cancel_share)
    void onClickCancel() {
        DialogHelper.showMessageDialog(context, "");
        // Takes the server path of the file passed to showDialog; shareFile is null until then.
        callback.removeStaffShare(shareFile.getServerPath());
        dismiss();
    }

    @OnClick(R.id.share_manager)
    void onClickManager() {
        // The activity is started from the host, so context must be a BaseActivity; its result
        // arrives in that activity's onActivityResult, not here.
        Intent i = new Intent(context, SetShareMemberAndAuthActivity.class);
        i.putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, shareFile);
        i.putExtra(SetShareMemberAndAuthActivity.IS_SHARE, true);
        ((BaseActivity)context).startActivityForResult(i, 1007);
        dismiss();
    }

    public void showDialog(CloudFileBean shareFile) {
        this.shareFile = shareFile;
        show();
    }


}
