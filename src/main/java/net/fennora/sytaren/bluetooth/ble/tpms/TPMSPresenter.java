/*
 * Drives a Bluetooth LE tyre-pressure monitor through its whole session, from connecting and
 * finding its services to exchanging framed commands and replies. connectDevice opens the GATT
 * link, the callback discovers services, parseGattServices caches the notify and write
 * characteristics and seeds INSTRUCT_QUEEN, and registerNotification enables replies before the
 * first queued instruct goes out. Instructs are sent one at a time: write sends the head of the
 * queue and records it in mCurrentWriteInstruct, and each checked reply from the notify
 * characteristic either advances the queue or, if it fails verify, re-sends the same instruct. A
 * single timeout runnable on a private worker thread guards connection and discovery, and init
 * must run before any other call.
 */
package net.fennora.sytaren.bluetooth.ble.tpms;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.ITPMSDevice;
import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.bluetooth.ble.DevicePresenter;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;
import net.fennora.sytaren.bluetooth.constant.Error;
import net.fennora.sytaren.bluetooth.constant.Toggle;
import net.fennora.sytaren.bluetooth.constant.Unit;
import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.bluetooth.utils.ConcurrentLinkedList;
import net.fennora.sytaren.bluetooth.utils.LogHelper;
import net.fennora.sytaren.bluetooth.utils.TPMSUtil;

