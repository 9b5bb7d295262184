/*
 * Screen that asks for a conference room name inside a folder, then either creates the room at
 * once or hands off to share-member setup. The radio group sets selectedMode and the next button's
 * label. The next button validates the name with checkInput and then branches on the mode. Mode 1
 * posts a create request, and its success opens ShortNumActivity with the returned password. Mode
 * 2 opens SetShareMemberAndAuthActivity with the planned room path. Both follow-up screens start
 * for a result, and an OK result from either closes this screen with OK too.
 */
package com.evvevex.enterprise.module.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.module.home.impl.CloudFileApi;
import com.evvevex.enterprise.module.shareAuthMgr.impl.SetShareMemberAndAuthActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;

import org.json.JSONObject;

public class CreateConferenceRoomActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.edit_name)
    EditText editName;
    @Bind(R.id.radioButton1)
    RadioButton radioButton1;
    @Bind(R.id.radioButton2)
    RadioButton radioButton2;
    @Bind(R.id.btn_next)
    Button btnNext;
    private Context context;
    /**
     * Parent folder from the path extra; the room path is this value, a slash and the trimmed
     * name.
     */
    private String folderPath;
    private CloudFileApi roomApi;
    // 1: create the room directly, 2: set share members first
    private int selectedMode = 1;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        ButterKnife.bind(this);
        context = this;
        folderPath = getIntent().getStringExtra("path");
        roomApi = new CloudFileApi();
        btnNext.setText(R.string.confirm);
        // The mode and the button label are set together, here and in the listener, so the label
        // always matches what the next button will do.
        selectedMode = 1;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId==R.id.radioButton1) {
                    btnNext.setText(R.string.confirm);
                    selectedMode = 1;
                }else if(checkedId ==R.id.radioButton2){
                    btnNext.setText(R.string.next);
                    selectedMode = 2;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Either child returning OK ends this screen with OK, and
        // ShortNumActivity sets OK on each of its back paths.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }


    @OnClick(R.id.btn_next)
    public void onClick() {
        // Mode 1 validates inside createRoom and mode 2 validates below, so a bad name is rejected
        // before anything is sent or opened.
        if (selectedMode == 1) {
            createRoom();
        }else{
            if(checkInput()) {
                CloudFileBean cloudFileBean = new CloudFileBean();
                // For example folderPath /docs and name Weekly give /docs/Weekly; only the server
                // path is set on the bean.
                cloudFileBean.setServerPath(folderPath + "/" + editName.getText().toString().trim());
                Intent intent = new Intent(context, SetShareMemberAndAuthActivity.class);
                intent.putExtra(SetShareMemberAndAuthActivity.SHARE_FOLDER, cloudFileBean);
                intent.putExtra(SetShareMemberAndAuthActivity.SETTING_TYPE, 1);
                intent.putExtra(SetShareMemberAndAuthActivity.ALLOW_CANCEL, false);
                startActivityForResult(intent, 1020);
            }
        }
    }

    /**
     * Accepts a trimmed name that is non-empty, contains no slash and does not start with a dot,
     * and toasts for the first rule broken. For example "  Team " passes as Team, "a/b" fails on
     * the slash and ".team" fails on the leading dot. "a.b" passes because only a dot at index 0
     * is rejected.
     */
    private boolean checkInput(){
        boolean ret = false;
        String name = editName.getText().toString().trim();
        int index = name.indexOf(".");
        if(TextUtils.isEmpty(name)){
            ToastUtil.show(this,R.string.input_not_empty,2000);
        }else if(name.indexOf("/") >= 0){
            ToastUtil.show(this,R.string.folder_name_error,2000);
        }else if(index == 0){
            ToastUtil.show(this,R.string.file_name_error,2000);
        }else{
            ret = true;
        }

        return ret;
    }

    private void createRoom(){
        if (checkInput()){
            // Final so the response callback passes the same name to ShortNumActivity even if the
            // field is edited while the request runs.
            final String name = editName.getText().toString().trim();
            DialogHelper.showLoading(context,"",0L);
            JSONObject param = new JSONObject();
            try{
                param.put("path",folderPath + "/" + name);
                param.put("type","1");
            }catch(Exception e){
                e.printStackTrace();
            }
            Logger.log(param);
            roomApi.createConferenceRoom(this, param, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject jsonObject) {
                    DialogHelper.dismissLoading();
                    Logger.log(jsonObject);
                    // Only code 0 moves on; any other code just closes the loading indicator.
                    if (code == 0) {
                        // ShortNumActivity shows this pwd character by character, and type 1 there
                        // enables sharing of the name and pwd.
                        String pwd = JsonBeanConverter.getStringByKey(jsonObject, "pwd");
                        Intent intent = new Intent(context, ShortNumActivity.class);
                        intent.putExtra("pwd", pwd);
                        intent.putExtra("type", 1);
                        intent.putExtra("name", name);
                        startActivityForResult(intent, 1020);
                    }
                }

                @Override
                public void onError(int code) {
                    DialogHelper.dismissLoading();
                    Logger.log(code);
                    ToastUtil.show(context,ErrorMessages.getErrorMessage(context,code),2000);
                }
            }));
        }
    }
}
