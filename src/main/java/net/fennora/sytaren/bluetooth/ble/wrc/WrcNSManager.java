/*
 * Manages a BLE remote-control link through the Nordic BleManager, turns its key notifications
 * into key events and hands them to a SafeCallback. Incoming notifications are parsed into
 * WrcKeyEvent objects and put on a static queue that holds at most three events. A static worker
 * thread, started when the class loads, drains that queue and forwards each event to the callback
 * of the most recently constructed instance, or launches the home activity when no usable callback
 * exists. Connection observer methods keep a per-device binding flag in BleUtil up to date and
 * report connects and disconnects. A constructor must run before any event is delivered, because
 * it sets the static instance and application context that the worker reads.
 */
package net.fennora.sytaren.bluetooth.ble.wrc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;
import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.bluetooth.utils.LogHelper;
import net.fennora.sytaren.bluetooth.utils.Util;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

/**
 * The instance registers itself as its own ConnectionObserver in the constructor, so the onDevice
 * methods below receive the library's connection events.
 */
public class WrcNSManager extends BleManager implements WrcConstants, ConnectionObserver {
    private static final String TAG = "WrcNSManager";
    /*************************** WRC 相关 START *****************************/
    private static final int MAX_KEY_QUEUE_SIZE = 3;// 最大滤波count = 3.
    @NonNull
    private static final LinkedBlockingDeque<WrcKeyEvent> mKeyQueue = new LinkedBlockingDeque<>();
    @Nullable
    private BluetoothGattCharacteristic mKeyNotificationCharacteristic;
    @Nullable
    private BluetoothGattCharacteristic mSoftwareCharacteristic;
    @Nullable
    private IDevice mRecordConnectDevice;
    @NonNull
    private Context mContext;
    @Nullable
    private static Context sApplicationContext;
    @NonNull
    private SafeCallback mCallback;
    /**
     * Runs after the descriptor write that enables notifications completes, then reports the
     * registration for the recorded device.
     */
    private DataSentCallback mKeyNotificationEnabledCallback = new DataSentCallback() {
        @Override
        public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
            if (mRecordConnectDevice != null) {
                mCallback.wrc().onRegisterNotification(mRecordConnectDevice);
            }
        }
    };
    @NonNull
    private DataReceivedCallback mSoftwareReceivedCallback = new DataReceivedCallback() {
        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            byte[] softwareRevisionData = data.getValue();
            // The revision bytes are decoded with the platform default charset.
            String swRev = new String(softwareRevisionData);
            LogHelper.d(TAG, String.format("onCharacteristicRead()->>software_revision:%s", swRev));
            if (mRecordConnectDevice != null) {
                mRecordConnectDevice.software_revision = swRev;
                mCallback.wrc().onReadDeviceInfo(mRecordConnectDevice);
            }
        }
    };
    /**
     * Byte 0 is read as the action and byte 1 as the key; any further bytes are ignored, and
     * payloads shorter than two bytes are logged and dropped.
     */
    private DataReceivedCallback mKeyNotificationReceivedCallback = (device, data) -> {
        byte[] rawData = data.getValue();
        if (rawData == null || rawData.length < 2) {
            LogHelper.v(TAG, "parameter error:" + (rawData == null) + " or " + (rawData == null ? 0 : rawData.length));
            return;
        }
        byte actionCode = rawData[0];
        byte keyCode = rawData[1];
        // For example, with three events queued, a fourth goes through the else branch: the head
        // is popped and the new event appended, so the size stays at three.
        if (mKeyQueue.size() < MAX_KEY_QUEUE_SIZE) {
            synchronized (mKeyQueue) {
                mKeyQueue.offer(new WrcKeyEvent(keyCode, actionCode));
                // Object.notify must be called while holding the monitor, which is why it sits
                // inside the synchronized block.
                mKeyQueue.notify();
            }
        } else {
            WrcKeyEvent firstInKey;
            synchronized (mKeyQueue) {
                // offer appends at the tail, so pop removes the head, which is the oldest event.
                firstInKey = mKeyQueue.pop(); // 消除第一个事件.
                mKeyQueue.offer(new WrcKeyEvent(keyCode, actionCode));
                mKeyQueue.notify();
            }
            // 丢弃消息
            LogHelper.d(TAG, String.format("onCharacteristicChanged()->> drop keyCode:%s actionCode:%s", firstInKey.KeyCode, firstInKey.ActionCode));
        }
    };

    public static class WrcKeyEvent {
        public int KeyCode;
        public int ActionCode;

        public WrcKeyEvent(int keyCode, int actionCode) {
            KeyCode = keyCode;
            ActionCode = actionCode;
        }
    }

    @Nullable
    private static WrcNSManager sInstance;

    static {
        // Created and started once per class load; its loop has no exit condition, so it ends only
        // when a Throwable escapes it.
        Thread keyEventProcessor = new Thread("keyEventProcessor") {
            @Override
            public void run() {
                LogHelper.d(TAG, "keyEventProcessor start");
                SafeCallback callback = null;
                try {
                    while (true) {
                        // The callback is re-read on every pass so events go to the newest
                        // instance; if sInstance is null, the previous value is kept.
                        if (sInstance != null) {
                            callback = sInstance.mCallback;
                        }
                        WrcKeyEvent keyEvent;
                        try {
                            // The 500 ms timeout keeps the loop cycling when no events arrive, so
                            // a newer instance's callback is picked up without any event.
                            keyEvent = mKeyQueue.poll(500, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            keyEvent = null;
                        }
                        if (keyEvent == null) {
                            continue;
                        }
                        if (sApplicationContext == null) {
                            LogHelper.e(TAG, "ApplicationContext is null");
                            continue;
                        }
                        // check callback alive
                        try {
                            // There are three outcomes: a registered WRC callback gets the event,
                            // a SafeCallback without one launches home only for keys 16 and 34,
                            // and a missing SafeCallback launches home for any key.
                            if (callback != null) {
                                if (callback.wrc().getWrcCallBack() != null) {
                                    LogHelper.d(TAG, String.format("process ->>keyCode:%s actionCode:%s", keyEvent.KeyCode, keyEvent.ActionCode));
                                    callback.wrc().onWrcKeyEvent(keyEvent.KeyCode, keyEvent.ActionCode);
                                } else {
                                    // only these key codes may launch the home activity without a callback
                                    switch (keyEvent.KeyCode) {
                                        case 16:
                                        case 34:
                                            Util.launchHomeActivity(sApplicationContext, "", keyEvent.KeyCode);
                                            break;
                                        default:
                                            LogHelper.d(TAG, "callback is null! skip key event:" + keyEvent.KeyCode);
                                            break;
                                    }
                                }
                            } else {
                                // wrc 回调为空, 启动首页?
                                LogHelper.d(TAG, "callback is null! Try launch home activity.");
                                Util.launchHomeActivity(sApplicationContext, "", keyEvent.KeyCode);
                                continue;
                            }
                        } catch (RemoteException e) {
                            LogHelper.e(TAG, e);
                            switch (keyEvent.KeyCode) {
                                case 16:
                                case 34:
                                    Util.launchHomeActivity(sApplicationContext, "", keyEvent.KeyCode);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    LogHelper.e("keyEventProcessor", throwable);
                } finally {
                    LogHelper.d(TAG, "keyEventProcessor exit!");
                }
            }
        };
        keyEventProcessor.start();
    }
    /*************************** WRC 相关 END ******************************/

    public WrcNSManager(@NonNull final Context context, @NonNull SafeCallback callback) {
        super(context);
        // Keeping the application context, rather than the passed one, means the manager does not
        // hold on to an activity.
        mContext = context.getApplicationContext();
        mCallback = callback;
        setConnectionObserver(this);
        // The latest constructed instance replaces any earlier one as the target of the static
        // worker.
        sInstance = this;
        sApplicationContext = mContext;
    }

    public void setConnectDevice(@Nullable IDevice device) {
        mRecordConnectDevice = device;
    }

    /**
     * Does the same work as connectDevice: it records the device and queues a direct,
     * non-auto-connect attempt.
     */
    public void autoConnectDevice(@NonNull IDevice device) {
        mRecordConnectDevice = device;
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address);
        // The request is retried up to three times with a 200 ms delay, and useAutoConnect(false)
        // asks for a direct connection.
        connect(bluetoothDevice).retry(3, 200).useAutoConnect(false).enqueue();
    }


    public void connectDevice(@NonNull IDevice device) {
        mRecordConnectDevice = device;
        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address);
        connect(bluetoothDevice).retry(3, 200).useAutoConnect(false).enqueue();
    }

    /**
     * Returns the recorded device only while the library reports STATE_CONNECTING; otherwise it
     * returns null.
     */
    public IDevice getConnectingDevice() {
        if (getConnectionState() == BluetoothProfile.STATE_CONNECTING && mRecordConnectDevice != null) {
            return mRecordConnectDevice;
        }
        return null;
    }

    public IDevice getConnectedDevice() {
        if (getConnectionState() == BluetoothProfile.STATE_CONNECTED && mRecordConnectDevice != null) {
            return mRecordConnectDevice;
        }
        return null;
    }

    /**
     * Reports the binding flag that onDeviceConnected sets and that disconnect(true) or a
     * disconnect with reason 4 clears.
     */
    public boolean checkedAutoConnect(@NonNull IDevice device) {
        return BleUtil.getDeviceIsBinding(mContext, device.address);
    }

    public void disconnect(boolean cancel) {
        // With cancel set, the binding is cleared first, while getConnectedDevice can still return
        // the device, and only then is the disconnect queued.
        if (cancel) {
            IDevice cancelConnectedDevice = getConnectedDevice();
            if (cancelConnectedDevice != null) {
                BleUtil.setDeviceBinding(mContext, cancelConnectedDevice, false);
            }
        }
        disconnect().enqueue();
    }

    @Override
    public boolean shouldClearCacheWhenDisconnected() {
        // Asks the library to refresh the device's service cache after each disconnect, so
        // services are discovered again on the next connection.
        return true;
    }

    @Override
    public void log(int priority, @NonNull String message) {
        // Messages go first to the library's own logging and are then mirrored to LogHelper;
        // priorities other than the five listed are not mirrored.
        super.log(priority, message);
        switch (priority) {
            case Log.VERBOSE:
                LogHelper.v(TAG, message);
                break;
            case Log.DEBUG:
                LogHelper.d(TAG, message);
                break;
            case Log.INFO:
                LogHelper.i(TAG, message);
                break;
            case Log.WARN:
                LogHelper.w(TAG, message);
                break;
            case Log.ERROR:
                LogHelper.e(TAG, message);
                break;
            default:
                break;
        }
    }

    public void onDestroy() {

    }

    @Override
    public void onDeviceConnecting(@NonNull BluetoothDevice device) {

    }

    @Override
    public void onDeviceConnected(@NonNull BluetoothDevice device) {
        // The binding is stored and the connection reported only when the connected address
        // matches the recorded device.
        if (mRecordConnectDevice != null && Objects.equals(device.getAddress(), mRecordConnectDevice.address)) {
            BleUtil.setDeviceBinding(mContext, mRecordConnectDevice, true);
            mCallback.wrc().onDeviceConnected(mRecordConnectDevice);
        }
    }

    @Override
    public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
        // A failed attempt is routed through the disconnect handler, so the callback still hears
        // about it with the failure reason.
        onDeviceDisconnected(device, reason);
    }

    @Override
    public void onDeviceReady(@NonNull BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {

    }

    @Override
    public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
        // The binding is cleared only for reason 4 on the recorded address, but the callback is
        // told about every disconnect, even with a null device.
        if (reason == 4 && mRecordConnectDevice != null && Objects.equals(device.getAddress(), mRecordConnectDevice.address)) {
            BleUtil.setDeviceBinding(mContext, mRecordConnectDevice, false);
        }
        mCallback.wrc().onDeviceDisconnected(mRecordConnectDevice, reason);
    }

    @NonNull
    @Override
    public BleManagerGattCallback getGattCallback() {
        return new BleManagerGattCallback() {
            @Override
            public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
                // The information service is optional: without it the software revision read is
                // skipped, but the connection does not fail.
                BluetoothGattService gattService = gatt.getService(SERVICE_UUID_INFORMATION);
                if (gattService != null) {
                    mSoftwareCharacteristic = gattService.getCharacteristic(CHARACTERISTIC_UUID_SOFTWARE_REVISION);
                }
                final List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService bGattService : gattServices) {
                    final UUID uuid = bGattService.getUuid();
                    final List<BluetoothGattCharacteristic> characteristics = bGattService.getCharacteristics();
                    // When several notify characteristics match, the last one found in the loop is
                    // kept.
                    if (LIST_SERVICE_UUID_NOTIFY.contains(uuid)) {
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            final UUID uUID = characteristic.getUuid();
                            if (LIST_CHARACTERISTIC_UUID_NOTIFY.contains(uUID)) {
                                mKeyNotificationCharacteristic = characteristic;
                            }
                        }
                    }
                }
                // Only the key characteristic is required, so returning false here makes the
                // library reject a device that lacks it.
                return mKeyNotificationCharacteristic != null;
            }

            @Override
            public void initialize() {
                super.initialize();
                if (mKeyNotificationCharacteristic != null) {
                    // Requests run in the order they are queued, so notifications are enabled
                    // before the revision read starts.
                    enableNotifications(mKeyNotificationCharacteristic).with(mKeyNotificationEnabledCallback).enqueue();
                    // setNotificationCallback is not queued; it only attaches the handler that
                    // parses incoming key notifications.
                    setNotificationCallback(mKeyNotificationCharacteristic).with(mKeyNotificationReceivedCallback);
                }
                if (mSoftwareCharacteristic != null) {
                    readCharacteristic(mSoftwareCharacteristic).with(mSoftwareReceivedCallback).enqueue();
                }
            }

            @Override
            public void onServicesInvalidated() {
                // Clearing both characteristics ensures the next discovery starts empty and old
                // handles are not reused after services change.
                mKeyNotificationCharacteristic = null;
                mSoftwareCharacteristic = null;
            }
        };
    }
}
