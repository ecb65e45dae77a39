package app.ble.async;

import app.ble.channel.BleAdvertiser;
import app.ble.channel.BleControlProvider;
import app.ble.channel.BleDataChannel;
import app.ble.channel.BleNotifier;
import app.ble.constants.BleConstants;
import app.ble.model.BleSessionData;
import app.ble.protocol3.SbmProtocol;
import app.ble.storage.AppLogger;
import app.ble.storage.BleBondHelper;
import app.ble.storage.BlePacketCodec;
import app.ble.storage.HexFormatter;
import app.ble.task.SleepTask;
import app.util.AppContext;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.gson.Gson;
import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.ble.BleState;
import com.pribenia.megasdk.entity.http.response.response.VirtualKey;
import com.pribenia.megasdk.impl.vehicle.ble.receiver.BleAutoPairReceiver;

import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * BLE 连接编排器（枚举单例）
 * <p>
 * 1. 扫描、配对、连接、断开与重连
 * 2. GATT 写数据与通知开启
 * 3. 协调 BleNotifier / BleAdvertiser / BleVirtualKeyManager
 */
public enum BleConnectManager {
    INSTANCE;

    public String TAG = "BleService_BleConnectManager";

    private static final int SCAN_TIMEOUT_MS = 2000;
    private static final int CONNECT_TIMEOUT_MS = 12000;
    private static final int MAX_RECONNECT_COUNT = 10;
    private static final long RECONNECT_INTERVAL_MS = 1000L;
    private static final int CONNECT_SETTLE_MS = 50;
    private static final int MTU_SETTLE_MS = 100;
    private static final int NOTIFY_SETTLE_MS = 100;
    private static final int WRITE_DELAY_MS = 45;
    private static final long RECONNECT_DELAY_MS = 150L;

    private BleDevice mBleDevice;
    private boolean manualDisconnect = false;
    private int scanTime = 0;
    public int failTimes = 0;

    public static SleepTask delayTask = null;

    /*--------------------乘客手机与VCU配对状态标识--------------------*/
    public enum PairState {
        //0x10（0001 0000）：车机离线/未连接
        NOT_CONNECT((byte) 0x10),
        //0x10（0001 0000）：车机在线未配对
        CONNECTED_NOT_PAIRED((byte) 0x10),
        //0x20（0010 0000）：车机在线发送配对码
        CONNECTED_SHOW_PIN((byte) 0x20),
        //0x81（1000 0001）：乘客终端配对成功
        PAIRE_SUCCESS((byte) 0x81),
        //0x11（0001 0001）：乘客终端已连接配对
        CONNECTED_PAIRED((byte) 0x11),
        //0x11（0001 0001）：车机完成配对
        PAIRED_SHOW_PIN((byte) 0x11);

        private byte value;

