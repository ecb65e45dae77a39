/*
 * Drives Wi-Fi P2P discovery on its own HandlerThread, either alternating scanner start and stop
 * for a bounded time in the background or running one continuous UI scan. startBackgroundScan
 * checks Wi-Fi, the feature setting, existing links, a running UI scan and the bridge's scan flag.
 * It then stops the scanner and, in the completion callback, computes the cycle count and posts
 * the first start message. InnnerHandler bounces between start and stop messages, counting down
 * each start, until the count reaches zero or a link appears. Every start, stop or reset first
 * clears queued messages.
 */
package net.fennora.sytaren.common.base;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.BleBridge;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class WifiDirectExecutor {

    private final Context mContext;
    private final WifiDirectScanner mWifiDirectScanner;
    private final WifiDirectHandler mWifiDirectHandler;
    /**
     * Bound to the wifidirect thread's looper, so handleMessage runs there and not on the caller's
     * thread.
     */
    private final InnnerHandler mHandler;

    public WifiDirectExecutor(Context context) {
        mContext = context;
        HandlerThread handlerThread = new HandlerThread("wifidirect");
        handlerThread.start();
        mHandler = new InnnerHandler(this, handlerThread.getLooper());
        mWifiDirectScanner = WifiDirectScanner.getInstance(context);
        mWifiDirectHandler = WifiDirectHandler.getInstance(context);
    }

    /**
     * Any failure reading the Wi-Fi service counts as disabled.
     */
    private boolean isWifiEnabled() {
        try {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        } catch (Throwable e) {
            L.e("WifiDirectExecutor", e);
        }
        return false;
    }

    /**
     * When skipped, the runnable is not run either, so a scan started while the handler is
     * connecting never begins.
     */
    private void stopScanner(@Nullable Runnable runnable) {
        if (mWifiDirectHandler.isConnecting()) {
            // 正在连接时不影响连接逻辑
            L.w("WifiDirectExecutor", "not do stopScanner because wlan is connecting");
        } else {
            mWifiDirectScanner.stopScanner(runnable);
        }
    }

    private void removeAllMessage() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /******************************** Background Scan Part  ****************************************************/

    private static final int MSG_DISCOVER_START = 0x1;
    private static final int MSG_DISCOVER_STOP = 0x2;

    /**
     * Defaults that every startBackgroundScan call overwrites with its own arguments.
     */
    private int mSumTime = 60 * 5 * 1000; // unit millisecond
    private int mDiscoverStartTime = 8000; // unit millisecond
    private int mDiscoverStopTime = 2000; // unit millisecond
    /**
     * Start cycles left; only InnnerHandler decrements it.
     */
    private int mCount;
    private boolean mBackgroundRunning = false;
    private boolean mUIRunning = false;

    public void startBackgroundScan() {
        startBackgroundScan(false);
    }

    public void startBackgroundScan(boolean forceStart) {
        // Five minutes total, with 8 s of discovery followed by 2 s of pause per cycle.
        startBackgroundScan(5 * 60 * 1000, 8000, 2000, forceStart);
    }

    private void startBackgroundScan(int sumTime, int discoverStartTime, int discoverStopTime, boolean forceStart) {
        if (!isWifiEnabled()) {
            L.w("WifiDirectExecutor", "wifi is not open");
            return;
        }
        if (!WifiDirectUtil.isEnable()) {
            L.w("WifiDirectExecutor", "wifi disable");
            return;
        }
        if (isConnecting()) {
            L.w("WifiDirectExecutor", "pxc is connecting");
            return;
        }
        if (mUIRunning) {
            L.d("WifiDirectExecutor", "UI scan is running");
            return;
        }
        if (!BleBridge.getImpl().getNeedScanWhenDisconnectEC()) {
            L.d("WifiDirectExecutor", "cant need scan when disconnect ec ");
            return;
        }
        // forceStart restarts the cycle from a full count even while a background scan is running.
        if (!forceStart && mBackgroundRunning) {
            L.d("WifiDirectExecutor", "background scan is running");
            return;
        }
        mSumTime = sumTime;
        mDiscoverStartTime = discoverStartTime;
        mDiscoverStopTime = discoverStopTime;
        removeAllMessage();
        stopScanner(() -> {
            // With the defaults, 300000 / (8000 + 2000) gives 30 start cycles; integer division
            // drops any remainder.
            mCount = mSumTime / (mDiscoverStartTime + mDiscoverStopTime);
            mHandler.sendEmptyMessage(MSG_DISCOVER_START);
            mBackgroundRunning = true;
            L.d("WifiDirectExecutor", "startBackgroundScan: " + mCount);
        });
    }

    public void startUIScan() {
        if (!isWifiEnabled()) {
            L.w("WifiDirectExecutor", "wifi is not open");
            return;
        }
        if (!WifiDirectUtil.isEnable()) {
            return;
        }
        removeAllMessage();
        stopScanner(() -> {
            // mUIRunning blocks background starts until stopUIScan or reset.
            mWifiDirectScanner.startScanner(true, true);
            mUIRunning = true;
            L.d("WifiDirectExecutor", "startUIScan");
        });
    }

    /**
     * Zeroing the count makes any start message that is still delivered end the cycle.
     */
    public void stopBackgroundScan() {
        mCount = 0;
        mBackgroundRunning = false;
        removeAllMessage();
        L.i("WifiDirectExecutor", "stop wifi direct executor");
        stopScanner(null);
    }

    public void stopUIScan() {
        removeAllMessage();
        mUIRunning = false;
        stopScanner(null);
    }

    public void reset() {
        removeAllMessage();
        mBackgroundRunning = false;
        mUIRunning = false;
        L.d("WifiDirectExecutor", "reset all state");
    }

    public void destroy() {
        // Ends the wifidirect thread; messages sent to the handler afterwards are not delivered.
        mHandler.getLooper().quit();
    }

    public static class InnnerHandler extends WeakReferenceHandler<WifiDirectExecutor> {

        public InnnerHandler(WifiDirectExecutor wifiDirectExecutor, Looper looper) {
            super(wifiDirectExecutor, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the executor weakly, so a collected executor just drops the
            // message.
            WifiDirectExecutor executor = mWeakReferenceInstance.get();
            if (executor == null) {
                L.w("WifiDirectExecutor", "executor is null");
                return;
            }
            // The message is dropped without reposting, so cycling halts while the handler
            // connects and mBackgroundRunning stays true until stopBackgroundScan, reset or a
            // forced start.
            if (executor.mWifiDirectHandler.isConnecting()) {
                L.d("WifiDirectExecutor", "wifi direct is connecting");
                return;
            }
            switch (msg.what) {
                case MSG_DISCOVER_START:
                    if (executor.mCount <= 0) {
                        L.i("WifiDirectExecutor", "background scanner done");
                        executor.mBackgroundRunning = false;
                        break;
                    } else {
                        // An existing link or a PXC connect ends the cycle and lets a later
                        // startBackgroundScan begin again.
                        if (executor.isConnecting()) {
                            executor.mBackgroundRunning = false;
                            break;
                        }
                        L.d("WifiDirectExecutor", "handleMessage: MSG_DISCOVER_START");
                        executor.mWifiDirectScanner.startScanner(false, true);
                        // Clearing first keeps a single pending message, so cycles never overlap.
                        executor.removeAllMessage();
                        sendEmptyMessageDelayed(MSG_DISCOVER_STOP, executor.mDiscoverStartTime);
                        --executor.mCount;
                    }
                    break;
                case MSG_DISCOVER_STOP:
                    L.d("WifiDirectExecutor", "handleMessage: MSG_DISCOVER_STOP");
                    executor.mWifiDirectScanner.stopScanner(null);
                    executor.removeAllMessage();
                    sendEmptyMessageDelayed(MSG_DISCOVER_START, executor.mDiscoverStopTime);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * True when P2P is already connected or PXC is connecting; used to block starting a background
     * scan and to end a running cycle.
     */
    private boolean isConnecting() {
        if (WifiDirectService.mWifiDirectConnected) {
            L.w("WifiDirectExecutor", "wifi direct is connected");
            return true;
        }
        if (PXCService.getInstance(mContext).getPXCForCar().isConnecting()) {
            L.i("WifiDirectExecutor", "PXC is connecting");
            return true;
        }
        return false;
    }
}
