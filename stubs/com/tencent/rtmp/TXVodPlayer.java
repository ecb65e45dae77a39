// Stand-in for the Tencent LiteAV SDK on-demand player TXVodPlayer: plays through the platform
// MediaPlayer into the TextureView of a TXCloudVideoView and reports the SDK's event numbers
// (2004 begin, 2005 progress, 2006 end, 2007 loading, 2014 loading end, -2301 failure).
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_EVT_VOD_LOADING_END = 2014;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private TXCloudVideoView playerView;
    private Surface surface;
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private boolean autoPlay = true;
    private boolean loop;
    private int renderMode;
    private boolean hardwareDecode;
    private boolean prepared;
    private boolean paused;
    private int pendingSeekMs = -1;
    private boolean muted;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                Bundle b = new Bundle();
                b.putInt("EVT_PLAY_PROGRESS_MS", mediaPlayer.getCurrentPosition());
                b.putInt("EVT_PLAY_DURATION_MS", mediaPlayer.getDuration());
                b.putInt("EVT_PLAYABLE_DURATION_MS", mediaPlayer.getDuration());
                fire(PLAY_EVT_PLAY_PROGRESS, b);
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
        TextureView tv = view.getVideoView();
        if (tv.isAvailable()) {
            attachSurface(tv.getSurfaceTexture());
        }
        tv.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                attachSurface(st);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
    }

    private void attachSurface(SurfaceTexture st) {
        surface = new Surface(st);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public int startVodPlay(String url) {
        release();
        prepared = false;
        paused = !autoPlay;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setLooping(loop);
        if (muted) {
            mp.setVolume(0f, 0f);
        }
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (pendingSeekMs >= 0) {
                p.seekTo(pendingSeekMs);
                pendingSeekMs = -1;
            }
            if (!paused) {
                p.start();
                fire(PLAY_EVT_PLAY_BEGIN, new Bundle());
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                fire(PLAY_EVT_PLAY_LOADING, new Bundle());
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                fire(PLAY_EVT_VOD_LOADING_END, new Bundle());
            }
            return false;
        });
        mp.setOnCompletionListener(p -> {
            if (!loop) {
                handler.removeCallbacks(progressTask);
                fire(PLAY_EVT_PLAY_END, new Bundle());
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            handler.removeCallbacks(progressTask);
            Bundle b = new Bundle();
            b.putString("EVT_MSG", "play error " + what + "/" + extra);
            fire(PLAY_ERR_NET_DISCONNECT, b);
            return true;
        });
        try {
            mp.setDataSource(context, android.net.Uri.parse(url == null ? "" : url));
            mp.prepareAsync();
        } catch (Exception e) {
            Bundle b = new Bundle();
            b.putString("EVT_MSG", String.valueOf(e.getMessage()));
            handler.post(() -> fire(PLAY_ERR_NET_DISCONNECT, b));
            return -1;
        }
        return 0;
    }

    private void fire(int event, Bundle bundle) {
        ITXVodPlayListener l = listener;
        if (l != null) {
            l.onPlayEvent(this, event, bundle);
        }
    }

    public void pause() {
        paused = true;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public void resume() {
        paused = false;
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Seeks to a time in seconds. */
    public void seek(int seconds) {
        int ms = Math.max(0, seconds) * 1000;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
        } else {
            pendingSeekMs = ms;
        }
    }

    /** Seeks to a time in seconds, with fractions. */
    public void seek(float seconds) {
        int ms = Math.max(0, Math.round(seconds * 1000f));
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(ms);
        } else {
            pendingSeekMs = ms;
        }
    }

    /** Current play position in seconds. */
    public float getCurrentPlaybackTime() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition() / 1000f;
        }
        return 0f;
    }

    /** Mutes or unmutes the sound of the current video. */
    public void setMute(boolean mute) {
        muted = mute;
        if (mediaPlayer != null) {
            float v = mute ? 0f : 1f;
            mediaPlayer.setVolume(v, v);
        }
    }

    /** Length of the current video in seconds. */
    public float getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration() / 1000f;
        }
        return 0f;
    }

    public int stopPlay(boolean clearLastFrame) {
        release();
        return 0;
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        pendingSeekMs = -1;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            try {
                mp.reset();
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
    }
}
