package com.lanrifen.commonui.textview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text view that counts a number of seconds down. Each tick fills day, hour, minute and second,
 * writes the time (as "d天 HH:mm:ss" when formatted, else the seconds left) unless auto text is off,
 * and tells the tick listener; at zero the finish listener is told.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownTickListener {
        void onTick(long untilFinished, String formatTime, CountDownTextView view);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    public interface OnTickListener extends OnCountDownTickListener {
    }

    public interface OnFinishListener extends OnCountDownFinishListener {
    }

    public String day = "0";
    public String hour = "00";
    public String minute = "00";
    public String second = "00";

    private boolean countDownClickable;
    private boolean showComplete;
    private boolean showFormatTime = true;
    private boolean autoShowText = true;
    private boolean dayHidden;
    private boolean hourHidden;
    private boolean secondHidden;
    private boolean closeKeepCountDown;
    private CharSequence normalText;
    private final List<int[]> timeIndexes = new ArrayList<>();
    private CountDownTimer timer;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** When true the view can be tapped only while it is not counting. */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        this.countDownClickable = clickable;
        return this;
    }

    /** When true days and hours are shown even while they are zero. */
    public CountDownTextView setIsShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
        return this;
    }

    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        this.tickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    /** Text shown when not counting. */
    public void setNormalText(CharSequence text) {
        this.normalText = text;
        if (timer == null) {
            setText(text);
        }
    }

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }

    /** Start and end of each number (day, hour, minute, second as shown) in the last time text. */
    public List<int[]> getTimeIndexes() {
        return timeIndexes;
    }

    /** When the count started by startCount ends, on the elapsed-realtime clock. */
    private long countEndRealtime;

    /** Counts [time] seconds down to zero. */
    public void startCount(long time) {
        startCount(time, 0L, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Counts [time] (in [timeUnit]) down to zero. [elapsedMillis] is the part of the whole count
     * that already ran before this start (a count resumed in another view); it does not change the
     * time counted here.
     */
    public void startCount(long time, long elapsedMillis, java.util.concurrent.TimeUnit timeUnit) {
        long seconds = timeUnit.toSeconds(time);
        countEndRealtime = android.os.SystemClock.elapsedRealtime() + seconds * 1000L;
        startCountDown(seconds);
    }

    /** Milliseconds left of the count started by startCount; 0 when none is running. */
    public long getTimeLeft() {
        if (timer == null) {
            return 0L;
        }
        return Math.max(0L, countEndRealtime - android.os.SystemClock.elapsedRealtime());
    }

    /** Counts [seconds] down to zero. */
    public void startCountDown(long seconds) {
        stopCountDown();
        if (seconds <= 0) {
            onCountFinished();
            return;
        }
        if (countDownClickable) {
            setEnabled(false);
        }
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tick((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                timer = null;
                tick(0);
                onCountFinished();
            }
        };
        tick(seconds);
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (countDownClickable) {
            setEnabled(true);
        }
    }

    /** Stops a running count (its finish listener is not told); the listeners stay set. */
    public void recycler() {
        stopCountDown();
    }

    public void onDestroy() {
        stopCountDown();
        tickListener = null;
        finishListener = null;
    }

    private void onCountFinished() {
        if (countDownClickable) {
            setEnabled(true);
        }
        if (normalText != null) {
            setText(normalText);
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private void tick(long secondsLeft) {
        long d = secondsLeft / 86400;
        long h = secondsLeft % 86400 / 3600;
        long m = secondsLeft % 3600 / 60;
        long s = secondsLeft % 60;
        day = String.valueOf(d);
        hour = two(h);
        minute = two(m);
        second = two(s);
        String text = showFormatTime ? format(d, h) : String.valueOf(secondsLeft);
        if (autoShowText) {
            setText(text);
        }
        if (tickListener != null) {
            tickListener.onTick(secondsLeft * 1000L, text, this);
        }
    }

    private String format(long d, long h) {
        timeIndexes.clear();
        StringBuilder sb = new StringBuilder();
        if (!dayHidden && (showComplete || d > 0)) {
            appendNumber(sb, day);
            sb.append("天 ");
        }
        if (!hourHidden && (showComplete || d > 0 || h > 0)) {
            appendNumber(sb, hour);
            sb.append(":");
        }
        appendNumber(sb, minute);
        if (!secondHidden) {
            sb.append(":");
            appendNumber(sb, second);
        }
        return sb.toString();
    }

    private void appendNumber(StringBuilder sb, String number) {
        int start = sb.length();
        sb.append(number);
        timeIndexes.add(new int[]{start, sb.length()});
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!closeKeepCountDown) {
            stopCountDown();
        }
    }
}
