/*
 * Screen that asks UpgradeChecker whether a newer app version exists, shows its changelog, and
 * downloads and installs the package. onCreate registers the callback and starts the check. The
 * callback's methods then switch the views between the checking, up-to-date, update-available,
 * downloading, failed and downloaded states. onClickUpdate is a three-way button driven by
 * downloadStarted and downloadFinished: it starts the download, cancels it, or launches the
 * installer once a download has succeeded.
 */
package com.evvevex.enterprise.module.setting.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.bean.AppVersionBean;
import com.evvevex.enterprise.module.upgrade.UpgradeChecker;

public class CheckAppUpdateActivity extends Activity {


    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.update_content_webview)
    WebView updateContentWebview;
    @Bind(R.id.update_app)
    TextView updateApp;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_right)
    ImageView btnRight;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;

    private UpgradeChecker upgrader;

    /**
     * True from the moment a download is started until it is cancelled or fails; it tells
     * onClickUpdate whether the button means start or cancel.
     */
    private boolean downloadStarted = false;
    /**
     * Set only in onDownloadResult. Once it is true, the update button starts installation instead
     * of downloading again.
     */
    private boolean downloadFinished = false;

    /**
     * Kept so that onDownloadCancelled can show the version message again after the bean is gone.
     */
    private CharSequence newVersionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        ButterKnife.bind(this);
        title.setText(R.string.check_update);
        btnRight.setVisibility(View.INVISIBLE);

        upgrader = UpgradeChecker.getInstance(this);
        // The callback is set before checkVersion so the result of that check is delivered to this
        // screen.
        upgrader.setCallback(callback);

        textView.setText(R.string.checking_update);

        upgrader.checkVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    UpgradeChecker.UpgradeCallback callback = new UpgradeChecker.UpgradeCallback() {

        @Override
        public void onVersionChecked(Boolean result, AppVersionBean bean) {
            // Each callback that touches views returns early once the activity is finishing,
            // because the check or download can report after the user has left.
            if (isFinishing()) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            if (result) {
                newVersionName = bean.getNewVersionName();
                textView.setText(getString(R.string.dialog_update_msg) + bean.getNewVersionName());
                updateApp.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                updateContentWebview.setVisibility(View.VISIBLE);
                // The changelog string is loaded as HTML text in UTF-8 rather than fetched from a
                // URL.
                updateContentWebview.loadDataWithBaseURL(null, bean.getChangelog(), "text/html", "utf-8", null);
            } else {
                textView.setText(R.string.latest_version);
                progress.setVisibility(View.GONE);
                updateApp.setVisibility(View.INVISIBLE);
                updateContentWebview.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onCheckFailed() {
            if (isFinishing()) {
                return;
            }
            textView.setText(R.string.net_bad);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onDownloadResult(Boolean downloadSuccess, CharSequence errorMsg) {
            if (isFinishing()) {
                return;
            }
            downloadFinished = downloadSuccess;
            if (downloadFinished) {
                // Installation starts as soon as the download succeeds. The button label changes
                // so that a later press, routed through onClickUpdate, starts installation again.
                upgrader.startInstallService();
                textView.setText(getText(R.string.dialog_down_success_msg));
                updateApp.setText(R.string.dialog_setup_msg);
            } else {
                // Clearing downloadStarted makes the next press start a fresh download rather than
                // cancel one.
                downloadStarted = false;
                progress.setVisibility(View.GONE);
                textView.setText(getText(R.string.dialog_downfailed_msg));
                updateApp.setText(R.string.dialog_downfailed_btndown);
            }
        }

        @Override
        public void onDownloadProgress(int progressValue) {
            if (isFinishing()) {
                return;
            }
            progress.setProgress(progressValue);
        }

        @Override
        public void onDownloadCancelled() {
            // newVersionName was saved in onVersionChecked, so the version message can be rebuilt
            // here without the bean.
            textView.setText(getString(R.string.dialog_update_msg) + String.valueOf(newVersionName));
            progress.setVisibility(View.GONE);
        }
    };

    @OnClick(R.id.btn_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.update_app)
    void onClickUpdate() {
        // This check comes first: after a finished download, every press relaunches installation,
        // whatever downloadStarted holds.
        if (downloadFinished) {
            upgrader.startInstallService();
            return;
        }
        // Example: the first press sets downloadStarted and shows cancel. The second press clears
        // it, cancels and restores the update label. A third press starts over.
        if (!downloadStarted) {
            downloadStarted = true;
            startDownload();

            updateApp.setText(R.string.cancel);
        } else {
            downloadStarted = false;
            upgrader.cancelDownload();
            updateApp.setText(R.string.dialog_update_btnupdate);
        }
    }

    private void startDownload() {
        progress.setVisibility(View.VISIBLE);
        textView.setText(getText(R.string.dialog_downloading_msg));
        // The bar is reset to a determinate 0 to 100 range, so the values from onDownloadProgress
        // are read against a maximum of 100.
        progress.setIndeterminate(false);
        progress.setMax(100);
        progress.setProgress(0);

        upgrader.downloadApk();
    }
}
