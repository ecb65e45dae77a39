/*
 * Runs tasks on one background thread shared across the process. Tasks posted before that thread's
 * looper is ready wait in a queue, and onLooperPrepared sends them on in order once it builds the
 * handler. Delayed posts and release act only after the handler exists.
 */
package com.quariria.key.tools;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Queue;

public class DKWorkHandler extends HandlerThread {
    private Handler workHandler;
    private Queue<Runnable> cacheQueue = new ArrayDeque<>();

    private DKWorkHandler(String name) {
        super(name);
        start();
    }

    public static DKWorkHandler getInstance(){
        return Holder.holder;
    }

    public static class Holder{
        /**
         * Holder makes the thread and starts it on the first getInstance call.
         */
        private static DKWorkHandler holder =new DKWorkHandler("dk_work_thread");

        private Holder() {}
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        // Holding the queue lock here and in post means a task is either queued before this flush
        // or handed straight to the handler.
        synchronized (cacheQueue) {
            workHandler = new Handler(getLooper());
            while (!cacheQueue.isEmpty()){
                workHandler.post(cacheQueue.poll());
            }
        }
    }

    public void post(Runnable runnable){
        synchronized (cacheQueue) {
            if(workHandler != null){
                workHandler.post(runnable);
            }else {
                cacheQueue.add(runnable);
            }
        }
    }

    public void postDelayed(Runnable runnable, long deration){
        if(workHandler != null){
            workHandler.postDelayed(runnable, deration);
        }
    }


    public void release(){
        if(workHandler != null){
            if(workHandler.getLooper() != null){
                // Quitting the looper ends the worker thread.
                workHandler.getLooper().quit();
            }
            workHandler.removeCallbacksAndMessages(null);
        }
    }

}
