/*
 * Discovers peers on the local network over mDNS and runs a short socket handshake with them to
 * find one that accepts this device. startDiscovery creates one JmDNS browser for each usable IPv4
 * interface and starts a background "MDNS-Connect" handler thread. The listeners put the most
 * recently resolved server into mResolvedServerInfos and then schedule mConnectServerRunnable on
 * that thread. The runnable tries the handshake and reschedules itself until a connection exists.
 * Wi-Fi, hotspot and supplicant broadcasts registered in init restart discovery through a retry
 * runnable. stop and the optional 30 s timer release the browsers, the thread and the multicast
 * lock.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.jmdns.impl.DNSTaskStarter;
import javax.jmdns.impl.JmDNSImpl;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.WifiDirectConnectHelper;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WifiUtls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MDNS 客户端
 */
public class MDNSClient {
    /**
     * Every JmDNS instance browses this type, and mConnectServerRunnable and stop use it again to
     * detach and re-attach listeners.
     */
    private static final String SERVICE_TYPE = "_FennoRa._tcp.local.";
    private static final String TAG = "MDNSClient";
    /**
     * Named for channel checks, but in the shown code it is only the delay in milliseconds between
     * failed discovery retries.
     */
    private static final int CHECK_INVALID_CHANNEL_INTERVAL = 1500;
    // 重试次数
    private final RunnableWithParameter<Integer> discoverRunnable = new RunnableWithParameter<Integer>() {
        // Holds the attempts left. Each run uses one attempt, so after setParameter(10)
        // startDiscovery is called at most 10 times, at least 1500 ms apart. The run that finds
        // the count at 0 does nothing.
        private int maxTry = 10;
        private boolean mRunning;

        @Override
        public void run() {
            // Returns at once if a run is already in progress, so discovery is not started twice
            // while one run is inside startDiscovery.
            if (mRunning) {
                return;
            }
            mRunning = true;
            if (maxTry-- > 0) {
                // A false result covers a discovery that is refused while a connection exists or
                // is in progress, a discovery with no usable interface, and a discovery that
                // failed with an exception. The runnable then queues itself on the pool again
                // until the budget runs out.
                if (!startDiscovery()) { // 失败时继续重试
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(this, CHECK_INVALID_CHANNEL_INTERVAL);
                }
            }
            mRunning = false;
        }

        @Override
        public void setParameter(Integer integer) {
            maxTry = integer;
        }

        @NonNull
        @Override
        public Integer getParameter() {
            return maxTry;
        }
    };
    /**
     * Created lazily by getInstance. The monitor of the class guards its creation.
     */
    private static MDNSClient sInstance;

    /**
     * 获取：{@link MDNSClient}单例
     */
    @NonNull
    public static synchronized MDNSClient getInstance() {
        if (sInstance == null) {
            sInstance = new MDNSClient();
        }
        return sInstance;
    }

    /**
     * Bound to mHandlerThread's looper. startDiscovery creates it and stop sets it back to null.
     * Code that posts to it checks for null first, so nothing is scheduled while discovery is
     * stopped.
     */
    @Nullable
    private Handler mConnectHandler;
    /**
     * Runs on the MDNS-Connect thread. It tries each resolved server, browses again if there is
     * still no connection, and then reposts itself after getScanDelayTime.
     */
    @NonNull
    private final Runnable mConnectServerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                long starttime = System.currentTimeMillis();
                if (!mPxcForcar.isConnecting() && !mPxcForcar.isC2PConnected()) {
                    // Works on a copy. Failed entries are removed only from this copy, so the
                    // shared list keeps them and the next pass tries them again.
                    List<ServerInfo> serverInfos = new ArrayList<>(mResolvedServerInfos);
                    if (serverInfos.size() > 0) {
                        L.d(TAG, "serverInfos " + serverInfos);
                        Iterator<ServerInfo> itor = serverInfos.iterator();
                        while (itor.hasNext()) {
                            ServerInfo serverInfo = itor.next();
                            if (tryConnectToServer(serverInfo, "mConnectServerRunnable")) {
                                L.v(TAG, "connectServer cost:" + (System.currentTimeMillis() - starttime));
                                try {
                                    // After a successful handshake it waits 300 ms before the
                                    // connection check below, so that this pass sees the new
                                    // connection state.
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            } else {
                                L.v(TAG, "connectServer failure remove serverInfo:" + serverInfo + ", cost:" + (System.currentTimeMillis() - starttime));
                                itor.remove();
                            }
                        }
                    } else {
                        L.w(TAG, "mConnectServerRunnable: serverInfos.size==0");
                    }
                }

                // Still not connected, so each JmDNS instance detaches and re-attaches its
                // listener, and the service type is browsed again.
                if ((!mPxcForcar.isConnecting() && !mPxcForcar.isC2PConnected())) {
                    if (mdnsServices.size() > 0) {
                        synchronized (mdnsServices) {
                            for (JmDNS mdns : mdnsServices.keySet()) {
                                ServiceListener serviceListener = mdnsServices.get(mdns);
                                mdns.removeServiceListener(SERVICE_TYPE, serviceListener);
                                mdns.addServiceListener(SERVICE_TYPE, serviceListener);
                            }
                        }
                    } else {
                        L.w(TAG, "mConnectServerRunnable: mdnsServices.size == 0");
                    }
                } else {
                    L.v(TAG, "check connect c2p:" + mPxcForcar.isConnecting() + ", p2c:" + mPxcForcar.isC2PConnected());
                }

                // Clears any pending copy before reposting, so only one pass is ever queued. If an
                // exception is thrown before this point, the catch ends the loop until another
                // post.
                if (mConnectHandler != null) {
                    long scanDelayTime = getScanDelayTime();
                    mConnectHandler.removeCallbacksAndMessages(null);
                    mConnectHandler.postDelayed(this, scanDelayTime);
                    L.v(TAG, "ConnectServerRunnable scanDelayTime:" + scanDelayTime);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    @Nullable
    private HandlerThread mHandlerThread;
    private long mStartDiscoveryTime = 0;
    /**
     * Maps each JmDNS instance to its listener so that both can be detached together. Its own
     * monitor guards it in startDiscovery, stop and the reconnect pass.
     */
    @NonNull
    private final HashMap<JmDNS, JMDnsServiceListener> mdnsServices = new HashMap<>();
    private boolean mDiscovering = false;
    /**
     * True until the first startDiscovery takes the full rebuild path. stop does not reset it, so
     * later discoveries only add instances for interface addresses not yet present.
     */
    private AtomicBoolean isFirst = new AtomicBoolean(true);
    @NonNull
    private static Context context() {
        return MainApplication.getInstance().getApplicationContext();
    }

    private MDNSClient() {
    }

    private TimeOutListener timeOutListener;

    public void setTimeOutListener(TimeOutListener timeOutListener) {
        this.timeOutListener = timeOutListener;
    }

    private boolean needTimer = false;

    /**
     * 是否需要TIME_OUT时关闭mdns
     */
    public void setNeedTimer(boolean needTimer) {
        this.needTimer = needTimer;
    }

    /**
     * Timeout in milliseconds. At one tick per second the timer fires after 30 ticks, when
     * currentTime reaches 30000.
     */
    private int TIME_OUT = 30*1000;// 30 秒超时
    private int currentTime = 0;
    private Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper. Each tick adds 1000 ms and reposts itself. When the total reaches
     * TIME_OUT, stopTimer cancels the pending tick, resets the count and notifies the listener,
     * and then all mDNS resources are released.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            currentTime += 1000;
            timerHandler.postDelayed(timerRunnable, 1000);// 秒数
            if (currentTime >= TIME_OUT) {
                L.d(TAG, "MDNS discovery TIME_OUT");
                stopTimer();
                // 超时就关闭mdns监听
                stop();
            }
        }
    };


