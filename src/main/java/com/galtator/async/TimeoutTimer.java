/*
 * Runs a callback once a timeout has elapsed, unless the caller sets running to true first. start
 * replaces any earlier timer and polls on a Timer thread, firing the callback and cancelling when
 * the elapsed time reaches the timeout.
 */
package com.galtator.async;

import android.os.SystemClock;

import com.galtator.logger.VMOSLogger;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTimer {
    public interface TimeoutCallback {
        void onTimeout(long timeDiff);
    }

    public Timer timer;
    public boolean running = true;

    public void start(long timeout, TimeoutCallback callback) {
        // A timeout of zero or less schedules nothing and leaves running unchanged.
        if (timeout <= 0) {
            return;
        }

        cancel();
        running = false;

        // 创建定时器，然后根据 timeout 和 callback 处理超时逻辑
        timer = new Timer();
        // 检测间隔最多每秒一次，timeout 更短时按 timeout 检测
        long delay = Math.min(timeout, 1000);
        long startTime = SystemClock.uptimeMillis();
        // The first check runs at once, then every min(timeout, 1000) ms; with 2500 ms the checks
        // land at 0, 1000, 2000 and 3000, so the callback fires near 3000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 检查 running 标志是否为 true
                if (running) {
                    TimeoutTimer.this.cancel(this);
                } else {
                    // 获取当前时间和开始时间的差值
                    long timeDiff = SystemClock.uptimeMillis() - startTime;
                    // 如果时间差值大于等于 timeout，则调用超时回调
                    if (timeDiff >= timeout) {
                        // 调用超时回调
                        if (callback != null) {
                            callback.onTimeout(timeDiff);
                        }
                        TimeoutTimer.this.cancel(this);
                    }
                }
            }
        }, 0, delay);
    }

    public void cancel() {
        cancel(null);
    }

    /**
     * Cancelling the Timer stops its thread and drops its scheduled tasks.
     */
    public final void cancel(TimerTask task) {
        VMOSLogger.d("timeout timer cancel");
        // 取消定时器任务
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
