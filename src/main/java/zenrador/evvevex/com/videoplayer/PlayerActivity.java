/*
 * Full-screen media player screen that plays a URL passed in the launching intent through a
 * VLC-backed video view and drives its overlay controls. Player listener callbacks post numbered
 * messages to a single handler, which updates the seek bar, time labels and buffering text, runs a
 * self-repeating progress tick every 500 ms, and handles end-of-media and errors. Taps toggle the
 * overlay, which hides itself on a 5-second timer unless the screen is in audio mode. A lock mode
 * hides everything but the lock button. A push button, shown only when the HDMI extra is set,
 * calls a listener registered statically from outside.
 */
package zenrador.evvevex.com.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvevex.a.list.ToastUtil;
import com.evvevex.enterprise.R;

import homecloud.evvevex.com.dialoglib.ConfirmDialog.ConfirmDialogBuilder;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.vlc.VlcVideoView;
import org.videolan.vlc.listener.MediaListenerEvent;
import org.videolan.vlc.util.VLCInstance;

/**
 * Acts as its own click, seek-bar and player-event listener, so every UI and player callback lands
 * in this one class and shares the state fields below.
 */
public class PlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaListenerEvent {

    private String logTag = "palyer_my";

    public static final String VIDEO_NAME = "video_name";

    public static final String PLAY_EXTRA_URL = "url";
    public static final String IS_AUDIO = "isAudio";

    public static final String ENABLE_HDMI = "ENABLE_HDMI";

    /**
     * Audio mode keeps the title bar and buttons permanently shown and disables the lock behaviour
     * in setControlsVisible.
     */
    private boolean audioOnly = false;

    private VlcVideoView videoView;
    /**
     * Media length in milliseconds, read in MSG_DURATION_READY; 0 until then, which makes the
     * progress tick use a seek bar range of 0.
     */
    private int duration = 0;

    private View leftView, rightView;


    private ImageView playButton;
    private TextView currentTimeText;
    private TextView lengthText;
    private SeekBar seekBar;

    private TextView loadProgressText;

    private TextView titleText;
    private TextView backButton;
    private ImageView lockButton;
    private ImageView replayButton;
    private ImageView sizeButton;
    private ImageView audioBackground;
    private ImageView pushButton;

    private LinearLayout mediaButtonsTips;

    private RelativeLayout titleLayout;

    /**
     * Seek bar range: whole seconds of the media when it is shorter than 10,000,000 ms, otherwise
     * it stays at 100 steps.
     */
    private int maxProgress = 100;

    /**
     * Halved wherever it is used, so the overlay and lock button hide after 5 seconds.
     */
    private final int hideDelayMs = 10000;

    private String lastPath = "";
    private String lastTitle = "";

    /**
     * Updated only in onConfigurationChanged; until then it holds 0, so the first size-button tap
     * always requests landscape.
     */
    private int screenOrientation;
    private boolean locked = false;
    /**
     * Tracks whether the overlay is showing, so a tap can toggle it and the hide timer can skip an
     * overlay that is already hidden.
     */
    private boolean controlsVisible = true;
    private boolean prepared = false;

    private boolean hdmiEnabled = false;

    private String mediaUrl = "";

    private long lastTapTime = 0;
    private long lastSeekTime = 0;

    /**
     * Message codes handled by messageHandler; player events are turned into these so that all
     * view updates run in handleMessage.
     */
    private final int MSG_DURATION_READY = 1;
    private final int MSG_ERROR = 2;
    private final int MSG_STOP = 3;
    private final int MSG_BUFFERING = 4;
    private final int MSG_PROGRESS = 5;
    private final int MSG_ENDED = 6;

    private final int MSG_HIDE_CONTROLS = 11;
    private final int MSG_HIDE_LOCK = 12;
    private final int MSG_HIDE_PANEL = 13;
    private final int MSG_HIDE_LOADING = 14;


    private String loadingText = "";

