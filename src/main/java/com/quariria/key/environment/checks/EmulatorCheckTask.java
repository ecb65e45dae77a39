/*
 * Checks the environment as the link started by DebugKeyCheckTask. It resolves a class through
 * ResourceLoader and calls its static method with the context and a random token, and any return
 * other than the token fails with code 4, which SecurityMessage describes as an emulator. On
 * success the UI thread chooses the next task from configuration, and on failure the code goes to
 * the listener, or is thrown if there is none.
 */
package com.quariria.key.environment.checks;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.AndroidCharacter;

import com.protect.runtime.loader.ResourceLoader;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.security2.SecurityMessage;

import java.lang.ref.WeakReference;

final class EmulatorCheckTask extends AsyncTask<Void, Integer, Object> {
    private CheckCallbacks.CheckResultListener listener;
    private WeakReference<Context> contextRef;
    public EmulatorCheckTask(Context context, CheckCallbacks.CheckResultListener listener) {
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Void... voids) {
        try {
            Context context;
            // This falls back to InitBusiness's context and then to ConfigCache's when the weakly
            // held context is gone.
            if (contextRef.get() == null) {
                context = InitBusiness.getContext();
                if (context == null) {
                    context = ConfigCache.getInstance().getContext();
                }
            } else context = contextRef.get();

            // The token ranges over 0 to 998, and a pass requires the invoked method to echo it
            // back.
            int i = (int) (Math.random() * 999);
            int result;
            try {
                // The check class is resolved at runtime; its arguments are computed to hide the constants
                int index = 68 - AndroidCharacter.getMirror('0');
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class<?> checkClass = (Class<?>) ResourceLoader.resolve(index,
                        (char) (3096 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        288 - Color.alpha(0));
                result = (Integer) checkClass.getMethod("O000000o", Context.class, int.class)
                        .invoke(null, context, i);
            } catch (Throwable th) {
                // This unwraps reflection's InvocationTargetException so the original error
                // propagates.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // Index 5 with code 4 is published; both paths return TRUE, so only the published pair
            // carries the result.
            if (result != i) {
                publishProgress(5, 4);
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
        LogUtils.d("EmulatorCheck", "check index = " + i + ",result = " + j);
        if (j == 0) {
            // When SDKConfigManager.isHookCheck() is true the chain continues with HookCheckTask,
            // otherwise it skips straight to RootCheckTask.
            if (SDKConfigManager.isHookCheck()) {
                new HookCheckTask(contextRef.get(), listener).execute();
                return;
            } else {
                new RootCheckTask(contextRef.get(), listener).execute();
                return;
            }
        }

        // With no listener, the failure is raised as a RuntimeException on the UI thread.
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
        // Erasure makes this cast a no-op, so the original throwable is rethrown unchanged.
        throw (T) thrown;
    }

}
