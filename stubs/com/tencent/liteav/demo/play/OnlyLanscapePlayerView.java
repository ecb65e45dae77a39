// Stand-in for the SuperPlayer demo module's OnlyLanscapePlayerView (the module is not served): the
// landscape-only player, with a download icon over the picture that is reported to the app.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

public class OnlyLanscapePlayerView extends AbsPlayerView {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    public interface OnSuperPlayerPlayStateCallback {
        void onPlayStateChange(int playState);
    }

    public interface OnViewClickCallback {
        void onClick(View view);
    }

    private OnSuperPlayerViewCallback playerViewCallback;
    private OnSuperPlayerPlayStateCallback playStateCallback;
    private OnViewClickCallback viewClickCallback;

    public OnlyLanscapePlayerView(Context context) {
        this(context, null);
    }

    public OnlyLanscapePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        ImageView downloadButton = new ImageView(context);
        downloadButton.setImageResource(android.R.drawable.stat_sys_download);
        downloadButton.setOnClickListener(v -> {
            if (viewClickCallback != null) {
                viewClickCallback.onClick(v);
            }
        });
        addView(downloadButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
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
