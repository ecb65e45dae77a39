/*
 * Receiver for a loaded list of InstallAppInfo records, plus PageVmAppInfo, which pairs one record
 * with flags for whether that app is installed at the phone and in the VM.
 */
package net.fennora.sytaren.ec.twinspace;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.bridge.VMBridge;

public interface ITwinSpaceManagerAppUI {
    void onLoadAppInfoList(@NonNull List<VMBridge.InstallAppInfo> infos);


    class PageVmAppInfo {
        /**
         * Fixed at construction; only the two flags can change afterwards.
         */
        @NonNull
        public final VMBridge.InstallAppInfo app;
        public boolean isInstalledAtPhone;
        public boolean isInstalledAtVM;

        public PageVmAppInfo(@NonNull VMBridge.InstallAppInfo app, boolean installedAtPhone, boolean installedAtVM) {
            this.app = app;
            isInstalledAtPhone = installedAtPhone;
            isInstalledAtVM = installedAtVM;
        }
    }
}
