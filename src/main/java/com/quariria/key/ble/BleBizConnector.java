/*
 * Drives one BLE connection to a vehicle through a chain of stages. startScanBle either connects
 * straight to a device that BleDeviceFinder already finds or runs a scan task, and then connects
 * GATT. Once GATT connects, the code pairs, then opens notifications, then negotiates MTU, and
 * only then reports onConnected. bleState is shared by all these callbacks and guards re-entry:
 * startScanBle acts only from DISCONNECTED, and failConnect does nothing once DISCONNECTED. init
 * must run first, because the PairManager is built from the stored context.
 */
package com.quariria.key.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.quariria.ares.AnalyticsValue;
import com.quariria.key.ble.factory.PairNotifyOpsFactory;
import com.quariria.key.ble.mtu.MtuSetter;
import com.quariria.key.ble.mtu.MtuSetterFactory;
import com.quariria.key.ble.mtu.KeyStoreDelegate;
import com.quariria.key.ble.pair.PairManager;
import com.quariria.key.ble.rssi.BleRssiReader;
import com.quariria.key.ble.scan.BleConnectTask;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.business.InitBusiness;
import com.quariria.key.business.workflow.StageTimer;
import com.quariria.key.components.dependence.connecttiming.AnalyticsTracker;
import com.quariria.key.components.dependence.bluetooth.ble.AppDependencyRegistry;
import com.quariria.key.components.dependence.bluetooth.ble.callback.BleGattCallback2;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.compat.stone.business.callback.BleNotifyOpener;
import com.quariria.key.compat.stone.business.callback.OpenCallback;
import com.quariria.key.compat.stone.business.listener.BleCallbackAdapter;
import com.quariria.key.config.QuaririaSdkConfig;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.feature.ble.scan.ScanFilter2;
import com.quariria.key.factory.BleTaskFactory;
import com.quariria.key.tools.DKString;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 业务层的ble连接管理器
 */
public final class BleBizConnector {
    /**
     * The device of the current attempt. It is replaced on each direct connect or scan hit and is
     * what notify, MTU, RSSI reading and disconnect act on.
     */
    private BleDevice2 connection;
    /**
     * Created once in startScanBle; onGattConnected and failConnect dereference it, so they rely
     * on startScanBle having run.
     */
    private PairManager scanner;
    private Context context;
    /**
     * Non-null only while failConnect waits for the link to drop; onGattDisconnected uses its
     * presence to tell that wait apart from an ordinary link loss.
     */
    private LinkedBlockingQueue<Boolean> disconnectQueue;
    /**
     * Written from public calls and from BLE callbacks, so it is volatile and each write is
     * visible across threads.
     */
    private volatile ConnectState bleState = ConnectState.DISCONNECTED;

    private String vin;
    private String macAddress;
    /**
     * Passed as a string to startPair: 0 on the direct-connect path, otherwise the value
     * ScanFilter2 gives for the scanned device.
     */
    private int connectAttempts;
    private BleCallbackAdapter callback;
    /**
     * Set true only when pairing succeeds; reset to false at each new connect and after an
     * established link is lost.
     */
    private boolean manualDisconnect = false;

    private final BleRssiReader deviceCache = new BleRssiReader();

