/*
 * Creates and tears down the device hotspot, either a soft AP or a Wi-Fi Direct group, and keeps
 * the resulting SSID, passphrase and auth label in static fields for other code to read.
 * initCreateApType has to run first: it obtains the WifiP2pManager and its channel, then picks
 * mCreateType from the SDK level and 5 GHz support. createHotspot dispatches on that type to
 * LocalOnlyHotspot, a reflective setWifiApEnabled call, a default createGroup, or a configured 5
 * GHz createGroup. Two of these paths first stop the Wi-Fi Direct scanner or remove an existing
 * group through asynchronous callbacks. Results reach the caller through the StatusCallback stored
 * by createHotspot.
 */
package net.fennora.sytaren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.common.base.WifiDirectScanner;
import net.fennora.sytaren.common.base.WifiDirectService;

/**
 * All state is static, so the process tracks one hotspot at a time and every caller shares the
 * same ssid, pwd, auth and callback.
 */
public class WifiHotspotUtils {
    public static final int CREATE_TYPE_NOR = 0; // LocalOnlyHotspot 模式
    public static final int CREATE_TYPE_CUS = 1; // 5G api 29 以上
    public static final int CREATE_TYPE_LESS_8 = 2; // 反射 setWifiApEnabled 模式
    public static final int CREATE_TYPE_P = 3; // WifiP2pManager.createGroup 默认配置

    /**
     * Assigned by initCreateApType and read by createHotspot, closeWifiHotspot, needOpenWifi and
     * isQType; it holds CREATE_TYPE_NOR until initCreateApType runs.
     */
    public static int mCreateType = CREATE_TYPE_NOR;


    /**
     * Set only in createAP_p's onStarted; clearApInfo does not reset it.
     */
    private static WifiManager.LocalOnlyHotspotReservation hotspotReservation;
    /**
     * createApLess8 sets this before its reflective call, and createAP_p sets it from the
     * reservation; clearApInfo resets it to null.
     */
    public static WifiConfiguration wifiConfiguration;
    private static final String TAG = "WifiHotspotUtils";
    /**
     * Label derived from allowedProtocols in createApLess8 and createAP_p: an empty set or WPA
     * gives "WPA", RSN without WPA gives "WPA2"; the other paths leave the previous value in
     * place.
     */
    private static String auth = "WPA2";
    /**
     * Starts empty, so validSsid reports false until a creation path, initCreateApInfo or setPwd
     * fills it.
     */
    private static String pwd = "";
    private static String ssid = "";
    /**
     * Replaced on every createHotspot call, so an asynchronous result from an earlier request goes
     * to whichever callback is current when it arrives.
     */
    private static StatusCallback callback;
    /**
     * Guard used by createApLess8, createCustomAP_p and createAp: a request that arrives while it
     * is true returns at once; each success, failure or exception branch resets it.
     */
    private static boolean creatingAP;
    /**
     * Set by initCreateApType; the P2P paths dereference both fields, so that method has to run
     * before them.
     */
    private static WifiP2pManager wifiP2pManager;
    private static WifiP2pManager.Channel channel;
    /**
     * Compared with a fixed value by isBleFord to choose a fixed operating frequency instead of
     * the 5 GHz band.
     */
    public static String mChannel = "";

    /**
     * Returns null until createApLess8 or createAP_p has assigned the field, and again after
     * clearApInfo.
     */
    public static WifiConfiguration getWifiConfiguration() {
        return wifiConfiguration;
    }

    /**
     * 可以通过 WifiManager.LocalOnlyHotspotReservation 得到 SoftAp 的 SSID / 密码。
     */
    public static WifiManager.LocalOnlyHotspotReservation getHotspotReservation() {
        return hotspotReservation;
    }

    public static WifiP2pManager getWifiP2pManager(){
        return wifiP2pManager;
    }

    /**
     * 是否有效的 ssid 与 pwd
     *
     * @return true 有效
     */
    public static boolean validSsid() {
        // Both values must be non-empty; an SSID without a passphrase returns false.
        return !TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(pwd);
    }

