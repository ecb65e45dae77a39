/*
 * Wraps one ThreadPoolExecutor sized from the processor count and exposes a process-wide instance
 * through a holder class. Callers pass Runnables to execute, which forwards them to the pool.
 */
package app.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool with a shared static instance.
 */
public class TaskExecutor {

    private final int cpuCount = Runtime.getRuntime().availableProcessors();
    private final int keepAliveTime = 1;
    private final TimeUnit timeUnit = TimeUnit.SECONDS;
    private BlockingQueue< Runnable > workQueue = new LinkedBlockingQueue< Runnable >();

    private ExecutorService executor;

    public TaskExecutor() {
        // Core threads equal the processor count, up to twice that is allowed, and idle extra
        // threads end after one second. Because the queue is unbounded, tasks beyond the busy core
        // threads wait in it instead of starting extra threads. Any task the pool refuses is
        // discarded without an exception.
        this.executor = new ThreadPoolExecutor(cpuCount, cpuCount * 2, keepAliveTime, timeUnit, workQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable);
            }
        }, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor ThreadPoolExecutor) {
            }
        });
    }

    public void execute(final Runnable runnable) {
        executor.execute(runnable);
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which the JVM does lazily on the first
         * getInstance call.
         */
        private static TaskExecutor INSTANCE = new TaskExecutor();

        private InstanceHolder() {
        }

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

}
