/*
 * Shows an update prompt with the new version name and its HTML changelog, taken from the
 * AppVersionBean passed in the launching intent. ButterKnife binds the views in onCreate and
 * releases them in onDestroy. The update button opens CheckAppUpdateActivity and closes the
 * prompt. Cancel records the offered version code under ignore_version and closes the prompt.
 */
package com.evvevex.enterprise.module.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.a.list.PreferenceStore;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AppVersionBean;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.setting.impl.CheckAppUpdateActivity;

public class DialogUpdate extends BaseActivity {

    /**
     * Intent extra key under which the launcher must put a parcelable AppVersionBean, because
     * onCreate reads it and dereferences it unconditionally.
     */
    public static final String APP_VERSION = "APP_VERSION";

    @OnClick({R.id.update_app,R.id.cancel})
    public void onClick(View _view){
        switch (_view.getId()){
            case R.id.update_app:
                startActivity(new Intent(DialogUpdate.this,CheckAppUpdateActivity.class));
                finish();
                break;
            case R.id.cancel:
                // Stores the bean's offered version code; checkVersion copies that code into the
                // bean before it resets its own newVersionCode field to -1.
                PreferenceStore.getInstance().put("ignore_version",versionBean.getNewVersionCode());
                finish();
                break;
        }
    }

    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.update_content_webview)
    WebView updateContentWebview;
    @Bind(R.id.update_app)
    TextView updateApp;
    @Bind(R.id.cancel)
    TextView cancel;
    private AppVersionBean versionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreateWithFlag(savedInstanceState, false);
        setContentView(R.layout.activity_update_dialog);
        ButterKnife.bind(this);
        versionBean = getIntent().getParcelableExtra(APP_VERSION);
        textView.setText(getString(R.string.dialog_update_msg)+versionBean.getNewVersionName());
        updateContentWebview.setVisibility(View.VISIBLE);
        // A null base URL renders the changelog string as standalone HTML, decoded as UTF-8.
        updateContentWebview.loadDataWithBaseURL(null,versionBean.getChangelog(),
                "text/html","utf-8",null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
