/*
 * Drives the phone side of a Bluetooth handshake with a car head unit that agrees on a Wi-Fi link.
 * Entry points hand a device list to the shared BluetoothSdpConnectRunnable, either directly or
 * through the A2DP and headset profile callbacks, and its running flag keeps one attempt at a
 * time. The synchronous path opens an RFCOMM socket on EBT_UUID and sends the connection type,
 * then the phone's IPv4 interfaces, then a build-net request. It loops on the car's status and
 * opens a local-only hotspot when the car asks for the phone's AP. Wi-Fi info passed to
 * onReceiveWifiInfoFromSdp leads either to a Wi-Fi Direct connect or to joining the car's access
 * point.
 */
package net.fennora.sytaren.sdk_communication.SDP;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.common.base.WifiDirectDevice;
import net.fennora.sytaren.common.base.WifiDirectHandler;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SDP.P2C.EBT_CONN_TYPE_P2C;
import net.fennora.sytaren.sdk_communication.SDP.P2C.EBT_P2C_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.SDP.P2C.EBT_P2C_NOTIFY_AP_INFO;
import net.fennora.sytaren.sdk_communication.SDP.P2C.EBT_P2C_NOTIFY_BUILD_NET_FINISH;
import net.fennora.sytaren.sdk_communication.SDP.P2C.EBT_P2C_REQUEST_BUILD_NET;
import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.sdk_communication.Status;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SdpBluetoothUtil {

    private static final String TAG = "SdpBluetoothUtil";

    /**
     * Single shared runnable. Every entry point checks isRunning() first and sets the device list
     * and finish flag before start(), so only one attempt runs at a time.
     */
    private static final BluetoothSdpConnectRunnable M_CONNECT_RUNNABLE = BluetoothSdpConnectRunnable.getInstance();
    //客户端频道 9f03b326-5d75-46f1-9a39-b71f144d1d97
    public static final UUID EBT_UUID =
            UUID.fromString("9f03b326-5d75-46f1-9a39-b71f144d1d97");
    /**
     * Command id sent by replyError to report a failure to the car, with the message text as
     * payload.
     */
    public static final int EBT_CMD_ERR = 0x80000020;
    public static final int EBT_UNSUPPORT = 0x80000010;



    //请求建立网络，类型为默认wifi模式
    public static final int EBT_REQUEST_BUILD_NET_WIFI_MODE_DEFAULE = 0;
    //客户定制 wifi AP
    public static final int EBT_REQUEST_BUILD_NET_WIFI_MODE_AP_CUSTOMIZED = 1;
    //车机开放AP（车机连接手机的接网络，手机无法用网络）
    public static final int EBT_REQUEST_BUILD_NET_WIFI_MODE_AP_ACCESS_INTERNET = 2;
    //P2P
    public static final int EBT_REQUEST_BUILD_NET_WIFI_MODE_P2P = 8;

    //请求成功
    public static final int EBT_REQUEST_BUILD_NET_SUCCEED = 0;
    //需要手机创建，车机连接
    public static final int EBT_REQUEST_BUILD_NET_NEED_PHONE_BUILD = 1;
    //使用手机开发的热点
    public static final int EBT_REQUEST_BUILD_NET_USE_PHONE_AP = 2;

    //认证处理中
    public static final int EBT_REQUEST_BUILD_NET_AUTH_PENDING = -1;

    //认证失败
    public static final int EBT_REQUEST_BUILD_NET_AUTH_FAIL = -2;


    /**
     * Returns 0 when the connect runnable has been started or is left to the profile callbacks.
     * Negative codes mean: -1 the build does not allow this, -2 a car connection is in progress,
     * -3 no adapter, -4 Bluetooth off, -5 no BLUETOOTH_CONNECT permission, -6 already running or
     * no A2DP or headset link, -8 an exception was thrown.
     */
    @SuppressLint("MissingPermission")
    @WorkerThread
    public static int connectToBtAndGetWifiDirectInfo() {

        // Checked before anything else, so a second call during an attempt returns -6, the same
        // code as a missing audio link.
        if (M_CONNECT_RUNNABLE.isRunning()) {
            L.w(TAG, "connectToBtAndGetWifiDirectInfo() running");
            return -6;
        }

        Context context = MainApplication.getInstance();
        // SDK builds go on only with standard Bluetooth support, and other builds only when
        // neutral. Every other build returns -1.
        if (BuildConfigBridge.getImpl().isSdk()) {
            if (!BuildConfigBridge.getImpl().isSdkSupportStandardBluetoothEc()) {
                L.w(TAG, "connectToBtAndGetWifiDirectInfo() -1");
                return -1;
            }
        } else if (!BuildConfigBridge.getImpl().isNeutral()) {
            L.w(TAG, "connectToBtAndGetWifiDirectInfo() -1");
            return -1;
        }
        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
            L.w(TAG, "connectToBtAndGetWifiDirectInfo() -2");
            return -2;
        }

        final BluetoothAdapter mBluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
        if (mBluetoothAdapter == null) {
            L.w(TAG, "mBluetoothAdapter null");
            return -3;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            L.w(TAG, "mBluetoothAdapter not enabled");
            return -4;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            L.w(TAG, "mBluetoothAdapter not has bluetooth connect permission");
            return -5;
        }

        // Returns -6 unless A2DP or headset reports a connected device, because the profile
        // callbacks look for the car among those connected devices.
        if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) != BluetoothProfile.STATE_CONNECTED
                && mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED) {
            L.w(TAG, "a2dp and headset are not connected");
            return -6;
        }

        try {
            L.d(TAG, "connectToBtAndGetWifiDirectInfo() ->>>>>>>>>>>>>>");
            // Only sendBuildNetSucceedToCar sets this flag to true; this path resets it to false
            // before starting.
            M_CONNECT_RUNNABLE.setBuildNetFinishResult(false);
            M_CONNECT_RUNNABLE.setDeviceName(mBluetoothAdapter.getName());
            // Both profile proxies are requested. Their callbacks hand the connected devices to
            // the runnable, which they start. When neither is granted the runnable is started here.
            boolean a2dpProxy = mBluetoothAdapter.getProfileProxy(MainApplication.getInstance(), M_BLUETOOTH_PROFILE_LISTENER, BluetoothProfile.A2DP);
            boolean headsetProxy = mBluetoothAdapter.getProfileProxy(MainApplication.getInstance(), M_BLUETOOTH_PROFILE_LISTENER, BluetoothProfile.HEADSET);

            if (!a2dpProxy && !headsetProxy) {
                L.w(TAG, "mBluetoothAdapter.getProfileProxy by BluetoothProfile return false ");
                // Without a proxy the runnable starts here without a device list of its own.
                M_CONNECT_RUNNABLE.start();
            }
            // Otherwise the profile callbacks start the runnable with their connected devices.
            return 0;

        } catch (Throwable e) {
            // Any Throwable here, such as one from the profile calls, ends in -8.
            L.e(TAG, e);
        }
        return -8;
    }

    /**
     * Starts the runnable for one known device and skips the adapter, permission, car-connecting
     * and audio-profile checks of the no-argument form. Returns -6 while an attempt runs, -1 when
     * the build does not allow it, and 0 after start().
     */
    @SuppressLint("MissingPermission")
    @WorkerThread
    public static int connectToBtAndGetWifiDirectInfo(BluetoothDevice device) {

        if (M_CONNECT_RUNNABLE.isRunning()) {
            L.w(TAG, "connectToBtAndGetWifiDirectInfo() running");
            return -6;
        }

        L.d(TAG, "connectToBtAndGetWifiDirectInfo() ->>>>>>>>>>>>>> device:" + device);
        if (BuildConfigBridge.getImpl().isSdk()) {
            if (!BuildConfigBridge.getImpl().isSdkSupportStandardBluetoothEc()) {
                return -1;
            }
        } else if (!BuildConfigBridge.getImpl().isNeutral()) {
            return -1;
        }

        List<BluetoothDevice> deviceList = new ArrayList<>();
        deviceList.add(device);

        M_CONNECT_RUNNABLE.setBuildNetFinishResult(false);
        M_CONNECT_RUNNABLE.setBluetoothDevice(deviceList);
        M_CONNECT_RUNNABLE.start();
        return 0;
    }

    /**
     * Restarts the shared runnable for one device with the finish flag set to true, where the
     * other entry points set it to false. It does nothing while an attempt runs or for a null
     * device. Being static synchronized, it shares the class lock with the other synchronized
     * methods here.
     */
    public static synchronized void sendBuildNetSucceedToCar(@Nullable BluetoothDevice device) {

        if (M_CONNECT_RUNNABLE.isRunning()) {
            L.w(TAG, "sendBuildNetSucceedToCar() running");
            return;
        }
        if (device != null) {
            List<BluetoothDevice> deviceList = new ArrayList<>();
            deviceList.add(device);

            M_CONNECT_RUNNABLE.setBluetoothDevice(deviceList);
            M_CONNECT_RUNNABLE.setBuildNetFinishResult(true);
            M_CONNECT_RUNNABLE.start();
        }
    }

    /**
     * One listener instance serves both the A2DP and the headset proxy requests.
     */
    private static final BluetoothProfileServiceListener M_BLUETOOTH_PROFILE_LISTENER = new BluetoothProfileServiceListener();

    /**
     * Receives the profile proxies requested by connectToBtAndGetWifiDirectInfo(). The private
     * constructor leaves the field above as its only instance.
     */
    public static class BluetoothProfileServiceListener implements BluetoothProfile.ServiceListener {

        private BluetoothProfileServiceListener() {
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Whichever profile connects first with connected devices and finds the runnable idle
            // starts it with them. A later callback only logs. The proxy is always closed afterwards so it is
            // not leaked.
            if (profile == BluetoothProfile.A2DP || profile == BluetoothProfile.HEADSET) {
                try {
                    if (!M_CONNECT_RUNNABLE.isRunning()) {
                        List<BluetoothDevice> devices = proxy.getConnectedDevices();
                        // A proxy with no connected devices starts nothing. If both proxies report
                        // none, no attempt begins even though the caller was given 0.
                        if (devices != null && !devices.isEmpty()) {
                            for (BluetoothDevice d : devices) {
                                L.d(TAG, String.format("onServiceConnected() profile:%s, device:%s",
                                        profile, BluetoothUtil.toStr(d)));
                            }
                            M_CONNECT_RUNNABLE.setBluetoothDevice(devices);
                            M_CONNECT_RUNNABLE.start();
                        }
                    } else {
                        L.w(TAG, "onServiceConnected() running");
                    }
                } finally {
                    BluetoothAdapter mBluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
                    if (mBluetoothAdapter != null) {
                        mBluetoothAdapter.closeProfileProxy(profile, proxy);
                    }
                }
            } else {
                // Other profiles are not used, so their proxy is closed at once.
                BluetoothAdapter mBluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
                if (mBluetoothAdapter != null) {
                    mBluetoothAdapter.closeProfileProxy(profile, proxy);
                }
            }
        }

        /**
         * Nothing to release, since each proxy is already closed in onServiceConnected.
         */
        @Override
        public void onServiceDisconnected(int profile) {

        }
    }

    /**
     * Acts on the car's Wi-Fi details. It returns early unless status is 1, carNetDeviceInfo
     * converts and MDNSClient.canBuildNetwork accepts the package, channel and flavor. Mode 8
     * leads to a Wi-Fi Direct connect on the main thread, and modes 1 and 2 join the car's AP on
     * the calling thread. Mode 0 or any other value does nothing more.
     */
    public static void onReceiveWifiInfoFromSdp(final Context context, final BluetoothDevice device, JSONObject wifiJsonInfo) {

        // 这里还需检测下wifiJsonInfo的正确性
        if (wifiJsonInfo == null) {
            L.e(TAG, "onReceiveWifiInfoFromSdp() wifiJsonInfo null");
            return;
        }
        // A missing status becomes -100, and like any value other than 1 it ends the call
        // silently.
        int status = wifiJsonInfo.optInt("status", -100);
        if (status != 1) {
            return;
        }
        final BluetoothP2pDevice.CarNetDeviceInfo carNetDeviceInfo = BluetoothP2pDevice.CarNetDeviceInfo.convert(wifiJsonInfo.optJSONObject("carNetDeviceInfo"));
        L.d(TAG, "carNetDeviceInfo: " + carNetDeviceInfo);
        if (carNetDeviceInfo != null) {
            final String mPackageName = wifiJsonInfo.optString("packagename");
            // The integer flavor is passed on as text. A missing flavor reads as 0 and becomes
            // "0".
            final String packageVersion = Integer.toString(wifiJsonInfo.optInt("flavor"));
            final String channel = wifiJsonInfo.optString("channel");
            if(MDNSClient.canBuildNetwork(mPackageName, channel, packageVersion)) {
                final String mHuid = wifiJsonInfo.optString("HUID");
                final String mHuName = wifiJsonInfo.optString("HUName");
                // Recorded before either connect path, using the head unit's name and id from the
                // same JSON.
                ClientVerify.agree(context, mHuName, mHuid);
                final int mode = carNetDeviceInfo.getMode();
                if (mode == EBT_REQUEST_BUILD_NET_WIFI_MODE_P2P) {
                    // Posted to the main thread, where onBtSdpFindDevice works with the Wi-Fi
                    // Direct singletons.
                    CBThreadPoolExecutor.runOnMainThread(() -> onBtSdpFindDevice(device, carNetDeviceInfo));
                } else if (mode == EBT_REQUEST_BUILD_NET_WIFI_MODE_AP_CUSTOMIZED
                        || mode == EBT_REQUEST_BUILD_NET_WIFI_MODE_AP_ACCESS_INTERNET) {
                    // Joins the car's access point with its SSID, password and auth text. On
                    // Android Q and later the auth text is not used.
                    connectWifi(context, carNetDeviceInfo.getSsid(), carNetDeviceInfo.getPwd(),
                            carNetDeviceInfo.getAuth());
                }
            }
        } else {
            L.d(TAG, "carNetDeviceInfo null");
        }
    }

    /**
     * Registers the car with the Wi-Fi Direct scanner, clears the saved MAC and allows mirroring,
     * then connects to a matching scanned device. Only the first device whose name equals the
     * car's name, ignoring case, is checked. If the car sent a MAC it must match too, and a
     * mismatch logs and returns without scanning. With no name match, or no car name, a reconnect
     * scan starts.
     */
    private static void onBtSdpFindDevice(final BluetoothDevice device, @NonNull BluetoothP2pDevice.CarNetDeviceInfo carNetDeviceInfo) {

        BluetoothP2pDevice bluetoothP2pDevice = new BluetoothP2pDevice(device, carNetDeviceInfo);
        L.d(TAG, "bluetoothP2pDevice: " + bluetoothP2pDevice);
        Application context = MainApplication.getInstance();
        WifiDirectScanner.getInstance(context).setBluetoothP2pDevice(bluetoothP2pDevice);
        WifiDirectService.removeSavedMacAddress(context);
        PXCService.getInstance(context).getPXCForCar().mPxcCallback.setAllowMirror(true);

        List<WifiDirectDevice> deviceList = WifiDirectScanner.getInstance(context).getDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            for (WifiDirectDevice d : deviceList) {
                String name = carNetDeviceInfo.getName();
                if (name != null) {
                    boolean isNameSame = name.equalsIgnoreCase(d.getName());
                    if (isNameSame) {
                        String mac = carNetDeviceInfo.getMac();
                        WifiP2pDevice wifiP2pDevice = d.getWifiP2pDevice();
                        // An empty or missing MAC lets the name match alone decide.
                        if (mac != null && mac.length() > 0) {
                            boolean isMacSame = mac.equalsIgnoreCase(wifiP2pDevice.deviceAddress);
                            if (isMacSame) {
                                WifiDirectHandler.getInstance(context).connectToDevice(context, wifiP2pDevice, false);
                            } else {
                                L.e(TAG, "name is same ,but mac is different!");
                            }
                        } else {
                            WifiDirectHandler.getInstance(context).connectToDevice(context, wifiP2pDevice, false);
                        }
                        // Returns after the first name match, whether or not a connect was issued.
                        return;
                    }
                }
            }
        }
        L.e(TAG, "not find connecting device, startP2pScan");
        // Reached when the scan list is empty, the car name is null or no name matches.
        WifiDirectConnectHelper.getInstance(context).startReconnectScan();
    }

    /**
     * Runs the whole handshake on the caller's thread over one RFCOMM socket: connection type,
     * then client info, then the build-net request loop. It returns the car's JSON for status 0 or
     * 1. It returns null when the device is not bonded, a car connection is in progress, Bluetooth
     * is absent or off, any reply is not OK, or anything throws. Try-with-resources closes the
     * socket on every return, so callers get the JSON after the link is gone.
     */
    @SuppressLint("MissingPermission")
    public static synchronized JSONObject connectToBtAndGetWifiDirectInfo(
            @NonNull Context context, @NonNull BluetoothDevice device, String phoneID, String phoneName, String packageName) {

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return null;
        }
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            return null;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
        if (mBluetoothAdapter == null) {
            return null;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return null;
        }

        L.d(TAG, "createRfcommSocketToServiceRecord() name:" + device.getName()
                + ", mac:" + device.getAddress());
        try {
            try (BluetoothSocket socket = device.createRfcommSocketToServiceRecord(EBT_UUID)) {
                // connect() blocks until the car accepts on the EBT_UUID service or throws; a
                // throw is caught below and gives null.
                socket.connect();
                InputStream inputStream = socket.getInputStream();
                OutputStream outputStream = socket.getOutputStream();

                EBT_CONN_TYPE_P2C ebt_conn_type_p2c = new EBT_CONN_TYPE_P2C(context);
                ebt_conn_type_p2c.sendCmd(outputStream);
                L.d(TAG, String.format(Locale.getDefault(), "send (0x%08X) wait response", ebt_conn_type_p2c.getCMD()));
                // Each command is sent and its reply awaited on the same streams before the next
                // command goes out, so commands never overlap.
                Status resp = ebt_conn_type_p2c.waitResponse(inputStream);

                if (resp != Status.OK) {
                    L.e(TAG, "EBT_CONN_TYPE_P2C response " + resp);
                    return null;
                } else {
                    L.d(TAG, String.format(Locale.getDefault(), "send (0x%08X) >>>>>>>>>>>>>>>>>>>>>>>> resp:%s", ebt_conn_type_p2c.getCMD(), resp));
                }

                resp = sendClientInfo(context, inputStream, outputStream, phoneID, phoneName, packageName);
                if (resp != Status.OK) {
                    L.e(TAG, "EBT_P2C_CLIENT_INFO response " + resp);
                    return null;
                }
                return processRequestBuildNet(context, inputStream, outputStream);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    /**
     * Sends the phone's ID, name, package and usable IPv4 interfaces to the car and returns the
     * car's reply status. If the interfaces cannot be listed, the message still goes out with no
     * network entries.
     */
    private static Status sendClientInfo(Context context, InputStream inputStream, OutputStream outputStream, String phoneID, String phoneName, String packageName) throws Exception {
        EBT_P2C_CLIENT_INFO ebt_p2c_client_info = new EBT_P2C_CLIENT_INFO(context);
        ebt_p2c_client_info.setPhoneID(phoneID);
        ebt_p2c_client_info.setPhoneName(phoneName);
        ebt_p2c_client_info.setPackageName(packageName);
        ArrayList<NetworkInterface> networkInterfaceList;
        try {
            networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (SocketException e) {
            e.printStackTrace();
            networkInterfaceList = new ArrayList<>();
        }

        for (final NetworkInterface netInterface : networkInterfaceList) {
            final String mNetName = netInterface.getDisplayName();
            for (final InterfaceAddress address : netInterface.getInterfaceAddresses()) {
                final InetAddress mInetAddress = address.getAddress();
                // Loopback, wildcard and IPv6 addresses are only logged.
                if (mInetAddress.isLoopbackAddress() || mInetAddress.isAnyLocalAddress() || !(mInetAddress instanceof Inet4Address)) {
                    L.v(TAG, "network name: " + mNetName + " address: " + mInetAddress);
                } else {
                    // Case-insensitive name filter: interfaces starting with any listed prefix or
                    // containing rmnet are skipped. An address on wlan0 is kept, and one on
                    // rmnet_data0 is not.
                    if (!StringsKt.startsWith(mNetName, "oem", true)
                            && !StringsKt.startsWith(mNetName, "nm_", true)
                            && !StringsKt.startsWith(mNetName, "tun", true)
                            && !StringsKt.startsWith(mNetName, "qcom_", true)
                            && !StringsKt.startsWith(mNetName, "dummy", true)
                            && !StringsKt.startsWith(mNetName, "lo", true)
                            && !StringsKt.startsWith(mNetName, "ifb", true)
                            && !StringsKt.startsWith(mNetName, "sit", true)
                            && !StringsKt.startsWith(mNetName, "usb", true)
                            && !StringsKt.startsWith(mNetName, "tunl", true)
                            && !StringsKt.startsWith(mNetName, "bond", true)
                            && !StringsKt.startsWith(mNetName, "ccmni", true)
                            && !StringsKt.contains(mNetName, "rmnet", true)) {
                        L.d(TAG, "network name: " + mNetName + " address: " + mInetAddress + " --- valid");
                        // Netmask as an int, with prefix-length bits set from the top. For a /24
                        // prefix, -1 << 8 is 0xFFFFFF00.
                        final int myIp = -1 << (32 - address.getNetworkPrefixLength());

                        EBT_P2C_CLIENT_INFO.ClientNetInfo clientNetInfo = new EBT_P2C_CLIENT_INFO.ClientNetInfo();
                        clientNetInfo.setName(mNetName);
                        clientNetInfo.setAddressIpV4(mInetAddress.getHostAddress());
                        String mask = ((byte) ((myIp & 0xFF000000) >> 24) & 0xFF)
                                + "."
                                + ((byte) ((myIp & 0x00FF0000) >> 16) & 0xFF)
                                + "."
                                + ((byte) ((myIp & 0x0000FF00) >> 8) & 0xFF)
                                + "."
                                + ((byte) (myIp & 0x000000FF) & 0xFF);

                        clientNetInfo.setMask(mask);
                        ebt_p2c_client_info.addNetInfo(clientNetInfo);
                    }
                }
            }
        }

        // Sent only after all interfaces are added; the reply status is returned unchanged.
        ebt_p2c_client_info.sendCmd(outputStream);
        return ebt_p2c_client_info.waitResponse(inputStream);
    }

    /**
     * Sends build-net requests until the car gives a final status. Status -1 means authentication
     * is pending, so it waits one second and asks again. Status 0 or 1 returns the JSON. Status 2
     * opens a local-only hotspot, sends its SSID, password and auth, and returns null whatever the
     * car replies. A non-OK reply, an empty response or any other status returns null.
     */
    private static JSONObject processRequestBuildNet(Context context, InputStream inputStream, OutputStream outputStream) throws Exception {

        while (true) {
            EBT_P2C_REQUEST_BUILD_NET ebt_p2c_request_build_net = new EBT_P2C_REQUEST_BUILD_NET(context);
            ebt_p2c_request_build_net.sendCmd(outputStream);
            Status resp = ebt_p2c_request_build_net.waitResponse(inputStream);
            if (resp != Status.OK) {
                L.e(TAG, "EBT_P2C_CLIENT_INFO response " + resp);
                return null;
            }
            String ret = ebt_p2c_request_build_net.getResponse();
            L.d(TAG, String.format(Locale.getDefault(), "receive (0x%08X) <<<<<<<<<<<<<<<<<<<<<< resp:%s", ebt_p2c_request_build_net.getCMD(), ret));
            // A null or empty body ends the exchange without a result.
            if (ret == null || ret.length() <= 0) {
                return null;
            }

            try {
                JSONObject retJson = new JSONObject(ret);
                // A missing status reads as -100 and falls to the unknown-status branch.
                int status = retJson.optInt("status", -100);
                if (status == EBT_REQUEST_BUILD_NET_AUTH_PENDING) {
                    // Blocks this thread for one second, then sends a fresh request. This repeats
                    // for as long as the car keeps answering -1.
                    Thread.sleep(1000);
                    continue;
                } else if (status == EBT_REQUEST_BUILD_NET_USE_PHONE_AP) {
                    try {
                        // Waits up to five seconds for the hotspot; null means it failed or timed
                        // out.
                        WifiManager.LocalOnlyHotspotReservation reservation = turnOnHotspot(context);
                        if (reservation != null) {
                            EBT_P2C_NOTIFY_AP_INFO ebt_p2c_notify_ap_info = new EBT_P2C_NOTIFY_AP_INFO(context);
                            WifiConfiguration weTheHotspot = reservation.getWifiConfiguration();
                            ebt_p2c_notify_ap_info.setSSID(weTheHotspot.SSID);
                            ebt_p2c_notify_ap_info.setPwd(weTheHotspot.preSharedKey);
                            // Auth text: no protocol bits gives WPA, and the WPA bit gives WPA.
                            // Otherwise the RSN bit gives WPA2, and with only other bits set no
                            // auth is sent.
                            if (weTheHotspot.allowedProtocols.isEmpty()) {
                                ebt_p2c_notify_ap_info.setAuth("WPA");
                            } else {
                                if (weTheHotspot.allowedProtocols.get(WifiConfiguration.Protocol.WPA)) {
                                    ebt_p2c_notify_ap_info.setAuth("WPA");
                                } else if (weTheHotspot.allowedProtocols.get(WifiConfiguration.Protocol.RSN)) {
                                    ebt_p2c_notify_ap_info.setAuth("WPA2");
                                }
                            }
                            ebt_p2c_notify_ap_info.sendCmd(outputStream);
                            Status resp_ebt_p2c_notify_ap_info = ebt_p2c_notify_ap_info.waitResponse(inputStream);
                            if (resp_ebt_p2c_notify_ap_info != Status.OK) {
                                L.e(TAG, "EBT_P2C_NOTIFY_AP_INFO response " + resp_ebt_p2c_notify_ap_info);
                            }
                            // The phone's AP details have been handed over, so the caller gets
                            // null rather than a JSON result.
                            return null;
                        } else {
                            // The car is told the hotspot failed, and the loop sends a new
                            // build-net request.
                            replyError(context, "hotspot open fail", outputStream);
                            continue;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // After an exception the error text is sent and control reaches the final
                        // return null, so this case is not retried.
                        replyError(context, e.getMessage(), outputStream);
                    }
                } else if (status == EBT_REQUEST_BUILD_NET_SUCCEED) {
                    // Status 0 and status 1 both hand the car's JSON to the caller, which decides
                    // between them.
                    return retJson;
                } else if (status == EBT_REQUEST_BUILD_NET_NEED_PHONE_BUILD) {
                    return retJson;
                } else {
                    L.e(TAG, "unknow status:" + status);
                }
                return null;
            } catch (JSONException e) {
                // A body that is not valid JSON is logged, and the loop sends another request.
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells the car over RFCOMM that network setup finished: first the connection type, then the
     * finish notice, whose reply is only logged. It runs only on neutral builds. It returns
     * silently when the device is null or not bonded, a car connection is in progress, or
     * Bluetooth is absent or off. Exceptions are logged and swallowed.
     */
    @SuppressLint("MissingPermission")
    public static void sendBuildNetSucceedToCar(
            @NonNull Context context, @NonNull BluetoothDevice device, String phoneID, String phoneName, String packageName) {

        if (!BuildConfigBridge.getImpl().isNeutral()) {
            return;
        }
        if (device == null) {
            return;
        }

        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return;
        }
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            return;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothUtil.getDefaultBluetoothAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return;
        }

        L.d(TAG, "getWifiDirectInfo name=" + device.getName() + " address " + device.getAddress());
        try {
            try (BluetoothSocket socket = device.createRfcommSocketToServiceRecord(EBT_UUID)) {
                socket.connect();
                InputStream inputStream = socket.getInputStream();
                OutputStream outputStream = socket.getOutputStream();

                EBT_CONN_TYPE_P2C ebt_conn_type_p2c = new EBT_CONN_TYPE_P2C(context);
                ebt_conn_type_p2c.sendCmd(outputStream);
                Status resp = ebt_conn_type_p2c.waitResponse(inputStream);
                // A rejected connection type stops the method before the finish notice is sent.
                if (resp != Status.OK) {
                    L.e(TAG, "EBT_CONN_TYPE_P2C response " + resp);
                    return;
                }
                L.d(TAG, String.format(Locale.getDefault(), "send (0x%08X) >>>>>>>>>>>>>>>>>>>>>>>> resp:%s", ebt_conn_type_p2c.getCMD(), resp));

                EBT_P2C_NOTIFY_BUILD_NET_FINISH ebtP2CNotifyBuildNetFinish = new EBT_P2C_NOTIFY_BUILD_NET_FINISH(context);
                ebtP2CNotifyBuildNetFinish.sendCmd(outputStream);
                resp = ebtP2CNotifyBuildNetFinish.waitResponse(inputStream);
                L.d(TAG, String.format(Locale.getDefault(), "send (0x%08X) >>>>>>>>>>>>>>>>>>>>>>>> resp:%s", ebtP2CNotifyBuildNetFinish.getCMD(), resp));
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Sends one EBT_CMD_ERR command carrying the message text and, unlike the other commands here,
     * does not wait for a reply.
     */
    private static void replyError(Context context, String msg, OutputStream outputStream) throws Exception {
        SendCmdProcessor proc = new SendCmdProcessor(context) {
            @Override
            public int getCMD() {
                return EBT_CMD_ERR;
            }

            @Override
            public int preRequest() throws Exception {
                if (msg != null) {
                    // The text is sent as bytes in the platform default charset. A null message
                    // sends the command with no data set here.
                    mCmdBaseReq.setByteData(msg.getBytes());
                }
                return super.preRequest();
            }
        };

        proc.sendCmd(outputStream);
        L.d(TAG, String.format(Locale.getDefault(), "send (0x%08X) >>>>>>>>>>>>>>>>>>>>>>>> msg:%s", proc.getCMD(), msg));
    }


    /**
     * Starts a local-only hotspot and blocks for up to five seconds for the result. Returns the
     * reservation from onStarted, or null after onFailed, a timeout or an interrupt. The caller
     * holds the returned reservation.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static synchronized WifiManager.LocalOnlyHotspotReservation turnOnHotspot(Context context) {

        //create a WifiManager object to interact with the WiFi
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // One-slot array so the anonymous callback can hand the reservation back.
        final WifiManager.LocalOnlyHotspotReservation[] hotspotReservations = new WifiManager.LocalOnlyHotspotReservation[1];
        // Counted down by whichever of onStarted or onFailed arrives; onStopped does not release
        // it.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // With a null handler the callbacks run on the main thread. The wait below can therefore
        // only end early when this method runs on another thread; otherwise it lasts until the
        // timeout.
        wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
            @Override
            public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                super.onStarted(reservation);
                L.d(TAG, "Wifi Hotspot is on now");
                hotspotReservations[0] = reservation;
                countDownLatch.countDown();
                // the reservation object is used to interact with the hotspot
            }

            @Override
            public void onStopped() {
                super.onStopped();
                L.d(TAG, "onStopped: ");
            }

            @Override
            public void onFailed(int reason) {
                super.onFailed(reason);
                L.d(TAG, "onFailed: ");
                countDownLatch.countDown();
            }
        }, null);

        synchronized (countDownLatch) {
            try {
                // The await result is ignored and the slot is read either way, so a timeout
                // returns null.
                countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignore) {

            }
        }
        return hotspotReservations[0];
    }


    /**
     * Joins an access point. On Android Q and later it files a network request and ignores
     * capabilities. On earlier versions it adds a WifiConfiguration and switches to it, returning
     * true once the calls are issued rather than once connected.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean connectWifi(final Context context, String ssid, String password, String capabilities) {
        //Q以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return connectWifi29(context, ssid, password);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a quoted SSID and passphrase, so an SSID of CarAP is stored
        // with quote characters around it.
        config.SSID = String.format("\"%s\"", ssid);
        config.preSharedKey = String.format("\"%s\"", password);
        // WPA and WPA2 both set WPA_PSK; any other text leaves key management unset.
        switch (capabilities) {
            case "WPA":
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            case "WPA2":
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The returned id names the added configuration for the enableNetwork call below.
        int netId = wifiManager.addNetwork(config);
        //先断开当前连接的Wi-Fi
        wifiManager.disconnect();
        //连接
        wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
        return true;
    }

    /**
     * Asks the system for a Wi-Fi network with this SSID and WPA2 passphrase. Returns true once
     * the request is filed, and false only when there is no ConnectivityManager.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean connectWifi29(Context context, String SSID, String password) {
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
        builder.setSsid(SSID);
        builder.setWpa2Passphrase(password);
        WifiNetworkSpecifier specifier = builder.build();

        NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder();
        networkRequestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The internet capability is removed so an access point without internet can satisfy the
        // request.
        networkRequestBuilder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        networkRequestBuilder.setNetworkSpecifier(specifier);
        NetworkRequest networkRequest = networkRequestBuilder.build();
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.requestNetwork(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    // Binds the whole process to the car's network, so later sockets opened by
                    // this app go over it.
                    cm.bindProcessToNetwork(network);
                    L.e(TAG, "bindProcessToNetwork " + network);
                }
            });
            return true;
        }
        return false;
    }
}
