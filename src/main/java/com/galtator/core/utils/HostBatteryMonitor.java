package com.galtator.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.utils.FileUtils;

import java.io.File;

/**
 * Passes the host's battery through to the VM: each battery broadcast is written into the VM's power-supply
 * files (vmhal/power_supply under the VM's socket dir, the files VmEngine creates at start), in the form the
 * Linux power_supply class uses.
 */
public class HostBatteryMonitor extends BroadcastReceiver {
    public final int vmId;

    public HostBatteryMonitor(int vmId) {
        this.vmId = vmId;
    }

    public final File powerSupplyDir() {
        return new File(VMOSEnvironment.getVmSocketDir(vmId), "vmhal/power_supply");
    }

    /** Writes text to the power-supply file at path; a failure is only logged. */
    public final void write(String path, String text) {
        try {
            FileUtils.writeStringToFile(new File(powerSupplyDir(), path), text + "\n");
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /** The battery level in percent, or -1 when the intent carries none. */
    public static int levelPercent(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return -1;
        }
        return level * 100 / scale;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            write("dc/online", "0");
            write("usb/online", "0");
            write("battery/status", "Discharging");
            return;
        }
        int level = levelPercent(intent);
        if (level >= 0) {
            write("battery/capacity", String.valueOf(level));
        }
        write("battery/status", statusText(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)));
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);
        if (temperature != Integer.MIN_VALUE) {
            write("battery/temp", String.valueOf(temperature));
        }
        int voltageMv = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        if (voltageMv >= 0) {
            write("battery/voltage_now", String.valueOf(voltageMv * 1000L));
        }
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        write("dc/online", (plugged & BatteryManager.BATTERY_PLUGGED_AC) != 0 ? "1" : "0");
        write("usb/online", (plugged & BatteryManager.BATTERY_PLUGGED_USB) != 0 ? "1" : "0");
    }

    public static String statusText(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "Discharging";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "Not charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            default:
                return "Unknown";
        }
    }
}