    /**
     * 启动：计时器
     */
    public void startTimer() {
        // The timer only runs when setNeedTimer(true) was called. A currentTime of 0 means no tick
        // is pending, so calling startTimer again does not post a second loop.
        if (needTimer) {
            if (currentTime <= 0) {
                timerHandler.post(timerRunnable);
            }
        }
    }

    /**
     * 停止：计时器
     */
    public void stopTimer() {
        // Calls onTimeOut each time it is called, not only on expiry. Setting currentTime to 0
        // lets a later startTimer start again.
        L.d(TAG, "stopTimer()  timeout");
        currentTime = 0;
        timerHandler.removeCallbacks(timerRunnable);
        if (null != timeOutListener) {
            timeOutListener.onTimeOut();
        }
    }

    /**
     * Held while browsers exist so that the Wi-Fi stack delivers multicast packets. startDiscovery
     * acquires it and stop releases it and sets it to null.
     */
    @Nullable
    private WifiManager.MulticastLock multicastLock = null;
    /**
     * Host address strings that tryConnectToServer skips. add2RefuseList fills it and
     * clearRefuseList empties it.
     */
    private final List<String> mRefuseIPList = new ArrayList<>();
    private final List<String> mCarExitRefuseIPList = new ArrayList<>();
    /**
     * The last network state seen, used to detect the change into CONNECTED. init resets it to
     * UNKNOWN.
     */
    private NetworkInfo.State mWifiConnectState = NetworkInfo.State.UNKNOWN;
    @Nullable
    private BroadcastReceiver mBroadcastReceiver = null;

