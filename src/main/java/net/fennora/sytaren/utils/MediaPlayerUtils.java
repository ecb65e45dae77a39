package net.fennora.sytaren.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * Plays one sound from a URL at a time (voice package auditions): tells the listener when it is
 * ready, its progress in percent every half second, and when it ends or fails.
 */
public class MediaPlayerUtils {

    private static final String TAG = "MediaPlayerUtils";
    private static volatile MediaPlayerUtils instance;

    @Nullable
    private MediaPlayer player;
    @Nullable
    private OnPlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayer p = player;
            OnPlayerListener l = listener;
            if (p != null && l != null) {
                try {
                    int duration = p.getDuration();
                    if (duration > 0) {
                        l.onProgress(p.getCurrentPosition() * 100 / duration);
                    }
                } catch (IllegalStateException e) {
                    return;
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    private MediaPlayerUtils() {
    }

    public static MediaPlayerUtils getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerUtils.class) {
                if (instance == null) {
                    instance = new MediaPlayerUtils();
                }
            }
        }
        return instance;
    }

    public void setPlayerListener(@Nullable OnPlayerListener listener) {
        this.listener = listener;
    }

    public void startUrlPlay(String url) {
        stopPlay();
        MediaPlayer p = new MediaPlayer();
        player = p;
        try {
            p.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            p.setDataSource(url);
            p.setOnPreparedListener(mp -> {
                mp.start();
                OnPlayerListener l = listener;
                if (l != null) {
                    l.onPrepared();
                }
                handler.post(progressTask);
            });
            p.setOnCompletionListener(mp -> {
                handler.removeCallbacks(progressTask);
                OnPlayerListener l = listener;
                if (l != null) {
                    l.onCompletion();
                }
            });
            p.setOnErrorListener((mp, what, extra) -> {
                handler.removeCallbacks(progressTask);
                OnPlayerListener l = listener;
                if (l != null) {
                    l.onError("what:" + what + " extra:" + extra);
                }
                return true;
            });
            p.prepareAsync();
        } catch (Exception e) {
            L.e(TAG, e);
            OnPlayerListener l = listener;
            if (l != null) {
                l.onError(String.valueOf(e.getMessage()));
            }
        }
    }

    public void stopPlay() {
        handler.removeCallbacks(progressTask);
        MediaPlayer p = player;
        player = null;
        if (p != null) {
            try {
                p.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            p.release();
        }
    }

    public void release() {
        stopPlay();
        listener = null;
    }

    public abstract static class OnPlayerListener {
        public void onPrepared() {
        }

        public void onCompletion() {
        }

        public void onError(String error) {
        }

        public void onProgress(int progress) {
        }
    }
}
