/*
 * Drives a remote playback screen. It reads the media and sharing details from the launching
 * intent, shows the name, and asks the server to start playing through TvControlRequests. The play
 * icon cycles a local play state that is sent as the request type and rolled back if the request
 * errors. The other icons and both back paths send fixed command numbers through
 * sendControlCommand. Results and errors are only passed to e_2.a, and nothing here reads the
 * returned JSON.
 */
package com.evvevex.enterprise.module.hdmiController;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.e_2;
import com.evvevex.a.callback.ResponseCallback;
import com.evvevex.a.callback.ResponseDispatcher;
import com.evvevex.enterprise.R;
import com.evvevex.enterprise.comm.BaseActivity;
import com.evvevex.enterprise.data.AccountManager;

import org.json.JSONObject;

public class TelecontrollerActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ll_title)
    RelativeLayout llTitle;
    @Bind(R.id.tv_video_name)
    TextView tvVideoName;
    @Bind(R.id.player_seekbar)
    SeekBar playerSeekbar;
    @Bind(R.id.current_time)
    TextView currentTime;
    @Bind(R.id.total_time)
    TextView totalTime;
    @Bind(R.id.ic_play)
    ImageView icPlay;
    @Bind(R.id.ic_add)
    ImageView icAdd;
    @Bind(R.id.ic_reduce)
    ImageView icReduce;
    @Bind(R.id.ic_rq)
    ImageView icRq;
    @Bind(R.id.ic_ff)
    ImageView icFf;

    public static String PLAY_EXTRA_URL = "PLAY_EXTRA_URL";
    public static String NAME = "NAME";
    public static String SHARE_USER_ID = "SHARE_USER_ID";
    public static String FILE_TYPE = "FILE_TYPE";
    public static String IS_PUBLIC = "IS_PUBLIC";
    public static String IS_SHARE = "IS_SHARE";


    /**
     * Stays null if the launching intent has no PLAY_EXTRA_URL extra, and is passed on to the play
     * request as is.
     */
    private String playUrl;
    private Context context;
    private String fileName = "";
    private long shareUserId = 0;
    /**
     * Defaults to 1 both here and when the intent lacks FILE_TYPE, and is sent unchanged as
     * file_type.
     */
    private int fileType = 1;
    private boolean isPublic = false;
    private boolean isShare = false;      //是否是别人分享给你的

    // 0: stopped, 1: started, 2: paused, 3: resumed
    private int playState = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telecontroller);
        ButterKnife.bind(this);
        context = this;
        playUrl = getIntent().getStringExtra(PLAY_EXTRA_URL);
        fileName = getIntent().getStringExtra(NAME);
        fileType = getIntent().getIntExtra(FILE_TYPE, 1);
        // Falls back to the signed-in account's own user id when the intent has no SHARE_USER_ID,
        // so an account must be loaded before this screen opens.
        shareUserId = getIntent().getLongExtra(SHARE_USER_ID, AccountManager.getInstance().getAccount().getUserId());
        isPublic = getIntent().getBooleanExtra(IS_PUBLIC, false);
        isShare = getIntent().getBooleanExtra(IS_SHARE, false);

        // fileName is null when the intent lacks NAME, and setText then shows an empty view.
        tvVideoName.setText(fileName);

        // Runs with playState 0, so opening the screen moves the state to 1 and sends the first
        // play request without any tap.
        togglePlay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Also bound through onClick for the same button, so a tap runs this method and then the
     * btn_back case there.
     */
    @OnClick(R.id.btn_back)
    void onClickBack() {
        sendControlCommand(4);
        finish();
    }

    /**
     * super.onBackPressed() asks the activity to finish first; the command is queued afterwards,
     * still tagged with this instance as its context.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendControlCommand(4);
    }

    /**
     * Advances the state before the request so the icon changes at once. 0 becomes 1, then taps
     * alternate 1 to 2, 2 to 3 and 3 to 2. The new value is the request type, and the seek time of
     * 0 is never sent because the type here is never 11.
     */
    private void togglePlay() {
        if (playState == 0) {
            playState = 1;
        } else if (playState == 2) {
            playState = 3;
        } else if (playState == 3 || playState == 1) {
            playState = 2;
        }

        updatePlayIcon();

        // shareUserId is turned into a string by concatenation with an empty string, so 12345
        // becomes "12345".
        TvControlRequests.sendPlayRequest(context, playUrl, playState, isPublic, isShare, ""+shareUserId, fileType, 0, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int statusCode, JSONObject result) {
                e_2.a(result);
            }

            @Override
            public void onError(int errCode) {
                e_2.a(errCode);
                // roll back the state change when the request fails
                if (!TelecontrollerActivity.this.isFinishing()) {
                    // Each case inverts the transition togglePlay made, so a failure after 2
                    // became 3 sets the state back to 2. The enclosing check leaves state and icon
                    // alone once the screen is finishing.
                    if (playState == 2) {
                        playState = 3;
                    } else if (playState == 3) {
                        playState = 2;
                    } else if (playState == 1) {
                        playState = 0;
                    }
                    updatePlayIcon();
                }
            }
        }));

    }


    private void sendControlCommand(int commandType) {
        TvControlRequests.sendCommandRequest(context, commandType, 0, new ResponseDispatcher(new ResponseCallback() {
            @Override
            public void onResult(int statusCode, JSONObject result) {
                e_2.a(result);
            }

            @Override
            public void onError(int errCode) {
                e_2.a(errCode);
            }
        }));
    }


    /**
     * Shows the play drawable only while paused (state 2); states 0, 1 and 3 show the pause
     * drawable.
     */
    private void updatePlayIcon() {
        // Guards callers that arrive after the screen has begun to close.
        if (this.isFinishing()) {
            return;
        }

        if (playState == 2) {
            icPlay.setImageResource(R.drawable.selector_cling_play);
        } else {
            icPlay.setImageResource(R.drawable.selector_cling_pause);
        }

    }



    /**
     * Branches on the view id. Each non-play icon sends its own fixed command number with no local
     * state change, and only the play icon goes through togglePlay.
     */
    @OnClick({R.id.btn_back, R.id.ic_play, R.id.ic_add, R.id.ic_reduce, R.id.ic_rq, R.id.ic_ff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                sendControlCommand(4);
                finish();
                break;
            case R.id.ic_play:
                togglePlay();
                break;
            case R.id.ic_add:
                sendControlCommand(9);
                break;
            case R.id.ic_reduce:
                sendControlCommand(10);
                break;
            case R.id.ic_rq:
                sendControlCommand(8);
                break;
            case R.id.ic_ff:
                sendControlCommand(7);
                break;
        }
    }
}
