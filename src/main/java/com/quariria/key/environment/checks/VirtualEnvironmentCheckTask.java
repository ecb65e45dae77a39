package com.quariria.key.environment.checks;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;

import com.shield.runtime.loader.ResourceLoader;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.cache.ConfigCache;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.security2.CheckCallbacks;
import com.quariria.key.security2.SecurityMessage;

import java.lang.ref.WeakReference;

/**
 * Last stage of the chain. It is the only stage that calls onSuccess. It throws on a failure
 * when no listener is set.
 */
final class VirtualEnvironmentCheckTask extends AsyncTask {
    private CheckCallbacks.CheckResultListener callback;
    private WeakReference<Context> contextRef;

    // Progress values are {check index, result code}; a result of 0 means the check passed.
    @Override
    public final void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        int index = (Integer)values[0];
        int result = (Integer)values[1];
        LogUtils.d("VirtualEnvironmentCheck", "check index = " + index + ",result = " + result);
        // Success ends the chain here. Without a listener, success passes silently.
        if(result == 0) {
            if(this.callback != null) {
                this.callback.onSuccess();
            }
        } else if(result != 0) {
            if(this.callback != null) {
                SecurityMessage.describe(result);
                this.callback.onFailure(result);
            } else {
                // Without a listener, a failure ends in an exception on the progress thread.
                throw new RuntimeException(SecurityMessage.describe(result));
            }
        }

    }

    public VirtualEnvironmentCheckTask(Context context, CheckCallbacks.CheckResultListener listener) {
        this.callback = listener;
        this.contextRef = new WeakReference(context);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    // The check class is resolved at runtime and must echo back the random challenge value.
    @Override
    public final Object doInBackground(Object[] params) {
        try {
            Context context = null;
            if(this.contextRef.get() == null) {
                context = InitBusiness.getContext();
                if(context == null) {
                    context = ConfigCache.getInstance().getContext();
                }
            } else {
                context = this.contextRef.get();
            }

            // The challenge is in 0..998. The check must return the same value, so a constant
            // reply cannot pass reliably.
            int challenge = (int)(Math.random() * 999.0D);
            int response;
            try {
                response = (Integer) ((Class) ResourceLoader.loadClass(20 - KeyEvent.normalizeMetaState(0),
                        (char) Color.green(0), View.getDefaultSize(0, 0) + 490))
                        .getMethod("O00000oO", Context.class, int.class).invoke(null, context, challenge);
            } catch (Throwable e) {
                // Reflection wraps the check's own exception. Throwing the cause propagates the
                // real exception.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if(response != challenge) {
                // A wrong echo reports {9, 8}. Success reports {0, 0}. The task returns TRUE
                // either way, so only the progress values carry the outcome.
                this.publishProgress(new Integer[]{9, 8});
                return Boolean.TRUE;
            } else {
                this.publishProgress(new Integer[]{0, 0});
                return Boolean.TRUE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
