/*
 * Connects app code to BleService through Binder action interfaces, for HUD devices and WRC
 * steering-wheel controllers, and fans service events out to app listeners. init stores the
 * supported types, binds the service and registers a broadcast receiver. When the service
 * connects, the HUD and WRC action interfaces are fetched, callbacks are registered, and a
 * background scan starts if a supported device is not yet connected. Scanning runs as ScanHandler
 * messages on the main looper: each start posts a delayed stop, and a background stop decrements a
 * round counter and reposts a start after an interval. Service callbacks are handed to
 * CBThreadPoolExecutor.runOnMainThread before they reach listeners, and WRC key events go through
 * WrcKeyProcessHandler, which keeps only the newest pending key.
 */
package net.fennora.sytaren.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.CrashReport;
import net.fennora.sytaren.ble.listener.InterceptBluetoothStateListener;
import net.fennora.sytaren.ble.listener.OnBleToAppCallBack;
import net.fennora.sytaren.ble.listener.OnHudConnectListener;
import net.fennora.sytaren.ble.listener.OnWrcConnectListener;
import net.fennora.sytaren.ble.listener.OnWrcKeyListener;
import net.fennora.sytaren.ble_net.BleNetHelper;
import net.fennora.sytaren.bluetooth.BleService;
import net.fennora.sytaren.bluetooth.SupportType;
import net.fennora.sytaren.bluetooth.action.IBleAction;
import net.fennora.sytaren.bluetooth.action.IHudAction;
import net.fennora.sytaren.bluetooth.action.ITPMSAction;
import net.fennora.sytaren.bluetooth.action.IWrcAction;
import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.bean.IErrorEvent;
import net.fennora.sytaren.bluetooth.bean.ITyre;
import net.fennora.sytaren.bluetooth.bean.IWrcDevice;
import net.fennora.sytaren.bluetooth.callback.IHudCallback;
import net.fennora.sytaren.bluetooth.callback.ILogCallback;
import net.fennora.sytaren.bluetooth.callback.IWrcCallback;
import net.fennora.sytaren.bluetooth.constant.Unit;
import net.fennora.sytaren.bluetooth.utils.BleUtil;
import net.fennora.sytaren.bridge.BleBridge;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 *         支持以下几种蓝牙功能的分发器：
 *         1.HUD连接和状态获取；
 *         2.WRC方控连接和按键分发。
 */
public class BleDispatcher {

    private static final String TAG = "BleDispatcher";

    /**
     * Disconnect reason codes published to callers. The reason value given to WRC and HUD
     * listeners is passed on from the service unchanged, so these constants describe that value
     * and are not produced here.
     */
    public static final int REASON_UNKNOWN = -1;
    public static final int REASON_SUCCESS = 0;
    public static final int REASON_TERMINATE_LOCAL_HOST = 1;
    public static final int REASON_TERMINATE_PEER_USER = 2;
    public static final int REASON_LINK_LOSS = 3;
    public static final int REASON_NOT_SUPPORTED = 4;
    public static final int REASON_TIMEOUT = 10;

    /**
     * Scan duration bounds in milliseconds. Both startUIScan and the three-argument
     * startBackgroundScan accept a value only in (0, MAX_SCAN_TIME]; any other value falls back to
     * DEFAULT_SCAN_TIME.
     */
    private static final long DEFAULT_SCAN_TIME = 20000; //扫20秒；
    private static final long MAX_SCAN_TIME = 60000;
    /**
     * Pause between background scan rounds. A requested interval outside (0, 20000] ms is replaced
     * by 5000 ms.
     */
    private static final long DEFAULT_BACKGROUND_SCAN_INTERVAL_TIME = 5000; //后台扫描的时间间隔，5秒扫一次。
    private static final long MAX_BACKGROUND_SCAN_INTERVAL_TIME = 20000;
    /**
     * Number of background scan rounds. A requested count outside 1..5 is replaced by 3.
     */
    private static final int DEFAULT_BACKGROUND_SCAN_COUNT = 3; // 默认扫描3次。
    private static final int MAX_BACKGROUND_SCAN_COUNT = 5;

    // --------------------------------------------------------------------- Singleton
    private static BleDispatcher sInstance;

    private BleDispatcher() {
    }

