/*
 * Implements the splash screen. It fades in the logo, asks FastLoginHelper for the device id, and
 * schedules navigateTask to open LoginActivity after 2000 ms. Each callback reschedules the same
 * task on the shared handler, so at most one navigation is pending. A failure shortens the wait to
 * whatever remains of the first 2000 ms, a device id restarts a full 2000 ms wait, and a fast
 * login cancels the task and opens HomeActivity.
 */
package com.evvevex.enterprise.module.login.impl;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvevex.enterprise.R;
import com.evvevex.enterprise.data.LoginManager;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.module.home.impl.HomeActivity;
import com.evvevex.enterprise.module.login.callback.DeviceIdCallback;

import org.json.JSONObject;

public class LogoViewActivity extends BaseActivity implements DeviceIdCallback {

    @Bind(R.id.logo) ImageView logo;
    @Bind(R.id.name) ImageView name;
    @Bind(R.id.slogan) ImageView slogan;
    @Bind(R.id.logo_layout) LinearLayout logoLayout;

    private FastLoginHelper presenter;
    private String deviceId;
    private Handler handler;
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        presenter = new FastLoginHelper(this, this);
        fadeInLogo();
        handler = new Handler();
        handler.postDelayed(navigateTask, 2000);
        // startTime is the reference point for the remaining-wait calculation in getDeviceIdFail.
        startTime = System.currentTimeMillis();
        presenter.fetchDeviceId();
    }

    Runnable navigateTask = new Runnable() {
        @Override
        public void run() {
            navigateToLogin();
            presenter.cancel();
        }
    };


    private void fadeInLogo() {
        // The logo layout becomes visible after 100 ms and fades in from alpha 0 to 1 over 600 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                logoLayout.setVisibility(View.VISIBLE);
                ObjectAnimator oa = ObjectAnimator.ofFloat(logoLayout, "alpha", 0.0f, 1.0f);
                oa.setDuration(600);
                oa.start();
            }
        }, 100);
    }

    @Override
    public void getDeviceIdFail(int error) {
        presenter.cancel();
        long now = System.currentTimeMillis();
        // Example: a failure at 500 ms gives 2000 - 500 = 1500, so login still opens about 2000 ms
        // after start. A failure at 2500 ms gives -500, which is clamped to 0.
        long delay = 2000 - (now - startTime);

        if (delay < 0) {
            delay = 0;
        }

        // The pending task is removed before reposting, so navigation never runs twice.
        handler.removeCallbacks(navigateTask);
        handler.postDelayed(navigateTask, delay);
    }

    @Override
    public void fastLoginSuccess(JSONObject data) {
        handler.removeCallbacks(navigateTask);
        // The login data goes to LoginManager before HomeActivity starts.
        LoginManager.getInstance().handleLoginResult(data);
        navigateToHome();
        finish();
    }

    @Override
    public void getDeviceIdSuccess(String deviceId) {
        // Stored so navigateToLogin can pass it on as DEVICE_ID. The wait restarts at a full 2000
        // ms from now, not from startTime.
        this.deviceId = deviceId;

        handler.removeCallbacks(navigateTask);
        handler.postDelayed(navigateTask, 2000);
    }

    @Override
    public void onDestroy() {
        // Removing the task keeps a pending navigation from starting LoginActivity after this
        // activity is gone.
        handler.removeCallbacks(navigateTask);
        super.onDestroy();
    }

    private void navigateToLogin() {
        presenter.cancel();
        Intent intent = new Intent(this, LoginActivity.class);
        // Setting true lets LoginActivity auto-login when its restored account allows it.
        intent.putExtra(LoginActivity.NEED_TRY_COOKIE_LOGIN, true);
        intent.putExtra(LoginActivity.DEVICE_ID, deviceId);
        startActivity(intent);
        finish();
        // Called after startActivity and finish, so it sets the animations for this transition.
        overridePendingTransition(R.anim.stand, R.anim.splash);
    }

    private void navigateToHome() {
        presenter.cancel();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.stand, R.anim.splash);
    }
}
