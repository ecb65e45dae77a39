/*
 * Receives Bluetooth broadcasts and passes their effects to the voice and music bridges. The work
 * runs on BluetoothAutoLinkHelper's handler after a 100 ms delay. An ACL connect makes the helper
 * check the connection and reports a reconnect. An ACL disconnect or the adapter turning off
 * reports loss. A pairing request cancels discovery that is in progress. A static flag makes
 * register and unregister do nothing when repeated.
 */
package net.fennora.sytaren.common.bluetoothpair;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import net.fennora.sytaren.bridge.MusicBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PermissionCheck;

public class BluetoothReceiver extends BroadcastReceiver {
    public static final String TAG = "BluetoothReceiver";

    /**
     * Fallback when the state extra is missing; 1000 matches neither STATE_OFF nor
     * STATE_TURNING_OFF, so no work is posted.
     */
    public int DEFAULT_VALUE_BLUETOOTH = 1000;

    /**
     * Static, so it is shared by every instance: once any instance registers, a later register
     * call on any instance returns early.
     */
    private static boolean registered;

    @SuppressLint("MissingPermission")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onReceive(final Context context, @NonNull Intent intent) {
        String action = intent.getAction();
        L.d(TAG, "onReceive action = " + action);
        final String ACL_CONNECTED = BluetoothDevice.ACTION_ACL_CONNECTED;
        final String ACL_DISCONNECTED = BluetoothDevice.ACTION_ACL_DISCONNECTED;
        final String PAIRING_REQUEST = BluetoothDevice.ACTION_PAIRING_REQUEST;
        final String BLUE_TOOTH_CHANGED = BluetoothAdapter.ACTION_STATE_CHANGED;
        final BluetoothAutoLinkHelper helper = BluetoothAutoLinkHelper.getInstance();
        final Handler handler = helper.getHandler();
        if (ACL_CONNECTED.equals(action)) {
            // Runs 100 ms later on the helper's handler: checkConnect first, then voice and music
            // are told the link is up.
            final Runnable runnable = () -> {
                helper.checkConnect();
                VoiceBridge.getImpl().onBlueToothReConnect(true);
                MusicBridge.getImpl().onBluetoothStateChanged(true);
            };
            handler.postDelayed(runnable, 100L);
        } else if (ACL_DISCONNECTED.equals(action)) {
            handler.postDelayed(this::onDeviceDisconnected, 100L);
        } else if (BLUE_TOOTH_CHANGED.equals(action)) {
            int state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, DEFAULT_VALUE_BLUETOOTH);
            // Only off and turning off are handled; turning on and on are ignored.
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                handler.postDelayed(this::onAdapterTurningOff, 100L);
            }
        } else if (PAIRING_REQUEST.equals(action)) {
            boolean hasBluetoothConnectPermission = true;
            // From Android 12 on, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted; on
            // older versions the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                hasBluetoothConnectPermission = PermissionCheck.checkPermissionGrant(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN});
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Discovery is cancelled only when permitted and actually running.
            if (hasBluetoothConnectPermission && adapter.isDiscovering()) {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            }
        }
    }

    /**
     * Music is told the link is down. The speech dialog is closed unless showTTSForDAVoice is
     * true, and voice is told the reconnect is false.
     */
    private void onDeviceDisconnected() {
        MusicBridge.getImpl().onBluetoothStateChanged(false);
        if (!BluetoothAutoLinkHelper.getInstance().showTTSForDAVoice()) {
            VoiceBridge.getImpl().dismissSpeechDialog();
        }
        VoiceBridge.getImpl().onBlueToothReConnect(false);
    }

    /**
     * Same voice handling as a device disconnect, but the music bridge is not notified.
     */
    private void onAdapterTurningOff() {
        if (!BluetoothAutoLinkHelper.getInstance().showTTSForDAVoice()) {
            VoiceBridge.getImpl().dismissSpeechDialog();
        }
        VoiceBridge.getImpl().onBlueToothReConnect(false);
    }

    public void registerBluetoothReceiver(@NonNull Activity activity) {
        if (registered)
            return;
        L.d(TAG, "registerBluetoothReceiver");
        registered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // RECEIVER_EXPORTED lets broadcasts sent from outside this app reach the receiver.
        activity.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public void unRegisterBluetoothReceiver(@NonNull Activity activity) {
        if (!registered)
            return;
        L.d(TAG, "unRegisterBluetoothReceiver");
        registered = false;
        // A failed unregister is only logged; the flag is already false, so a later register call
        // registers again.
        try {
            activity.unregisterReceiver(this);
        } catch (Exception e) {
            L.e(TAG, "e = " + e.getMessage());
        }
    }
}
