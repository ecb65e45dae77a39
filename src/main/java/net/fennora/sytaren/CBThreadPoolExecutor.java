/*
 * Runs work off or on the Android main thread through one app-wide singleton backed by a shared
 * thread pool. Callers use the static helpers, which either run a task inline on the current
 * thread or hand it to execute(), which drops tasks once the pool is shut down or the exit flag is
 * set. Delayed pool work goes through a dedicated HandlerThread whose messages carry the runnable,
 * with a map from runnable to message id so a pending task can be cancelled. A separate
 * single-thread pool and a per-task timing hook complete the set.
 */
package net.fennora.sytaren;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.utils.L;

public class CBThreadPoolExecutor {
    public static final String TAG = "CBThreadPoolExecutor";
    /**
     * Numbers pool threads from 1, so the first thread made by S_THREAD_FACTORY is named
     * "CBThreadPool #1", the next "#2", and so on across both pools that share the factory.
     */
    private static final AtomicInteger M_COUNT = new AtomicInteger(1);
    private static final ThreadFactory S_THREAD_FACTORY =
            new ThreadFactory() {
                @NonNull
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r, "CBThreadPool #" + M_COUNT.getAndIncrement());
                    thread.setUncaughtExceptionHandler(sThreadUncaughtExceptionHandler);
                    return thread;
                }
            };
    /**
     * Network timeouts and unknown hosts only print a stack trace to stderr; every other uncaught
     * throwable is logged through L.e together with the thread it came from.
     */
    public static Thread.UncaughtExceptionHandler sThreadUncaughtExceptionHandler = (t, e) -> {
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            e.printStackTrace();
        } else {
            L.e(TAG, t, e);
        }
    };
    private static CBThreadPoolExecutor sInstance;
    private static ThreadPoolExecutor sThreadPoolExecutor;
    private static Handler mMainHandler;
    private static Handler mDelayHandler;
    @NonNull
    private static final ThreadPoolExecutor sSingleTaskThreadPoolExecutor = new ThreadPoolExecutor(1, 128, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), S_THREAD_FACTORY);
    /**
     * Once set, execute() and executeImmediately() drop every new task with an error log until
     * setApplicationStart() clears it.
     */
    private boolean isApplicationExit;
    @NonNull
    private final Hashtable<Runnable, Integer> mDelayRunnableMap = new Hashtable<>();
    //用于区分不同message的what
    private final AtomicInteger mMsgId = new AtomicInteger(1);

    public void setApplicationExit() {
        isApplicationExit = true;
    }

    public void setApplicationStart() {
        isApplicationExit = false;
    }

    public static boolean isApplicationExit() {
        // Creates the singleton on first call, which also binds the shared pool.
        return getThreadPoolExecutor().isApplicationExit;
    }

    public static void runOnMainThread(@NonNull Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    public static void runOnMainThread(@NonNull Runnable runnable, long delayMillis) {
        //若有延迟，直接post
        if (delayMillis > 0) {
            mainHandler().postDelayed(runnable, delayMillis);
            return;
        }
        if (onMainThread()) {
            runnable.run();
        } else {
            // post() returns false when the main looper cannot accept the message; the task is
            // then lost and only logged.
            if (!mainHandler().post(runnable)) {
                L.ps(TAG, "runOnMainThread post fail!");
            }
        }
    }

    public static void removeOnMainDelayRunnable(@NonNull Runnable runnable) {
        mainHandler().removeCallbacks(runnable);
    }

    public static void runOnNewSubThread(@NonNull Runnable runnable) {
        runOnSubThread(runnable, true);
    }

    public static void runOnSubThread(@NonNull Runnable runnable) {
        runOnSubThread(runnable, false);
    }

    private static void runOnSubThread(@NonNull Runnable runnable, boolean newThread) {
        // From the main thread work always goes to the pool; from any other thread it runs inline
        // on the caller unless a fresh pool task was asked for.
        if (onMainThread()) {
            getThreadPoolExecutor().execute(runnable);
        } else {
            if (newThread) {
                getThreadPoolExecutor().execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

    @NonNull
    public static synchronized CBThreadPoolExecutor getThreadPoolExecutor() {
        if (sInstance == null) {
            sInstance = new CBThreadPoolExecutor();
        }
        return sInstance;
    }

    private CBThreadPoolExecutor() {
        // Sets the static pool field, so instance methods that read sThreadPoolExecutor rely on
        // this constructor having run through getThreadPoolExecutor().
        sThreadPoolExecutor = InnerThreadPoolExecutor.getInstance();
    }

    @NonNull
    private static synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private static synchronized Handler delayHandler() {
        if (mDelayHandler == null) {
            HandlerThread handlerThread = new HandlerThread("DelayHandler");
            handlerThread.start();
            mDelayHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void dispatchMessage(@NonNull Message msg) {
                    // Messages from executeDelay() are moved to the pool here, on the delay
                    // thread, after their map entry is cleared so a late cancel finds nothing to
                    // remove.
                    if (msg.what > 0) {
                        Runnable runnable = (Runnable) msg.obj;
                        CBThreadPoolExecutor mgr = getThreadPoolExecutor();
                        mgr.mDelayRunnableMap.remove(runnable);
                        mgr.execute(runnable);
                    } else {
                        super.dispatchMessage(msg);
                    }
                }
            };
        }
        return mDelayHandler;
    }

    public static boolean onMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public void executeImmediately(Runnable runnable) {
        if (sThreadPoolExecutor.isShutdown() || sThreadPoolExecutor.isTerminating() || sThreadPoolExecutor.isTerminated() || isApplicationExit) {
            L.e(TAG, "drop by exit:" + runnable);
        } else {
            // If fewer threads are busy than the core size the task goes to the pool; otherwise it
            // gets its own thread outside the pool so it never waits in the queue. For example,
            // with 8 cores and 8 active tasks, a ninth call starts a bare "CBThreadPool##" thread.
            if (sThreadPoolExecutor.getActiveCount() < sThreadPoolExecutor.getCorePoolSize()) {
                execute(runnable);
            } else {
                L.d(TAG, "start new Thread!");
                Thread thread = new Thread(runnable, "CBThreadPool##");
                thread.setUncaughtExceptionHandler(sThreadUncaughtExceptionHandler);
                thread.start();
            }
        }
    }

    public void execute(@NonNull Runnable runnable) {
        if (sThreadPoolExecutor.isShutdown()) {
            L.e(TAG, "drop by (sThreadPoolExecutor.isShutdown()) exit:" + runnable);
        } else if (sThreadPoolExecutor.isTerminating()) {
            L.e(TAG, "drop by (sThreadPoolExecutor.isTerminating()) exit:" + runnable);
        } else if (sThreadPoolExecutor.isTerminated()) {
            L.e(TAG, "drop by (sThreadPoolExecutor.isTerminated()) exit:" + runnable);
        } else if (isApplicationExit) {
            L.e(TAG, "drop by (isApplicationExit) exit:" + runnable);
        } else {
            // Any throwable from submitting the task is logged instead of reaching the caller.
            try {
                int activeCount = sThreadPoolExecutor.getActiveCount();
                if (activeCount > 0) L.v(TAG, "ActiveCount:" + activeCount + ",execute:" + runnable);
                sThreadPoolExecutor.execute(runnable);
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
    }

    public static ThreadPoolExecutor getSingleTaskThreadPoolExecutor() {
        return sSingleTaskThreadPoolExecutor;
    }

    /**
     * Core threads equal the CPU count and the queue holds 128 tasks; only when those core threads
     * are busy and the queue is full does the pool add threads, which end after 10 idle seconds.
     * With 4 CPUs, 4 busy tasks and 128 queued, the next task starts a fifth thread.
     */
    public static class InnerThreadPoolExecutor extends ThreadPoolExecutor {
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        private static final int CORE_POOL_SIZE = CPU_COUNT;
        private static InnerThreadPoolExecutor sInnerThreadPoolExecutor;
        private static final BlockingQueue<Runnable> S_POOL_WORK_QUEUE = new LinkedBlockingQueue<>(128);
        /**
         * Holds each worker's start time between beforeExecute and afterExecute, so timings on
         * different threads do not mix.
         */
        private static ThreadLocal<Long> sStartTime = new ThreadLocal<>();

        private InnerThreadPoolExecutor(int corePoolSize, int maxThreadCount, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maxThreadCount, keepAliveTime, unit, workQueue, threadFactory);
        }

        @Override
        public void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            sStartTime.set(System.currentTimeMillis());
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            Long startTime = sStartTime.get();
            long cost = System.currentTimeMillis() - (startTime == null ? 0L : startTime);
            // Tasks that ran longer than 50 ms are logged, by name when they implement
            // RunnableWithName and by toString() otherwise.
            if (cost > 50) {//若超过该cost，打印
                String runnableString = r.toString();
                L.e(TAG, (r instanceof RunnableWithName ? ((RunnableWithName) r).getName() : runnableString) + "  cost:" + cost);
            }
        }

        @NonNull
        private static synchronized InnerThreadPoolExecutor getInstance() {
            if (sInnerThreadPoolExecutor == null) {
                sInnerThreadPoolExecutor = new InnerThreadPoolExecutor(CORE_POOL_SIZE, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS, S_POOL_WORK_QUEUE, S_THREAD_FACTORY);
            }
            return sInnerThreadPoolExecutor;
        }
    }

    public void executeDelay(@NonNull Runnable runnable, int delay) {
        if (delay > 0) {
            Handler handler = delayHandler();
            // The message id is stored against the runnable so removeExecuteDelay() can drop
            // exactly this message; scheduling the same runnable again replaces the stored id with
            // the newer one.
            Message msg = handler.obtainMessage(mMsgId.getAndIncrement(), runnable);
            mDelayRunnableMap.put(runnable, msg.what);
            handler.sendMessageDelayed(msg, delay);
        } else {
            // A zero or negative delay skips the handler and submits the task at once.
            execute(runnable);
        }
    }

    public void removeExecuteDelay(@NonNull Runnable runnable) {
        // The map entry is removed when cancelling; a later cancel for the same runnable just
        // removes nothing.
        Integer value = mDelayRunnableMap.remove(runnable);
        if (value != null) {
            // Only messages with this id are removed, leaving other delayed tasks on the handler
            // in place.
            delayHandler().removeMessages(value);
        }
    }

}
