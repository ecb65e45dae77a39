/*
 * Runs a one-shot wait of up to three seconds on a private monitor, then posts the listener's
 * onTimeout to the main-thread handler. notifyWaiter can end the wait early. The listener field is
 * read only once, after the wait, so setListener must be called before then.
 */
package com.quariria.key.business;

import com.quariria.key.tools.MainHandler;

public final class DelayedCallbackThread extends Thread {

    private final Object lock = new Object();

    private OnTimeoutListener listener;

    public final void setListener(OnTimeoutListener listener) {
        this.listener = listener;
    }

    public final void notifyWaiter() {
        synchronized (lock) {
            // This wakes run() only if it is already inside wait; a notify sent before that point
            // is lost and the full timeout runs.
            lock.notifyAll();
        }
    }

    @Override
    public final void run() {
        super.run();
        synchronized (lock) {
            try {
                lock.wait(3000);
            } catch (InterruptedException e) {
                // Interruption is only logged, and the callback is still posted.
                e.printStackTrace();
            }
            if (listener != null) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTimeout();
                    }
                });
            }
        }
    }

    /**
     * on timeout listener
     * called on the main thread once the wait ends, by timeout or by notifyWaiter()
     */
    public interface OnTimeoutListener {
        void onTimeout();
    }
}
