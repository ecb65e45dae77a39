/*
 * Collects Wi-Fi scan results on a dedicated handler thread and reports them either as formatted
 * text to native code through NativeUtil or, for one version value, as the raw list to a
 * registered callback. initializeWifiManager must run first: it stores the version and application
 * context, takes the WifiManager and starts the worker thread, whose first message registers a
 * broadcast receiver for scan results. Results from each scan or broadcast pass through
 * updateScanResults, which caches the list and rebuilds scanResultText. SetWifiStart queues a
 * report that sends the cached text to native code and then queues a fresh scan.
 */
package com.galtator.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.galtator.model.AndroidVersion;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

public class WifiManagerUtil {
    public static final String TAG = "WifiManagerUtil";

    public static final int RV_5_1 = 0;
    public static final int RV_7_1 = 1;

    /**
     * Stays null until updateScanResults gets a non-empty list for a version other than 9; while
     * it is null, reportWifiChanged sends "CantGetWifi".
     */
    public String scanResultText = null;

    public AndroidVersion version;

    public Context context;

    public WifiManager wifiManager = null;

    /**
     * When false, reportWifiChanged sends "CantGetWifi" instead of the cached text, but scans
     * still run and update the cache.
     */
    public boolean wifiLocateEnabled = true;

    public HandlerThread handlerThread;

    public Handler handler;

    /**
     * Last non-empty result list, kept so a callback set later receives it at once.
     */
    public List<ScanResult> scanResults;

    public WifiResultCallback resultCallback;

    public interface WifiResultCallback {
        void wifiResult(List<ScanResult> results);
    }

    public static class InstanceHolder {
        /**
         * The JVM creates INSTANCE when InstanceHolder is first initialized, on the first
         * getInstance call, and class initialization makes that creation happen once across
         * threads.
         */
        public static final WifiManagerUtil INSTANCE = new WifiManagerUtil();

        public static WifiManagerUtil get() {
            return INSTANCE;
        }
    }

    public static WifiManagerUtil getInstance() {
        return InstanceHolder.get();
    }

