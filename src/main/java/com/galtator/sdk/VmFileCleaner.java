/*
 * Removes one package's traces from a VM root directory: its install directories under data/app,
 * its dalvik-cache files for arm and arm64, and its data/data directory. Every deletion is quiet,
 * so missing paths are simply skipped.
 */
package com.galtator.sdk;

import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.utils.FileUtils;

import java.io.File;

public class VmFileCleaner {
    public static void deleteFiles(File[] files) {
        // listFiles returns null when a directory is missing or unreadable, so the null check
        // turns that case into doing nothing.
        if (files != null) {
            for (File file : files) {
                VMOSLogger.d("delete " + file.getAbsolutePath());
                FileUtils.deleteQuietly(file);
            }
        }
    }

    public static void deletePackageFiles(String packageName, File dir) {
        if (dir.exists()) {
            // Dalvik-cache entries are matched by the "data@app@" prefix followed by the package
            // name.
            deleteFiles(dir.listFiles(pathname -> pathname.getName().startsWith("data@app@" + packageName)));
        }
    }

    public static void deleteVmPackageData(int vmId, String packageName) {
        File vmRoot = VMOSEnvironment.getVmRootDir(vmId);

        /** data/app 下以 "包名-" 开头的 App 安装目录 */
        deleteFiles(new File(vmRoot, "data/app").listFiles((dir, name) -> name.startsWith(packageName + "-")));
        /** data/dalvik-cache 下 arm 与 arm64 中该包的文件 */
        deletePackageFiles(packageName, new File(vmRoot, "data/dalvik-cache/arm"));
        // If a VM has only one of the two architecture directories, the exists check skips the
        // other one.
        deletePackageFiles(packageName, new File(vmRoot, "data/dalvik-cache/arm64"));
        /* App 数据目录 */
        FileUtils.deleteQuietly(new File(vmRoot, "data/data/" + packageName));
    }
}
