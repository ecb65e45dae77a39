/*
 * Base for scanners that report found devices to one IScanCallback: subclasses implement the start
 * and stop operations, the shared isScanning flag backs isScanning(), and onScanDevice passes each
 * device and its raw advertisement bytes to the callback unchanged.
 */
package net.fennora.sytaren.bluetooth.ble.scan;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.bluetooth.callback.IScanCallback;

abstract class ScanPresenter implements ScanConstants {
    /**
     * getClass() returns the runtime class, so TAG is the subclass's name.
     */
    public final String TAG = getClass().getSimpleName();
    @NonNull
    public IScanCallback mCallback;

    /**
     * AtomicBoolean lets the flag be read and set from different threads without locking.
     */
    @NonNull
    public AtomicBoolean isScanning = new AtomicBoolean(false);

    public abstract void startUi();
    public abstract void startBackground();
    public abstract void start(int filterDevice);
    public abstract void stop();

    public boolean isScanning() {
        return isScanning.get();
    }

    public ScanPresenter(@NonNull IScanCallback callback) {
        mCallback = callback;
    }

    /**
     * Tear-down is stop() alone; nothing else is released here.
     */
    public void destroy() {
        stop();
    }

    /**
     * final, so every subclass reports through this same callback path.
     */
    public final void onScanDevice(BluetoothDevice device, byte[] scanData) {
        mCallback.onScanDevice(device, scanData);
    }

    /**
     * Same upper-case hex dump as in ScanParser, e.g. {0x0A, 0xFF} gives "0AFF".
     */
    private static String bytesToHexString(byte[] src) {
        if (null == src || src.length <= 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (byte element : src) {
            stringBuilder.append(byteToHexString(element));
        }
        return stringBuilder.toString();
    }

    private static String byteToHexString(byte b) {
        String src = Integer.toHexString(b & 0xff);
        return src.length() < 2 ? ("0" + src.toUpperCase()) : src.toUpperCase();
    }
}
