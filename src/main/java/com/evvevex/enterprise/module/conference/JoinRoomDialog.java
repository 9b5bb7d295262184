/*
 * Dialog that collects a four-character room short number across four input boxes and asks the
 * server to join that room. onCreate wires text, focus and key listeners: typing advances focus,
 * delete steps back, and focusedIndex tracks the active box. Confirm joins the boxes and calls
 * ConferenceRoomApi.joinByPwd. On success it parses the response into a CloudFileBean, hands it to
 * the RoomJoinListener and dismisses. All listeners index into editTexts, so the array is filled
 * before they are attached.
 */
package com.evvevex.enterprise.module.conference;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.Logger;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.CloudFileBean;
import com.evvevex.enterprise.data.JsonBeanConverter;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ErrorMessages;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

public class JoinRoomDialog extends Dialog {
    @Bind(R.id.edit_1)
    EditText edit1;
    @Bind(R.id.edit_2)
    EditText edit2;
    @Bind(R.id.edit_3)
    EditText edit3;
    @Bind(R.id.edit_4)
    EditText edit4;
    @Bind(R.id.edit_5)
    EditText edit5;
    @Bind(R.id.cancle)
    TextView cancle;
    @Bind(R.id.confirm)
    TextView confirm;
    /**
     * Index into editTexts of the box that last gained focus; the delete handler acts only when
     * its own box matches it.
     */
    private int focusedIndex = 0;
    private Context context;
    private EditText[] editTexts;
    private ConferenceRoomApi roomService;
    /**
     * Receives the joined room, and only on a code 0 response.
     */
    private RoomJoinListener listener;

    public JoinRoomDialog(Context context, RoomJoinListener listener) {
        super(context, R.style.common_dialog_style);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_room);
        ButterKnife.bind(this);
        // the short number is made of the first four boxes
        editTexts = new EditText[4];
        editTexts[0] = edit1;
        editTexts[1] = edit2;
        editTexts[2] = edit3;
        editTexts[3] = edit4;
        roomService = new ConferenceRoomApi();
        SoftInputUtils.showSoftInput(edit1,context);

        for(int i=0;i<editTexts.length;i++){
            // Copied into a final local so each anonymous listener remembers its own box.
            final int position = i;
            editTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // count is the number of inserted characters. Any insertion moves focus to the
                    // next box; the last box (position 3) keeps focus.
                    if (count>=1&&position<3){
                        // requestFocus fires the focus listener below, which moves focusedIndex to
                        // position+1.
                        editTexts[position+1].requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            editTexts[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus){
                        focusedIndex = position;
                    }
                }
            });
        }

        // delete key clears the focused box, or moves back to the previous one when it is empty
        for(int i=3;i>=0;i--){
            final int position = i;
            editTexts[i].setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    // Every delete key-down is consumed by returning true, so all clearing happens
                    // in this handler. Example: focus on index 2 holding "7" — delete empties it.
                    // Pressing delete again on the empty box moves focus to index 1 and clears
                    // that box too. Index 0 is simply cleared in both cases.
                    if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                        if (focusedIndex == position){
                            if(TextUtils.isEmpty(editTexts[position].getText().toString())){
                                if(position>0) {
                                    editTexts[position - 1].requestFocus();
                                    // setText("") inserts zero characters, so the text watcher's
                                    // count check fails and focus is not pushed forward again.
                                    editTexts[position - 1].setText("");
                                }else{
                                    editTexts[0].setText("");
                                }
                            }else{
                                if(position>0) {
                                    editTexts[position].setText("");
                                }else{
                                    editTexts[0].setText("");
                                }
                            }
                        }
                        return true;
                    }else{
                        return false;
                    }
                }
            });

        }
    }

    @OnClick({R.id.confirm, R.id.cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                submitCode();
                break;
            case R.id.cancle:
                dismiss();
                SoftInputUtils.hideSoftInput(edit1,context);
                break;
        }
    }

    private void submitCode(){
        // isCodeComplete shows its own toast, so a false result needs nothing more here.
        if(isCodeComplete()){
            String code = "";
            // Appends the boxes in order: boxes holding 3, 0, 9 and 1 give the code 3091.
            for(int i =0;i<editTexts.length;i++){
                code+=editTexts[i].getText().toString();
            }
            DialogHelper.showMessageDialog(context,"");
            roomService.joinByPwd(context, code, new ResponseDispatcher(new ResponseCallback() {
                @Override
                public void onResult(int code, JSONObject jsonObject) {
                    DialogHelper.dismissLoading();
                    // Only code 0 parses the room and notifies the listener; other codes close the
                    // dialog and show the mapped error.
                    if(code==0){
                        SoftInputUtils.hideSoftInput(edit1,context);
                        CloudFileBean bean = JsonBeanConverter.parseFileDetail(jsonObject);
                        listener.onRoomJoined(bean);
                        dismiss();
                    }else{
                        dismiss();
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
                    }
                }

                @Override
                public void onError(int code) {
                    // Unlike a non-zero result, an error leaves the dialog open with the entered
                    // code, so the user can retry.
                    Logger.logError(""+code);
                    // Code 2011 gets the not_fount_room text; every other code uses the shared
                    // error mapping.
                    if (code == 2011) {
                        ToastUtils.showToast(R.string.not_fount_room);
                    }else {
                        ToastUtils.showToast(ErrorMessages.getErrorMessage(context, code));
                    }
                    DialogHelper.dismissLoading();
                }
            }));
        }
    }

    /**
     * Returns false at the first box whose trimmed text is empty, after one toast. It returns true
     * only when all four boxes hold something other than whitespace.
     */
    private boolean isCodeComplete(){
        boolean complete = false;
        for(int i =0;i<editTexts.length;i++){
            if(editTexts[i].getText().toString().trim().isEmpty()){
                ToastUtils.showToast(R.string.input_short_num);
                return complete;
            }
        }
        complete = true;
        return complete;
    }
}