        PairState(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    public void init() {
        BleManager.getInstance()
                .enableLog(true)
                .setSplitWriteNum(243)
                .setConnectOverTime(CONNECT_TIMEOUT_MS)
                .setReConnectCount(MAX_RECONNECT_COUNT, RECONNECT_INTERVAL_MS)
                .setOperateTimeout(5000)
                .init(AppContext.getContext());
    }

    /**
     * Compares the thread name with "main"; any other name, including an unnamed worker, counts as
     * off the main thread.
     */
    public boolean isNotOnMainThread() {
        String TaskThreadName = Thread.currentThread().getName();
        if (!TextUtils.equals("main", TaskThreadName)) {
            AppLogger.logInfo(TAG, "TaskThreadName=  " + TaskThreadName + "not on main thread return");
            return true;
        }
        return false;
    }

    public void outerDisconnect() {
        manualDisconnect = true;
        handleDisconnect();
        // handleDisconnect runs first so the state and channels are released before the library
        // drops every device and is destroyed. After this, init() must run before the next use.
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
    }

    public void scanBleDevice(String deviceName, MegaResponseCallback<BleDevice> callback) {
        AppLogger.logInfo(TAG, "scanBleDevice");
        // Clears the manual-disconnect flag and the scan counter so an earlier outerDisconnect
        // does not block the new scan loop.
        manualDisconnect = false;
        scanTime = 0;
        startScan(deviceName, callback);
    }

    public void connect(String mac, MegaResponseCallback<BleDevice> callback) {

        if (!BleBondHelper.INSTANCE.isBluetoothEnabled()) {
            callback.done(null, new MegaException(1001053,
                    AppContext.getContext().getString(R.string.bt_is_off)));
            return;
        }

        AppLogger.logInfo(TAG, "connect" + " mac= " + mac);

        // Clears the manual-disconnect flag so that failures on this attempt can trigger
        // reconnects again.
        manualDisconnect = false;

        BleManager.getInstance().connect(mac, new BleGattCallback() {

            @Override
            public void onStartConnect() {
                AppLogger.logInfo(TAG, "directly_connect_onStartConnect ------ mac= " + mac);
                BleNotifier.INSTANCE.updateState(BleState.CONNECTING);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                AppLogger.logInfo(TAG, "directly_connect_onConnectFail");
                AppLogger.logInfo(TAG, "onConnectFail:" + "failTimes=" + failTimes);
                BleNotifier.INSTANCE.updateState(BleState.CONNECT_FAILED);
                failTimes++;
                releaseAll();
                // failTimes counts failures across reconnects and is reset to 0 on success, on
                // disconnect and when this limit of 10 is reached.
                if (failTimes > MAX_RECONNECT_COUNT) {
                    failTimes = 0;
                    callback.done(null, new MegaException(1001034, "连接蓝牙设备失败"));
                    return;
                }
                // Retrying only happens when no device is connected and no manual disconnect was
                // requested; reconnectAfterDelay checks both.
                reconnectAfterDelay(mac, callback);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                failTimes = 0;
                AppLogger.logError(TAG, "ble_native_onDisConnected" + ": " + "isActiveDisConnected= " + isActiveDisConnected + " bleDevice= " + new Gson().toJson(bleDevice) + " gatt= " + gatt + " status= " + status);
                // Both of the calls below run handleDisconnect, so a disconnect broadcasts
                // DISCONNECTED twice.
                handleDisconnect();
                disconnectAndNotify();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                failTimes = 0;
                AppLogger.logInfo(TAG, "directly_connect_onConnectSuccess" + " scanRecord=" + bleDevice.getScanRecord() + " gatt=" + gatt + " status=" + status);
                BleNotifier.INSTANCE.updateState(BleState.CONNECTED);
                setupAfterConnect(bleDevice, callback);
            }
        });

    }

    public boolean isConnected(String mac) {
        return BleManager.getInstance().isConnected(mac);
    }

    private void startScan(String deviceName, MegaResponseCallback<BleDevice> callback) {
        AppLogger.logInfo(TAG, "innerScanBleDevice");
        scanTime++;
        // init() runs again before every scan because outerDisconnect destroys the BleManager, and
        // scanning after that needs a re-initialised manager.
        init();

        BleScanRuleConfig ruleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(SCAN_TIMEOUT_MS)
                .setDeviceName(true, deviceName)
                .setAutoConnect(false)
                .build();
        BleManager.getInstance().initScanRule(ruleConfig);
        BleNotifier.INSTANCE.updateState(BleState.SCANNING);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                AppLogger.logInfo(TAG, "onScanStarted:" + "success=" + success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                AppLogger.logInfo(TAG, "onScanning");
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                AppLogger.logInfo(TAG, "onScanFinished");
                // A null virtual key means the session was released (for example by
                // disconnectAndNotify), so the scan result is dropped and no rescan is scheduled.
                VirtualKey key = BleControlProvider.getManager().getVirtualKey();
                if (key == null) {
                    AppLogger.logError(TAG, "disconnect has been called,cancel scan");
                    return;
                }

                if (scanResultList == null || scanResultList.isEmpty()) {
                    AppLogger.logInfo(TAG, "scanResultList" + ".isEmpty");
                    scheduleRescan(deviceName, callback);
                    return;
                }
                AppLogger.logInfo(TAG, "scanResultList" + ".size=" + scanResultList.size());

                String vin = key.vin;
                String randomCode = key.vehicle_seed;
                Iterator iterator = scanResultList.iterator();
                //找到目标车机mac，开始配对，并连接
                while (iterator.hasNext()) {
                    BleDevice bleDevice = (BleDevice) iterator.next();
                    // Stops at the first device whose name contains "DALVIREN" and whose advertised
                    // checksum matches the key's vin. Any later matches in the list are ignored.
                    if (isTargetDevice(bleDevice, vin)) {
                        BluetoothDevice bluetoothDevice = bleDevice.getDevice();
                        String mac = bluetoothDevice.getAddress();
                        String bondState = BleBondHelper.INSTANCE.getBondStateName(bluetoothDevice);
                        AppLogger.logInfo(TAG, "scan_ble_device_success:" + "deviceName= " + bluetoothDevice.getName() + " mac= " + mac + " vin= " + vin + " bondState= " + bondState);

                        BlePacketCodec packetCodec = BlePacketCodec.INSTANCE;
                        BleSessionData sessionData = packetCodec.parseAdvertisingData(bleDevice.getScanRecord());
                        // The advertised payload must match the key's vehicle_seed. A mismatch is
                        // final: it reports an error and does not rescan.
                        if (packetCodec.verifyRandomCode(
                                sessionData.getPayload(), randomCode
                        )) {//随机码验证成功
                            String pinCode = null;
                            // The MAC is saved before the PIN is derived, so the auto-pair
                            // receiver can recognise the bond request for this device.
                            BleAutoPairReceiver.setAimedBluetoothDeviceMac(mac);//保存车机mac信息
                            try {
                                pinCode = packetCodec.buildRandomCodeToken(randomCode, sessionData.getPayload());
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                            // The PIN is masked only when it is non-empty; a null or empty value
                            // is logged as is.
                            AppLogger.logInfo(TAG, "pinCode= " + (TextUtils.isEmpty(pinCode) ? pinCode : "***"));
                            // If computing the PIN fails, no PIN is shown, but FIND_DEVICE and
                            // success are still reported.
                            if (!TextUtils.isEmpty(pinCode)) {
                                //通知用户显示配对码
                                BleNotifier.INSTANCE.submitPinCode(pinCode);
                            }
                            BleNotifier.INSTANCE.updateState(BleState.FIND_DEVICE);
                            callback.done(bleDevice, null);
                        } else {
                            AppLogger.logError(TAG, "RandomCode verify fail");
                            callback.done(null, new MegaException(1001045, "SBM随机码验证失败，车辆不可用"));
                            return;
                        }
                        return;
                    }


                }
                // None of the results matched the target, so another scan is started. This repeats
                // every 2 s scan window until the device is found, a connection becomes ready or
                // in progress, or a manual disconnect is requested. scanTime only counts attempts
                // and does not limit them.
                scheduleRescan(deviceName, callback);
            }
        });
    }

