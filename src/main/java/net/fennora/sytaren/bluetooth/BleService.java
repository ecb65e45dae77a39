/*
 * Android bound service that exposes Bluetooth operations to clients through AIDL stubs. onBind
 * checks BLE support, registers a Bluetooth state receiver and reads the requested feature names
 * from the KEY_SUPPORT extra. It then builds the root IBleAction stub, plus a WRC or HUD manager
 * and stub only for the features requested. Both managers report through one shared SafeCallback:
 * clients fill its slots through the register methods, and unbind or unRegister clear them. The
 * receiver forwards adapter on/off changes to the managers. onStartCommand can also put the
 * service in the foreground.
 */
package net.fennora.sytaren.bluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import net.fennora.sytaren.bluetooth.action.IBleAction;
import net.fennora.sytaren.bluetooth.action.IHudAction;
import net.fennora.sytaren.bluetooth.action.IWrcAction;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IWrcDevice;
import net.fennora.sytaren.bluetooth.callback.IHudCallback;
import net.fennora.sytaren.bluetooth.callback.ILogCallback;
import net.fennora.sytaren.bluetooth.callback.IWrcCallback;
import net.fennora.sytaren.bluetooth.callback.SafeCallback;
import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.bluetooth.utils.LogHelper;
import net.fennora.sytaren.bluetooth.utils.Util;

public class BleService extends Service {
    private static final String TAG = "BleService";
    /**
     * Intent extra naming a string list whose entries are matched against SupportType.Type values
     * ("wrc", "tpms", "dma", "hud").
     */
    public static final String KEY_SUPPORT = "KEY_SUPPORT";
    @Nullable
    private IBleAction.Stub mBleAction;
    @Nullable
    private WrcManager mWrcManager;
    @Nullable
    private IWrcAction.Stub mWrcAction;
    @Nullable
    private BluetoothStateReceiver mReceiver;
    @Nullable
    public static BluetoothGatt gatt;
    /**
     * Kept for the service's lifetime and never reset, and SupportType.set only turns flags on, so
     * a feature requested by any earlier bind stays enabled for later ones.
     */
    @NonNull
    private final SupportType supportType = new SupportType();
    @Nullable
    private HudManager mHudManager;
    /**
     * The same instance goes to both managers, so callbacks a client registers through the stubs
     * receive the managers' events.
     */
    @NonNull
    private final SafeCallback mSafeCallback = new SafeCallback();
    @Nullable
    private IHudAction.Stub mHudAction;


    /**
     * Checks that the client is alive by sending it a real WRC key event with both arguments 0. It
     * returns false if no WRC callback is registered or if the remote call throws RemoteException,
     * for example when the client process has died.
     */
    public boolean isHostRunning() {
        if(mSafeCallback.wrc().getWrcCallBack() == null) {
            return false;
        }
        try {
            mSafeCallback.wrc().onWrcKeyEvent(0, 0);
            return true;
        } catch (RemoteException e) {
            LogHelper.e(TAG, e);
            return false;
        }
    }

