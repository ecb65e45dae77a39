/*
 * Button whose label pulses with trailing dots. On attach it captures the current text and starts
 * a one-second RxJava interval that, on the main thread, cycles the label through zero to three
 * appended dots. The subscription is kept in mTimerSubscribe and disposed on detach, unless
 * BaseProjectableActivity.sSwitchingView is set, in which case the timer is left running.
 */
package net.fennora.sytaren.system.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.base.BaseProjectableActivity;

public class OmitButton extends AppCompatButton {

    @Nullable
    private Disposable mTimerSubscribe;
    private String mText;

    public OmitButton(Context context) {
        super(context);
    }

    public OmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The base text is captured once per attach and trimmed. Every tick rebuilds the label
        // from it, not from the current text.
        mText = getText().toString().trim();
        // The null check keeps a re-attach from starting a second timer while one is still held.
        if (mTimerSubscribe == null) {
            mTimerSubscribe = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(new Function<Throwable, Long>() {
                        @NonNull
                        @Override
                        public Long apply(Throwable throwable) {
                            // An error becomes a single 0 emission, which shows one dot before the
                            // stream ends.
                            return 0L;
                        }
                    }).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Ticks start at 0, so the +1 shift makes the first second show one
                            // dot. Ticks 0, 1, 2 and 3 map to 1, 2, 3 and 0 dots, and the cycle
                            // repeats every four seconds.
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

    @Override
    public void onDetachedFromWindow() {
        // While the flag is set, the method returns at once and skips both the disposal and the
        // superclass detach.
        if (BaseProjectableActivity.sSwitchingView.get()) {
            return;
        }
        if (mTimerSubscribe != null) {
            if (!mTimerSubscribe.isDisposed()) {
                mTimerSubscribe.dispose();
            }
            mTimerSubscribe = null;
        }
        super.onDetachedFromWindow();
    }
}