    /**
     * Refreshes the cached credentials from any existing P2P group and then removes that group
     * before running runnable, so the caller proceeds with no old group in place. synchronized
     * serialises callers, but the work continues in asynchronous callbacks after the lock is
     * released.
     */
    public static synchronized void initCreateApInfo(@NonNull Runnable runnable) {
        Context application = MainApplication.getInstance();
        WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean support5G = wifiManager.is5GHzBandSupported();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && support5G) {
            // The answer arrives on the channel's looper, which initCreateApType sets to the main
            // looper, so everything after this runs later on the main thread.
            wifiP2pManager.requestGroupInfo(channel, wifiP2pGroup -> {
                L.d(TAG, "initCreateApInfo wifiP2pGroup = " + GsonUtils.toJson(wifiP2pGroup)
                        + ",ssid = " + ssid);
                if (wifiP2pGroup != null) {
                    ssid = wifiP2pGroup.getNetworkName();
                    pwd = wifiP2pGroup.getPassphrase();

                    // Trimming happens only after the null checks, because the group may report a
                    // null name or passphrase.
                    if (ssid != null) ssid = ssid.trim();
                    if (pwd != null) pwd = pwd.trim();

                } else {
                    // No group exists, so nothing is cached.
                    pwd = "";
                    ssid = "";
                }

                // runnable runs at once only when both values are empty. Example: a null group
                // leaves "" and "", so runnable runs with no removal; a group with either value
                // set goes through the removal branch.
                if (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(pwd)) {
                    runnable.run();
                } else {

                    L.d(TAG, "clear cache ssid and pwd");
                    // Clearing before removal means validSsid and the getters report empty values
                    // while the old group is torn down.
                    pwd = "";
                    ssid = "";
                    // The scanner is stopped first, and its completion triggers
                    // removeGroup(Runnable), which schedules runnable 100 ms after either outcome.
                    WifiDirectScanner.getInstance(application).stopScanner(() -> removeGroup(runnable));
                }

            });
        } else {
            // Below Q or without 5 GHz, the group lookup is skipped and any group is removed
            // unconditionally.
            L.d(TAG, "clear cache ssid and pwd");
            pwd = "";
            ssid = "";
            WifiDirectScanner.getInstance(application).stopScanner(() -> removeGroup(runnable));
        }

    }


    /**
     * Turns off a reflective hotspot, which closeWifiHotspot does only for CREATE_TYPE_LESS_8, and
     * resets the flag and cached credentials; auth and hotspotReservation keep their values.
     */
    public static void clearApInfo(){
        L.ps(TAG,"clearApInfo");
        closeWifiHotspot();
        creatingAP = false;
        wifiConfiguration = null;
        ssid = "";
        pwd = "";
    }


    /**
     * Must run before createHotspot, initCreateApInfo and the P2P helpers, because it creates
     * wifiP2pManager and channel. It also persists the chosen type, which spApType reads back.
     */
    public static void initCreateApType() {
        int version = Build.VERSION.SDK_INT;
        Context application = MainApplication.getInstance();

        WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean support5G = wifiManager.is5GHzBandSupported();
        L.d(TAG, "support5G = " + support5G);

        //init wifiP2p
        wifiP2pManager = application.getApplicationContext().getSystemService(WifiP2pManager.class);
        // Binding the channel to the main looper makes every P2P listener in this class run on the
        // main thread; a channel disconnect is only logged.
        channel = wifiP2pManager.initialize(MainApplication.getInstance(), Looper.getMainLooper(), new WifiP2pManager.ChannelListener() {
            @Override
            public void onChannelDisconnected() {
                L.d(TAG, "onChannelDisconnected");
            }
        });

        // Q or later with 5 GHz support selects CUS; every other SDK level, including 28, selects
        // CREATE_TYPE_P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && support5G) { //29+
            mCreateType = CREATE_TYPE_CUS;
            L.d(TAG, " CREATE_TYPE_CUS;");
        } else if (version == Build.VERSION_CODES.P) { //28
            mCreateType = CREATE_TYPE_P;
            L.d(TAG, " CREATE_TYPE_P;");
        } else { //27 以下
            mCreateType = CREATE_TYPE_P;
            L.d(TAG, " CREATE_TYPE_NOR;");
        }
        // Stored under the key that spApType reads, where -1 means nothing has been stored yet.
        SpUtil.put(MainApplication.getInstance(), "sp_ble_net_local_ap_type", mCreateType);
    }


    /**
     * 根据 mCreateType 创建SoftAp
     */
    @SuppressLint("NewApi")
    public static synchronized void createHotspot(StatusCallback v) {
        // Stored before dispatch so that the asynchronous branches can report to it. An
        // mCreateType outside the four constants falls through every branch and does nothing.
        callback = v;
        L.d(TAG, "mCreateType == " + mCreateType);

        if (mCreateType == CREATE_TYPE_NOR) {
            createAp();
        } else if (mCreateType == CREATE_TYPE_P) {
            createApP();
        } else if (mCreateType == CREATE_TYPE_CUS) {
            createCustomAP();
        } else if (mCreateType == CREATE_TYPE_LESS_8) {
            createApLess8();
        }
    }

    /**
     * Disables the Wi-Fi client (failures are only logged), builds a hidden WPA-PSK configuration
     * that allows both TKIP and CCMP with a generated passphrase, and enables it through
     * setWifiApEnabled looked up by reflection.
     */
    private static void createApLess8() {
        L.d(TAG, "createApLess8() creatingAP = " + creatingAP);
        if (creatingAP) return;
        creatingAP = true;
        WifiManager wifiManager = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }

        wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = "DIRECT-xy-custom";
        wifiConfiguration.preSharedKey = WifiApUtils.generatePassphrase();
        wifiConfiguration.hiddenSSID = true;
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        // allowedProtocols is not set above, so whatever the new configuration holds decides the
        // label; if neither WPA nor RSN matches, auth keeps its previous value.
        if (wifiConfiguration.allowedProtocols.isEmpty()) {
            auth = "WPA";
        } else if (wifiConfiguration.allowedProtocols.get(WifiConfiguration.Protocol.WPA)) {
            auth = "WPA";
        } else if (wifiConfiguration.allowedProtocols.get(WifiConfiguration.Protocol.RSN)) {
            auth = "WPA2";
        }
        try {
            // If the method is absent or the call throws, control jumps to the catch below.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            boolean result = (boolean) method.invoke(wifiManager, wifiConfiguration, true);
            if (result) {
                // The cached credentials change only when the system reports success; on failure
                // they keep the previous values.
                ssid = wifiConfiguration.SSID;
                pwd = wifiConfiguration.preSharedKey;
                L.d(TAG,"热点已开启 SSID: DIRECT-xy-custom");
                if (callback != null) {
                    callback.createSuccess();
                }
            } else {
                L.e(TAG,"创建热点失败");
                if (callback != null) {
                    callback.createFailed();
                }
            }
            creatingAP = false;
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG,"创建热点失败");
            creatingAP = false;
        }
    }


    /**
     * 创建自定义 P2P 热点；WifiDirect 已连接时先移除 group
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void createCustomAP() {
        //创建前，先移除已有的 AP 模式
        if (WifiDirectService.mWifiDirectConnected) {
            // When a Wi-Fi Direct connection is up, removeGroup(true) removes the group and then
            // creates the AP in its success callback; otherwise the scanner is stopped and
            // creation follows its completion.
            L.d(TAG, "mWifiDirectConnected =  true");
            removeGroup(true);
        } else {
            WifiDirectScanner.getInstance(MainApplication.getInstance()).stopScanner(WifiHotspotUtils::createCustomAP_p);
        }

    }

    /**
     * A plain string comparison with mChannel; a null mChannel gives false.
     */
    private static boolean isBleFord() {
        L.d(TAG, "isBleFord = " + mChannel);
        return "43501".equals(mChannel);
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void createCustomAP_p() {
        // Rejected while another creation is in progress; the flag is set only after this check
        // passes, and the callbacks of createGroup clear it.
        L.d(TAG, "createCustomAP() creatingAP = " + creatingAP);
        if (creatingAP) return;

        ssid = "DIRECT-xy-custom";
        pwd = "11111111";
        creatingAP = true;

        // The builder needs a name and passphrase to build. After build, the private networkName
        // and passphrase fields are overwritten by reflection with generated values.
        WifiP2pConfig.Builder builder = new WifiP2pConfig.Builder()
                .setNetworkName(ssid)
                .setPassphrase(pwd);

        // 43501 渠道使用固定频率，其余使用 5G 频段
        if (isBleFord()) {
            L.d(TAG, "isBleFord");
            builder.setGroupOperatingFrequency(5745);
        } else {
            builder.setGroupOperatingBand(WifiP2pConfig.GROUP_OWNER_BAND_5GHZ);
        }


        WifiP2pConfig p2pConfig = builder.build();
        try {
            String networkName = WifiApUtils.generateNetworkName();
            // If this write fails, the config keeps the builder's name and ssid stays
            // "DIRECT-xy-custom", so the cache still matches what is sent.
            Field networkNameFiled = WifiP2pConfig.class.getDeclaredField("networkName");
            networkNameFiled.setAccessible(true);
            networkNameFiled.set(p2pConfig, networkName);
            ssid = networkName;
        } catch (Exception e) {
            L.e(TAG, e);
        }

        try {
            // pwd changes only after the field write succeeds, keeping the cache equal to the
            // config's passphrase.
            String passphrase = WifiApUtils.generatePassphrase();
            Field passphraseField = WifiP2pConfig.class.getDeclaredField("passphrase");
            passphraseField.setAccessible(true);
            passphraseField.set(p2pConfig, passphrase);
            pwd = passphrase;
        } catch (Exception e) {
            L.e(TAG, e);
        }

        // The group and connection queries here only log their results; nothing later depends on
        // them.
        wifiP2pManager.requestGroupInfo(channel, new WifiP2pManager.GroupInfoListener() {
            @Override
            public void onGroupInfoAvailable(WifiP2pGroup wifiP2pGroup) {
                L.d(TAG, "wifiP2pGroup = " + GsonUtils.toJson(wifiP2pGroup));
            }
        });

        wifiP2pManager.requestConnectionInfo(channel, new WifiP2pManager.ConnectionInfoListener() {
            @Override
            public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
                L.d(TAG, "onConnectionInfoAvailable  wifiP2pInfo = " + GsonUtils.toJson(wifiP2pInfo));
            }
        });

        //创建 ap
        wifiP2pManager.createGroup(channel, p2pConfig, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                creatingAP = false;
                L.d(TAG, "CreateGroup 5G  ssid : " + ssid);
                if (!ActivityStackManager.getInstance().isAppStarted()) {
                    // The retry counter is reset so that each polling round gets its full three
                    // attempts.
                    tryTimes = 0;
                    mainHandler.sendEmptyMessageDelayed(1,2000);
                }
            }

            @Override
            public void onFailure(int i) {
                L.e(TAG, "createApGroup onFailure int = " + i + "， model = " + Build.MODEL + ",version = " + Integer.toString(Build.VERSION.SDK_INT));
                if (callback != null) {
                    callback.createFailed();
                }
                creatingAP = false;
            }
        });
    }

    /**
     * With a connection up, only removeGroupP runs and no group is created on that call. Otherwise
     * the scanner is stopped, and its completion creates a default group.
     */
    private static void createApP() {
        //创建前，先移除已有的 AP 模式
        if (WifiDirectService.mWifiDirectConnected) {
            L.d(TAG, "mWifiDirectConnected =  true");
            removeGroupP();
        } else {
            WifiDirectScanner.getInstance(MainApplication.getInstance()).stopScanner(WifiHotspotUtils::createApLessQ_p);
        }
    }

    @SuppressLint("MissingPermission")
    private static void createApLessQ_p() {
        L.d(TAG, "createApLessQ_p");
        // Uses the framework's default group configuration, so ssid, pwd and creatingAP are not
        // touched here. Success is reported through onlyCallBackSuccess instead of createSuccess.
        wifiP2pManager.createGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
               L.d(TAG,"createApLessQ_p onSuccess");
                         if(callback!=null){
                              callback.onlyCallBackSuccess();
                         }
            }

            @Override
            public void onFailure(int i) {
               L.e(TAG,"createApLessQ_p onFailure ："+i);
                if(callback!=null){
                    callback.createFailed();
                }
            }
        });
    }


    // 最多查询 3 次连接信息，每次间隔 2 秒
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                if (tryTimes < 3) {
                    wifiP2pManager.requestConnectionInfo(channel, wifiP2pInfo -> {
                        L.d(TAG, "onConnectionInfoAvailable  wifiP2pInfo = " + GsonUtils.toJson(wifiP2pInfo) + ",tryTimes = " + tryTimes);
                        if (wifiP2pInfo != null) {
                            if (callback != null) {
                                callback.createSuccess();
                            }
                            tryTimes = 0;
                        } else {
                            tryTimes++;
                            if (tryTimes < 3) {
                                // Dropping any queued message first keeps a single pending retry.
                                mainHandler.removeMessages(1);
                                mainHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }
                    });
                }
            }
        }
    };
    /**
     * Touched only from callbacks that run on the main looper: the handler, the connection-info
     * listener and createGroup's onSuccess.
     */
    private static int tryTimes = 0;


    /**
     * Sets the guard and delegates. createAP_p is public and has no guard, so a direct call to it
     * bypasses the flag.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createAp(){
        L.d(TAG, "createAp() creatingAP = " + creatingAP);
        if (creatingAP) return;
        creatingAP = true;
        createAP_p();
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public  static void createAP_p(){
        L.d(TAG,"createAP_p()");
        WifiManager wifiManager = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // A null handler makes the framework deliver these callbacks on the main thread.
            wifiManager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    super.onStarted(reservation);
                    L.d(TAG, "createAp onStarted()");
                    // The reservation is kept so that getHotspotReservation can hand it out; it
                    // also supplies the configuration read below.
                    hotspotReservation = reservation;

                    wifiConfiguration = reservation.getWifiConfiguration();
                    ssid = wifiConfiguration.SSID;
                    pwd = wifiConfiguration.preSharedKey;

                    if (wifiConfiguration.allowedProtocols.isEmpty()) {
                        auth = "WPA";
                    } else if (wifiConfiguration.allowedProtocols.get(WifiConfiguration.Protocol.WPA)) {
                        auth = "WPA";
                    } else if (wifiConfiguration.allowedProtocols.get(WifiConfiguration.Protocol.RSN)) {
                        auth = "WPA2";
                    }


                    L.d(TAG, String.format("wifiConfiguration auth = %s ssid = %s",
                            auth, ssid));

                    //回调 createSuccess
                    if (callback != null) {
                        // The callback runs before the flag is cleared, so createHotspot calls
                        // from inside createSuccess are still rejected by the guard.
                        callback.createSuccess();
                    }
                    creatingAP = false;
                    //打印 SoftAp 模式
                    printHotspotMode(wifiConfiguration);
                }

                @Override
                public void onStopped() {
                    super.onStopped();
                    L.d(TAG, "createAp onStopped()");
                    // Stopping resets only the flag; ssid, pwd and wifiConfiguration keep the last
                    // values.
                    creatingAP = false;
                }

                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);
                    L.e(TAG, "createAp onFailed reason = " + reason);
                    if (callback != null) {
                        callback.createFailed();
                    }
                    creatingAP = false;
                    // clearApInfo also empties the cached credentials, so validSsid turns false
                    // after a failure.
                    clearApInfo();
                }
            }, null);
        }catch (Exception ex){
            // A thrown start request resets the flag without calling the callback.
            L.e(TAG, "createAp() e = " + ex.toString());
            creatingAP = false;
        }
    }

    /**
     * 通过反射关闭系统热点（NOR、CUS、P 类型除外）
     */
    private static void closeWifiHotspot() {
        // Of the four type constants, only CREATE_TYPE_LESS_8 passes this check. It reads the
        // current AP configuration through a hidden getter and passes it back with false to
        // disable the AP; errors are logged.
        L.d(TAG, "closeWifiHotspot()");
        if (mCreateType != CREATE_TYPE_NOR && mCreateType != CREATE_TYPE_CUS
        && mCreateType != CREATE_TYPE_P
        ) {
            WifiManager wifiManager = (WifiManager) MainApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            try {
                Method getWifiApConfiguration = wifiManager.getClass().getMethod("getWifiApConfiguration");
                getWifiApConfiguration.setAccessible(true);
                WifiConfiguration config = (WifiConfiguration) getWifiApConfiguration.invoke(wifiManager);
                Method setWifiApEnabled = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                setWifiApEnabled.invoke(wifiManager, config, false);

            } catch (Exception e) {
                e.printStackTrace();
                L.e(TAG, "closeWifiHotspot() e = " + e.toString());
            }
        }
    }

    /**
     * 停止 WifiDirect 连接任务并移除 group；isNeedCreateAp 时随后创建自定义 AP
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static void removeGroup(boolean isNeedCreateAp) {
        // Stops the connect executor first. When connected, the group is removed, and
        // createCustomAP_p runs on success or directly if there is no manager. When not connected,
        // the group is removed and isNeedCreateAp is ignored. mWifiDirectConnected is not changed
        // here.
        L.d(TAG, "removeGroup ()  needCreate = " + isNeedCreateAp);
        WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).stopWifiDirectExecutor();
        if (WifiDirectService.mWifiDirectConnected) {
            if (wifiP2pManager != null) {
                wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "removeGroup onSuccess");
                        if (isNeedCreateAp) {
                            createCustomAP_p();
                        }
                    }

                    @Override
                    public void onFailure(int i) {
                        L.e(TAG, "removeGroup onFailure i = " + i);
                    }
                });
            } else {
                if (isNeedCreateAp) {
                    createCustomAP_p();
                }
            }
        } else {
            if (wifiP2pManager != null) {
                wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        L.d(TAG, "removeGroup onSuccess");
                    }

                    @Override
                    public void onFailure(int i) {
                        L.e(TAG, "removeGroup onFailure i = " + i);
                    }
                });
            }
        }

    }

    /**
     * Removes the current group and logs the outcome; nothing follows either result.
     */
    private static void removeGroupP(){
        wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                L.d(TAG,"removeGroupP removeGroup onSuccess");
            }

            @Override
            public void onFailure(int i) {
                L.e(TAG,"removeGroupP removeGroup onFailure : "+i);
            }
        });
    }


    /**
     * Continues the caller's sequence after either outcome: runnable is scheduled on the pool
     * after 100 ms on both success and failure. A missing manager is fetched here, but channel is
     * still the one from initCreateApType.
     */
    private static void removeGroup(@NonNull Runnable runnable) {
        if (wifiP2pManager == null) {
            wifiP2pManager = MainApplication.getInstance().getApplicationContext().getSystemService(WifiP2pManager.class);
        }
        wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                L.d(TAG,"removeGroupP removeGroup onSuccess");
                // Only a successful removal marks Wi-Fi Direct as disconnected; a failure leaves
                // the flag as it was.
                if (WifiDirectService.mWifiDirectConnected) {
                    WifiDirectService.mWifiDirectConnected = false;
                }
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(runnable, 100);
            }

            @Override
            public void onFailure(int i) {
                L.e(TAG,"removeGroupP removeGroup onFailure : "+i);
                CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(runnable, 100);
            }
        });
    }

    /**
     * Reads the hidden apBand field by reflection and logs it: 0 prints "2.4g", 1 prints "5g" and
     * any other value prints "any". A missing field is only logged.
     */
    private static void printHotspotMode(WifiConfiguration wifiConfig) {
        int apBand = 0;
        try {
            Field field = WifiConfiguration.class.getDeclaredField("apBand");
            field.setAccessible(true);
            apBand = (int) field.get(wifiConfig);
            L.d(TAG, String.format("apBand == %s :  %s ", apBand, (apBand == 0 ? "2.4g " : apBand == 1 ? "5g" : "any")));
        } catch (Exception e) {
            L.e(TAG, "e == " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached value, which may be empty; see validSsid.
     */
    public static String getWifiHotspotSsid() {
        return ssid;
    }

    public static String getWifiHotspotPwd() {
        return pwd;
    }





    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMac() {
        // Returned when no interface is named wlan0 or when enumeration throws.
        final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";

        // 从 NetworkInterface 获取 wlan0 地址
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // The name match ignores case, and only the first match is used.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // An interface without a hardware address yields an empty string, not the default.
                if (macBytes == null) return "";

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, and negative bytes
                    // print unsigned: bytes 0x0A and 0xFF give "0A:FF:" before the trim below.
                    res1.append(String.format("%02X:", b));
                }

                // The guard keeps an empty byte array from failing the trim; that case returns "".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ignore) {
        }

        return DEFAULT_MAC_ADDRESS;
    }

    /**
     * Holds the label set by the last createApLess8 or createAP_p, or "WPA2" if neither has run.
     */
    public static String getAuth() {
        return auth;
    }

    /**
     * 是否需要打开WIFI
     * @return 需要则打开
     */
    public static boolean needOpenWifi() {
        // True for both P2P-based types, CUS and P.
        return mCreateType == CREATE_TYPE_CUS || mCreateType == CREATE_TYPE_P;
    }

    /**
     * 读取记录的AP类型，未记录时为 -1
     */
    public static int spApType() { return  SpUtil.getInt(MainApplication.getInstance(), "sp_ble_net_local_ap_type",  -1); }

    /**
     * 是否为 CREATE_TYPE_P 类型
     */
    public static boolean isQType(){ return mCreateType== CREATE_TYPE_P;}

    /**
     * Overwrites the cache used by validSsid and getWifiHotspotPwd; the hotspot itself is not
     * changed.
     */
    public static void setPwd(String pwd) {
        WifiHotspotUtils.pwd = pwd;
    }

    public static void setSsid(String ssid) {
        WifiHotspotUtils.ssid = ssid;
    }

    /**
     * createSuccess comes from createApLess8, createAP_p and the mainHandler poll; createFailed
     * comes from createApLess8, createCustomAP_p, createApLessQ_p and createAP_p. Calls arrive on
     * the main thread, except from createApLess8, which reports on its caller's thread.
     */
    public interface StatusCallback {
        void createSuccess();

        void createFailed();

        /**
         * The default body is empty, so implementers that ignore this event need not override it.
         */
        default void onlyCallBackSuccess(){};//仅表示 createApLessQ_p 创建 group 成功的回调
    }
}
