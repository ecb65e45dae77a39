/*
 * Runs vehicle-info work on one background looper thread, created and started once through a
 * holder. Runnables posted before the looper is ready are buffered and moved onto the handler once
 * it exists.
 */
package com.quariria.key.ble.executor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 描述: 处理车辆信息线程
 */
public final class VehicleInfoThread extends HandlerThread {

    private Handler handler;
    private Queue<Runnable> pendingTasks = new ArrayDeque<>();

    private VehicleInfoThread(String name) {
        super(name);
        this.start();
    }

    public static final class SingletonHolder {
        private static VehicleInfoThread instance = new VehicleInfoThread("vehicle_info_thread");

        public static VehicleInfoThread getInstance() {
            return instance;
        }
    }

    public static VehicleInfoThread getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final void onLooperPrepared() {
        super.onLooperPrepared();
        handler = new Handler(getLooper());

        // Drains the tasks that arrived before the handler existed, in submission order.
        while (!pendingTasks.isEmpty()) {
            handler.post(pendingTasks.poll());
        }
    }

    public final void post(Runnable runnable) {
        // Until onLooperPrepared assigns the handler, runnables are buffered rather than dropped.
        if (handler != null) {
            handler.post(runnable);
        } else {
            pendingTasks.add(runnable);
        }
    }

}
