/*
 * Takes a scanned QR string and drives one connection attempt: first a Bluetooth link to the
 * device the string names, then a network session, with progress and the result reported to one
 * registered listener. connectDevice checks preconditions, throttles repeat calls, parses the
 * string into qrParams and currentConnectType, starts a UI scan and arms a timeout on the
 * main-thread messageHandler. BleDispatcher's scan and connection callbacks match devices against
 * qrParams, currentUrl or stored records, connect, and swap the pending timeout for the next
 * stage's; any timeout that fires reports a failure. Success is reported when Wi-Fi client info
 * arrives whose UUID matches the QR "sn" value. A JSON array stored under "ble_connected_info"
 * maps HUIDs to QR strings so a later session can restore currentUrl. init must run first, so that
 * BleDispatcher and BleNetHelper call back into the singleton from get().
 */
package net.fennora.sytaren.utils;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ble.BleDispatcher;
import net.fennora.sytaren.ble.controller.BleDataController;
import net.fennora.sytaren.ble.listener.OnHudConnectListener;
import net.fennora.sytaren.ble_net.BleNetHelper;
import net.fennora.sytaren.ble_net.bean.NotifyCarNetInfo;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bridge.BleBridge;
import net.fennora.sytaren.bridge.BleRespBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BleConnectHelper implements OnHudConnectListener {

    private static final String TAG = "BleConnectHelper";

    /**
     * These codes serve both as messageHandler what values for stage timeouts and as onMessage
     * codes sent to the listener; MESSAGE_FAST_CLICK is only ever sent to the listener.
     */
    @MessageType
    public static final int MESSAGE_FAST_CLICK = 0;
    public static final int MESSAGE_START_SCAN = 1;
    public static final int MESSAGE_START_CONNECT_BLUETOOTH = 2;
    public static final int MESSAGE_BLUETOOTH_CONNECT = 3;
    public static final int MESSAGE_CREATE_AP_SUCCESS = 4;
    public static final int MESSAGE_RECONNECT_BLUETOOTH_DEVICE = 6;
    public static final int CONNECT_ERROR_OTHER = 100010;
    public static final int CONNECT_ERROR_CONNECTING = 100011;
    public static final int SCAN_ERROR_WLAN_CLOSED = 100012;
    public static final int CONNECT_ERROR_BLUETOOTH_CLOSED = 100013;
    public static final int CONNECT_ERROR_BLUETOOTH_PERMISSION = 100014;
    public static final int CONNECT_ERROR_NEAR_BY_DEVICES_PERMISSION = 100015;
    public static final int CONNECT_TOO_FAST = 100016;
    public static final int CREATE_AP_FAIL = 100017;
    public static final int CONNECT_ERROR_GROUP_FAIL = 100018;
    public static final int CONNECT_ERROR_NOT_SCAN_BLUETOOTH_DEVICE = 100019;
    public static final int CONNECT_ERROR_CONNECT_FAIL = 100020;
    public static final int CONNECT_ERROR_WIFI_STATE = 100021;
    /**
     * Has the value 5, which is also the literal code onScanError passes to onConnectError.
     */
    public static final int CONNECT_ERROR_BLUETOOTH_CONNECT_FAIL = 5;
    public static final int SCAN_ERROR_HINT_IOS = 100001; // ios暂时不支持
    public static final int SCAN_ERROR_WRONG_QR = 100002; // 错误二维码
    public static final int SCAN_ERROR_HINT_5G = 100003; // 5g网络
    public static final int SCAN_ERROR_HINT_AP = 100004; // 当前在手机热点网络
    public static final int SCAN_ERROR_LOCATION = 100005; // 需要定位权限
    public static final int SCAN_ERROR_GPS = 100006; // 需要开启gps
    public static final int SCAN_ERROR_RESTART = 100007; // 设备已重启
    public static final int SCAN_ERROR_QR_RESULT_CONNECTED = 100008; // 二维码指向设备连接成功
    public static final int QR_CONNECT_FAIL = 100009; // 二维码连接失败

    /**
     * Set by the QrScanUtils.calculationType callback: 0 makes connectDevice reject the string,
     * and 7 makes isNetBleType true.
     */
    public int currentConnectType = 0;
    /**
     * Holds the accepted QR string. It is emptied when the type is 0, refilled from a stored
     * record by restoreUrlFromHuid, and set to null by clearPairInfo.
     */
    public String currentUrl = "";

    /**
     * Parsed QR key/value pairs; "bm" is compared with device addresses and "sn" with the car's
     * client UUID.
     */
    private Map<String, String> qrParams = new HashMap<>();
    /**
     * Time of the last accepted attempt. onConnectError and onConnectSuccess reset it to 0, which
     * lifts the 10 s throttle.
     */
    private long lastConnectTime;
    /**
     * Listener for the attempt in progress; notifyConnectFail and notifySuccess set it to null
     * after one delivery.
     */
    private OnConnectResultListener connectListener;
    /**
     * Set by car net info or by a restored record; cleared by non-Wi-Fi client info or
     * clearPairInfo.
     */
    private boolean lastConnectByBle = false;

    /**
     * volatile so the double-checked locking in get() publishes a fully built instance.
     */
    private static volatile BleConnectHelper instance;


    /**
     * onFail, onSuccess, onMessage and onBlueToothConnect are posted to the main thread;
     * actionNeedOpenWifi and actionNeedCloseWifi are called directly from netEventListener on the
     * thread that calls it.
     */
    public interface OnConnectResultListener {
        void onSuccess();

        void onFail(int code, String message);

        void onBlueToothConnect(String mac, String name);

        default void onRequestPermission(String[] permissions) {
        }

        default void onMessage(@MessageType int msg, String message) {
            L.d(TAG, "code = " + msg + "," + "message = " + message);
        }

        // 需要打开wifi/热点
        void actionNeedOpenWifi();

        // 需要关闭wifi
        void actionNeedCloseWifi();
    }

    /**
     * Source retention only: lint checks annotated ints against these values, and nothing is kept
     * at runtime.
     */
    @IntDef({MESSAGE_FAST_CLICK, MESSAGE_START_SCAN, MESSAGE_START_CONNECT_BLUETOOTH, MESSAGE_BLUETOOTH_CONNECT, MESSAGE_CREATE_AP_SUCCESS, MESSAGE_RECONNECT_BLUETOOTH_DEVICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    private BleConnectHelper() {
    }


    /**
     * 开始连接蓝牙设备
     */
    public void connectDevice(String str, OnConnectResultListener listener) {
        L.d(TAG, "checkMac  str = 1" + str);
        // An empty string fails before the listener is swapped. notifyConnectFail still sets
        // connectListener to null, so the listener of an attempt already running stops getting
        // calls.
        if (TextUtils.isEmpty(str)) {
            onConnectError(listener, SCAN_ERROR_WRONG_QR, "不是有效的二维码");
            return;
        }

        // Kept so a throttled call can put back the listener of the attempt still in flight.
        OnConnectResultListener previousListener = this.connectListener;
        this.connectListener = listener;

        int errorCode = 0;
        String errorMsg = "";

        boolean verifyState = true;
        Application app = MainApplication.getInstance();
        PXCForCar pxcForCar = PXCService.getInstance(app).getPXCForCar();
        // Checks run in order and the first failure wins: busy or already connected over Wi-Fi
        // Direct, the Android 12+ Bluetooth scan and connect permissions, the Android 13+ nearby
        // Wi-Fi permission (only when the target SDK is also 13+), adapter off, location
        // permission, and location services.
        if (pxcForCar.isConnecting() || (pxcForCar.getClientInfo() != null && WifiDirectService.mWifiDirectConnected)) {
            verifyState = false;
            L.d(TAG, "verifyConnectCondition isConnecting = " + pxcForCar.isConnecting() + ", client_info = " + pxcForCar.getClientInfo() + ", mWifiDirectConnected = " + WifiDirectService.mWifiDirectConnected);
            errorCode = CONNECT_ERROR_CONNECTING;
            errorMsg = "设备已经连接";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (PermissionChecker.checkSelfPermission(app, "android.permission.BLUETOOTH_SCAN") != PermissionChecker.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(app, "android.permission.BLUETOOTH_CONNECT") != PermissionChecker.PERMISSION_GRANTED)) {
            errorCode = CONNECT_ERROR_BLUETOOTH_PERMISSION;
            errorMsg = "缺少蓝牙连接或者扫描权限";
            verifyState = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && MainApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
                && PermissionChecker.checkSelfPermission(app, "android.permission.NEARBY_WIFI_DEVICES") != PermissionChecker.PERMISSION_GRANTED) {
            errorCode = CONNECT_ERROR_NEAR_BY_DEVICES_PERMISSION;
            errorMsg = "缺少nearby devices 权限";
            verifyState = false;
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // A device with no Bluetooth adapter (null) passes this check.
            if (adapter != null && !adapter.isEnabled()) {
                verifyState = false;
                errorCode = CONNECT_ERROR_BLUETOOTH_CLOSED;
                errorMsg = "蓝牙已关闭";
            } else {
                if (!LocationUtils.hasLocationPermission(app)) {
                    verifyState = false;
                    errorCode = SCAN_ERROR_LOCATION;
                    errorMsg = "需要开启定位权限";
                } else if (!LocationUtils.isLocationEnabled(app)) {
                    verifyState = false;
                    errorCode = SCAN_ERROR_GPS;
                    errorMsg = "需要开启GPS";
                }
            }
        }

        // onConnectError zeroes lastConnectTime, so a failed precheck does not count toward the
        // throttle.
        if (!verifyState) {
            onConnectError(listener, errorCode, errorMsg);
            L.e(TAG, "connectDevice fail");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Calls less than 10000 ms after the last accepted attempt are rejected; lastConnectTime
        // is reset to 0 on every other reported error or success, so only an attempt still in
        // flight blocks a new one.
        if (currentTimeMillis - lastConnectTime < 10000) {
            // The rejected caller gets onFail directly rather than through onConnectError, so
            // lastConnectTime stays set and the running attempt keeps its block.
            this.connectListener = previousListener;
            L.d(TAG, "onConnectError code = " + CONNECT_TOO_FAST + ", message = 调用太快");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (listener != null) {
                    listener.onFail(CONNECT_TOO_FAST, "调用太快");
                }
            });
            // Goes to connectListener, which by now is the restored previous listener, not the
            // rejected caller.
            notifyMessage(MESSAGE_FAST_CLICK, "fast click");
            return;
        }

        // Stamped before parsing; a bad QR below goes through onConnectError, which sets it back
        // to 0.
        lastConnectTime = currentTimeMillis;
        qrParams.clear();
        // currentConnectType is read as soon as this call returns. A callback type of 0 also
        // empties currentUrl.
        QrScanUtils.calculationType(str, (map, type) -> {
            this.currentUrl = type == 0 ? "" : str;
            this.qrParams = map;
            this.currentConnectType = type;
        });
        if (currentConnectType == 0) {
            onConnectError(listener, SCAN_ERROR_WRONG_QR, "不是有效的二维码");
            return;
        }

        // Type 7 goes to BleNetHelper's BLE-net path. Any other type instead tells BleBridge to
        // scan again after a disconnect.
        if (isNetBleType()) {
            BleNetHelper.get().setBleNet(true);
        } else {
            BleBridge.getImpl().setNeedScanWhenDisconnectEC(true);
        }

        // 手动扫描重置参数
        MDNSClient.getInstance().clearRefuseList();
        MDNSClient.getInstance().clearCarExitRefuseList();

        ClientVerify.clearRefuseList();

        // The QR "sn" becomes the expected car UUID for ClientVerify, and onReceiveClientInfo
        // later checks it.
        if (qrParams != null) {
            String sn = qrParams.get("sn");
            if (sn != null && sn.length() > 0) {
                L.d(TAG, "set  car sn = " + sn);
                ClientVerify.setCarUUID(sn);
            }
        }


        // Drops the timeouts an earlier attempt armed, so they cannot report a failure against
        // this one.
        messageHandler.removeCallbacksAndMessages(null);

        // True when the connected device's address equals "bm". The listener is told this is a
        // reconnect, but the device is still disconnected below.
        if (compareDevice()) {
            notifyMessage(MESSAGE_RECONNECT_BLUETOOTH_DEVICE, "reconnect device : " + qrParams.get("bm"));
        }

        // Stop scanning, turn off BLE verification, drop the current device, then start a UI scan.
        // The 20 s MESSAGE_START_CONNECT_BLUETOOTH timer reports "not scanned" unless
        // connectScannedDevice removes it, or PXC is connecting when it fires.
        BleDispatcher.get().stopScan();
        BleBridge.getImpl().setNeedVerifyBle(false);
        BleDispatcher.get().disconnectHudDevice(true);
        BleDispatcher.get().startUIScan();
        messageHandler.removeMessages(MESSAGE_START_SCAN);
        messageHandler.removeMessages(MESSAGE_BLUETOOTH_CONNECT);
        messageHandler.removeMessages(MESSAGE_START_CONNECT_BLUETOOTH);
        messageHandler.removeMessages(MESSAGE_CREATE_AP_SUCCESS);
        messageHandler.sendEmptyMessageDelayed(MESSAGE_START_CONNECT_BLUETOOTH, 20000);
    }


    /**
     * 蓝牙连接时保存HUID与二维码的对应记录，否则根据HUID恢复二维码
     *
     * @param info 车机端返回的信息
     */
    public void onReceiveClientInfoEnd(ECP_C2P_CLIENT_INFO info) {
        //保存uuid对应的预留信息
        Application app = MainApplication.getInstance();
        // info must be non-null; its HUID keys the stored record.
        String huid = info.getHUID();
        // For a BLE-origin session, non-Wi-Fi transport clears the flag and stops here. Wi-Fi
        // transport with a current URL saves a record. Otherwise control falls through to
        // restoring currentUrl.
        if (isLastConnectByBle()) {
            if (!info.isWifiTransportType()) {
                lastConnectByBle = false;
                L.d(TAG, "clear connectType by ble");
                return;
            }
            L.d(TAG, "save connectType by ble");
            if (!TextUtils.isEmpty(currentUrl)) {
                List<JSONObject> jsonList = null;
                String url = currentUrl;
                Application context = MainApplication.getInstance();
                String hud = info.getHUID();
                String connectedInfo = SpUtil.getString(context, "ble_connected_info", "");
                try {
                    // An empty stored value starts a new list. JSON parse errors are caught and
                    // logged, and the list as built so far is still written.
                    if (!connectedInfo.isEmpty()) {
                        jsonList = new ArrayList<>();
                        JSONArray jsonArray1 = new JSONArray(connectedInfo);
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            jsonList.add(jsonArray1.getJSONObject(i));
                        }
                    }
                    if (jsonList != null) {
                        for (JSONObject jsonObject : jsonList) {
                            //判断有没有
                            if (info.getUUID().equalsIgnoreCase(jsonObject.optString("HUID"))) {
                                return;
                            }
                        }
                    } else {
                        jsonList = new ArrayList<>();
                    }
                    JSONObject saveJO = new JSONObject();
                    saveJO.put("HUID", hud);
                    saveJO.put("url", url);
                    jsonList.add(saveJO);
                } catch (JSONException e) {
                    L.e(TAG, e);
                }
                L.d(TAG, "addBleInfo");
                // ArrayList.toString of JSONObjects yields JSON array text, e.g.
                // [{"HUID":"A1","url":"…"}], which JSONArray can parse again later.
                SpUtil.put(context, "ble_connected_info", jsonList.toString());
                return;
            }
        }
        restoreUrlFromHuid(app, huid);
    }


    /**
     * Uses the first entry whose HUID matches uuid ignoring case. currentUrl and lastConnectByBle
     * are set only when currentUrl is empty or null, so a freshly scanned URL is never replaced.
     */
    private void restoreUrlFromHuid(@NonNull Context context, @NonNull String uuid) {
        //通过uuid获取连接记录
        final String connectedInfo = SpUtil.getString(context, "ble_connected_info", "");
        JSONArray jsonArray = null;
        if (!connectedInfo.isEmpty()) {
            try {
                jsonArray = new JSONArray(connectedInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    L.d(TAG, "connectedInfo   = " + jsonObject.toString());
                    if (uuid.equalsIgnoreCase(jsonObject.optString("HUID"))) {
                        if (TextUtils.isEmpty(currentUrl)) {
                            currentUrl = jsonObject.optString("url");
                            lastConnectByBle = true;
                            L.d(TAG, "set currentUrl = " + currentUrl);
                        }
                        break;
                    }
                }
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
    }


    /**
     * Drops any connected device first. A device equal to the one already connecting is ignored,
     * so repeated scan hits do not restart the link.
     */
    private void connectScannedDevice(@NonNull IDevice device) {
        IDevice connectedDevice = BleDispatcher.get().getHudConnectedDevice();
        if (connectedDevice != null) {
            L.e(TAG, "already connect device " + connectedDevice.address);
            BleDispatcher.get().disconnectHudDevice(true);
        }
        IDevice connectingDevice = BleDispatcher.get().getHudConnectingDevice();
        if (connectingDevice != null && connectingDevice.equals(device)) {
            L.e(TAG, "already connecting device " + connectingDevice.address);
            return;
        }
        notifyMessage(MESSAGE_START_CONNECT_BLUETOOTH, "start connect");
        BleDispatcher.get().connectHudDevice(device);
        messageHandler.removeMessages(MESSAGE_START_CONNECT_BLUETOOTH);
        // Swaps the 20 s scan timeout for a 15 s one: MESSAGE_START_SCAN fails with "蓝牙连接失败"
        // unless onDeviceConnected removes it first, or the connected address equals "bm".
        messageHandler.sendEmptyMessageDelayed(MESSAGE_START_SCAN, 15000);
    }

    /**
     * Only for BLE-origin sessions: rescan, clear hotspot info, and ask BleNetHelper to rebuild
     * the net when the bridge allows it and MDNS has no refused device.
     */
    public void onPxcDisConnect() {
        if (isLastConnectByBle()) {
            BleDispatcher.get().startUIScan();
            WifiHotspotUtils.clearApInfo();
            boolean hasRefuse = MDNSClient.getInstance().hasRefuseDevice();
            L.d(TAG, "hasRefuse = " + hasRefuse);
            if (BleBridge.getImpl().isAutoSendBuildNetByBle() && !hasRefuse) {
                BleNetHelper.get().reBuildNet();
            }
        }
    }

    /**
     * Must run before connectDevice: until then BleDispatcher's scan callbacks do not reach this
     * instance. destroy undoes only the BleNetHelper registration.
     */
    public void init(Context context) {
        BleBridge.getImpl().initByBleNet(context);
        BleDispatcher.get().setHudConnectListener(this);
        BleNetHelper.get().registerEventListener(netEventListener);
    }

    public void destroy() {
        BleNetHelper.get().unRegisterEventListener(netEventListener);
    }

    private void notifyConnectFail(OnConnectResultListener listener, int code, String msg) {
        // A null listener does nothing and leaves connectListener set; any non-null one clears
        // connectListener, whichever attempt it came from.
        if (listener != null) {
            listener.onFail(code, msg);
            this.connectListener = null;
        }
    }

    private void notifySuccess() {
        if (connectListener != null) {
            connectListener.onSuccess();
            connectListener = null;
        }
    }

    /**
     * Checks "bm" first, then every value; matching is exact and case-sensitive. For {bm:"AA:BB",
     * sn:"X"}, "AA:BB" matches through "bm" and "X" through the values loop.
     */
    private boolean containsMac(@NonNull Map<String, String> hashMap, @NonNull String str) {
        boolean contains = false;
        String macUrl = hashMap.get("bm");
        if (macUrl != null && macUrl.equals(str)) {
            L.d(TAG, "containMacInMap macUrl   = " + macUrl);
            contains = true;
        } else {
            Collection<String> listSet = hashMap.values();
            for (String value : listSet) {
                if (value != null && value.equals(str)) {
                    L.d(TAG, "containMacInMap value   = " + value);
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Replaces the stage timers with a 15 s MESSAGE_CREATE_AP_SUCCESS timer, which fails with
     * "互联失败" unless PXC is connecting when it fires.
     */
    public void onCreateGroupSuccess() {
        messageHandler.removeMessages(MESSAGE_START_SCAN);
        messageHandler.removeMessages(MESSAGE_BLUETOOTH_CONNECT);
        messageHandler.removeMessages(MESSAGE_START_CONNECT_BLUETOOTH);
        messageHandler.sendEmptyMessageDelayed(MESSAGE_CREATE_AP_SUCCESS, 15000);
    }

    @Override
    public void onScanDevice(@NonNull IDevice device, boolean isConnectable) {
        L.d(TAG, "onScanDevice " + device);
        // A missing "bm" gives false here. The fallback reads a MAC from 6-byte manufacturer data
        // and checks it against known sources.
        boolean shouldConnectDirectly = device.address.equalsIgnoreCase(qrParams.get("bm"));
        if (!shouldConnectDirectly) {
            String manufacturerAddress = manufacturerDataConvertMac(device.manufacturerData);
            L.d(TAG, "onScanDevice manufacturerAddress = " + manufacturerAddress);
            if (!TextUtils.isEmpty(manufacturerAddress)) {
                shouldConnectDirectly = isScanBefore(manufacturerAddress);
            }
        }
        if (shouldConnectDirectly) {
            connectScannedDevice(device);
        }
    }

    @Override
    public void onError(IErrorEvent event) {
        L.d(TAG, "onError() message = " + event.message + ", code  = " + event.code);
    }

    @Override
    public void onStartScan() {
        notifyMessage(MESSAGE_START_SCAN, "start scan");
    }

    @Override
    public void onStopScan() {
        L.d(TAG, "onStopScan()");
    }

    @Override
    public void onDeviceConnected(@NonNull IDevice device) {
        L.d(TAG, "onDeviceConnected()  device == " + device);
        // Replaces the scan-stage timers with a 30 s MESSAGE_BLUETOOTH_CONNECT timer, which
        // reports "组网失败" unless PXC is connecting by then.
        BleDispatcher.get().stopScan();
        messageHandler.removeMessages(MESSAGE_START_SCAN);
        messageHandler.removeMessages(MESSAGE_START_CONNECT_BLUETOOTH);
        messageHandler.sendEmptyMessageDelayed(MESSAGE_BLUETOOTH_CONNECT, 30000);
        notifyMessage(MESSAGE_BLUETOOTH_CONNECT, "device connected");
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (connectListener != null) {
                connectListener.onBlueToothConnect(device.address, device.name);
            }
        });
    }

    @Override
    public void onReadDeviceInfo(@NonNull IDevice device) {

    }

    @Override
    public void onDeviceDisconnected(@Nullable IDevice device, int type) {
        L.d(TAG, "onDeviceDisconnected() code ==  " + type + ", device = " + device);
        // Hotspot info is cleared only for a BLE-origin session with no PXC connection in
        // progress. The rescan and the data-controller release happen in every case.
        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
            if (isLastConnectByBle()) {
                WifiHotspotUtils.clearApInfo();
            }
        }
        BleDispatcher.get().startUIScan(60000L);
        BleDataController.get().release();
    }

    @Override
    public void onScanError(@NonNull String error) {
        L.d(TAG, "onScanError() " + error);
        // The scanner's text becomes the failure message, under code 5.
        onConnectError(connectListener, 5, error);
    }


    private void onConnectError(OnConnectResultListener listener, int code, String msg) {
        L.d(TAG, "onConnectError code = " + code + ", message = " + msg);
        // Resetting to 0 lets the next connectDevice start at once. The callback is posted, so it
        // runs later on the main thread.
        lastConnectTime = 0;
        CBThreadPoolExecutor.runOnMainThread(() -> notifyConnectFail(listener, code, msg));
    }


    private void onConnectSuccess() {
        L.d(TAG, "onSuccess");
        lastConnectTime = 0;
        // Cancels every pending stage timeout, so none can report a failure after success.
        messageHandler.removeCallbacksAndMessages(null);
        CBThreadPoolExecutor.runOnMainThread(this::notifySuccess);
    }

    public boolean supportBleNet() {
        return BleRespBridge.getImpl().supportBleNet();
    }


    private void notifyMessage(int msg, String message) {
        // connectListener is read when the posted task runs, so a listener cleared in the meantime
        // gets nothing.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (connectListener != null) {
                connectListener.onMessage(msg, message);
            }
        });
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static BleConnectHelper get() {
        if (instance == null) {
            synchronized (BleConnectHelper.class) {
                if (instance == null) {
                    instance = new BleConnectHelper();
                }
            }
        }
        return instance;
    }

    @Nullable
    public static String manufacturerDataConvertMac(@Nullable byte[] manufacturerData) {
        String manufactureMac = null;
        // Only exactly 6 bytes are used; any other length returns null. Each byte becomes two
        // upper-case hex digits joined by colons. For example, 10 gives "a", padded to "0A"; -1 &
        // 0xff is 255, giving "FF"; so {10,-1,…} gives "0A:FF:…".
        if (manufacturerData != null && manufacturerData.length == 6) {
            StringBuilder builder = new StringBuilder();
            for (byte data : manufacturerData) {
                String hex = Integer.toHexString(data & 0xff);
                if (hex.length() < 2) {
                    builder.append(0);
                }
                builder.append(hex.toUpperCase());
                builder.append(":");
            }
            // Removes the colon added after the last byte.
            manufactureMac = builder.delete(builder.length() - 1, builder.length()).toString();
        }
        return manufactureMac;
    }


    public void clearPairInfo() {
        SpUtil.remove(MainApplication.getInstance(), "ble_connected_info");
        lastConnectByBle = false;
        // null rather than empty: code here tests it with TextUtils.isEmpty or a null check.
        currentUrl = null;
        if (qrParams != null) {
            qrParams.clear();
        }
    }

    public boolean isNetBleType() {
        return currentConnectType == 7;
    }

    /**
     * False with no connected device. Unlike onScanDevice, the address comparison is
     * case-sensitive.
     */
    public boolean compareDevice() {
        String mac = qrParams.get("bm");
        IDevice hudConnectedDevice = BleDispatcher.get().getHudConnectedDevice();
        if (hudConnectedDevice != null) {
            return TextUtils.equals(hudConnectedDevice.address, mac);
        }
        return false;
    }

    /**
     * Runs on the pool thread with a null listener, so connectListener becomes null and this
     * attempt reports to no one. It is still subject to the 10 s throttle.
     */
    public void reconnect() {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            if (!TextUtils.isEmpty(currentUrl)) {
                BleConnectHelper.get().connectDevice(currentUrl, null);
            }
        });
    }


    /**
     * Sources are tried in order: a substring of currentUrl, any qrParams value, then each stored
     * URL parsed by QrScanUtils.parseResult. An entry with no "url" throws, the loop stops, and
     * the result is false.
     */
    public boolean isScanBefore(String scanMac) {
        String connectedInfo = SpUtil.getString(MainApplication.getInstance(), "ble_connected_info", "");
        JSONArray jsonArray = null;
        if (currentUrl != null && currentUrl.contains(scanMac)) {
            L.d(TAG, "isScanBefore connectedInfo   = " + currentUrl);
            return true;
        }

        if (containsMac(qrParams, scanMac)) {
            L.d(TAG, "isScanBefore containMacInMap = " + qrParams);
            return true;
        }

        if (!connectedInfo.isEmpty()) {
            try {
                jsonArray = new JSONArray(connectedInfo);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    L.d(TAG, "isScanBefore connectedInfo   = " + jsonObject.toString());
                    String url = jsonObject.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        Map<String, String> result = QrScanUtils.parseResult(url);
                        if (containsMac(result, scanMac)) {
                            L.d(TAG, "isScanBefore map = " + result);
                            return true;
                        }
                    }

                }
            } catch (Throwable e) {
                L.e(TAG, e);
            }
        }
        L.e(TAG, "isScanBefore not match");
        return false;
    }

    public boolean isLastConnectByBle() {
        return lastConnectByBle;
    }

    /**
     * Registered in init and removed in destroy.
     */
    private final BleNetHelper.OnEventListener netEventListener = new BleNetHelper.OnEventListener() {
        @Override
        public void notifyCarNetIpAddress(NotifyCarNetInfo.Data data) {
            L.d(TAG, "notifyCarNetInfo data = " + data);
            if (data != null) {
                lastConnectByBle = true;
            }
        }

        @Override
        public void onOpenWifi() {
            L.d(TAG, "need open wifi");
            // With a BaseActivity on top, the attempt fails with CONNECT_ERROR_WIFI_STATE;
            // otherwise the listener is asked to turn Wi-Fi on. With no listener nothing happens.
            boolean value = ActivityStackManager.getInstance().getTopActivity() instanceof BaseActivity;
            if (connectListener != null) {
                if (!value) {
                    connectListener.actionNeedOpenWifi();
                } else {
                    onConnectError(connectListener, CONNECT_ERROR_WIFI_STATE, "互联失败");
                }
            }
        }

        @Override
        public void onCloseWifi() {
            L.d(TAG, "need close wifi");
            boolean value = ActivityStackManager.getInstance().getTopActivity() instanceof BaseActivity;
            if (connectListener != null) {
                if (!value) {
                    connectListener.actionNeedCloseWifi();
                } else {
                    onConnectError(connectListener, CONNECT_ERROR_WIFI_STATE, "互联失败");
                }
            }
        }

        @Override
        public void onCreateApp(boolean auto) {
            String msg = "create ap " + auto;
            // auto false fails the attempt. auto true reports progress and starts MDNS discovery
            // to find the car.
            if (!auto) {
                onConnectError(connectListener, CREATE_AP_FAIL, "热点创建失败, 请重启wifi");
            } else {
                BleConnectHelper.this.notifyMessage(MESSAGE_CREATE_AP_SUCCESS, msg);
                MDNSClient.getInstance().startDiscovery();
            }
        }
    };

    /**
     * Runs on the main looper, so stage timeouts fire there. In each case a return means nothing
     * is reported.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            @MessageType
            int which = msg.what;
            switch (which) {
                case MESSAGE_START_SCAN: {
                    // The link counts as made only if the connected address equals "bm".
                    if (!compareDevice()) {
                        onConnectError(connectListener, CONNECT_ERROR_BLUETOOTH_CONNECT_FAIL, "蓝牙连接失败");
                    } else {
                        return;
                    }
                }
                break;
                case MESSAGE_START_CONNECT_BLUETOOTH: {
                    // 未扫描到蓝牙设备
                    if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
                        onConnectError(connectListener, CONNECT_ERROR_NOT_SCAN_BLUETOOTH_DEVICE, "未扫到蓝牙设备");
                    }
                }
                break;
                case MESSAGE_CREATE_AP_SUCCESS: {
                    if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
                        onConnectError(connectListener, CONNECT_ERROR_CONNECT_FAIL, "互联失败");
                    }
                }
                break;
                case MESSAGE_BLUETOOTH_CONNECT: {
                    if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
                        onConnectError(connectListener, CONNECT_ERROR_GROUP_FAIL, "组网失败");
                    } else {
                        return;
                    }
                }
                break;
                default: {
                    return;
                }
            }
        }
    };

    public void onReceiveClientInfo(ECP_C2P_CLIENT_INFO info) {
        // Only Wi-Fi transport counts. A UUID equal to "sn" ignoring case completes the attempt;
        // anything else leaves the pending timeout to decide.
        if (info == null || !info.isWifiTransportType()) {
            return;
        }
        String uuid = info.getUUID();
        if (qrParams != null) {
            String sn = qrParams.get("sn");
            if (sn != null && sn.length() > 0) {
                L.d(TAG, "onReceiveClientInfo  car sn = " + sn + ", uuid = " + uuid);
                if (sn.equalsIgnoreCase(uuid)) {
                    onConnectSuccess();
                }
            }
        }
    }
}
