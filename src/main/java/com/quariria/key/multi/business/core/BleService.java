/*
 * Runs one vehicle's BLE link. startConnectDevice registers a BleTarget with the shared
 * BleTargetManager. The first scan result seen while scanning starts a connection through a lazily
 * created DKBleManager. Connection, notify, MTU, write and receive events then come back through
 * the IBleManagerCallback methods, and received bytes go to the session stored under vin in
 * BleSessionFactory. startNotify, setMtu and sendData use bleManager directly, so they must follow
 * a connect that created it. Each of them keeps a single callback, and each call replaces the
 * previous one.
 */
package com.quariria.key.multi.business.core;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.annotation.NonNull;

import com.quariria.key.ble.scan2.BleTarget;
import com.quariria.key.ble.scan2.BleTargetManager;
import com.quariria.key.ble.transfer.BleDataReceiver;
import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.components.dependence.ble.core.error.ErrorInfo;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.factory.BleSessionFactory;
import com.quariria.key.multi.bluetooth.DKBleManager;
import com.quariria.key.multi.bluetooth.callback.IBleManagerCallback;
import com.quariria.key.multi.bluetooth.model.DKBleDevice;
import com.quariria.key.multi.business.core.callback.DKConnectCallback;
import com.quariria.key.multi.business.core.callback.DKMtuCallback;
import com.quariria.key.multi.business.core.callback.DKNotifyCallback;
import com.quariria.key.tools.ByteTools;

public class BleService implements IBleManagerCallback {

    private DKBleManager bleManager;
    private DKConnectCallback connectCallback;
    private DKNotifyCallback notifyCallback;

    private String vin;
    private String deviceName;

    private DKMtuCallback mtuCallback;
    private BleTarget bleTarget;

    public BleService(String vin) {
        this.vin = vin;
    }

    /**
     * bleState also stores the raw connection statuses 2, 4 and 5 from onConnectStateChanged,
     * alongside these two codes.
     */
    private static final int BLE_SCANNING = 0x01;
    private static final int BLE_CONNECTING = 0x03;

    /**
     * Starts at 0, which is neither scanning nor connecting, so scan results are ignored until
     * startConnectDevice runs.
     */
    private int bleState = 0;

    private void setBleState(int state) {
        this.bleState = state;
    }

    private int getBleState() {
        return this.bleState;
    }

    private WriteCallback writeCallback;

    /**
     * ffa0, ffa1 and ffa2 are 16-bit short UUIDs expanded onto the Bluetooth base UUID for the
     * service, the write characteristic and the notify characteristic.
     */
    private void initBleManager() {
        bleManager = new DKBleManager.Builder()
                .setCallback(this)
                .setServiceUUID("0000ffa0-0000-1000-8000-00805f9b34fb")
                .setWriteUUID("0000ffa1-0000-1000-8000-00805f9b34fb")
                .setNotifyUUID("0000ffa2-0000-1000-8000-00805f9b34fb")
                .create();
    }

