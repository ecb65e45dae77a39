/*
 * Timer task that the scanner schedules at scan start. When it fires, on the Timer's own thread,
 * it ends the scan with no result and code 4010.
 */
package com.quariria.key.ble.scan;

import com.quariria.key.components.implementation.log.LogUtils;

import java.util.TimerTask;

final class ScanTimeoutTask extends TimerTask {
    private SimpleScanner scanner;

    public ScanTimeoutTask(SimpleScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        /** callback scan timeout error **/
        LogUtils.i("SimpleScanner", "enter ble scan timeout");
        scanner.finishScan(null, 4010);
    }
}