    public BleService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.v(TAG, "onStartCommand()");
        // Catches Throwable so a failure while building the notification cannot crash the service.
        // With START_STICKY the system can restart the service with a null intent, and reading an
        // extra from it would throw.
        try {
            initNotification(intent);
        } catch (Throwable e) {
            LogHelper.e(TAG, e);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

    private void initNotification(Intent intent) {
        // The service goes foreground only when the starter sets this extra to true; otherwise it
        // stays a plain started service.
        boolean isForeground = intent.getBooleanExtra("startForegroundService", false);
        LogHelper.v(TAG, "initNotification() startForeground:" + isForeground);
        if (isForeground) {
            String channelName = "ble";
            String channelDescription = "ble service";
            String channelId = createNotificationChannel(channelName, channelDescription);
            Notification.Builder builder = new Notification.Builder(this, channelId);
            Notification notification = builder.setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.app_name))
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY)
                    .setGroup("FennoRa")
                    .setGroupSummary(false)
                    .setVibrate(new long[]{0})
                    .setAutoCancel(true)
                    .setDefaults(8).build();
            // The foreground notification has id 1.
            startForeground(1, notification);
            LogHelper.v(TAG, "startForeground!");
        }
    }

    @RequiresApi(26)
    private String createNotificationChannel(String channelName, String channelDescription) {
        int importance = NotificationManager.IMPORTANCE_NONE;
        // NotificationChannel takes (id, name, importance): channelName becomes the channel id and
        // channelDescription the user-visible name. The id is returned so the Builder can post to
        // this channel. IMPORTANCE_NONE keeps the channel silent and out of the shade.
        NotificationChannel channel = new NotificationChannel(channelName, channelDescription, importance);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setVibrationPattern(new long[]{0});
        channel.enableVibration(false);
        channel.enableLights(false);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, so the channel is created only when the manager
        // exists.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        LogHelper.v(TAG, "createNotificationChannel() channelId:" + channelName + " channelName:" + channelDescription);
        return channelName;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogHelper.v(TAG, "onBind()");
        // Without BLE support nothing is set up, and on a first bind the client receives a null
        // binder.
        if (BleUtil.supportBle(this)) {
            registerBluetoothReceiver();
            // A missing extra gives null, which set() ignores; flags from earlier binds remain.
            supportType.set(intent.getStringArrayListExtra(KEY_SUPPORT));
            // If no feature is flagged, no stubs are built and the return value stays whatever
            // mBleAction already holds.
            if (supportType.supportOne()) {
                initBleAction();
                if (supportType.supportWrc()) {
                    // Each manager is created at most once per service instance and reused on
                    // later binds, but initWrcAction replaces the stub every time.
                    if (mWrcManager == null) {
                        mWrcManager = new WrcManager(getApplicationContext(), mSafeCallback);
                    }
                    initWrcAction();
                }
                if (supportType.supportHud()) {
                    if (mHudManager == null) {
                        mHudManager = new HudManager(getApplicationContext(), mSafeCallback);
                    }
                    initHudAction();
                }
            }
        }
        // This root binder is all the client gets directly. It reaches the WRC and HUD stubs
        // through getWrcAction and getHudAction, which return null for features that were not set
        // up.
        return mBleAction;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogHelper.v(TAG, "onUnbind()");
        // Android calls onUnbind after every client has unbound, so all client callbacks are
        // dropped and the managers stop reaching a client that has gone.
        resetOutCallback();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogHelper.v(TAG, "onDestroy");
        // Passing true also removes the foreground notification.
        stopForeground(true);
        // The receiver is unregistered before the managers are destroyed, so no state broadcast
        // reaches a manager that has been torn down.
        unRegisterBluetoothReceiver();
        if (mWrcManager != null) {
            mWrcManager.onDestroy();
        }
        if(mHudManager != null) {
            mHudManager.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Clears all four callback slots at once. It runs on unbind and also when a client calls
     * unRegister.
     */
    private void resetOutCallback() {
        mSafeCallback.setWrcCallback(null);
        mSafeCallback.setTPMSCallback(null);
        mSafeCallback.setDmaCallback(null);
        mSafeCallback.setHudCallback(null);
    }

    private void registerBluetoothReceiver() {
        // The null check keeps repeated binds from registering a second receiver.
        if (mReceiver == null) {
            mReceiver = new BluetoothStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
            registerReceiver(mReceiver, intentFilter);
        }
    }

    private void unRegisterBluetoothReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            // Nulled so a second call skips unregisterReceiver, which throws
            // IllegalArgumentException for a receiver that is not registered.
            mReceiver = null;
        }
    }

    public class BluetoothStateReceiver extends BroadcastReceiver {

        private BluetoothStateReceiver() {
        }

        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            LogHelper.v(TAG, "onReceive() action:" + action);
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                    || BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                // isHostRunning is evaluated only when the toggle is on, so the probe key event is
                // sent only in that case.
                if(Util.getToggle(context))
                    Util.checkLaunchHomeActivity(context, intent, isHostRunning());
            }
            // Only ACTION_STATE_CHANGED carries EXTRA_STATE. Connection broadcasts yield -1 and
            // match no case, and the transitional TURNING_ON and TURNING_OFF states are ignored as
            // well.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    if (mHudManager != null) {
                        mHudManager.onBluetoothEnable(true);
                    }
                    if (mWrcManager != null) {
                        mWrcManager.onBluetoothEnable(true);
                    }
                    break;
                case BluetoothAdapter.STATE_OFF:
                    if (mHudManager != null) {
                        mHudManager.onBluetoothEnable(false);
                    }
                    if (mWrcManager != null) {
                        mWrcManager.onBluetoothEnable(false);
                    }
                    break;
            }
        }
    }


    /**
     * Rebuilt on each bind that supports at least one feature; getWrcAction and getHudAction read
     * the fields at call time, so they return the newest stubs.
     */
    private void initBleAction() {
        mBleAction = new IBleAction.Stub() {
            @Override
            public void setLogCallback(ILogCallback callback) {
                LogHelper.setILogCallback(callback);
            }

            @Override
            public void unRegister(String token) {
                // The token is not used; this clears every client's callbacks, not only the
                // caller's.
                resetOutCallback();
            }

            @Override
            public IWrcAction getWrcAction() {
                return mWrcAction;
            }

            @Override
            public IHudAction getHudAction() {
                return mHudAction;
            }

            @Override
            public void readCharacteristic() {
                // Does nothing when HUD was not requested.
                if (mHudManager != null) {
                    mHudManager.readCharacteristic();
                }
            }
        };
    }

    private void initHudAction() {
        mHudAction = new IHudAction.Stub() {
            @Override
            public void registerHud(IHudCallback callback) throws RemoteException {
                // Stores the client's callback in the shared SafeCallback that HudManager reports
                // through.
                mSafeCallback.setHudCallback(callback);
            }

            @Override
            public void startUiScan() throws RemoteException {
                if (mHudManager != null) {
                    mHudManager.startUiScan();
                }
            }

            @Override
            public void startBackgroundScan() throws RemoteException {
                if (mHudManager != null) {
                    mHudManager.startBackgroundScan();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                if (mHudManager != null) {
                    mHudManager.stopScan();
                }
            }

            @Override
            public void connectDevice(IDevice device) throws RemoteException {
                if (mHudManager != null) {
                    mHudManager.connectDevice(device);
                }
            }

            @Override
            public IDevice getConnectingDevice() {
                // Returns null when no HUD manager was created.
                if (mHudManager != null) {
                    return mHudManager.getHudConnectingDevice();
                }
                return null;
            }

            @Override
            public IDevice getConnectedDevice() {
                if (mHudManager != null) {
                    return mHudManager.getHudConnectedDevice();
                }
                return null;
            }

            @Override
            public void disconnectYetDevice(boolean needSystemCallback) {
                if (mHudManager != null) {
                    mHudManager.disconnect(needSystemCallback);
                }
            }

            @Override
            public void sendHudInfo(byte[] data, int type) {
                // Null or empty payloads are dropped without reaching the HUD manager.
                if (mHudManager != null && data != null && data.length > 0) {
                    mHudManager.sendHudInfo(data, type);
                }
            }

            @Override
            public void changeMtu(int mtu) {
                if (mHudManager != null) {
                    mHudManager.changeMtu(mtu);
                }
            }

            @Override
            public void setNotificationEnabled(boolean flag) {
                if (mHudManager != null) {
                    mHudManager.setNotificationEnabled(flag);
                }
            }
        };
    }

    private void initWrcAction() {
        // Same shape as the HUD stub, but the device getters return IWrcDevice wrappers built by
        // WrcManager.
        mWrcAction = new IWrcAction.Stub() {
            @Override
            public void registerWrc(IWrcCallback callback) throws RemoteException {
                mSafeCallback.setWrcCallback(callback);
            }

            @Override
            public void startUiScan() throws RemoteException {
                if (mWrcManager != null) {
                    mWrcManager.startUiScan();
                }
            }

            @Override
            public void startBackgroundScan() throws RemoteException {
                if (mWrcManager != null) {
                    mWrcManager.startBackgroundScan();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                if (mWrcManager != null) {
                    mWrcManager.stopScan();
                }
            }

            @Override
            public void connectDevice(IDevice device) throws RemoteException {
                if (mWrcManager != null) {
                    mWrcManager.connectDevice(device);
                }
            }

            @Override
            public IWrcDevice getConnectingDevice() {
                if (mWrcManager != null) {
                    return mWrcManager.getWrcConnectingDevice();
                }
                return null;
            }

            @Override
            public IWrcDevice getConnectedDevice() {
                if (mWrcManager != null) {
                    return mWrcManager.getWrcConnectedDevice();
                }
                return null;
            }

            @Override
            public void disconnectYetDevice(boolean needSystemCallback) {
                if (mWrcManager != null) {
                    mWrcManager.disconnect(needSystemCallback);
                }
            }
        };
    }
}
