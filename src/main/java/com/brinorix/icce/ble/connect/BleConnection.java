package com.brinorix.icce.ble.connect;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.brinorix.common.utils.LogUtils;
import com.brinorix.fastble.data.BleDevice;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * One vehicle's BLE link: while working it scans for the vehicle's name, connects, opens the notify
 * channel and reconnects after a drop; data goes out in order, one write at a time.
 */
public abstract class BleConnection implements BluetoothBond.BluetoothPairListener {
    private static final String TAG = "BleConnection";
    private static final long RECONNECT_DELAY = 3000L;
    private static final long SCAN_TIMEOUT = 10000L;

    protected final String bleName;
    protected final Application application;
    protected BleDevice device;
    private final BluetoothBond bluetoothBond;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<byte[]> sendQueue = new LinkedList<>();
    private boolean writing;
    private boolean working;
    private boolean connecting;
    /** Set once the vehicle has authenticated the phone. */
    private boolean stopFlag;

    public BleConnection(String bleName, Application application) {
        this.bleName = bleName;
        this.application = application;
        this.bluetoothBond = new BluetoothBond(application, this);
        BleManager.getInstance().init(application);
    }

    public abstract void onDataArrive(byte[] value);

    public abstract String getServiceUuid();

    public abstract String getWriteUuid();

    public abstract String getNotifyUuid();

    public void setStopFlag(boolean stopFlag) {
        this.stopFlag = stopFlag;
    }

    public void startWork() {
        working = true;
        bluetoothBond.register();
        if (device != null && BleManager.getInstance().isConnected(device)) return;
        scanAndConnect();
    }

    public void stopWork() {
        working = false;
        mainHandler.removeCallbacksAndMessages(null);
        bluetoothBond.unregister();
        clearQueue();
        if (device != null) {
            BleManager.getInstance().disconnect(device);
        }
    }

    public boolean removeBond() {
        return device != null && BluetoothBond.removeBond(device.getDevice());
    }

    private void scanAndConnect() {
        if (!working || connecting) return;
        connecting = true;
        BleManager.getInstance().initScanRule(new BleScanRuleConfig.Builder()
                .setDeviceName(false, bleName).setScanTimeOut(SCAN_TIMEOUT).build());
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                if (!success) retryLater();
            }

            @Override
            public void onScanning(com.clj.fastble.data.BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<com.clj.fastble.data.BleDevice> list) {
                if (list == null || list.isEmpty()) {
                    retryLater();
                } else {
                    com.clj.fastble.data.BleDevice d = list.get(0);
                    connect(new BleDevice(d.getDevice(), d.getRssi(), d.getScanRecord(), d.getTimestampNanos()));
                }
            }
        });
    }

    private void retryLater() {
        connecting = false;
        if (working) mainHandler.postDelayed(this::scanAndConnect, RECONNECT_DELAY);
    }

    private void connect(BleDevice bleDevice) {
        device = bleDevice;
        onStartConnect(bleDevice);
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(com.clj.fastble.data.BleDevice d, BleException exception) {
                LogUtils.e(TAG, "connect fail: " + exception);
                onLogicDisconnected(bleName);
                retryLater();
            }

            @Override
            public void onConnectSuccess(com.clj.fastble.data.BleDevice d, BluetoothGatt gatt, int status) {
                connecting = false;
                BleConnection.this.onConnectSuccess(bleDevice, gatt, status);
                openNotify(bleDevice);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, com.clj.fastble.data.BleDevice d, BluetoothGatt gatt, int status) {
                stopFlag = false;
                synchronized (sendQueue) {
                    sendQueue.clear();
                    writing = false;
                }
                onLogicDisconnected(bleName);
                retryLater();
            }
        });
    }

    private void openNotify(BleDevice bleDevice) {
        BleManager.getInstance().notify(bleDevice, getServiceUuid(), getNotifyUuid(), false, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                onConnectAndNotifySuccess(bleDevice);
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                LogUtils.e(TAG, "notify fail: " + exception);
                BleManager.getInstance().disconnect(bleDevice);
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                onDataArrive(data);
            }
        });
    }

    /** Queues one frame; frames are written in order. */
    public void sendData(byte[] data) {
        synchronized (sendQueue) {
            sendQueue.add(data);
        }
        writeNext();
    }

    private void writeNext() {
        byte[] data;
        synchronized (sendQueue) {
            if (writing || sendQueue.isEmpty() || device == null) return;
            writing = true;
            data = sendQueue.removeFirst();
        }
        BleManager.getInstance().write(device, getServiceUuid(), getWriteUuid(), data, false, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                done();
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.e(TAG, "write fail: " + exception);
                done();
            }
        });
    }

    private void done() {
        synchronized (sendQueue) {
            writing = false;
        }
        writeNext();
    }

    public void clearQueue() {
        synchronized (sendQueue) {
            sendQueue.clear();
        }
    }

    public void onStartConnect(BleDevice device) {
    }

    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
    }

    public void onConnectAndNotifySuccess(BleDevice device) {
    }

    public void onLogicDisconnected(String bleName) {
    }

    @Override
    public void onPairCode(String action, String deviceName, int stateCode) {
    }
}
