/*
 * Automatically bonds with one chosen Bluetooth device and answers its pairing requests with a
 * stored PIN. Static setters record the target MAC and the PIN, which every receiver instance
 * shares. They must be called before broadcasts arrive, since while the MAC is empty every
 * broadcast is ignored. onReceive keeps only broadcasts for the target device while auto-pair is
 * enabled in BleControlProvider. It then starts bonding when the device is found, or confirms and
 * supplies the PIN on a pairing request.
 */
package com.pribenia.megasdk.impl.vehicle.ble.receiver;

import app.ble.channel.BleControlProvider;
import app.ble.storage.AppLogger;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pribenia.megasdk.impl.vehicle.ble.util.BleAutoPairHelper;

public class BleAutoPairReceiver extends BroadcastReceiver {
    private static final String logTag = "BleService_BleAutoPairReceiver";
    /**
     * Empty until setAimedBluetoothDeviceMac is called; while empty, isAimedDevice rejects every
     * device.
     */
    private static String aimedBluetoothDeviceMac = "";
    private static String currentPin = "";

    /**
     * Matches by exact string equality with the device address, so a MAC stored in a different
     * letter case than the one the device reports will never match.
     */
    private boolean isAimedDevice(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            AppLogger.logError(logTag, "bluetoothDevice cannot be null");
            return false;
        }

        if (TextUtils.isEmpty(aimedBluetoothDeviceMac)) {
            AppLogger.logError(logTag, "AimedBluetoothDeviceMac cannot be empty");
            return false;
        }

        return TextUtils.equals(getAimedBluetoothDeviceMac(), bluetoothDevice.getAddress());
    }

    /**
     * Static, so the PIN applies to whichever receiver instance handles the next pairing request;
     * null or empty values are stored as given.
     */
    public static void setCurrentPin(String pin) {
        AppLogger.logInfo(logTag, "setCurrentPin isEmpty=" + TextUtils.isEmpty(pin));
        currentPin = pin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        AppLogger.logInfo(logTag,"ble_action="+action);
        BluetoothDevice bluetoothDevice= intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if(!isAimedDevice(bluetoothDevice)){
            return;
        }
        AppLogger.logInfo(logTag,"aimed_ble_device:["+bluetoothDevice.getName()+"]:"+bluetoothDevice.getAddress());
        // Checked only after the device filter, so broadcasts for other devices never query the
        // manager.
        boolean enabled = BleControlProvider.getManager().getConnectState().isAutoPairEnabled();
        if(!enabled){
            AppLogger.logInfo(logTag,"ble_auto_pair_not_enabled,return");
            return;
        }
        AppLogger.logInfo(logTag,"ble_auto_pair_enabled__try_auto_pair");
        switch (action){
            case BluetoothDevice.ACTION_FOUND:
                int connectState=bluetoothDevice.getBondState();
                boolean isCreateBondSuccess=false;
                // Only unbonded devices start a bond; devices already bonding or bonded are left
                // alone.
                if(connectState==BluetoothDevice.BOND_NONE){
                    isCreateBondSuccess=BleAutoPairHelper.createBond(bluetoothDevice);
                    AppLogger.logInfo(logTag,"try to bond:isCreateBondSuccess="+isCreateBondSuccess);
                }
                break;
            case BluetoothDevice.ACTION_PAIRING_REQUEST:
                boolean isSetPairingConfirmationSuccess = BleAutoPairHelper.setPairingConfirmation(bluetoothDevice,true);
                AppLogger.logInfo(logTag,"isSetPairingConfirmationSuccess="+isSetPairingConfirmationSuccess);

                // The PIN is set even when confirmation failed, and only the PIN result decides
                // whether the broadcast is consumed.
                boolean isSetPinSuccess = BleAutoPairHelper.setPin(bluetoothDevice, getCurrentPin());
                AppLogger.logInfo(logTag,"isSetPinSuccess="+isSetPinSuccess);

                if (isSetPinSuccess) {
                    AppLogger.logInfo(logTag,"isSetPairingConfirmationSuccess="+isSetPairingConfirmationSuccess);
                    // consume the pairing request so other receivers do not handle it
                    abortBroadcast();
                }
                break;
            // Any other action this receiver is registered for reaches here only after passing
            // both the device and auto-pair checks.
            default:
                AppLogger.logError(logTag,"unsupported action="+action);
        }
    }

    private String getCurrentPin() {
        return currentPin;
    }

    public static void setAimedBluetoothDeviceMac(String bluetoothDeviceMac) {
        AppLogger.logInfo(logTag, "setAimedBluetoothDeviceMac bluetoothDeviceMac=" + bluetoothDeviceMac);
        aimedBluetoothDeviceMac = bluetoothDeviceMac;
    }

    private String getAimedBluetoothDeviceMac() {
        return aimedBluetoothDeviceMac;
    }
}
