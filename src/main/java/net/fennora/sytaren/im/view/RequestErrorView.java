/*
 * Error view that waits 600 ms after being added and then asks its listener to remove it. Removal
 * or a normal detach cancels the pending timer.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.BaseProjectableActivity;

class RequestErrorView extends TalkingBaseView {
    public OnActionListener mActionListener;

    public interface OnActionListener {
        void onErrorViewTimerRemove();
    }

    /**
     * Each onAdd posts one more callback; removeCallbacks in onRemove or on detach drops every
     * pending copy of this Runnable.
     */
    @Override
    public void onAdd() {
        postDelayed(timeoutRunnable, 600);
    }

    public RequestErrorView(@NonNull Context context, OnActionListener mActionListener) {
        super(context);
        this.mActionListener = mActionListener;
    }

    @Override
    public void onDetachedFromWindow() {
        // While BaseProjectableActivity.sSwitchingView is set, the method returns before
        // cancelling anything, so the timer keeps running across the view switch.
        if(BaseProjectableActivity.sSwitchingView.get()){
            return;
        }
        removeCallbacks(timeoutRunnable);
        super.onDetachedFromWindow();
    }

    private @NonNull Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // With no listener, the timeout does nothing.
            if (mActionListener != null) {
                mActionListener.onErrorViewTimerRemove();
            }
        }
    };

    @Override
    public void onRemove() {
        removeCallbacks(timeoutRunnable);
    }
}
