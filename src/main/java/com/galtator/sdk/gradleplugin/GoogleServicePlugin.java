package com.galtator.sdk.gradleplugin;

import com.galtator.env.VMOSEnvironment;
import com.galtator.model.AndroidVersion;
import com.galtator.sdk.PluginType;

import java.io.File;

/** Google 服务插件: Google Play services, the services framework and the Play Store in the VM. */
public class GoogleServicePlugin extends XposedPlugin {

    /**
     * Paths relative to the VM root, the same for every version and bitness: the three system apps and
     * their data directories.
     */
    public final String[] googleServicePaths = {
            "/data/data/com.google.android.gms",
            "/data/data/com.google.android.gsf",
            "/data/data/com.android.vending",
            "/system/priv-app/GmsCore",
            "/system/priv-app/GoogleServicesFramework",
            "/system/priv-app/Phonesky"
    };

    @Override
    public PluginType getPluginType() {
        return PluginType.GOOGLE_SERVICE;
    }

    @Override
    public boolean isInstalled(int vmId) {
        // Play services' system app directory alone decides installed state.
        return new File(VMOSEnvironment.getVmRootDir(vmId), "/system/priv-app/GmsCore").exists();
    }

    /** Restores from the recovery archive, as EdXposedPlugin does. */
    @Override
    public boolean uninstall(int vmId, AndroidVersion androidVersion, boolean is64bitDevice) {
        File filesPath = getRecoveryFile(VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath());
        boolean success = extractArchive(vmId, androidVersion, is64bitDevice, filesPath);
        if (success && filesPath.exists()) filesPath.delete();
        return success;
    }

    @Override
    public String[] getFilesToDelete(AndroidVersion androidVersion, boolean is64bitDevice) {
        return googleServicePaths;
    }
}
