/*
 * Shows one news item passed in through the intent and lets accounts with role 0 edit or delete
 * it. onCreate reads the NewBean extra, fills in the subject, time and body, and sets whether the
 * edit and delete buttons are visible. Deleting goes through a confirm dialog to
 * NewsPublisher.removeNews. A finished edit and a successful delete both end the screen with
 * RESULT_OK and an intent holding the news id and an isDelete flag. The caller uses that flag to
 * either drop the item or reload the list.
 */
package com.evvevex.enterprise.module.notification.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.a.list.DateFormatter;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.NewBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;
import com.evvevex.enterprise.util.DialogHelper;
import com.evvevex.enterprise.util.ToastUtils;

import org.json.JSONObject;

public class EnterpriseNewContentActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.subject)
    TextView subject;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.edit)
    ImageView edit;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    private Context context;
    private NewsPublisher newsService;
    private NewBean newBean;
    /**
     * onActivityResult reacts only when this request code comes back with RESULT_OK.
     */
    private final int editRequestCode = 400;
    /**
     * Extra key that the list fragment, this screen and the edit screen share for passing the
     * NewBean.
     */
    public static final String NEW_BEAN = "newBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_content);
        ButterKnife.bind(this);
        context = this;

        newBean = (NewBean) getIntent().getSerializableExtra(NEW_BEAN);
        newsService = new NewsPublisher(this);

        title.setText(R.string.new_content);
        // If the extra is absent, newBean is null and the three text fields keep whatever the
        // layout gives them.
        if (newBean != null) {
            subject.setText(newBean.getSubject());
            time.setText(DateFormatter.format(getResources().getString(R.string.long_time_format), newBean.getCreateTime()));
            content.setText(newBean.getMessages());
        }

        // Role 0 sees edit and delete. Any other role gets INVISIBLE, which hides the icons but
        // keeps their space, so the title bar does not shift.
        if (AccountManager.getInstance().getAccount().getRole() == 0) {
            delete.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.INVISIBLE);
            edit.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.btn_back, R.id.edit, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: //返回
                finish();
                break;
            case R.id.edit:     //编辑
                Intent i = new Intent(EnterpriseNewContentActivity.this, PublishEnterpriseActivity.class);
                i.putExtra(NEW_BEAN, newBean);
                startActivityForResult(i, editRequestCode);
                break;
            case R.id.delete://删除
                confirmDelete();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved edit reports isDelete false, so the list reloads instead of removing the item.
        // Finishing here closes the now outdated detail view.
        if (resultCode == RESULT_OK && requestCode == editRequestCode) {
            setDeleteResult(false);
            finish();
        }
    }

    private void confirmDelete() {
        DialogHelper.showConfirmDialog(context, getString(R.string.confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button sends the request; the other buttons just close the
                // dialog.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // This loading dialog is closed by dismissLoading in both the success
                        // callback and the error callback.
                        DialogHelper.showMessageDialog(EnterpriseNewContentActivity.this.context, "");
                        newsService.removeNews(newBean.getId(), new ResponseDispatcher(new ResponseCallback() {
                            @Override
                            public void onResult(int i, JSONObject jsonObject) {
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.delete_new_success);
                                // The result has to be set before finish so the caller receives
                                // the deleted id. On error the screen stays open and the user can
                                // try again.
                                setDeleteResult(true);
                                finish();
                            }

                            @Override
                            public void onError(int i) {
                                DialogHelper.dismissLoading();
                                ToastUtils.showToast(R.string.delete_new_fail);
                            }
                        }));
                        break;
                }
            }
        });
    }

    /**
     * Packs the news id and the deleted flag into the result. The list fragment reads these as
     * "id" and "isDelete".
     */
    private void setDeleteResult(boolean deleted) {
        Intent intent = new Intent();
        intent.putExtra("id", newBean.getId());
        intent.putExtra("isDelete", deleted);
        setResult(RESULT_OK, intent);
    }
}