    /**
     * The state is set before the target is registered, so a scan result that arrives immediately
     * already passes the scanning check.
     */
    public void startConnectDevice(Context context,String deviceName, String deviceMac, @NonNull DKConnectCallback callback) {
        this.deviceName = deviceName;
        // 进入扫描状态
        setBleState(BLE_SCANNING);
        this.connectCallback = callback;
        bleTarget = new BleTarget.Builder()
                .setDeviceName(deviceName)
                .setAddress(deviceMac)
                .setScanCallback(new ScanCallback2() {

                    /**
                     * 扫描成功回调
                     * @param scanResult    扫描数据
                     */
                    @Override
                    public void onScanResult(ScanResult scanResult,String bluetoothName) {
                        // Only the first result connects: onFindDevice leads to connectDevice,
                        // which switches the state to BLE_CONNECTING, so later results for the
                        // same target are dropped here.
                        if (getBleState() == BLE_SCANNING) {
                            onFindDevice(context, scanResult);
                            LogUtils.i("BleService","扫描到了设备" + scanResult.getDevice().getName());
                        }
                    }

                    /**
                     * 扫描错误 回调
                     * @param errorCode 错误码
                     */
                    @Override
                    public void onScanFailed(int errorCode) {
                        // This uses the callback parameter rather than the connectCallback field.
                        callback.onScanFailed();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onResult(com.quariria.key.compat.stone.business.exception.CommandSession commandSession) {
                    }
                }).prepare().build();
        // The target stays registered until disConnect is called or status 4 arrives.
        BleTargetManager.getInstance().addTarget(bleTarget);
    }

    /**
     * 扫描到了设备
     */

    private void onFindDevice(Context context, ScanResult scanResult) {
        // 回调扫描成功
        connectCallback.onScanResult(scanResult);
        //连接设备
        DKBleDevice device = new DKBleDevice(scanResult);
        connectDevice(context, device);
    }

    private void connectDevice(Context context, DKBleDevice device) {
        setBleState(BLE_CONNECTING);

        // The manager is created once and reused by later connects on this instance.
        if (bleManager == null) {
            initBleManager();
        }

        bleManager.connectDevice(context, device);
    }

    public void disConnect() {
        BleTargetManager.getInstance().removeTarget(bleTarget);
        if (null != bleManager) {
            bleManager.disConnect();
        }
    }

    // The scan runs through the BleTarget, so the manager's own scan results are not used.
    @Override
    public void onScanResult(ScanResult scanResult, String bluetoothName) {
    }

    @Override
    public void onScanFailed(int errorCode) {
        // Guarded because this path does not require startConnectDevice to have run.
        if (connectCallback != null) {
            connectCallback.onScanFailed();
        }
    }

    @Override
    public void onConnectStateChanged(int status) {
        // Statuses 4, 2 and 5 become the stored state, which takes it out of BLE_SCANNING so scan
        // results no longer connect. Status 4 also removes the target from BleTargetManager. Any
        // other status leaves the state unchanged but is still forwarded below.
        if (status == 4) {
            setBleState(status);
            BleTargetManager.getInstance().removeTarget(bleTarget);
        } else if (status == 2) {
            setBleState(status);
        } else if (status == 5) {
            setBleState(status);
        }

        // Every status is forwarded. connectCallback is set by startConnectDevice, which must run
        // first.
        connectCallback.onConnectResult(status);
    }

    public void startNotify(DKNotifyCallback notifyCallback) {
        this.notifyCallback = notifyCallback;
        // The outcome arrives later through onNotifyResult.
        bleManager.openBleNotify();
    }

    @Override
    public void onNotifyResult(boolean result) {
        if (null != notifyCallback) {
            notifyCallback.onNotifyResult(result);
        }
    }

    @Override
    public void onWriteResult(boolean result, byte[] data, String errorMsg) {
        // Without a pending sendData callback, the result is dropped.
        if (writeCallback == null) {
            return;
        }
        if (result) {
            // Success passes the fixed arguments 1 and 1 with the data. Failure always uses
            // ErrorInfo(101), and errorMsg is not used.
            writeCallback.onWriteSuccess(1, 1, data);
        } else {
            writeCallback.onWriteFailure(new ErrorInfo(101));
        }
    }

    public void setMtu(int mtu, DKMtuCallback callback) {
        this.mtuCallback = callback;
        bleManager.setMtu(mtu);
    }

    @Override
    public void onSetMtuResult(boolean result) {
        if (null != mtuCallback) {
            mtuCallback.onSetMtuResult(result);
        }
    }

    /**
     * 拿到模块数据回调到这里
     *
     * @param data 模块数据
     */
    @Override
    public void onReceiveData(byte[] data) {
        // The session stored for vin is cast to BleDataReceiver, so it must implement that type or
        // a ClassCastException follows.
        LogUtils.i(this, "从模块接收到数据：" + ByteTools.hexBytes2String(data));
        // 将数据交给该车辆对应的会话处理
        ((BleDataReceiver) BleSessionFactory.getInstance().get(vin)).receiveData(data, deviceName);
    }

    /**
     * 写数据
     *
     * @param data 数据
     */
    public void sendData(@NonNull byte[] data, @NonNull WriteCallback callback) {
        // Only one write callback is kept. If sendData is called again before the first result
        // arrives, that result goes to the newer callback.
        this.writeCallback = callback;
        bleManager.writeData(data);
    }
}
