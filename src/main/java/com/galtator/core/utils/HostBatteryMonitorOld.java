package com.galtator.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.utils.FileUtils;

import java.io.File;

/**
 * The battery monitor used when battery pass-through is off: the VM keeps the battery VmEngine sets up at
 * start (status "Full"), and only its level follows the host, as the start writes it.
 */
public class HostBatteryMonitorOld extends BroadcastReceiver {
    public final int vmId;

    public HostBatteryMonitorOld(int vmId) {
        this.vmId = vmId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            return;
        }
        int level = HostBatteryMonitor.levelPercent(intent);
        if (level < 0) {
            return;
        }
        try {
            File capacity = new File(VMOSEnvironment.getVmSocketDir(vmId), "vmhal/power_supply/battery/capacity");
            FileUtils.writeStringToFile(capacity, String.valueOf(level));
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }
}
