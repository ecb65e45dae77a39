/*
 * Runs Runnables on background threads, on the main thread or after a delay, behind one lazily
 * created singleton. Background work goes to MonitoredThreadPoolExecutor, which logs any task
 * taking over 50 ms; execute drops commands once that executor is shutting down or applicationExit
 * is set. executeDelayed posts a Message with a fresh positive id on a lazily started DelayHandler
 * thread and records the id in messageIds, so cancelDelayed can remove it. When the Message comes
 * due, the runnable is passed to execute. Main-thread helpers share one Handler on the main
 * looper, and the static pool uses the same thread factory.
 */
package net.fennora.sytaren.util;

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

import net.fennora.sytaren.RunnableWithName;
import net.fennora.sytaren.utils.L;

public class VmThreadPool {
    public static final String TAG = "VmThreadPoolExecutor";
    private static VmThreadPool INSTANCE;
    /**
     * Maps a delayed runnable to its Message id. Scheduling the same runnable twice overwrites the
     * entry, so cancelDelayed removes only the latest one.
     */
    @NonNull private final Hashtable<Runnable, Integer> messageIds = new Hashtable<>();
    /**
     * Starts at 1, so delayed ids are positive; the delay handler tells them apart from posted
     * Runnables by what > 0.
     */
    private final AtomicInteger messageIdGenerator = new AtomicInteger(1);
    private boolean applicationExit;

