/*
 * Runs one shared 60-second countdown on the main thread and reports each remaining second to a
 * single registered callback. startTimer resets the count and posts timeRunnable, which
 * reschedules itself every second, decrements the count and calls onTimer; stopTimer removes the
 * pending runnable. The timing flag turns repeated start or stop calls into no-ops. onTimerStop
 * fires only when the countdown is stopped before it reaches zero.
 */
package net.fennora.sytaren.system.utils;

import android.os.Handler;
import android.os.Looper;

import net.fennora.sytaren.utils.L;

public class BleConnectTimerHelper {
    private static final String TAG = "BleConnectTimerHelper";
    private static BleConnectTimerHelper sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int TIME_OUT = 60;
    private int current_time = TIME_OUT;
    private boolean timing = false;
    private TimerCallback timerCallback;

    /**
     * 创建计时器runnable
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first run right after startTimer reports 59 and the sixtieth reports 0.
            // The run one second later reaches this branch and stops, so a natural finish never
            // calls onTimerStop.
            if(current_time == 0) {
                stopTimer();
            } else {
                handler.postDelayed(this, 1000);
                current_time--;
                L.e(TAG, "current_time ==  " + current_time);
                if (timerCallback != null) {
                    timerCallback.onTimer(current_time);
                }
            }
        }
    };

    public void registerTimerCallback(TimerCallback timerCallback){
        this.timerCallback = timerCallback;
    }

    public void unregisterTimerCallback() {
        timerCallback = null;
    }

    private BleConnectTimerHelper(){}

    public static BleConnectTimerHelper get() {
        if(sInstance == null) {
            synchronized (BleConnectTimerHelper.class) {
                if(sInstance == null) {
                    sInstance = new BleConnectTimerHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 启动定时器
     */
    public void startTimer(){
        if (timing) return;
        timing = true;
        current_time = TIME_OUT;
        handler.post(timeRunnable);
    }

    /**
     * 重置定时器参数，请与启动定时器方法配合使用
     */
    public void stopTimer(){
        if (!timing) return;
        timing = false;
        handler.removeCallbacks(timeRunnable);
        // A count of 0 means the countdown ran out by itself, so only an early stop is reported.
        if ( current_time != 0 && timerCallback != null) {
            timerCallback.onTimerStop();
        }
    }

    public boolean isTiming() {
        return timing;
    }

    public void callBackAtOnce(){
        // 用于启动定时器时马上将时间返回
        if(current_time > 0 && timing && timerCallback != null){
            timerCallback.onTimer(current_time);
        }
    }

    public interface TimerCallback {
        void onTimer(int remainTime);
        void onTimerStop();
    }
}
