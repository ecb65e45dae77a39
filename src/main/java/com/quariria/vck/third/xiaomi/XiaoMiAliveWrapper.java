/*
 * Keeps a foreground Service running that links vehicle registrations to a nearby-device scan and
 * wakes the app when a registered device is seen. registerConfig hands a device address and the
 * inner NearbyDeviceCallback to XiaoMiClient.setNearbyScanConfig. On success it stores a two-way
 * vin/address mapping in the REGISTER_STATE preferences, and unRegisterConfig clears the scan
 * config and blanks both entries. A device is reported either through
 * NearbyDeviceCallback.onDeviceFound or through a start command carrying a ScanResult; its address
 * is then looked up in those preferences and, if a vin is found, the broadcast from
 * generateAwakeIntent is sent within this package. init sets the context reference and preferences
 * that several methods read.
 */
package com.quariria.vck.third.xiaomi;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.logging.AliveLogger;
import app.notify.NotificationHelper;

import com.quariria.vck.alive.data.NotificationData;
import com.quariria.vck.third.DeviceBean;
import com.xiaomi.mms.nearby.discovery.NearbyScanCallback;

import java.lang.ref.WeakReference;

public class XiaoMiAliveWrapper extends Service {
    private static final String TAG = "";
    /**
     * Passed as the component-name argument of setNearbyScanConfig in both branches of
     * registerConfig.
     */
    private static final String CLIENT_ACTION = "android.intent.action.XiaomiAliveWrapper";
    // 服务的容器(引用)
    private WeakReference<Context> weakReference;
    // 本地变量, packageName
    private String packageName;
    // xiaomi api manager
    private XiaoMiClient apiManager;
    // scan result callBack
    private NearbyScanCallback mMyCallBack;
    
    // 服务单例
    private static XiaoMiAliveWrapper mInstance;
    /**
     * Name of the private preferences file holding both vin-to-address and address-to-vin entries,
     * where an empty value means not registered.
     */
    private static final String REGISTER_STATE = "XIAOMI_REGISTER_STATE";
    // Register sp
    private SharedPreferences mSp;
    /**
     * Set to true in every wake broadcast built by generateAwakeIntent, next to the address and
     * vin extras declared below.
     */
    public static final String KEY_XIAOMI = "com.quariria.vck.alive.service.key.xiaomi";
    public static final String KEY_TO_CONNECT_BLE_MAC = "com.quariria.vck.alive.service.EXTRA_CONNECTION_BLE_MAC";
    public static final String KEY_TO_CONNECT_VIN = "com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN";
    /**
     * Extra name under which a start command of type START_TYPE_SCAN carries its ScanResult.
     */
    private static final String DEVICE_EXTRA_NAME = "ScanResult";
    private static final String CHANNEL_ID = "core_logic_id";
    private static final String CHANNEL_NAME = "core_logic_name";
    /**
     * Values of the "StartType" int extra read in onStartCommand; any other value, including the
     * default 0, is only logged.
     */
    private static final int START_TYPE_SCAN = 1;
    private static final int START_TYPE_CONNECTION = 2;

