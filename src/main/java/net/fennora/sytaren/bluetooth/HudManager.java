/*
 * Drives the HUD feature with one ScanHandler for scanning and one HudNSManager for the
 * connection, reporting events through the HUD side of a shared SafeCallback. Scan results are
 * parsed with ScanParser.parseDevice and, while nothing is connected, are reported to the client.
 * A result flagged for auto-connect is connected automatically only when the link is idle. Manual
 * connects are refused with ERROR_CONNECTING unless the state is STATE_DISCONNECTED. onDestroy
 * releases both the scanner and the connection manager.
 */
package net.fennora.sytaren.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.ble.hud.HudNSManager;
import net.fennora.sytaren.bluetooth.ble.scan.ScanHandler;
import net.fennora.sytaren.bluetooth.ble.scan.ScanParser;
import net.fennora.sytaren.bluetooth.callback.IScanCallback;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;

class HudManager {

    @NonNull
    private ScanHandler mScanHandler;
    @NonNull
    private SafeCallback mSafeCallback;
    @NonNull
    private HudNSManager mHudManager;

    public HudManager(@NonNull Context context, @NonNull SafeCallback safeCallback) {
        this.mSafeCallback = safeCallback;
        // The scan callback reads mHudManager, which is assigned only after the ScanHandler is
        // built, at the end of this constructor.
        this.mScanHandler = new ScanHandler(new IScanCallback() {
            @Override
            public void onStartScan(int type) {
                mSafeCallback.hud().onStartScan();
            }

            @Override
            public void onScanDevice(@NonNull BluetoothDevice device, @NonNull byte[] extraData) {
                IDevice iDevice = ScanParser.parseDevice(device, extraData);
                // A null parse result means the advert is not a recognised device, and it is
                // ignored.
                if (iDevice != null) {
                    // Once a device is connected, later scan results are neither auto-connected
                    // nor reported.
                    if (mHudManager.isConnected()) {
                        return;
                    }
                    boolean isAutoConnect = mHudManager.checkedAutoConnect(iDevice);
                    // Both conditions must hold. For example, a result flagged for auto-connect
                    // that arrives while the state is CONNECTING is not connected, but it is still
                    // reported below with isAutoConnect true.
                    if (isAutoConnect && mHudManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                        mHudManager.autoConnectDevice(iDevice);
                    }
                    mSafeCallback.hud().onScanDevice(iDevice, isAutoConnect);
                }
            }

            @Override
            public void onStopScan() {
                mSafeCallback.hud().onStopScan();
            }

            @Override
            public void onScanError(String reason) {
                mSafeCallback.hud().onScanError(reason);
            }

            @Override
            public void onScanDevice(@NonNull IDevice iDevice) {

            }
        });
        mHudManager = new HudNSManager(context, mSafeCallback);
    }

    public void onDestroy() {
        mScanHandler.onDestroy();
        mHudManager.onDestroy();
    }

    /**
     * 界面扫描
     */
    public final void startUiScan() {
        mScanHandler.startUiScan();
    }

    /**
     * 静默扫描
     */
    public final void startBackgroundScan() {
        mScanHandler.startBackgroundScan();
    }

    /**
     * 停止扫描
     */
    public final void stopScan() {
        mScanHandler.stopScan();
    }


    /**
     * 蓝牙 开启或关闭
     *
     * @param isEnable 是否已打开蓝牙
     */
    public void onBluetoothEnable(boolean isEnable) {
        // Only the scanner learns of the adapter change; HudNSManager is not told here.
        mScanHandler.onBluetoothChanged(isEnable);
    }


    /**
     * 连接设备
     * @param device 连接哪个设备
     */
    public void connectDevice(@NonNull IDevice device) {
        // 只有当连接处于未连接时才连接
        if (mHudManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            // Connects only from STATE_DISCONNECTED. Connecting, connected or disconnecting states
            // fall through to the error below.
            mHudManager.connectDevice(device);
        } else {
            mSafeCallback.hud().onError(new IErrorEvent(net.fennora.sytaren.bluetooth.constant.Error.ERROR_CONNECTING));
        }
    }

    /**
     * 断开连接
     */
    public void disconnect(boolean notSelfCallback) {
        // The flag is passed through unchanged; what it does is decided by HudNSManager.
        mHudManager.disconnect(notSelfCallback);
    }


    /**
     * 获取正在连接的设备
     */
    @Nullable
    public IDevice getHudConnectingDevice() {
        return mHudManager.getConnectingDevice();
    }

    /**
     * 获取已连接设备
     */
    @Nullable
    public IDevice getHudConnectedDevice() {
        return mHudManager.getConnectedDevice();
    }

    public void sendHudInfo(@NonNull byte[] data, int dataType) {
        mHudManager.sendHud(data, dataType);
    }

    public void changeMtu(int mtu) {
        mHudManager.changeMtu(mtu);
    }

    public void setNotificationEnabled(boolean flag) {
        // true enables notifications and false disables them through HudNSManager.
        if (flag) {
            mHudManager.enableNotification();
        } else {
            mHudManager.disableNotification();
        }
    }

    public void readCharacteristic() {
        mHudManager.readCharacteristic();
    }
}
