package net.fennora.sytaren.mirror.vm;

import java.util.List;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VMBridge.InstallAppInfo;

/**
 * Told how loading the twin space's app list went. Every callback does nothing by default, so
 * listeners override only what they need (and may call super).
 */
public abstract class VmAppListStatusCallback {
    public void onInstallAppStatusChanged(List<InstallAppInfo> list, InstallAppInfo task, int status) {
    }

    public void onReceiveChannel(List<InstallAppInfo> appInfos) {
    }

    public void onUnInstallAppStatusChanged(List<InstallAppInfo> list, InstallAppInfo task, int installStatus) {
    }

    public void onVmListInited(List<VMBridge.InstallAppInfo> list) {
    }

    public void onVmPowerOff(List<InstallAppInfo> appInfos) {
    }

    public void onVmPowerOn(List<VMBridge.InstallAppInfo> installAppInfoList) {
    }
}
