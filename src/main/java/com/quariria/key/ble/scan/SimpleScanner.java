/*
 * Runs one BLE scan for a single target device, given by a pid and a MAC address, and reports the
 * outcome to a listener. startScan stores the target, arms a 20-second timer, registers a
 * Bluetooth on/off receiver and starts a low-latency scan filtered on the configured service UUID.
 * A matching advertisement, a scan failure and the adapter switching off all go through
 * finishScan. Its finished flag lets only the first of these reach notifyResult, which cancels the
 * timer, unregisters the receiver, stops the scan and calls the listener.
 */
package com.quariria.key.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.logic.ble.match.BleDeviceMatcher;
import com.quariria.key.tools.BleTool;
import com.quariria.key.tools.ByteTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class SimpleScanner {
    /**
     * 0 means idle and 1 means a match is still wanted; it is volatile so the unsynchronized reads
     * in the scan callback see the latest write.
     */
    private volatile int state = 0;
    private String pid;
    private String macAddress;
    private Timer scanTimeoutTimer;
    private ScanResultListener listener;
    private final Context appContext;
    /** Guarded by this; true once finishScan has reported the outcome of the current scan. */
    private boolean finished;

    public SimpleScanner(Context appContext) {
        this.appContext = appContext;
    }

    public interface ScanResultListener {
        void onScanFinished(ScanResult result, int resultCode);
    }

    private synchronized void setStateScanning() {
        this.state = 1;
    }

    /**
     * The same instance is passed to startScan and stopScan, so stopScan ends exactly this
     * registration.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            BluetoothDevice bluetoothDevice = result.getDevice();
            ScanRecord record = result.getScanRecord();

            LogUtils.i("SimpleScanner", "bleDeviceName: " + bluetoothDevice.getName()
                    + ", recordDeviceName: " + record.getDeviceName()
                    + ", macAddress: " +  bluetoothDevice.getAddress()
                    + ", now state is " + getState()
                    + ", record:" + ByteTools.hexBytes2String(record.getBytes()));

            boolean isMyDevice = BleDeviceMatcher.matches(pid, macAddress, bluetoothDevice);

            // Only a match seen while state is 1 is accepted, and state drops to 0 at once, so
            // repeat advertisements that arrive before stopScan takes effect are not reported
            // again.
            if (isMyDevice && (getState() == 1)) {
                resetState();

                LogUtils.i("SimpleScanner", "isMyDevice: " + bluetoothDevice.getName()
                        + ", macAddress: " + bluetoothDevice.getAddress());

                // Result code 0 goes with the matched result; every other outcome passes a null
                // result.
                finishScan(result, 0);

            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are not examined; only onScanResult can produce a match.
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtils.i("SimpleScanner", "scan failed, errorCode is " + errorCode);
            // Uses code 1, the same code startScan reports when no scanner is available or
            // starting the scan throws.
            finishScan(null, 1);
        }
    };

    /**
     * Each call replaces the target and the listener, and cancels a timer created by an earlier
     * call that is still running.
     */
    public synchronized void startScan(String pid, String macAddress, ScanResultListener listener) {
        LogUtils.i("SimpleScanner", "enter pending ble connect, pid is " + pid + ", macAddress is " + macAddress);
        this.pid = pid;
        this.macAddress = macAddress;
        this.listener = listener;
        // Reset before any outcome of this scan can arrive, so finishScan accepts the first one.
        finished = false;
        setStateScanning();
        LogUtils.i("SimpleScanner", "enter start scan timeout");
        // Leaves at most one pending timer owned by this object.
        if (scanTimeoutTimer != null) {
            scanTimeoutTimer.cancel();
        }
        scanTimeoutTimer = new Timer();
        // Schedules ScanTimeoutTask to run after 20000 ms, that is 20 seconds.
        scanTimeoutTimer.schedule(new ScanTimeoutTask(this), 20000);

        LogUtils.d("SimpleScanner", "enter ble connector base registerBleSwitchReceiver");
        IntentFilter bleOnOffFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        bleOnOffFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        try {
            // A registration failure is only logged and the scan still goes ahead, but the adapter
            // switching off can then no longer end it.
            appContext.registerReceiver(switchReceiver, bleOnOffFilter);
        } catch (Exception e) {
            LogUtils.e("SimpleScanner", "catch error when register BleSwitchReceiver : " + e.getCause());
        }

        /** Set Ble scan filter **/
        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        filterBuilder.setServiceUuid(ParcelUuid.fromString(SDKConfigManager.getBleServiceUUID()));
        ScanFilter scanFilter = filterBuilder.build();
        filters.add(scanFilter);

        /** Set Ble scan settings **/
        ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // Restricts the scan to legacy advertisements.
        settingsBuilder.setLegacy(true);
        ScanSettings settings = settingsBuilder.build();

        /** scan ble **/
        if (!BleTool.isBleEnable(appContext)) {
            // Code 4001 is the same code switchReceiver reports on STATE_OFF; here notifyResult is
            // called directly, and it also tears down the timer and receiver set up above.
            notifyResult(null, 4001);
            return;
        }
        try {
            BluetoothLeScanner lsScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (lsScanner != null) {
                // From here on, results arrive through scanCallback and end in finishScan.
                lsScanner.startScan(filters, settings, scanCallback);
            } else {
                LogUtils.i("SimpleScanner", "scan ble receive lsScanner null");
                notifyResult(null, 1);
            }
        } catch (Exception e) {
            LogUtils.i("SimpleScanner", "scan ble receive exception " + e.getMessage());
            notifyResult(null, 1);
        }
    }

    void finishScan(final ScanResult scanResult, final int resultCode) {
        // Only the test-and-set of finished runs under the lock; notifyResult and the listener run
        // after it is released.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        notifyResult(scanResult, resultCode);
    }

    /**
     * Teardown order: timer, receiver, scanner, then listener, so that the listener may start a
     * new scan safely. It is not synchronized itself; finishScan lets one outcome per scan through.
     */
    private void notifyResult(ScanResult result, int resultCode) {
        LogUtils.i("SimpleScanner", "enter receive scan result, result code is " + resultCode);
        LogUtils.i("SimpleScanner", "enter remove scan timeout");
        if (scanTimeoutTimer != null) {
            scanTimeoutTimer.cancel();
            scanTimeoutTimer = null;
        }
        unregisterSwitchReceiver();
        // Both conditions are checked because an outcome such as 4001 can arrive when the adapter
        // is already off or has no scanner.
        if (BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner() != null && BleTool.isBleEnable(appContext)) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
        }
        if (listener != null) {
            listener.onScanFinished(result, resultCode);
        }
    }

    private void unregisterSwitchReceiver() {
        LogUtils.d("SimpleScanner", "enter ble connector base unRegisterBleSwitchReceiver");
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which is only logged here.
            appContext.unregisterReceiver(switchReceiver);
        } catch (Exception e) {
            LogUtils.i("SimpleScanner", "catch error when unregister BleSwitchReceiver : " + e.getCause());
        }
    }

    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // The default of 0 is not STATE_OFF, so an intent without the extra ends nothing.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    // Adapter shutdown ends the scan with code 4001 and a null result.
                    finishScan(null, 4001);
                }
            }
        }
    };

    final String getMacAddress() {
        return macAddress;
    }

    /**
     * This is an unsynchronized write to the volatile field; it always returns 0.
     */
    final int resetState() {
        state = 0;
        return 0;
    }

    final String getPid() {
        return pid;
    }

    final int getState() {
        return state;
    }
}
