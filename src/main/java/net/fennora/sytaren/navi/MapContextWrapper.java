/*
 * Wraps a context for map components so that an Activity is never held; an Activity is swapped for
 * its application context. Receiver registration and removal are sent to the application
 * singleton, and getApplicationContext returns the wrapper itself so those overrides stay in
 * effect.
 */
package net.fennora.sytaren.navi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;

public class MapContextWrapper extends ContextWrapper{

    public MapContextWrapper(Context base) {
        // The swap happens before the superclass stores the base context.
        super(base instanceof Activity ? base.getApplicationContext() : base);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Removal goes to the same application object that registration used.
        MainApplication.getInstance().unregisterReceiver(receiver);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // Registers on the application singleton with the exported flag, so broadcasts from other
        // apps can reach the receiver.
        return MainApplication.getInstance().registerReceiver(receiver, filter,  Context.RECEIVER_EXPORTED);
    }

    @NonNull
    @Override
    public Context getApplicationContext() {
        // Returning this instead of the real application context keeps callers on this wrapper, so
        // their receiver calls still go through the overrides above.
        return this;
    }
}
