package com.lanrifen.common.queue;

import java.util.concurrent.BlockingQueue;

/**
 * One worker thread of a TaskQueue: takes tasks from the shared queue and runs them until quit.
 */
public class TaskExecutor extends Thread {
    private final BlockingQueue<ITask> taskQueue;
    private volatile boolean running = true;

    public TaskExecutor(BlockingQueue<ITask> taskQueue) {
        this.taskQueue = taskQueue;
    }

    public void quit() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            ITask task;
            try {
                task = taskQueue.take();
            } catch (InterruptedException e) {
                if (!running) {
                    return;
                }
                continue;
            }
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
