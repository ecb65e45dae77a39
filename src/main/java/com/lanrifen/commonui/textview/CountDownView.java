package com.lanrifen.commonui.textview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send code again" button of the verification code forms: once started it is disabled and
 * shows the seconds left, and after a minute it shows its normal text again and can be tapped.
 */
public class CountDownView extends AppCompatTextView {
    private static final long COUNT_SECONDS = 60;

    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Text shown while not counting; the text the view had is used when none is set. */
    public void setNormalText(CharSequence text) {
        this.normalText = text;
        if (timer == null) {
            setText(text);
        }
    }

    public void startCountDown() {
        onCountDownTimerStart();
    }

    /** Starts the one-minute wait. */
    public void onCountDownTimerStart() {
        if (normalText == null) {
            normalText = getText();
        }
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(normalText);
                setEnabled(true);
            }
        };
        setText(COUNT_SECONDS + "s");
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
