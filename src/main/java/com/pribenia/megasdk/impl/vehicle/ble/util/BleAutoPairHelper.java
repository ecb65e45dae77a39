package com.pribenia.megasdk.impl.vehicle.ble.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import app.ble.storage.AppLogger;

/**
 * The pairing steps the auto-pair receiver takes on the aimed car device: start a bond, confirm the
 * pairing and answer it with the car's PIN. Each step reports whether the system accepted it; a step
 * the app is not allowed to take (missing permission) counts as not accepted.
 */
@SuppressLint("MissingPermission")
public class BleAutoPairHelper {
    private static final String TAG = "BleService_BleAutoPairHelper";

    public static boolean createBond(BluetoothDevice device) {
        try {
            return device.createBond();
        } catch (SecurityException e) {
            AppLogger.logError(TAG, "createBond refused: " + e.getMessage());
            return false;
        }
    }

    public static boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) {
        try {
            return device.setPairingConfirmation(confirm);
        } catch (SecurityException e) {
            AppLogger.logError(TAG, "setPairingConfirmation refused: " + e.getMessage());
            return false;
        }
    }

    /** Answers the pairing with the PIN; without a PIN nothing is sent and false is returned. */
    public static boolean setPin(BluetoothDevice device, String pin) {
        if (TextUtils.isEmpty(pin)) {
            return false;
        }
        try {
            return device.setPin(pin.getBytes(StandardCharsets.UTF_8));
        } catch (SecurityException e) {
            AppLogger.logError(TAG, "setPin refused: " + e.getMessage());
            return false;
        }
    }
}
