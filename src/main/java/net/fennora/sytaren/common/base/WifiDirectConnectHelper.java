package net.fennora.sytaren.common.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

/**
 * Drives Wi-Fi Direct connections to a head unit: the periodic peer scan (the "executor"), the
 * connection started from a scanned QR code (the code names the head unit's P2P device, which the
 * scanner then pairs with), and the reports of devices found over Wi-Fi (mDNS) or P2P. A QR
 * connection ends with {@link OnQrConnectResultListener#onConnectSuccess} when the car link comes up,
 * or with an error after {@link #QR_CONNECT_TIMEOUT_MS}.
 */
public class WifiDirectConnectHelper {

    private static final String TAG = "WifiDirectConnectHelper";

    /** Interval of the background peer scan. */
    private static final long SCAN_INTERVAL_MS = 10_000L;
    /** How long a QR connection may take before it is given up. */
    private static final long QR_CONNECT_TIMEOUT_MS = 60_000L;

    public static final int ERROR_INVALID_QR = -1;
    public static final int ERROR_TIMEOUT = -2;

    private static volatile WifiDirectConnectHelper instance;

    @NonNull
    private final Context context;
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile boolean init;
    private volatile boolean executorRunning;
    private volatile boolean executorHotStart;

    @Nullable
    private OnConnectStateListener connectStateListener;
    @Nullable
    private WifiDirectCallBack callBack;

    @Nullable
    private OnQrConnectResultListener qrListener;
    @Nullable
    private QrResult qrResult;
    @Nullable
    private String qrDeviceName;
    private int qrConnectType;