    /**
     * Set by the progress tick once the position is within 500 ms of the end; MSG_ENDED clears it
     * and rewinds.
     */
    private boolean ended = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen has to be requested before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);


        String title = getIntent().getStringExtra(VIDEO_NAME);
        mediaUrl = getIntent().getStringExtra(PLAY_EXTRA_URL);

        audioOnly = getIntent().getBooleanExtra(IS_AUDIO, false);

        videoView = (VlcVideoView) findViewById(R.id.player);

        hdmiEnabled = getIntent().getBooleanExtra(ENABLE_HDMI, false);

        initViews();
        // Registering before startPlayback ensures the first buffering and play events reach this
        // activity.
        videoView.setMediaListenerEvent(this);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (audioOnly) {
            audioBackground.setVisibility(View.VISIBLE);
        } else {

            audioBackground.setVisibility(View.GONE);
        }

        // Consumes every touch on the video surface and forwards it to onTouchEvent, so tapping
        // the picture toggles the overlay.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouchEvent(event);
                return true;
            }
        });

        // Showing the overlay at start also arms the 5-second auto-hide timer in video mode.
        setControlsVisible(true);

        // On a CPU that fails the VLC check nothing is prepared or started, and only a toast is
        // shown.
        if (isCpuSupported()) {
            startPlayback(mediaUrl);
        } else {
            ToastUtil.show(this, R.string.not_support_cpu);
        }

    }

    /**
     * Static, so a listener set through setListener applies to every instance of this screen until
     * it is replaced.
     */
    private static PushListener pushListener;

    public static void setListener(PushListener listener) {
        pushListener = listener;
    }

    public interface PushListener {
        void onPush();
    }

    /**
     * Wraps VLCInstance.testCompatibleCPU and logs the outcome.
     */
    private boolean isCpuSupported() {
        boolean isSupport = true;
        if (VLCInstance.testCompatibleCPU(this)) {
            isSupport = true;
            Log.i(logTag, "support   cpu");
        } else {
            isSupport = false;
            Log.i(logTag, "not support  cpu");
        }
        return isSupport;
    }

    private void initViews() {

        replayButton = (ImageView) findViewById(R.id.btn_replay);
        playButton = (ImageView) findViewById(R.id.player_overlay_play);

        seekBar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        currentTimeText = (TextView) findViewById(R.id.player_overlay_time);
        lengthText = (TextView) findViewById(R.id.player_overlay_length);
        loadProgressText = (TextView) findViewById(R.id.load_progress);
        titleText = (TextView) findViewById(R.id.file_title);
        backButton = (TextView) findViewById(R.id.btn_back);
        lockButton = (ImageView) findViewById(R.id.lock_overlay_button);
        sizeButton = (ImageView) findViewById(R.id.player_overlay_size);
        audioBackground = (ImageView) findViewById(R.id.audio_bg);
        mediaButtonsTips = (LinearLayout) findViewById(R.id.media_buttons_tips);
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);

        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);

        pushButton=(ImageView) findViewById(R.id.btn_push);

        backButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);

        sizeButton.setOnClickListener(this);
        seekBar.setMax(maxProgress);
        seekBar.setOnSeekBarChangeListener(this);
        playButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space in the layout when HDMI is off.
        if (hdmiEnabled) {
            pushButton.setVisibility(View.VISIBLE);
        } else {
            pushButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Remembers the orientation for the size button, and shows the side spacer views only in
        // landscape.
        screenOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // taps closer than 300 ms to the previous one are ignored
                if (System.currentTimeMillis() - lastTapTime < 300) {
                } else {
                    lastTapTime = System.currentTimeMillis();
                    setControlsVisible(!controlsVisible);
                }

                break;

            default:

                break;
        }

        // Returns false even after handling a tap.
        return false;
    }

    /**
     * Looping is turned on inside prepareMedia before startPlay, so reaching the end restarts
     * playback and fires eventPlay again.
     */
    private void startPlayback(String mediaUrl) {
        prepareMedia(mediaUrl);
        videoView.startPlay();
    }

    private void prepareMedia(String url) {

        // Uses the shared LibVLC instance from VLCInstance rather than creating one per screen.
        final LibVLC libVLC = VLCInstance.get(this);

        final Media media = new Media(libVLC, Uri.parse(url));
        // Turns on hardware decoding without forcing it.
        media.setHWDecoderEnabled(true, false);


        MediaPlayer mediaPlay = new MediaPlayer(media);
        videoView.setMedia(mediaPlay);
        videoView.setLoop(true);

    }


    /**
     * Only user drags seek, so the progress tick's own setProgress calls do not cause seeks. For
     * short media each step is one second, e.g. progress 60 seeks to 60000 ms. For longer media
     * the target is duration scaled by progress/maxProgress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (videoView.isPrepare() && fromUser) {
            if (duration < 10000000) {
                videoView.seekTo(progress * 1000);
            } else {
                videoView.seekTo((long) Math.ceil(duration * progress / maxProgress));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Wraps the buffering percentage in a message, so the loading label is updated by the handler.
     */
    @Override
    public void eventBuffing(int id, float percent) {

        Message msg = new Message();
        msg.what = MSG_BUFFERING;
        msg.obj = percent;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void eventStop(boolean stop) {
        Log.i(logTag, "eventStop:" + stop);
        Message msg = new Message();
        msg.what = MSG_STOP;
        msg.obj = stop;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void eventError(int id, boolean error) {
        messageHandler.sendEmptyMessage(MSG_ERROR);
        Log.i(logTag, "eventError:" + error);
    }

    @Override
    public void eventPlay(boolean play) {
        Log.i(logTag, "eventPlay:" + play);
        messageHandler.sendEmptyMessage(MSG_PROGRESS);
        if (play) {
            if (ended) {
                messageHandler.sendEmptyMessage(MSG_ENDED);
            } else {
                messageHandler.sendEmptyMessage(MSG_DURATION_READY);
            }

        }
    }

    @Override
    public void eventPlayInit(boolean play) {
        Log.i(logTag, "eventPlayInit:" + play);
        currentTimeText.setText(TimeFormatter.formatTime(0));
        seekBar.setProgress(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.player_overlay_play) {
            // After the end has been reached the play button restarts playback instead of toggling
            // pause, and the icon is switched later by the handler.
            if (ended) {
                videoView.startPlay();
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.onplay_bt_play);
                } else {
                    videoView.start();
                    playButton.setImageResource(R.drawable.onplay_bt_pause);
                }
            }
        } else if (v.getId() == R.id.player_overlay_size) {
            // Requests the opposite of the last reported orientation; the layout change then comes
            // back through onConfigurationChanged.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == R.id.btn_back) {
            showExitDialog();
        } else if (v.getId() == R.id.lock_overlay_button) {
            if (locked) {
                locked = false;
                lockButton.setImageResource(R.drawable.ic_locked_circle);
                lockButton.setImageResource(R.drawable.ic_lock_circle);
                setControlsVisible(true);
            } else {
                // Locking hides the overlay first; setControlsVisible then leaves only the lock
                // button reachable on later taps.
                locked = true;
                setControlsVisible(false);
                lockButton.setImageResource(R.drawable.ic_locked_circle);
            }
        } else if (v.getId() == R.id.btn_replay) {

            // Resumes playback and clears the time label and seek bar locally; the next progress
            // tick corrects them from the player position.
            videoView.start();

            replayButton.setVisibility(View.INVISIBLE);
            currentTimeText.setText(TimeFormatter.formatTime(0));
            seekBar.setProgress(0);
        } else if (v.getId() == R.id.btn_push) {
            // The push button has no effect without a registered listener; with one, playback is
            // paused after the listener runs so the media does not keep playing locally.
            if (pushListener != null) {
                pushListener.onPush();
                if (videoView.isPlaying()){
                    videoView.pause();
                    playButton.setImageResource(R.drawable.onplay_bt_play);
                }
            }
        }
    }

    /**
     * Three cases. Locked video: the bars are always hidden, and a show request reveals only the
     * lock button for 5 seconds. Show: the bars appear, and in video mode the lock button appears
     * and an auto-hide timer starts. Hide: applies to video mode only, so in audio mode the
     * overlay never hides. Removing a pending timer before posting it again keeps one countdown,
     * which restarts on each tap.
     */
    private void setControlsVisible(boolean show) {
        if (locked && !audioOnly) {
            mediaButtonsTips.setVisibility(View.INVISIBLE);
            titleLayout.setVisibility(View.INVISIBLE);
            controlsVisible = false;
            if (show) {
                lockButton.setVisibility(View.VISIBLE);
                controlsVisible = true;
            }
            messageHandler.removeMessages(MSG_HIDE_LOCK);
            messageHandler.sendEmptyMessageDelayed(MSG_HIDE_LOCK, hideDelayMs/2);
        } else if (show) {
            mediaButtonsTips.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            if (!audioOnly) {
                messageHandler.removeMessages(MSG_HIDE_CONTROLS);
                messageHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, hideDelayMs / 2);
                lockButton.setVisibility(View.VISIBLE);
            } else {
                lockButton.setVisibility(View.INVISIBLE);
            }

            controlsVisible = true;
        } else if (!audioOnly) {
            mediaButtonsTips.setVisibility(View.INVISIBLE);
            titleLayout.setVisibility(View.INVISIBLE);
            lockButton.setVisibility(View.INVISIBLE);
            controlsVisible = false;
        }
    }

    ConfirmDialogBuilder dialog;
    AlertDialog alertDialog;

    /**
     * Asks for confirmation before leaving; cancel only dismisses the dialog.
     */
    private void showExitDialog() {
        new ConfirmDialogBuilder(this).setMessage(R.string.isExit).setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }


    private void showErrorDialog() {
        // Skips a new error dialog while one is already showing, since errors may arrive more than
        // once.
        if (alertDialog == null || !alertDialog.isShowing()) {
            dialog = new ConfirmDialogBuilder(this).setMessage(R.string.video_player_err).setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setNegativeButton(R.string.cancel, null);
            alertDialog = dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-rescheduling progress tick and the overlay timers with the screen.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the main thread, so every message is handled there whatever thread the player
     * callback ran on.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_DURATION_READY:
                    // Short media get one seek-bar step per second, e.g. 125000 ms gives
                    // maxProgress 125.
                    duration = (int) videoView.getDuration();
                    if (duration < 10000000) {
                        maxProgress = duration / 1000;

                    }
                    seekBar.setMax(maxProgress);
                    lengthText.setText(TimeFormatter.formatTime(videoView.getDuration()));
                    loadProgressText.setVisibility(View.INVISIBLE);
                    break;
                case MSG_ERROR:
                    // Stops the progress tick before showing the error dialog.
                    messageHandler.removeMessages(MSG_PROGRESS);
                    messageHandler.removeMessages(MSG_HIDE_PANEL);
                    showErrorDialog();
                    break;
                case MSG_BUFFERING:
                    // e.g. 37.5 percent becomes the loading string followed by "37.50%".
                    loadingText = getString(R.string.loading) + TimeFormatter.formatPercent((Float) msg.obj) + "%";
                    loadProgressText.setVisibility(View.VISIBLE);
                    loadProgressText.setText(loadingText);

                    // The label hides once buffering reaches 100 percent or after the end has been
                    // reached.
                    if ((float) msg.obj >= 100 || ended) {
                        loadProgressText.setVisibility(View.INVISIBLE);
                    }
                    break;

                case MSG_PROGRESS:
                    if (duration < 10000000) {
                        maxProgress = duration / 1000;
                        seekBar.setMax(maxProgress);
                        seekBar.setProgress((int) videoView.getCurrentPosition() / 1000);
                    } else {
                        // For long media the position is scaled onto the 100-step bar.
                        seekBar.setProgress((int) videoView.getCurrentPosition() * maxProgress / (int) videoView.getDuration());
                    }

                    // Marks the end 500 ms early because looping restarts playback before the
                    // position reaches the exact duration.
                    if (videoView.getDuration() > 0 && videoView.getCurrentPosition() >= videoView.getDuration() - 500) {
                        ended = true;
                    }

                    currentTimeText.setText(TimeFormatter.formatTime(videoView.getCurrentPosition()));
                    // Schedules itself again, so one tick keeps running every 500 ms until
                    // onDestroy removes it or an error stops it.
                    messageHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 500);
                    break;
                case MSG_ENDED:
                    // A loop restart is turned into a stop at the start: rewind, pause and show
                    // the play icon.
                    ended = false;
                    videoView.seekTo(0);
                    videoView.pause();
                    loadProgressText.setVisibility(View.INVISIBLE);
                    playButton.setImageResource(R.drawable.onplay_bt_play);
                    break;
                case MSG_HIDE_CONTROLS:
                    if (controlsVisible) {
                        setControlsVisible(false);
                    }
                    break;

                // Ends the short lock-button display used in locked mode, marking the overlay
                // hidden so the next tap shows the button again.
                case MSG_HIDE_LOCK:
                    lockButton.setVisibility(View.INVISIBLE);
                    controlsVisible = false;
                    break;
                case MSG_HIDE_LOADING:
                    loadProgressText.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };


}
