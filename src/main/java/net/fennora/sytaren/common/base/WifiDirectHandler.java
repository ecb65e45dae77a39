/*
 * Manages one Wi‑Fi Direct connection attempt to a chosen peer, plus the retry and timeouts that
 * follow it. connectToDevice gives the device to a reusable runnable on the shared thread pool.
 * connect cancels a pending invitation if the scanner lists the same address as INVITED, then asks
 * WifiDirectService to connect. An accepted request arms a 15 s timeout that restarts scanning,
 * records the target address and waits on a one-slot queue that checkWifiP2pDevice fills. A retry
 * then gets its own 15 s failure timer, and every failure goes through connectFailed. A separate
 * 30 s timer watches the mirror dialog.
 */
package net.fennora.sytaren.common.base;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.RunnableWithParameter;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class WifiDirectHandler {

    /**
     * Delay in milliseconds (35 s) before reconnectTimeoutRunnable fires after
     * handleReconnectBusiness.
     */
    public static final int RECONNECT_TIME_OUT = 35000;

    /**
     * Created lazily; destroy nulls it, so the next getInstance builds a fresh handler.
     */
    private static WifiDirectHandler mInstance;
    /**
     * Weak so the singleton does not hold its context alive; once cleared, connect returns without
     * doing anything.
     */
    private final WeakReference<Context> weakReference;

    /**
     * When set through setQuitWait, a pending wait discards its result after the poll ends; each
     * waitRetryConnect resets it to false.
     */
    @NonNull
    private final AtomicBoolean mQuitWait = new AtomicBoolean(false);
    /**
     * Capacity one, so only the first matching sighting in a wait is kept and later offers return
     * false.
     */
    @NonNull
    private final LinkedBlockingQueue<WifiP2pDevice> mDeviceQueue = new LinkedBlockingQueue<>(1);

    /**
     * Runs waits on a dedicated HandlerThread, created by the first waitRetryConnect and reused
     * until destroy quits its looper.
     */
    @Nullable
    private Handler mWaitHandler;

    /**
     * May be null; every use below checks it first.
     */
    private WifiDirectCallBack mCallback;

    @Nullable
    private MirrorDialogCallback mMirrorDialogCallback;

    /**
     * Address being waited for; checkWifiP2pDevice queues only devices with this address, and the
     * wait clears it when its poll returns.
     */
    @Nullable
    private String mWifiP2pDeviceAddress;

    /**
     * The context is only used on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static WifiDirectHandler getInstance(Context context) {
        if (mInstance == null) {
            synchronized (WifiDirectHandler.class) {
                if (mInstance == null) {
                    mInstance = new WifiDirectHandler(context);
                }
            }
        }
        return mInstance;
    }

    public synchronized void setCallback(WifiDirectCallBack callback) {
        this.mCallback = callback;
    }

    public void setMirrorDialogCallback( MirrorDialogCallback callback) {
        this.mMirrorDialogCallback = callback;
    }

    public WifiDirectCallBack getCallBack() {
        return this.mCallback;
    }

    private WifiDirectHandler(Context context) {
        this.weakReference = new WeakReference<>(context);
    }

    /**
     * Marks an attempt in progress. It is set when connectRunnable starts and cleared only by
     * resetAutoConnectState or the exception path, not when the connect request succeeds.
     */
    @NonNull
    private final AtomicBoolean mConnectRunnable = new AtomicBoolean(false);

    @NonNull
    private final RunnableWithParameter<WifiP2pDevice> connectRunnable = new RunnableWithParameter<WifiP2pDevice>() {
        private WifiP2pDevice mDevices;

        @Override
        public void setParameter(WifiP2pDevice parameter) {
            if (parameter != null) {
                L.d(TAG, "setParameter:"+parameter.deviceName);
            } else {
                L.d(TAG, "setParameter:null");
            }
            mDevices = parameter;
        }

        @Override
        public WifiP2pDevice getParameter() {
            return mDevices;
        }

        @Override
        public void run() {
            // A second submission while an attempt is flagged returns here, before the try, so the
            // finally block below does not run for it.
            if (mConnectRunnable.get()) {
                L.d(TAG, "mConnectRunnable is running ");
                return;
            }
            mConnectRunnable.set(true);
            try {
                // Copied to a local so a later setParameter(null) from resetAutoConnectState
                // cannot change the device during this call.
                WifiP2pDevice devices = mDevices;
                if (devices != null) {
                    connect(devices);
                }
            } catch (Exception e) {
                // Clearing the flag here lets the next connectToDevice proceed, and the connecting
                // dialog is hidden.
                L.e(TAG, e);
                mConnectRunnable.set(false);
                dismissConnectDialog();
            } finally {
                // Runs after connect returns or throws; connect only issues asynchronous requests,
                // so the connection may still be pending.
                WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).resetExecutorState();
            }
        }
    };

    /**
     * Does nothing while an attempt is flagged. When isFromView is true, it records a debug
     * timestamp and shows the dialog; automatic attempts stay silent. The device must be non-null
     * because its name is read.
     */
    public void connectToDevice(Context context, WifiP2pDevice device, boolean isFromView) {
        if (!isConnecting()) {
            if (isFromView) {
                DebugManager.get().setParameter("connectToDevice_WifiP2pDevice", System.currentTimeMillis());
                showConnectingDialog(context);
            }
            L.d(TAG, "connect to device:" + device.deviceName + " , " + device.deviceAddress+",fromView:"+isFromView);
            connectRunnable.setParameter(device);
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(connectRunnable);
            WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).onFindDeviceP2P(device.deviceName, "connectToDevice");
        } else {
            L.v(TAG, "WifiP2pManager is doing connecting, skip connect to " + device.deviceName);
        }
    }

    /**
     * 重置自动连接状态
     */
    public void resetAutoConnectState() {
        // Acts only while flagged: it clears the flag and drops the stored device.
        L.d(TAG, "resetAutoConnectState: " + isConnecting());
        if (isConnecting()) {
            mConnectRunnable.set(false);
            connectRunnable.setParameter(null);
        }
    }

    public boolean isConnecting() {
        return mConnectRunnable.get();
    }

    /**
     * With no context left it returns and reports nothing, so the busy flag stays set until it is
     * reset.
     */
    private void connect(final WifiP2pDevice device) {
        final Context context = weakReference.get();
        if (context == null) {
            return;
        }
        // onSuccess only means the request was accepted; handleConnectResult then arms the timeout
        // that checks whether it worked.
        checkDeviceStatus(context, device, () -> WifiDirectService.connectToDevice(context, device, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                handleConnectResult(device);
            }
            @Override
            public void onFailure(int code) {
                connectFailed(context,device.deviceName, code);
            }
        }));
    }

    /**
     * The last scanner entry with the same address decides the outcome. Example: first entry
     * INVITED, second AVAILABLE gives false, so runnable runs at once. If the entry is INVITED,
     * cancelConnect runs first, and a failed cancel goes to connectFailed with its reason code
     * instead of running runnable.
     */
    private void checkDeviceStatus(Context context,WifiP2pDevice device ,Runnable runnable) {
        boolean hasInvitedDevice = false;

        WifiDirectScanner scanner = WifiDirectScanner.getInstance(context);
        List<WifiDirectDevice> deviceList = scanner.getDeviceList();
        for (WifiDirectDevice wifiDirectDevice : deviceList) {
            if (TextUtils.equals(device.deviceAddress, wifiDirectDevice.getWifiP2pDevice().deviceAddress)) {
                // 以最后一个匹配的设备状态为准
                hasInvitedDevice = wifiDirectDevice.getWifiP2pDevice().status == WifiP2pDevice.INVITED;
            }
        }
        if (hasInvitedDevice) {
            //当前设备处于邀请中状态时，先取消连接再重新连接
            WifiDirectService.cancelConnect(context, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "cancelConnect success, reset device status");
                    // Changes the caller's device object, so later code sees AVAILABLE rather than
                    // INVITED.
                    device.status = WifiP2pDevice.AVAILABLE;
                    runnable.run();
                }

                @Override
                public void onFailure(int reason) {
                    L.e(TAG, "cancelConnect failed:" + reason);
                    connectFailed(context, device.deviceName, reason);
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Clears the busy flag, notifies the callback, removes the three delayed tasks and hides the
     * dialog, then calls startWifiDirectExecutor(false). Reason -1 comes only from the timeout
     * paths in this class, and only then is a pending negotiation cancelled.
     */
    private void connectFailed(Context context, String deviceName, int reason) {
        L.w(TAG, "connect fail:" + getFormatReason(reason));
        resetAutoConnectState();
        cancel(false);
        if (mCallback != null) {
            mCallback.connectFailed(deviceName);
        }
        removeAllDelayRunnable();
        WifiDirectConnectHelper.getInstance(MainApplication.getInstance()).startWifiDirectExecutor(false);
        if (reason == -1) {
            WifiDirectService.cancelConnect(context, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    L.d(TAG, "cancelConnect success");
                }

                @Override
                public void onFailure(int reason) {
                    L.w(TAG, "cancelConnect fail: " + reason);
                }
            });
        }
    }

    /**
     * Fires 15 s after an accepted connect request. It repeats the invitation check, restarts
     * scanning, empties the device list and stores the address before the wait begins.
     */
    private final RunnableWithParameter<WifiP2pDevice> connectTimeoutRunnable = new RunnableWithParameter<WifiP2pDevice>() {
        private WifiP2pDevice mWifiP2pDevice;

        @Override
        public void setParameter(WifiP2pDevice parameter) {
            this.mWifiP2pDevice = parameter;
        }

        @Override
        public WifiP2pDevice getParameter() {
            return mWifiP2pDevice;
        }

        @Override
        public void run() {
            L.d(TAG, "connectTimeoutRunnable run");
            Runnable runnable = ()-> {
                WifiDirectScanner scanner = WifiDirectScanner.getInstance(MainApplication.getInstance());
                scanner.startScanner(false, false);
                scanner.clearDeviceList();
                mWifiP2pDeviceAddress = mWifiP2pDevice.deviceAddress;
                waitRetryConnect(mWifiP2pDevice.deviceName);
            };
            checkDeviceStatus(MainApplication.getInstance(), mWifiP2pDevice, runnable);
        }
    };

    /**
     * Fires 15 s after a retry request, with -1 so connectFailed also cancels the pending
     * negotiation.
     */
    @NonNull
    private final RunnableWithParameter<String> connectFailedRunnable = new RunnableWithParameter<String>() {
        private String mDeviceName;

        @Override
        public void setParameter(String parameter) {
            this.mDeviceName = parameter;
        }

        @Override
        public String getParameter() {
            return mDeviceName;
        }

        @Override
        public void run() {
            L.d(TAG, "connectFailedRunnable run");
            connectFailed(MainApplication.getInstance(), mDeviceName, -1);
        }
    };

    /**
     * cancel(false) only logs when passed true, so this just schedules the 15 s timeout for the
     * device.
     */
    private void handleConnectResult(WifiP2pDevice device) {
        cancel(false);
        connectTimeoutRunnable.setParameter(device);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(connectTimeoutRunnable, 15000);
    }

    /**
     * Same removals as removeDelayTaskWhenStartNewConnect, and it also hides the connecting
     * dialog.
     */
    public void removeAllDelayRunnable() {
        dismissConnectDialog();
        CBThreadPoolExecutor threadPool = CBThreadPoolExecutor.getThreadPoolExecutor();
        threadPool.removeExecuteDelay(connectTimeoutRunnable);
        threadPool.removeExecuteDelay(connectFailedRunnable);
        threadPool.removeExecuteDelay(reconnectTimeoutRunnable);
    }

    /**
     * Clears the pending timers but leaves the dialog alone, for callers that keep showing it
     * during a new attempt.
     */
    public void removeDelayTaskWhenStartNewConnect() {
        CBThreadPoolExecutor threadPool = CBThreadPoolExecutor.getThreadPoolExecutor();
        threadPool.removeExecuteDelay(connectTimeoutRunnable);
        threadPool.removeExecuteDelay(connectFailedRunnable);
        threadPool.removeExecuteDelay(reconnectTimeoutRunnable);
    }

    private void dismissConnectDialog() {
        if (mCallback != null) {
            mCallback.dismissConnectDialog();
        }
    }

    /**
     * After RECONNECT_TIME_OUT, it does nothing if the PXC link reports it is connecting;
     * otherwise it passes the transport type to the callback.
     */
    private final Runnable reconnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            PXCForCar pxc = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            if (pxc.isConnecting()) {
                return;
            }
            final int transType = PXCForCar.getTransportType();
            L.d(TAG, "reconnectTimeoutRunnable run, transportType: " + transType);
            if(mCallback != null){
                mCallback.reconnectTimeoutRunnableRun(transType);
            }
        }
    };

    /**
     * Shows the dialog and arms the 35 s timer; this method does not remove a timer scheduled by
     * an earlier call.
     */
    public void handleReconnectBusiness(Context context) {
        L.d(TAG, "handleReconnectBusiness() saved mac address:" + SpUtil.getString(context, "wifi_direct_mac_address", null) + " discover isStopped:" + WifiDirectService.mDiscoverStateStopped);
        L.d(TAG, "handleReconnectBusiness wait connect to last saved device");
        showConnectingDialog(context);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(reconnectTimeoutRunnable, RECONNECT_TIME_OUT);
    }

    private void waitRetryConnect(String deviceName) {
        L.d(TAG, "waitRetryConnect to:" + deviceName);
        // Resetting the flag and queue keeps a quit request or sighting from an earlier wait from
        // affecting this one.
        mQuitWait.set(false);
        mDeviceQueue.clear();

        if (mWaitHandler == null) {
            HandlerThread thread = new HandlerThread("waitRetryConnect-thread");
            thread.start();

            mWaitHandler = new Handler(thread.getLooper());
            L.d(TAG, "new handler to execute:" + mWaitHandler);
        } else {
            L.d(TAG, "use current handler to execute:" + mWaitHandler);
        }

        // The poll blocks the handler thread for up to 15 s. Posts run in order, so a second wait
        // queues behind the first.
        mWaitHandler.post(() -> {
            try {
                // 15s 还没等到设备就放弃
                WifiP2pDevice wifiP2pDevice = mDeviceQueue.poll(15, TimeUnit.SECONDS);
                // Cleared as soon as the poll returns, so sightings arriving after the wait are no
                // longer queued.
                mWifiP2pDeviceAddress = null;
                // The quit flag is read only after the poll, so it does not shorten the wait; it
                // only stops the result from being used.
                if (mQuitWait.get()) {
                    return;
                }
                if (wifiP2pDevice != null) {
                    // The peer is already connected, so the pending timers, dialog and busy flag
                    // are cleared without a retry.
                    if (wifiP2pDevice.status == WifiP2pDevice.CONNECTED) {
                        L.d(TAG, "target device is connected");
                        removeAllDelayRunnable();
                        resetAutoConnectState();
                        return;
                    }

                    L.d(TAG, "retry connect to:" + wifiP2pDevice.deviceName);
                    // The retry passes no listener, so its outcome is handled only by
                    // connectFailedRunnable 15 s later, unless that task is removed first.
                    WifiDirectService.connectToDevice(MainApplication.getInstance(), wifiP2pDevice, null);
                    connectFailedRunnable.setParameter(wifiP2pDevice.deviceName);
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(connectFailedRunnable, 15000);
                } else if (WifiDirectService.mWifiDirectConnected) {
                    L.w(TAG, "WifiDirect already connect!");
                } else {
                    L.w(TAG, "not found target device");
                    connectFailed(MainApplication.getInstance(), deviceName, -1);
                }
            } catch (InterruptedException e) {
                L.e(TAG, e);
            }
        });
    }

    /**
     * Fed with scanned devices; the offer does not block and returns false when the single slot is
     * already full.
     */
    public void checkWifiP2pDevice(WifiP2pDevice device) {
        if (TextUtils.equals(device.deviceAddress, mWifiP2pDeviceAddress)) {
            boolean result = mDeviceQueue.offer(device);
            L.d(TAG, "mDeviceQueue.size:" + mDeviceQueue.size() + ", add result:" + result);
        }
    }

    private static final String TAG = "WifiDirectHandler";

    public void showConnectingDialog(Context context) {
        if (mCallback != null) {
            L.d(TAG, "showConnectingDialog = " + mCallback);
            mCallback.showConnectingDialog();
        }
    }

    /**
     * Only logs, and only when passed true; every internal caller passes false.
     */
    public void cancel(boolean dismissConnectDialog) {
        if (dismissConnectDialog) {
            L.i(TAG, "cancel");
        }
    }

    @NonNull
    private final Runnable mMirrorTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            L.d(TAG, "mMirrorTimeoutRunnable run");
            boolean pxcIsConnected = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting();
            if (pxcIsConnected) {
                L.i(TAG, "pxc is connected");
            } else {
                if (mMirrorDialogCallback != null) {
                    mMirrorDialogCallback.dismissMirrorDialog();
                    mMirrorDialogCallback.onMirrorFailed();
                } else {
                    if (mCallback != null) {
                        mCallback.mMirrorTimeoutRunnableRun();
                    }
                }
            }
            dismissMirrorLoadingDialog();
        }
    };

    /**
     * If the mirror callback says no dialog is needed, it returns without arming a timer. Removing
     * the old timer first keeps one pending, so a repeated call restarts the 30 s.
     */
    public void showEcConnecting(String deviceName) {
        L.d(TAG, "showEcConnecting-> " + mMirrorDialogCallback);
        if(mMirrorDialogCallback != null){
            L.d(TAG, "needShowDialog: "+mMirrorDialogCallback.needShowDialog());
            if (mMirrorDialogCallback.needShowDialog()) {
                mMirrorDialogCallback.showMirrorDialog();
            } else {
                return;
            }
        }else{
            if(mCallback != null){
                mCallback.showMirrorLoadingDialog(deviceName);
            }
        }
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(mMirrorTimeoutRunnable);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(mMirrorTimeoutRunnable, 30 * 1000);
    }

    public void dismissMirrorLoadingDialog() {
        L.d(TAG, "dismissMirrorLoadingDialog...");
        if (mCallback != null) {
            mCallback.dismissMirrorLoadingDialog();
        }
    }

    public void removeMirrorTimeoutRunnable() {
        L.d(TAG, "removeMirrorTimeoutRunnable");
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(mMirrorTimeoutRunnable);
    }

    /**
     * Quitting the looper stops the wait thread, and waits not yet started are dropped. Delayed
     * pool tasks are not removed here.
     */
    public void destroy() {
        weakReference.clear();
        mInstance = null;
        if (mWaitHandler != null) {
            mWaitHandler.getLooper().quit();
            mWaitHandler = null;
        }
    }

    public void setQuitWait(boolean quitWait) {
        mQuitWait.set(quitWait);
    }

    /**
     * Any unlisted code, including the -1 used by the timeout paths, is reported as TIME_OUT.
     */
    private String getFormatReason(int reason) {
        switch (reason) {
            case WifiP2pManager.P2P_UNSUPPORTED:
                return "P2P_UNSUPPORTED";
            case WifiP2pManager.ERROR:
                return "ERROR";
            case WifiP2pManager.BUSY:
                return "BUSY";
            default:
                return "TIME_OUT";
        }
    }

}
