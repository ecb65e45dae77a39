/*
 * Listens for Wi-Fi P2P and tethering broadcasts and turns them into shared static state and
 * follow-up actions. State changes set the flags on WifiDirectService and start or stop the
 * executor's background scan. Peer-list changes go to the scanner unless discovery is marked
 * stopped. On connect it dismisses the dialog, cancels the handler's pending connect, records the
 * peer through saveConnectInfo, and handleConnectionInfo dials the group owner, or, when this
 * device owns the group, finds the client by RARP and retries MDNSClient on port 10930 on a thread
 * pool. isGO and mFrequency mirror the latest group and are cleared on disconnect.
 */
package net.fennora.sytaren.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.ble_net.BleNetHelper;
import net.fennora.sytaren.bridge.BleBridge;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.RarpImpl;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WifiHotspotUtils;

/**
 * Wifi Direct BroadcastReceiver
 */
public class WiFiDirectReceiver extends BroadcastReceiver {

    private static final String TAG = "WifiDirectReceiver";
    @Nullable
    private final WifiP2pManager manager;
    @Nullable
    private final WifiDirectExecutor mWifiDirectExecutor;
    @Nullable
    private Context mContext;

    /**
     * Three states: null when no group is known, otherwise whether this device owns the current
     * group; written only by updateWifiP2pGroup.
     */
    public static @Nullable Boolean isGO;
    /**
     * Channel frequency of the last group; below API 29 it keeps its previous value, and a
     * disconnect resets it to 0.
     */
    public static int mFrequency;

    public WiFiDirectReceiver(@NonNull Context context, @Nullable WifiDirectExecutor wifiDirectExecutor) {
        mContext = context;
        mWifiDirectExecutor = wifiDirectExecutor;
        manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
    }

    /**
     * The from tag only goes to the log.
     */
    public void register(String from) {
        IntentFilter intentFilter = new IntentFilter();
        // Indicates a change in the Wi-Fi P2P status.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        // Indicates a change in the list of available peers.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        // Indicates the state of Wi-Fi P2P connectivity has changed.
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
        // Matched by its raw action string; onReceive only logs the interfaces this broadcast
        // reports as active.
        intentFilter.addAction("android.net.conn.TETHER_STATE_CHANGED");
        if (mContext != null) {
            mContext.registerReceiver(this, intentFilter);
        }
        L.d(TAG, "register from: " + from);
    }

    /**
     * Android throws IllegalArgumentException if this receiver is not currently registered, so
     * calls must pair with register.
     */
    public void unregister(String from) {
        if (mContext != null) {
            mContext.unregisterReceiver(this);
        }
        L.d(TAG, "unregister from: " + from);
    }

