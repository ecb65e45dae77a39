package com.galtator.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells the engine services and client processes of this app that the VMOS server's content provider was
 * (re)created, so they can hand it their binders again or reconnect. The broadcast stays inside the app.
 */
public class VMOSProviderCreatedReceiver extends BroadcastReceiver {

    /** What a registered party does when the provider is created. */
    public interface OnProviderCreatedListener {
        void onProviderCreated(Context context, Intent intent);
    }

    public final OnProviderCreatedListener listener;

    public VMOSProviderCreatedReceiver(OnProviderCreatedListener listener) {
        this.listener = listener;
    }

    public static String getAction(Context context) {
        return context.getPackageName() + ".action.VMOS_PROVIDER_CREATED";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && intent != null && getAction(context).equals(intent.getAction())) {
            listener.onProviderCreated(context, intent);
        }
    }

    /** Registers a receiver that calls listener on each provider creation; keep it for unregister. */
    public static VMOSProviderCreatedReceiver register(Context context, OnProviderCreatedListener listener) {
        VMOSProviderCreatedReceiver receiver = new VMOSProviderCreatedReceiver(listener);
        IntentFilter filter = new IntentFilter(getAction(context));
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /** Unregisters a receiver from register; null or an already removed receiver is ignored. */
    public static void unregister(Context context, VMOSProviderCreatedReceiver receiver) {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    /** Called by the provider once it is created: tells every registered receiver of this app. */
    public static void notifyCreated(Context context) {
        Intent intent = new Intent(getAction(context));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
