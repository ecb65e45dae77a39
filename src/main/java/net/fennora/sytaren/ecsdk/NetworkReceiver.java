package net.fennora.sytaren.ecsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * Watches the phone's network while the car-screen SDK is initialised (registered in
 * EcManager.init, removed in its destroy) and keeps the last known state.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";
    private static final NetworkReceiver INSTANCE = new NetworkReceiver();

    private boolean mRegistered;
    private volatile boolean mConnected;

    private NetworkReceiver() {
    }

    @NonNull
    public static NetworkReceiver get() {
        return INSTANCE;
    }

    /** Starts watching; a second call while registered does nothing. */
    public synchronized void register(@NonNull Context context) {
        if (mRegistered) {
            return;
        }
        mConnected = NetUtils.isOpenNetWork(context);
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mRegistered = true;
    }

    public synchronized void unRegister(@NonNull Context context) {
        if (!mRegistered) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            L.e(TAG, e);
        }
        mRegistered = false;
    }

    /** The network state seen last. */
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = NetUtils.isOpenNetWork(context);
        if (connected != mConnected) {
            mConnected = connected;
            L.d(TAG, "network connected: " + connected);
        }
    }
}
