// Stand-in for the org.videolan.vlc player wrapper over libVLC (native code): shows the media it was handed and plays nothing, but keeps a play clock and reports prepare/play/pause/stop, position and duration to its MediaListenerEvent.
package org.videolan.vlc;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.vlc.listener.MediaListenerEvent;

public class VlcVideoView extends FrameLayout {
    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reachEnd = new Runnable() {
        @Override
        public void run() { onEnd(); }
    };
    private MediaListenerEvent listener;
    private MediaPlayer player;
    private boolean loop;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private long position;
    private long resumedAt;

    public VlcVideoView(Context context) { this(context, null); }

    public VlcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMediaListenerEvent(MediaListenerEvent listener) { this.listener = listener; }

    public void setMedia(MediaPlayer mediaPlayer) {
        stopClock();
        player = mediaPlayer;
        prepared = false;
        position = 0;
        Uri uri = mediaPlayer != null && mediaPlayer.getMedia() != null ? mediaPlayer.getMedia().getUri() : null;
        label.setText(uri == null ? "" : uri.getLastPathSegment() + "\n" + uri);
        duration = readDuration(uri);
    }

    public void setLoop(boolean loop) { this.loop = loop; }

    /** Prepares the media and plays it from the start. */
    public void startPlay() {
        if (player == null) {
            if (listener != null) listener.eventError(0, true);
            return;
        }
        stopClock();
        position = 0;
        prepared = true;
        if (listener != null) {
            listener.eventPlayInit(true);
            listener.eventBuffing(0, 100f);
        }
        resume();
    }

    /** Resumes playing, or starts it when nothing is prepared yet. */
    public void start() {
        if (!prepared) {
            startPlay();
        } else if (!playing) {
            if (duration > 0 && position >= duration) position = 0;
            resume();
        }
    }

    public void pause() {
        if (!playing) return;
        stopClock();
        if (listener != null) listener.eventPlay(false);
    }

    public boolean isPrepare() { return prepared; }

    public boolean isPlaying() { return playing; }

    public void seekTo(long ms) {
        long p = Math.max(0, ms);
        if (duration > 0) p = Math.min(p, duration);
        position = p;
        if (playing) {
            resumedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
    }

    /** Duration in ms, 0 while it is not known. */
    public long getDuration() { return duration; }

    public long getCurrentPosition() {
        if (!playing) return position;
        long p = position + SystemClock.uptimeMillis() - resumedAt;
        return duration > 0 ? Math.min(p, duration) : p;
    }

    private void resume() {
        resumedAt = SystemClock.uptimeMillis();
        playing = true;
        scheduleEnd();
        if (listener != null) listener.eventPlay(true);
    }

    private void stopClock() {
        if (playing) position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(reachEnd);
    }

    private void scheduleEnd() {
        handler.removeCallbacks(reachEnd);
        if (duration > 0) handler.postDelayed(reachEnd, Math.max(0, duration - position));
    }

    private void onEnd() {
        if (!playing) return;
        if (loop) {
            position = 0;
            resume();
        } else {
            stopClock();
            position = duration;
            if (listener != null) listener.eventStop(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playing || prepared) {
            stopClock();
            prepared = false;
            if (listener != null) listener.eventStop(true);
        }
    }

    /** The duration of the media, local or streamed, as the platform's retriever reports it; 0 when unknown. */
    private long readDuration(Uri uri) {
        if (uri == null) return 0;
        String scheme = uri.getScheme();
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (scheme == null) r.setDataSource(uri.getPath());
            else if (!"file".equals(scheme) && !"content".equals(scheme)) r.setDataSource(uri.toString(), new java.util.HashMap<String, String>());
            else r.setDataSource(getContext(), uri);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
