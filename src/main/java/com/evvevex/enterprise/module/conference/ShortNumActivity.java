/*
 * Screen that shows a room's four-character short number, one character per box, and offers
 * sharing when the type extra is 1. onCreate reads the pwd, type and name extras. Every back path
 * sets RESULT_OK, so the screen that started it can finish in turn.
 */
package com.evvevex.enterprise.module.conference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.share.ShareHelper;

public class ShortNumActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.edit_1)
    TextView edit1;
    @Bind(R.id.edit_2)
    TextView edit2;
    @Bind(R.id.edit_3)
    TextView edit3;
    @Bind(R.id.edit_4)
    TextView edit4;
    @Bind(R.id.des)
    TextView des;
    @Bind(R.id.btn_wechat)
    LinearLayout btnWechat;

    private String pwd;
    /**
     * 1 shows the share button and description short_num_des_2; any other value hides the button
     * and uses short_num_des_1.
     */
    private int shareType = 1;
    private String roomName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_num);
        ButterKnife.bind(this);
        pwd = getIntent().getStringExtra("pwd");
        shareType = getIntent().getIntExtra("type",1);
        roomName = getIntent().getStringExtra("name");
        // The pwd is split only when it has exactly four characters; 4827 fills the boxes with 4,
        // 8, 2 and 7. Any other length leaves the boxes as the layout defines them.
        if(!TextUtils.isEmpty(pwd)&&pwd.length()==4){
            edit1.setText(pwd.substring(0,1));
            edit2.setText(pwd.substring(1,2));
            edit3.setText(pwd.substring(2,3));
            edit4.setText(pwd.substring(3));
        }
        if (shareType == 1){
            btnWechat.setVisibility(View.VISIBLE);
            des.setText(R.string.short_num_des_2);
        }else{
            // INVISIBLE keeps the button's space in the layout, so the rest of the screen does not
            // shift.
            btnWechat.setVisibility(View.INVISIBLE);
            des.setText(R.string.short_num_des_1);
        }

    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.btn_back, R.id.btn_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_wechat:
                if (shareType == 1) {
                    // The share text is the share_wechat_content format filled first with the room
                    // name and then with the pwd.
                    ShareHelper.shareText(this, String.format(getString(R.string.share_wechat_content), roomName, pwd));
                }
                break;
        }
    }
}
