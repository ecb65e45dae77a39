/*
 * Text view that animates trailing dots after its text, cycling from none to three once per second
 * on the main thread through an RxJava interval. start and stop own the single subscription in
 * mTimerSubscribe. Attaching captures the text and starts the timer, hiding stops it, and showing
 * again restarts it. Detaching stops it unless BaseProjectableActivity.sSwitchingView is set. Both
 * methods check the handle first, so repeated calls neither stack timers nor fail when no timer is
 * held.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.BaseProjectableActivity;

public class OmitTextView extends AppCompatTextView {

    @Nullable
    private Disposable mTimerSubscribe;
    private String mText;

    public OmitTextView(Context context) {
        super(context);
    }

    public OmitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The captured trimmed text is the base that every tick rebuilds. Text set later is
        // overwritten at the next tick unless the view is re-attached.
        mText = getText().toString().trim();
        start();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView,visibility);
        // changedView may be this view or an ancestor, and either one turning GONE or INVISIBLE
        // pauses the dots while any other value resumes them. A restart begins again from the
        // one-dot first tick.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stop();
        } else {
            start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // While the flag is set, the timer keeps running and the superclass detach is skipped.
        if (BaseProjectableActivity.sSwitchingView.get()) {
            return;
        }
        stop();
        super.onDetachedFromWindow();
    }

    private void start() {
        if (mTimerSubscribe == null) {
            mTimerSubscribe = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Function<Throwable, Long>() {
                        @NonNull
                        @Override
                        public Long apply(Throwable throwable) {
                            // An error turns into one 0 tick, which shows one dot, and then the
                            // stream completes and the text stays as it is.
                            return 0L;
                        }
                    }).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // interval counts from 0, so adding 1 gives one dot on the first tick.
                            // After that the count cycles through 1, 2, 3 and 0 dots.
                            switch ((int) (Long.valueOf(aLong + 1) % 4)) {
                                case 0:
                                    setText(mText);
                                    break;
                                case 1:
                                    setText(String.format("%s%s", mText, "."));
                                    break;
                                case 2:
                                    setText(String.format("%s%s", mText, ".."));
                                    break;
                                case 3:
                                    setText(String.format("%s%s", mText, "..."));
                                    break;
                            }
                        }
                    });
        }
    }

    private void stop() {
        if (mTimerSubscribe != null) {
            if (!mTimerSubscribe.isDisposed()) {
                mTimerSubscribe.dispose();
            }
            // Clearing the handle lets the next start create a fresh subscription.
            mTimerSubscribe = null;
        }
    }
}
