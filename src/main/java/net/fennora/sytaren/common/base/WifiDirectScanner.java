/*
 * Keeps one shared Wi-Fi Direct scanner that opens a WifiP2pManager channel, starts and stops peer
 * discovery, and turns each peer batch handed to handlePeersList into WifiDirectDevice entries
 * held in a map and a time-sorted list. While rebuilding that list it matches each peer against a
 * saved MAC address, a QR device name and the BluetoothP2pDevice set through
 * setBluetoothP2pDevice, and may schedule a delayed connect. Much state is shared through static
 * fields of WifiDirectService (connected, auto-connect and discover-stopped flags), which these
 * methods both read and write. After each rebuild the single registered listener and the handler's
 * callback are told.
 */
package net.fennora.sytaren.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.SDP.BluetoothP2pDevice;
import net.fennora.sytaren.sdk_communication.SDP.SdpBluetoothUtil;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WifiUtls;

import org.json.JSONArray;
import org.json.JSONException;

public class WifiDirectScanner implements WifiP2pManager.PeerListListener {
    /**
     * Chooses between the two peer-list paths in handlePeersList and gates removal of the DNS-SD
     * request in stopScanner; with its initial value false, updatePeersList is the path taken.
     */
    private static boolean mUseTxtRecord = false;  //是否使用DNS服务发现
    /**
     * Built lazily by getInstance and set back to null by destroy, after which the next
     * getInstance builds a fresh scanner.
     */
    private static WifiDirectScanner mInstance;
    @Nullable
    private final WifiP2pManager mWifiManager;
    @Nullable
    private WifiP2pManager.Channel channel;
    /**
     * Keyed by device address; rebuilt together with mDeviceList in updatePeersList and cleared
     * together with it in clearDeviceList.
     */
    private final Map<String, WifiDirectDevice> mDeviceMap = new HashMap<>();
    private final List<WifiDirectDevice> mDeviceList = new ArrayList<>();
    @Nullable
    private WeakReference<Context> mContextReference;
    @Nullable
    private OnWifiDirectDeviceChangeListener mListener;
    /**
     * Written from the discoverPeers callbacks in startScanner: true on success, false on failure,
     * except that failure code 2 leaves the previous value.
     */
    private boolean mDiscoverPeersResult = false;
    /**
     * At most one connect is pending, because autoConnect cancels the previous runnable before
     * scheduling a new one; stopScanner also cancels it.
     */
    private Runnable mConnectToDeviceRunnable;
    private WifiP2pDnsSdServiceRequest request;

    @Nullable
    private BluetoothP2pDevice mBluetoothP2pDevice;

    private WifiDirectScanner(@NonNull Context context) {
        request = WifiP2pDnsSdServiceRequest.newInstance();
        mWifiManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        // Skips opening a channel while the Wi-Fi hotspot is on; startScanner refuses to scan in
        // that state too.
        if (mWifiManager != null && !WifiUtls.isWifiApOpen(context)) {
            // If initialize throws, the error is only logged and channel stays null until a later
            // call creates it.
            try {
                channel = mWifiManager.initialize(context.getApplicationContext(), context.getMainLooper(), new ChannelConnectListener());
            } catch (Exception e) {
                L.e("WifiDirectScanner", e.getMessage());
            }
        }
        mContextReference = new WeakReference<>(context);
    }

