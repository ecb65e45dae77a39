package com.quariria.key.components.dependence.bluetooth.ble.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleGattCallback2;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleMtuCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleNotifyHandler;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleReadCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleSubscribeCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.RssiCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.bluetooth.ble.exception.WriteError2;
import com.quariria.key.components.dependence.bluetooth.ble.util.BleLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One device's GATT connection: connects, discovers services and routes the GATT events to the
 * callbacks registered per characteristic.
 */
@SuppressLint("MissingPermission")
public class RssiTask {
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BleDevice2 device;
    private final BleConnectionManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final Map<String, BleSubscribeCallback> notifyCallbacks = new HashMap<>();
    final Map<String, BleNotifyHandler> indicateCallbacks = new HashMap<>();
    final Map<String, WriteCallback> writeCallbacks = new HashMap<>();
    final Map<String, BleReadCallback> readCallbacks = new HashMap<>();
    private BleGattCallback2 gattCallback;
    private RssiCallback rssiCallback;
    private BleMtuCallback mtuCallback;
    private BluetoothGatt gatt;
    private boolean connected;
    private boolean activeDisconnect;

    RssiTask(BleDevice2 device, BleConnectionManager manager) {
        this.device = device;
        this.manager = manager;
    }

    public BleDevice2 getDevice() {
        return device;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    /** The operations on this connection. */
    public RssiTask getConnector() {
        return this;
    }

    public synchronized BluetoothGatt connect(BleDevice2 bleDevice, boolean autoConnect, BleGattCallback2 callback) {
        this.gattCallback = callback;
        this.activeDisconnect = false;
        callback.onStartConnect();
        gatt = bleDevice.getBluetoothDevice().connectGatt(AppDependencyRegistry.getInstance().getContext(), autoConnect, gattCallbackImpl);
        if (gatt == null) {
            manager.remove(this);
            callback.onConnectFail(new WriteError2("GATT connect returned null"));
            return null;
        }
        handler.postDelayed(connectTimeout, AppDependencyRegistry.getInstance().getConnectTimeout());
        return gatt;
    }

    private final Runnable connectTimeout = () -> {
        if (!connected) {
            closeGatt();
            RssiTask.this.manager.remove(RssiTask.this);
            if (gattCallback != null) gattCallback.onConnectFail(new WriteError(WriteError.ERROR_CODE_TIMEOUT, "connect timeout"));
        }
    };

    public BleCharacteristic getCharacteristic(String serviceUuid, String characteristicUuid) {
        return new BleCharacteristic(this, serviceUuid, characteristicUuid);
    }

    public void readRssi(RssiCallback callback) {
        rssiCallback = callback;
        if (gatt == null || !gatt.readRemoteRssi()) {
            rssiCallback = null;
            callback.onError(new WriteError2("gatt readRemoteRssi fail"));
        }
    }

    /** Drops the pending RSSI read, so a result that arrives later is not delivered. */
    public synchronized void cancel() {
        rssiCallback = null;
    }

    public void requestMtu(int mtu, BleMtuCallback callback) {
        mtuCallback = callback;
        if (gatt == null || !gatt.requestMtu(mtu)) {
            mtuCallback = null;
            callback.onMtuFailure(new WriteError2("gatt requestMtu fail"));
        }
    }

    public synchronized void stopNotify(String uuid) {
        notifyCallbacks.remove(uuid);
    }

    public synchronized void stopIndicate(String uuid) {
        indicateCallbacks.remove(uuid);
    }

    public synchronized void disconnect() {
        activeDisconnect = true;
        if (gatt != null) gatt.disconnect();
    }

    public synchronized void destroy() {
        activeDisconnect = true;
        handler.removeCallbacksAndMessages(null);
        closeGatt();
        notifyCallbacks.clear();
        indicateCallbacks.clear();
        writeCallbacks.clear();
        readCallbacks.clear();
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        connected = false;
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    private final BluetoothGattCallback gattCallbackImpl = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                post(() -> {
                    if (gattCallback != null) gattCallback.onGattConnected(device);
                    if (!g.discoverServices()) {
                        handler.removeCallbacks(connectTimeout);
                        closeGatt();
                        manager.remove(RssiTask.this);
                        if (gattCallback != null) gattCallback.onConnectFail(new WriteError(WriteError.ERROR_CODE_GATT, "discover services fail"));
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                post(() -> {
                    handler.removeCallbacks(connectTimeout);
                    boolean wasConnected = connected;
                    closeGatt();
                    manager.remove(RssiTask.this);
                    if (gattCallback == null) return;
                    if (wasConnected) {
                        gattCallback.onDisConnected(activeDisconnect, status);
                    } else {
                        gattCallback.onConnectFail(new WriteError(WriteError.ERROR_CODE_GATT, "gatt status " + status));
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> {
                handler.removeCallbacks(connectTimeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    manager.onConnected(RssiTask.this);
                    if (gattCallback != null) gattCallback.onConnectSuccess(device, g);
                } else {
                    closeGatt();
                    manager.remove(RssiTask.this);
                    if (gattCallback != null) gattCallback.onConnectFail(new WriteError(WriteError.ERROR_CODE_GATT, "discover services status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            byte[] value = ch.getValue();
            String uuid = ch.getUuid().toString();
            post(() -> {
                BleSubscribeCallback n = find(notifyCallbacks, uuid);
                if (n != null) n.onCharacteristicChanged(value);
                BleNotifyHandler i = find(indicateCallbacks, uuid);
                if (i != null) i.onCharacteristicChanged(value);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            String uuid = d.getCharacteristic().getUuid().toString();
            post(() -> {
                BleSubscribeCallback n = find(notifyCallbacks, uuid);
                if (n != null) {
                    if (status == BluetoothGatt.GATT_SUCCESS) n.onNotifySuccess();
                    else n.onNotifyFailure(new WriteError(WriteError.ERROR_CODE_GATT, "descriptor status " + status));
                }
                BleNotifyHandler i = find(indicateCallbacks, uuid);
                if (i != null) {
                    if (status == BluetoothGatt.GATT_SUCCESS) i.onIndicateSuccess();
                    else i.onIndicateFailure(new WriteError(WriteError.ERROR_CODE_GATT, "descriptor status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue();
            String uuid = ch.getUuid().toString();
            post(() -> {
                WriteCallback c = find(writeCallbacks, uuid);
                if (c == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) c.onWriteSuccess(1, 1, value);
                else c.onWriteFailure(new WriteError(WriteError.ERROR_CODE_GATT, "write status " + status));
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue();
            String uuid = ch.getUuid().toString();
            post(() -> {
                BleReadCallback c = find(readCallbacks, uuid);
                if (c == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) c.onReadSuccess(value);
                else c.onReadFailure();
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            post(() -> {
                RssiCallback c = rssiCallback;
                rssiCallback = null;
                if (c == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) c.onRssi(rssi);
                else c.onError(new WriteError(WriteError.ERROR_CODE_GATT, "rssi status " + status));
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            post(() -> {
                BleMtuCallback c = mtuCallback;
                mtuCallback = null;
                if (c == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) c.onMtuSuccess(mtu);
                else c.onMtuFailure(new WriteError(WriteError.ERROR_CODE_GATT, "mtu status " + status));
            });
        }
    };

    private synchronized <T> T find(Map<String, T> map, String uuid) {
        for (Map.Entry<String, T> e : map.entrySet()) {
            if (e.getKey().equalsIgnoreCase(uuid)) return e.getValue();
        }
        return null;
    }

    void log(String msg) {
        BleLogger.info(device + ": " + msg);
    }
}
