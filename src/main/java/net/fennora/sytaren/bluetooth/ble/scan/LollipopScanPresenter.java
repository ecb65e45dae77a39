/*
 * Runs BLE scans through the platform BluetoothLeScanner and forwards results to the inherited
 * callback. start fetches the default adapter and its scanner if they are not cached. It reports
 * an error and returns when either is missing, Bluetooth is off or the inherited isScanning flag
 * is already set. Otherwise it starts an unfiltered scan whose results are batched about once a
 * second. Single and batched results both pass through one private helper to onScanDevice. stop
 * flushes pending batches before stopping, and start, stop and onScanFailed all share the
 * isScanning flag.
 */
package net.fennora.sytaren.bluetooth.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bluetooth.callback.IScanCallback;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopScanPresenter extends ScanPresenter {
    /**
     * Fetched by start when null and cleared at the end of every stop, together with mScanner.
     */
    @Nullable
    private BluetoothAdapter mAdapter;
    @Nullable
    private BluetoothLeScanner mScanner;

    public LollipopScanPresenter(IScanCallback callback) {
        super(callback);
    }

    @NonNull
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, @NonNull ScanResult result) {
            super.onScanResult(callbackType, result);
            // Only CALLBACK_TYPE_ALL_MATCHES results are forwarded; first-match and match-lost
            // reports are only logged.
            if (callbackType == ScanSettings.CALLBACK_TYPE_ALL_MATCHES) {
                onScanResult(result);
            } else {
                LogHelper.e(TAG, "callbackType:" + callbackType + ",result:" + result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogHelper.e(TAG, "onScanFailed errorCode:" + errorCode);
            // Clearing the flag after the platform rejects a scan lets a later start run instead
            // of failing with "isScanning:true".
            isScanning.set(false);
            mCallback.onScanError("onScanFailed errorCode:" + errorCode);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            // Because start sets a 1000 ms report delay, results normally arrive here in batches.
            // A null list logs "0" and forwards nothing.
            LogHelper.e(TAG, "onBatchScanResults results:" + (results == null ? "0" : results.size()));
            if (results != null) {
                for (ScanResult result : results) {
                    onScanResult(result);
                }
            }
        }

        // Results with no device, no scan record or no raw bytes are logged instead, so
        // onScanDevice is only called with non-null arguments.
        private void onScanResult(ScanResult result) {
            if (result != null) {
                BluetoothDevice device = result.getDevice();
                ScanRecord scanRecord = result.getScanRecord();
                if (device != null && scanRecord != null && scanRecord.getBytes() != null) {
                    onScanDevice(device, scanRecord.getBytes());
                } else {
                    LogHelper.e(TAG, "onScanResult device:" + device + ",scanRecord+" + scanRecord);
                }
            }
        }
    };

    /**
     * 分为不同的开启方式
     *
     * @param scanMode 扫描模式
     */
    @Override
    public synchronized void start(int scanMode) {
        try {
            if (mAdapter == null) {
                mAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (mAdapter == null) {
                mCallback.onScanError("start error mAdapter null");
                return;
            }

            if (!mAdapter.isEnabled()) {
                mCallback.onScanError("start error because bluetooth disable");
                return;
            }

            if (mScanner == null) {
                mScanner = mAdapter.getBluetoothLeScanner();
            }
            if (mScanner == null) {
                mCallback.onScanError("start error mScanner null");
                return;
            }

            // This check comes after the adapter and scanner are resolved, so a missing adapter or
            // disabled Bluetooth is reported ahead of a duplicate start.
            if (isScanning.get()) {
                mCallback.onScanError("start error because isScanning:true");
                return;
            }

            isScanning.set(true);

            // Passing a null filter list to startScan reports every advertisement, and
            // setLegacy(false) turns off legacy-only reporting.
            ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(scanMode).setReportDelay(1000);
            builder.setLegacy(false);
            mScanner.startScan(null, builder.build(), mScanCallback);
            mCallback.onStartScan(scanMode);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onScanError(String.format("start error exception:%s", e.getMessage()));
        }
    }

    @Override
    public void startUi() {
        // Low-latency mode scans actively, so a scan shown on screen finds nearby devices
        // without relying on scans started elsewhere.
        start(ScanSettings.SCAN_MODE_LOW_LATENCY);
    }

    @Override
    public void startBackground() {
        // Low-power mode gives up discovery speed to save battery while the app is not on screen.
        start(ScanSettings.SCAN_MODE_LOW_POWER);
    }

    @Override
    public synchronized void stop() {
        if (isScanning.get()) {
            // The flag is cleared before stopping is attempted, so the presenter counts as stopped
            // even when Bluetooth is off or stopScan throws.
            isScanning.set(false);
            try {
                if (mAdapter == null || mScanner == null) {
                    mCallback.onScanError(String.format("stop error mAdapter:%s mScanner:%s", mAdapter, mScanner));
                } else if (!mAdapter.isEnabled()) {
                    mCallback.onScanError("stop error because bluetooth disable");
                } else {
                    // Flushing first hands any results still held in the one-second batch buffer
                    // to mScanCallback before the scan ends.
                    mScanner.flushPendingScanResults(mScanCallback);
                    mScanner.stopScan(mScanCallback);
                    LogHelper.d(TAG, String.format("mScanner:%s stopScan", mScanner));
                    mCallback.onStopScan();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onScanError(String.format("stop error exception:%s", e.getMessage()));
            }
        } else {
            // A stop while idle only reports an error; the cached adapter and scanner are still
            // cleared below.
            mCallback.onScanError("stop error because isScanning:false");
        }

        // Cleared on every stop, so the next start fetches a fresh adapter and scanner, for
        // example after Bluetooth was toggled.
        mAdapter = null;
        mScanner = null;
    }
}
