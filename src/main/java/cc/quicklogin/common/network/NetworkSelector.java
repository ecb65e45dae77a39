/*
 * Obtains a cellular network with internet capability from ConnectivityManager and hands it to a
 * MobileCallback. It reuses the last bound network while that network is still cellular and has
 * not been reported lost. The callback registered by requestMobileNetwork updates boundNetwork and
 * networkLost, which later calls read, and release unregisters the callback and clears the cached
 * network.
 */
package cc.quicklogin.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import cc.quicklogin.common.exception.ErrorCodes;
import cc.quicklogin.common.exception.ThreadExceptionHandler;
import cc.quicklogin.common.utils.Logger2;

public class NetworkSelector {

    public static NetworkSelector instance;
    public ConnectivityManager connectivityManager;
    public Network boundNetwork;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Starts true so the first request always asks the system; only onAvailable sets it to false,
     * and loss or unavailability sets it back to true.
     */
    public boolean networkLost = true;
    public Context context;

    public NetworkSelector(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkSelector getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkSelector.class) {
                if (instance == null) {
                    instance = new NetworkSelector(context);
                }
            }
        }
        return instance;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    public void requestMobileNetwork(final MobileCallback mobileCallback) {
        // A null callback is rejected with INVALID_PARAMETER before any state is touched.
        if (mobileCallback == null) {
            throw ErrorCodes.INVALID_PARAMETER.setMsg("mobileCallback不可为空");
        }

        if (boundNetwork != null && !networkLost) {
            // Capabilities are null when the system no longer knows the network, and then a fresh
            // request is made.
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(boundNetwork);
            if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                mobileCallback.onAvailable(boundNetwork);
                return;
            }
        }
        // The earlier callback is unregistered so its request does not stay active next to the new
        // one; if unregistering fails, the error is ignored and the field is cleared.
        if (networkCallback != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Throwable ignore) {
                networkCallback = null;
            }
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Logger2.log("mNetworkCallback onAvailable 当前线程：" + Thread.currentThread().getId());
                // Installs ThreadExceptionHandler on the thread that delivers the callback, the
                // thread whose id the log line above records.
                Thread.currentThread().setUncaughtExceptionHandler(ThreadExceptionHandler.getInstance());
                boundNetwork = network;
                networkLost = false;
                mobileCallback.onAvailable(network);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                networkLost = true;
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Thread.currentThread().setUncaughtExceptionHandler(ThreadExceptionHandler.getInstance());
                networkLost = true;
                mobileCallback.onUnavailable();
            }
        };
        // With a 10000 ms timeout the system calls onUnavailable if no matching network appears in
        // time, and that reaches the caller through mobileCallback.
        connectivityManager.requestNetwork(builder.build(), networkCallback, 10000);

    }

    /**
     * Errors from unregistering are swallowed; because boundNetwork is then null, the next
     * requestMobileNetwork always issues a new request.
     */
    public void release() {
        try {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Throwable ignore) {
        }
        boundNetwork = null;
        networkCallback = null;
    }
}
