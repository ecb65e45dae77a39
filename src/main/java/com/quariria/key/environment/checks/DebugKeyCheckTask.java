/*
 * Runs one link of a chain of environment checks on an AsyncTask. It loads a check class through
 * ResourceLoader and calls its static method with the context and a random token, and any return
 * other than that token counts as failure. The background thread sends a single (index, code) pair
 * through publishProgress. On the UI thread, code 0 starts EmulatorCheckTask with the same context
 * and listener, and any other code goes to the listener, or is thrown if there is none.
 */
package com.quariria.key.environment.checks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.protect.runtime.loader.ResourceLoader;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.security2.SecurityMessage;

import java.lang.ref.WeakReference;

final class DebugKeyCheckTask extends AsyncTask<Void, Integer, Object> {
    private CheckCallbacks.CheckResultListener listener;
    private WeakReference<Context> contextRef;

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    public DebugKeyCheckTask(Context context, CheckCallbacks.CheckResultListener listener) {
        this.listener = listener;
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final Object doInBackground(Void... voids) {
        try {
            Context context;
            // The context is held weakly; if it has been collected, this falls back to
            // InitBusiness's context and then to ConfigCache's.
            if (contextRef.get() == null) {
                context = InitBusiness.getContext();
                if (context == null) {
                    context = ConfigCache.getInstance().getContext();
                }
            } else context = contextRef.get();

            // The token is a random value from 0 to 998, and the check passes only when the
            // invoked method returns exactly this value.
            int i = (int) (Math.random() * 999);
            int result;
            try {
                // The check class is resolved at runtime; its arguments are computed to hide the constants
                int index = Drawable.resolveOpacity(0, 0) + 20;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class<?> checkClass = (Class<?>) ResourceLoader.resolve(index,
                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 65173),
                        267 - TextUtils.indexOf("", '0'));
                result = (Integer) checkClass.getMethod("O000000o", Context.class, int.class)
                        .invoke(null, context, i);
            } catch (Throwable th) {
                // Reflection wraps errors from the invoked method in InvocationTargetException, so
                // the cause is rethrown when present to surface the original error.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // A mismatch publishes index 4 with code 3, which SecurityMessage describes as a debug
            // certificate signature; both branches return TRUE, so the outcome travels only
            // through progress.
            if (result != i) {
                publishProgress(4, 3);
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
        LogUtils.d("DebugKeyCheck", "check index = " + i + ",result = " + j);
        if (j == 0) {
            new EmulatorCheckTask(contextRef.get(), listener).execute();
            return;
        }
        // With no listener, the failure is raised as a RuntimeException on the UI thread, carrying
        // the described message.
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
        // Generics are erased, so the cast does nothing at runtime and the original throwable
        // leaves unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
