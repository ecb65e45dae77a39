package net.fennora.sytaren.mirror.vm;

import java.util.List;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VMBridge.InstallAppInfo;

/**
 * Told how loading the twin space's app list went.
 */
public interface VmAppListStatusCallback {
    void onInstallAppStatusChanged(List<InstallAppInfo> list, InstallAppInfo task, int status);

    void onReceiveChannel(List<InstallAppInfo> appInfos);

    void onUnInstallAppStatusChanged(List<InstallAppInfo> list, InstallAppInfo task, int installStatus);

    default void onVmListInited(List<VMBridge.InstallAppInfo> list) {
    }

    default void onVmPowerOff(List<InstallAppInfo> appInfos) {
    }

    default void onVmPowerOn(List<VMBridge.InstallAppInfo> installAppInfoList) {
    }
}
