/*
 * Adapts the Xposed flow for EdXposed. It keeps the inherited install and extractArchive, but
 * detects installation by the EdXposed system app directory. It also supplies one fixed list of
 * paths to wipe for every Android version and bitness. Uninstall always takes the recovery-zip
 * route and never checks preferences.
 */
package com.galtator.sdk.gradleplugin;

import com.galtator.env.VMOSEnvironment;
import com.galtator.model.AndroidVersion;
import com.galtator.sdk.PluginType;

import java.io.File;

/** EDXposed 插件 */
public class EdXposedPlugin extends XposedPlugin {

    /**
     * Paths are relative to the VM root. The same array object is returned by getFilesToDelete, so
     * changing the returned array changes this field.
     */
    public final String[] edXposedPaths = {
            "/data/data/org.meowcat.edxposed.manager",
            "/data/misc/riru",
            "/system/app/EdXposed",
            "/system/framework/edconfig.jar",
            "/system/framework/eddalvikdx.jar",
            "/system/framework/eddexmaker.jar",
            "/system/framework/edxp.jar",
            "/system/lib/libriru_edxp.so",
            "/system/lib/libwhale.edxp.so",
            "/system/lib64/libriru_edxp.so",
            "/system/lib64/libwhale.edxp.so"
    };

    @Override
    public PluginType getPluginType() {
        return PluginType.ED_XPOSED;
    }

    @Override
    public boolean isInstalled(int vmId) {
        return new File(VMOSEnvironment.getVmRootDir(vmId), "/system/app/EdXposed").exists();
    }

    @Override
    public boolean uninstall(int vmId, AndroidVersion androidVersion, boolean is64bitDevice) {
        // The paths are deleted, then the recovery zip written at install time is unpacked over
        // the VM root. The zip is removed only after a successful restore, so a failed attempt
        // leaves it in place for another try.
        File filesPath = getRecoveryFile(VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath());
        boolean success = extractArchive(vmId, androidVersion, is64bitDevice, filesPath);
        if (success && filesPath.exists()) filesPath.delete();
        return success;
    }

    @Override
    public String[] getFilesToDelete(
            AndroidVersion androidVersion, boolean is64bitDevice) {
        return edXposedPaths;
    }
}