    private void releaseAll() {
        BleDataChannel.INSTANCE.clearChannel(null);
        BleAdvertiser.INSTANCE.stopAdvertising();
        BleVirtualKeyManager.INSTANCE.cancelConnectJob();
    }

    /**
     * Rescanning is skipped while a connection is ready or being made, so a scan cannot compete
     * with the link that is being set up.
     */
    private void scheduleRescan(String deviceName, MegaResponseCallback<BleDevice> callback) {
        BleNotifier notifier = BleNotifier.INSTANCE;
        if (notifier.isReady()) {
            AppLogger.logError(TAG, "ble_is_ready_not_to_rescan");
            return;
        }
        if (notifier.isInConnectProgress()) {
            AppLogger.logError(TAG, "ble_is_in_connect_progress_not_to_rescan");
            return;
        }
        if (manualDisconnect) {
            return;
        }
        AppLogger.logInfo(TAG, "+" + "scanNextTime_" + "scanTime=" + scanTime);
        startScan(deviceName, callback);
    }

    private void reconnectAfterDelay(String mac, MegaResponseCallback<BleDevice> callback) {
        // mBleDevice is set only after a successful connect, so a live link to it means this
        // failure is stale and no retry is needed.
        if (mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice)) {
            AppLogger.logInfo(TAG, "connected already");
            return;
        }
        // Clears state and resources before rescheduling, so the next connect() starts from
        // DISCONNECTED with no leftover channel, advertising or connect job.
        handleDisconnect();
        // outerDisconnect sets manualDisconnect; checking it here, after cleanup, stops a user
        // disconnect from being undone by the retry loop.
        if (manualDisconnect) {
            return;
        }
        delayTask = new SleepTask() {
            @Override
            public void onPostExecute(Void aVoid) {
                if (manualDisconnect) {
                    return;
                }
                connect(mac, callback);
            }
        };
        // The 150 ms delay gives the stack time to drop the failed GATT before connect() is called
        // again.
        delayTask.execute(new Long[]{RECONNECT_DELAY_MS});
    }

