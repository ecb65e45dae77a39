// Stand-in for the SuperPlayer demo module's ShortPlayerView (the module is not served): the short
// video player with a share icon and a full-screen icon over the picture.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

public class ShortPlayerView extends AbsPlayerView {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onReservation();

        void onDownPayment();

        void onShare();

        /** Playback position and length, in seconds. */
        void onProgress(long current, long duration);
    }

    public interface OnSuperPlayerPlayStateCallback {
        void onPlayStateChange(int playState);
    }

    private final ImageView shareButton;
    private final ImageView fullScreenButton;
    private OnSuperPlayerViewCallback playerViewCallback;
    private OnSuperPlayerPlayStateCallback playStateCallback;
    private boolean bottomButtonShown;

    public ShortPlayerView(Context context) {
        this(context, null);
    }

    public ShortPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        shareButton = new ImageView(context);
        shareButton.setVisibility(GONE);
        shareButton.setOnClickListener(v -> {
            if (playerViewCallback != null) {
                playerViewCallback.onShare();
            }
        });
        addView(shareButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setVisibility(GONE);
        fullScreenButton.setOnClickListener(v -> requestPlayMode(getPlayMode() == PLAYMODE_FULLSCREEN ? PLAYMODE_WINDOW : PLAYMODE_FULLSCREEN));
        addView(fullScreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    public void setOnSuperPlayerPlayStateCallback(OnSuperPlayerPlayStateCallback callback) {
        this.playStateCallback = callback;
    }

    public void setShareIcon(int resId) {
        shareButton.setImageResource(resId);
        shareButton.setVisibility(VISIBLE);
    }

    public void setFullScreenIcon(int resId) {
        fullScreenButton.setImageResource(resId);
    }

    public void setFullScreenBtnVisibility(boolean visible) {
        fullScreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomButtonIsShow(boolean show) {
        this.bottomButtonShown = show;
    }

    public void hideGestureDetector(boolean hide) {
        disableGesture(hide);
    }

    @Override
    protected void onPlayProgress(long current, long duration) {
        if (playerViewCallback != null) {
            playerViewCallback.onProgress(current, duration);
        }
    }

    @Override
    protected void onPlayStateChanged(int state) {
        if (playStateCallback != null) {
            playStateCallback.onPlayStateChange(state);
        }
    }

    @Override
    protected void onPlayModeChanged(int oldMode, int newMode) {
        OnSuperPlayerViewCallback cb = playerViewCallback;
        if (cb == null) {
            return;
        }
        if (newMode == PLAYMODE_FULLSCREEN) {
            cb.onStartFullScreenPlay();
        } else if (newMode == PLAYMODE_FLOAT) {
            cb.onStartFloatWindowPlay();
        } else if (oldMode == PLAYMODE_FULLSCREEN) {
            cb.onStopFullScreenPlay();
        }
    }
}
