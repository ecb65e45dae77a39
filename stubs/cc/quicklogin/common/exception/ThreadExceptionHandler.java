// Stand-in for the QuickLogin SDK (cc.quicklogin.common.exception.ThreadExceptionHandler): catches what
// escapes on the threads the SDK's network callbacks run on, logs it, and does not bring the app down.
package cc.quicklogin.common.exception;

import cc.quicklogin.common.utils.Logger2;

public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final ThreadExceptionHandler INSTANCE = new ThreadExceptionHandler();

    private ThreadExceptionHandler() {
    }

    public static ThreadExceptionHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.log("uncaught on " + thread.getName() + ": " + throwable);
    }
}