    private void disconnectAndNotify() {
        handleDisconnect();
        if (!manualDisconnect) {
            // The manager is released only on a disconnect the user did not ask for. That clears
            // the virtual key, which in turn stops any pending scan callback.
            BleControlProvider.getManager().release();
        }
    }

    private void handleDisconnect() {
        BleNotifier.INSTANCE.updateState(BleState.DISCONNECTED);
        AppLogger.logInfo(TAG, "disconnectAllDevice");
        releaseAll();
        mBleDevice = null;
    }

    private boolean isTargetDevice(BleDevice bleDevice, String vin) {
        if (bleDevice == null || TextUtils.isEmpty(vin)) {
            AppLogger.logError(TAG, "not_aimed_device" + " bleDevice= " + bleDevice + " vin= " + vin);
            return false;
        }

        BluetoothDevice bluetoothDevice = bleDevice.getDevice();
        String mac = bluetoothDevice.getAddress();
        String name = bluetoothDevice.getName();
        byte[] scanRecord = bleDevice.getScanRecord();
        if (scanRecord != null && !TextUtils.isEmpty(name) && name.contains("DALVIREN")) {
            BleSessionData sessionData = BlePacketCodec.INSTANCE.parseAdvertisingData(scanRecord);
            boolean matched = BlePacketCodec.INSTANCE.isVinHashMatch(vin, sessionData.getChecksum());
            if (!matched) {
                AppLogger.logDebug(TAG, "not_aimed_device" + " vin= " + vin + " mac= " + mac);
            }

            return matched;
        } else {
            AppLogger.logDebug(TAG, "not_aimed_device" + " name= " + name + " mac= " + mac);
            return false;
        }
    }