    /**
     * Builds the wake broadcast limited to this app's own package, with
     * FLAG_INCLUDE_STOPPED_PACKAGES so receivers still get it while the app is in the stopped
     * state, carrying the address, the vin, the KEY_XIAOMI marker and an actionType of 1.
     */
    private Intent generateAwakeIntent(String bluetoothMac, String vinString) {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TO_CONNECT_BLE_MAC, bluetoothMac);
        intent.putExtra(KEY_TO_CONNECT_VIN, vinString);
        intent.putExtra(KEY_XIAOMI, true);
        intent.setAction("com.quariria.vck.alive.service.ACTION_VEHICLE_BUSINESS");
        intent.putExtra("actionType", 1);
        return intent;
    }

    /**
     * Ignores null, so this never clears the singleton; onDestroy assigns mInstance = null
     * directly instead.
     */
    private static synchronized void setService(XiaoMiAliveWrapper service) {
        if (service == null) {
            return;
        }
        mInstance = service;
    }

    public static synchronized XiaoMiAliveWrapper getService() {
        return mInstance;
    }

    /**
     * Delegates to XiaoMiClient.clearUp, which also resets that client's singleton; does nothing
     * if no client was ever created here.
     */
    public void clearUp() {
        if (null != apiManager) {
            AliveLogger.logDebug();
            apiManager.clearUp();
        }
    }

    /**
     * A missing or empty value counts as not registered, which covers the empty strings
     * unRegisterConfig writes; mSp is read directly, so init or a successful registration must
     * have set it first.
     */
    public boolean hasIssuedRegister(String vin) {
        String serviceClientName = mSp.getString(vin, "");
        return !TextUtils.isEmpty(serviceClientName);
    }

    /**
     * 初始化传入的context
     *
     * @param ctx 上下文
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void init(Context ctx) {
        // Held weakly; onDeviceFound checks that the context is still reachable before
        // broadcasting through it.
        weakReference = new WeakReference<>(ctx);
        packageName = ctx.getPackageName();
        mSp = ctx.getSharedPreferences(REGISTER_STATE, MODE_PRIVATE);
        // On API 26+ a service started this way must call startForeground soon after starting,
        // which onCreate does.
        ctx.startForegroundService(new Intent(ctx, XiaoMiAliveWrapper.class));
        AliveLogger.logDebug();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate () {
        super.onCreate();
        AliveLogger.logDebug();
        NotificationData notificationData = new NotificationData();
        notificationData.setNotificationId(1000);
        notificationData.setTitle("");
        notificationData.setContent("\u6b63\u5728\u8fd0\u884c\u2026\u2026");
        // Promotes the service to the foreground under notification id 1000, meeting the
        // startForegroundService requirement from init.
        startForeground(1000,
            NotificationHelper.getInstance().buildNotification(this, notificationData));
        // Publishes this instance for getService and creates the client and scan callback that
        // registerConfig later passes on.
        XiaoMiAliveWrapper.setService(this);
        apiManager = XiaoMiClient.getInstance(this);
        mMyCallBack = new NearbyDeviceCallback();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        AliveLogger.logDebug();
        // Clears scan and connection config and unbinds through the client before the singleton
        // reference is dropped.
        apiManager.clearUp();
        XiaoMiAliveWrapper.mInstance = null;
    }

    @Override
    public IBinder onBind (Intent intent) {
        // Binding is not supported; the service only runs as a started service.
        return null;
    }

    /**
     * Receives scan events forwarded by XiaoMiClient's ScanCallbackRelay once registerConfig has
     * installed it; only onDeviceFound acts on them.
     */
    public class NearbyDeviceCallback extends NearbyScanCallback {

        private NearbyDeviceCallback() {
        }

        @Override
        public void onScanStart () {
            AliveLogger.logDebug();
        }

        @Override
        public void onScanStop () {
            AliveLogger.logDebug();
        }

        @Override
        public void onDeviceFound (BluetoothDevice device, int rssi, byte[] scanRecord) {
            AliveLogger.logDebug();
            if (device == null || device.getAddress() == null) {
                return;
            }
            // Looks up the vin stored under the device address: after registering vin V1 with
            // address A, the key A yields V1, while an unknown or blanked address yields an empty
            // string and nothing is sent.
            String vinS = mSp.getString(device.getAddress(), "");
            if (!TextUtils.isEmpty(vinS)) {
                // Skips the broadcast when init never ran or the context it stored has been
                // garbage-collected.
                if (weakReference != null && weakReference.get() != null) {
                    Intent intent = generateAwakeIntent(device.getAddress(), vinS);
                    weakReference.get().sendBroadcast(intent);
                }
            }
        }
    }

    // Wakes the app for a registered device reported by a scan start
    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        AliveLogger.logDebug();
        // The system may deliver a null intent when it restarts a service; such starts are
        // ignored.
        if (null == intent ) {
            return START_NOT_STICKY;
        }
        int type = intent.getIntExtra("StartType", 0);
        AliveLogger.logDebug(type+"");
        if (type == START_TYPE_SCAN) {
            ScanResult mResult = intent.getParcelableExtra(DEVICE_EXTRA_NAME);
            // Opens the preferences directly rather than through mSp, so this path works even when
            // init was never called on this instance.
            String s = getSharedPreferences(REGISTER_STATE, MODE_PRIVATE)
                .getString(mResult.getDevice().getAddress(), "");
            AliveLogger.logDebug(mResult.getDevice().getAddress() + ""+ s);
            if (!TextUtils.isEmpty(s)) {
                sendBroadcast(generateAwakeIntent(mResult.getDevice().getAddress(), s));
                AliveLogger.logDebug("");
            }
        } else if (type == START_TYPE_CONNECTION) {
            // Connection starts only log the connected address; no broadcast is sent.
            String CBleAddress = intent.getStringExtra("ConnectedDevice");
            AliveLogger.logDebug(CBleAddress + "");
        }
        // START_NOT_STICKY on every path, so the system does not recreate the service after
        // killing it unless new start intents are pending.
        return START_NOT_STICKY;
    }

    /**
     * Registers the bean's address for scanning and, only if the client reports success, writes
     * vin-to-address and address-to-vin so either can be looked up later. When apiManager is null
     * the client singleton is fetched first and the same steps run. Returns false whenever the
     * client has no connected API service.
     */
    public boolean registerConfig(DeviceBean bean) {
        AliveLogger.logDebug();
        if (null != apiManager) {
            boolean registerState = apiManager.setNearbyScanConfig(mMyCallBack, bean.macAddress, CLIENT_ACTION);
            AliveLogger.logDebug();
            if (registerState) {
                // Falls back to preferences from the context stored by init when mSp has not been
                // set yet.
                if (null == mSp) {
                    if (null != weakReference) {
                        mSp = weakReference.get().getSharedPreferences(REGISTER_STATE, MODE_PRIVATE);
                    }
                }
                // Both directions go into one editor and are saved together asynchronously by
                // apply.
                mSp.edit()
                    .putString(bean.vin, bean.macAddress)
                    .putString(bean.macAddress, bean.vin)
                    .apply();
                AliveLogger.logDebug();
            }
            return registerState;
        }
        // Same registration steps as the branch above, after creating or fetching the client
        // singleton.
        apiManager = XiaoMiClient.getInstance(this);
        boolean registerState = apiManager.setNearbyScanConfig(mMyCallBack, bean.macAddress, CLIENT_ACTION);
        AliveLogger.logDebug();
        if (registerState) {
            if (null == mSp) {
                if (null != weakReference) {
                    mSp = weakReference.get().getSharedPreferences(REGISTER_STATE, MODE_PRIVATE);
                }
            }
            mSp.edit()
                .putString(bean.vin, bean.macAddress)
                .putString(bean.macAddress, bean.vin)
                .apply();
            AliveLogger.logDebug();
        }
        return registerState;
    }

    /**
     * clearNearbyScanConfig takes no device, so it removes whatever scan config is set, not only
     * this bean's; the bean is used only to blank its two preference entries on success.
     */
    public boolean unRegisterConfig(DeviceBean bean) {
        if (null != apiManager) {
            boolean unregisterState = apiManager.clearNearbyScanConfig();
            AliveLogger.logDebug();
            if (unregisterState) {
                if (null == mSp) {
                    if (null != weakReference) {
                        mSp = weakReference.get().getSharedPreferences(REGISTER_STATE, MODE_PRIVATE);
                    }
                }
                // Writes empty strings rather than removing keys; hasIssuedRegister and both
                // address lookups treat empty as unregistered.
                mSp.edit()
                    .putString(bean.vin, "")
                    .putString(bean.macAddress, "")
                    .apply();
                AliveLogger.logDebug();
            }
            return unregisterState;
        }
        // Same unregister steps as above, after creating or fetching the client singleton.
        apiManager = XiaoMiClient.getInstance(this);
        boolean unregisterState = apiManager.clearNearbyScanConfig();
        if (unregisterState) {
            if (null == mSp) {
                if (null != weakReference) {
                    mSp = weakReference.get().getSharedPreferences(REGISTER_STATE, MODE_PRIVATE);
                }
            }
            mSp.edit()
                .putString(bean.vin, "")
                .putString(bean.macAddress, "")
                .apply();
        }
        AliveLogger.logDebug();
        return unregisterState;
    }

}