    /**
     * Only the context passed on the first call is kept (weakly); contexts given on later calls
     * are ignored.
     */
    public static WifiDirectScanner getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (WifiDirectScanner.class) {
                if (mInstance == null) {
                    mInstance = new WifiDirectScanner(context);
                }
            }
        }
        return mInstance;
    }

    public void setListener(@Nullable OnWifiDirectDeviceChangeListener listener) {
        // Only one listener is kept; a new call replaces the old one and null turns notifications
        // off.
        mListener = listener;
    }

    public OnWifiDirectDeviceChangeListener getListener() {
        return mListener;
    }

    public void clearDeviceList() {
        mDeviceMap.clear();
        mDeviceList.clear();
    }

    public List<WifiDirectDevice> getDeviceList() {
        // Returns a copy, so callers can reorder or trim it without touching the internal list;
        // the device objects themselves are shared.
        return new ArrayList<>(mDeviceList);
    }

    /**
     * 为保存的wifi direct设备更新时间戳
     */
    private void setDeviceTimestamp(WifiDirectDevice device) {

        // Only the device whose id equals the stored "wifi_direct_mac_address" is stamped with the
        // current time; every other device keeps the time it already has.
        if (getContext() == null) {
            L.w("WifiDirectScanner", "context is null");
            return;
        }
        String deviceAddress = SpUtil.getString(getContext(), "wifi_direct_mac_address", null);
        if (TextUtils.equals(deviceAddress, device.getId())) {
            device.setTime(System.currentTimeMillis());
        }
    }

    /**
     * 对设备列表进行排序：时间戳大的在前面
     */
    private void sortDeviceListData() {

        if(mDeviceList.isEmpty()) {
            return;
        }

        // Stable sort with mComparator, so the stamped device moves to the front and devices with
        // equal times keep their discovery order.
        Collections.sort(mDeviceList, mComparator);
    }

    /**
     * Arguments are swapped in Long.compare to get descending order, e.g. t0 time 100 and t1 time
     * 200 give a positive result, so t1 sorts first; a null on either side counts as equal.
     */
    private final Comparator<WifiDirectDevice> mComparator = new Comparator<WifiDirectDevice>() {
        @Override
        public int compare(WifiDirectDevice t0, WifiDirectDevice t1) {

            if (t0 == null || t1 == null) return 0;

            return Long.compare(t1.getTime(), t0.getTime());
        }
    };

    @Nullable
    private Context getContext() {
        return mContextReference == null ? null : mContextReference.get();
    }

    public void startScanner(boolean isHotStartScanner) {
        // The flag is not read; the scan is handed to WifiDirectConnectHelper.startUIScan on the
        // application instance.
        WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).startUIScan();
    }
    /**
     * 开始扫描
     * isHotStart: true,  服务在前台 or 用户在演示界面
     */
    public void startScanner(final boolean isHotStart, boolean checkConnecting) {
        // Guards run in order (feature enabled, manager present, hotspot off, context alive, no
        // connect in progress, background-while-connected), and each returns without starting
        // discovery or touching mDiscoverPeersResult.
        if (!WifiDirectUtil.isEnable()) return;
        if (mWifiManager == null) {
            L.w("WifiDirectScanner", "wifi manager is null");
            return;
        }
        // Hotspot state is checked again here because it may have changed since the constructor
        // ran.
        if (WifiUtls.isWifiApOpen(MainApplication.getInstance())) {
            L.d("WifiDirectScanner", "wifi ap is open, not scan");
            return;
        }
        if (getContext() == null) {
            L.w("WifiDirectScanner", "context is null");
            return;
        }

        // Callers pass checkConnecting false to scan even while WifiDirectHandler reports a
        // connect in progress.
        if (checkConnecting && WifiDirectHandler.getInstance(getContext()).isConnecting()) {
            L.d("WifiDirectScanner", "current is doing connecting, not scan");
            return;
        }
        // Background scans (isHotStart false) stop once Wi-Fi Direct is connected, while
        // foreground scans still proceed.
        if (!isHotStart && WifiDirectService.mWifiDirectConnected)
        {
            L.i("WifiDirectScanner", "background scanner, wifi direct is connected");
            return;
        }

        L.i("WifiDirectScanner", "start scanning from view:" + isHotStart);
        if (channel == null) {
            // A channel made here has no ChannelListener, unlike the one opened in the constructor
            // or stopScanner.
            channel = mWifiManager.initialize(getContext(), getContext().getMainLooper(), null);
        }
        // The outcome arrives asynchronously, so mDiscoverPeersResult is not yet updated when
        // startScanner returns.
        checkDiscoverState(new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                L.i("WifiDirectScanner", "discoverPeers success");
                mDiscoverPeersResult = true;
            }
            @Override
            public void onFailure(int reasonCode) {
                L.w("WifiDirectScanner", "discoverPeers fail:" + reasonCode);
                if (reasonCode != 2) {
                    mDiscoverPeersResult = false;
                }
            }
        });
    }

    public boolean getDiscoverPeersResult() {
        // Reports the last outcome seen by startScanner's callback, and is false until the first
        // success.
        return mDiscoverPeersResult;
    }

    /**
     * 开始发现设备
     */
    @SuppressLint("MissingPermission")
    private void checkDiscoverState(WifiP2pManager.ActionListener actionListener) {
        // The discover-stopped flag is only logged; discovery is requested whatever its value.
        L.i("WifiDirectScanner", "discoverPeers, discover stop is: " + WifiDirectService.mDiscoverStateStopped + " mDiscoverPeersResult:" + mDiscoverPeersResult);
        if (mWifiManager != null) {
            mWifiManager.discoverPeers(channel, actionListener);
        }
    }

    /**
     * 停止扫描
     */
    public void stopScanner(@Nullable final Runnable callback) {
        L.d("WifiDirectScanner", "stopPeerDiscovery");

        // Cancelling the pending auto-connect comes before the null guards, so a stop cancels it
        // even when the rest of the method returns early.
        if (mConnectToDeviceRunnable != null) {
            L.d("WifiDirectScanner", "stopPeerDiscovery: removeExecuteDelay mConnectToDeviceRunnable=" + mConnectToDeviceRunnable);
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(mConnectToDeviceRunnable);
        }


        // On this early return, and on the context check below, the callback is never run.
        if (mWifiManager == null) {
            L.w("WifiDirectScanner", "wifi manager is null");
            return;
        }
        if (getContext() == null) {
            L.w("WifiDirectScanner", "context is null");
            return;
        }
        if (null == channel) {
            channel = mWifiManager.initialize(getContext(), getContext().getMainLooper(), new ChannelConnectListener());
            L.d("WifiDirectScanner", "channel is null, initialize new one");
        }
        final long start = System.currentTimeMillis();
        // On success the global discover-stopped flag is set, which makes a pending auto-connect
        // runnable skip its connect, and the device list is emptied; the callback runs on success
        // and on failure alike.
        mWifiManager.stopPeerDiscovery(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                L.d("WifiDirectScanner", "stopPeerDiscovery success cost: " + (System.currentTimeMillis() - start));
                WifiDirectService.mDiscoverStateStopped = true;

                clearDeviceList();
                if (callback != null) callback.run();
            }
            @Override
            public void onFailure(int reason) {
                L.w("WifiDirectScanner", "stopPeerDiscovery fail:" + reason);
                if (callback != null) callback.run();
            }
        });

        if(mUseTxtRecord) {
            mWifiManager.removeServiceRequest(channel, request, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    L.i("WifiDirectScanner", "removeServiceRequest success");
                }

                @Override
                public void onFailure(int code) {
                    L.w("WifiDirectScanner", "removeServiceRequest fail:" + code);
                }
            });
        }

    }

    @Nullable
    public WifiP2pManager.Channel getChannel() {
        return channel;
    }

    public WifiP2pManager getWifiP2pManager() {
        return mWifiManager;
    }

    /**
     * Left empty; peer batches reach this class through handlePeersList instead.
     */
    @Override
    public void onPeersAvailable(WifiP2pDeviceList peers) {

    }

    public void handlePeersList(Collection<WifiP2pDevice> peersList) {

        // A null batch is ignored, but an empty one is still processed, which empties the device
        // list and notifies listeners.
        if (peersList == null) return;

        if (peersList.isEmpty()) L.i("WifiDirectScanner", "wifi direct device list is null");

        if (mUseTxtRecord) {
            updateDeviceList(peersList);
        } else {
            updatePeersList(peersList);
        }
    }

    private void autoConnect(WifiP2pDevice wifiP2pDevice) {

        // Each guard returns without scheduling anything; checkAutoConnect may set mAutoConnect to
        // true just before calling here so that this first guard passes.
        if (!WifiDirectService.mAutoConnect) {
            L.i("WifiDirectScanner", "do not auto connect");
            return;
        }

        if (!WifiDirectUtil.isEnable()) {
            return;
        }

        if (getContext() == null) {
            L.w("WifiDirectScanner", "context is null");
            return;
        }

        if (WifiDirectService.mWifiDirectConnected) {
            return;
        }
        if (PXCService.getInstance(getContext()).getPXCForCar().isConnecting()) {
            return;
        }
        // Replaces any connect still pending, so within one 600 ms window only the last peer
        // passed in is connected to.
        if (mConnectToDeviceRunnable != null) {
            L.d("WifiDirectScanner", "autoConnect: removeExecuteDelay mConnectToDeviceRunnable=" + mConnectToDeviceRunnable);
            CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(mConnectToDeviceRunnable);
        }
        // 延迟配对
        mConnectToDeviceRunnable = () -> {
            // Connected and discover-stopped state are checked again at run time because either
            // can change during the 600 ms delay, for example through stopScanner.
            L.d("WifiDirectScanner", "autoConnect: mConnectToDeviceRunnable run: " + WifiDirectScanner.this);

            if (WifiDirectService.mWifiDirectConnected) {
                return;
            }
            if (WifiDirectService.mDiscoverStateStopped) {
                L.d("WifiDirectScanner", "skip autoConnect because discover state is stop");
                return;
            }
            WifiDirectHandler.getInstance(getContext()).connectToDevice(getContext(), wifiP2pDevice, false);
        };
        L.d("WifiDirectScanner", "autoConnect: executeDelay 600ms mConnectToDeviceRunnable=" + mConnectToDeviceRunnable);
        // Runs the connect 600 ms later on the shared thread pool rather than on the caller's
        // thread.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(mConnectToDeviceRunnable, 600);
    }

    private void updateDeviceList(Collection<WifiP2pDevice> peersList) {

        if (getContext() == null) {
            L.w("WifiDirectScanner", "context is null");
            return;
        }
        // Works on the copy returned by getDeviceList; entries are matched to peers by device
        // address.
        List<WifiDirectDevice> wifiDirectDeviceList = getInstance(getContext()).getDeviceList();
        boolean needNotification = false;
        if (peersList != null && !peersList.isEmpty()) {
            Iterator<WifiDirectDevice> iterator = wifiDirectDeviceList.iterator();
            while (iterator.hasNext()) {
                WifiDirectDevice localDevice = iterator.next();
                boolean contains = false;
                for (WifiP2pDevice wifiP2pDevice : peersList) {
                    // A match refreshes the stored WifiP2pDevice; an entry with no matching peer
                    // is removed and marks a change.
                    if (TextUtils.equals(wifiP2pDevice.deviceAddress, localDevice.getWifiP2pDevice().deviceAddress)) {
                        localDevice.setWifiP2pDevice(wifiP2pDevice);
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    iterator.remove();
                    needNotification = true;
                }
            }
        } else {
            // An empty batch clears everything and always notifies, even if the list was already
            // empty.
            wifiDirectDeviceList.clear();
            needNotification = true;
        }
        // The listener hears only of removals; refreshed entries alone do not trigger it.
        if (needNotification && mListener != null) {
            mListener.onWifiDirectDeviceChange();
        }
    }

    public interface OnWifiDirectDeviceChangeListener {
        void onWifiDirectDeviceChange();
    }

    public static class ChannelConnectListener implements WifiP2pManager.ChannelListener {
        /**
         * Private constructor, so only this class creates channel listeners.
         */
        private ChannelConnectListener() {
        }
        @Override
        public void onChannelDisconnected() {
            // Only logs; channel is not reset here, so the old reference stays in use.
            L.d("WifiDirectScanner", "wifiDirect channel disconnected !");
        }
    }

    public void setBluetoothP2pDevice(@Nullable BluetoothP2pDevice bluetoothP2pDevice) {
        mBluetoothP2pDevice = bluetoothP2pDevice;
    }

    public void onConnected(@NonNull WifiP2pDevice wifiP2pDevice) {
        L.d("WifiDirectScanner", "onConnected:" + wifiP2pDevice + ", mBluetoothP2pDevice:" +  mBluetoothP2pDevice);
        // The build-net-succeeded message goes to the car once per stored Bluetooth device,
        // because the field is cleared right after sending.
        if (mBluetoothP2pDevice != null) {
            SdpBluetoothUtil.sendBuildNetSucceedToCar(mBluetoothP2pDevice.getPhoneBtDevice());
            mBluetoothP2pDevice = null;
        }
    }

    private void updatePeersList(@NonNull Collection<WifiP2pDevice> peersList) {

        if (getContext() == null) {
            L.w("WifiDirectScanner", "context is null");
            return;
        }

        // Starts as the saved MAC address, and may be replaced below when a peer's name equals the
        // QR device name.
        String qrCodeMac = SpUtil.getString(getContext(), "wifi_direct_mac_address", null);
        String qrDeviceName = WifiDirectConnectHelper.getInstance(getContext()).getQrDeviceName();
        L.d("WifiDirectScanner", "updatePeersList() saved mac address is:" + qrCodeMac + ", qrDeviceName:" + qrDeviceName + " peersList:\n" + formatPeerList(peersList));
        // Map and list are rebuilt from scratch for every batch rather than merged.
        mDeviceMap.clear();
        synchronized (mDeviceList) {
            mDeviceList.clear();
            for (WifiP2pDevice device : peersList) {
                WifiDirectDevice wifiDirectDevice = new WifiDirectDevice();
                wifiDirectDevice.setId(device.deviceAddress);
                wifiDirectDevice.setName(device.deviceName);

                // The override sticks for the rest of the loop: with peers A then B, where A
                // matches the QR name with address aa and is not connected, both A and B are
                // checked against aa, while peers before A still use the saved MAC.
                if (TextUtils.equals(device.deviceName, qrDeviceName)) {
                    L.d("WifiDirectScanner", "find cloud connect device, name: " + device.deviceName + ", address: " + device.deviceAddress);
                    if (device.status == WifiP2pDevice.CONNECTED) {
                        L.d("WifiDirectScanner", "device is connected");
                        qrCodeMac = null;
                    } else {
                        qrCodeMac = device.deviceAddress;
                    }
                }

                wifiDirectDevice.setWifiP2pDevice(device);
                // The timestamp still uses the saved MAC from preferences, not the QR-adjusted
                // qrCodeMac.
                setDeviceTimestamp(wifiDirectDevice);
                mDeviceMap.put(device.deviceAddress, wifiDirectDevice);
                mDeviceList.add(wifiDirectDevice);

                if (device.status != WifiP2pDevice.AVAILABLE) {
                    L.d("WifiDirectScanner", "p2p device:" + device.deviceName + ",mac:" + device.deviceAddress
                            + ",status:" + WifiDirectService.formatStatus(device.status));
                }

                // Auto-connect and the handler's device check run per peer inside the loop, before
                // the list is sorted or anyone is notified.
                checkAutoConnect(device, qrCodeMac);
                WifiDirectHandler.getInstance(getContext()).checkWifiP2pDevice(device);
            }
        }

        // Sorting happens once after the loop, so listeners see the stamped device first.
        sortDeviceListData();

        if (mListener != null) {
            mListener.onWifiDirectDeviceChange();
        }


        WifiDirectCallBack callBack = WifiDirectHandler.getInstance(getContext()).getCallBack();
        if (callBack != null) {
            callBack.postEventBusDeviceChange();
        }
    }

    private void checkAutoConnect(WifiP2pDevice wifiP2pDevice, String qrCodeMac) {
        //如果是配对模式,直接自动连接上
        if (WifiDirectService.isPairing(wifiP2pDevice.deviceAddress, qrCodeMac)) {
            // Pairing matches go straight to autoConnect, which still honours the current
            // auto-connect flag.
            autoConnect(wifiP2pDevice);
        } else if (mBluetoothP2pDevice != null) {
            // Without pairing, a peer is connected only when both name and MAC equal the car info
            // from Bluetooth, ignoring case.
            BluetoothP2pDevice.CarNetDeviceInfo carNetDeviceInfo = mBluetoothP2pDevice.getCarNetDeviceInfo();
            if (carNetDeviceInfo != null) {
                if (wifiP2pDevice.deviceName.equalsIgnoreCase(carNetDeviceInfo.getName())
                        && wifiP2pDevice.deviceAddress.equalsIgnoreCase(carNetDeviceInfo.getMac())) {
                    // Sets the global auto-connect flag first so that autoConnect's first guard
                    // lets this peer through.
                    WifiDirectService.mAutoConnect = true;
                    autoConnect(wifiP2pDevice);
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void requestPeers(WifiP2pManager.PeerListListener listener) {
        // Passes the listener straight to the framework; when not initialised it only logs and the
        // listener is never called.
        if (mWifiManager != null && channel != null) {
            mWifiManager.requestPeers(channel, listener);
        } else {
            L.w("WifiDirectScanner", "WifiP2pManager not initialized");
        }
    }

    /**
     * 查看wifi direct 连接状态
     */
    @SuppressLint("MissingPermission")
    public void getWifiP2pConnectState(@Nullable final Runnable callback) {

        // When already marked connected, the callback runs at once and no query is made.
        if (WifiDirectService.mWifiDirectConnected) {
            L.i("WifiDirectScanner", "getWifiP2pConnectState wifi direct is connected");
            if (callback != null) callback.run();
            return;
        }

        // Returns without running the callback, so callers cannot rely on it being called.
        if (mWifiManager == null || channel == null) {
            return;
        }

        final long start = System.currentTimeMillis();
        L.d("WifiDirectScanner", "getWifiP2pConnectState");

        mWifiManager.requestPeers(channel, new WifiP2pManager.PeerListListener() {
            @Override
            public void onPeersAvailable(WifiP2pDeviceList peers) {
                L.d("WifiDirectScanner", "onPeersAvailable");

                // On these null results the callback is also never run.
                if (peers == null) {
                    L.w("WifiDirectScanner", "peers is null");
                    return;
                }
                if (peers.getDeviceList() == null) {
                    L.i("WifiDirectScanner", "peers.getDeviceList() is null");
                    return;
                }

                boolean isConnected = false;
                // Takes the first peer with CONNECTED status, storing its name and address in the
                // shared static fields.
                for (WifiP2pDevice device : peers.getDeviceList()) {
                    if (device.status == WifiP2pDevice.CONNECTED) {
                        WifiDirectService.mConnectedName = device.deviceName;
                        ClientVerify.mConnectedAddress = device.deviceAddress;
                        L.i("WifiDirectScanner", "wifi direct is connected : " + device.deviceName);
                        isConnected = true;
                        break;
                    }
                }

                if (isConnected) {
                    // The callback runs before mWifiDirectConnected is set to true, so code inside
                    // it still sees the old flag value.
                    if (callback != null) callback.run();

                    WifiDirectService.mWifiDirectConnected = true;
                    L.e("WifiDirectScanner", "setWifiDirectConnected true");

                    // Group details are fetched only after a connected peer is found, and are
                    // handed on to WiFiDirectReceiver.
                    mWifiManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                        @Override
                        public void onGroupInfoAvailable(WifiP2pGroup group) {
                            L.d("WifiDirectScanner", "requestGroupInfo() wifiP2pGroup\n " + group);
                            WiFiDirectReceiver.updateWifiP2pGroup(group);
                        }
                    });
                } else {
                    // In the not-connected case the callback is never run.
                    L.i("WifiDirectScanner", "getWifiP2pConnectState wifi direct not connected");
                }
                L.i("WifiDirectScanner", "getWifiP2pConnectState cost:" + (System.currentTimeMillis() - start));
            }

        });
    }

    public void destroy() {
        // Clears the context and the static instance but leaves the channel open; an old reference
        // still held elsewhere then gets a null context and most of its methods return early.
        if (mContextReference != null) {
            mContextReference.clear();
            mContextReference = null;
        }
        mInstance = null;
    }

    public void getGroupInfoAndConnect() {
        if (mWifiManager == null) {
            L.w("WifiDirectScanner", "wifi manager is null");
            return;
        }

        if (channel == null) {
            L.i("WifiDirectScanner", "channel is null");
            return;
        }

        // Connection info is passed on first, and only then is group info requested and saved.
        mWifiManager.requestConnectionInfo(channel,  new WifiP2pManager.ConnectionInfoListener() {

            @SuppressLint("MissingPermission")
            @Override
            public void onConnectionInfoAvailable(final WifiP2pInfo info) {

                // Called before the null check below, so a null info is passed on as well.
                WiFiDirectReceiver.handleConnectionInfo(info, null);

                if (info != null)
                    L.d("WifiDirectScanner", "getGroupInfoAndConnect:" + info.groupOwnerAddress);

                // 获取组信息
                mWifiManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
                    @Override
                    public void onGroupInfoAvailable(WifiP2pGroup group) {
                        // Saves the group with the second argument false on every call.
                        WiFiDirectReceiver.saveConnectInfo(group,false);
                    }
                });
            }
        });
    }

    @NonNull
    public static String formatPeerList(@NonNull Collection<WifiP2pDevice> peersList) {
        try {
            JSONArray array = new JSONArray();
            for (WifiP2pDevice device : peersList) {
                array.put(device.deviceAddress + ", " + device.deviceName + ", " + formatStatus(device.status));
            }
            return array.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Any code other than the four listed, including WifiP2pDevice.UNAVAILABLE, maps to
     * "UNAVAILABLE".
     */
    private static String formatStatus(int status) {
        switch (status) {
            case WifiP2pDevice.AVAILABLE: return "AVAILABLE";
            case WifiP2pDevice.CONNECTED: return "CONNECTED";
            case WifiP2pDevice.FAILED: return "FAILED";
            case WifiP2pDevice.INVITED: return "INVITED";
            default: return "UNAVAILABLE";

        }
    }
}
