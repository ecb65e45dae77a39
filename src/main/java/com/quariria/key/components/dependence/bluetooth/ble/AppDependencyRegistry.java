/*
 * Process-wide entry point for BLE work, holding the system Bluetooth handles, the connection
 * bookkeeping and timing settings. init must run with a non-null context before the other
 * operations, since it creates the connection manager they use. Each device operation looks up the
 * device's RssiTask in BleConnectionManager, reports failure through the caller's callback when
 * there is none, and otherwise hands the work to that task's connector or to one of its
 * characteristics. The timeout and retry values are kept here and read back through getters.
 */
package com.quariria.key.components.dependence.bluetooth.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quariria.key.components.dependence.bluetooth.ble.callback.BleGattCallback2;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleMtuCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleNotifyHandler;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleReadCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleSubscribeCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.RssiCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.connection.BleCharacteristic;
import com.quariria.key.components.dependence.bluetooth.ble.connection.BleConnectionManager;
import com.quariria.key.components.dependence.bluetooth.ble.connection.RssiTask;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.bluetooth.ble.exception.WriteError2;
import com.quariria.key.components.dependence.bluetooth.ble.operation.BleOperationHandler;
import com.quariria.key.components.dependence.bluetooth.ble.util.BleLogger;
import com.quariria.key.components.implementation.log.LogUtils;

/**
 * BLE APP 通用参数配置实现类
 */
@TargetApi(18)
public final class AppDependencyRegistry {

    /**
     * The single instance is created when InstanceHolder is first initialized, which the JVM does
     * once, so getInstance always returns the same object.
     */
    public static final class InstanceHolder {
        private static final AppDependencyRegistry instance = new AppDependencyRegistry();

        public static AppDependencyRegistry get() {
            return instance;
        }
    }

    public static AppDependencyRegistry getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The adapter, manager and both handler fields stay null until init succeeds.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;
    private BleOperationHandler deviceScanner;
    private BleConnectionManager connectionManager;

    /**
     * Tag passed to LogUtils when subscribe logs an invalid property value.
     */
    private String tag = "BleManager";

    private int maxConnectCount = 7;
    private int connectTimeout = 10000;

    /**
     * Stays 0 until withTimeout sets it to 3.
     */
    private int retryCount = 0;

    private long operationTimeout = 5000;
    private int packetSize = 20;
    /**
     * 28 * 1000 gives 28000.
     */
    private long scanWindow = 28 * 1000;

    private Context context;


    /**
     * Only the first call with a non-null context does anything; later calls are ignored even when
     * they pass a different context. bluetoothManager is fetched only when the BLE system feature
     * is present, while the adapter and both handlers are set up regardless.
     */
    public final void init(Context context) {
        if (this.context == null && context != null) {
            this.context = context;
            boolean isSupportBle = this.context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            if (isSupportBle) {
                bluetoothManager = (BluetoothManager) (this.context.getSystemService(android.content.Context.BLUETOOTH_SERVICE));
            }
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            connectionManager = new BleConnectionManager();
            deviceScanner = new BleOperationHandler();
        }
    }

    public final Context getContext() {
        return context;
    }

    public final BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    public final BleConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public final int getMaxConnectCount() {
        return maxConnectCount;
    }

    public final int getConnectTimeout() {
        return connectTimeout;
    }

    public final long getOperationTimeout() {
        return operationTimeout;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Sets the retry count to 3 alongside the timeout, e.g. withTimeout(8000) leaves
     * operationTimeout at 8000 and retryCount at 3, and returns this for chaining.
     */
    public final AppDependencyRegistry withTimeout(long timeout) {
        this.retryCount = 3;
        this.operationTimeout = timeout;
        return this;
    }

    public final long getScanWindow() {
        return scanWindow;
    }

    /**
     * A null callback throws; a missing or disabled adapter, or a device without a
     * BluetoothDevice, is reported through onFailure and null is returned. Otherwise the connector
     * that BleConnectionManager supplies for the device makes the connection and its BluetoothGatt
     * is returned.
     */
    public final BluetoothGatt connect(BleDevice2 bleDevice, BleGattCallback2 bleGattCallback) {
        if (bleGattCallback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            BleLogger.error("Bluetooth not enable!");
            bleGattCallback.onFailure(new WriteError2("Bluetooth not enable!"));
            return null;
        }
        // Looper.myLooper() is null on a thread without a Looper; running off the main thread only
        // logs a warning and does not stop the connect.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            BleLogger.warn("Be careful: currentThread is not MainThread!");
        }
        if (bleDevice.getBluetoothDevice() == null) {
            bleGattCallback.onFailure(new WriteError2("Not Found Device Exception Occurred!"));
            return null;
        }
        return connectionManager.getConnector(bleDevice).connect(bleDevice, false, bleGattCallback);
    }


    /**
     * Needs an existing connection for the device; the properties value picks the subscription
     * kind. When both bits are set notify wins, e.g. properties 0x30 (NOTIFY 0x10 plus INDICATE
     * 0x20) calls enableNotify, and only the indicate path is given the BleNotifyHandler.
     */
    public final void subscribe(BleDevice2 bleDevice, String serviceUUID, String CharacterUUID, BleSubscribeCallback bleSubscribeCallback, BleNotifyHandler bleNotifyHandler) {
        RssiTask rssiTask = connectionManager.getTask(bleDevice);
        if (rssiTask == null) {
            bleSubscribeCallback.onFailure(new WriteError2("This device not connect!"));
            return;
        }
        BleCharacteristic bleCharacteristic = rssiTask.getConnector().getCharacteristic(serviceUUID, CharacterUUID);
        int properties = bleCharacteristic.getProperties();
        // A negative value is treated as a missing connector or unusable property and reported as
        // a failure.
        if (properties < 0) {
            LogUtils.i(tag, "characteristicProperties < 0, value is: " + properties);
            bleSubscribeCallback.onFailure(new WriteError2("The bleConnector is null or property is invalid！！！！！"));
            return;
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            bleCharacteristic.enableNotify(bleSubscribeCallback, CharacterUUID);
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
            bleCharacteristic.enableIndicate(bleNotifyHandler, CharacterUUID);
        } else {
            LogUtils.i(tag, "characteristicProperties is: " + properties);
            bleSubscribeCallback.onFailure(new WriteError2("The Characteristic Properties is invalid！！！！！"));
        }
    }