    /**
     * Single exit for every failed stage; disconnect is true when the link is up (pairing, notify
     * or MTU failed) and must be torn down and waited for before errorCode is reported.
     */
    private void failConnect(final int errorCode, boolean disconnect) {
        LogUtils.i("BleBizConnector", "enter onConnectFailure, now state is " + bleState + ", connectFlag " + disconnect);
        if (bleState == ConnectState.DISCONNECTED) {
            // 断开连接的请求只发一次
            return;
        }
        if (disconnect) {
            LogUtils.d("BleBizConnector", "enter syncDisconnect");
            //同步断开蓝牙链路
            disconnectQueue = new LinkedBlockingQueue<>();
            bleReleaseGatt();
            if (AppDependencyRegistry.getInstance().isConnected(connection)) {
                LogUtils.d("BleBizConnector", "调用BleManager断开连接设备");
                AppDependencyRegistry.getInstance().disconnect(connection);
            }
            try {
                // Blocks up to 3000 ms; if no disconnect callback comes, poll returns null and
                // teardown continues anyway, and an interrupt is caught and printed.
                disconnectQueue.poll(3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bleState = ConnectState.DISCONNECTED;
            // With the state already DISCONNECTED, a late onGattDisconnected now calls
            // failConnect(4009, false), which returns at the guard, so the failure is reported
            // once.
            disconnectQueue = null;
            LogUtils.d("BleBizConnector", "exit syncDisconnect");
        }
        scanner.cancelPair();
        bleState = ConnectState.DISCONNECTED;

        getCallback().onAddress(vin);
        getCallback().onState(errorCode);
    }

    /**
     * A link-loss event takes one of three paths: it wakes a waiting failConnect, it is treated as
     * a connect failure before success, or it releases an established connection.
     */
    private void onGattDisconnected(int status) {
        LogUtils.d("BleBizConnector", "enter onGattDisconnected, now bleState " + bleState);
        // While failConnect waits on disconnectQueue, this callback only releases that wait and
        // leaves the teardown and failure report to failConnect.
        LinkedBlockingQueue<Boolean> queue = disconnectQueue;
        if (queue != null) {
            queue.offer(true);
            return;
        }
        // A drop in any stage before CONNECTED_SUCCESS is reported as failure 4009 with no further
        // teardown.
        if (bleState != ConnectState.CONNECTED_SUCCESS) {
            failConnect(4009, false);
            return;
        }
        if (disconnectQueue != null) {
            disconnectQueue.offer(true);
        }
        // From here the connection had fully succeeded: the per-vin resources are released and
        // onError carries the raw status.
        bleState = ConnectState.DISCONNECTED;

        manualDisconnect = false;
        bleReleaseGatt();
        BleTaskFactory.getInstance().get(vin).destroy();
        BleReleaser.releaseDevice(vin);
        getCallback().onError(vin, status);
    }


    /**
     * The registry closes every connection first. While SCANNING nothing is reported here,
     * CONNECTING fails with 4001, and other states go through onGattDisconnected(0):
     * GATT_CONNECTED gives failure 4009, CONNECTED_SUCCESS gives onError(vin, 0), and DISCONNECTED
     * ends at failConnect's guard.
     */
    public void onBluetoothOff() {
        LogUtils.i(this, "on bluetooth off");
        AppDependencyRegistry.getInstance().closeAll();
        if (bleState == ConnectState.SCANNING) {
            return;
        }
        if (bleState == ConnectState.CONNECTING) {
            failConnect(4001, false);
            return;
        }
        onGattDisconnected(0);
    }

    /**
     * Acts on the current vin and connection fields; it is called from failConnect,
     * onGattDisconnected and disconnect.
     */
    private void bleReleaseGatt() {
        // 取消定时采集rssi
        deviceCache.stopRead();
        //取消监听配对过程
        BleBroadcastReceiverManager.getInstance().unregisterBondReceiver();
        //移除通知监听
        ((BleNotifyOpener) PairNotifyOpsFactory.getInstance().get(vin)).closeNotify(connection);
    }

    public void init(Context context) {
        this.context = context;
        LogUtils.d("BleBizConnector", "bleInit()");
        AppDependencyRegistry.getInstance().init(context.getApplicationContext());
        AppDependencyRegistry.getInstance().withTimeout(1000);
    }

    public void setCallback(BleCallbackAdapter callback) {
        this.callback = callback;
    }

    /**
     * Returns the current device, not bleState; notifyCallback hands it to the MTU setter.
     */
    public BleDevice2 getBleState() {
        return connection;
    }

    public BleCallbackAdapter getCallback() {
        // Never returns null: with no callback set, reports go to a new default
        // BleCallbackAdapter, so callers need no null check.
        return callback == null ? new BleCallbackAdapter() : callback;
    }

    public boolean isManualDisconnect() {
        return manualDisconnect;
    }

    public boolean isDeviceConnected() {
        // True when BleDeviceFinder returns a device for the stored vin and macAddress.
        return BleDeviceFinder.findDevice(InitBusiness.getContext(), vin, macAddress) != null;
    }

    public void startScanBle(String macAddress, String vin) {
        LogUtils.i("BleBizConnector", "enter startScanBle vin:" + DKString.captchaString(vin) + " macAddress:" + macAddress + ", now bleState is " + bleState);
        this.vin = vin;
        this.macAddress = macAddress;

        // Only one attempt runs at a time; any state other than DISCONNECTED returns here.
        if (bleState != ConnectState.DISCONNECTED) {
            return;
        }

        //蓝牙配对尝试类
        if (scanner == null) {
            scanner = new PairManager(context);
        }

        StageTimer.logStage("开始扫描蓝牙");
        AnalyticsTracker.getInstance().startTiming();

        bleState = ConnectState.SCANNING;
        StageTimer.startTiming("准备连接车辆");
        // Direct path: when the config allows it and a matching device is found, the scan is
        // skipped, and the device is built with RSSI 0, an empty scan record and 0 attempts, and
        // the event reports time 0.
        if (QuaririaSdkConfig.supportDirectConnect()) {
            BluetoothDevice bleFound = BleDeviceFinder.findDevice(InitBusiness.getContext(), this.vin, this.macAddress);
            if (bleFound != null) {
                LogUtils.d("BleBizConnector", "发现已连接设备，直接连接！！" + String.valueOf(bleFound));
                BleBroadcastReceiverManager.getInstance().registerBondReceiver();
                connectAttempts = 0;
                bleState = ConnectState.CONNECTING;
                this.connection = new BleDevice2(bleFound, 0, new byte[0], System.currentTimeMillis());
                manualDisconnect = false;
                AppDependencyRegistry.getInstance().connect(connection, gattCallback);
                //打点
                AnalyticsTracker.getInstance().reportEvent("001011001", new AnalyticsValue()
                                .put("connect_id", AnalyticsTracker.getInstance().getConnectId())
                                .put("vehicle_id", vin)
                                .put("time", 0)
                );
                return;
            }
        }
        LogUtils.d("BleBizConnector", "执行扫描连接！！");
        // Scan path: a nonzero error code fails without teardown because no link exists yet, and
        // success goes to onBleFound with the stored macAddress as nearest.
        BleConnectTask task = new BleConnectTask(context);
        task.startScan(this.vin, this.macAddress, new BleConnectTask.ConnectTaskCallback() {
            @Override
            public void onResult(BleConnectTask.ConnectTaskResult result) {
                if (result.getErrorCode() != 0) {
                    failConnect(result.getErrorCode(), false);
                } else {
                    onBleFound(result.getScanResult(), BleBizConnector.this.macAddress);
                }
            }
        });
    }

    private void onBleFound(ScanResult result, String nearest) {
        bleState = ConnectState.CONNECTING;
        ScanRecord sr = result.getScanRecord();
        // A result without a scan record gets an empty byte array, so BleDevice2 always receives
        // non-null bytes.
        byte[] scanBytes = sr == null ? new byte[0] : sr.getBytes();
        connection = new BleDevice2(result.getDevice(), result.getRssi(), scanBytes, System.currentTimeMillis());
        connectAttempts = ScanFilter2.getConnectAttempts(connection, nearest);
        BleBroadcastReceiverManager.getInstance().registerBondReceiver();
        LogUtils.i(this, "enter on ble find, now rssi is " + result.getRssi());
        StageTimer.logStage("开始连接蓝牙");
        manualDisconnect = false;
        AppDependencyRegistry.getInstance().connect(connection, gattCallback);
        //打点
        AnalyticsTracker.getInstance().reportEvent("001011001", new AnalyticsValue()
                        .put("connect_id", AnalyticsTracker.getInstance().getConnectId())
                        .put("vehicle_id", vin)
                        .put("time", AnalyticsTracker.getInstance().getScanElapsedTime())
        );
    }

    /**
     * Releases RSSI reading, bond listening and notify, then disconnects only if the registry
     * reports the link connected; bleState is left for onGattDisconnected to update.
     */
    public void disconnect() {
        LogUtils.d("BleBizConnector", "收到断开蓝牙请求");
        bleReleaseGatt();
        if (AppDependencyRegistry.getInstance().isConnected(connection)) {
            LogUtils.d("BleBizConnector", "调用BleManager断开连接设备");
            LogUtils.d("BleBizConnector", "收到异步断开蓝牙请求");
            bleReleaseGatt();
            if (AppDependencyRegistry.getInstance().isConnected(connection)) {
                LogUtils.d("BleBizConnector", "调用BleManager断开连接设备");
                AppDependencyRegistry.getInstance().disconnect(connection);
            }
        }
    }

    /**
     * Routes registry events into the stage chain. A connect failure with error code 100 becomes
     * QuaririaException 4010 and then failConnect(4010, false); any other code becomes 4009.
     */
    private BleGattCallback2 gattCallback = new BleGattCallback2() {
        @Override
        public void onConnectSuccess(BleDevice2 bleDevice, BluetoothGatt gatt) {
            onGattConnected(bleDevice);
        }

        @Override
        public void onDisConnected(boolean isActiveDisconnected, int status) {
            LogUtils.d("BleBizConnector", "蓝牙链路层连接被断开 : " + isActiveDisconnected + "，status = " + status + "，bleState = " + bleState);
            onGattDisconnected(status);
        }

        @Override
        public void onConnectFail(WriteError error) {
            LogUtils.d("BleBizConnector", "GATT层连接失败" + error.toString());
            onConnectError(new QuaririaException(error.getCode() == 100 ? 4010 : 4009, error.toString()));
        }

        @Override
        public void onStartConnect() {
            LogUtils.d("BleBizConnector", "开始连接蓝牙设备");
        }

    };

    /**
     * Pairing result 0 marks manualDisconnect and opens notifications, and 1 fails with 4009 and
     * teardown; any other value is passed through as the error code, e.g. result 7 gives
     * failConnect(7, true).
     */
    public void onGattConnected(BleDevice2 bleDevice) {
        bleState = ConnectState.GATT_CONNECTED;
        scanner.startPair(bleDevice, String.valueOf(connectAttempts), new PairManager.PairListener() {

            @Override
            public void onPairCodeReady(String code) {
                getCallback().onMessage(vin, code);
            }

            @Override
            public void onPairResult(int result) {
                if (result == 0) {
                    manualDisconnect = true;
                    openNotify();
                } else if (result == 1) {
                    failConnect(4009, true);
                } else {
                    failConnect(result, true);
                }
            }

            @Override
            public void onPairingLost() {
                getCallback().onAddress(vin);
            }
        });
    }

    /**
     * Fails without teardown, since the GATT link never came up, then reports the error code and
     * message to analytics with state "0".
     */
    public void onConnectError(QuaririaException exception) {
        failConnect(exception.getErrorCode(), false);
        //打点
        AnalyticsTracker.getInstance().reportIndexedEvent("001014004", new AnalyticsValue()
                .put("vehicle_id", vin)
                .put("state", "0")
                .put("error_code", exception.getErrorCode())
                .put("msg", exception.getErrorMsg()));
    }

    private void openNotify() {
        LogUtils.d("BleBizConnector", "蓝牙连接成功，准备打开通知");
        ((BleNotifyOpener) PairNotifyOpsFactory.getInstance().get(vin)).openNotify(connection, vin, notifyCallback);
    }

    /**
     * A successful open moves on to MTU negotiation for this vin; a failure tears the link down
     * and reports the exception's code.
     */
    private final OpenCallback notifyCallback = new OpenCallback() {
        @Override
        public void onResult(boolean success, QuaririaException e) {
            LogUtils.d("BleBizConnector", "openNotify:" + success + (success ? "" : e.toString()));
            if (success) {
                StageTimer.logStage("开始协商MTU");
                ((MtuSetter) MtuSetterFactory.getInstance().get(vin)).setMtu(getBleState(), mtuCallback);
            } else {
                failConnect(e.getErrorCode(), true);
            }
        }
    };

    /**
     * The stage time is reported whether or not negotiation succeeds; success completes the
     * connection, and failure tears down with the exception's code.
     */
    private final KeyStoreDelegate mtuCallback = new KeyStoreDelegate() {
        @Override
        public void onResult(boolean success, QuaririaException e) {
            LogUtils.d("BleBizConnector", "MTU协商结果 = " + success);
            //打点
            AnalyticsTracker.getInstance().reportIndexedEvent("001014011", new AnalyticsValue()
                    .put("vehicle_id", vin)
                    .put("time", AnalyticsTracker.getInstance().getStageElapsedTime()));
            if (success) {
                onConnectSuccess();
            } else {
                failConnect(e.getErrorCode(), true);
            }
        }
    };

    /**
     * RSSI reading starts only when config enables it. The state becomes CONNECTED_SUCCESS before
     * onConnected runs, so a link loss seen from then on takes the release path in
     * onGattDisconnected.
     */
    private void onConnectSuccess() {
        if (SDKConfigManager.isEnableReadBleDevice()) {
            deviceCache.startRead(vin, connection);
        }
        bleState = ConnectState.CONNECTED_SUCCESS;
        BleCallbackAdapter callback = getCallback();
        BleDevice2 bd = connection;
        String vin = this.vin;
        if (bd != null) {
            bd.markConnected();
        }
        callback.onConnected(bd, vin);
    }

    /**
     * States in the order one attempt moves through them; any failure returns to DISCONNECTED.
     */
    public enum ConnectState {
        DISCONNECTED,
        SCANNING,
        CONNECTING,
        GATT_CONNECTED,
        CONNECTED_SUCCESS
    }
}
