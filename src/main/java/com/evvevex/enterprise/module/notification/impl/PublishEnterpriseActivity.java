/*
 * Screen for writing a news notice, with title and content fields, a back button and a confirm
 * button. When started with a NewBean serialized under NEW_BEAN, it edits that item: it pre-fills
 * both fields and switches the labels; otherwise it creates a new item. Confirming trims and
 * checks both fields, shows a progress dialog, then sends an update or a create through
 * NewsPublisher. On success it sets RESULT_OK with a "publish" flag and finishes. On error it only
 * dismisses the dialog and shows a toast, so the user can try again.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.SoftInputUtils;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.NewBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

/**
 * 发布公告页面
 */
public class PublishEnterpriseActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.ed_title)
    EditText edTitle;
    @Bind(R.id.ed_content)
    EditText edContent;

    /**
     * Intent extra key for the NewBean to edit; when the extra is absent the screen runs in create
     * mode.
     */
    public static final String NEW_BEAN = "newBean";

    /**
     * Non-null only in edit mode; it decides both the labels in onCreate and whether publish calls
     * updateNews or createNews.
     */
    private NewBean editingBean;
    private NewsPublisher publisher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_enterprise_new);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated; the bound fields are null before this call.
        ButterKnife.bind(this);

        editingBean = (NewBean) getIntent().getSerializableExtra(NEW_BEAN);
        publisher = new NewsPublisher(this);
        if (editingBean != null) {
            edTitle.setText(editingBean.getSubject());
            edContent.setText(editingBean.getMessages());
            title.setText(R.string.edit_new);
            confirm.setText(R.string.confirm);
        } else {
            title.setText(R.string.publish_new);
            confirm.setText(R.string.publish);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields; a publish callback that arrives afterwards does not touch
        // them, only the dialog, toast and result.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_back, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.confirm:
                publish();
                break;
            default:
                break;
        }
    }

    private void publish() {
        // Both values are trimmed, so input of only spaces counts as empty and is rejected with a
        // toast before any request; the title is checked first.
        String subject = edTitle.getText().toString().trim();
        String message = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            ToastUtils.showToast(R.string.input_new_title);
        } else if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(R.string.input_new_content);
        } else {
            DialogHelper.showMessageDialog(this, getString(R.string.publishing));
			SoftInputUtils.hideSoftInput(edContent, this);
            if (editingBean != null) {
                publisher.updateNews(
                    editingBean.getId(),
                    subject,
                    message,
                    new ResponseDispatcher(new ResponseCallback() {
                        @Override
                        public void onResult(int reqID, JSONObject json) {
                            DialogHelper.dismissLoading();
                            ToastUtils.showToast(R.string.edit_new_success);

                            // The result must be set before finish() so the calling screen
                            // receives RESULT_OK with publish=true.
                            finishWithPublishResult();
                            finish();
                        }

                        @Override
                        public void onError(int error) {
                            DialogHelper.dismissLoading();
                            ToastUtils.showToast(R.string.edit_new_fail);
                        }
                    })
                );
            } else {
                publisher.createNews(subject, message, new ResponseDispatcher(new ResponseCallback() {
                    @Override
                    public void onResult(int reqID, JSONObject json) {
                        DialogHelper.dismissLoading();
                        ToastUtils.showToast(R.string.publish_new_success);

                        finishWithPublishResult();
                        finish();
                    }

                    @Override
                    public void onError(int error) {
                        DialogHelper.dismissLoading();
                        ToastUtils.showToast(R.string.publish_new_fail);
                    }
                }));
            }
        }
    }

    /**
     * Only sets the result; each caller follows it with finish().
     */
    private void finishWithPublishResult() {
        Intent intent = new Intent();
        intent.putExtra("publish", true);
        setResult(RESULT_OK, intent);
    }
}
