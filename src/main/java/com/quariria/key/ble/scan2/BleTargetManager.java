/*
 * Runs Bluetooth LE scanning in repeating timed rounds for as long as targets are registered.
 * Adding a target while idle creates a Timer that runs a ScanTask bound to this manager at once
 * and then every 7 seconds. Each round (startScan) builds filters for two configured service
 * UUIDs, starts the platform scanner with the presenter as callback, and posts message 256, which
 * ends the round (endScanRound) 5 seconds later on the handler. Ending a round stops the scanner
 * and tears down the timer when no targets remain. The scanning flag, timer and task are state
 * shared by these paths.
 */
package com.quariria.key.ble.scan2;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import com.quariria.key.business.InitBusiness;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.tools.BleTool;
import com.quariria.key.util.DLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单例
 * <p>
 * 扫描周期性管理
 * manager -> scan -> target
 */
public class BleTargetManager {

    /**
     * Volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile BleTargetManager instance = null;

    /**
     * Captured once when the singleton is built and held weakly; startScan ends the whole cycle if
     * it has been collected.
     */
    private WeakReference<Context> context = new WeakReference<>(InitBusiness.getContext());

    private ScanPresenter presenter;
    /**
     * True from timer creation until stopCycle, so repeated addTarget calls do not start a second
     * timer.
     */
    private AtomicBoolean scanning;

    private Timer timer;
    private TimerTask cycleTask;

    private Handler handler;

    private BleTargetManager() {
        scanning = new AtomicBoolean(false);
        presenter = new ScanPresenter();
        // Handler(Callback) binds to the Looper of the current thread, so the first getInstance
        // call must come from a thread with a Looper, and round endings run there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 单轮扫描结束
                if (msg.what == 256) {
                    // Message 256 is posted by startScan 5 seconds after each round begins.
                    endScanRound(BleTargetManager.this);
                    return true;
                }
                return false;
            }
        });
    }

    public static BleTargetManager getInstance() {
        if (null == instance) {
            synchronized (BleTargetManager.class) {
                if (null == instance) {
                    instance = new BleTargetManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加扫描目标 启动扫描
     */
    public final void addTarget(BleTarget target) {

        if (null == target) {
            return;
        }

        // 添加目标
        presenter.addTarget(target);

        // 切换扫描状态 :　 sync
        if (presenter.hasTargets()) {

            if (!scanning.get()) {
                // Two callers can both pass the get check; only the one winning compareAndSet
                // creates the timer.
                if (scanning.compareAndSet(false, true)) {

                    // 重置Timer
                    if (null != timer) {
                        // Cancelling the old Timer stops its thread so it cannot keep firing
                        // alongside the new one.
                        timer.cancel();
                        timer = null;
                    }
                    timer = new Timer();

                    // 配置并启动Task
                    cycleTask = new ScanTask(BleTargetManager.this);
                    // Rounds start at 0, 7, 14 s and so on; with 5-second rounds this leaves a
                    // 2-second gap between them.
                    timer.schedule(cycleTask, 0, 7 * 1000);
                }
            }
        }
    }

    /**
     * 移除扫描目标
     */
    public final void removeTarget(BleTarget target) {

        // The cycle is not stopped here; endScanRound stops it once a round ends with no targets
        // left.
        if (null == target) {
            return;
        }

        // 移除
        presenter.removeTarget(target);
    }

    /**
     * 开始 1 轮扫描
     */
    public static void startScan(BleTargetManager manager) {

        DLog.d("TBleScanner", "准备扫描蓝牙");

        // A collected context reports code 101 and stops the cycle, since no later round could
        // succeed.
        if (null == manager.context.get()) {
            DLog.d("TBleScanner", "context is null");
            manager.presenter.onScanFailed(101);
            manager.stopCycle();
            return;
        }

        // Bluetooth being off reports 102 and also stops the cycle.
        if (BleTool.isBleNotEnable(manager.context.get())) {
            DLog.e("TBleScanner", "stop scan cause of ble not enable");
            manager.presenter.onScanFailed(102);
            manager.stopCycle();
            return;
        }

        List<ScanFilter> scanFilters = new ArrayList<>();
        ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();

        // 只扫描带有指定服务UUID的设备
        scanFilterBuilder.setServiceUuid(ParcelUuid.fromString(SDKConfigManager.getBleServiceUUID()));
        ScanFilter bleScanFilter = scanFilterBuilder.build();
        scanFilters.add(bleScanFilter);

        ScanFilter.Builder scanStbFilterBuilder = new ScanFilter.Builder();
        scanStbFilterBuilder.setServiceUuid(ParcelUuid.fromString(SDKConfigManager.getStbBleServiceUUID()));
        ScanFilter stbBleScanFilter = scanStbFilterBuilder.build();
        // Devices matching either of the two service UUID filters are reported.
        scanFilters.add(stbBleScanFilter);

        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setLegacy(true);
        ScanSettings selects = builder.build();

        BluetoothLeScanner bluetoothLeScanner = BleTool.getBluetoothLeScanner(manager.context.get());
        if (null == bluetoothLeScanner) {
            DLog.e("TBleScanner", "stop scan cause of no BluetoothLeScanner");
            // Unlike 101 and 102, code 103 leaves the timer running, so the next tick tries again.
            manager.presenter.onScanFailed(103);
            return;
        }
        try {

            // Only one end-of-round deadline may be pending; a stale one would cut the new round
            // short.
            if (manager.handler.hasMessages(256)) {
                manager.handler.removeMessages(256);
            }
            manager.handler.sendEmptyMessageDelayed(256, 5 * 1000);

            // startRound runs before startScan so the presenter is ready before results arrive.
            manager.presenter.startRound();
            bluetoothLeScanner.startScan(scanFilters, selects, manager.presenter);
        } catch (Exception e) {
            DLog.e("TBleScanner", "stop scan cause of " + e.toString());
        }
    }

    /**
     * 完成 1 轮扫描
     */
    public static void endScanRound(BleTargetManager manager) {
        DLog.d("TBleScanner", "单个扫描周期结束, 扫描状态 = " + manager.scanning.get());

        // With Bluetooth off there is no scan to stop, so only the target check below runs.
        if (!BleTool.isBleNotEnable(manager.context.get())) {
            BluetoothLeScanner bluetoothLeScanner = BleTool.getBluetoothLeScanner(manager.context.get());
            if (null == bluetoothLeScanner) {
                DLog.e("TBleScanner", "stop scan failed cause of no leScanner");
            } else {
                try {
                    manager.presenter.endRound();
                    bluetoothLeScanner.stopScan(manager.presenter);
                    DLog.d("TBleScanner", "扫描已停止");
                } catch (Exception e) {
                    DLog.e("TBleScanner", "stop scan failed cause of " + e.toString());
                }
            }
        }


        if (!manager.presenter.hasTargets()) {
            manager.stopCycle();
        }
    }


    /**
     * 整个周期性任务 销毁
     */
    private void stopCycle() {
        DLog.d("TBleScanner", "整个周期性任务销毁");
        // 更新状态
        this.scanning.set(false);
        // 停止Task
        if (null != this.cycleTask) {
            this.cycleTask.cancel();
        }
        // 重置Timer
        if (null != this.timer) {
            this.timer.cancel();
        }
        this.timer = null;
        this.cycleTask = null;
    }

}