    public final void initWorkerThread() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // Message 1 reports, 2 scans and 3 registers the receiver; these run one at a time in
        // queue order on this thread.
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: {
                        reportWifiChanged();
                        break;
                    }
                    case 2: {
                        scanWifi();
                        break;
                    }
                    case 3: {
                        registerScanReceiver();
                        break;
                    }
                }
                return false;
            }
        });
        // Registration runs as the first message on the worker thread, after this method has
        // returned.
        handler.sendEmptyMessage(3);
    }

    //获取WifiManager
    public void initializeWifiManager(Context activity, AndroidVersion version) {
        this.version = version;
        // The application context is used to register the receiver, so registration is not tied to
        // the activity's lifetime.
        context = activity.getApplicationContext();
        Object service = activity.getSystemService(Context.WIFI_SERVICE);
        // Returning here leaves handler null, so SetWifiStart later does nothing; a service of
        // another type still starts the thread with wifiManager null.
        if (service == null) {
            return;
        }
        if (service instanceof WifiManager) {
            wifiManager = (WifiManager) service;
        }
        initWorkerThread();
    }

    public void enWifiLocate(boolean enable) {
        wifiLocateEnabled = enable;
    }

    //主动接收Wifi信号信息回调
    public void setWifiResultCallback(WifiResultCallback callback) {
        resultCallback = callback;
        // The context check means replay happens only after initializeWifiManager ran, and it runs
        // on the caller's thread, not the worker.
        if (scanResults != null && context != null) {
            updateScanResults(scanResults);
        }
    }

    public final void registerScanReceiver() {
        try {
            if (wifiManager != null) {
                // startScan is asynchronous, so getScanResults here returns whatever results are
                // already held; new ones arrive through the receiver.
                wifiManager.startScan();
                updateScanResults(wifiManager.getScanResults());
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // Without a prior initializeWifiManager, context is null and the resulting exception
            // is caught and printed.
            context.registerReceiver(scanReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterReceiver() {
        if (context == null) {
            return;
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here.
            context.unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so reading and formatting are moved to the worker
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (wifiManager != null) {
                            List<ScanResult> scanResults = wifiManager.getScanResults();
                            updateScanResults(scanResults);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    public final void reportWifiChanged() {
        // Pending scan requests are dropped first, so repeated reports leave at most one scan
        // queued from here; that scan runs after this report, so the text sent now comes from an
        // earlier scan.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
        if (!wifiLocateEnabled) {
            NativeUtil.WIFIChanged("CantGetWifi");
            return;
        }
        if (scanResultText != null) {
            NativeUtil.WIFIChanged(scanResultText);
        } else {
            NativeUtil.WIFIChanged("CantGetWifi");
        }
    }

    public final void scanWifi() {
        try {
            if (wifiManager != null) {
                wifiManager.startScan();
                updateScanResults(wifiManager.getScanResults());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新Wifi信息
    public final void updateScanResults(List<ScanResult> scanResults) {
        // Null or empty lists are ignored, which keeps the previous list and text.
        if (scanResults != null && scanResults.size() > 0) {
            this.scanResults = scanResults;
            // this version hands the raw results to the callback instead of building text
            if (version.getValue() == 9) {
                if (resultCallback != null) {
                    resultCallback.wifiResult(scanResults);
                }
                // scanResultText is not rebuilt on this path, so reportWifiChanged keeps sending
                // older text or "CantGetWifi".
                return;
            }
            StringBuilder sb = new StringBuilder();
            // At most the first 20 entries are written, and a null entry is skipped but still uses
            // its index, so ids follow list positions; a null at index 1 gives ids 1 and 3.
            for (int index = 0; index < scanResults.size() && index < 20; index++) {
                ScanResult scanResult = scanResults.get(index);
                if (scanResult == null) {
                    continue;
                }
                // The 5.1 layout starts each record with an empty "ie=" line and ends it with
                // "####" with no newline, while every other version uses the 7.1 layout ending
                // with "====".
                if (AndroidVersion.ANDROID_5_1 == version) {
                    //适用于5.1
                    sb.append("ie=\n");
                    // Ids are 1-based, so the first entry is written as "id=1".
                    sb.append(String.format(Locale.US, "id=%d\n", index + 1));
                    String bssid = scanResult.BSSID;
                    sb.append(String.format("bssid=%s\n", bssid));
                    sb.append(String.format("freq=%s\n", scanResult.frequency));
                    sb.append(String.format("level=%s\n", scanResult.level));
                    sb.append(String.format("tsf=%s\n", scanResult.timestamp));
                    sb.append("flags=[ESS]\n");
                    sb.append(String.format("ssid=%s\n", scanResult.SSID));
                    sb.append("####");
                } else {
                    //适用于7.1
                    sb.append(String.format("id=%d\n", index + 1));
                    String bssid = scanResult.BSSID;
                    sb.append(String.format("bssid=%s\n", bssid));
                    sb.append(String.format("freq=%s\n", scanResult.frequency));
                    sb.append(String.format("level=%s\n", scanResult.level));
                    sb.append(String.format("tsf=%s\n", scanResult.timestamp));
                    // Writes the SSID UTF-8 byte length as 4 hex digits followed by each byte in hex.
                    // For example, "ab" gives "ie=00026162".
                    byte[] ssidBytes = scanResult.SSID.getBytes(Charset.forName("UTF-8"));
                    sb.append(String.format("ie=%04x", ssidBytes.length));
                    for (int i = 0; i < ssidBytes.length; i++) {
                        sb.append(String.format("%02x", ssidBytes[i] & 0xff));
                    }
                    // The same fixed hex block follows the SSID element for every network.
                    sb.append("010882848b962430486c0301060706434e20010d14200100230211002a01002f010032040c1218602d1a2d1117ff000000000000000000000000000000000000000000003d16060800000000000000000000000000000000000000007f080400000000000040dd090010180200001c0000dd180050f2020101800003a4000027a4000042435e0062322f00dd0f00a0c600010000d500000003a2d7dc");
                    sb.append("\n");
                    sb.append("flags=[ESS]\n");
                    sb.append(String.format("ssid=%s\n", scanResult.SSID));
                    sb.append("====\n");
                }
            }
            // The whole text is replaced, not appended to, each time a non-empty list arrives.
            scanResultText = sb.toString();
        }

    }

    // type可以忽略
    public void SetWifiStart(int type, int status) {
        // type and status are not read; the call only queues a report, and does nothing before
        // initialization or when no Wi-Fi service was found.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }
}