    /**
     * Returns false when there is no manager, no connection, a negative property value or neither
     * notify nor indicate set. The task's record for the characteristic is cleared only after
     * disabling succeeded, so a failed disable leaves it in place.
     */
    public final boolean unsubscribe(BleDevice2 bleDevice, String serviceUUID, String CharacterUUID) {
        if (connectionManager == null) {
            return false;
        }
        RssiTask rssiTask = connectionManager.getTask(bleDevice);
        if (rssiTask == null) {
            return false;
        }
        BleCharacteristic bleCharacteristic = rssiTask.getConnector().getCharacteristic(serviceUUID, CharacterUUID);
        int properties = bleCharacteristic.getProperties();
        if (properties < 0) {
            return false;
        }
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
            boolean disableNotify = bleCharacteristic.disableNotify();
            if (disableNotify) {
                rssiTask.stopNotify(CharacterUUID);
            }
            return disableNotify;
        } else if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
            boolean disableIndicate = bleCharacteristic.disableIndicate();
            if (disableIndicate) {
                rssiTask.stopIndicate(CharacterUUID);
            }
            return disableIndicate;
        } else {
            return false;
        }
    }

    /**
     * An unconnected device is reported through onFailure, which takes no error argument here.
     */
    public final void readCharacteristic(BleDevice2 bleDevice, String serviceUUID, String CharacterUUID, BleReadCallback bleReadCallback) {
        RssiTask rssiTask = connectionManager.getTask(bleDevice);
        if (rssiTask == null) {
            new WriteError2("This device is not connected!");
            bleReadCallback.onFailure();
            return;
        }
        rssiTask.getConnector().getCharacteristic(serviceUUID, CharacterUUID).read(bleReadCallback, CharacterUUID);
    }

    public final void readRssi(BleDevice2 bleDevice, RssiCallback bleRssiCallback) {
        if (bleRssiCallback == null) {
            throw new IllegalArgumentException("BleRssiCallback can not be Null!");
        }
        RssiTask rssiTask = connectionManager.getTask(bleDevice);
        if (rssiTask == null) {
            bleRssiCallback.onFailure(new WriteError2("This device is not connected!"));
            return;
        }
        rssiTask.getConnector().readRssi(bleRssiCallback);
    }

    /**
     * The requested MTU must lie between 23 and 512 inclusive: 512 and 23 pass, 513 and 22 fail
     * before any connection lookup.
     */
    public final void requestMtu(BleDevice2 bleDevice, int mtu, BleMtuCallback bleMtuCallback) {
        if (mtu > 512) {
            BleLogger.error("requiredMtu should lower than 512 !");
            bleMtuCallback.onFailure(new WriteError2("requiredMtu should lower than 512 !"));
            return;
        }
        if (mtu < 23) {
            BleLogger.error("requiredMtu should higher than 23 !");
            bleMtuCallback.onFailure(new WriteError2("requiredMtu should higher than 23 !"));
            return;
        }
        RssiTask connection = connectionManager.getTask(bleDevice);
        if (connection == null) {
            bleMtuCallback.onFailure(new WriteError2("This device is not connected!"));
            return;
        }
        connection.getConnector().requestMtu(mtu, bleMtuCallback);
    }


    /**
     * Returns null both before init and for a device that has no connection record.
     */
    public final RssiTask getConnection(BleDevice2 bleDevice) {
        if (connectionManager != null) {
            return connectionManager.getTask(bleDevice);
        }
        return null;
    }

    /**
     * Asks the system BluetoothManager for the GATT state rather than BleConnectionManager, so it
     * reports false whenever bluetoothManager is null, which happens without the BLE feature or
     * before init.
     */
    public final boolean isConnected(BleDevice2 bleDevice) {
        int connectionState = BluetoothProfile.STATE_DISCONNECTED;
        if (bleDevice != null && bluetoothManager != null) {
            connectionState = bluetoothManager.getConnectionState(bleDevice.getBluetoothDevice(), BluetoothProfile.GATT);
        }
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }


    public final void disconnect(BleDevice2 bleDevice) {
        if (connectionManager != null) {
            connectionManager.disconnect(bleDevice);
        }
    }

    public final void closeAll() {
        if (connectionManager != null) {
            connectionManager.closeAll();
        }
    }

    /**
     * A null callback throws, while null data and an unconnected device are reported through
     * onWriteFailure; only after both checks does the characteristic's write receive the bytes.
     */
    public final void writeCharacteristic(BleDevice2 bleDevice, String serviceUUID, String CharacterUUID, byte[] data, WriteCallback bleWriteCallback) {
        if (bleWriteCallback == null) {
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        }
        if (data == null) {
            BleLogger.error("data is Null!");
            bleWriteCallback.onWriteFailure(new WriteError2("data is Null!"));
            return;
        }
        RssiTask rssiTask = connectionManager.getTask(bleDevice);
        if (rssiTask == null) {
            bleWriteCallback.onWriteFailure(new WriteError2("This device not connect!"));
            return;
        }
        rssiTask.getConnector().getCharacteristic(serviceUUID, CharacterUUID).write(data, bleWriteCallback, CharacterUUID);
    }
}
