/*
 * Queues scan start and stop requests on its own "ScanDevices" HandlerThread and passes presenter
 * events to the caller's callback through a logging wrapper. Each public request first removes
 * every pending message. The start requests are then delayed 600 ms, so repeated calls collapse
 * into the last one, while stopScan is queued with no delay. Each start message stops a running
 * scan before starting, so switching between UI and background modes restarts scanning in the new
 * mode.
 */
package net.fennora.sytaren.bluetooth.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bluetooth.bean.IDevice;
import net.fennora.sytaren.bluetooth.callback.IScanCallback;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

public class ScanHandler {
    private static final String TAG = ScanHandler.class.getSimpleName();

    private static final boolean isLollipop = true;

    private static final boolean USE_NORDIC_SEMI = true;

    private static final int MESSAGE_START_UI = 1;

    private static final int MESSAGE_START_BACKGROUND = 2;

    private static final int MESSAGE_STOP = 3;

    @NonNull
    private ScanPresenter mScanPresenter;

    @NonNull
    private IScanCallback mOutScanCallback;

    private HandlerThread mScanThread;

    @NonNull
    private Handler mHandler;

    public ScanHandler(@NonNull IScanCallback callback) {
        mOutScanCallback = callback;
        // Wrapper that logs each event before handing it unchanged to mOutScanCallback; the raw
        // scan-record variant is forwarded without logging.
        IScanCallback inScanCallback = new IScanCallback() {
            @Override
            public void onStartScan(int scanMode) {
                LogHelper.d(TAG, "onStartScan() -->>> scanMode: " + scanMode);
                mOutScanCallback.onStartScan(scanMode);
            }

            @Override
            public void onScanDevice(@NonNull IDevice device) {
                LogHelper.d(TAG, "onScanDevice()->device:" + device);
                mOutScanCallback.onScanDevice(device);
            }

            @Override
            public void onScanDevice(@NonNull BluetoothDevice device, @NonNull byte[] scanRecord) {
                mOutScanCallback.onScanDevice(device, scanRecord);
            }

            @Override
            public void onStopScan() {
                LogHelper.d(TAG, "onStopScan() -->>> ");
                mOutScanCallback.onStopScan();
            }

            @Override
            public void onScanError(String msg) {
                LogHelper.d(TAG, "onScanError() -->>> msg: " + msg);
                mOutScanCallback.onScanError(msg);
            }
        };
        mScanPresenter = new NordicSemiScanPresenter(inScanCallback);
        LogHelper.d(TAG, "init ScanHandler isLollipop:" + isLollipop);

        // A constructor always finds mScanThread null, so each ScanHandler starts its own thread;
        // getLooper waits until that thread's looper is ready.
        if (mScanThread == null) {
            mScanThread = new HandlerThread("ScanDevices");
            mScanThread.start();
        }
        mHandler = new Handler(mScanThread.getLooper());
    }

    public void startUiScan() {
        // Removes any queued start or stop: a stopScan followed within 600 ms by startUiScan
        // leaves only the UI start pending.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(MESSAGE_START_UI, 600);
    }

    public void startBackgroundScan() {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(MESSAGE_START_BACKGROUND, 600);
    }

    public void stopScan() {
        mHandler.removeCallbacksAndMessages(null);
        // Sent with no delay, and it also cancels a start still waiting from an earlier call.
        mHandler.sendEmptyMessage(MESSAGE_STOP);
    }

    public boolean isScanning() {
        // Read on the caller's thread, not through the handler, so it does not yet reflect a start
        // or stop that is still queued.
        return mScanPresenter.isScanning();
    }

    public void onBluetoothChanged(boolean enabled) {
        // Only disabling is handled; turning Bluetooth back on does not start a scan here.
        if (!enabled) {
            // 关闭蓝牙，停止扫描
            stopScan();
        }
    }

    /**
     * Bound to mScanThread's looper, so the presenter's start and stop calls run one at a time on
     * that thread.
     */
    public class Handler extends android.os.Handler {
        public Handler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_START_UI:
                    if (mScanPresenter.isScanning()) {
                        mScanPresenter.stop();
                    }
                    mScanPresenter.startUi();
                    break;
                case MESSAGE_START_BACKGROUND:
                    if (mScanPresenter.isScanning()) {
                        mScanPresenter.stop();
                    }
                    mScanPresenter.startBackground();
                    break;
                case MESSAGE_STOP:
                    // stop is only called when the presenter reports a running scan.
                    if (mScanPresenter.isScanning()) {
                        mScanPresenter.stop();
                    }
                    break;
            }
        }
    }

    /**
     * Pending messages are removed first, so quitSafely has nothing queued to run and the thread
     * ends once any message in progress finishes.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mScanPresenter.destroy();
        mScanThread.quitSafely();
    }

}