    public void destroy() {
        mContext = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED);
            if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                // Wifi Direct is enabled
                L.d(TAG, "WiFi Direct enabled");
                // While the handler reports a connect in progress the lists are kept; otherwise
                // the device and refuse lists are cleared only on a disabled-to-enabled change,
                // seen as mWifiDirectEnable still false.
                if (WifiDirectHandler.getInstance(context).isConnecting()) {
                    L.d(TAG, "wifi direct is connecting");
                } else if (!WifiDirectService.mWifiDirectEnable) {
                    // mWifiDirectEnable = false, Now change to true. show that wifi change disable to enable, so clear all device list, just like disco again.
                    L.d(TAG, "wifi direct state change clear DeviceList!");
                    WifiDirectScanner.getInstance(context).clearDeviceList();
                    MDNSClient.getInstance().clearRefuseList();
                }
                WifiDirectService.mWifiDirectEnable = true;
                // Both the feature support and the user setting must be on before the background
                // scan starts.
                if (PXCForCar.supportWifiDirectFunc() && WifiDirectUtil.isEnable()) {
                    if (mWifiDirectExecutor != null) {
                        mWifiDirectExecutor.startBackgroundScan();
                    }
                }
            } else {
                // Wi-Fi Direct is not enabled
                L.d(TAG, "WiFi Direct not enabled");
                WifiDirectService.mWifiDirectEnable = false;
                if (mWifiDirectExecutor != null) {
                    mWifiDirectExecutor.stopBackgroundScan();
                }
            }
            // Set in both branches, so peer broadcasts are ignored until a discovery-started
            // broadcast clears it.
            WifiDirectService.mDiscoverStateStopped = true;
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            L.d(TAG, "Connection state changed");
            if (manager == null) {
                return;
            }
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            if (networkInfo.isConnected()) {
                L.d(TAG, "Connected");
                WifiP2pGroup wifiP2pGroup = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP);
                L.d(TAG, "wifiP2pGroup = " + GsonUtils.toJson(wifiP2pGroup));
                // 当前手机热点和车机连接
                if (BleNetHelper.get().isBleNetPhoneAP() && BleNetHelper.get().isIsScanBle()) {
                    // Credentials are sent only while the group has no client yet; on Q-type
                    // devices the group's name and passphrase are stored as the hotspot SSID and
                    // password first. The branch returns whether or not they were sent, so the
                    // normal P2P connect handling below never runs in this mode.
                    if (wifiP2pGroup != null && wifiP2pGroup.getClientList().size() < 1) {
                        L.d(TAG, "wifiP2pGroup.getClientList().size() < 1");
                        if (WifiHotspotUtils.isQType()) {
                            WifiHotspotUtils.setSsid(wifiP2pGroup.getNetworkName());
                            WifiHotspotUtils.setPwd(wifiP2pGroup.getPassphrase());
                        }
                        // 切记 wifi热点配网这里一定是发热点的名称，密码过去
                        BleBridge.getImpl().sendHotspot2Car(WifiHotspotUtils.getWifiHotspotSsid(), WifiHotspotUtils.getWifiHotspotPwd(), WifiHotspotUtils.getAuth(), "");
                    }
                    return;
                }
                if (wifiP2pGroup != null) {
                    if (wifiP2pGroup.isGroupOwner()) {
                        // As owner the link counts only once a client has joined; as a client,
                        // being in a group is enough. A null group leaves the flag unchanged.
                        WifiDirectService.mWifiDirectConnected = (wifiP2pGroup.getClientList().size() >= 1);
                    } else {
                        WifiDirectService.mWifiDirectConnected = true;
                    }
                }
                DebugManager.get().setParameter("connectToDevice_WifiP2pDevice_connect", System.currentTimeMillis());
                // On new connected, clear the refuse address list.
                MDNSClient.getInstance().clearRefuseList();

                WifiDirectCallBack cb = WifiDirectHandler.getInstance(mContext).getCallBack();
                if (cb != null) {
                    cb.dismissSytarenDialog();
                }
                // The link is already up, so the handler's in-progress connect, auto-connect state
                // and delayed runnables are all cleared.
                WifiDirectHandler.getInstance(context).cancel(false);
                WifiDirectHandler.getInstance(context).resetAutoConnectState();
                WifiDirectHandler.getInstance(context).removeAllDelayRunnable();

                BleBridge.getImpl().onCreteGroupSuccess();

                WifiP2pInfo wifiP2pInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                L.d(TAG, "wifiP2pInfo = " + GsonUtils.toJson(wifiP2pInfo));
                // handleConnectionInfo starts the socket connect, saveConnectInfo records the peer
                // and fires the callback with the dialog enabled, and the static group mirror is
                // updated last.
                handleConnectionInfo(wifiP2pInfo, wifiP2pGroup);
                saveConnectInfo(wifiP2pGroup, true);
                updateWifiP2pGroup(wifiP2pGroup);
            } else {
                // It's a disconnect
                L.d(TAG, "Disconnected");

                // Clears every record of the peer that saveConnectInfo wrote on connect.
                WifiDirectService.mWifiDirectConnected = false;
                WifiDirectService.mConnectedName = "";
                ClientVerify.mConnectedAddress = null;

                WifiDirectCallBack cb = WifiDirectHandler.getInstance(mContext).getCallBack();
                if (cb != null) {
                    cb.onWifiDirectChange(false);
                }
                if (PXCForCar.supportWifiDirectFunc() && WifiDirectUtil.isEnable()) {
                    if (mWifiDirectExecutor != null) {
                        mWifiDirectExecutor.startBackgroundScan();
                    }
                }
                // mDNS is restarted on the pool instead of in onReceive, which runs on the main
                // thread.
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                    MDNSClient.getInstance().stop();
                    MDNSClient.getInstance().startDiscovery();
                });
                updateWifiP2pGroup(null);
            }
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            // Respond to this device's wifi state changing
            WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            L.d(TAG, "this device changed " + device);
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            // Peers arriving after discovery stopped, or after a P2P state change, are dropped.
            if (WifiDirectService.mDiscoverStateStopped) {
                return;
            }
            WifiP2pDeviceList peers = intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
            if (peers != null) {
                WifiDirectScanner.getInstance(context).handlePeersList(peers.getDeviceList());
            }
        } else if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
            // A missing extra counts as stopped.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED);
            WifiDirectService.mDiscoverStateStopped = (state == WifiP2pManager.WIFI_P2P_DISCOVERY_STOPPED);
            if (WifiDirectService.mDiscoverStateStopped) {
                L.i(TAG, "discovery state is stopped");
            } else {
                L.i(TAG, "discovery state is started");
            }
        } else if ("android.net.conn.TETHER_STATE_CHANGED".equals(action)) {
            // Both lists are read from the tether broadcast's extras; only the active list is
            // used, and only for logging.
            ArrayList<String> available = intent.getStringArrayListExtra("availableArray"); // 可以被共享的接口(针对某些机型可能存在错误的列出机型不支持的接口)
            ArrayList<String> active = intent.getStringArrayListExtra("tetherArray"); // 真正被共享上网的接口
            if (active != null) {
                L.d(TAG, "active: " + Arrays.toString(active.toArray()));
            }
        }

    }

    /**
     * Picks the peer as the owner when this device is a client, otherwise the first client in
     * iteration order, or null when none has joined. With a peer it copies the QR name (only if it
     * matches the peer's device name) and the QR serial into ClientVerify, tells the scanner,
     * stores the name and address, optionally shows the connecting dialog unless PXC is already
     * connecting, and reports the link to the callback.
     */
    public static void saveConnectInfo(@Nullable WifiP2pGroup wifiP2pGroup, boolean isNeedShowDialog) {
        L.d(TAG, "saveConnectInfo() wifiP2pGroup\n " + wifiP2pGroup + "\n\n showLoading:" + isNeedShowDialog);
        WifiP2pDevice connectedDevice = null;
        if (wifiP2pGroup != null) {
            if (!wifiP2pGroup.isGroupOwner()) {
                connectedDevice = wifiP2pGroup.getOwner();
            } else {
                for (WifiP2pDevice device : wifiP2pGroup.getClientList()) {
                    connectedDevice = device;
                    break;
                }
            }
        } else {
            L.w(TAG, "wifiP2pGroup is null");
        }
        Context context = MainApplication.getInstance();
        if (connectedDevice != null) {
            QrResult qrResult = WifiDirectConnectHelper.getInstance(context).getQrResult();
            if (qrResult != null) {
                if (connectedDevice.deviceName.equals(qrResult.getName())) {
                    ClientVerify.setCarHUName(qrResult.getName());
                }
                String newSN = qrResult.getSn();
                if (newSN != null) {
                    L.d(TAG, "setCarUUID: " + newSN + " from qrResult");
                    ClientVerify.setCarUUID(newSN);
                }
            }
            WifiDirectScanner.getInstance(context).onConnected(connectedDevice);
            L.i(TAG, "connected device:" + connectedDevice.deviceName);
            WifiDirectService.mConnectedName = connectedDevice.deviceName;
            ClientVerify.mConnectedAddress = connectedDevice.deviceAddress;
            if (isNeedShowDialog) {
                if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
                    L.d(TAG, "pxc is connecting, not show dialog");
                } else {
                    WifiDirectHandler.getInstance(context).showEcConnecting(connectedDevice.deviceAddress);
                }
            }
            WifiDirectCallBack callBack = WifiDirectHandler.getInstance(context).getCallBack();
            if (callBack != null) {
                callBack.onWifiDirectChange(true);
            }
        } else {
            L.w(TAG, "connectedDevice is null");
        }
        // Written true even when the group is null or no peer was found.
        SpUtil.put(context, "WIFI_DIRECT_CONNECT_USE", Boolean.TRUE);
    }

    /**
     * Returns early on LHU builds, while PXC is connecting, or when there is no owner address.
     * Otherwise it restarts mDNS discovery, then as owner looks up the client by RARP on the group
     * interface, or as client dials the owner directly.
     */
    public static void handleConnectionInfo(WifiP2pInfo info, WifiP2pGroup wifiP2pGroup) {
        if (BuildConfigBridge.getImpl().isLHU()) return;
        if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting()) {
            L.d(TAG, "pxc is connecting");
            return;
        }
        if (info == null) {
            L.w(TAG, "info is null");
            return;
        } else if (info.groupOwnerAddress == null) {
            L.w(TAG, "info.groupOwnerAddress is null");
            return;
        }
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            MDNSClient.getInstance().stop();
            MDNSClient.getInstance().startDiscovery();
        });
        // For this package name the method stops after restarting discovery and leaves the
        // connection to mDNS resolution, with no direct dial.
        if (MainApplication.getInstance().getPackageName().equals("net.fennora.sytaren.qr")) {
            L.w(TAG, "return wait MDNSClient Service Resolved");
            return;
        }
        // After the group negotiation, we can determine the group owner.
        if (info.isGroupOwner) {
            L.d(TAG, "I'm the host " + info.groupOwnerAddress.getHostAddress());
            if (wifiP2pGroup != null) {
                useRarp(wifiP2pGroup.getInterface());
            }
        } else {
            L.d(TAG, "I'm the member Group owner is:" + info.groupOwnerAddress.getHostAddress());
            // maxTry is compared before it is decremented, so values 10 down to 1 pass: at most 10
            // attempts, the first 400 ms after scheduling and each later one 1 s after a failure.
            Runnable runnable = new Runnable() {

                private int maxTry = 10;

                @Override
                public void run() {
                    if (maxTry-- > 0) {
                        // A null group passes a null interface name to the connect call.
                        String intf = wifiP2pGroup == null ? null : wifiP2pGroup.getInterface();
                        if (!tryConnectToServer(info.groupOwnerAddress, intf))
                            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 1000);
                    }
                }
            };
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(runnable, 400);
        }
    }

    /**
     * Polls RarpImpl for the client's address on the group interface: an empty result retries
     * after 200 ms, and a resolved one is parsed and dialled, retrying after 1 s on failure. The
     * check passes while maxTry is still 0 or more, so one budget covers up to 11 runs. An
     * UnknownHostException ends the loop with no retry.
     */
    private static void useRarp(String intf) {
        L.i(TAG, "intf:" + intf);
        Runnable runnable = new Runnable() {
            private int maxTry = 10;

            @Override
            public void run() {
                if (maxTry-- < 0) {
                    return;
                }
                RarpImpl rarp = new RarpImpl();
                String hostAddress = rarp.execRarp(intf);
                if (TextUtils.isEmpty(hostAddress)) {
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 200);
                } else {
                    try {
                        L.i(TAG, "execRarp:" + hostAddress);
                        InetAddress inetAddress = InetAddress.getByName(hostAddress);
                        L.i(TAG, "inetAddress:" + inetAddress);
                        if (!tryConnectToServer(inetAddress, intf))
                            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, 1000);
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The first lookup waits 1 s.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(runnable, 1000);
    }

    /**
     * Both the direct dial and the RARP path use this fixed port 10930.
     */
    private static boolean tryConnectToServer(InetAddress inetAddress, String intf) {
        return MDNSClient.getInstance().connectnByWiFiDirect(inetAddress, 10930, intf);
    }

    /**
     * Called with null on disconnect so isGO returns to unknown and the frequency to 0.
     */
    public static void updateWifiP2pGroup(@Nullable WifiP2pGroup wifiP2pGroup) {
        if (null != wifiP2pGroup) {
            if (Build.VERSION.SDK_INT >= 29) {
                mFrequency = wifiP2pGroup.getFrequency();
            }
            isGO = wifiP2pGroup.isGroupOwner();
        } else {
            mFrequency = 0;
            isGO = null;
        }
    }
}
