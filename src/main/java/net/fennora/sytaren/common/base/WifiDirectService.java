/*
 * Drives Wi-Fi Direct (P2P) connections to a peer device and keeps the stored MAC address of the
 * paired peer. connectToDevice first checks that the PXC car link is not mid-connection.
 * tryConnect then picks a strategy from the peer's reported status, and connect builds the
 * WifiP2pConfig and hands it to WifiP2pManager with the caller's listener. Each framework call
 * fetches the manager and channel from the WifiDirectScanner singleton and returns quietly when
 * either is null. Static flags hold shared connection state, and isPairing reads
 * mWifiDirectConnected to turn away a second phone.
 */
package net.fennora.sytaren.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.text.TextUtils;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class WifiDirectService {

    private static final String TAG = "WifiDirectService";
    private static final String KEY_WIFI_DIRECT_MAC_ADDRESS = "wifi_direct_mac_address";

    public static boolean mWifiDirectEnable;
    public static final boolean WIFI_DIRECT_ENABLE = true;
    /**
     * Read by isPairing: while true, no MAC match is accepted.
     */
    public static boolean mWifiDirectConnected = false;
    public static String mConnectedName;
    public static boolean mAutoConnect = true;
    public static boolean mDiscoverStateStopped = true;

    /**
     * 无线投屏开关
     */
    public static final String SP_KEY_WIFI_DIRECT_USE = "WIFI_DIRECT_CONNECT_USE";
    public static boolean showWifiDirectDialog;


    /**
     * Starts a connection attempt to the given peer; connectListener is only called via
     * tryConnect, so the early returns here never notify it.
     */
    public static void connectToDevice(final Context context, final WifiP2pDevice device, final WifiP2pManager.ActionListener connectListener) {
        // While the PXC car link is connecting, the P2P attempt is dropped and WifiDirectHandler's
        // auto-connect state and pending delayed runnables are cleared, so no queued retry fires
        // afterwards.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            L.i(TAG,"pxc is connecting, skip connectToDevice");
            WifiDirectHandler.getInstance(context).resetAutoConnectState();
            WifiDirectHandler.getInstance(context).removeAllDelayRunnable();
            return;
        }
        WifiP2pManager manager = WifiDirectScanner.getInstance(context).getWifiP2pManager();
        if (manager == null) {
            L.w(TAG, String.format("wifi manager is null"));
            return;
        }

        tryConnect(context, device, connectListener);
    }

    /**
     * 尝试连接p2p
     *
     * @param context
     * @param device
     * @param connectListener
     */
    private static void tryConnect(final Context context, final WifiP2pDevice device, final WifiP2pManager.ActionListener connectListener) {
        WifiDirectScanner wifiDirectScanner = WifiDirectScanner.getInstance(context);
        final WifiP2pManager manager = wifiDirectScanner.getWifiP2pManager();
        if (manager == null) {
            L.w(TAG, String.format("wifi manager is null"));
            return;
        }

        final WifiP2pManager.Channel channel = wifiDirectScanner.getChannel();
        if (channel == null) {
            L.w(TAG, String.format("channel is null"));
            return;
        }
        L.d(TAG, "tryConnect to " + device.deviceName + ",status:" + formatStatus(device.status));
        // Chooses how to connect from the peer's status; AVAILABLE, FAILED, UNAVAILABLE and any
        // unlisted value all go straight to connect.
        switch (device.status) {
            case WifiP2pDevice.AVAILABLE:
                connect(context, device, connectListener);
                break;
            case WifiP2pDevice.INVITED:
                // An INVITED peer still has a pending invitation, so it is cancelled first; only
                // on success is connect scheduled on the shared thread pool with a delay argument
                // of 500, and a cancel failure forwards its reason code to the listener.
                manager.cancelConnect(channel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, " cancel connect success");
                        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> connect(context, device, connectListener), 500);
                    }

                    @Override
                    public void onFailure(int reason) {
                        L.e(TAG, "cancelConnect onFailure :" + reason);
                        if (connectListener != null) {
                            connectListener.onFailure(reason);
                        }
                    }
                });
                break;
            case WifiP2pDevice.CONNECTED:
                L.i(TAG, "device is connected, isGroupOwner:" + device.isGroupOwner());
                // For a peer already CONNECTED, connect is reissued only when that peer is group
                // owner; a connected client peer instead yields onFailure(WifiP2pManager.ERROR)
                // with no framework call.
                if (device.isGroupOwner()) {
                    connect(context, device, connectListener);
                } else {
                    if (connectListener != null) {
                        connectListener.onFailure(WifiP2pManager.ERROR);
                    } else {
                        L.e(TAG, " listener is null ");
                    }
                }

                break;
            case WifiP2pDevice.FAILED:
                connect(context, device, connectListener);
                break;
            case WifiP2pDevice.UNAVAILABLE:
            default:
                connect(context, device, connectListener);
                break;
        }
    }

    /**
     * Builds the P2P config from the peer's address and WPS capabilities and passes
     * connectListener straight to WifiP2pManager.connect, so its callbacks come from the
     * framework.
     */
    @SuppressLint("MissingPermission")
    private static void connect(Context context, final WifiP2pDevice device, final WifiP2pManager.ActionListener connectListener) {
        WifiDirectScanner wifiDirectScanner = WifiDirectScanner.getInstance(context);
        final WifiP2pManager manager = wifiDirectScanner.getWifiP2pManager();
        if (manager == null) {
            L.w(TAG, String.format("wifi manager is null"));
            return;
        }
        final WifiP2pManager.Channel channel = wifiDirectScanner.getChannel();
        if (channel == null) {
            L.w(TAG, String.format("channel is null"));
            return;
        }
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = device.deviceAddress;
        // Group owner intent comes from the debug settings when that override is on; otherwise -1
        // is set, which the platform treats as letting the system decide.
        if (DebugManager.get().enableChangeGroupOwnerIntent()) {
            config.groupOwnerIntent = DebugManager.get().getGroupOwnerIntent();
        } else {
            config.groupOwnerIntent = -1;
        }
        // WPS setup is chosen in the fixed order PBC, then KEYPAD, then DISPLAY; a peer supporting
        // none leaves the config's default setup in place.
        if (device.wpsPbcSupported()) {
            config.wps.setup = WpsInfo.PBC;
        } else if (device.wpsKeypadSupported()) {
            config.wps.setup = WpsInfo.KEYPAD;
        } else if (device.wpsDisplaySupported()) {
            config.wps.setup = WpsInfo.DISPLAY;
        } else {
            L.d(TAG, "not to set WpsInfo");
        }
        L.d(TAG, "connecting to " + device + "\nWifiP2pConfig:" + config);
        manager.connect(channel, config, connectListener);
    }

    /**
     * Cancels a pending P2P invitation on the scanner's channel; connectListener gets the result,
     * but is not called when the manager or channel is missing.
     */
    public static void cancelConnect(Context context, final WifiP2pManager.ActionListener connectListener) {
        WifiDirectScanner wifiDirectScanner = WifiDirectScanner.getInstance(context);
        final WifiP2pManager manager = wifiDirectScanner.getWifiP2pManager();
        if (manager == null) {
            L.w(TAG, String.format("wifi manager is null"));
            return;
        }
        final WifiP2pManager.Channel channel = wifiDirectScanner.getChannel();
        if (channel == null) {
            L.w(TAG, String.format("channel is null"));
            return;
        }
        manager.cancelConnect(channel, connectListener);
    }

    /**
     * 断开p2p
     *
     * @param context
     */
    public static void disconnect(Context context) {
        L.d(TAG, "do disconnect operation");
        WifiDirectScanner wifiDirectScanner = WifiDirectScanner.getInstance(context);
        final WifiP2pManager manager = wifiDirectScanner.getWifiP2pManager();
        if (manager == null) {
            L.w(TAG, String.format("wifi manager is null"));
            return;
        }
        final WifiP2pManager.Channel channel = wifiDirectScanner.getChannel();
        if (channel == null) {
            L.w(TAG, String.format("channel is null"));
            return;
        }
        // Removing the current P2P group is how the link is torn down; success and failure are
        // only logged, so callers get no result here.
        manager.removeGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                L.i(TAG, "disconnect success");
            }

            @Override
            public void onFailure(int reason) {
                L.i(TAG, "remove group fail:" + reason);
            }
        });
    }

    /**
     * mac地址匹配是否以连接，防止连接多台手机
     *
     * @param connectMac
     * @param targetMac
     * @return true 等待匹配连接，false 不进行匹配
     */
    public static boolean isPairing(String connectMac, String targetMac) {
        // Once a P2P link is up no other phone may pair, so the answer is false whatever the
        // addresses; otherwise it is true only on an exact, case-sensitive match, e.g. "aa:bb"
        // with "aa:bb" gives true and "aa:bb" with "AA:BB" false, and TextUtils.equals also counts
        // two nulls as a match.
        if (mWifiDirectConnected) {
            return false;
        }
        return TextUtils.equals(targetMac, connectMac);
    }

    public static void removeSavedMacAddress(Context context) {
        // Writes null under the same key that saveMacAddress, getSavedMacAddress and
        // hasSavedMacAddress use.
        SpUtil.put(context, KEY_WIFI_DIRECT_MAC_ADDRESS, null);
    }

    public static void saveMacAddress(String macAddress) {
        L.d(TAG, "saveMacAddress: " + macAddress);
        // Uses the application context, so callers need no Context of their own.
        SpUtil.put(MainApplication.getInstance(), KEY_WIFI_DIRECT_MAC_ADDRESS, macAddress);
    }

    public static String getSavedMacAddress() {
        // Returns null when nothing is stored, as that is the default passed here.
        return SpUtil.getString(MainApplication.getInstance(), KEY_WIFI_DIRECT_MAC_ADDRESS, null);
    }

    public static boolean hasSavedMacAddress(Context context) {
        String addr = SpUtil.getString(context, KEY_WIFI_DIRECT_MAC_ADDRESS, null);
        // A missing value (null) and an empty string both count as no saved address.
        return !TextUtils.isEmpty(addr);
    }

    /**
     * Maps a WifiP2pDevice status code to a readable name for logs; any code other than the five
     * listed constants yields the default "UNKONWN".
     */
    public static String formatStatus(int status) {
        String statusString = "UNKONWN";
        switch (status) {
            case WifiP2pDevice.AVAILABLE: // 可连接的
                statusString = "AVAILABLE";
                break;
            case WifiP2pDevice.CONNECTED: // 已连接的
                statusString = "CONNECTED";
                break;
            case WifiP2pDevice.FAILED: // 连接失败
                statusString = "FAILED";
                break;
            case WifiP2pDevice.INVITED: // 邀请连接
                statusString = "INVITED";
                break;
            case WifiP2pDevice.UNAVAILABLE:// 不可用
                statusString = "UNAVAILABLE";
                break;
        }
        return statusString;
    }

}