    /***
     * 初始化：注册wifi状态广播
     */
    public final synchronized void init(@NonNull final Context context) {
        // A non-null receiver means init already ran, so calling init again does nothing until
        // destroy clears it.
        if (mBroadcastReceiver != null) {
            return;
        }
        L.ps(TAG, "init() context: "+context+", context(): "+ context());
        mWifiConnectState = NetworkInfo.State.UNKNOWN;
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(@NonNull Context context, @NonNull Intent intent) {
                final String action = intent.getAction();
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    final int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    L.d(TAG, "onWifiStateChanged wifiState:" + wifiState);
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    final NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null) {
                        final NetworkInfo.State state = networkInfo.getState();
                        L.i(TAG, "NETWORK_STATE_CHANGED_ACTION: From: " + mWifiConnectState + " TO: " + state);
                        // Only a transition into CONNECTED restarts discovery. UNKNOWN→CONNECTED
                        // triggers, but a repeated CONNECTED→CONNECTED broadcast does not.
                        boolean trigger = state == NetworkInfo.State.CONNECTED
                                && mWifiConnectState != state;
                        mWifiConnectState = state;
                        if (trigger) { // 手机连接wifi时重新mDNS连接
                            // For one specific application package the Wi-Fi connect trigger is
                            // ignored. The state is still recorded above.
                            if (MainApplication.getInstance().getPackageName().equals("net.fennora.sytaren.qr")) {
                                return;
                            }
                            // Restoring the budget to 10 and tearing down the old browsers before
                            // the retry runnable runs makes discovery start again on the current
                            // interfaces.
                            discoverRunnable.setParameter(10);
                            stop();
                            CBThreadPoolExecutor.getThreadPoolExecutor().execute(discoverRunnable);
                        }
                    }
                } else {
                    // The hotspot and supplicant-connection actions land here. The hotspot
                    // broadcast carries the "wifi_state" int, and the supplicant broadcast carries
                    // the "connected" boolean.
                    int wifiApState = intent.getIntExtra("wifi_state", -1);
                    //wifi spot
                    boolean connected = intent.getBooleanExtra("connected", false);
                    L.d(TAG, "restart discovery! when " + intent.getAction() + " ,wifiApState:" + wifiApState + " ,connected:" + connected);
                    // The hotspot state value 13 restarts discovery after 500 ms rather than at
                    // once.
                    if (wifiApState == 13) {
                        discoverRunnable.setParameter(10);
                        stop();
                        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(discoverRunnable, 500);
                    }
                    //p2p
                    if (connected) {
                        // A supplicant "connected" flag restarts discovery at once, with a fresh
                        // budget of 10 attempts.
                        discoverRunnable.setParameter(10);
                        stop();
                        CBThreadPoolExecutor.getThreadPoolExecutor().execute(discoverRunnable);
                    }
                }
            }
        };
        // Four actions are registered. Only the network-state action and the else branch above
        // start discovery again.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");//热点变化
        // Registered on the application context, whatever context was passed in. destroy therefore
        // unregisters through the same context.
        context().registerReceiver(mBroadcastReceiver, filter);
    }

    /***
     * 销毁mdns
     */
    public synchronized final void destroy() {
        // Unregistering and clearing the field lets a later init register again. The stop call
        // that follows releases all mDNS resources.
        if (mBroadcastReceiver != null) {
            context().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        stop();
    }

    /**
     * Resolved once when the singleton is built. Its connection flags gate discovery and connect
     * attempts, and its callback reports a found entry.
     */
    @NonNull
    private final PXCForCar mPxcForcar = PXCService.getInstance(context()).getPXCForCar();

    /**
     * Lets only one handshake run at a time. A call that arrives while another is in progress
     * returns false at once. The flag is reset in finally.
     */
    private final AtomicBoolean onTryConnectToServer = new AtomicBoolean(false);//true表示正在connect

    /**
     * Socket连接服务端，收发Packet
     *
     * @param serverAddress InetAddress 服务端地址
     * @param port          int 服务端端口
     * @return false表示连接失败
     */
    public final boolean tryConnectToServer(@NonNull final InetAddress serverAddress, int port, @Nullable InetAddress localHostAddress) {
        L.d(TAG, "tryConnectToServer: serverAddress=" + serverAddress + " ,localHostAddress=" + localHostAddress);
        String host = serverAddress.getHostAddress();
        // Hosts placed on either refuse list are never contacted, whichever address family or port
        // was advertised.
        if (mRefuseIPList.contains(host)) {
            L.w(TAG, "skip by in refuse IP list:" + host);
            return false;
        }
        if (mCarExitRefuseIPList.contains(host)) {
            L.w(TAG, "skip by in car exit refuse IP list:" + host);
            return false;
        }
        if (onTryConnectToServer.get()) {
            L.e(TAG, "return because onTryConnectToServer");
            return false;
        }
        onTryConnectToServer.set(true);
        String logStr = "connect to " + host + ":" + port;
        Socket socket = new Socket();
        try {
            if (localHostAddress != null) {// 加上localHostAddress，才不会使用错误IP（eg:[wlan1: /192.168.2.200 192.168.2.200/24] -> [wlan0: /:: ::/64]）
                // Port 0 lets the system choose the local port and binds only the local address.
                final InetSocketAddress localSocketAddress = new InetSocketAddress(localHostAddress, 0);
                try {
                    socket.bind(localSocketAddress);
                } catch (Throwable e) {
                    // A failed bind is only logged. The connect below still runs, and the log text
                    // still says the socket was bound.
                    L.e(TAG, e);
                }
                logStr += " bind to " + localSocketAddress;
            }
            // The connect timeout is 3000 ms and the read timeout is also 3000 ms, so an
            // unresponsive peer fails the attempt in about 6 s at most.
            socket.connect(new InetSocketAddress(serverAddress, port), 3000);
            socket.setSoTimeout(3000);
            OutputStream outputStream = socket.getOutputStream();
            ECP_PXC_MDNS_RESPOND respond = new ECP_PXC_MDNS_RESPOND(context());
            respond.sendCmd(outputStream);
            // Any status other than OK counts as a failed attempt. Nothing else is parsed.
            final Status ret = respond.waitResponse(socket.getInputStream());
            L.d(TAG, logStr + " respone:" + ret);
            if (ret != Status.OK) {
                return false;
            }
            int retCmd = respond.getResponseCmdType();
            respond.setHostAddress(host);
            // The reply must use the command type after the request's own, so a request type n
            // expects a reply of type n+1. Any other reply is rejected before the payload is read.
            if (retCmd != respond.getCMD() + 1) return false;
            respond.onResponse();
            // Rejects the peer unless the reply JSON reported acceptance.
            if (!respond.isAccept()) return false;

            // Only reached after an accepted handshake. This is the only path that returns true.
            mPxcForcar.mPxcCallback.onMdnsFindEntry();
        } catch (IOException e) {
            L.d(TAG, "==>" + e.getMessage() + "," + serverAddress.getHostAddress() + ":" + port);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path. It frees the single-attempt guard and closes the socket, so each
            // handshake uses a fresh connection.
            onTryConnectToServer.set(false);
            if (!socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Socket连接服务端，收发Packet
     *
     * @param serverInfo ServerInfo 服务端地址
     * @return false表示连接失败
     */
    private boolean tryConnectToServer(ServerInfo serverInfo, String from) {
        L.d(TAG, "from " + from + " tryConnectToServer() " + serverInfo);
        // A ServerInfo with no addresses cannot be tried.
        final InetAddress[] hosts = serverInfo.addresses;
        if (hosts.length == 0) {
            L.d(TAG, "hosts is empty");
            return false;
        }

        // Requires at least one usable IPv4 interface, checked again here because interfaces can
        // disappear after resolution.
        if (findValidInterface(false).isEmpty()) {
            L.e(TAG, "Not Valid Interface!!");
            return false;
        }
        // Any existing or pending connection, whether P2C, C2P or auto test, stops the attempt.
        // This keeps a second handshake from competing with one that already holds the link.
        if (mPxcForcar.isConnecting()) {
            L.e(TAG, "skip when pxc P2C connecting!!");
            return false;
        }
        if (mPxcForcar.isC2PConnected()) {
            L.e(TAG, "skip when pxc C2P connected!!");
            return false;
        }
        if (PXCService.getInstance(context()).getPXCForAutoTest().isConnecting()) {
            L.e(TAG, "skip when auto testing!!");
            return false;
        }
        final String ECName = serverInfo.huid;
        // A peer identified by a non-empty huid on the verification refuse list is skipped. An
        // empty huid skips this check.
        if (!TextUtils.isEmpty(ECName) && ClientVerify.isInRefuseList(ECName)) {
            L.e(TAG, "skip by in refuseList:" + ECName);
            return false;
        }
        if (!mPxcForcar.mPxcCallback.isMdnsConnectReady()) {
            L.d(TAG, "skip connect when mdns is not ready");
            return false;
        }
        try {
            // Only compatible builds are contacted. The interface prefix of the JmDNS instance
            // that found the server then tells whether the helper hears about a Wi-Fi find or a
            // P2P find.
            if (canBuildNetwork(serverInfo.packageName, serverInfo.channel, serverInfo.flavor)) {
                if (serverInfo.localHostName.startsWith("wlan")) {
                    WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).onFindDeviceWifi(serverInfo.ecName);
                } else if (serverInfo.localHostName.startsWith("p2p")) {
                    WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).onFindDeviceP2P(serverInfo.ecName, "tryConnectToServer");
                }
                // Tries the advertised addresses in order and returns on the first accepted
                // handshake. Each attempt binds to the address of the interface that resolved the
                // service.
                for (final InetAddress serverAddress : hosts) {
                    if (tryConnectToServer(serverAddress, serverInfo.port, serverInfo.localHostAddress)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return false;
    }

    /***
     * 是否可以建立网络连接，true 可以， false 不行
     *
     * @param servicePackageName 车机投影版本
     * @param channel            渠道
     * @param flavor             flavor
     * @return true 可以
     */
    public static boolean canBuildNetwork(@Nullable String servicePackageName,
                                          @Nullable String channel,
                                          @Nullable String flavor) {

        // Pipe SDK, SDK and the one flavor build flag each allow every peer, before any package
        // comparison.
        if (BuildConfigBridge.getImpl().isPipeSdk()) {
            return true;
        }
        if (BuildConfigBridge.getImpl().isSdk()) {
            return true;
        }
        if (BuildConfigBridge.getImpl().isVivo()) {
            return true;
        }
        String appPackageName = context().getPackageName();
        // An empty or null own package name refuses every peer. Otherwise one specific package
        // accepts all, a peer with the same package name accepts regardless of case ("a.b" matches
        // "A.B"), and a peer reporting the neutral package is accepted.
        if (appPackageName != null && appPackageName.length() > 0) {
            if ("net.fennora.sytaren.qr".equals(appPackageName)) {
                return true;
            }
            // 常规包
            if (appPackageName.equalsIgnoreCase(servicePackageName)) {
                return true;
            }
            // 中性包可以连接
            if ("net.fennora.sytaren.neutral".equalsIgnoreCase(servicePackageName)) {
                return true;
            }
        } else {
            L.e(TAG, "canConnect return false currentPackageName:" + appPackageName);
            return false;
        }
        L.d(TAG, "canBuildNetwork() servicePackageName:" + servicePackageName + ", currentPackageName: " + appPackageName + ", flavor: " + flavor + ", channel: " + channel);
        // When no rule above matched, the decision goes to the peer's flavor and channel.
        return ECP_C2P_CLIENT_INFO.checkFlavor(flavor, channel);
    }

    private long getScanDelayTime() {
        // Polls every 2000 ms during the first two minutes after discovery starts while no
        // connection exists, and every 10000 ms otherwise. Not connected at 90 s gives 2000; at
        // 130 s, or while connected, it gives 10000.
        boolean willStopScan = !mPxcForcar.isConnecting() && !mPxcForcar.isC2PConnected()
                && System.currentTimeMillis() - mStartDiscoveryTime < 2 * 60 * 1000;
        return willStopScan ? 2000 : 10000;
    }

    /**
     * 查找局域网内注册了服务 {@link MDNSClient#SERVICE_TYPE} 的终端。
     *
     * @return true表示遍历完成，false表示中断或异常。
     */
    public synchronized final boolean startDiscovery() {
        // LHU builds never browse and report success, so the retry runnable stops for them.
        if (BuildConfigBridge.getImpl().isLHU()) {
            return true;
        }
        // Counts as success so the retry runnable does not queue another attempt. The flag is
        // cleared in finally.
        if (mDiscovering) {
            L.e(TAG, "skip by discovering");
            return true;
        }
        // While any connection is active or being set up, it returns false, so the retry runnable
        // keeps polling until the link drops or the budget runs out.
        if (mPxcForcar.isConnecting()) {
            L.e(TAG, "skip discover when pxcforcar p2c connecting!!");
            return false;
        }
        if (mPxcForcar.isC2PConnected()) {
            L.e(TAG, "skip discover when pxcforcar c2p connected!!");
            return false;
        }
        if (PXCService.getInstance(context()).getPXCForAutoTest().isConnecting()) {
            L.e(TAG, "skip discover when auto testing!!");
            return false;
        }

        try {
            L.ps(TAG, "startDiscovery()");
            mDiscovering = true;
            startTimer();
            L.d(TAG, "startDiscovery---------");
            // The two-minute fast-polling window in getScanDelayTime is measured from here.
            mStartDiscoveryTime = System.currentTimeMillis();
            if (mHandlerThread == null) { // getScanDelayTime()延迟执行
                mHandlerThread = new HandlerThread("MDNS-Connect");
                mHandlerThread.start();
            }
            // The handler is created only when missing, so a running thread and its handler are
            // reused across discoveries until stop.
            if (mConnectHandler == null && mHandlerThread != null) {
                mConnectHandler = new Handler(mHandlerThread.getLooper());
            }

            synchronized (mdnsServices) {
                final WifiManager wifiManager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null && multicastLock == null) {
                    // A multicast lock is created and acquired only when none is held. stop()
                    // releases the one that multicastLock currently holds.
                    multicastLock = wifiManager.createMulticastLock("MDNSClient");
                    if (multicastLock != null) {
                        // MulticastLock is reference counted by default
                        multicastLock.setReferenceCounted(true);
                        // Acquired once per lock object. The matching release is in stop.
                        multicastLock.acquire();
                    }
                }

                // Interface display name to IPv4 address. Entries removed below are never browsed
                // in this pass.
                HashMap<String, InetAddress> findValidInterface = findValidInterface(true);
                //判断是否是YQHQ02渠道, 并且wlan0频率处于2000与5000中间
                if (ChannelUtil.isYQHQ02Channel() && findValidInterface.containsKey("wlan0")) {
                    int connectedWifiFrenquenfy = WifiUtls.getConnectedWifiFrenquenfy(context().getApplicationContext());
                    L.d(TAG, "startDiscovery: wlan0 " + connectedWifiFrenquenfy);
                    // On the specific channel, wlan0 is dropped when the reported frequency is
                    // strictly between 2000 and 5000, and the other interfaces are still browsed.
                    if (connectedWifiFrenquenfy > 2000 && connectedWifiFrenquenfy < 5000) {
                        findValidInterface.remove("wlan0");
                    }
                }
                // The first discovery creates a set of instances, detaches their listeners and
                // unregisters their services, empties the map, and then builds a second set. Only
                // the second set is kept in mdnsServices.
                if (isFirst.get()) {
                    isFirst.set(false);
                    for (String iface : findValidInterface.keySet()) {
                        InetAddress iaddr = findValidInterface.get(iface);
                        JmDNS mdnsService = JmDNS.create(iaddr, iface);
                        final JMDnsServiceListener serviceListener = new JMDnsServiceListener(mdnsService);
                        mdnsService.addServiceListener(SERVICE_TYPE, serviceListener);
                        mdnsServices.put(mdnsService, serviceListener);
                        L.d(TAG, "startDiscovery() first addServiceListener    -> " + mdnsService.getName() + " " + mdnsService.getInetAddress());
                    }
                    for (Map.Entry<JmDNS, JMDnsServiceListener> entry : mdnsServices.entrySet()) {
                        entry.getKey().removeServiceListener(SERVICE_TYPE, entry.getValue());
                        entry.getKey().unregisterAllServices();
                        L.d(TAG, "startDiscovery() first removeServiceListener -> " + entry.getKey().getName() + " " + entry.getKey().getInetAddress());
                    }
                    mdnsServices.clear();
                    for (String iface : findValidInterface.keySet()) {
                        InetAddress iaddr = findValidInterface.get(iface);
                        JmDNS mdnsService = JmDNS.create(iaddr, iface);
                        final JMDnsServiceListener serviceListener = new JMDnsServiceListener(mdnsService);
                        mdnsService.addServiceListener(SERVICE_TYPE, serviceListener);
                        L.d(TAG, "startDiscovery() addServiceListener    -> " + mdnsService.getName() + " " + mdnsService.getInetAddress());
                        mdnsServices.put(mdnsService, serviceListener);
                    }
                } else {
                    // 只添加没添加过的
                    for (Map.Entry<String, InetAddress> entry : findValidInterface.entrySet()) {
                        // Later discoveries compare interface addresses with InetAddress.equals.
                        // If the map holds an instance on address A and the scan finds A and B,
                        // only B gets a new instance.
                        String iface = entry.getKey();
                        InetAddress iaddr = entry.getValue();
                        boolean contain = false;
                        for (JmDNS jmDNS : mdnsServices.keySet()) {
                            if (jmDNS == null) {
                                continue;
                            }
                            InetAddress jmDnsInetAddress = jmDNS.getInetAddress();
                            if (jmDnsInetAddress != null && jmDnsInetAddress.equals(iaddr)) {
                                L.d(TAG, "find old jmdns: " + entry.toString());
                                contain = true;
                                break;
                            }
                        }
                        // An address with no instance yet gets one named after its interface
                        // display name. That name later becomes the ServerInfo localHostName and
                        // is checked for the "wlan" and "p2p" prefixes.
                        if (!contain) {
                            JmDNS mdnsService = JmDNS.create(iaddr, iface);
                            final JMDnsServiceListener serviceListener = new JMDnsServiceListener(mdnsService);
                            mdnsService.addServiceListener(SERVICE_TYPE, serviceListener);
                            L.d(TAG, "startDiscovery() addServiceListener    -> " + mdnsService.getName() + " " + mdnsService.getInetAddress());
                            mdnsServices.put(mdnsService, serviceListener);
                        }
                    }
                }
            }
            // No browser means nothing to wait for, so it returns false and the retry runnable
            // tries again.
            if (mdnsServices.size() <= 0) {
                return false;
            }
            // The first connect pass starts after getScanDelayTime, normally 2000 ms here because
            // not being connected was checked above and the start time was just set. Any older
            // pending pass is dropped.
            mConnectHandler.removeCallbacksAndMessages(null);
            mConnectHandler.postDelayed(mConnectServerRunnable, getScanDelayTime());
            return true;
        } catch (Exception e) {
            L.e(TAG, e);
            return false;
        } finally {
            // Always cleared, whether discovery succeeded, returned early inside the try or threw.
            mDiscovering = false;
            L.d(TAG, "startDiscovery() cost:" + (System.currentTimeMillis() - mStartDiscoveryTime));
        }
    }

    /**
     * 释放资源
     */
    public synchronized final void stop() {
        L.d(TAG, "stop() ");
        // Removing the callbacks and clearing the field stops the reconnect loop, because the
        // runnable reposts only through a non-null handler.
        if (mConnectHandler != null) {
            mConnectHandler.removeCallbacksAndMessages(null);
            mConnectHandler = null;
        }
        // Quitting ends the MDNS-Connect looper, so startDiscovery has to build a new thread and
        // handler.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }

        // Forgets resolved servers so a later discovery does not contact a peer found on an
        // earlier network.
        synchronized (mResolvedServerInfos) {
            mResolvedServerInfos.clear();
        }

        synchronized (mdnsServices) {
            for (JmDNS key : mdnsServices.keySet()) {
                try {
                    key.removeServiceListener(SERVICE_TYPE, mdnsServices.get(key));
                    key.unregisterAllServices();
                    // The cast relies on JmDNS.create returning JmDNSImpl. When cancelState
                    // reports false and the instance is not already closing, the timers and task
                    // starter are disposed directly instead of calling close. Otherwise close is
                    // called.
                    JmDNSImpl impl = (JmDNSImpl) key;
                    if (!impl.cancelState()) {
                        L.e(TAG, "cancelState not ready!");
                        if (!impl.isClosing()) {
                            impl.cancelTimer();
                            impl.cancelStateTimer();
                            DNSTaskStarter.Factory.getInstance().disposeStarter(impl);
                        }
                    } else {
                        impl.close();
                    }
                    L.d(TAG, "close @" + key.hashCode());
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            }
            // Emptying the map lets the next startDiscovery treat every interface as new and
            // create fresh instances.
            mdnsServices.clear();

            // Releases the lock acquired in startDiscovery and clears the field, so the next
            // discovery acquires a new one.
            if (multicastLock != null) {
                multicastLock.release();
                multicastLock = null;
            }
        }
    }

    /**
     * Candidate servers, guarded by their own monitor. serviceResolved and connectnByWiFiDirect
     * replace the contents with a single entry, so in practice it holds at most one server.
     */
    @NonNull
    private final List<ServerInfo> mResolvedServerInfos = new ArrayList<>();

    /**
     * One advertised endpoint with its TXT properties, plus the name and address of the local
     * interface that resolved it, which are used to pick and bind the socket's local side.
     */
    public static final class ServerInfo {
        @NonNull
        private final InetAddress[] addresses;
        private final int port;
        @Nullable
        private final String packageName;
        @Nullable
        private final String ecName;
        @Nullable
        private final String huid;
        @Nullable
        private final String channel;

        /**
         * Two entries are equal when their address arrays match element by element in order and
         * their ports are equal. Names and TXT values are ignored, so serviceRemoved can find an
         * entry built from a fresh event.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof ServerInfo) {
                ServerInfo seInfo = (ServerInfo) obj;
                if (seInfo.addresses.length != this.addresses.length) {
                    return false;
                }
                for (int i = 0, len = this.addresses.length; i < len; i++) {
                    if (!seInfo.addresses[i].equals(this.addresses[i])) {
                        return false;
                    }
                }
                return seInfo.port == this.port;
            }
            return false;
        }

        /**
         * Reads the TXT keys packagename, ec_name, huid, channel and flavor from the resolved
         * info. A missing key gives whatever the library returns for it.
         */
        public ServerInfo(String localHostName, @NonNull ServiceInfo info) {
            this(localHostName, info.getInetAddresses(), info.getPort(), info.getPropertyString("packagename"),
                    info.getPropertyString("ec_name"), info.getPropertyString("huid"),
                    info.getPropertyString("channel"), info.getPropertyString("flavor"));
        }

        public ServerInfo(String localHostName, @NonNull InetAddress[] addresses, int port,
                          @Nullable String packageName, @Nullable String ecName, @Nullable String huid,
                          @Nullable String channel, @Nullable String flavor) {
            this.localHostName = localHostName;
            this.addresses = addresses;
            this.port = port;
            this.packageName = packageName;
            this.ecName = ecName;
            this.huid = huid;
            this.channel = channel;
            this.flavor = flavor;
        }

        /**
         * The JmDNS instance name, which is the interface display name, or "p2p" for manual Wi-Fi
         * Direct entries. Its prefix decides which helper callback runs before connecting.
         */
        private String localHostName;
        @Nullable
        private final String flavor;
        /**
         * Set after construction, from the resolving instance's address or by interface-name
         * lookup. When it is null the connecting socket is not bound to a local address.
         */
        @Nullable
        private InetAddress localHostAddress;


        @NonNull
        @Override
        public String toString() {
            return "ServerInfo{" +
                    "localHostName=" + localHostName + "localAddress=" + localHostAddress + ", " +
                    "addresses=" + Arrays.toString(addresses) +
                    ", port=" + port +
                    ", packageName='" + packageName + '\'' +
                    ", ecName='" + ecName + '\'' +
                    ", huid='" + huid + '\'' +
                    ", channel='" + channel + '\'' +
                    ", flavor='" + flavor + '\'' +
                    '}';
        }
    }

    /***
     * 查找可用网卡信息
     *
     * @param verbose 是否展示详细信息
     * @return 网卡信息
     */
    @NonNull
    public static HashMap<String, InetAddress> findValidInterface(boolean verbose) {
        // Keyed by display name. If one interface has several IPv4 addresses, the last one listed
        // wins.
        HashMap<String, InetAddress> map = new HashMap<>();
        ArrayList<NetworkInterface> ifaces = null;
        // When enumeration fails, an empty list is used and the result is empty, which callers
        // treat as no network.
        try {
            ifaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        } catch (SocketException ex) {
            L.e(TAG, "findValidInterface " + ex);
            ifaces = new ArrayList<>();
        }
        for (NetworkInterface iface : ifaces) {
            String displayName = iface.getDisplayName();
            ArrayList<InetAddress> iaddrs = Collections.list(iface.getInetAddresses());
            for (InetAddress inetAddress : iaddrs) {
                // Loopback, wildcard and non-IPv4 addresses are never returned.
                if (inetAddress.isLoopbackAddress() || inetAddress.isAnyLocalAddress()) {
                    if (verbose) {
                        L.v(TAG, "skip " + displayName + ", " + inetAddress);
                    }
                    continue;
                }
                if (!(inetAddress instanceof Inet4Address)) {
                    if (verbose) {
                        L.v(TAG, "skip " + displayName + ", " + inetAddress);
                    }
                    continue;
                }
                // Interface names are compared without regard to case. A name that starts with any
                // listed prefix, or contains "rmnet" anywhere, is excluded. For example, "WLAN0"
                // is kept and "rmnet_data0" is dropped.
                if (!StringsKt.startsWith(displayName, "oem", true)
                        && !StringsKt.startsWith(displayName, "nm_", true)
                        && !StringsKt.startsWith(displayName, "qcom_", true)
                        && !StringsKt.startsWith(displayName, "dummy", true)
                        && !StringsKt.startsWith(displayName, "lo", true)
                        && !StringsKt.startsWith(displayName, "ifb", true)
                        && !StringsKt.startsWith(displayName, "sit", true)
                        && !StringsKt.startsWith(displayName, "usb", true)
                        && !StringsKt.startsWith(displayName, "tunl", true)
                        && !StringsKt.startsWith(displayName, "bond", true)
                        && !StringsKt.startsWith(displayName, "ccmni", true)
                        && !StringsKt.contains(displayName, "rmnet", true)) {
                    map.put(displayName, inetAddress);
                } else {
                    if (verbose) {
                        L.i(TAG, "skip " + displayName + ", " + inetAddress);
                    }
                }
            }
        }
        if (verbose) {
            for (Map.Entry<String, InetAddress> entry : map.entrySet()) {
                L.d(TAG, "Find --->>> " + entry.getKey() + ", " + entry.getValue());
            }
        }
        return map;
    }

    /**
     * Returns the first non-loopback, non-wildcard IPv4 address of the interface whose display
     * name equals localName exactly, with case counted. It returns null when there is no such
     * interface or it has no such address, and enumeration failures propagate as SocketException.
     */
    @Nullable
    public static InetAddress findValidInterfaceByName(@NonNull String localName) throws SocketException {
        for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            String displayName = iface.getDisplayName();
            if (displayName == null) {
                continue;
            }
            for (InetAddress inetAddress : Collections.list(iface.getInetAddresses())) {
                if (inetAddress.isLoopbackAddress() || inetAddress.isAnyLocalAddress()) {
                    continue;
                }
                if (!(inetAddress instanceof Inet4Address)) {
                    continue;
                }
                if (displayName.contentEquals(localName)) {
                    return inetAddress;
                }
            }
        }
        return null;
    }

    /**
     * One listener per JmDNS instance. The instance it holds is used to request resolution and to
     * name the local interface in each ServerInfo.
     */
    public final class JMDnsServiceListener implements ServiceListener {
        private final JmDNS mdnsService;

        public JMDnsServiceListener(@NonNull JmDNS mdnsService) {
            this.mdnsService = mdnsService;
        }

        @Override
        public void serviceAdded(@NonNull ServiceEvent serviceEvent) {
            L.v(TAG, "serviceAdded: " + printServiceEvent(serviceEvent));
            // Strips a " (n)" suffix that mDNS adds to clashing instance names. For example,
            // "FennoRa (2)" becomes "FennoRa" and is still accepted.
            String name = new Regex(" \\(\\d+\\)").replace(serviceEvent.getName(), "");
            // Only the expected instance name, compared without regard to case, is resolved. The
            // result comes back later through serviceResolved.
            if ("FennoRa".compareToIgnoreCase(name) == 0) {
                mdnsService.requestServiceInfo(SERVICE_TYPE, serviceEvent.getName());
            }
        }

        @Override
        public void serviceRemoved(@NonNull ServiceEvent serviceEvent) {
            L.e(TAG, "serviceRemoved: " + printServiceEvent(serviceEvent));
            // Removes the entry equal to one built from the event, matched on addresses and port
            // only. If the event carries no addresses, nothing matches.
            synchronized (mResolvedServerInfos) {
                mResolvedServerInfos.remove(new ServerInfo(mdnsService.getName(), serviceEvent.getInfo()));
            }
        }

        @Override
        public void serviceResolved(@NonNull ServiceEvent serviceEvent) {
            L.e(TAG, "serviceResolved: " + printServiceEvent(serviceEvent));
            String name = new Regex(" \\(\\d+\\)").replace(serviceEvent.getName(), "");
            if ("FennoRa".compareToIgnoreCase(name) == 0) {
                try {
                    ServerInfo serverInfo = new ServerInfo(mdnsService.getName(), serviceEvent.getInfo());
                    // The address of the JmDNS instance that resolved the service becomes the
                    // local bind address, so the handshake leaves through the same interface.
                    serverInfo.localHostAddress = serviceEvent.getDNS().getInetAddress();
                    synchronized (mResolvedServerInfos) {
                        // The newest resolution replaces every earlier candidate, so only the last
                        // resolved server is tried.
                        mResolvedServerInfos.clear();
                        mResolvedServerInfos.add(serverInfo);
                    }
                } catch (Exception e) {
                    L.e(TAG, e);
                }
            } else {
                L.e(TAG, "skip service:" + serviceEvent.getName());
            }
            // Any resolve event, matching or not, moves the next connect pass to 600 ms from now
            // and replaces a pending slower poll.
            if (mConnectHandler != null) { // Always
                mConnectHandler.removeCallbacksAndMessages(null);
                mConnectHandler.postDelayed(mConnectServerRunnable, 600);
            }
        }

        /**
         * Builds a log line with the instance host name and, when it can be read, its address. A
         * failure to read the address is logged and the address is left out.
         */
        @NonNull
        private String printServiceEvent(@NonNull ServiceEvent serviceEvent) {
            String addrStr = serviceEvent.getDNS().getHostName();
            try {
                addrStr += " " + serviceEvent.getDNS().getInetAddress();
            } catch (IOException e) {
                L.e(TAG, e);
            }
            return "serviceEvent=" + serviceEvent + " ,getDNS=" + addrStr;
        }

    }

    /***
     * 创建MDNS通信协议
     */
    public static final class ECP_PXC_MDNS_RESPOND extends SendCmdProcessor {

        /**
         * Stays false unless a reply containing status "true" was parsed, so a reply that is empty
         * or not valid JSON counts as a rejection.
         */
        private boolean mCarAccept;

        /**
         * The peer must reply with this value plus one, as checked in tryConnectToServer.
         */
        @Override
        public int getCMD() {
            return 1879048208;
        }

        /**
         * Only used in the acceptance log line. tryConnectToServer sets it before onResponse runs.
         */
        @Nullable
        private String sAcceptInetAddress;

        public void setHostAddress(@Nullable String host) {
            sAcceptInetAddress = host;
        }

        public ECP_PXC_MDNS_RESPOND(@NonNull Context context) {
            super(context);
        }

        @Override
        public int preRequest() {
            // The request payload is UTF-8 JSON with the platform name and this app's package
            // name, which the peer can use to decide acceptance.
            final JSONObject obj = new JSONObject();
            try {
                obj.put("phoneType", "Android");
                obj.put("packageName", MDNSClient.context().getPackageName());
            } catch (JSONException e) {
                L.e(SendCmdProcessor.TAG, e);
            }
            mCmdBaseReq.setByteData(obj.toString().getBytes(StandardCharsets.UTF_8));
            return 0;
        }

        @Override
        public int onResponse() {
            // 响应中：字符串【是否通过】
            if (mCmdResp.getByteDataLength() > 0 && mCmdResp.getByteData() != null) {
                // Decodes only the first getByteDataLength bytes as UTF-8, so extra buffer
                // capacity is ignored.
                final String result = new String(mCmdResp.getByteData(), 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
                try {
                    JSONObject o = new JSONObject(result);
                    String status = o.optString("status");
                    // Acceptance is the JSON string "true" in any case. A missing key gives an
                    // empty string, and acceptance stays false.
                    if ("true".equalsIgnoreCase(status)) {
                        mCarAccept = true;
                    }
                    L.d(MDNSClient.TAG, "find:" + sAcceptInetAddress + " :" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        /**
         * Meaningful only after onResponse has run on the reply.
         */
        public boolean isAccept() {
            return mCarAccept;
        }
    }

    /**
     * 手机等wifi连接通过的时候，去添加一个mdns设备，然后通过mdns连接车机
     *
     * @param carAddr     车机的地址
     * @param carPort     车机的端口
     * @param localIpAddr 本地网卡名称，用于查找绑定的本地地址
     */
    public final boolean connectnByWiFiDirect(@NonNull final InetAddress carAddr, final int carPort, @Nullable String localIpAddr) {
        try {
            // Builds a manual entry named "p2p", so tryConnectToServer notifies the helper of a
            // P2P find with ecName "p2p". The empty TXT values leave compatibility to the build
            // flags or to the flavor check.
            InetAddress[] addresses = new InetAddress[1];
            addresses[0] = carAddr;
            ServerInfo serverInfo = new ServerInfo("p2p", addresses,
                    carPort, "", "p2p", "", "", "");
            // The local interface name is resolved to its IPv4 address for binding. A missing
            // interface leaves the address null, and an enumeration failure ends the call with
            // false.
            if (localIpAddr != null) {
                serverInfo.localHostAddress = findValidInterfaceByName(localIpAddr);
            }
            // Replaces all mDNS candidates, so the next connect pass tries only this car address.
            synchronized (mResolvedServerInfos) {
                mResolvedServerInfos.clear();
                mResolvedServerInfos.add(serverInfo);
            }
            L.d(TAG, "connectnByWiFiDirect() mConnectHandler:" + mConnectHandler + ", " + serverInfo);
            // With discovery running, the pass is queued at once and true means only that it was
            // queued. Without a handler, the handshake runs at once on the caller's thread and its
            // result is returned.
            if (mConnectHandler != null) {
                mConnectHandler.removeCallbacksAndMessages(null);
                mConnectHandler.post(mConnectServerRunnable);
                return true;
            }
            return tryConnectToServer(serverInfo, "connectnByWiFiDirect");
        } catch (IOException e) {
            L.e(TAG, e);
        }
        return false;
    }

    /**
     * Lets hosts refused earlier be contacted again on the next connect pass.
     */
    public final void clearRefuseList() {
        synchronized (mRefuseIPList) {
            mRefuseIPList.clear();
        }
    }

    /**
     * 清空车机退出拒绝列表
     */
    public final void clearCarExitRefuseList() {
        synchronized (mCarExitRefuseIPList) {
            mCarExitRefuseIPList.clear();
        }
    }

    /**
     * True while at least one host is on the refuse list. The car-exit list is not counted.
     */
    public final boolean hasRefuseDevice() {
        return mRefuseIPList.size() > 0;
    }

    /**
     * Adds the host once and drops the current candidates so the loop stops retrying them. The
     * host string must match InetAddress.getHostAddress output to be skipped.
     */
    public final void add2RefuseList(@NonNull String host) {
        synchronized (mRefuseIPList) {
            if (!mRefuseIPList.contains(host)) {
                mRefuseIPList.add(host);
            }
        }
        // Even a host already on the list clears the candidates, so the next attempt waits for a
        // fresh resolution.
        synchronized (mResolvedServerInfos) {
            mResolvedServerInfos.clear();
        }
    }

    /**
     * Works like add2RefuseList but uses the car-exit list. Only clearCarExitRefuseList empties
     * that list, and hasRefuseDevice ignores it.
     */
    public final void add2CarExitRefuseList(@NonNull String host) {
        synchronized (mCarExitRefuseIPList) {
            if (!mCarExitRefuseIPList.contains(host)) {
                mCarExitRefuseIPList.add(host);
            }
        }
        synchronized (mResolvedServerInfos) {
            mResolvedServerInfos.clear();
        }
    }

    /**
     * 这个接口提供超时给页面的
     */
    public interface TimeOutListener {
        /**
         * Called from stopTimer on the main looper, both on expiry and whenever stopTimer is
         * called directly.
         */
        void onTimeOut();
    }
}
