package com.quariria.key.environment.checks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.shield.runtime.loader.ResourceLoader;
import com.shield.runtime.loader.check.LogContextHolder;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.security2.SecurityMessage;

import java.lang.ref.WeakReference;

/**
 * Second stage of the chain. It runs a single callback-based check. On a pass it starts
 * VirtualEnvironmentCheckTask with the same listener.
 */
final class RootCheckTask extends AsyncTask {
    private CheckCallbacks.CheckResultListener callback;
    private WeakReference<Context> contextRef;
    public final Object checkLock = new Object();

    // Progress values are {check index, result code}; a result of 0 means the check passed.
    @Override
    public final void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        int index = (Integer)values[0];
        int result = (Integer)values[1];
        LogUtils.d("RootCheck", "check index = " + index + ",result = " + result);
        // Code 0 hands over to the next stage. The context passed on may be null if the weak
        // reference was cleared.
        if(result == 0) {
            (new VirtualEnvironmentCheckTask(this.contextRef.get(), this.callback)).execute();
        } else if(result != 0) {
            CheckCallbacks.CheckResultListener listener = this.callback;
            // With no listener, the failure surfaces as a RuntimeException carrying the described
            // message.
            if(listener == null) {
                throw new RuntimeException(SecurityMessage.describe(result));
            }
            SecurityMessage.describe(result);
            listener.onFailure(result);
        }

    }

    public RootCheckTask(Context context, CheckCallbacks.CheckResultListener listener) {
        this.callback = listener;
        this.contextRef = new WeakReference(context);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    // Runs the asynchronous check on a worker thread and blocks until its callback reports back.
    private boolean awaitRootCheck(final Context context) {
        // A one-element array so the anonymous callback can store its result for this method.
        final boolean[] results = new boolean[1];
        // The lock is held until wait() releases it. This keeps the callback's notifyAll from
        // running before the wait has begun.
        synchronized(this.checkLock) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        LogContextHolder.ResultCallback resultCallback = new LogContextHolder.ResultCallback() {
                            public void onResult(int okValue, int returnValue) {
                                LogUtils.i("RootCheck", "okValue is " + okValue + ", returnValue is " + returnValue);
                                // A mismatch between the two reported values marks the device as
                                // rooted.
                                results[0] = okValue != returnValue;
                                synchronized(checkLock) {
                                    checkLock.notifyAll();
                                }

                            }
                        };
                        try {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            ((Class) ResourceLoader.loadClass((packedPositionForGroup < 0L ? -1
                                    : packedPositionForGroup == 0L ? 0 : 1) + 13, (char) Gravity.getAbsoluteGravity(0, 0),
                                    343 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                    .getMethod("O00000oO", Context.class, LogContextHolder.ResultCallback.class)
                                    .invoke(null, context, resultCallback);
                        } catch (Throwable e) {
                            // Reflection wraps the check's own exception. Throwing the cause
                            // propagates the real exception instead.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                }
            });
            thread.start();

            try {
                // Returns after the callback notifies. On interrupt, results[0] is returned as is,
                // which is false unless the callback already set it.
                this.checkLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return results[0];
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Context context = null;
        // Same context fallback order as HookCheckTask: the weak reference, then InitBusiness,
        // then ConfigCache.
        if(this.contextRef.get() == null) {
            context = InitBusiness.getContext();
            if(context == null) {
                context = ConfigCache.getInstance().getContext();
            }
        } else {
            context = this.contextRef.get();
        }

        boolean rooted = this.awaitRootCheck(context);
        if(rooted) {
            // A failure reports {6, 5}, the same pair HookCheckTask uses for its hook check.
            this.publishProgress(new Integer[]{6, 5});
            return Boolean.TRUE;
        } else {
            this.publishProgress(new Integer[]{0, 0});
            return Boolean.TRUE;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
