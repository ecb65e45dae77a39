/*
 * Base popup that counts down once per second from the time it is given. It starts when the popup
 * is added and stops when the popup is removed or detached. Each tick runs on the main thread: it
 * decrements the count, tells subclasses through onTimeVisibility whether to show it, and at zero
 * notifies the listener. Subclasses supply the layouts and override the empty hooks.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.BaseProjectableActivity;

class CountdownView extends TalkingBaseView {
    public int mCountdownTime;

    public OnActionListener mActionListener;

    @Nullable
    private Disposable countdownDisposable;

    public interface OnActionListener {
        void onCountdownFinish();
    }


    public CountdownView(@NonNull Context context, int countdownTime, OnActionListener actionListener) {
        super(context);
        this.mCountdownTime = countdownTime;
        this.mActionListener = actionListener;

    }

    @Override
    public void onAdd() {
        startCountdown();
    }

    @Override
    public void onDetachedFromWindow() {
        // While BaseProjectableActivity.sSwitchingView is set, detaching skips both stopping the
        // timer and the superclass call, so the countdown keeps running across the view switch.
        if (BaseProjectableActivity.sSwitchingView.get()) return;
        stopCountdown();
        super.onDetachedFromWindow();
    }

    @Override
    public void onRemove() {
        stopCountdown();
    }

    public void refreshVolume(float vol) {
    }

    public void onTimeVisibility(boolean isVisible, int countdownTime){}

    public synchronized void startCountdown() {
        // Both methods are synchronized on the view so they don't race on the field. A second
        // start keeps the one live timer, and after a stop a new start resumes from the current
        // count.
        if (countdownDisposable == null) {
            countdownDisposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(throwable -> 0L)
                    .subscribe(aLong -> {
                        mCountdownTime--;
                        // The time is shown only below 6. Starting from 10, ticks hide it for 9
                        // down to 6 and show it for 5 down to 0.
                        boolean b = mCountdownTime < 6;
                        // When the count reaches 0, the finish callback fires and the timer is
                        // cancelled. onTimeVisibility still runs after that for the final value.
                        if (b && mCountdownTime < 1) {
                            if (mActionListener != null) {
                                mActionListener.onCountdownFinish();
                                stopCountdown();
                            }
                        }
                        onTimeVisibility(b, mCountdownTime);
                    });
        }
    }

    public synchronized void stopCountdown() {
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = null;
        }
    }

}
