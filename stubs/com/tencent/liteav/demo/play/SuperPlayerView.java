// Stand-in for the SuperPlayer demo module's SuperPlayerView (the module is not served): plays a
// SuperPlayerModel through AbsPlayerView and reports mode, state and taps to the app's callbacks.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.lanrifen.commonui.textview.CountDownTextView;
import com.tencent.liteav.demo.play.controller.IControllerCallback;
import com.tencent.liteav.demo.play.utils.TCImageUtil;
import com.tencent.rtmp.TXLivePlayer;

public class SuperPlayerView extends AbsPlayerView {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        default void onShare() {
        }
    }

    public interface OnSuperPlayerPlayStateCallback {
        void onPlayStateChange(int playState);
    }

    public interface OnSingleTapCallback {
        void onSingleTap();
    }

    private final TXLivePlayer livePlayer = new TXLivePlayer();
    private OnSuperPlayerViewCallback playerViewCallback;
    private OnSuperPlayerPlayStateCallback playStateCallback;
    private OnSingleTapCallback singleTapCallback;
    private String mode;
    private boolean stolenBtnEnable;
    private boolean recording;
    private CountDownTextView currentTv;

    private final IControllerCallback controllerCallback = () -> {
        if (!videoView.getVideoView().isAvailable()) {
            return;
        }
        Bitmap bitmap = videoView.getVideoView().getBitmap();
        if (bitmap != null) {
            TCImageUtil.save2MediaStore(getContext(), bitmap);
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    public void setOnSuperPlayerPlayStateCallback(OnSuperPlayerPlayStateCallback callback) {
        this.playStateCallback = callback;
    }

    public void setSingleTapCallback(OnSingleTapCallback callback) {
        this.singleTapCallback = callback;
    }

    /** Names the look of the control bar (a style name of the app's). */
    public void setMode(String mode) {
        this.mode = mode;
    }

    public void initViews() {
        showLoading(false);
    }

    public void setStolenBtnEnable(boolean enable) {
        this.stolenBtnEnable = enable;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public CountDownTextView getCurrentTv() {
        return currentTv;
    }

    public void setCurrentTv(CountDownTextView currentTv) {
        this.currentTv = currentTv;
    }

    public TXLivePlayer getmLivePlayer() {
        return livePlayer;
    }

    public IControllerCallback getmControllerCallback() {
        return controllerCallback;
    }

    @Override
    protected void onSingleTap() {
        if (singleTapCallback != null) {
            singleTapCallback.onSingleTap();
        } else {
            super.onSingleTap();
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
