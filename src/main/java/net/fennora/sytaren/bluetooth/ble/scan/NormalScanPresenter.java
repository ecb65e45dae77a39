/*
 * Runs a BLE scan with the legacy BluetoothAdapter.startLeScan API and passes each found device
 * with its raw advertisement bytes to the inherited onScanDevice. start and stop check the
 * adapter, whether Bluetooth is on and the inherited isScanning flag, and report results and
 * errors through mCallback instead of throwing. The scan mode argument does not affect the scan
 * itself.
 */
package net.fennora.sytaren.bluetooth.ble.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bluetooth.callback.IScanCallback;
import net.fennora.sytaren.bluetooth.utils.LogHelper;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class NormalScanPresenter extends ScanPresenter {

    @NonNull
    private BluetoothAdapter.LeScanCallback mLeScanCallback = (device, rssi, scanRecord) -> {
        if (device != null && scanRecord != null) {
            onScanDevice(device, scanRecord);
        }
    };


    public NormalScanPresenter(IScanCallback callback) {
        super(callback);
    }

    @Nullable
    private BluetoothAdapter mAdapter;

    @Override
    public synchronized void start(int scanMode) {
        try {
            if (mAdapter == null) {
                mAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (mAdapter == null) {
                mCallback.onScanError("start error mAdapter:null");
                return;
            }

            if (!mAdapter.isEnabled()) {
                mCallback.onScanError("start error because bluetooth disable");
                return;
            }

            if (isScanning.get()) {
                mCallback.onScanError("start error because isScanning:true");
                return;
            }

            isScanning.set(true);

            // The legacy call takes no settings, so scanMode only reaches onStartScan.
            mAdapter.startLeScan(mLeScanCallback);
            LogHelper.d(TAG, String.format("mAdapter:%s startLeScan", mAdapter));
            mCallback.onStartScan(scanMode);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onScanError(String.format("start error exception:%s", e.getMessage()));
        }
    }

    @Override
    public void startUi() {
        // With no scan mode for the legacy API, both entry points pass -1, and onStartScan
        // receives -1.
        start(-1);
    }

    @Override
    public void startBackground() {
        start(-1);
    }

    @Override
    public synchronized void stop() {
        if (isScanning.get()) {
            // Cleared before the checks, so the presenter counts as stopped even if Bluetooth is
            // off or stopLeScan throws.
            isScanning.set(false);
            try {
                if (mAdapter == null) {
                    mCallback.onScanError("stop error mAdapter:null");
                } else if (!mAdapter.isEnabled()) {
                    mCallback.onScanError("stop error because bluetooth disable");
                } else {
                    // Must receive the same callback instance that was given to startLeScan.
                    mAdapter.stopLeScan(mLeScanCallback);
                    LogHelper.d(TAG, String.format("mAdapter:%s stopLeScan", mAdapter));
                    mCallback.onStopScan();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onScanError(String.format("stop error exception:%s", e.getMessage()));
            }
        } else {
            mCallback.onScanError("stop error because isScanning:false");
        }

        // Dropped in every branch; the next start fetches the adapter again.
        mAdapter = null;
    }
}