    /**
     * Double-checked lazy creation of the singleton. destroy() sets sInstance back to null, so the
     * next get() returns a new, uninitialised dispatcher that needs init() again before it does
     * anything.
     */
    public static BleDispatcher get() {
        if (sInstance == null) {
            synchronized (BleDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new BleDispatcher();
                }
            }
        }
        return sInstance;
    }

    // --------------------------------------------------------------------- Variable(Private)
    @Nullable
    private Context mAppContext;
    /**
     * Set once by init from the varargs array. When it is null or empty, isSupport returns false
     * for every type, onServiceConnected fetches nothing, and bindService sends no support extra.
     */
    @Nullable
    private List<SupportType.Type> mSupportTypes;
    /**
     * True only after onServiceConnected has fetched every supported action interface. Scan
     * requests from onHomeActivityStart, onPxcConnected and onBluetoothEnabled are ignored while
     * it is false.
     */
    private boolean isBleServiceBind;
    @Nullable
    private StateReceiver mReceiver;
    @Nullable
    private OnWrcConnectListener mWrcConnectListener;
    @Nullable
    private OnWrcKeyListener mWrcKeyListener;
    /**
     * Created lazily by the first setHudConnectListener call; every callback_ helper does nothing
     * while it is still null.
     */
    @Nullable
    private List<OnHudConnectListener> mHudConnectListeners;
    /**
     * When this is non-null, the receiver passes Bluetooth on/off changes to it and no longer
     * starts or stops scans on its own.
     */
    @Nullable
    private InterceptBluetoothStateListener mInterceptBluetoothStateListener;

    /**
     * Created in init; before that, every scan entry point skips posting because this is null.
     */
    @Nullable
    private ScanHandler mScanHandler;
    /**
     * Current scan parameters. The start methods overwrite them, and the ScanHandler callbacks
     * read them later when the messages run; mBackgroundScanCount is also decremented once per
     * background round.
     */
    private long mScanTime = DEFAULT_SCAN_TIME;
    private long mBackgroundScanIntervalTime = DEFAULT_BACKGROUND_SCAN_INTERVAL_TIME;
    private int mBackgroundScanCount = DEFAULT_BACKGROUND_SCAN_COUNT; // 默认扫描3次。

    // Handle KEY
    @Nullable
    private WrcKeyProcessHandler mWrcKeyProcessHandler;

    // BleService
    @Nullable
    private IBleAction mBleAction;
    @Nullable
    private IWrcAction mWrcAction;
    @Nullable
    private IHudAction mHudAction;
    @Nullable
    private ITPMSAction mTpmsAction;

    //ble中的解析
    private final BleParser mBleParse = new BleParser();
    // --------------------------------------------------------------------- Service
    // ==========================================
    // ServiceConnection
    // ==========================================

    @NonNull
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Runs when the bind succeeds. It wraps the binder as IBleAction, installs the log
        // callback, then for each supported type fetches that type's action interface and
        // registers this dispatcher's callback on it. Only then does it mark the service bound and
        // check whether a background scan is needed.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // With no support types, the binder is ignored entirely and isBleServiceBind stays
                // false.
                if (mSupportTypes != null && mSupportTypes.size() > 0) {
                    mBleAction = IBleAction.Stub.asInterface(service);
                    // Service log lines come back through mBleLogCallback, which prints them only
                    // when BLE logging is enabled in DebugManager.
                    mBleAction.setLogCallback(mBleLogCallback);

                    for (SupportType.Type type : mSupportTypes) {
                        switch (type) {
                            case WRC:
                                mWrcAction = mBleAction.getWrcAction();
                                mWrcAction.registerWrc(mWrcCallback);
                                // The key handler is created only once, so a reconnect keeps the
                                // existing handler and any message already queued on it.
                                if (mWrcKeyProcessHandler == null) {
                                    mWrcKeyProcessHandler = new WrcKeyProcessHandler(BleDispatcher.this);
                                }
                                break;
                            case HUD:
                                mHudAction = mBleAction.getHudAction();
                                mHudAction.registerHud(mHudCallback);
                                break;
                        }
                    }

                    // Set after all registrations so that onServiceBind, and any later scan it
                    // triggers, can see the action interfaces fetched above.
                    isBleServiceBind = true;
                    // Service绑定成功后，检查是否需要启动扫描。
                    onServiceBind();
                }
            } catch (RemoteException e) {
                // A RemoteException partway through leaves isBleServiceBind false and skips
                // onServiceBind; the interfaces assigned before the failure stay in their fields.
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the bound flag so externally triggered scans are refused, then rebinds at
            // once with the same intent.
            isBleServiceBind = false;
            bindService();
        }
    };

    /**
     * Builds the BleService intent. The supported types are passed as their string values under
     * "KEY_SUPPORT", in init's order; for example, init(ctx, HUD, WRC) sends [HUD.value(),
     * WRC.value()].
     */
    private void bindService() {
        if (mAppContext != null) {
            Intent intent = new Intent(mAppContext, BleService.class);
            if (mSupportTypes != null && mSupportTypes.size() > 0) {
                ArrayList<String> strs = new ArrayList<>(mSupportTypes.size());
                for (SupportType.Type t : mSupportTypes) {
                    strs.add(t.value());
                }

                intent.putStringArrayListExtra("KEY_SUPPORT", strs);
            }
            // BIND_AUTO_CREATE creates the service if it is not running. A false result is only
            // logged, and no retry is made here.
            boolean res = mAppContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            L.d(TAG, "bindBleService() result:" + res);
        }
    }

    /**
     * Undoes bindService using the same connection object; it does nothing when init never stored
     * a context.
     */
    private void unBindService() {
        if (mAppContext != null) {
            mAppContext.unbindService(mServiceConnection);
            L.d(TAG, "unbindService()");
        }
    }

    /**
     * Only acts when a context and at least one support type are given; otherwise every field
     * stays as it was. The application context is stored so that the binding and the receiver are
     * not tied to an Activity.
     */
    public void init(Context context, SupportType.Type... supports) {
        if (supports != null && supports.length > 0 && context != null) {

            mSupportTypes = Arrays.asList(supports);
            mAppContext = context.getApplicationContext();
            // The scan handler must exist before any scan request; until it does, startUIScan,
            // stopScan and the background start silently do nothing.
            mScanHandler = new ScanHandler(this);

            // 1. 初始化service；
            bindService();

            // 2. 注册广播；
            registerReceiver();

            //3. 注册网络变化
            BleNetHelper.get().registerWifiReceiver();
        }
    }

    /**
     * Tears down in order: it cancels pending scan messages and stops the active scan, unregisters
     * from the service, disconnects the HUD while keeping its stored device, unbinds, removes the
     * receiver, and finally drops the singleton.
     */
    public void destroy() {
        stopScan();
        try {
            if (mBleAction != null) {
                mBleAction.unRegister("");
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        // false is passed as isClearDevice, so the service is asked to disconnect without clearing
        // its record of the device.
        disconnectHudDevice(false);

        unBindService();
        unRegisterReceiver();
        sInstance = null;
    }

    private void registerReceiver() {
        // The null check on mReceiver prevents registering twice. The filter covers adapter on/off
        // changes and connectivity changes, both handled in StateReceiver.
        if (mAppContext != null && mReceiver == null) {
            mReceiver = new StateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // RECEIVER_EXPORTED allows broadcasts sent from other apps to reach this receiver.
            mAppContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    private void unRegisterReceiver() {
        if (mAppContext != null && mReceiver != null) {
            // Clearing the field lets a later registerReceiver register again.
            mAppContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 拦截蓝牙状态，由外部分发相应的事件。
     */
    public void setInterceptBluetoothStateListener(@Nullable InterceptBluetoothStateListener listener) {
        // Passing null restores the default behaviour: scan when Bluetooth turns on and stop
        // scanning when it turns off.
        mInterceptBluetoothStateListener = listener;
    }

    /**
     * Only one WRC connection listener is held; setting a new one replaces the old one.
     */
    public void setWrcConnectListener(@Nullable OnWrcConnectListener listener) {
        mWrcConnectListener = listener;
    }

    public void setWrcKeyListener(@Nullable OnWrcKeyListener listener) {
        mWrcKeyListener = listener;
    }

    /**
     * Adds a listener to the HUD list unless an equal one is already there, so registering the
     * same listener twice still leads to a single delivery per event.
     */
    public void setHudConnectListener(@Nullable OnHudConnectListener listener) {
        if (mHudConnectListeners == null) mHudConnectListeners = new ArrayList<>();
        if (!mHudConnectListeners.contains(listener)) mHudConnectListeners.add(listener);
    }

    public void removeHudConnectListener(@Nullable OnHudConnectListener listener) {
        // Removal uses equals; removing a listener that is not in the list, or removing before any
        // add, has no effect.
        if (mHudConnectListeners != null) mHudConnectListeners.remove(listener);
    }

    /**
     * 获取正在连接的方向盘，可能null
     */
    @Nullable
    public IWrcDevice getWrcConnectingDevice() {
        // Asks the service for the device currently being connected and wraps it as IWrcDevice. It
        // returns null when WRC is not bound, when nothing is connecting, or when the remote call
        // fails.
        try {
            if (mWrcAction != null) {
                IDevice device = mWrcAction.getConnectingDevice();
                if (device != null) return new IWrcDevice(device);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * mini根据配置打开关闭弹出提醒
     */
    public void switchNotify(boolean isOn){
        // Forwards the on/off flag to the HUD service; it does nothing if HUD is not bound.
        try {
            if (mHudAction != null) {
                mHudAction.setNotificationEnabled(isOn);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取已连接的方向盘，可能null
     */
    @Nullable
    public IWrcDevice getWrcConnectedDevice() {
        // Same pattern as the connecting query, but for the device the service reports as already
        // connected.
        try {
            if (mWrcAction != null) {
                IDevice device = mWrcAction.getConnectedDevice();
                if (device != null) return new IWrcDevice(device);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 方向盘是否已连接
     */
    public boolean isWrcConnected() {
        // Each call makes a fresh remote query rather than reading cached state.
        return getWrcConnectedDevice() != null;
    }

    /**
     * 获取正在连接的HUD设备，可能null
     */
    @Nullable
    public IDevice getHudConnectingDevice() {
        // Returns the service's IDevice as it is; null covers an unbound HUD, no device, and a
        // RemoteException alike.
        try {
            if (mHudAction != null) {
                return mHudAction.getConnectingDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取已连接的HUD设备，可能null
     */
    @Nullable
    public IDevice getHudConnectedDevice() {
        try {
            if (mHudAction != null) {
                // Returns the service's own answer; callers such as isHudConnected and the
                // connectivity branch of StateReceiver treat null as not connected.
                return mHudAction.getConnectedDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * HUD是否已连接
     */
    public boolean isHudConnected() {
        // Costs one remote call per check, like isWrcConnected.
        return getHudConnectedDevice() != null;
    }

    // --------------------------------------------------------------------- Scan
    // ==============================
    // UI扫描
    // ==============================
    public void startUIScan() {
        // Uses the 20 s default, unless BLE networking is active, which overrides it in the
        // overload.
        startUIScan(DEFAULT_SCAN_TIME);
    }

    /**
     * 启动UI扫描，全局方法：
     * 1.入参: 扫描时间，最多1分钟；
     * 2.Ble组网时扫描时间固定为5分钟。
     */
    public void startUIScan(long scanTime) {
        // During BLE networking the scan time is fixed at 300000 ms and the 60 s cap is skipped.
        // Otherwise the argument is clamped: 30000 is kept, while 90000 or 0 becomes 20000.
        if(isBleNet()){
            mScanTime = 300000;
        }else {
            if (scanTime > 0 && scanTime <= MAX_SCAN_TIME)  {
                mScanTime = scanTime;
            } else {
                mScanTime = DEFAULT_SCAN_TIME;
            }
        }

        L.d(TAG, "startUIScan() ->> mScanTime: " + mScanTime);
        if (mScanHandler != null) {
            // Dropping all pending messages cancels any background round or stop still queued, so
            // the UI scan replaces whatever cycle was running.
            mScanHandler.removeCallbacksAndMessages(null);
            mScanHandler.sendEmptyMessage(ScanHandler.MESSAGE_UI_START);
        }
    }


    // ==============================
    // 后台扫描
    // - BleDispatcher.onServiceBind()
    // - BleDispatcher.onHomeActivityStart()
    // ==============================

    /**
     * 启动后台扫描
     */
    private void startBackgroundScan() {
      // In BLE networking mode the background cycle is 60 s scans, 5 s apart, for 5 rounds;
      // otherwise it is 20 s scans, 5 s apart, for 3 rounds.
      if(isBleNet()){
          startBackgroundScan(MAX_SCAN_TIME, DEFAULT_BACKGROUND_SCAN_INTERVAL_TIME, MAX_BACKGROUND_SCAN_COUNT);
      }else {
          startBackgroundScan(DEFAULT_SCAN_TIME, DEFAULT_BACKGROUND_SCAN_INTERVAL_TIME, DEFAULT_BACKGROUND_SCAN_COUNT);
      }
    }

    /**
     * 启动后台扫描。
     * 限制1：扫描时间(毫秒)0 ~ 60s
     * 限制2：扫描间隔(毫秒)0 ~ 20s
     * 限制3：扫描次数(次)0 ~ 5次
     *
     * @param scanTime 0 ~ 60s
     * @param backgroundScanTime 0 ~ 20s
     * @param scanCount 0 ~ 5次
     */
    private void startBackgroundScan(long scanTime, long backgroundScanTime, int scanCount) {
        // Each argument is validated on its own against its range. For example, (20000, 5000, 3)
        // gives three 20 s scans separated by two 5 s pauses, about 70 s in total.
        if (scanTime > 0 && scanTime <= MAX_SCAN_TIME) {
            mScanTime = scanTime;
        } else {
            mScanTime = DEFAULT_SCAN_TIME;
        }
        if (backgroundScanTime > 0 && backgroundScanTime <= MAX_BACKGROUND_SCAN_INTERVAL_TIME) {
            mBackgroundScanIntervalTime = backgroundScanTime;
        } else {
            mBackgroundScanIntervalTime = DEFAULT_BACKGROUND_SCAN_INTERVAL_TIME;
        }
        if (scanCount > 0 && scanCount <= MAX_BACKGROUND_SCAN_COUNT) {
            mBackgroundScanCount = scanCount;
        } else {
            mBackgroundScanCount = DEFAULT_BACKGROUND_SCAN_COUNT;
        }

        L.d(TAG, String.format("startBackgroundScan() ->> mScanTime:%s, mBackgroundScanIntervalTime:%s, mBackgroundScanCount:%s", mScanTime, mBackgroundScanIntervalTime, mBackgroundScanCount));
        if (mScanHandler != null) {
            // Cancels queued messages, including a pending restart, so each call starts a fresh
            // cycle with the round counter just set.
            mScanHandler.removeCallbacksAndMessages(null);
            mScanHandler.sendEmptyMessage(ScanHandler.MESSAGE_BACKGROUND_START);
        }
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // MESSAGE_STOP is handled like MESSAGE_UI_STOP, so it stops the HUD scan, or the WRC scan
        // when there is no HUD. Clearing the queue first also prevents a pending background
        // restart from firing afterwards.
        if (mScanHandler != null) {
            mScanHandler.removeCallbacksAndMessages(null);
            mScanHandler.sendEmptyMessage(ScanHandler.MESSAGE_STOP);
        }
    }

    /**
     * Service绑定成功：
     * 检查方向盘和HUD连接状态，需要时启动后台扫描。
     */
    private void onServiceBind() {
        // Called from onServiceConnected right after the bound flag is set, so unlike the other
        // triggers it does not check isBleServiceBind.
        boolean needScan = checkedNeedScan();
        L.d(TAG, "onServiceBind() checkedNeedScan() ret: " + needScan);
        if (needScan) {
            startBackgroundScan();
        }
    }

    /**
     * 界面启动，检索WRC和HUD：
     * 1.当前页判断是否支持WRC、HUD；
     * 2.判断WRC和HUD是否连接。
     */
    public void onHomeActivityStart(boolean isWrcActivity, boolean isHudActivity) {
        // 进入WRC主页且支持WRC，或进入HUD主页且支持HUD时，不做扫描；其它页面，正常运行。
        if (isWrcActivity && isSupport(SupportType.Type.WRC)) {
            // On the home page of a supported device, no automatic scan is started from here.
            L.e(TAG, "return onHomeActivityStart() onWrcPage and supportWrc ");
            return;
        } else if (isHudActivity && isSupport(SupportType.Type.HUD)) {
            L.e(TAG, "return onHomeActivityStart() onHudPage and supportHUD ");
            return;
        }

        // Pages that do not match a supported device fall through to the common check: scan only
        // if something supported is disconnected and the service is bound.
        boolean needScan = checkedNeedScan();
        L.d(TAG, "onHomeActivityStart() checkedNeedScan() ret: " + needScan + "  isBleServiceBind: " + isBleServiceBind);
        if (needScan && isBleServiceBind) {
            startBackgroundScan();
        }
    }

    /**
     * PXC连接上了，检索WRC和HUD：
     * 1.检测WRC或者HUD必需一个支持；
     * 2.检测WRC或者HUD必需一个未连接
     */
    public void onPxcConnected() {
        // The same rule as onBluetoothEnabled: no scan unless a supported device is disconnected
        // and the service is bound.
        boolean needScan = checkedNeedScan();
        L.d(TAG, "onPxcConnected() checkedNeedScan() ret: " + needScan + "  isBleServiceBind: " + isBleServiceBind);
        if (needScan && isBleServiceBind) {
            startBackgroundScan();
        }
    }

    /**
     * 蓝牙打开，需要时启动后台扫描检索WRC和HUD。
     */
    private void onBluetoothEnabled() {
        // Reached from StateReceiver when the adapter reports STATE_ON and no intercept listener
        // is set.
        boolean needScan = checkedNeedScan();
        L.d(TAG, "onBluetoothEnabled() checkedNeedScan() ret: " + needScan + "  isBleServiceBind: " + isBleServiceBind);
        if (needScan && isBleServiceBind) {
            startBackgroundScan();
        }
    }

    /**
     * 检查HUD或者WRC是否需要扫描：
     * 1.支持HUD且HUD未连上，则需要扫描；
     * 2.支持WRC且WRC未连上，则需要扫描；
     */
    private boolean checkedNeedScan() {
        // True when any supported type lacks a connection. For example, with WRC and HUD
        // supported, WRC connected and HUD not, the result is true. Each isXConnected check is a
        // remote call, and unsupported types are never queried.
        return (isSupport(SupportType.Type.WRC) && !isWrcConnected())
                || (isSupport(SupportType.Type.HUD) && !isHudConnected());
    }

    /**
     * 是否支持某项功能
     *
     * @param type type
     */
    private boolean isSupport(SupportType.Type type) {
        // Matching uses the list's contains, i.e. the enum value's equals.
        if (mSupportTypes != null && mSupportTypes.size() > 0) {
            return mSupportTypes.contains(type);
        }
        return false;
    }

    /**
     * 启动前检查条件：
     * 1.蓝牙是否打开
     * 2.权限
     *
     * @param fromWhere name
     */
    private boolean canStart(String fromWhere) {
        // Checks run in order: first the adapter state, then the runtime permissions. Each failure
        // reports an error to both the HUD and WRC listeners through the local callback stubs, so
        // the message reaches the listeners by the same main-thread path as service errors.
        if (!BleUtil.isBluetoothEnabled()) {
            try {
                mHudCallback.onScanError(String.format("canStart(%s) failure because bluetooth disable", fromWhere));
                mWrcCallback.onScanError(String.format("canStart(%s) failure because bluetooth disable", fromWhere));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return false;
        }

        // With no stored context the permission check is skipped and the method returns true.
        if (mAppContext != null) {
            // From API 31 (Android 12), both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted;
            // below that, ACCESS_FINE_LOCATION is required instead.
            int api = Build.VERSION.SDK_INT;
            if (api >= Build.VERSION_CODES.S) { //Android 12以上
                if (mAppContext.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != android.content.pm.PackageManager.PERMISSION_GRANTED
                        || mAppContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != android.content.pm.PackageManager.PERMISSION_GRANTED ) {
                    try {
                        mHudCallback.onScanError(String.format("canStart(%s) failure because api(%s) no has permission", fromWhere, api));
                        mWrcCallback.onScanError(String.format("canStart(%s) failure because api(%s) no has permission", fromWhere, api));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            } else {
                if (mAppContext.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    L.d(TAG, "location permission not granted");
                    try {
                        mHudCallback.onScanError(String.format("canStart(%s) failure because api(%s) no has permission", fromWhere, api));
                        mWrcCallback.onScanError(String.format("canStart(%s) failure because api(%s) no has permission", fromWhere, api));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 启动UI扫描：
     * - 有HUD，则优先选择执行；
     * - 否则使用WRC执行；
     * 扫描时间到后停止UI扫描。
     */
    private void onUiScanStart() {
        // Runs on the main looper from MESSAGE_UI_START. Only one service scans: HUD when bound,
        // otherwise WRC. The scan is stopped before it is restarted so that an earlier scan is
        // reset. A UI stop is then scheduled mScanTime later; if neither interface is bound,
        // nothing is scheduled.
        if (!canStart("onUiScanStart")) {
            return;
        }
        try {
            if (mHudAction != null || mWrcAction != null) {
                L.d(TAG, "onUiScanStart() -> ");

                if (mHudAction != null) {
                    mHudAction.stopScan();
                    mHudAction.startUiScan();
                } else if (mWrcAction != null){
                    mWrcAction.stopScan();
                    mWrcAction.startUiScan();
                }

                if (mScanHandler != null) {
                    // mScanTime is read here, when the message runs, so the value set by the
                    // latest startUIScan call applies.
                    mScanHandler.sendEmptyMessageDelayed(ScanHandler.MESSAGE_UI_STOP, mScanTime);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * {onServiceBind/onPxcConnected/onHomeActivityStart} -> onBackgroundScanStart
     * {onBluetoothEnabled} -> onBackgroundScanStart
     * <p>
     * 启动后台扫描：
     * - 有HUD，则优先选择执行；
     * - 否则使用WRC执行；
     * 扫描时间到后停止后台扫描。
     */
    private void onBackgroundScanStart() {
        // Runs for each background round. HUD is again preferred over WRC, and the scheduled
        // MESSAGE_BACKGROUND_STOP is what drives the next round. If canStart fails, the cycle ends
        // here with no retry.
        if (!canStart("onBackgroundScanStart")) {
            return;
        }
        try {
            if (mHudAction != null || mWrcAction != null) {
                L.d(TAG, "onBackgroundScanStart() -> ");

                if (mHudAction != null) {
                    mHudAction.stopScan();
                    mHudAction.startBackgroundScan();
                } else if (mWrcAction != null){
                    mWrcAction.stopScan();
                    mWrcAction.startBackgroundScan();
                }

                if (mScanHandler != null) {
                    mScanHandler.sendEmptyMessageDelayed(ScanHandler.MESSAGE_BACKGROUND_STOP, mScanTime);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * onBackgroundScanStart -> handleMessage(MESSAGE_BACKGROUND_STOP) -> onBackgroundScanStop
     * <p>
     * 停止后台扫描：
     * 1.停止HUD扫描，没有HUD则停止WRC扫描；
     * 2.计数器--，如果还大于0，间隔后再次扫描；否则结束后台扫描；
     * 说明：
     * - 本方法总是配合onBackgroundScanStart()成对运行。
     */
    private void onBackgroundScanStop() {
        // Paired with onBackgroundScanStart through the delayed message. If Bluetooth is off it
        // returns before decrementing, so the cycle stops and the counter keeps its value.
        try {
            if (!BleUtil.isBluetoothEnabled()) {
                L.d(TAG, "onBackgroundScanStop() failure because bluetooth disable");
                return;
            }

            if (mHudAction != null || mWrcAction != null) {
                L.d(TAG, "onBackgroundScanStop() -> ");

                if (mHudAction != null) {
                    mHudAction.stopScan();
                } else if (mWrcAction != null){
                    mWrcAction.stopScan();
                }

                // 检查是否多次循环
                boolean restart = --mBackgroundScanCount > 0;
                // The counter is pre-decremented: starting at 3, the first stop leaves 2 and
                // restarts, the second leaves 1 and restarts, and the third leaves 0 and ends,
                // giving three scans in total.
                if (restart) {
                    if (mScanHandler != null) {
                        mScanHandler.sendEmptyMessageDelayed(ScanHandler.MESSAGE_BACKGROUND_START, mBackgroundScanIntervalTime);
                    }
                } else {
                    // No further message is posted, so background scanning stays idle until a new
                    // start call.
                    L.d(TAG, "onBackgroundScanFinish() --->>>> ");
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止UI扫描：
     * - 有HUD，则停止HUD扫描；
     * - 否则停止WRC扫描；
     */
    private void onUiScanStop() {
        // Handles both the timed UI stop and the explicit stopScan. It only stops the active scan
        // and does not touch the background counter.
        try {
            if (!BleUtil.isBluetoothEnabled()) {
                L.d(TAG, "onUiScanStop() failure because bluetooth disable");
                return;
            }

            if (mHudAction != null || mWrcAction != null) {
                L.d(TAG, "onUiScanStop() -> ");

                if (mHudAction != null) {
                    mHudAction.stopScan();
                } else if (mWrcAction != null){
                    mWrcAction.stopScan();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @see #MESSAGE_UI_START
     * @see #MESSAGE_BACKGROUND_START
     * @see #MESSAGE_UI_STOP
     * @see #MESSAGE_BACKGROUND_STOP
     * @see #MESSAGE_STOP
     */
    public static class ScanHandler extends Handler {

        /**
         * Message codes used as msg.what. Start messages are posted immediately, and stop messages
         * are posted after a delay by the start handlers.
         */
        public static final int MESSAGE_UI_START = 0x01;
        public static final int MESSAGE_UI_STOP = 0x02;
        public static final int MESSAGE_BACKGROUND_START = 0x03;
        public static final int MESSAGE_BACKGROUND_STOP = 0x04;
        public static final int MESSAGE_STOP = 0x05;

        /**
         * A weak reference, so pending messages do not keep a destroyed dispatcher alive; messages
         * for a collected dispatcher are dropped.
         */
        private final WeakReference<BleDispatcher> mReference;

        public ScanHandler(BleDispatcher dispatcher) {
            // Fixed to the main looper, so every scan step and every change to the scan parameters
            // runs on the main thread.
            super(Looper.getMainLooper());
            mReference = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BleDispatcher dispatcher = mReference.get();
            if (dispatcher != null) {
                // UI_STOP and STOP share one path; any other what value is ignored.
                switch (msg.what) {
                    case MESSAGE_UI_START:
                        dispatcher.onUiScanStart();
                        break;
                    case MESSAGE_BACKGROUND_START:
                        dispatcher.onBackgroundScanStart();
                        break;
                    case MESSAGE_BACKGROUND_STOP:
                        dispatcher.onBackgroundScanStop();
                        break;
                    case MESSAGE_UI_STOP:
                    case MESSAGE_STOP:
                        dispatcher.onUiScanStop();
                        break;
                }
            }
        }
    }

    // --------------------------------------------------------------------- Connect
    /**
     * 连接方向盘
     */
    public void connectWrcDevice(IDevice device) {
        // Passes the device to the WRC service; it does nothing if WRC is not bound, and a
        // RemoteException is only printed.
        try {
            if (mWrcAction != null) {
                mWrcAction.connectDevice(device);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接HUD
     */
    public void connectHudDevice(IDevice device) {
        try {
            if (mHudAction != null) {
                mHudAction.connectDevice(device);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开方向盘
     */
    public void disconnectWrcDevice(boolean isClearDevice) {
        // isClearDevice is passed straight to the service's disconnectYetDevice.
        try {
            if (mWrcAction != null) {
                mWrcAction.disconnectYetDevice(isClearDevice);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开HUD
     */
    public void disconnectHudDevice(boolean isClearDevice) {
        // destroy calls this with false.
        try {
            if (mHudAction != null) {
                mHudAction.disconnectYetDevice(isClearDevice);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // --------------------------------------------------------------------- Send HUD Info
    public void sendHudInfo(@NonNull byte[] msg) {
        // The payload array is forwarded as is; nothing is sent if HUD is not bound.
        try {
            if (mHudAction != null) {
                mHudAction.sendHudInfo(msg,2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // --------------------------------------------------------------------- Receive TPMS(胎压)Message
    public void queryTyreId() {
        // Every TPMS call below follows one pattern: it does nothing while mTpmsAction is null and
        // logs a RemoteException instead of throwing it.
        try {
            if (mTpmsAction != null) {
                mTpmsAction.queryTyreId();
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void querySettings() {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.querySettings();
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void setAlarmSound(boolean on) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.setAlarmSound(on);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void setAlarmVibration(boolean on) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.setAlarmVibration(on);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void setObdAlarmSound(boolean on) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.setObdAlarmSound(on);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * The enum's value field is what crosses the Binder boundary, not the enum itself.
     */
    public void setPressureUnit(@NonNull Unit unit) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.changePressureUnit(unit.value);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void setPressureMaxValue(int value) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.changePressureMax(value);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void setPressureMinValue(int value) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.changePressureMin(value);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void setTemperatureMaxValue(int value) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.changeTemperatureMax(value);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Both tyres are forwarded in argument order, src first.
     */
    public void changeTyre(ITyre src, ITyre dis) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.changeTyre(src, dis);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void autoStudyTyre(ITyre tyre) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.autoStudyTyre(tyre);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void cancelAutoStudyTyre(ITyre tyre) {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.cancelAutoStudyTyre(tyre);
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void resetDefaultSetting() {
        try {
            if (mTpmsAction != null) {
                mTpmsAction.resetDefault();
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * Bridges WRC service events to the single mWrcConnectListener. Device events are filtered to
     * the WRC1S and MINI types, wrapped as IWrcDevice and delivered on the main thread; the scan
     * start/stop/error and onError events pass through without filtering.
     */
    @NonNull
    private final IWrcCallback.Stub mWrcCallback = new IWrcCallback.Stub() {

        @Override
        public void onStartScan() {
            // The listener field is read inside the posted task, so a listener replaced before the
            // task runs receives the event.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (mWrcConnectListener != null) {
                    mWrcConnectListener.onStartScan();
                }
            });
        }

        @Override
        public void onScanDevice(IDevice device, boolean isAutoConn) {
            // 筛选，WRC只能连接WRC1S和MINI；
            if (device != null && (device.type == IDevice.Type.WRC1S || device.type == IDevice.Type.MINI)) {
                // Devices of other types, and null devices, are dropped without notifying the
                // listener.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (mWrcConnectListener != null) {
                        mWrcConnectListener.onScanDevice(new IWrcDevice(device), isAutoConn);
                    }
                });
            }
        }

        @Override
        public void onStopScan() {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (mWrcConnectListener != null) {
                    mWrcConnectListener.onStopScan();
                }
            });
        }

        @Override
        public void onScanError(final String s) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (mWrcConnectListener != null) {
                    mWrcConnectListener.onScanError(s);
                }
            });
        }

        @Override
        public void onDeviceConnected(final IDevice device) {
            // 筛选，WRC只能连接WRC1S和MINI；
            if (device != null && (device.type == IDevice.Type.WRC1S || device.type == IDevice.Type.MINI)) {
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (mWrcConnectListener != null) {
                        mWrcConnectListener.onDeviceConnected(new IWrcDevice(device));
                    }
                });
            }
        }

        @Override
        public void onDeviceDisconnected(final IDevice device, final int reason) {
            // Unlike connect events, a disconnect is always delivered: a non-WRC or null device is
            // passed as null together with the reason, and any exception from the listener is
            // logged.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (mWrcConnectListener != null) {
                    IWrcDevice wrcDevice = null;
                    try {
                        // 非WRC设备时传null给监听者。
                        if (device != null && (device.type == IDevice.Type.WRC1S || device.type == IDevice.Type.MINI)) {
                            wrcDevice = new IWrcDevice(device);
                        }

                        mWrcConnectListener.onDeviceDisconnected(wrcDevice, reason);
                    } catch (Exception e) {
                        L.e(TAG, e);
                    }
                }
            });
        }

        @Override
        public void onError(final IErrorEvent event) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (mWrcConnectListener != null) {
                    mWrcConnectListener.onError(event);
                }
            });
        }

        @Override
        public void onRegisterNotification(final IDevice device) {
            // 筛选，WRC只能连接WRC1S和MINI；
            if (device != null && (device.type == IDevice.Type.WRC1S || device.type == IDevice.Type.MINI)) {
                // The service's notification registration is presented to the listener as
                // onRegisterKeyAction.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (mWrcConnectListener != null) {
                        mWrcConnectListener.onRegisterKeyAction(new IWrcDevice(device));
                    }
                });
            }
        }

        @Override
        public void onReadDeviceInfo(final IDevice device) {
            if (device != null && (device.type == IDevice.Type.WRC1S || device.type == IDevice.Type.MINI)) {
                // Uses the same WRC1S/MINI filter as the connect events.
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    if (mWrcConnectListener != null) {
                        mWrcConnectListener.onReadDeviceInfo(new IWrcDevice(device));
                    }
                });
            }
        }

        @Override
        public boolean onWrcKeyEvent(int key, int action) {
            // Removing pending what=0 messages before sending means that if several key events
            // arrive before the handler runs, only the last one is delivered. The method always
            // returns false, and nothing happens before the key handler exists.
            if (mWrcKeyProcessHandler != null) {
                /*
                 * 1.只保留最新的按键事件，防止连续动作出现混乱；
                 * 2.交给WrcKeyProcessHandler分发。
                 */
                mWrcKeyProcessHandler.removeMessages(0);
                mWrcKeyProcessHandler.sendMessage(mWrcKeyProcessHandler.obtainMessage(0, key, action));
            }
            return false;
        }
    };

    /**
     * The callback_ helpers run inside tasks posted by mHudCallback, and each one calls every
     * registered HUD listener in the order it was added.
     */
    private void callback_onStartScan() {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onStartScan();
            }
        }
    }

    private void callback_onScanDevice(@NonNull IDevice device, boolean isAutoConn) {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onScanDevice(device, isAutoConn);
            }
        }
    }

    private void callback_onStopScan() {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onStopScan();
            }
        }
    }

    private void callback_onScanError(String s) {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onScanError(s);
            }
        }
    }

    private void callback_onDeviceConnected(IDevice device) {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onDeviceConnected(device);
            }
        }
    }

    private void callback_onDeviceDisconnected(IDevice device, int reason) {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onDeviceDisconnected(device, reason);
            }
        }
    }

    private void callback_onError(IErrorEvent event) {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onError(event);
            }
        }
    }

    private void callback_onReadDeviceInfo(IDevice device) {
        if (mHudConnectListeners != null) {
            for (OnHudConnectListener listener : mHudConnectListeners) {
                listener.onReadDeviceInfo(device);
            }
        }
    }

    /**
     * Bridges HUD service events. Unlike the WRC callback it applies no device-type filter, and
     * several of its methods forward straight to BleBridge on the calling thread instead of
     * posting to the main thread.
     */
    @NonNull
    private final IHudCallback.Stub mHudCallback = new IHudCallback.Stub() {

        @Override
        public void onStartScan() {
            CBThreadPoolExecutor.runOnMainThread(() -> callback_onStartScan());
        }

        @Override
        public void onScanDevice(IDevice device, boolean isAutoConn) {
            // A null device is dropped before both the log line and the listener call.
            if (device != null) {
                L.d(TAG, "onScanDevice() device = " + device.toString() + "   autoConnect = " + isAutoConn);
                CBThreadPoolExecutor.runOnMainThread(() -> callback_onScanDevice(device, isAutoConn));
            }
        }

        @Override
        public void onStopScan() {
            CBThreadPoolExecutor.runOnMainThread(() -> callback_onStopScan());
        }

        @Override
        public void onScanError(final String s) {
            CBThreadPoolExecutor.runOnMainThread(() -> callback_onScanError(s));
        }

        @Override
        public void onDeviceConnected(final IDevice device, BluetoothDevice bluetoothDevice) {
            L.d(TAG, "onDeviceConnected()");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                callback_onDeviceConnected(device);
            });
            // Called directly rather than posted, so BleBridge receives the connection on the
            // callback's thread, possibly before the listeners run. device.uuid is dereferenced
            // here.
            BleBridge.getImpl().onDeviceConnected(bluetoothDevice, device.uuid);
        }

        /*
            设备断开时，同时停止组网响应、热点连接等待定时器，并清除设备缓存。
         */
        @Override
        public void onDeviceDisconnected(final IDevice device, final int status) {
            L.d(TAG, "onDeviceDisconnected()");
            // In one main-thread task: listeners are notified first, then the networking response
            // and the hotspot wait timer are stopped, the cached device info is cleared, and
            // BleBridge is told last.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                callback_onDeviceDisconnected(device, status);
                stopBuildNetResponse();
                BleBridge.getImpl().stopWaitApConnectTimer();
                BleDeviceInfoManager.get().clearDeviceCache();
                BleBridge.getImpl().onDeviceDisconnected();
            });
        }

        @Override
        public void onError(final IErrorEvent errorEvent) {
            CBThreadPoolExecutor.runOnMainThread(() -> callback_onError(errorEvent));
        }

        @Override
        public void onServicesDiscovered(IDevice device,BluetoothGattCharacteristic characteristic,boolean isBondSupport) {
            // Hands BleBridge the static BleService.gatt together with the discovered
            // characteristic and the bond-support flag.
            L.d(TAG, "onServicesDiscovered uuid = " + characteristic.getUuid());
            BleBridge.getImpl().onFoundBluetoothGatt(BleService.gatt,characteristic,isBondSupport);
        }

        @Override
        public void onReadDeviceInfo(final IDevice device) {
            CBThreadPoolExecutor.runOnMainThread(() -> {
                callback_onReadDeviceInfo(device);
                L.d(TAG, "device uuid =    "+ device.uuid);
                // Stores the UUID as a string, or null when the device has none.
                BleDeviceInfoManager.get().setDeviceUuid(device.uuid != null ? device.uuid.toString() : null);
            });
        }


        // The three bonding callbacks are accepted with empty bodies.
        @Override
        public void onBonded(BluetoothDevice device, BluetoothGattCharacteristic characteristic, boolean isFromNotVerifyValidAckInEncryptedType) {
        }

        @Override
        public void onBondingRequired(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onBondingFailed(BluetoothDevice device, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
            BleBridge.getImpl().onCharacteristicWrite(characteristic);
        }

        @Override
        public void onReadData(BluetoothGattCharacteristic characteristic, byte[] values, int dataReceivedResult, boolean canSplit) {
            // The received bytes are written into the characteristic first, so BleBridge reads
            // them through getValue. dataReceivedResult is not used.
            characteristic.setValue(values);
            L.d(TAG, "onReadData :  bluetoothGattCharacteristic = " + Arrays.toString(characteristic.getValue()));
            BleBridge.getImpl().onBleSdkReceive(characteristic,canSplit);
        }

        @Override
        public void onCharacteristicIndicated(BluetoothGattCharacteristic characteristic, byte[] values, boolean canSplit) {
            // Forwards the characteristic as it arrived; the values array is not used here.
            BleBridge.getImpl().onBleSdkReceive(characteristic,canSplit);
        }
    };

    /**
     * Built without an explicit looper, so it runs on the looper of the thread that constructs it,
     * the one running onServiceConnected. It receives key events with what=0, key code in arg1 and
     * action in arg2.
     */
    public static class WrcKeyProcessHandler extends Handler {

        @NonNull
        private WeakReference<BleDispatcher> mReference;

        public WrcKeyProcessHandler(BleDispatcher dispatcher) {
            mReference = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only messages whose action value is -95 are dispatched; all others are dropped. The
            // same arg2 value is then passed to the key method.
            if (msg.arg2 == -95) {
                BleDispatcher dispatcher = mReference.get();
                if (dispatcher.mWrcKeyListener != null) {
                    try {
                        /*
                           message.arg1:
                           01：右上键
                           02：右下键
                           04: 左上键
                           08: 左下键
                           16: 中间键
                           33: mini左键
                           34: mini中间键
                           36: mini右键
                         */
                        switch ((byte)msg.arg1) {
                            // arg1 is cast to byte first, so only its low 8 bits select the key;
                            // for example, 289 (0x121) becomes 33 and is routed to onMiniLeftKey.
                            // Unknown codes are ignored.
                            case 1:
                                dispatcher.mWrcKeyListener.onRightUpKey(msg.arg2);
                                break;
                            case 2:
                                dispatcher.mWrcKeyListener.onRightDownKey(msg.arg2);
                                break;
                            case 4:
                                dispatcher.mWrcKeyListener.onLeftUpKey(msg.arg2);
                                break;
                            case 8:
                                dispatcher.mWrcKeyListener.onLeftDownKey(msg.arg2);
                                break;
                            case 16:
                                dispatcher.mWrcKeyListener.onCenterKey(msg.arg2);
                                break;
                            case 33:
                                dispatcher.mWrcKeyListener.onMiniLeftKey(msg.arg2);
                                break;
                            case 34:
                                dispatcher.mWrcKeyListener.onMiniCenterKey(msg.arg2);
                                break;
                            case 36:
                                dispatcher.mWrcKeyListener.onMiniRightKey(msg.arg2);
                                break;
                        }
                    } catch (Throwable e) {
                        // A failure in a listener is logged and reported to CrashReport instead of
                        // propagating into the handler.
                        L.e(TAG, e);
                        CrashReport.postCatchedException(e);
                    }
                }
            }
        }
    }

    /**
     * Receives the service's log lines. The zone time, timestamp and thread id arguments are
     * dropped, and the priority, tag and message go to L.log.
     */
    private final ILogCallback.Stub mBleLogCallback = new ILogCallback.Stub() {

        @Override
        public void print(long zoneTime, long timeStamp, long threadId, int priority, String tag, String msg) {
            // The debug switch is checked on every line, so toggling it takes effect immediately.
            if (DebugManager.get().isWriteBleLog()) {
                L.log(priority, tag, msg);
            }
        }
    };

    /**
     * An inner class so it can call the dispatcher's private scan methods. Registered only through
     * registerReceiver.
     */
    public class StateReceiver extends BroadcastReceiver {

        private StateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // -1 is the fallback for a missing extra. Transitional states such as turning on
                // or off match no case and are ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        if (mInterceptBluetoothStateListener == null) {
                            onBluetoothEnabled();
                        } else {
                            mInterceptBluetoothStateListener.onBluetoothStateChanged(true);
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // 只需要停止本次扫描任务。
                        if (mInterceptBluetoothStateListener == null) {
                            // Turning Bluetooth off only cancels the queued scan messages and
                            // posts a stop; the background counter is not restored.
                            stopScan();
                        } else {
                            mInterceptBluetoothStateListener.onBluetoothStateChanged(false);
                        }
                        break;
                }
            }else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                // When the network becomes available and the device does not use the new protocol,
                // a connected HUD is passed to verifyValid.
                if(NetUtils.isOpenNetWork(context)){
                    if(!BleDeviceInfoManager.get().needNewProtocol()){
                        IDevice connectedDevice = BleDispatcher.this.getHudConnectedDevice();
                        if(connectedDevice != null){
                            verifyValid(connectedDevice);
                        }
                    }
                }
            }
        }
    }

    /**
     * Data listeners are held by BleParser, not by this class.
     */
    public void addBleDataListener(OnBleToAppCallBack callBack) {
        mBleParse.addListener(callBack);
    }

    public void removeBleDataListener(OnBleToAppCallBack callBack) {
        mBleParse.removeListener(callBack);
    }

    /***************Ble组网 *************************/

    public void verifyValid(IDevice device) {
    }

    /**
     * 中心发起热点开启，通过ble组网
     */
    public void sendHotspot2CarByBle(boolean isAp) {
        // Delegates to BleNetHelper, always passing true.
        BleNetHelper.get().sendHotspot2Car(true);
    }

    public void stopBuildNetResponse() {
        // Also called from the HUD disconnect handler.
        BleNetHelper.get().stopBuildNetResponse();

    }

    public void reBuildNet() {
        BleNetHelper.get().reBuildNet();
    }

    /**
     * Decides the scan durations chosen in startUIScan and startBackgroundScan.
     */
    public boolean isBleNet() {
        return BleNetHelper.get().isBleNet();
    }

    /**
     * Delegates to BleNetHelper with no local state.
     */
    public boolean isBleNetPhoneAP() {
        return BleNetHelper.get().isBleNetPhoneAP();
    }

}
