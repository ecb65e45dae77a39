package net.fennora.sytaren.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner only weakly, so queued messages do not keep the owner alive.
 * Subclasses read the owner from {@link #mWeakReferenceInstance} and drop the message when it is
 * gone.
 */
public class WeakReferenceHandler<T> extends Handler {

    protected final WeakReference<T> mWeakReferenceInstance;

    public WeakReferenceHandler(T reference) {
        this(reference, Looper.getMainLooper());
    }

    public WeakReferenceHandler(T reference, Looper looper) {
        super(looper);
        mWeakReferenceInstance = new WeakReference<>(reference);
    }
}
