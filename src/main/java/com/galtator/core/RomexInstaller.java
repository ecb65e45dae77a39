/*
 * Copies the bundled romex APK into a virtual machine's guest system tree and installs its native
 * libraries there. installRomex picks guest paths by Android version and asks isRomexUpdateNeeded,
 * which compares version codes through getApkVersionCode, whether to continue. It then deletes old
 * dalvik-cache entries, writes the APK, and calls installRomexLibs, which unpacks the APK into the
 * host app's data directory and copies libraries with copyLibFiles.
 */
package com.galtator.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.AndroidVersion;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RomexInstaller {
    /**
     * Returns -1 when the archive cannot be parsed, so a corrupt APK ranks below any real version.
     * API 28 and later read the long version code, and earlier releases read the int field.
     */
    public static long getApkVersionCode(PackageManager packageManager, String apkPath) {
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if(packageInfo == null)
            return -1;
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        applicationInfo.sourceDir = apkPath;
        applicationInfo.publicSourceDir = apkPath;
        if(Build.VERSION.SDK_INT >= 28)
            return packageInfo.getLongVersionCode();
        return packageInfo.versionCode;
    }

    /**
     * True when the guest APK is missing or the asset's version code is strictly higher, and equal
     * codes give false. For example, an unreadable installed APK gives -1 and an asset code of 12
     * gives 12 > -1, which is true. An IOException returns false, so installRomex skips the
     * install.
     */
    public static boolean isRomexUpdateNeeded(Context context, File file) {
        try {
            if(!file.exists())
                return true;
            PackageManager packageManager = context.getPackageManager();
            long apkVersionCode = getApkVersionCode(packageManager, file.getAbsolutePath());
            // The parameter is reused for a temporary cache copy; its name also selects the asset
            // opened next, and the copy is deleted once its version is read.
            file = new File(context.getCacheDir(), "romex_cn.apk");
            FileUtils.copyInputStreamToFile(context.getAssets().open(file.getName()), file);
            long apkVersionCode2 = getApkVersionCode(packageManager, file.getAbsolutePath());
            file.delete();
            return apkVersionCode2 > apkVersionCode;
        } catch(IOException iOException) {
            iOException.printStackTrace();
            return false;
        }
    }

    public static void installRomex(Context context, int vmIndex, AndroidVersion version, boolean macharm64, boolean machasarm32) {
        String patchPath;
        try {
            String systemOatPath = "";
            String appOatPath = "";
            boolean isAndroid71 = AndroidVersion.ANDROID_7_1.equals(version);
            String apkName = "romex.apk";
            // Android 7.1 and 9.0 share the else branch: priv-app/romex with both 64-bit and
            // 32-bit cache entries. Unlisted versions use priv-app/romex and remove no cache
            // entries.
            if(!isAndroid71 && !AndroidVersion.ANDROID_9_0.equals(version)) {
                if(AndroidVersion.ANDROID_5_1.equals(version)) {
                    systemOatPath = "/data/dalvik-cache/arm64/system@app@romex@romex.apk@classes.dex";
                    appOatPath = "/data/dalvik-cache/arm/system@app@romex@romex.apk@classes.dex";
                    patchPath = "/system/app/romex/";
                } else if(AndroidVersion.ANDROID_4_4.equals(version)) {
                    appOatPath = "";
                    patchPath = "/system/priv-app/";
                    systemOatPath = "/data/dalvik-cache/system@priv-app@romex_cn.apk@classes.dex";
                    // On 4.4 the APK sits directly in priv-app under the asset's own name.
                    apkName = "romex_cn.apk";
                } else {
                    patchPath = "/system/priv-app/romex/";
                    appOatPath = "";
                }
            } else {
                systemOatPath = "/data/dalvik-cache/arm64/system@priv-app@romex@romex.apk@classes.dex";
                appOatPath = "/data/dalvik-cache/arm/system@priv-app@romex@romex.apk@classes.dex";
                patchPath = "/system/priv-app/romex/";
            }
            File file = VMOSEnvironment.getVmRootDir(vmIndex);
            // patchPath is absolute, but File(parent, child) resolves it under the VM root.
            File patchDir = new File(file, patchPath);
            File apkFile = new File(patchDir, apkName);
            if(!isRomexUpdateNeeded(context, apkFile))
                return;
            // Removes compiled dex kept for the previous APK before that APK is overwritten. An
            // empty path means nothing is removed.
            if(!TextUtils.isEmpty(systemOatPath)) {
                File f = new File(file, systemOatPath);
                FileUtils.deleteQuietly(f);
            }
            if(!TextUtils.isEmpty(appOatPath)) {
                File f = new File(file, appOatPath);
                FileUtils.deleteQuietly(f);
            }
            // mkdir creates only the last level, so its parents must already exist in the guest
            // tree.
            if(!patchDir.exists())
                patchDir.mkdir();
            // The asset is always romex_cn.apk, but it is written under apkName, so outside 4.4 it
            // becomes romex.apk.
            InputStream inputStream = context.getAssets().open("romex_cn.apk");
            FileUtils.copyInputStreamToFile(inputStream, apkFile);
            VMOSLogger.d("copy romex_cn.apk from asset");
            installRomexLibs(context, file, apkFile, new File(context.getApplicationInfo().dataDir, "romex"), version, macharm64, machasarm32);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Extracts the APK into unpackDir and copies its native libs into the guest system. unpackDir
     * is emptied first so libs from an older APK cannot survive.
     */
    public static void installRomexLibs(Context context, File vmRootDir, File apkFile, File unpackDir, AndroidVersion version, boolean macharm64, boolean machasarm32) {
        if(unpackDir != null && unpackDir.exists())
            for(File oldFile : unpackDir.listFiles())
                oldFile.delete();
        if(apkFile.exists())
            SevenZUtils.unzipArchive(context, apkFile.getAbsolutePath(), unpackDir.getAbsolutePath());
        // On 5.1 one ABI is copied, arm64 first, and nothing is copied if neither flag is set. On
        // 4.4, 32-bit libraries are always copied. Other versions besides 7.1 and 9.0 get no
        // libraries.
        if(!AndroidVersion.ANDROID_7_1.equals(version) && !AndroidVersion.ANDROID_9_0.equals(version)) {
            if(AndroidVersion.ANDROID_5_1.equals(version)) {
                if(macharm64) {
                    copyLibFiles(new File(unpackDir, "lib/arm64-v8a"), new File(vmRootDir, "system/lib64/"));
                } else if(machasarm32) {
                    copyLibFiles(new File(unpackDir, "lib/armeabi-v7a"), new File(vmRootDir, "system/lib/"));
                }
            } else if(AndroidVersion.ANDROID_4_4.equals(version)) {
                copyLibFiles(new File(unpackDir, "lib/armeabi-v7a"), new File(vmRootDir, "system/lib/"));
            }
        } else {
            if(macharm64) {
                File arm64Libs = new File(unpackDir, "lib/arm64-v8a");
                File arm64Target = new File(vmRootDir, "system/priv-app/romex/lib/arm64/");
                copyLibFiles(arm64Libs, arm64Target);
            }
            if(machasarm32) {
                File armLibs = new File(unpackDir, "lib/armeabi-v7a");
                File armTarget = new File(vmRootDir, "system/priv-app/romex/lib/arm/");
                copyLibFiles(armLibs, armTarget);
            }
            // With neither flag set, both ABIs are copied, just as when both flags are set.
            if(!macharm64 && !machasarm32) {
                File libs = new File(unpackDir, "lib/armeabi-v7a");
                File target = new File(vmRootDir, "system/priv-app/romex/lib/arm/");
                copyLibFiles(libs, target);
                libs = new File(unpackDir, "lib/arm64-v8a");
                target = new File(vmRootDir, "system/priv-app/romex/lib/arm64/");
                copyLibFiles(libs, target);
            }
        }
    }

    public static void copyLibFiles(File src, File dst) {
        if(dst != null && !dst.exists())
            dst.mkdir();
        // A missing src makes listFiles return null, and then nothing is copied.
        File[] arrayOfFile = src.listFiles();
        if(arrayOfFile != null)
            for(File file : arrayOfFile) {
                // For example, .../lib/arm64-v8a/libfoo.so is cut after its last slash, leaving
                // libfoo.so as the target name in dst.
                int i = file.getPath().lastIndexOf('/');
                String fileName = file.getPath();
                fileName = fileName.substring(i + 1);
                FileUtils.copyFileWithFileChannel(file, new File(dst, fileName));
            }
    }
}
