/*
 * Keeps a process-wide set of tasks keyed by integer id and runs each task's timeout callback once
 * its delay passes. Scheduling posts an empty Handler message whose `what` is the task id, and the
 * Handler's callback fires the stored tasks with that id. The Handler binds to the Looper of the
 * thread that first loads this class.
 */
package com.quariria.key.compat.stone.business.task;

import android.os.Handler;
import android.os.Message;

import com.quariria.key.components.implementation.log.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class TaskScheduler {
    private static TaskScheduler instance = new TaskScheduler();
    private Handler handler;
    private ArrayList<BusinessTask> tasks = new ArrayList();

    private TaskScheduler() {
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Iterates over a copy so that a callback which calls schedule or cancel does not
                // modify the list being walked.
                Iterator iterator = new ArrayList(TaskScheduler.this.tasks).iterator();

                while (iterator.hasNext()) {
                    BusinessTask task = (BusinessTask) iterator.next();
                    // Fires every stored task whose id matches the message, nulling its
                    // callback first so a repeated message cannot run it again.
                    if (msg.what == task.getTaskId()) {
                        BusinessTask.TimeoutCallback callback = task.getCallback();
                        task.setCallback((BusinessTask.TimeoutCallback) null);
                        if (callback != null) {
                            callback.onTimeout();
                        }
                    }
                }

                return false;
            }
        });
    }

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void schedule(BusinessTask task) {
        LogUtils.d(this, "加入业务计时器:" + task.getTaskId());
        // Drops any earlier task and pending message with the same id, so rescheduling restarts
        // the delay instead of firing twice.
        removeTask(task.getTaskId());
        this.tasks.add(task);
        this.handler.sendEmptyMessageDelayed(task.getTaskId(), task.getTimeoutMillis());
    }

    public void cancel(int taskID) {
        removeTask(taskID);
    }

    /**
     * Rebuilds the list with only the other ids; ids [3, 5, 3] minus 3 leave [5].
     */
    private void removeTask(int taskID) {
        handler.removeMessages(taskID);
        Collection retains = new ArrayList();
        Iterator iterator = tasks.iterator();

        while (iterator.hasNext()) {
            BusinessTask task = (BusinessTask) iterator.next();
            if (task.getTaskId() != taskID) {
                retains.add(task);
            }
        }

        this.tasks.clear();
        this.tasks.addAll(retains);
    }
}
