/*
 * Installs bundled apks into a directory tree at rootPath that is laid out as an Android system,
 * under system/app, system/priv-app or data/app according to the configured type. prepareApp picks
 * the destination and the file names. copyApp then routes to a 4.4 layout with flat apk files, or
 * to a later layout with one directory per app holding the apk plus lib/arm and lib/arm64. Each
 * branch replaces the apk only when ignoreVersion is set or the candidate's version code, parsed
 * through the host PackageManager, is higher. Stale dalvik-cache entries are deleted before the
 * copy, and chmod sets permissions afterwards.
 */
package com.galtator.core;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galtator.logger.VMOSLogger;
import com.galtator.model.AndroidVersion;
import com.galtator.model.PreinstallConfig;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;

/**
 * APP安装相关
 **/
public class PreinstallAppInstaller {

    /**
     * 解析本地apk包信息
     */
    public static PackageInfo parsePackageArchive(PackageManager pm, String apkPath) {
        // getPackageArchiveInfo returns null for a file it cannot parse; the dereference below
        // then throws, and the catch turns that into a null return, so callers check for null
        // instead of catching.
        try {
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Points both source paths at the archive so that resource loading through this
            // ApplicationInfo reads from the apk itself.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            return packageInfo;
        } catch (Exception e) {
            VMOSLogger.w("prepare app - get package info -> " + apkPath + ", " + e.getMessage());
            return null;
        }
    }

