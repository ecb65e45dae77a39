/*
 * Null-object plugin. It reports UNDEFINED and is never installed. Every install, uninstall and
 * extraction returns false without touching any file.
 */
package com.galtator.sdk.gradleplugin;

import android.os.Handler;

import com.galtator.model.AndroidVersion;
import com.galtator.sdk.PluginType;
import com.galtator.sdk.listeners.OnVMOSProgressListener;

import java.io.File;

/** 未定义插件 */
public class UndefinedPlugin extends PluginBase {

    @Override
    public PluginType getPluginType() {
        return PluginType.UNDEFINED;
    }

    @Override
    public boolean isInstalled(int vmId) {
        return false;
    }

    @Override
    public String[] getFilesToDelete(
            AndroidVersion androidVersion, boolean is64bitDevice) {
        // An empty array rather than null, so deleteFiles iterates over nothing.
        return new String[0];
    }

    @Override
    public boolean install(
            int vmId, File noPluginVmFile, OnVMOSProgressListener listener, Handler handler) {
        return false;
    }

    @Override
    public boolean uninstall(int vmId, AndroidVersion androidVersion, boolean is64bitDevice) {
        return false;
    }

    @Override
    public boolean extractArchive(int vmId, AndroidVersion androidVersion, boolean is64bitDevice, File filesPath) {
        return false;
    }

}
