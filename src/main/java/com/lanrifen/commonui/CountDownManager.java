package com.lanrifen.commonui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One restartable timer: startCountDown(seconds) (re)starts it, and the finish listener hears when
 * it runs out.
 */
public class CountDownManager {

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownFinishListener listener;
    private final Runnable finish = () -> {
        if (listener != null) {
            listener.onFinish();
        }
    };

    public CountDownManager(Context context) {
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    /** Starts counting the seconds again from the beginning. */
    public void startCountDown(long seconds) {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, seconds * 1000L);
    }

    /** Stops the timer and lets go of the listener, when the page goes away. */
    public void recycler() {
        handler.removeCallbacks(finish);
        listener = null;
    }
}