    /**
     * The order is fixed: a short settle, then MTU, then polling for the pair state, then enabling
     * notify. Each step starts only from the success callback of the step before it, and the first
     * error is passed to the caller.
     */
    private void setupAfterConnect(BleDevice bleDevice, MegaResponseCallback<BleDevice> callback) {
        AppLogger.logInfo(TAG, "onConnectSuccess" + "scanRecord=" + bleDevice.getScanRecord());
        try {
            Thread.sleep(CONNECT_SETTLE_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // mBleDevice is set here because readBleData and writeData check it before doing any I/O
        // during the polling that follows.
        mBleDevice = bleDevice;

        AppLogger.logInfo(TAG, "state=REQUEST_MTU_START");
        // Only an exact MTU of 243 counts as success. This matches setSplitWriteNum(243) in init;
        // any other negotiated value fails the connection.
        requestMtu(bleDevice, 243, err -> {
            if (err != null) {
                AppLogger.logInfo(TAG, "state=REQUEST_MTU_FAILED");
                BleNotifier.INSTANCE.updateState(BleState.DISCONNECTED);
                if (callback != null) {
                    callback.done(null, err);
                }
                return;
            }

            AppLogger.logInfo(TAG, "state=REQUEST_MTU_SUCCESS");

            // mtu 之后 sleep一下
            try {
                Thread.sleep(MTU_SETTLE_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            pollConnectState(1, new MegaNormalCallback() {
                @Override
                public void done(MegaException err) {
                    if (err != null) {
                        // A timeout or read error is passed to the caller without setting
                        // DISCONNECTED. Only the MTU and notify failures update the state.
                        callback.done(null, err);
                        return;
                    }
                    enableNotify(bleDevice, new MegaNormalCallback() {

                        @Override
                        public void done(MegaException err) {
                            if (err != null) {
                                BleNotifier.INSTANCE.updateState(BleState.DISCONNECTED);
                                if (callback != null) {
                                    callback.done(null, err);
                                }
                                return;
                            }
                            //将连接成功的BleDevice返回上层，以备后续操作
                            callback.done(bleDevice, null);

                        }
                    });
                }
            });
        });
    }

    private void pollConnectState(int tryTimes, MegaNormalCallback callback) {
        // Gives up after 200 reads. With the 500 ms delay before each read, plus the 50 ms sleep
        // in readCharacteristic, that is roughly 200 × 550 ms ≈ 110 s of waiting for the vehicle
        // to report it is paired.
        if (tryTimes > 200) {
            callback.done(new MegaException(1001034, "蓝牙配对超时"));
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> readBleData(BleConstants.INSTANCE.getServiceFfe0Uuid(), BleConstants.INSTANCE.getCharacteristicFfe1Uuid(), new MegaResponseCallback<byte[]>() {
            @Override
            public void done(byte[] args, MegaException err) {
                if (err != null) {
                    AppLogger.logError(TAG, "read_connect_state_error:" + err.toString());
                    callback.done(err);
                    return;
                }
                AppLogger.logDebug(TAG, "onReceiveConnectState" + ":" + "curTryTimes= " + tryTimes + " state= " + HexFormatter.instance.toHex(args));
                //车机用如下标志来标识在线
                if (args != null && (PairState.PAIRE_SUCCESS.getValue() == args[0] || PairState.CONNECTED_PAIRED.getValue() == args[0])) {
                    callback.done(null);
                } else {
                    // Each retry is started from inside the previous read callback and waits
                    // 500 ms on the main looper before reading, without blocking the thread.
                    pollConnectState(tryTimes + 1, callback);
                }
            }
        }), 500);
    }

    public void writeData(byte[] data, MegaNormalCallback callback) {
        // Writes need a device that was set by setupAfterConnect and is still connected. Otherwise
        // the stale reference is cleared and DISCONNECTED is broadcast.
        if (mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice)) {
            writeBleData(mBleDevice, data, callback);
        } else {
            mBleDevice = null;
            BleNotifier.INSTANCE.updateState(BleState.DISCONNECTED);
            callback.done(new MegaException(1001034, "设备未连接"));
        }
    }

    private void writeBleData(BleDevice bleDevice, byte[] data, MegaNormalCallback writeCallback) {
        try {
            // Every write waits 45 ms first, which spaces out back-to-back writes. Because this is
            // a blocking sleep, it delays the calling thread.
            Thread.sleep(WRITE_DELAY_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppLogger.logInfo(TAG, "writeData" + ":" + HexFormatter.instance.toHexString(data));
        BleManager.getInstance().write(bleDevice,
                BleConstants.INSTANCE.getServiceFaa0Uuid().toString(),
                BleConstants.INSTANCE.getCharacteristicFaa1Uuid().toString(), data, new BleWriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        AppLogger.logInfo(TAG, "onWriteFailure" + ":" + "exception=" + exception.toString());
                        if (writeCallback != null) {
                            writeCallback.done(new MegaException(1000000, "writeData" + " failure:" + exception.toString()));
                        }
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        AppLogger.logInfo(TAG, "onWriteSuccess:" + "current= " + current + " total= " + total);
                        // When the data is split into several packets, this callback can fire once
                        // per packet, so writeCallback may be called more than once for one write.
                        if (writeCallback == null) {
                            return;
                        }
                        writeCallback.done(null);
                    }
                });
    }

    private void readBleData(UUID serviceUuid, UUID characteristicUuid, MegaResponseCallback<byte[]> callback) {
        if (mBleDevice != null && BleManager.getInstance().isConnected(mBleDevice)) {
            readCharacteristic(mBleDevice, serviceUuid, characteristicUuid, callback);
        } else {
            mBleDevice = null;
            BleNotifier.INSTANCE.updateState(BleState.DISCONNECTED);
            callback.done(null, new MegaException(1001034, "设备未连接"));
        }
    }

    private void enableNotify(BleDevice bleDevice, MegaNormalCallback notifyCallback) {
        try {
            Thread.sleep(NOTIFY_SETTLE_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BleManager.getInstance().notify(
                bleDevice, BleConstants.INSTANCE.getServiceFaa0Uuid().toString(),
                BleConstants.INSTANCE.getCharacteristicFaa2Uuid().toString(), false, new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        AppLogger.logInfo(TAG, "onNotifySuccess");

                        if (notifyCallback != null) {
                            notifyCallback.done(null);
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        AppLogger.logInfo(TAG, "onNotifyFailure" + ":" + exception.toString());
                        if (notifyCallback != null) {
                            notifyCallback.done(new MegaException(1000000, "notify failure:" + exception.toString()));
                        }

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] receiverData) {
                        AppLogger.logDebug(TAG, "onCharacteristicChanged" + "_onReceiveData: "
                                + "data= " + HexFormatter.instance.toHex(receiverData));
                        // Empty packets are dropped because the first byte is read right after.
                        if (receiverData.length == 0) {
                            AppLogger.logError(TAG, "receiverData_is_empty");
                            return;
                        }
                        // 0x42 开头的为 SBM 数据，交给数据回调；其余转给数据通道
                        if (receiverData[0] == (byte) 0x42) {
                            AppLogger.logInfo(TAG, "SBM data collection: " + HexFormatter.instance.toHex(receiverData));
                            MegaResponseCallback dataCallback = BleNotifier.INSTANCE.getDataCallback();
                            if (dataCallback != null) {
                                dataCallback.done(SbmProtocol.extractPayload((receiverData)), null);
                            }
                        } else {
                            BleDataChannel.INSTANCE.sendDataAsync(receiverData, err -> {
                                if (err != null) {
                                    err.printStackTrace();
                                    AppLogger.logError(TAG, "send_data_to_channel" + ":" + "failed " + err.toString());
                                } else {
                                    AppLogger.logDebug(TAG, "send_data_to_channel" + ":" + "success");
                                }
                            });
                        }


                    }
                }
        );
    }

    private void requestMtu(BleDevice bleDevice, int mtu, MegaNormalCallback mtuCallback) {
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                AppLogger.logInfo(TAG, "onSetMTUFailure");
                if (mtuCallback != null) {
                    mtuCallback.done(new MegaException(1001035,
                            "set_mtu_failed" + ":" + exception.toString()));
                }
            }

            @Override
            public void onMtuChanged(int resultMtu) {
                AppLogger.logInfo(TAG, "onMtuChanged" + "_" + "to:" + resultMtu);

                boolean isMtuChangeSuc = false;
                if (mtu == resultMtu) {
                    isMtuChangeSuc = true;
                }
                if (mtuCallback != null) {
                    if (isMtuChangeSuc) {
                        mtuCallback.done(null);
                    } else {
                        mtuCallback.done(new MegaException(1000000, "set mtu failed"));
                    }
                }
            }
        });
    }


    private void readCharacteristic(BleDevice bleDevice,
                                    UUID serviceUuid, UUID characterUuid, MegaResponseCallback<byte[]> callback) {
        try {
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BleManager.getInstance().read(bleDevice,
                serviceUuid.toString(), characterUuid.toString(),
                new BleReadCallback() {

                    @Override
                    public void onReadFailure(BleException exception) {
                        AppLogger.logError(TAG, "onReadFailure" + ":" + exception.toString());
                        if (callback != null) {
                            // A failed read turns the phone's Bluetooth off before reporting the
                            // error. Because pollConnectState passes that error straight up, one
                            // bad read during pairing stops the whole connect.
                            BleManager.getInstance().disableBluetooth();
                            callback.done(null, new MegaException(1001045, "读取蓝牙设备数据失败"));
                        }
                    }

                    @Override
                    public void onReadSuccess(byte[] data) {
                        AppLogger.logDebug(TAG, "onReadSuccess" + ": " + "data=" + HexFormatter.instance.toHex(data));
                        callback.done(data, null);
                    }
                });
    }
}
