/*
 * Timer task that starts one scan round on the Timer thread each time the manager's schedule
 * fires.
 */
package com.quariria.key.ble.scan2;

import com.quariria.key.util.DLog;

import java.util.TimerTask;

/**
 * 扫描周期 任务
 */
final class ScanTask extends TimerTask {

    private BleTargetManager scanner;

    public ScanTask(BleTargetManager scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        DLog.d("TBleScanner", "单个周期性任务开始");
        BleTargetManager.startScan(scanner);
    }

}
