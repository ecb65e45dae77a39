/*
 * Holds a fixed-size array of TaskExecutor instances that all receive one shared
 * PriorityBlockingQueue, which orders tasks by their compareTo. Construct it with the pool size,
 * call start to create the executors, then add tasks; each newly queued task gets the next
 * sequence number.
 */
package com.lanrifen.common.queue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskQueue {

    public final AtomicInteger mAtomicInteger = new AtomicInteger();

    public final BlockingQueue<ITask> mTaskQueue = new PriorityBlockingQueue<>();
    public final TaskExecutor[] mTaskExecutors;

    public TaskQueue(int threadPoolSize) {
        mTaskExecutors = new TaskExecutor[threadPoolSize];
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void start() {
        // Quits executors from any earlier start before their slots are replaced.
        stop();
        for (int i = 0; i < mTaskExecutors.length; i++) {
            mTaskExecutors[i] = new TaskExecutor(mTaskQueue);
            mTaskExecutors[i].start();
        }
    }

    /**
     * Stops the dispatchers in this queue.
     */
    public void stop() {
        for (TaskExecutor mTaskExecutor : mTaskExecutors) {
            if (mTaskExecutor != null) {
                mTaskExecutor.quit();
            }
        }
    }

    public <T extends ITask> int add(T task) {
        synchronized (mTaskQueue) {
            if (!mTaskQueue.contains(task)) {
                // The counter starts at 0, so the first task gets sequence 1. A task that is
                // already queued is not added again and keeps its old number.
                task.setSequence(mAtomicInteger.incrementAndGet());
                mTaskQueue.add(task);
            }
            return mTaskQueue.size();
        }
    }

}
