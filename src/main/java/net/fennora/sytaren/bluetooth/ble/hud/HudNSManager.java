/*
 * Keeps one Bluetooth LE link to a HUD device on top of the Nordic BleManager. It connects to a
 * recorded IDevice and, during service discovery, finds the HUD notify and write characteristics
 * in one of three layouts. It then enables notifications, reads the software revision and sends
 * outgoing bytes through sendHud. Each connection, bonding, discovery and data event is forwarded
 * to mCallback.hud(). The discovered characteristics, the recorded device and the static
 * BleService.gatt are shared between the observer methods and the inner GATT callback, so they are
 * set during discovery and cleared on invalidation or disconnect. Callers must connect and let
 * discovery finish before sending, reading or toggling notifications.
 */
package net.fennora.sytaren.bluetooth.ble.hud;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

import net.fennora.sytaren.bluetooth.BleService;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;
import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.MtuCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.BondingObserver;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

/**
 * The class is its own ConnectionObserver and BondingObserver, and it registers itself as both in
 * the constructor, so the library's connection and bond events arrive at the overrides below.
 */
@SuppressWarnings("SpellCheckingInspection")
public class HudNSManager extends BleManager implements HudConstants, ConnectionObserver, BondingObserver{
    private static final String TAG = "HudNSManager";
    private static final String TAG_THREAD  = "hudDataProcessor";
    private static final int    MAX_KEY_QUEUE_SIZE = 255;

