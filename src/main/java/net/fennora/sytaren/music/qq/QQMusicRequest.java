package net.fennora.sytaren.music.qq;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.third.api.contract.IQQMusicApi;
import com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.utils.L;

/**
 * Calls into the QQ Music service (IQQMusicApi) and hands the answer to a listener: doRequest
 * waits for the answer, doRequestAsync gets it through a callback and reports a timeout when QQ
 * Music does not answer in time.
 */
public final class QQMusicRequest {
    private static final String TAG = "QQMusicRequest";
    /**
     * How long an async request may take before onTimeout, in ms.
     */
    public static final long TIMEOUT = 10_000L;

    private static final Handler sTimeoutHandler = new Handler(Looper.getMainLooper());
    private static volatile boolean sActive = true;

    private QQMusicRequest() {
    }

    /**
     * Called when the app starts: requests are accepted again.
     */
    public static void init() {
        sActive = true;
    }

    /**
     * Called when the app shuts down: pending timeouts are dropped and no request is sent until
     * init().
     */
    public static void destroy() {
        sActive = false;
        sTimeoutHandler.removeCallbacksAndMessages(null);
    }

    public interface OnResponseListener {
        void onResponse(Bundle result);

        void onTimeout();

        void onException(RemoteException exception);
    }

    /**
     * Synchronous call; a null listener only fires the command.
     */
    public static void doRequest(@Nullable IQQMusicApi api, @NonNull String action, @Nullable Bundle params,
                                 @Nullable OnResponseListener listener) {
        if (api == null || !sActive) {
            L.w(TAG, "doRequest " + action + ": api is null or requests stopped");
            return;
        }
        try {
            Bundle result = api.execute(action, params);
            if (listener != null) {
                listener.onResponse(result != null ? result : new Bundle());
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
            if (listener != null) {
                listener.onException(e);
            }
        }
    }

    /**
     * Asynchronous call. Exactly one of onResponse / onTimeout / onException reaches the listener.
     */
    public static void doRequestAsync(@Nullable IQQMusicApi api, @NonNull String action, @Nullable Bundle params,
                                      @NonNull OnResponseListener listener) {
        if (api == null || !sActive) {
            L.w(TAG, "doRequestAsync " + action + ": api is null or requests stopped");
            return;
        }
        final AtomicBoolean done = new AtomicBoolean(false);
        final Runnable timeout = () -> {
            if (done.compareAndSet(false, true)) {
                L.w(TAG, "doRequestAsync " + action + ": timeout");
                listener.onTimeout();
            }
        };
        sTimeoutHandler.postDelayed(timeout, TIMEOUT);
        try {
            api.executeAsync(action, params, new IQQMusicApiCallback.Stub() {
                @Override
                public void onReturn(Bundle result) {
                    if (done.compareAndSet(false, true)) {
                        sTimeoutHandler.removeCallbacks(timeout);
                        listener.onResponse(result != null ? result : new Bundle());
                    }
                }
            });
        } catch (RemoteException e) {
            L.e(TAG, e);
            if (done.compareAndSet(false, true)) {
                sTimeoutHandler.removeCallbacks(timeout);
                listener.onException(e);
            }
        }
    }
}