/**
 * Presenter for the tyre-pressure device, combining the base connection state with the instruct
 * queue, the parser and the worker-thread timeout.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class TPMSPresenter extends DevicePresenter implements TPMSConstants {
    private final static String TAG = "TPMSPresenter";

    /**
     * Worker-thread handler created in init; runs the timeouts and the delayed device-info reads
     * and writes.
     */
    private Handler mHandler;
    private TPMSParser mParser;
    /**
     * One shared runnable serves every timeout: each caller removes it before re-posting, so at
     * most one timeout is pending at a time.
     */
    private TimeOutRunnable mTimeOutRunnable;

    private BluetoothGattCharacteristic mNotifyCharacteristic;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * The instruct awaiting a device reply, or null when the link is idle; set by write and
     * cleared by a notification whose third byte is not 0x01.
     */
    private Instruct mCurrentWriteInstruct;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Nullable
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogHelper.d(TAG, "onTPMSConnectionStateChange()->status:" + status + " newState:" + newState);
            // Any state change cancels the pending connect timeout, whether the link came up or
            // dropped.
            mHandler.removeCallbacks(mTimeOutRunnable);
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (mMainHandler != null) {
                            // Service discovery is started 600 ms later on the main handler rather
                            // than inside this callback; if mMainHandler is null, discovery never
                            // starts.
                            mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGatt == null) {
                                        onSafeError(new IErrorEvent(Error.ERROR_GATT_NULL));
                                        return;
                                    }
                                    mGatt.discoverServices();
                                    LogHelper.d(TAG, "discoverServices()");
                                    mHandler.removeCallbacks(mTimeOutRunnable);
                                    // Re-arms the shared timeout with the discovery error, so
                                    // discovery that gets no reply within 60 s is reported.
                                    mHandler.postDelayed(mTimeOutRunnable.setError(Error.ERROR_DISCOVER_SERVICE_TIME_OUT), 60000L);
                                }
                            }, 600);
                        }
                    } else {
                        onSafeError(new IErrorEvent(status));
                    }
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    // On disconnect the GATT is released before listeners are told, and the
                    // reported device is a copy of the connected device or, failing that, the
                    // connecting one.
                    releaseGatt();
                    mCallback.tpms().onDeviceDisconnected(getITPMSDevice(), status);
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogHelper.d(TAG, "onTPMSServicesDiscovered()->status:" + status);
            mHandler.removeCallbacks(mTimeOutRunnable);
            // The copy is taken before the status check, so it reflects the connecting device as
            // it was when discovery finished.
            IDevice device = new ITPMSDevice((ITPMSDevice) mConnectingDevice);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                onSafeError(new IErrorEvent(status));
                return;
            }
            if (mGatt != null) {
                parseGattServices(mGatt.getServices());
            }
            // The device counts as connected only once notifications are enabled, because every
            // instruct reply arrives through the notify characteristic.
            if (registerNotification(true)) {
                onConnected(device);
                LogHelper.d(TAG, "tpms name :" + device.name);
                // setDeviceSettings does nothing unless mConnectedDevice is set, so it has to
                // follow onConnected; queryDeviceInfo then sends the query instructs seeded during
                // service parsing.
                setDeviceSettings();
                mCallback.tpms().onDeviceConnected(device);
                queryDeviceInfo();
            } else {
                onSafeError(new IErrorEvent(Error.ERROR_REGISTER_NOTIFY));
            }

        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                UUID uuid = characteristic.getUuid();
                byte[] value = characteristic.getValue();
                if (mConnectedDevice != null && value != null && value.length > 0) {
                    // Information characteristics are read one after another: each successful read
                    // starts the read of the next queued characteristic until mDeviceInfoQueue is
                    // empty.
                    if (LIST_DEVICE_CHARACTERISTIC_INFORMATION.contains(uuid)) {
                        if (uuid.equals(CHARACTERISTIC_UUID_BATTERY)) {
                            LogHelper.d(TAG, String.format("onCharacteristicRead()->>battery:%s", TPMSUtil.bytesToHexString(value)));
                        } else if (uuid.equals(CHARACTERISTIC_UUID_DEVICE_NAME)) {
                            LogHelper.d(TAG, String.format("onCharacteristicRead()->>name:%s", TPMSUtil.bytesToHexString(value)));
                        } else if (uuid.equals(CHARACTERISTIC_UUID_FIRMWARE_REVISION)) {
                            LogHelper.d(TAG, String.format("onCharacteristicRead()->>firmware_revision:%s", TPMSUtil.bytesToHexString(value)));
                        } else if (uuid.equals(CHARACTERISTIC_UUID_MANUFACTURER_NAME)) {
                            LogHelper.d(TAG, String.format("onCharacteristicRead()->>manufacturer_name:%s", TPMSUtil.bytesToHexString(value)));
                        }
                        if (mDeviceInfoQueue.isEmpty()) {
                            return;
                        }
                        if (mGatt != null) {
                            mGatt.readCharacteristic(mDeviceInfoQueue.remove());
                        }
                    } else {
                        LogHelper.d(TAG, "onCharacteristicRead()->value:[" + TPMSUtil.getBytesHexString(value) + "]" + " string:" + TPMSUtil.bytesToHexString(value));
                        // Any other characteristic value is handed straight to the parser without
                        // the frame check that notifications go through.
                        mParser.parse(value);
                    }
                } else {
                    LogHelper.e(TAG, "mConnectedDevice:" + mConnectedDevice);
                }
            } else {
                LogHelper.e(TAG, "status:" + status);
            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            byte[] value = characteristic.getValue();
            if (value != null && value.length > 0) {
                if (CHARACTERISTIC_UUID_NOTIFY.equals(uuid)) {
                    try {
                        // Every notification is checked by verify first; a frame with a bad head,
                        // length or checksum throws and leads to writeAgain.
                        byte[] back = verify(value);
                        if (back != null && back.length > 0) {
                            // When the third byte of the checked frame is 0x01, the current
                            // instruct stays pending and nothing new is sent; any other value
                            // clears it and sends the next queued instruct.
                            if (back[2] != 0x01) {
                                mCurrentWriteInstruct = null;
                                write();
                            }
                            // The parser receives the raw notification bytes, not the rebuilt
                            // frame returned by verify.
                            mParser.parse(value);
                        }
                    } catch (ValueIllegalException e) {
                        LogHelper.e(TAG, e);
                        writeAgain();
                    }
                }
            }
        }
    };

    /**
     * FIFO of instructs waiting to be written; retries go back in at the front through addFirst,
     * so a failed instruct is resent before newer ones.
     */
    private final ConcurrentLinkedList<Instruct> INSTRUCT_QUEEN = new ConcurrentLinkedList<>();

    /**
     * Must be called before connectDevice, since the callbacks and every public command use
     * mHandler, mParser and mTimeOutRunnable.
     */
    public void init(Context context, SafeCallback cellback) {
        mContext = context;
        mCallback = cellback;
        mTimeOutRunnable = new TimeOutRunnable();
        // A dedicated HandlerThread keeps the timeouts and delayed writes off the main thread.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        mParser = new TPMSParser(cellback);
    }


    @Override
    public void connectDevice(@NonNull final IDevice device) {
        // With Bluetooth off, the error goes straight to the listener and no connection is
        // attempted.
        if (BleUtil.isBluetoothEnabled()) {
            if (mGatt != null) {
                // Any previous GATT is closed on the calling thread, and the main-thread runnable
                // closes mGatt again if it was set in the meantime.
                safeCloseGatt(mGatt);
                mGatt = null;
            }
            if (mMainHandler != null) {
                mMainHandler.post(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void run() {
                        LogHelper.d(TAG, "connectTPMSDevice:" + device.getJson());
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(device.address);
                        mConnectingDevice = device;
                        if (mGatt != null) {
                            safeCloseGatt(mGatt);
                        }
                        // autoConnect is false, so this is a direct connection attempt, and it is
                        // guarded by the 60 s connect timeout armed below.
                        mGatt = bluetoothDevice.connectGatt(mContext, false, mGattCallback);
                        mHandler.removeCallbacks(mTimeOutRunnable);
                        mHandler.postDelayed(mTimeOutRunnable.setError(Error.ERROR_CONNECT_TIME_OUT), 60000L);
                    }
                });
            }
        } else {
            mCallback.tpms().onError(new IErrorEvent(Error.BLUETOOTH_DISABLE));
        }
    }

    @Override
    public void onSafeError(IErrorEvent event) {
        // Every error tears the link down first, so listeners never get an error while the
        // connection is still open.
        disconnect(false);
        mCallback.tpms().onError(event);
    }

    @Override
    public void onConnected(@NonNull IDevice device) {
        super.onConnected(device);
        // The parser is told about the connected device so it can build device-specific instructs
        // and parse replies.
        mParser.onConnected((ITPMSDevice) mConnectedDevice);
    }

    @Override
    public void releaseGatt(int result) {
        super.releaseGatt(result);
        // Resets the parser's state whenever the base class releases the GATT.
        mParser.onDisconnected();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void parseGattServices(@NonNull List<BluetoothGattService> gattServices) {
        BluetoothGattCharacteristic mBatteryCharacteristic = null;
        BluetoothGattCharacteristic mFirmwareRevisionCharacteristic = null;
        for (BluetoothGattService serviceEasy : gattServices) {
            UUID serviceUuid = serviceEasy.getUuid();
            LogHelper.d(TAG, "serviceUuid:" + serviceUuid);
            List<BluetoothGattCharacteristic> characteristics = serviceEasy.getCharacteristics();
            LogHelper.d(TAG, "characteristicSize:" + characteristics.size());
            if (SERVICE_UUID_BATTERY.equals(serviceUuid)) {
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    UUID uuid = characteristic.getUuid();
                    if (CHARACTERISTIC_UUID_BATTERY.equals(uuid)) {
                        mBatteryCharacteristic = characteristic;
                        break;
                    }
                }
            } else if (SERVICE_UUID_NOTIFY.equals(serviceUuid)) {
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    UUID uuid = characteristic.getUuid();
                    if (CHARACTERISTIC_UUID_NOTIFY.equals(uuid)) {
                        mNotifyCharacteristic = characteristic;
                        break;
                    }
                }

            } else if (SERVICE_UUID_WRITE.equals(serviceUuid)) {
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    UUID uuid = characteristic.getUuid();
                    if (CHARACTERISTIC_UUID_WRITE.equals(uuid)) {
                        mWriteCharacteristic = characteristic;
                        // Writes on this characteristic use no-response mode; replies come back as
                        // notifications, not as write confirmations.
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                        break;
                    }
                }
            } else if (SERVICE_UUID_INFORMATION.equals(serviceUuid)) {
                for (BluetoothGattCharacteristic characteristic : characteristics) {
                    UUID uuid = characteristic.getUuid();
                    if (CHARACTERISTIC_UUID_FIRMWARE_REVISION.equals(uuid)) {
                        mFirmwareRevisionCharacteristic = characteristic;
                    }
                }
            }
        }
        // Both queues are cleared so nothing left from an earlier connection is read or sent.
        mDeviceInfoQueue.clear();
        if (mBatteryCharacteristic != null) {
            mDeviceInfoQueue.add(mBatteryCharacteristic);
        }
        if (mFirmwareRevisionCharacteristic != null) {
            mDeviceInfoQueue.add(mFirmwareRevisionCharacteristic);
        }
        INSTRUCT_QUEEN.clear();
        // Seeds the first session with a tyre-id query followed by a settings query;
        // queryDeviceInfo sends them in this order.
        INSTRUCT_QUEEN.add(mParser.getQueryIdInstruct());
        INSTRUCT_QUEEN.add(mParser.getQuerySettingInstruct());
    }

    private boolean registerNotification(boolean enable) {
        try {
            // Returns false unless mGatt and the notify characteristic are both present.
            if (mGatt != null && mNotifyCharacteristic != null && (mNotifyCharacteristic.getPermissions() | BluetoothGattCharacteristic.PERMISSION_WRITE) > 0) {
                // Notifications need both the local subscription and the client configuration
                // descriptor write; true is returned only when all three steps report success.
                boolean setNotify = mGatt.setCharacteristicNotification(mNotifyCharacteristic, enable);
                BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(DESCRIPTOR_UUID);
                boolean setValue = descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                return mGatt.writeDescriptor(descriptor) && setValue && setNotify;
            }
        } catch (NullPointerException e) {
            LogHelper.e(TAG, e);
        }
        return false;
    }

    private void readDeviceInfo() {
        if (mDeviceInfoQueue.isEmpty()) {
            return;
        }
        // Reads the first queued information characteristic 600 ms later on the worker thread, and
        // only if the device is still connected.
        mHandler.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                if (mConnectedDevice != null && mGatt != null) {
                    mGatt.readCharacteristic(mDeviceInfoQueue.remove());
                }
            }
        }, 600);
    }

    private void queryDeviceInfo() {
        if (INSTRUCT_QUEEN.isEmpty()) {
            return;
        }
        // Starts draining the instruct queue 600 ms later on the worker thread; the reply to each
        // instruct then triggers the next one.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                write();
            }
        }, 600);
    }

    @Nullable
    private ITPMSDevice getITPMSDevice() {
        // Returns a copy of the connected device or, failing that, the connecting device, or null
        // if neither is set.
        return mConnectedDevice == null ? mConnectingDevice == null ? null : new ITPMSDevice((ITPMSDevice) mConnectingDevice) : new ITPMSDevice((ITPMSDevice) mConnectedDevice);
    }

    private void setDeviceSettings() {
        if (mConnectedDevice != null) {
            ITPMSDevice tpmsDevice = (ITPMSDevice) mConnectedDevice;
            // Copies the phone-side alarm and unit preferences that the parser keeps through
            // mContext onto the newly connected device.
            tpmsDevice.setPhoneAlarmSound(mParser.getAlarmSound(mContext));
            tpmsDevice.setPhoneAlarmVibration(mParser.getAlarmVibration(mContext));
            tpmsDevice.setPressureUnit(mParser.getPressureUnit(mContext));
        }
    }

    /**
     * Queries go into the queue even with no connected device; write only sends them once the GATT
     * and write characteristic exist.
     */
    public void queryTyreId() {
        INSTRUCT_QUEEN.add(mParser.getQueryIdInstruct());
        writeIfIdle();
    }

    public void querySetting() {
        INSTRUCT_QUEEN.add(mParser.getQuerySettingInstruct());
        writeIfIdle();
    }

    /**
     * Phone alarm sound is stored locally through the parser and is never sent to the device;
     * listeners get the updated device at once.
     */
    public void setAlarmSound(boolean open) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        mParser.setAlarmSound(mContext, open);
        ITPMSDevice tpmsDevice = (ITPMSDevice) mConnectedDevice;
        tpmsDevice.getSettings().phoneAlarmSound = open? Toggle.OPEN : Toggle.CLOSE;
        mCallback.tpms().onTyreDataChanged(tpmsDevice);
    }

    public void setAlarmVibration(boolean open) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        mParser.setAlarmVibration(mContext, open);
        if (mConnectedDevice != null) {
            ITPMSDevice tpmsDevice = (ITPMSDevice) mConnectedDevice;
            tpmsDevice.getSettings().phoneAlarmVibration = open? Toggle.OPEN : Toggle.CLOSE;
            mCallback.tpms().onTyreDataChanged(tpmsDevice);
        }
    }

    /**
     * Unlike the phone alarm settings, this setting is sent to the device as an open or close
     * instruct.
     */
    public void setObdAlarmSound(boolean open) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        if (open) {
            INSTRUCT_QUEEN.add(mParser.getVoiceAlarmOpenInstruct());
        } else {
            INSTRUCT_QUEEN.add(mParser.getVoiceAlarmCloseInstruct());
        }
        writeIfIdle();

    }

    /**
     * The pressure unit is a local preference only, stored through the parser; no instruct is
     * sent.
     */
    public void changePressureUnit(int alarm) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        mParser.setPressureUnit(mContext, alarm);
        if (mConnectedDevice != null) {
            ITPMSDevice tpmsDevice = (ITPMSDevice) mConnectedDevice;
            tpmsDevice.getSettings().pressureUnit = Unit.getUnit(alarm);
            mCallback.tpms().onTyreDataChanged(tpmsDevice);
        }
    }

    public void changeHighPressureThreshold(int alarm) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        // The int is narrowed to one byte before it goes into the instruct, so 300 becomes 44 (300
        // − 256) and values above 127 turn negative.
        INSTRUCT_QUEEN.add(mParser.getChangeHighPressureThresholdInstruct((byte)alarm));
        writeIfIdle();
    }

    public void changeLowPressureThreshold(int alarm) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        INSTRUCT_QUEEN.add(mParser.getChangeLowPressureThresholdInstruct((byte)alarm));
        writeIfIdle();
    }

    public void changeTemperatureThreshold(int alarm) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        INSTRUCT_QUEEN.add(mParser.getChangeTemperatureThresholdInstruct((byte)alarm));
        writeIfIdle();
    }

    public void changeTyre(@NonNull ITyre oldTyre, @NonNull ITyre newTyre) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        INSTRUCT_QUEEN.add(mParser.getChangeTyreInstruct(oldTyre, newTyre));
        // A tyre-id query is queued right after the change, so the device reports its ids again
        // once the swap has been sent.
        INSTRUCT_QUEEN.add(mParser.getQueryIdInstruct());
        writeIfIdle();
    }

    public void autoStudyTyre(@NonNull ITyre tyre) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        INSTRUCT_QUEEN.add(mParser.getAutoStudyInstruct(tyre));
        writeIfIdle();
    }

    public void cancelAutoStudyTyre(@NonNull ITyre tyre) {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        INSTRUCT_QUEEN.add(mParser.getCancelAutoStudyInstruct(tyre));
        writeIfIdle();
    }

    /**
     * Has no connection check of its own; write still does nothing without a GATT and write
     * characteristic.
     */
    private void studyPair(@NonNull ITyre tyre) {
        INSTRUCT_QUEEN.add(mParser.getStudyPairInstruct(tyre));
        writeIfIdle();
    }

    public void resetDefault() {
        if (mConnectedDevice == null) {
            mCallback.tpms().onDeviceNoConnected();
            return;
        }
        ITPMSDevice tpmsDevice = (ITPMSDevice) mConnectedDevice;
        // The unit is reset locally to BAR, while the three thresholds are sent to the device as
        // separate instructs, one after another.
        mParser.setPressureUnit(mContext, Unit.BAR.value);
        tpmsDevice.getSettings().pressureUnit = Unit.BAR;
        INSTRUCT_QUEEN.add(mParser.getChangeHighPressureThresholdInstruct((byte)30));
        INSTRUCT_QUEEN.add(mParser.getChangeLowPressureThresholdInstruct((byte)20));
        INSTRUCT_QUEEN.add(mParser.getChangeTemperatureThresholdInstruct((byte)70));
        writeIfIdle();
    }

    /**
     * Writes the next instruct only when none awaits its reply; otherwise the reply writes it.
     */
    private void writeIfIdle() {
        if (mCurrentWriteInstruct == null) {
            write();
        }
    }

    private void write() {
        // Takes the head of the queue; if the GATT or write characteristic is missing, that
        // instruct is dropped and mCurrentWriteInstruct keeps its old value.
        if (INSTRUCT_QUEEN.isEmpty()) {
            return;
        }
        Instruct instruct = INSTRUCT_QUEEN.poll();
        if (mGatt != null && mWriteCharacteristic != null && instruct != null) {
            LogHelper.d(TAG, "APP-TPMS:->" + instruct.action.describe + " [" + TPMSUtil.getBytesHexString(instruct.value) + "]");
            mWriteCharacteristic.setValue(instruct.value);
            mGatt.writeCharacteristic(mWriteCharacteristic);
            // Recorded after the write is issued, so the matching notification, or a failed verify
            // through writeAgain, knows which instruct was outstanding.
            mCurrentWriteInstruct = instruct;
        }
    }

    private void writeAgain() {
        if (mCurrentWriteInstruct != null) {
            // The failed instruct goes back in at the front, so it is resent before anything
            // queued after it.
            INSTRUCT_QUEEN.addFirst(mCurrentWriteInstruct);
            write();
        }
    }

    @NonNull
    private static byte[] verify(@NonNull byte[] bytes) throws ValueIllegalException {
        LogHelper.d(TAG, "TPMS-APP:->[" + TPMSUtil.getBytesHexString(bytes) + "]");
        byte verifyHead = bytes[0];
        if (verifyHead != (byte) 0xFC) {
            throw new ValueIllegalException("head format error:" + TPMSUtil.byteToHexString(bytes[0]));
        }
        byte verifyLength = 0;
        byte[] verifyValue;
        // A length byte above 0x7F is negative and makes the array allocation throw, and a length
        // longer than the bytes received makes arraycopy throw; both become ValueIllegalException.
        try {
            verifyLength = bytes[1];
            verifyValue = new byte[verifyLength];
            System.arraycopy(bytes, 2, verifyValue, 0, verifyLength);
        } catch (Exception e) {
            LogHelper.e(TAG, e);
            throw new ValueIllegalException("frameLength error:" + verifyLength);
        }
        if (verifyValue.length == 0) {
            throw new ValueIllegalException("frameLength error:" + verifyLength);
        }
        byte curVerify = verifyValue[verifyValue.length - 1];
        // The checksum XORs the head, the length and every payload byte except the last, and keeps
        // the low eight bits.
        int verifyLRC = verifyHead ^ verifyLength;
        for (int i = 0; i < verifyValue.length - 1; i++) {
            verifyLRC ^= verifyValue[i];
        }
        byte verifyResult = (byte) verifyLRC;
        if (curVerify != verifyResult) {
            throw new ValueIllegalException("verify error sourceVerify:" + curVerify + " calculateVerify:" + verifyResult);
        }
        // The returned frame is rebuilt from the head, the length and exactly verifyLength payload
        // bytes, so any trailing bytes beyond the stated length are not included.
        return TPMSParser.mergeBytes(new byte[]{verifyHead, verifyLength}, verifyValue);
    }

    @Override
    @NonNull
    public String TAG(){
        return TAG;
    }
}
