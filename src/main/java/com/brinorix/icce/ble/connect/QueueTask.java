package com.brinorix.icce.ble.connect;

import java.util.LinkedList;

/**
 * Runs tasks one at a time: the executor gets a task when it becomes current and the caller moves
 * on with next(). Priority tasks go ahead of the waiting ones.
 */
public class QueueTask<T> {
    private final LinkedList<Task<T>> waiting = new LinkedList<>();
    private Task<T> current;
    private Executor<T> executor;

    public interface Executor<T> {
        void execute(Task<T> task);
    }

    public static class Task<T> {
        private final T data;
        private final boolean priority;

        public Task(T data) {
            this(data, false);
        }

        public Task(T data, boolean priority) {
            this.data = data;
            this.priority = priority;
        }

        public T getData() {
            return data;
        }

        public boolean isPriority() {
            return priority;
        }
    }

    public synchronized void execute(Executor<T> executor) {
        this.executor = executor;
        run();
    }

    public void add(Task<T> task) {
        synchronized (this) {
            if (task.isPriority()) {
                int i = 0;
                while (i < waiting.size() && waiting.get(i).isPriority()) i++;
                waiting.add(i, task);
            } else {
                waiting.add(task);
            }
        }
        run();
    }

    /** The current task is done: the next one starts. */
    public void next() {
        synchronized (this) {
            current = null;
        }
        run();
    }

    private void run() {
        Task<T> task;
        Executor<T> ex;
        synchronized (this) {
            if (current != null || executor == null || waiting.isEmpty()) return;
            task = current = waiting.removeFirst();
            ex = executor;
        }
        ex.execute(task);
    }

    public synchronized void clear() {
        waiting.clear();
    }

    /** Waiting tasks plus the current one. */
    public synchronized int taskCount() {
        return waiting.size() + (current == null ? 0 : 1);
    }

    public synchronized Task<T> getCurrentTask() {
        return current;
    }
}
