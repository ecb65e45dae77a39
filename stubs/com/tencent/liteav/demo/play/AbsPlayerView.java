// Stand-in for the shared player core of the SuperPlayer demo module (the module is not served):
// a frame with a TXCloudVideoView and a loading spinner, driven by the stand-in TXVodPlayer.
// Play modes: 1 window, 2 full screen, 3 floating window. Play states: 1 playing, 2 paused, 3 ended.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class AbsPlayerView extends FrameLayout {
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_END = 3;

    protected final TXCloudVideoView videoView;
    protected final TXVodPlayer vodPlayer;
    private final ProgressBar loadingView;
    private final GestureDetector gestureDetector;
    private boolean gestureDisabled;
    protected SuperPlayerModel currentModel;
    private int playMode = PLAYMODE_WINDOW;
    private int playState = PLAYSTATE_PAUSE;

    public AbsPlayerView(Context context) {
        this(context, null);
    }

    public AbsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                switch (event) {
                    case TXVodPlayer.PLAY_EVT_PLAY_BEGIN:
                    case TXVodPlayer.PLAY_EVT_VOD_LOADING_END:
                        showLoading(false);
                        updatePlayState(PLAYSTATE_PLAYING);
                        break;
                    case TXVodPlayer.PLAY_EVT_PLAY_LOADING:
                        showLoading(true);
                        break;
                    case TXVodPlayer.PLAY_EVT_PLAY_PROGRESS:
                        if (param != null) {
                            onPlayProgress(param.getInt("EVT_PLAY_PROGRESS_MS") / 1000L, param.getInt("EVT_PLAY_DURATION_MS") / 1000L);
                        }
                        break;
                    case TXVodPlayer.PLAY_EVT_PLAY_END:
                        updatePlayState(PLAYSTATE_END);
                        break;
                    case TXVodPlayer.PLAY_ERR_NET_DISCONNECT:
                        showLoading(false);
                        updatePlayState(PLAYSTATE_END);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDisabled) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Called on a single tap on the picture. */
    protected void onSingleTap() {
        if (playState == PLAYSTATE_PLAYING) {
            onPause();
        } else if (currentModel != null) {
            onResume();
        }
    }

    /** Called about twice a second while playing, in seconds. */
    protected void onPlayProgress(long current, long duration) {
    }

    /** Called when the state changes. */
    protected void onPlayStateChanged(int state) {
    }

    protected void onPlayModeChanged(int oldMode, int newMode) {
    }

    protected void updatePlayState(int state) {
        if (playState != state) {
            playState = state;
            onPlayStateChanged(state);
        }
    }

    protected void disableGesture(boolean disabled) {
        gestureDisabled = disabled;
    }

    public void playWithModel(SuperPlayerModel model) {
        currentModel = model;
        showLoading(true);
        vodPlayer.startVodPlay(model == null ? null : model.url);
    }

    public void requestPlayMode(int mode) {
        if (mode == playMode) {
            return;
        }
        int old = playMode;
        playMode = mode;
        onPlayModeChanged(old, mode);
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getPlayState() {
        return playState;
    }

    public void showLoading(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Seeks to a time in seconds. */
    public void seek(int seconds) {
        vodPlayer.seek(seconds);
    }

    public void onPause() {
        vodPlayer.pause();
        if (playState == PLAYSTATE_PLAYING) {
            updatePlayState(PLAYSTATE_PAUSE);
        }
    }

    public void onResume() {
        vodPlayer.resume();
        if (playState == PLAYSTATE_PAUSE && vodPlayer.isPlaying()) {
            updatePlayState(PLAYSTATE_PLAYING);
        }
    }

    public void stopPlay() {
        vodPlayer.stopPlay(true);
        showLoading(false);
        updatePlayState(PLAYSTATE_END);
    }

    public void resetPlayer() {
        stopPlay();
        currentModel = null;
        playMode = PLAYMODE_WINDOW;
    }

    public void release() {
        vodPlayer.stopPlay(true);
    }
}
