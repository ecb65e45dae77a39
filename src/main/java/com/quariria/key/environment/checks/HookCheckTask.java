package com.quariria.key.environment.checks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.shield.runtime.loader.ResourceLoader;
import com.shield.runtime.loader.check.LogContextHolder;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.security2.SecurityMessage;

import java.lang.ref.WeakReference;

/**
 * First stage of the environment checks. Checks run in a fixed order and stop at the first
 * failure. If all of them pass, onProgressUpdate starts RootCheckTask with the same listener.
 */
final class HookCheckTask extends AsyncTask {
    private CheckCallbacks.CheckResultListener callback;
    private WeakReference<Context> contextRef;
    public final Object checkLock = new Object();

    // Progress values are {check index, result code}; a result of 0 means every check passed.
    @Override
    public final void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        int index = (Integer)values[0];
        int result = (Integer)values[1];
        LogUtils.d("HookedCheck", "check index = " + index + ",result = " + result);
        // Code 0 is published only after every check has passed. The next stage gets whatever the
        // weak reference still holds, which may be null if the context was collected.
        if(result == 0) {
            (new RootCheckTask(this.contextRef.get(), this.callback)).execute();
        } else if(result != 0) {
            CheckCallbacks.CheckResultListener listener = this.callback;
            // With no listener the failure cannot be reported. It surfaces instead as a
            // RuntimeException on the thread that delivers progress.
            if(listener == null) {
                throw new RuntimeException(SecurityMessage.describe(result));
            }
            SecurityMessage.describe(result);
            listener.onFailure(result);
        }

    }

    public HookCheckTask(Context context, CheckCallbacks.CheckResultListener listener) {
        this.callback = listener;
        this.contextRef = new WeakReference(context);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    // Runs the asynchronous check on a worker thread and blocks until its callback reports back.
    private boolean awaitHookCheck(final Context context) {
        // A one-element array lets the anonymous callback store its answer where this method can
        // read it after the wait.
        final boolean[] results = new boolean[1];
        // The lock is taken before the worker starts. The callback's own synchronized block
        // therefore cannot run, and cannot notify, until wait() below has released the lock.
        synchronized(this.checkLock) {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        LogContextHolder.ResultCallback resultCallback = new LogContextHolder.ResultCallback() {
                            public void onResult(int okValue, int returnValue) {
                                LogUtils.i("HookedCheck", "okValue is " + okValue + ", returnValue is " + returnValue);
                                // The check counts as failed (hooked) whenever the two reported
                                // values differ.
                                results[0] = okValue != returnValue;
                                synchronized(checkLock) {
                                    checkLock.notifyAll();
                                }

                            }
                        };
                        try {
                            int classIndex = Color.green(0) + 13;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            ((Class) ResourceLoader.loadClass(classIndex,
                                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    343 - View.MeasureSpec.getSize(0)))
                                    .getMethod("O00000oO", Context.class, LogContextHolder.ResultCallback.class)
                                    .invoke(null, context, resultCallback);
                        } catch (Throwable e) {
                            // Reflection wraps the check's own exception. Throwing the cause makes
                            // the real exception propagate rather than the reflection wrapper.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } catch (Throwable thrown) {
                        // This rethrow happens on the worker thread. It ends that thread and is
                        // not seen by doInBackground.
                        throw sneakyThrow(thrown);
                    }
                }
            });
            thread.start();

            try {
                // Returns once the callback has notified. If interrupted, the method returns
                // whatever results[0] holds, which is false unless the callback already ran.
                this.checkLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return results[0];
        }
    }

    // Each check class is resolved at runtime and its method is invoked reflectively; 1 means the check passed.
    @Override
    public final Object doInBackground(Object[] params) {
        try {
            Context context = null;
            // Context fallback order: the weakly held context first, then InitBusiness, then
            // ConfigCache. The result may still be null if all three are empty.
            if(this.contextRef.get() == null) {
                context = InitBusiness.getContext();
                if(context == null) {
                    context = ConfigCache.getInstance().getContext();
                }
            } else {
                context = this.contextRef.get();
            }

            int result;
            try {
                Class checkClass = (Class) ResourceLoader.loadClass((ViewConfiguration.getJumpTapTimeout() >> 16) + 20,
                        (char) (65173 - TextUtils.lastIndexOf("", '0', 0, 0)), 268 - Color.green(0));
                result = (Integer) checkClass.getMethod("O00000o", Context.class, int.class).invoke(null, context, 1);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Every reflective check returns 1 on success. Any other value publishes {index, code}
            // with a distinct code per check, and ends the task. doInBackground returns TRUE in
            // every case, so only the progress values carry the outcome.
            if(result != 1) {
                this.publishProgress(new Integer[]{1, 1});
                return Boolean.TRUE;
            } else {
                int debugResult;
                // The debugging check runs only when SDKConfigManager enables it. Otherwise it is
                // treated as passed with the value 1.
                if(SDKConfigManager.isDebuggingCheck()) {
                    try {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        debugResult = (Integer) ((Class) ResourceLoader.loadClass((packedPositionForGroup < 0L ? -1
                                : packedPositionForGroup == 0L ? 0 : 1) + 20, (char) (65174 - View.MeasureSpec.getSize(0)),
                                268 - View.resolveSize(0, 0))).getMethod("O00000oO", int.class).invoke(null, 1);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    debugResult = 1;
                }
                if(debugResult != 1) {
                    // Index 2 is never published. The debugging check reports index 3 and code 2.
                    this.publishProgress(new Integer[]{3, 2});
                    return Boolean.TRUE;
                } else {
                    try {
                        result = (Integer) ((Class) ResourceLoader.loadClass(TextUtils.indexOf("", '0') + 21,
                                (char) (65173 - ImageFormat.getBitsPerPixel(0)),
                                268 - ExpandableListView.getPackedPositionGroup(0L))).getMethod("O000000o", Context.class, int.class)
                                .invoke(null, context, 1);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if(result != 1) {
                        this.publishProgress(new Integer[]{4, 3});
                        return Boolean.TRUE;
                    } else {
                        try {
                            result = (Integer) ((Class) ResourceLoader.loadClass(TextUtils.lastIndexOf("", '0', 0, 0) + 21,
                                    (char) (TextUtils.indexOf("", "", 0) + 3095), 288 - TextUtils.getTrimmedLength("")))
                                    .getMethod("O000000o", Context.class, int.class).invoke(null, context, 1);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if(result != 1) {
                            this.publishProgress(new Integer[]{5, 4});
                            return Boolean.TRUE;
                        } else {
                            // The hook check is callback based, so this call blocks the background
                            // thread until the callback answers.
                            boolean hooked = this.awaitHookCheck(context);
                            if(hooked) {
                                this.publishProgress(new Integer[]{6, 5});
                                return Boolean.TRUE;
                            } else {
                                try {
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    result = (Integer) ((Class) ResourceLoader.loadClass((complexToFraction > 0.0F ? 1
                                            : complexToFraction == 0.0F ? 0 : -1) + 13,
                                            (char) (52693 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                            Color.alpha(0) + 308)).getMethod("O00000Oo", Context.class, int.class)
                                            .invoke(null, context, 1);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                if(result != 1) {
                                    this.publishProgress(new Integer[]{7, 6});
                                    return Boolean.TRUE;
                                } else {
                                    try {
                                        // Unlike the other checks, this method takes two int
                                        // arguments, both passed as 1.
                                        result = (Integer) ((Class) ResourceLoader.loadClass(13 - TextUtils.getCapsMode("", 0, 0),
                                                (char) (52691 - TextUtils.indexOf("", '0')),
                                                (ViewConfiguration.getPressedStateDuration() >> 16) + 308))
                                                .getMethod("O00000o", Context.class, int.class, int.class)
                                                .invoke(null, context, 1, 1);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    if(result != 1) {
                                        this.publishProgress(new Integer[]{8, 7});
                                        return Boolean.TRUE;
                                    } else {
                                        try {
                                            int classIndex = (ViewConfiguration.getScrollBarSize() >> 8) + 20;
                                            float maxVolume = AudioTrack.getMaxVolume();
                                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                            result = (Integer) ((Class) ResourceLoader.loadClass(classIndex,
                                                    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 489))
                                                    .getMethod("O00000oO", Context.class, int.class).invoke(null, context, 1);
                                        } catch (Throwable e) {
                                            Throwable cause = e.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw e;
                                        }
                                        if(result != 1) {
                                            this.publishProgress(new Integer[]{9, 8});
                                            return Boolean.TRUE;
                                        } else {
                                            // Only reached when every earlier check returned 1 and
                                            // the hook check reported no mismatch. Publishing {0,
                                            // 0} is what starts RootCheckTask.
                                            this.publishProgress(new Integer[]{0, 0});
                                            return Boolean.TRUE;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions, including those unwrapped from reflection, leave
            // doInBackground unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