    /**
     * Every event leaves this class through mCallback.hud(), which several handlers check for a
     * listener before forwarding.
     */
    private final @NonNull SafeCallback mCallback;
    /**
     * The target device is recorded before connecting. Callbacks compare its address with the
     * BluetoothDevice they receive, and onDeviceDisconnected resets it to null.
     */
    private @Nullable IDevice  mRecordConnectDevice;
    private final @NonNull Context mContext;
    @NonNull
    private final static LinkedBlockingDeque<byte[]> mDataQueue = new LinkedBlockingDeque<>();
    private @Nullable BluetoothGattCharacteristic mSoftwareCharacteristic;
    /**
     * Static, so the value is shared by every instance of this class. It is written during
     * discovery and reset to null in onServicesInvalidated.
     */
    private static @Nullable BluetoothGattCharacteristic mHudNotificationCharacteristic;
    private @Nullable BluetoothGattCharacteristic mHudWriteCharacteristic;
    // Notification data is delivered through onCharacteristicNotified instead
    private final DataReceivedCallback mHudDataReceivedCallback = new DataReceivedCallback() {
        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
        }
    };
    /**
     * Holds the most recently constructed manager, assigned at the end of the constructor.
     */
    private static HudNSManager sInstance;
    @SuppressWarnings("SameParameterValue")
    public HudNSManager(@NonNull Context context, @NonNull SafeCallback callback) {
        super(context);
        // Only the application context is kept, so the manager does not keep a shorter-lived
        // context such as an Activity alive.
        mContext = context.getApplicationContext();
        mCallback = callback;
        // Without these two registrations the onDevice* and onBond* overrides would never be
        // called.
        setConnectionObserver(this);
        setBondingObserver(this);
        sInstance = this;
    }

    public void setConnectDevice(@Nullable IDevice device) {
        mRecordConnectDevice = device;
    }


    /**
     * Despite its name, it behaves exactly like connectDevice: it makes a direct connection
     * (useAutoConnect(false)) and does not wait for the device to advertise.
     */
    public void autoConnectDevice(@NonNull IDevice device) {
        mRecordConnectDevice = device;
        // getRemoteDevice throws IllegalArgumentException for a malformed address. retry(3, 200)
        // lets the library try up to three more times, waiting 200 ms between attempts.
        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address))
                .retry(3, 200)
                .useAutoConnect(false)
                .enqueue();
    }

    public void connectDevice(@NonNull IDevice device) {
        mRecordConnectDevice = device;
        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address))
                .retry(3, 200)
                .useAutoConnect(false)
                .enqueue();
    }

    /**
     * Returns the recorded device only while the link is in STATE_CONNECTING. Otherwise it returns
     * null, even if a device is recorded.
     */
    public IDevice getConnectingDevice() {
        if(getConnectionState() == BluetoothProfile.STATE_CONNECTING && mRecordConnectDevice != null) {
            return mRecordConnectDevice;
        }
        return null;
    }

    /**
     * Same rule as getConnectingDevice, but for STATE_CONNECTED. onDeviceConnected and the
     * discovery callbacks rely on this recorded device.
     */
    public IDevice getConnectedDevice() {
        if(getConnectionState() == BluetoothProfile.STATE_CONNECTED && mRecordConnectDevice != null) {
            return mRecordConnectDevice;
        }
        return  null;
    }

    /**
     * Reads the binding flag that BleUtil persists per address. onDeviceConnected sets it to true;
     * bonding failure, a NOT_SUPPORTED disconnect and disconnect(true) set it to false.
     */
    public boolean checkedAutoConnect(@NonNull IDevice device) {
        return BleUtil.getDeviceIsBinding(mContext, device.address);
    }

    /**
     * With fromFinish true, the binding flag is cleared first, so that checkedAutoConnect later
     * returns false. The connected device must be looked up before disconnecting, because
     * onDeviceDisconnected resets the recorded device.
     */
    public void disconnect(boolean fromFinish) {
        if(fromFinish) {
            IDevice d = getConnectedDevice();
            if(d != null) {
                BleUtil.setDeviceBinding(mContext, d, false);
            }
        }
        disconnect().enqueue();
    }

    @Override
    public void onDeviceConnecting(@NonNull BluetoothDevice device) {
        LogHelper.d(TAG, "onDeviceConnecting : ");
    }

    @Override
    public void onDeviceConnected(@NonNull BluetoothDevice device) {
        LogHelper.d(TAG, "onDeviceConnected : ");
        // Only the recorded device is reported. A connection to any other address is logged but
        // not marked as bound or forwarded. isPairing reflects whether Android already holds a
        // bond for it.
        if(mRecordConnectDevice != null && Objects.equals(device.getAddress(), mRecordConnectDevice.address)) {
            mRecordConnectDevice.isPairing = device.getBondState() == BluetoothDevice.BOND_BONDED;
            BleUtil.setDeviceBinding(mContext, mRecordConnectDevice, true);
            mCallback.hud().onDeviceConnected(mRecordConnectDevice, device);
        }
    }

    @Override
    public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
        // A failed connection goes through the same path as a disconnect, so listeners get
        // onDeviceDisconnected and the shared state is reset either way.
        onDeviceDisconnected(device, reason);
    }

    @Override
    public void onDeviceReady(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {}

    @Override
    public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
        // The library uses REASON_NOT_SUPPORTED when isRequiredServiceSupported returned false. In
        // that case the device is unbound, so it is not treated as a bound HUD later.
        if(reason == ConnectionObserver.REASON_NOT_SUPPORTED && this.mRecordConnectDevice != null && Objects.equals(device.getAddress(), mRecordConnectDevice.address)) {
            BleUtil.setDeviceBinding(mContext, mRecordConnectDevice, false);
        }
        // The listener receives the recorded device before it is cleared below. The device may
        // already be null if nothing was recorded.
        mCallback.hud().onDeviceDisconnected( mRecordConnectDevice, reason);
        // The static GATT handle set during discovery is dropped here, so other code does not use
        // a closed connection.
        BleService.gatt = null;
        setConnectDevice(null);
    }

    /**
     * Layout V2 uses separate characteristics: one in the V2 notification set that has the NOTIFY
     * property, and one in the V2 write set that has the WRITE property. A match without the
     * needed property is ignored.
     */
    private boolean isRequiredServiceSupportedV2(@NonNull List<BluetoothGattService> services) {
        LogHelper.d(TAG, "isRequiredServiceSupportedV2 size " + services.size());
        for (BluetoothGattService service: services){
            UUID serviceUUID = service.getUuid();
            if (HUD_UUID_SERVICE.contains(serviceUUID)){
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic: characteristics){
                    UUID characteristicUUID = characteristic.getUuid();
                    if (HUD_UUID_NOTIFICATION_CHARACTERISTIC_V2.contains(characteristicUUID)){
                        final int rx = characteristic.getProperties();
                        if ((rx & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            LogHelper.w(TAG, "found Notification characteristic: " + characteristicUUID);
                            mHudNotificationCharacteristic = characteristic;
                            LogHelper.w(TAG, "V2  mHudNotificationCharacteristic : " + mHudNotificationCharacteristic.getUuid() + "   " + mHudNotificationCharacteristic.getValue());
                        }
                    }else if (HUD_UUID_WRITE_CHARACTERISTIC_V2.contains(characteristicUUID)){
                        final int tx = characteristic.getProperties();
                        if ((tx & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0){
                            LogHelper.w(TAG, "found Write characteristic: " + characteristicUUID);
                            mHudWriteCharacteristic = characteristic;
                            LogHelper.w(TAG, "V2  mHudWriteCharacteristic : " + mHudWriteCharacteristic.getUuid() + "   " + mHudWriteCharacteristic.getValue());
                        }
                    }
                }
            }
        }
        // Both fields are shared with the other probes and are not reset here. A half match left
        // by an earlier probe can therefore be completed by this one.
        return mHudNotificationCharacteristic != null && mHudWriteCharacteristic != null;
    }
    /**
     * Layout V1 uses one UUID set for both roles. A characteristic with NOTIFY becomes the notify
     * target, one with WRITE becomes the write target, and one with both becomes both.
     */
    private boolean isRequiredServiceSupportedV1(@NonNull List<BluetoothGattService> services) {
        LogHelper.d(TAG, "isRequiredServiceSupportedV1 size " + services.size());
        for (BluetoothGattService service: services){
            UUID serviceUUID = service.getUuid();
            if (HUD_UUID_SERVICE.contains(serviceUUID)){
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic: characteristics){
                    UUID characteristicUUID = characteristic.getUuid();
                    if (HUD_UUID_NOTIFICATION_WRITE_CHARACTERISTIC_V1.contains(characteristicUUID)){
                        final int rx = characteristic.getProperties();
                        if ((rx & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            LogHelper.w(TAG, "found Notification characteristic: " + characteristicUUID);
                            mHudNotificationCharacteristic = characteristic;
                            LogHelper.w(TAG, "V1  mHudNotificationCharacteristic : " + mHudNotificationCharacteristic.getUuid() + "   " + mHudNotificationCharacteristic.getValue());
                        }
                        final int tx = characteristic.getProperties();
                        if ((tx & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0){
                            LogHelper.w(TAG, "found Write characteristic: " + characteristicUUID);
                            mHudWriteCharacteristic = characteristic;
                            LogHelper.w(TAG, "V1  mHudWriteCharacteristic : " + mHudWriteCharacteristic.getUuid() + "   " + mHudWriteCharacteristic.getValue());
                        }
                    }
                }
            }
        }
        return mHudNotificationCharacteristic != null && mHudWriteCharacteristic != null;
    }

    /**
     * Layout V3 uses a single characteristic for both notifications and writes. Only its NOTIFY
     * property is checked; WRITE is assumed.
     */
    private boolean isRequiredServiceSupportedV3(@NonNull List<BluetoothGattService> services) {
        LogHelper.d(TAG, "isRequiredServiceSupportedV3 size " + services.size());
        for (BluetoothGattService service: services){
            UUID serviceUUID = service.getUuid();
            if (HUD_UUID_SERVICE.contains(serviceUUID)){
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic: characteristics){
                    UUID characteristicUUID = characteristic.getUuid();
                    if (HUD_UUID_NOTIFICATION_CHARACTERISTIC_V3.contains(characteristicUUID)){
                        final int rx = characteristic.getProperties();
                        if ((rx & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            LogHelper.w(TAG, "found Notification characteristic: " + characteristicUUID);
                            mHudNotificationCharacteristic = characteristic;
                            LogHelper.w(TAG, "V3  mHudNotificationCharacteristic : " + mHudNotificationCharacteristic.getUuid() + "   " + mHudNotificationCharacteristic.getValue());
                            // Assigning the same object to both fields is what later code tests
                            // for: a write characteristic whose UUID is in the V3 notification set
                            // means the V3 protocol.
                            mHudWriteCharacteristic = characteristic;
                            LogHelper.w(TAG, "V3  mHudWriteCharacteristic : " + mHudWriteCharacteristic.getUuid() + "   " + mHudWriteCharacteristic.getValue());
                        }
                    }
                }
            }
        }
        return mHudNotificationCharacteristic != null && mHudWriteCharacteristic != null;
    }


    @NonNull
    @Override
    public BleManagerGattCallback getGattCallback() {
        // Called by the library for each connection. isRequiredServiceSupported runs after service
        // discovery, then initialize, and onServicesInvalidated runs when the services go away.
        return new BleManagerGattCallback() {
            @Override
            public boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
                LogHelper.d(TAG, "isRequiredServiceSupported : ");
                // The GATT handle is published to BleService before any check, so it is set even
                // when the device is later rejected.
                BleService.gatt = gatt;
                BluetoothGattService softwareService;
                // The software revision characteristic is optional. The first service UUID that
                // the device has is used, then the first matching revision UUID in that service.
                // If nothing matches, mSoftwareCharacteristic stays null and no read is made.
                if (SERVICE_UUID_INFORMATION.size() > 0) {
                    softwareService = null;
                    for (UUID cmdUuid : SERVICE_UUID_INFORMATION) {
                        softwareService = gatt.getService(cmdUuid);
                        if (softwareService != null) {
                            break;
                        }
                    }
                    if (softwareService != null) {
                        if (CHARACTERISTIC_UUID_SOFTWARE_REVISION.size() > 0) {
                            for (UUID uuid : CHARACTERISTIC_UUID_SOFTWARE_REVISION) {
                                mSoftwareCharacteristic = softwareService.getCharacteristic(uuid);
                                LogHelper.d(TAG, "mSoftwareCharacteristic = " + mSoftwareCharacteristic);
                                if (null != mSoftwareCharacteristic) {
                                    break;
                                }
                            }
                        }
                    }
                }

                    // The probes run in the order V3, V2, V1, and the first one that finds both
                    // roles wins. A device that matches V3 is never checked against V2 or V1.
                    if(isRequiredServiceSupportedV3(gatt.getServices())) {
                        return true;
                    }

                    if(isRequiredServiceSupportedV2(gatt.getServices())) {
                        return true;
                    }

                    if(isRequiredServiceSupportedV1(gatt.getServices())) {
                        return true;
                    }
                // Returning false makes the library drop the link with REASON_NOT_SUPPORTED, which
                // leads to onDeviceDisconnected above.
                return false;
            }

            @Override
            public void initialize() {
                super.initialize();
                if(mHudNotificationCharacteristic != null) {
                    // The registered callback does nothing. Incoming values reach the listener
                    // through the onCharacteristicNotified override below.
                    setNotificationCallback(mHudNotificationCharacteristic).with(mHudDataReceivedCallback);
                    enableNotifications(mHudNotificationCharacteristic).enqueue();
                }
                if (null != mSoftwareCharacteristic) {
                    // The read completes asynchronously in mSoftwareReceivedCallback, which stores
                    // the revision on the recorded device.
                    readCharacteristic(mSoftwareCharacteristic).with(mSoftwareReceivedCallback).enqueue();
                }
                if(mHudWriteCharacteristic != null) {
                    LogHelper.d(TAG, "mHudWriteCharacteristic = " + mHudWriteCharacteristic.getUuid());
                    // For example, if V3 matched, the write characteristic's UUID is in the V3
                    // notification set and isSupportV3 is true. After a V1 or V2 match it is
                    // false.
                    boolean isSupportV3 = HUD_UUID_NOTIFICATION_CHARACTERISTIC_V3.contains(mHudWriteCharacteristic.getUuid());
                    mCallback.hud().onServicesDiscovered(mRecordConnectDevice, mHudWriteCharacteristic, isSupportV3);
                }
            }

            @Override
            public void onServicesInvalidated() {
                // Clearing the fields means a reconnect must find the characteristics again,
                // instead of reusing objects from a previous GATT session.
                mSoftwareCharacteristic = null;
                mHudNotificationCharacteristic = null;
                mHudWriteCharacteristic = null;
            }

            @Override
            public void onCharacteristicRead(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicRead(gatt, characteristic);
                LogHelper.d(TAG," data = "+characteristic.getValue());
            }


            @Override
            public void onCharacteristicWrite(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicWrite(gatt, characteristic);
                // Write completions are forwarded only while a HUD listener is registered;
                // otherwise they are dropped.
                if (null != mCallback.hud().getHudCallBack()) {
                    mCallback.hud().onCharacteristicWrite(characteristic);
                }
            }


            @Override
            public void onCharacteristicNotified(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicNotified(gatt, characteristic);
                if (null != mCallback.hud().getHudCallBack()) {
                    // The V3 flag is derived from the write characteristic's UUID, as in
                    // initialize. The raw bytes and their length go to the listener unchanged.
                    boolean isServiceV3 = HUD_UUID_NOTIFICATION_CHARACTERISTIC_V3.contains(mHudWriteCharacteristic.getUuid());
                    byte[] value = characteristic.getValue();
                    mCallback.hud().onReadData(characteristic, value, value.length, isServiceV3);
                }
            }


            @Override
            public void onCharacteristicIndicated(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicIndicated(gatt, characteristic);
                if (null != mCallback.hud().getHudCallBack()) {
                    // Indications are handled exactly like notifications, so the listener cannot
                    // tell them apart.
                    boolean isServiceV3 = HUD_UUID_NOTIFICATION_CHARACTERISTIC_V3.contains(mHudWriteCharacteristic.getUuid());
                    byte[] value = characteristic.getValue();
                    mCallback.hud().onReadData(characteristic, value, value.length, isServiceV3);

                }
            }
        };
    }

    @Override
    public void log(int priority, @NonNull String message) {
        // The library keeps its own logging, and messages are also mirrored to LogHelper by
        // priority. Priorities not listed, such as Log.ASSERT, go only to super.
        super.log(priority, message);
        switch (priority) {
            case Log.ERROR:
                LogHelper.e(TAG, message);
                break;
            case Log.WARN:
                LogHelper.w(TAG, message);
                break;
            case Log.INFO:
                LogHelper.i(TAG, message);
                break;
            case Log.VERBOSE:
                LogHelper.v(TAG, message);
                break;
            case Log.DEBUG:
                LogHelper.d(TAG, message);
                break;
        }
    }

    @Override
    public void onBondingRequired(@NonNull BluetoothDevice device) {
        // The listener needs the write characteristic to act on a bonding request. Before
        // discovery has found one, the event is only logged.
        if(mHudWriteCharacteristic != null) {
            mCallback.hud().onBondingRequired(device, mHudWriteCharacteristic);
        } else {
            LogHelper.e(TAG, "onBondingRequired mHudWriteCharacteristic is null");
        }
    }

    @Override
    public void onBonded(@NonNull BluetoothDevice device) {
        if(mHudWriteCharacteristic != null) {
            // Same V3 test as in initialize, so the listener learns the protocol variant together
            // with the bond.
            boolean isSupportV3 = HUD_UUID_NOTIFICATION_CHARACTERISTIC_V3.contains(mHudWriteCharacteristic.getUuid());
            mCallback.hud().onBonded(device, mHudWriteCharacteristic, isSupportV3);
        } else {
            LogHelper.e(TAG, "onBonded mHudWriteCharacteristic is null");
        }
    }

    @Override
    public void onBondingFailed(@NonNull BluetoothDevice device) {
        LogHelper.d(TAG, "onBondingFailed() device: " + device);
        // The binding flag is cleared by address before the null check, so it is reset even when
        // the event cannot be forwarded.
        BleUtil.setDeviceBinding(mContext, device.getAddress(), false);
        if(mHudWriteCharacteristic != null) {
            mCallback.hud().onBondingFailed(device, mHudWriteCharacteristic);
        } else {
            LogHelper.e(TAG, "onBondingFailed mHudWriteCharacteristic is null");
        }
    }


    /**
     * Does nothing until discovery has set the notification characteristic. initialize already
     * enables it once per connection.
     */
    public void enableNotification() {
        if(mHudNotificationCharacteristic != null) {
            LogHelper.d(TAG, "enableNotification()");
            enableNotifications(mHudNotificationCharacteristic).enqueue();
        }
    }

    public void disableNotification() {
        if(mHudNotificationCharacteristic != null) {
            LogHelper.d(TAG, "disableNotification()");
            disableNotifications(mHudNotificationCharacteristic).enqueue();
        }
    }


    /**
     * Only logs the MTU the library negotiated. Nothing here stores the value;
     * writeCharacteristic(...).split() in sendHud reads it from the library itself.
     */
    private final @NonNull MtuCallback mMtuCallback = new MtuCallback() {
        @Override
        public void onMtuChanged(@NonNull BluetoothDevice device, int mtu) {
            LogHelper.d(TAG, String.format("onMtuChanged()->>mtu:%s", mtu));
        }
    };

    /**
     * Requests a new MTU while connected.
     *
     * @param mtu new MTU value
     */
    public void changeMtu(int mtu) {
        // The request is only made while connected; otherwise the call is silently ignored.
        if(isConnected()) {
            requestMtu(mtu).with(mMtuCallback).enqueue();
        }
    }



    /**
     * 获取软件版本
     */
    private final @NonNull DataReceivedCallback mSoftwareReceivedCallback = new DataReceivedCallback() {
        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            // The characteristic's raw bytes are decoded with the platform default charset.
            byte[] value = data.getValue();
            String software_revision = new String(value);
            LogHelper.d(TAG, String.format("onCharacteristicRead()->>software_revision:%s", software_revision));
            // The revision is attached to the recorded device and forwarded only if a device is
            // recorded. Otherwise it is just logged.
            if(mRecordConnectDevice != null) {
                mRecordConnectDevice.software_revision = software_revision;
                mCallback.hud().onReadDeviceInfo(mRecordConnectDevice);
            }
        }
    };


    /**
     * split() lets the library cut data into packets that fit the current MTU and send them in
     * order. writeType is a BluetoothGattCharacteristic WRITE_TYPE_* constant. Nothing is sent
     * before discovery.
     */
    public void sendHud(@NonNull byte[] data, final int writeType) {
        if (mHudWriteCharacteristic != null) {
            writeCharacteristic(mHudWriteCharacteristic, data, writeType).split().enqueue();
        }
    }

    /**
     * Reads the current value of the write characteristic. It throws RuntimeException if discovery
     * has not set that characteristic, so callers must only use it while connected.
     */
    public void readCharacteristic()
    {
        LogHelper.e(TAG,"readCharacteristic  mHudWriteCharacteristic = "+mHudWriteCharacteristic);
        if(mHudWriteCharacteristic!=null)
        {
            readCharacteristic(mHudWriteCharacteristic).enqueue();
        }
        else
        {
            throw new RuntimeException();
        }
    }
    /**
     * Called for teardown but releases nothing.
     */
    public void onDestroy() {
    }

    /**
     * Returning true asks the library to refresh the Android GATT cache on disconnect, so the next
     * connection discovers services again instead of using cached ones.
     */
    @Override
    public boolean shouldClearCacheWhenDisconnected() {
        return true;
    }
}
