/*
 * Lazily created singleton that forwards Bluetooth state changes and pause requests to
 * MusicBridgeImpl, loaded by reflection. If that class can't be loaded, the failure is logged and
 * both calls do nothing.
 */
package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;

import net.fennora.sytaren.utils.L;

public class MusicBridge implements MusicBridgeInterface {

    private static final String TAG = "HwScanBridge";

    private MusicBridgeInterface mImpl;
    private static MusicBridgeInterface sInstance;

    private MusicBridge() {
        // Built from the runtime class name, giving "net.fennora.sytaren.bridge.MusicBridgeImpl".
        final String NAME = String.format("%sImpl", getClass().getName());
        try {
            mImpl = (MusicBridgeInterface) Class.forName(NAME).newInstance();
        } catch (Exception e) {
            L.e(TAG, String.format("not support %s", NAME));
        }
    }

    @NonNull
    public static MusicBridgeInterface getImpl() {
        if (sInstance == null) {
            synchronized (MusicBridge.class) {
                if (sInstance == null) {
                    sInstance = new MusicBridge();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onBluetoothStateChanged(boolean isConnected) {
        if (mImpl != null) {
            mImpl.onBluetoothStateChanged(isConnected);
        }
    }

    @Override
    public void pauseMusic() {
        if (mImpl != null) {
            mImpl.pauseMusic();
        }
    }
}
