package net.fennora.sytaren.view.model;

import androidx.annotation.NonNull;

import net.fennora.sytaren.HomeBaseActivity;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;

/**
 * Connection state behind the home screen's top status: whether a car is connected and since when.
 * The screen's connect and disconnect events update it; at start it reads the car link.
 */
public class TopStatusViewModel {

    private static final String TAG = "TopStatusViewModel";

    private volatile boolean connected;
    private volatile long connectedSince;

    public void initConnect(@NonNull HomeBaseActivity activity) {
        boolean isConnecting = PXCService.getInstance(activity).getPXCForCar().isConnecting();
        if (isConnecting) {
            onConnect(activity);
        } else {
            connected = false;
            connectedSince = 0;
        }
        L.d(TAG, "initConnect connected:" + connected);
    }

    public void onConnect(@NonNull HomeBaseActivity activity) {
        if (!connected) {
            connected = true;
            connectedSince = System.currentTimeMillis();
        }
        L.d(TAG, "onConnect since:" + connectedSince);
    }

    public void onDisconnect(@NonNull HomeBaseActivity activity) {
        L.d(TAG, "onDisconnect after ms:" + (connected ? System.currentTimeMillis() - connectedSince : 0));
        connected = false;
        connectedSince = 0;
    }
}