    private static Handler mainHandler;
    private static Handler delayHandler;
    /**
     * A separate executor, exposed only through getPool; its tasks are not routed through execute.
     */
    @NonNull private static final ThreadPoolExecutor pool;
    private static final AtomicInteger threadNumber = new AtomicInteger(1);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        @NonNull @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Names threads "VmThreadPool #1", "#2" and so on; both executors use this factory, so
            // their threads share one count.
            Thread thread = new Thread(runnable, "VmThreadPool #" + getThreadNumber().getAndIncrement());
            thread.setUncaughtExceptionHandler(uncaughtHandler);
            return thread;
        }
    };
    /**
     * Socket timeouts and unknown hosts are only printed; any other uncaught error is logged
     * through L.e.
     */
    public static Thread.UncaughtExceptionHandler uncaughtHandler = (t, e) -> {
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            e.printStackTrace();
        } else {
            L.e(TAG,t,e);
        }
    };
    private static ThreadPoolExecutor executor;

    static {
        // With an unbounded queue, ThreadPoolExecutor adds threads beyond the core size only when
        // the queue refuses a task, so this pool runs its tasks on one thread in order.
        pool = new ThreadPoolExecutor(1, 128, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), threadFactory);
    }

    private VmThreadPool() {
        // executor is static but set only here, so instance methods that use it run after
        // getInstance has created the singleton.
        executor = MonitoredThreadPoolExecutor.getInstance();
    }

    public static AtomicInteger getThreadNumber() {
        return threadNumber;
    }

    public static ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    private static synchronized Handler getDelayHandler() {
        if (delayHandler == null){
            HandlerThread handlerThread = new HandlerThread("DelayHandler");
            handlerThread.start();
            delayHandler =  new Handler(handlerThread.getLooper()) {
                @Override
                public void dispatchMessage(@NonNull Message msg) {
                    // Positive what values come from executeDelayed with the runnable in obj. The
                    // mapping is removed before execution, so a later cancelDelayed does nothing.
                    if (msg.what > 0) {
                        Runnable r = (Runnable) msg.obj;
                        getInstance().messageIds.remove(r);
                        getInstance().execute(r);
                    } else {
                        super.dispatchMessage(msg);
                    }
                }
            };
        }
        return delayHandler;
    }

    /**
     * 取消在主线程执行任务
     */
    public static void cancelOnMainThread(@NonNull Runnable runnable) {
        // Removes only posts still pending; a runnable that postOnMainThread ran inline has
        // already finished.
        getMainHandler().removeCallbacks(runnable);
    }

    /**
     * 在主线程执行任务
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        // With a delay of 0 it runs at once when called on the main thread and is posted
        // otherwise.
        postOnMainThread(runnable, 0);
    }


    /**
     * App是否处于正常退出流程
     *
     * @return true:处于退出过程
     */
    public static boolean isApplicationExit() {
        return getInstance().applicationExit;
    }

    /**
     * 当当前线程为主线程时改为异步在子线程执行，否则直接执行
     */
    public static void runOnMainOrInline(@NonNull Runnable runnable) {
        // safe = false: from the main thread the runnable goes to the executor, while from any
        // other thread it runs inline on the caller.
        dispatchOnMain(runnable, false);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 标记当前App因用户主动退出而退出
     */
    public void exitApplication() {
        applicationExit = true;
    }

    /**
     * 标记当前App因用户主动退出后的回退标记
     */
    public void resetApplicationExit() {
        applicationExit = false;
    }

    public static Hashtable getMessageIds(VmThreadPool threadPool) {
        return threadPool.messageIds;
    }

    public static ThreadPoolExecutor getPool() {
        return pool;
    }

    @NonNull
    public static synchronized VmThreadPool getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VmThreadPool();
        }
        return INSTANCE;
    }

    /**
     * 始终异步在子线程执行
     */
    public static void runOnMainOrExecute(@NonNull Runnable runnable) {
        // safe = true: the runnable always goes to the executor, whatever the calling thread.
        dispatchOnMain(runnable, true);
    }

    @NonNull
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void executeBackground(Runnable runnable) {
        // Drops the runnable, with a log, when the executor is stopping or the app is exiting.
        if (executor.isShutdown()
                || executor.isTerminating()
                || executor.isTerminated() || applicationExit) {
            L.e(TAG, "drop by exit:" + runnable);
            return;
        }
        // Uses the executor while fewer tasks are active than the core size, which is the CPU
        // count; otherwise it starts an unpooled thread. On 8 cores with 8 busy, the next runnable
        // gets its own thread named "VmThreadPool##".
        if (executor.getActiveCount() < executor.getCorePoolSize()) {
            execute(runnable);
        } else {
            L.d(TAG, "start new Thread!");
            Thread thread = new Thread(runnable, "VmThreadPool#" + "#");
            thread.setUncaughtExceptionHandler(uncaughtHandler);
            thread.start();
        }
    }

    public static void postOnMainThread(@NonNull Runnable runnable, long delay) {
        // A zero or negative delay takes the immediate path.
        if (delay > 0) {
            getMainHandler().postDelayed(runnable, delay);
        } else if (isMainThread()) {
            runnable.run();
        } else {
            // Handler.post returns false when the main looper is quitting; the runnable is then
            // lost and only a log records it.
            if (!getMainHandler().post(runnable)) {
                L.ps(TAG, "runOnMainThread post fail!");
            }
        }

    }

    private static void dispatchOnMain(@NonNull Runnable runnable, boolean safe) {
        if (isMainThread()) {
            getInstance().execute(runnable);
        } else {
            if (safe) {
                getInstance().execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

    public void cancelDelayed(@NonNull Runnable runnable) {
        // Without a recorded id, for a runnable never scheduled or already dispatched, nothing is
        // removed.
        Integer id = messageIds.get(runnable);
        if (id != null) {
            getDelayHandler().removeMessages(id);
        }
    }

    public void execute(@NonNull Runnable command) {
        if (executor.isShutdown()) {
            L.e(TAG, "drop by (sThreadPoolExecutor.isShutdown()) exit:" + command);
            return;
        }
        if (executor.isTerminating()) {
            L.e(TAG, "drop by (sThreadPoolExecutor.isTerminating()) exit:" + command);
            return;
        }
        if (executor.isTerminated()) {
            L.e(TAG, "drop by (sThreadPoolExecutor.isTerminated()) exit:" + command);
            return;
        }
        // Each rejection reason is logged separately, so the log shows why a command was dropped.
        if (applicationExit) {
            L.e(TAG, "drop by (isApplicationExit) exit:" + command);
            return;
        }
        try {
            int activeCount = executor.getActiveCount();
            if (activeCount > 0) {
                L.v(TAG, "ActiveCount:" + activeCount + ",execute:" + command);
            }
            // Any throw from execute, such as a RejectedExecutionException, is logged and not
            // passed to the caller.
            executor.execute(command);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }


    public void executeDelayed(@NonNull Runnable runnable, int delay) {
        if (delay > 0) {
            Handler delayHandler = getDelayHandler();
            // The id is stored before sending, so cancelDelayed works as soon as this method
            // returns; the delay is in milliseconds.
            Message message = delayHandler.obtainMessage(messageIdGenerator.getAndIncrement(), runnable);
            messageIds.put(runnable, message.what);
            delayHandler.sendMessageDelayed(message, delay);
        } else {
            execute(runnable);
        }
    }

    public static class MonitoredThreadPoolExecutor extends ThreadPoolExecutor{

        /**
         * CPU_COUNT core threads. Once those are busy, tasks queue up to 128; after that, extra
         * threads are created, and each dies after 10 idle seconds.
         */
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        private static final int CORE_POOL_SIZE = CPU_COUNT;
        private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
        private static final int KEEP_ALIVE_SECONDS = 10;
        private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);
        /**
         * Per thread, because beforeExecute and afterExecute both run on the worker that runs the
         * task.
         */
        private static ThreadLocal<Long> startTime = new ThreadLocal<>();
        private static MonitoredThreadPoolExecutor INSTANCE;

        private MonitoredThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue
                , ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }

        public static MonitoredThreadPoolExecutor getInstance() {
            return createInstance();
        }

        @NonNull
        private static synchronized MonitoredThreadPoolExecutor createInstance() {
            if (INSTANCE == null) {
                INSTANCE = new MonitoredThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue
                        , VmThreadPool.getThreadFactory());
            }
            return INSTANCE;
        }

        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            Long start = startTime.get();
            long currentTimeMillis = System.currentTimeMillis();
            long costTime;
            // With no recorded start, costTime becomes the current epoch time, which is above the
            // threshold and gets logged.
            if (start == null) {
                costTime = currentTimeMillis;
            } else {
                costTime = currentTimeMillis - start;
            }
            long l = 50L;
            // For example, a start at 1000 and an end at 1075 give a cost of 75, above 50, so
            // "name  cost:75" is logged, using getName for a RunnableWithName.
            if (costTime > l) {
                String name = r.toString();
                if (r instanceof RunnableWithName) {
                    name = ((RunnableWithName) r).getName();
                }
                L.e(TAG, name + "  cost:" + costTime);
            }
        }

        @Override
        public void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            long currentTimeMillis = System.currentTimeMillis();
            startTime.set(currentTimeMillis);
        }
    }
}