    private final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            if (!executorRunning) {
                return;
            }
            if (!WifiDirectService.mWifiDirectConnected) {
                WifiDirectScanner.getInstance(context).startScanner(executorHotStart, true);
            }
            handler.postDelayed(this, SCAN_INTERVAL_MS);
        }
    };

    private final Runnable qrTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            OnQrConnectResultListener listener = qrListener;
            L.w(TAG, "qr connect timeout, device:" + qrDeviceName);
            clearQrConnect();
            if (listener != null) {
                listener.onError(ERROR_TIMEOUT, "connect timeout");
            }
        }
    };

    private WifiDirectConnectHelper(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static WifiDirectConnectHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (WifiDirectConnectHelper.class) {
                if (instance == null) {
                    instance = new WifiDirectConnectHelper(context);
                }
            }
        }
        return instance;
    }

    /** Called once while the SDK starts, before any screen exists. */
    public void preInit(@NonNull Application application) {
        L.d(TAG, "preInit");
    }

    /** Sets the helper up once a screen is there: the background scan starts. */
    public void init() {
        L.d(TAG, "init");
        init = true;
        startWifiDirectExecutor(false);
    }

    public boolean isInit() {
        return init;
    }

    public void destroy() {
        L.d(TAG, "destroy");
        init = false;
        stopWifiDirectExecutor();
        handler.removeCallbacks(qrTimeoutRunnable);
        qrListener = null;
    }

    public void setCallBack(@Nullable WifiDirectCallBack callBack) {
        this.callBack = callBack;
        WifiDirectHandler.getInstance(context).setCallback(callBack);
    }

    public void setOnConnectStateListener(@Nullable OnConnectStateListener listener) {
        this.connectStateListener = listener;
    }

    // ---- scanning ----

    /** Starts (or restarts) the periodic peer scan; hotStart: the user is looking at the connect screen. */
    public void startWifiDirectExecutor(boolean hotStart) {
        executorHotStart = hotStart;
        handler.removeCallbacks(scanRunnable);
        executorRunning = true;
        handler.post(scanRunnable);
    }

    public void stopWifiDirectExecutor() {
        executorRunning = false;
        handler.removeCallbacks(scanRunnable);
    }

    /** A connection run ended: the periodic scan goes on from the next interval. */
    public void resetExecutorState() {
        if (executorRunning) {
            handler.removeCallbacks(scanRunnable);
            handler.postDelayed(scanRunnable, SCAN_INTERVAL_MS);
        }
    }

    /** A scan the user asked for on the connect screen. */
    public void startUIScan() {
        WifiDirectScanner.getInstance(context).startScanner(true, true);
    }

    /** A scan for the head unit connected last time, while nothing is connected. */
    public void startReconnectScan() {
        if (!WifiDirectService.mWifiDirectConnected) {
            WifiDirectScanner.getInstance(context).startScanner(false, true);
        }
    }

    // ---- QR connection ----

    /** Connects to the head unit that a scanned QR code names. */
    public void connectDevice(@Nullable String url, @Nullable OnQrConnectResultListener listener, int connectType) {
        QrResult result = TextUtils.isEmpty(url) ? null : QrResult.parseResult(url);
        if (result == null || TextUtils.isEmpty(result.getName())) {
            L.w(TAG, "connectDevice invalid qr:" + url);
            if (listener != null) {
                listener.onError(ERROR_INVALID_QR, "invalid qr code");
            }
            return;
        }
        handler.removeCallbacks(qrTimeoutRunnable);
        qrResult = result;
        qrDeviceName = result.getName();
        qrConnectType = connectType;
        qrListener = listener;
        L.d(TAG, "connectDevice name:" + qrDeviceName + ", connectType:" + connectType);
        if (listener != null) {
            listener.onStart();
        }
        showLoadingIfInUrlConnecting();
        handler.postDelayed(qrTimeoutRunnable, QR_CONNECT_TIMEOUT_MS);
        startUIScan();
    }

    @Nullable
    public String getQrDeviceName() {
        return qrDeviceName;
    }

    @Nullable
    public QrResult getQrResult() {
        return qrResult;
    }

    /** While a QR connection runs and its caller wants it, the connecting dialog is shown. */
    public void showLoadingIfInUrlConnecting() {
        OnQrConnectResultListener listener = qrListener;
        if (listener != null && !TextUtils.isEmpty(qrDeviceName) && listener.showLoadingDialog()) {
            WifiDirectHandler.getInstance(context).showEcConnecting(qrDeviceName);
        }
    }

    /** The car link is up: a running QR connection succeeded. */
    public void onPxcConnected() {
        OnQrConnectResultListener listener = qrListener;
        clearQrConnect();
        if (listener != null) {
            listener.onConnectSuccess();
        }
    }

    private void clearQrConnect() {
        handler.removeCallbacks(qrTimeoutRunnable);
        qrListener = null;
        qrDeviceName = null;
        qrResult = null;
        qrConnectType = 0;
    }

    // ---- found devices ----

    /** A head unit was found over the Wi-Fi network (mDNS). */
    public void onFindDeviceWifi(String name) {
        OnConnectStateListener listener = connectStateListener;
        if (listener != null) {
            listener.onFindDeviceWifi(name);
        }
        notifyQrFound(name);
    }

    /** A head unit was found over Wi-Fi P2P; from: who found it (for the log). */
    public void onFindDeviceP2P(String name, String from) {
        L.d(TAG, "onFindDeviceP2P name:" + name + ", from:" + from);
        OnConnectStateListener listener = connectStateListener;
        if (listener != null) {
            listener.onFindDeviceP2P(name);
        }
        notifyQrFound(name);
    }

    private void notifyQrFound(String name) {
        OnQrConnectResultListener listener = qrListener;
        if (listener != null && name != null && name.equals(qrDeviceName)) {
            listener.onFindDevice(name);
        }
    }

    /** Result of a connection started from a QR code. */
    public interface OnQrConnectResultListener {
        void onStart();

        void onFindDevice(String deviceName);

        void onConnectSuccess();

        void onError(int errorCode, String message);

        /** Whether the SDK shows its connecting dialog. */
        boolean showLoadingDialog();

        /** Whether the SDK shows its pairing dialog. */
        boolean showPairDialog();
    }

    /** Head units found while connecting. */
    public interface OnConnectStateListener {
        void onFindDeviceWifi(String name);

        void onFindDeviceP2P(String name);
    }
}
