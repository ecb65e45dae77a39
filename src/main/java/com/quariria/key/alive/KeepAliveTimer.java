/*
 * Sends a heartbeat through AliveServiceNotifier at once and then every 15 seconds on a
 * java.util.Timer background thread, until stop is called.
 */
package com.quariria.key.alive;

import android.content.Context;

import com.quariria.key.business.AliveServiceNotifier;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 保活定时器
 */
public final class KeepAliveTimer {

    private Timer timer;

    private TimerTask task;

    /**
     * The context is read again on every tick, so the heartbeat can receive null once the context
     * has been collected.
     */
    private WeakReference<Context> contextRef;


    public KeepAliveTimer() {
    }

    public void start(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Cancels any earlier timer, so repeated start calls do not leave two schedules running.
        stop();
        task = new TimerTask() {
            @Override
            public void run() {
                AliveServiceNotifier.sendHeartbeat(contextRef.get());
            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 15 * 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        task = null;
        timer = null;
    }
}
