/*
 * A small action dialog offering rename and remove for one group. The caller records which item it
 * concerns through showAt. A tap reports that position to the GroupActionListener passed to the
 * constructor, then hides the dialog so it can be reused.
 */
package com.evvevex.enterprise.module.mgrPlatform.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;

public class DialogEditGroup extends Dialog {

    @Bind(R.id.rename)
    TextView rename;
    @Bind(R.id.remove)
    TextView remove;

    private Context context;
    private GroupActionListener listener;
    /**
     * Set by showAt before showing. It is 0 if show() is called directly without showAt.
     */
    private int position;

    public DialogEditGroup(Context context, GroupActionListener listener) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_group);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rename, R.id.remove})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rename:
                // With a null listener, taps do nothing and the dialog stays open. hide runs only
                // after the listener call returns.
                if (listener != null) {
                    listener.onClickRename(position);
                    hide();
                }
                break;
            case R.id.remove:
                if (listener != null) {
                    listener.onClickRemove(position);
                    hide();
                }
                break;
        }
    }

    /**
     * Stores the position before show(), so a tap reports the item from this call.
     */
    public void showAt(int position) {
        this.position = position;
        show();
    }


    /**
     * Implemented by the dialog's owner. Both methods receive the position from the latest showAt.
     */
    public interface GroupActionListener {
        void onClickRename(int position);

        void onClickRemove(int position);
    }
}