    /**
     * 获取 version code
     */
    public static long getVersionCode(PackageInfo pi) {
        if (pi != null) {
            // From P on, the long version code puts versionCodeMajor in the high 32 bits above
            // versionCode; earlier releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return pi.getLongVersionCode();
            } else {
                return pi.versionCode;
            }
        } else {
            VMOSLogger.w("prepare app - get package info is null");
            // A null PackageInfo yields 0, so a missing or unparsable installed copy compares as
            // older than any positive version.
            return 0;
        }
    }

    /**
     * 判断apk版本
     */
    public static boolean isNewerVersion(File file1, File file2) {
        // file1 is the installed copy and file2 the candidate; only the candidate must be
        // readable, because an absent installed copy simply parses to version 0.
        if (file2.exists() && file2.canRead()) {
            PackageManager pm = VMOSAppContext.getContext().getPackageManager();
            long version1 = getVersionCode(parsePackageArchive(pm, file1.getAbsolutePath()));
            long version2 = getVersionCode(parsePackageArchive(pm, file2.getAbsolutePath()));
            // The comparison is strict, so equal versions keep the installed copy. Example:
            // installed 0 (absent) and candidate 12 gives true; both at 12 gives false.
            boolean newer = version2 > version1;
            VMOSLogger.d("prepare app - local version = %d , new version = %d - %s", version1, version2, file2.getAbsolutePath());
            return newer;
        } else {
            VMOSLogger.e("prepare app - file not exists or cannot read, " + file2.getAbsolutePath());
            return false;
        }
    }

    /**
     * 执行预安装
     */
    public static void prepareApp(String rootPath, AndroidVersion androidVersion, PreinstallConfig config) {
        try {
            String filepath = config.getFilepath();
            // The three types differ in destination and dex cache tag; system and privileged apps
            // take their directory and file names from config.
            if (PreinstallConfig.TYPE.SYSTEM_APP == config.getType()) {
                // 系统应用
                copyApp(androidVersion, rootPath, filepath, "system/app", "system@app", //
                        config.getDirectoryName(), config.getFilename(), config.isIgnoreVersion());
            } else if (PreinstallConfig.TYPE.PRIVATE_APP == config.getType()) {
                // privileged apps
                copyApp(androidVersion, rootPath, filepath, "system/priv-app", "system@priv-app", //
                        config.getDirectoryName(), config.getFilename(), config.isIgnoreVersion());
            } else if (PreinstallConfig.TYPE.USER_APP == config.getType()) {
                // 用户应用
                PackageInfo info = parsePackageArchive(VMOSAppContext.getContext().getPackageManager(), filepath);
                if (info != null) {
                    String packageName = info.packageName;
                    // User apps are named after the package plus "-1". Example: package a.b
                    // becomes data/app/a.b-1/base.apk on later versions, while on 4.4 the
                    // directory is null and the apk is written flat as data/app/a.b-1.apk.
                    String directoryName = AndroidVersion.ANDROID_4_4 == androidVersion ? null : packageName + "-1";
                    copyApp(androidVersion, rootPath, filepath, "data/app", "data@app", //
                            directoryName, TextUtils.isEmpty(directoryName) ? (packageName + "-1.apk") : "base.apk", config.isIgnoreVersion());
                } else {
                    VMOSLogger.w("prepareApp is package null, exists = " + new File(filepath).exists() + " -> " + filepath);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null config field, is logged here and not
            // rethrown.
            VMOSLogger.e("prepare app config error, " + config + ", " + e.getMessage());
        }
    }

    /**
     * 预安装关键步骤
     */
    public static void copyApp(AndroidVersion androidVersion, String rootPath, String fromApk, String targetPath, String dexTag, //
                               String directoryName, String fileName, boolean ignoreVersion) {
        // On 4.4, apks are flat files with no per-app directory and no extracted libraries, so
        // that path ignores directoryName.
        if (AndroidVersion.ANDROID_4_4 == androidVersion) {
            copyAppKitkat(rootPath, fromApk, targetPath, dexTag, fileName, ignoreVersion);
        } else {
            copyAppModern(rootPath, fromApk, targetPath, dexTag, directoryName, fileName, ignoreVersion);
        }
    }

    /**
     * inflate app on kitkat version
     */
    public static void copyAppKitkat(String rootPath, String fromApk, String targetPath, String dexTag, //
                                     String fileName, boolean ignoreVersion) {
        File fileFrom = new File(fromApk);
        try {
            long startTime = SystemClock.uptimeMillis();
            // fileName is required because it names both the destination apk and its dalvik-cache
            // entry.
            if (fileFrom.exists() && !TextUtils.isEmpty(fileName)) {
                File targetDir = new File(rootPath, targetPath);
                // targetPath/fileName
                File fileTo = new File(targetDir, fileName);
                // The version check reads the existing destination, so it has to run before that
                // file is deleted below.
                if (ignoreVersion || isNewerVersion(fileTo, fileFrom)) {
                    File cache = new File(rootPath, "data/dalvik-cache");
                    FileUtils.deleteQuietly(new File(cache, dexTag + "@" + fileName + "@classes.dex"));
                    FileUtils.deleteQuietly(fileTo);
                    FileUtils.copyFile(fileFrom, fileTo);
                    // waitFor blocks until chmod finishes, so the permissions are set before the
                    // method returns and the logged time includes it.
                    Runtime.getRuntime().exec("chmod -R 755 " + fileTo.getAbsolutePath()).waitFor();
                    VMOSLogger.d("prepare app kitkat finished cost " + (SystemClock.uptimeMillis() - startTime) + "ms - copy " + fileFrom.getAbsolutePath() + " to " + fileTo.getAbsolutePath());
                } else {
                    VMOSLogger.d("prepare app kitkat \u65e0\u9700\u66f4\u65b0\u9884\u88c5\u5e94\u7528");
                }
            } else {
                VMOSLogger.e("prepare app kitkat error: \u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u6587\u4ef6\u540d\u4e3a\u7a7a -> " + fileFrom.getAbsolutePath() + ", " + fileName);
            }
        } catch (Exception e) {
            // Copy or chmod failures, including an interrupted waitFor, end up here and are only
            // logged.
            VMOSLogger.e("prepare app error: " + fileFrom.getAbsolutePath(), e);
        }
    }

    /**
     * Installs to targetPath/directoryName/fileName with native libraries extracted beside the
     * apk; like the 4.4 variant, it logs errors and swallows them.
     */
    public static void copyAppModern(String rootPath, String fromApk, String targetPath, String dexTag, //
                                     String directoryName, String fileName, boolean ignoreVersion) {
        File fileFrom = new File(fromApk);
        try {
            long startTime = SystemClock.uptimeMillis();
            // This layout also needs a directory name, because the app directory and the cache key
            // both include it.
            if (fileFrom.exists() && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(directoryName)) {
                File targetDir = new File(rootPath, targetPath);
                File appDir = new File(targetDir, directoryName);
                // targetPath/directoryName/fileName
                File fileTo = new File(appDir, fileName);
                // Once the check passes, the whole app directory is replaced: the caches are
                // removed, and the old directory is deleted so that libraries from the previous
                // version do not linger. The apk is then copied and its libraries extracted into
                // the fresh directory.
                if (ignoreVersion || isNewerVersion(fileTo, fileFrom)) {
                    // 删除 dalvik-cache
                    File cache1 = new File(rootPath, "data/dalvik-cache/arm64");
                    File cache2 = new File(rootPath, "data/dalvik-cache/arm");
                    String cacheFileName = dexTag + "@" + directoryName + "@" + fileName + "@classes.dex";
                    FileUtils.deleteQuietly(new File(cache1, cacheFileName));
                    FileUtils.deleteQuietly(new File(cache2, cacheFileName));
                    // 清除旧的应用目录
                    FileUtils.deleteQuietly(appDir);
                    // 复制 apk
                    FileUtils.copyFile(fileFrom, fileTo);
                    // 复制 so
                    extractNativeLibs(fileFrom, appDir);
                    // The recursive chmod runs after extraction, so the lib subdirectories get the
                    // same 755 mode as the apk.
                    Runtime.getRuntime().exec("chmod -R 755 " + appDir.getAbsolutePath()).waitFor();
                    VMOSLogger.d("prepare app finished cost " + (SystemClock.uptimeMillis() - startTime) + "ms - copy " + fileFrom.getAbsolutePath() + " to " + fileTo.getAbsolutePath());
                } else {
                    VMOSLogger.d("prepare app \u65e0\u9700\u66f4\u65b0\u9884\u88c5\u5e94\u7528");
                }
            } else {
                VMOSLogger.e("prepare app error: \u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u6587\u4ef6\u5939\u540d/\u6587\u4ef6\u540d\u4e3a\u7a7a -> " + fileFrom.getAbsolutePath() + ", " + directoryName + ", " + fileName);
            }
        } catch (Exception e) {
            VMOSLogger.e("prepare app error: " + fileFrom.getAbsolutePath(), e);
        }
    }

    /**
     * Unpacks the whole apk into a scratch folder in the app cache named after appDir, then copies
     * only the arm64-v8a and armeabi-v7a libraries to lib/arm64 and lib/arm; other ABIs are
     * skipped.
     */
    public static void extractNativeLibs(File fromApk, File appDir) {
        File cacheDir = new File(VMOSAppContext.getContext().getCacheDir(), appDir.getName());
        try {
            // Clearing the folder first drops leftovers from an earlier run that used the same
            // directory name.
            FileUtils.deleteQuietly(cacheDir);
            boolean isSuccess = SevenZUtils.unzipArchive(VMOSAppContext.getContext(), fromApk.getAbsolutePath(), cacheDir.getAbsolutePath());
            // The unzip result is only logged; if it fails, the ABI folders below are absent and
            // no libraries are copied.
            VMOSLogger.d("prepare system app - unzip archive %s > %s %s", fromApk.getAbsolutePath(), cacheDir.getAbsolutePath(), isSuccess);

            // copy arm64-v8a > lib/arm64
            File libArm64 = new File(cacheDir, "lib/arm64-v8a");
            File toArm64 = new File(appDir, "lib/arm64");
            if (libArm64.exists()) {
                copyFiles(libArm64, toArm64);
            }

            // copy armeabi-v7a > lib/arm
            File libArm = new File(cacheDir, "lib/armeabi-v7a");
            File toArm = new File(appDir, "lib/arm");
            if (libArm.exists()) {
                copyFiles(libArm, toArm);
            }
        } catch (Exception e) {
            VMOSLogger.e(e);
        } finally {
            // The scratch copy is removed whether or not extraction succeeded.
            FileUtils.deleteQuietly(cacheDir);
        }
    }

    /**
     * copy文件夹以及下面的文件
     */
    public static void copyFiles(File src, File dest) {
        // A missing source is a no-op; otherwise the copy is one level deep, with each direct
        // child written into dest under the same name.
        if (!src.exists()) {
            // 原文件夹都不存在
            return;
        }
        if (null != dest && !dest.exists()) {
            dest.mkdirs();
        }
        File[] files = src.listFiles();
        if (null != files) {
            for (File file : files) {
                String file_path = file.getPath();
                // Keeps the part after the last slash, e.g. /x/lib/arm64-v8a/libfoo.so gives
                // libfoo.so.
                String target_path = file_path.substring(file_path.lastIndexOf('/') + 1);
                FileUtils.copyFileWithFileChannel(file, new File(dest, target_path));
            }
        }
    }
}
