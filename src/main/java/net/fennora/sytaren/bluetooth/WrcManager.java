/*
 * Drives the wireless remote control (WRC) feature with one ScanHandler for scanning and one
 * WrcNSManager for the connection, reporting scan events through the WRC side of a shared
 * SafeCallback. Scan results are parsed with ScanParser.parseWrcDevice and handled as in
 * HudManager: they are reported only while nothing is connected, and auto-connected only when
 * flagged and the link is idle. Manual connects happen only from STATE_DISCONNECTED. The device
 * getters wrap results in IWrcDevice for the client.
 */
package net.fennora.sytaren.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.IWrcDevice;
import net.fennora.sytaren.bluetooth.ble.scan.ScanHandler;
import net.fennora.sytaren.bluetooth.ble.scan.ScanParser;
import net.fennora.sytaren.bluetooth.ble.wrc.WrcNSManager;
import net.fennora.sytaren.bluetooth.callback.IScanCallback;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;

class WrcManager {

    @NonNull
    private ScanHandler mScanHandler;
    @NonNull
    private SafeCallback mSafeCallback;
    @NonNull
    private WrcNSManager mWrcManager;

    public WrcManager(@NonNull Context context, @NonNull SafeCallback safeCallback) {
        this.mSafeCallback = safeCallback;
        // The callback reads mWrcManager, which is assigned only after this ScanHandler is built,
        // at the end of the constructor.
        this.mScanHandler = new ScanHandler(new IScanCallback() {
            @Override
            public void onStartScan(int type) {
                mSafeCallback.wrc().onStartScan();
            }

            @Override
            public void onScanDevice(@NonNull BluetoothDevice device, @NonNull byte[] extraData) {
                IDevice iDevice = ScanParser.parseWrcDevice(device, extraData);
                // A null parse result means the advert is not a recognised remote, and it is
                // ignored.
                if (iDevice != null) {
                    // While connected, scan results are neither auto-connected nor passed on to
                    // the client.
                    if (mWrcManager.isConnected()) {
                        return;
                    }
                    boolean isAutoConnect = mWrcManager.checkedAutoConnect(iDevice);
                    // Auto-connect needs both the flag and an idle link. A flagged device seen
                    // while connecting is still reported with isAutoConnect true but is not
                    // connected.
                    if (isAutoConnect && mWrcManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
                        mWrcManager.autoConnectDevice(iDevice);
                    }
                    mSafeCallback.wrc().onScanDevice(iDevice, isAutoConnect);
                }
            }

            @Override
            public void onStopScan() {
                mSafeCallback.wrc().onStopScan();
            }

            @Override
            public void onScanError(String reason) {
                mSafeCallback.wrc().onScanError(reason);
            }

            @Override
            public void onScanDevice(@NonNull IDevice iDevice) {

            }
        });
        mWrcManager = new WrcNSManager(context, mSafeCallback);
    }

    public void onDestroy() {
        mScanHandler.onDestroy();
        mWrcManager.onDestroy();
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
        // Only the scanner is told of the adapter change; WrcNSManager is not notified here.
        mScanHandler.onBluetoothChanged(isEnable);
    }


    /**
     * 连接设备
     * @param device 连接哪个设备
     */
    public void connectDevice(@NonNull IDevice device) {
        // 只有当连接处于未连接时才连接
        if (mWrcManager.getConnectionState() == BluetoothProfile.STATE_DISCONNECTED) {
            // Connects only when the state is STATE_DISCONNECTED; any other state takes the error
            // branch.
            mWrcManager.connectDevice(device);
        } else {
            mSafeCallback.hud().onError(new IErrorEvent(net.fennora.sytaren.bluetooth.constant.Error.ERROR_CONNECTING));
        }
    }

    /**
     * 断开连接
     */
    public void disconnect(boolean notSelfCallback) {
        // The flag is forwarded unchanged to WrcNSManager, which decides its effect.
        mWrcManager.disconnect(notSelfCallback);
    }


    /**
     * 获取正在连接的设备
     */
    @Nullable
    public IWrcDevice getWrcConnectingDevice() {
        // Builds a new IWrcDevice wrapper on each call; null passes through when no device is
        // connecting.
        IDevice device = mWrcManager.getConnectingDevice();
        if(device != null) {
            return new IWrcDevice(device);
        }
        return null;
    }

    /**
     * 获取已连接设备
     */
    @Nullable
    public IWrcDevice getWrcConnectedDevice() {
        // Same as above for the connected device: a fresh wrapper on each call, or null when
        // nothing is connected.
        IDevice device = mWrcManager.getConnectedDevice();
        if(device != null) {
            return new IWrcDevice(device);
        }
        return null;
    }
}
