package com.rentafen.car_maintenance.view.wiget.sentryvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.liteav.demo.play.AbsPlayerView;
import com.tencent.rtmp.TXVodPlayer;

/**
 * Player view of the sentry (monitoring record) videos: plays a SuperPlayerModel through the
 * on-demand player, has a full-screen button in the bottom-right corner and reports play state,
 * mode changes and taps to the page.
 */
public class SuperSentryPlayerView extends AbsPlayerView {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onShare();
    }

    public interface OnSuperPlayerPlayStateCallback {
        void onPlayStateChange(int playState);
    }

    public interface OnViewClickCallback {
        void onViewClick();
    }

    public interface OnSingleTapCallback {
        void onSingleTap();
    }

    /** The full-screen controller: only its full-screen toggle button. */
    public static class ControllerFullScreen {
        public final ImageView mIvFullScreen;
        private String fromType;

        ControllerFullScreen(ImageView ivFullScreen) {
            this.mIvFullScreen = ivFullScreen;
        }

        /** Hides the controller (its full-screen button). */
        public void hide() {
            mIvFullScreen.setVisibility(GONE);
        }

        /** Shows the controller again. */
        public void show() {
            mIvFullScreen.setVisibility(VISIBLE);
        }

        /** Names the page that hosts the player. */
        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

    }

    private OnSuperPlayerViewCallback playerViewCallback;
    private OnSuperPlayerPlayStateCallback playStateCallback;
    private OnViewClickCallback viewClickCallback;
    private OnSingleTapCallback singleTapCallback;
    private String mode;
    private final ControllerFullScreen controllerFullScreen;

    public SuperSentryPlayerView(Context context) {
        this(context, null);
    }

    public SuperSentryPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView fullScreen = new ImageView(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(fullScreen, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        fullScreen.setOnClickListener(v -> requestPlayMode(
                getPlayMode() == PLAYMODE_FULLSCREEN ? PLAYMODE_WINDOW : PLAYMODE_FULLSCREEN));
        controllerFullScreen = new ControllerFullScreen(fullScreen);
    }

    public SuperSentryPlayerView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    public void setOnSuperPlayerPlayStateCallback(OnSuperPlayerPlayStateCallback callback) {
        this.playStateCallback = callback;
    }

    public void setOnViewClickCallback(OnViewClickCallback callback) {
        this.viewClickCallback = callback;
    }

    /** A tap on the picture goes to this callback (before the view-click callback). */
    public void setSingleTapCallback(OnSingleTapCallback callback) {
        this.singleTapCallback = callback;
    }

    /** Names the look of the control bar (a style name of the app's). */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public TXVodPlayer getmVodPlayer() {
        return vodPlayer;
    }

    public ControllerFullScreen getmControllerFullScreen() {
        return controllerFullScreen;
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    @Override
    public void updatePlayState(int state) {
        super.updatePlayState(state);
    }

    @Override
    protected void onPlayStateChanged(int state) {
        if (playStateCallback != null) {
            playStateCallback.onPlayStateChange(state);
        }
    }

    @Override
    protected void onPlayModeChanged(int oldMode, int newMode) {
        if (playerViewCallback == null) {
            return;
        }
        if (newMode == PLAYMODE_FULLSCREEN) {
            playerViewCallback.onStartFullScreenPlay();
        } else if (oldMode == PLAYMODE_FULLSCREEN) {
            playerViewCallback.onStopFullScreenPlay();
        } else if (newMode == PLAYMODE_FLOAT) {
            playerViewCallback.onStartFloatWindowPlay();
        }
    }

    @Override
    protected void onSingleTap() {
        if (singleTapCallback != null) {
            singleTapCallback.onSingleTap();
        } else if (viewClickCallback != null) {
            viewClickCallback.onViewClick();
        } else {
            super.onSingleTap();
        }
    }
}
