/*
 * Starts a chain of environment checks run as AsyncTasks. It runs up to two checks in order, each
 * by resolving a class through ResourceLoader and calling a static method with a random token, and
 * a return that differs from the token means failure. The second check runs only when
 * SDKConfigManager.isDebuggingCheck() is true. One (index, code) pair is published, and on code 0
 * the UI thread starts DebugKeyCheckTask, which goes on to EmulatorCheckTask and then to
 * HookCheckTask or RootCheckTask.
 */
package com.quariria.key.environment.checks;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.protect.runtime.loader.ResourceLoader;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.security2.SecurityMessage;

import java.lang.ref.WeakReference;

public final class DebuggerCheckTask extends AsyncTask<Void, Integer, Object> {
    private CheckCallbacks.CheckResultListener listener;
    private WeakReference<Context> contextRef;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    public DebuggerCheckTask(Context context, CheckCallbacks.CheckResultListener listener) {
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final Object doInBackground(Void... voids) {
        try {
            Context context;
            // The context is held weakly; once it is collected, this falls back to InitBusiness's
            // context and then to ConfigCache's.
            if (contextRef.get() == null) {
                context = InitBusiness.getContext();
                if (context == null) {
                    context = ConfigCache.getInstance().getContext();
                }
            } else context = contextRef.get();

            // The token is a random value from 0 to 998, and each invoked method must return
            // exactly this value to pass.
            int i = (int) (Math.random() * 999);
            int result;
            try {
                // The check class is resolved at runtime; its arguments are computed to hide the constants
                Class<?> checkClass = (Class<?>) ResourceLoader.resolve((android.os.Process.myPid() >> 22) + 20,
                        (char) (65173 - (byte) KeyEvent.getModifierMetaStateMask()), Color.rgb(0, 0, 0) + 16777484);
                result = (Integer) checkClass.getMethod("O00000o", Context.class, int.class)
                        .invoke(null, context, i);
            } catch (Throwable th) {
                // InvocationTargetException from reflection is unwrapped, so the checked method's
                // own error propagates.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Code 1, which SecurityMessage describes as the app's debuggable switch still being
            // on, stops the chain here, and the second check is skipped.
            if (result != i) {
                publishProgress(1, 1);
                return Boolean.TRUE;
            }
            int j;
            // When the check is disabled, j is set to the token so the comparison below passes.
            if (SDKConfigManager.isDebuggingCheck()) {
                try {
                    Class<?> debuggingClass = (Class<?>) ResourceLoader.resolve(Color.green(0) + 20,
                            (char) (65174 - TextUtils.getOffsetBefore("", 0)), TextUtils.lastIndexOf("", '0') + 269);
                    // Unlike the first check, this method takes only the token and not the
                    // context.
                    j = (Integer) debuggingClass.getMethod("O00000oO", int.class).invoke(null, i);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            } else {
                j = i;
            }
            // Code 2 means the app is being debugged, per SecurityMessage.
            if (j != i) {
                publishProgress(3, 2);
                return Boolean.TRUE;
            }
            publishProgress(0, 0);
            return Boolean.TRUE;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int i = values[0];
        int j = values[1];
        LogUtils.d("DebuggerCheck", "check index = " + i + ",result = " + j);
        // Only code 0 continues. The next task gets the weakly held context, which may be null by
        // now, and relies on its own fallback.
        if (j == 0) {
            new DebugKeyCheckTask(contextRef.get(), listener).execute();
            return;
        }
        // With no listener, the failure becomes a RuntimeException on the UI thread.
        if (listener == null) {
            throw new RuntimeException(SecurityMessage.describe(j));
        } else {
            SecurityMessage.describe(j);
            listener.onFailure(j);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets a checked throwable leave doInBackground without being declared.
        throw (T) thrown;
    }
}
