/*
 * Receives the platform scan callbacks, passes each result to every registered target, and handles
 * round boundaries and failures for them. Targets live in a copy-on-write list, so these loops can
 * remove entries while iterating, even while the manager adds or removes targets from another
 * thread. seenNames serves only logging and is cleared at each endRound.
 */
package com.quariria.key.ble.scan2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import androidx.annotation.NonNull;

import com.quariria.key.util.DLog;
import com.quariria.key.util.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 扫描结果前置，分发
 * <p>
 * manager -> target 控制
 * 负责将扫描结果 分发给 单个target
 */
public final class ScanPresenter extends ScanCallback {

    private CopyOnWriteArrayList<BleTarget> targets = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<String> seenNames = new CopyOnWriteArrayList<>();

    /**
     * 添加一个target
     */
    public final void addTarget(@NonNull BleTarget target) {
        DLog.d("TBleScanPresenter", "添加" + target.describe());

        // Duplicates are found by comparing describe text, so a target matching an existing one in
        // prefix, key, tag and label is rejected even if its callback differs.
        boolean exists = false;
        for (BleTarget each : targets) {
            if (each.describe().equals(target.describe())) {
                exists = true;
            }
        }

        if (exists) {
            DLog.d("TBleScanPresenter", "addTarget fail : " + target.describe());
            return;
        }

        targets.add(target);
    }

    /**
     * 移除一个target
     */
    public final void removeTarget(@NonNull BleTarget target) {
        targets.remove(target);
    }

    public final void startRound() {
        for (BleTarget target : targets) {
            target.startRound();
        }
    }

    public final void endRound() {
        for (BleTarget target : targets) {
            // checkTimeout must run before isExpired, because only checkTimeout sets the flag.
            target.checkTimeout();
            if (target.isExpired()) {
                DLog.d("TBleScanPresenter", "移除" + target.describe());
                // The target is removed before it is notified, so the callback finds it already
                // gone.
                targets.remove(target);
                target.notifyTimeout();
            }
        }
        seenNames.clear();
    }

    /**
     * 是否包含target
     */
    public final boolean hasTargets() {
        return targets.size() > 0;
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {

        super.onBatchScanResults(results);
        DLog.d("TBleScanPresenter", "onBatchScanResults " + results.size());
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        DLog.e("TBleScanPresenter", "onScanFailed " + errorCode);
        /**
         * 内部问题 代表无法正常扫描
         */
        boolean internalError = errorCode < 101;
        // Platform failure codes are small numbers below 101, so they are only logged; codes of
        // 101 and above come from the manager.
        if (internalError) {
            DLog.e("TBleScanPresenter", "internal scan error");
            return;
        }

        /**
         * 外部问题 代表需要全部停止
         */

        for (BleTarget target : targets) {
            // Every target is notified and dropped, which leaves hasTargets false for the manager.
            target.notifyScanFailed(errorCode);
            targets.remove(target);
        }

    }

    /**
     * 扫描cb
     */
    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        // 扫描出的设备信息
        if (null != result) {
            BluetoothDevice bluetoothDevice = result.getDevice();
            if (null != bluetoothDevice) {
                String strName = bluetoothDevice.getName();
                if (TextUtils.isNotEmpty(strName)) {
                    // Logs each advertised name once per round.
                    if (!seenNames.contains(strName)) {
                        seenNames.add(strName);
                        DLog.d("TBleScanPresenter", "onScan " + strName);
                    }
                }
            }
        }

        // Device -> Target
        for (BleTarget target : targets) {
            // Results are dispatched even for names already seen.
            target.handleScanResult(result);
        }
    }

}
