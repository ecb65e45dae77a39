/*
 * Builds the on-disk layout of each virtual machine from the app's data, files, cache and external
 * cache directories. VM paths are keyed by the id rendered through formatOtId, so VM 5 lives under
 * osimg/r/ot05 and its side files sit beside it with names like ot05_config. Most getters only
 * compose File objects; getTempDir, getVmbDir, getExternalVmDir and getVmTmpDir also create the
 * directory when it is missing. The path getters reach the Android context through VMOSAppContext.
 */
package com.galtator.env;

import com.galtator.annotation.NonNull;
import com.galtator.sdk.VMOSAppContext;

import java.io.File;

public class VMOSEnvironment {

    public static final String OT_ID_FORMAT = "ot%02x";

    /**
     * Two lowercase hex digits, zero-padded: 5 becomes 05 and 26 becomes 1a; ids of 256 or more
     * simply print more digits.
     */
    public static final String VM_ID_FORMAT = "%02x";

    public static String formatVmId(int vmId) {
        return String.format(VM_ID_FORMAT, vmId);
    }

    public static String formatOtId(int vmId) {
        return String.format(OT_ID_FORMAT, vmId);
    }

    public static String getRealPathInVm(int vmId, String path) {
        return getRealPathInVm(getVmRootDir(vmId), path);
    }

    /**
     * Strips the VM root's path from the resolved file path, giving the path as seen inside the
     * VM: with root .../osimg/r/ot01 and path a/../b, the canonical form is .../ot01/b and the
     * result is /b.
     */
    public static String getRealPathInVm(File vmRootDir, String path) {

        File file = new File(vmRootDir, path);

        String realPath = null;
        try {
            String absolutePath = file.getCanonicalPath();
            realPath = absolutePath.replace(vmRootDir.getCanonicalPath(), "");
        } catch (Exception e) {
            // Reached when canonicalization throws; absolute paths keep .. segments unresolved, so
            // a/../b would come back as /a/../b.
            realPath = file.getAbsolutePath().replace(vmRootDir.getAbsolutePath(), "");
        }

        return realPath;
    }

    public static @NonNull String getDataDir() {
        return VMOSAppContext.getContext().getApplicationInfo().dataDir;
    }

    public static @NonNull File getFilesDir() {
        return VMOSAppContext.getContext().getFilesDir();
    }

    public static @NonNull
    File getBackupDir() {
        return new File(getFilesDir(), "backup");
    }

    public static @NonNull
    File getTempDir() {
        // Lives under the cache dir, not the files dir; mkdirs creates any missing parents and its
        // result is not checked.
        File f = new File(VMOSAppContext.getContext().getCacheDir(), "temp");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static @NonNull
    File getEnvInfoFile(int vmId) {
        // The side files sit next to the VM root directory, not inside it: osimg/r/ot05_envinfo
        // beside osimg/r/ot05.
        return new File(getDataDir(), String.format("osimg/r/%s_envinfo", formatOtId(vmId)));
    }

    public static @NonNull
    File getSettingsFile(int vmId) {
        return new File(getDataDir(), String.format("osimg/r/%s_config", formatOtId(vmId)));
    }

    public static @NonNull
    File getRomInfoFile(int vmId) {
        return new File(getDataDir(), String.format("osimg/r/%s_rominfo", formatOtId(vmId)));
    }

    public static @NonNull
    File getStageFile(int vmId) {
        return new File(getDataDir(), String.format("osimg/r/%s_stage", formatOtId(vmId)));
    }

    public static @NonNull
    File getVmRootDir(int vmId) {
        return new File(getDataDir(), String.format("osimg/r/%s", formatOtId(vmId)));
    }

    public static @NonNull
    File getSocketRootDir() {
        return new File(getDataDir(), "osimg/socket");
    }

    public static @NonNull
    File getVmSocketDir(int vmId) {
        // Uses the bare hex id without the ot prefix, e.g. osimg/socket/05.
        return new File(getSocketRootDir(), formatVmId(vmId));
    }

    public static @NonNull
    File getVmbDir() {
        File f = new File(getDataDir(), "vmb");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static @NonNull
    File getExternalVmDir(int vmId) {
        File f = new File(VMOSAppContext.getContext().getExternalCacheDir(), formatOtId(vmId));
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static @NonNull
    File getFrameworkDir(int vmId) {
        return new File(getVmRootDir(vmId), "system/framework/");
    }

    public static @NonNull
    File getGuestOSInfoFile(int vmId) {
        return new File(getVmRootDir(vmId), "guestOSInfo");
    }

    public static @NonNull
    File getConfigFile(int vmId) {
        // java.io.File joins the leading slash under the data dir rather than treating it as
        // absolute, giving osimg/r/config/ot05, a different path from the ot05_config file of
        // getSettingsFile.
        return new File(getDataDir(), String.format("/osimg/r/config/%s", formatOtId(vmId)));
    }

    public static @NonNull
    File getFullUpdateGradeConfigFile(int vmId) {
        return new File(getDataDir(), String.format("/osimg/r/%s/upgrade.rl", formatOtId(vmId)));
    }

    public static @NonNull
    File getPartUpGradeConfigDir(int vmId) {
        // Points at the diff.conf file inside the rootfs directory that getPartUpGradeVmRootDir
        // returns.
        return new File(getDataDir(), String.format("/osimg/r/%s/rootfs/diff.conf", formatOtId(vmId)));
    }

    public static @NonNull
    File getPartUpGradeVmRootDir(int vmId) {
        return new File(getDataDir(), String.format("/osimg/r/%s/rootfs", formatOtId(vmId)));
    }

    public static @NonNull
    File getVmTmpDir(int vmId) {
        // Creating this also creates the VM root chain above it if absent.
        File f = new File(getVmRootDir(vmId), "data/local/tmp");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }
}
