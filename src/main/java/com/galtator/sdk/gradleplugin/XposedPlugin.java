package com.galtator.sdk.gradleplugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.AndroidVersion;
import com.galtator.sdk.PluginType;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.sdk.listeners.OnVMOSProgressListener;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** Xposed 插件 */
public class XposedPlugin extends PluginBase {
  /**
   * Shared "plugin" preferences. uninstall checks them for a per-VM key to choose between the
   * legacy prefs-based restore and the archive-based restore.
   */
  public final SharedPreferences pluginPrefs =
      VMOSAppContext.getContext().getSharedPreferences("plugin", Context.MODE_PRIVATE);

  /**
   * Paths are relative to the VM root and are deleted in array order by deleteFiles.
   * getFilesToDelete picks one of these arrays from the Android version and device bitness.
   */
  public final String[] xposedPathsNoLib64Start = {
    "/data/data/de.robv.android.xposed.installer",
    "/system/app/XposedInstaller_3.1.5",
    "/system/framework/XposedBridge.jar",
    "/system/xposed.prop",
    "/system/lib/libxposed_art.so"
  };

  /**
   * Same entries as the array above, plus the lib64 library as the last entry.
   */
  public final String[] xposedPathsLib64Start = {
    "/data/data/de.robv.android.xposed.installer",
    "/system/app/XposedInstaller_3.1.5",
    "/system/framework/XposedBridge.jar",
    "/system/xposed.prop",
    "/system/lib/libxposed_art.so",
    "/system/lib64/libxposed_art.so"
  };

  /**
   * Same content as xposedPathsNoLib64Start. getFilesToDelete returns this one for 32-bit Android
   * 7.1.
   */
  public final String[] xposedPathsNoLib64 = {
    "/data/data/de.robv.android.xposed.installer",
    "/system/app/XposedInstaller_3.1.5",
    "/system/framework/XposedBridge.jar",
    "/system/xposed.prop",
    "/system/lib/libxposed_art.so"
  };

  /**
   * Both libraries come before xposed.prop here, so the prop file is deleted last.
   */
  public final String[] xposedPathsLib64End = {
    "/data/data/de.robv.android.xposed.installer",
    "/system/app/XposedInstaller_3.1.5",
    "/system/framework/XposedBridge.jar",
    "/system/lib/libxposed_art.so",
    "/system/lib64/libxposed_art.so",
    "/system/xposed.prop"
  };

  /**
   * Returned for Android 9 whatever the bitness, so it always includes the lib64 path.
   */
  public final String[] xposedPathsAndroid9 = {
    "/data/data/de.robv.android.xposed.installer",
    "/system/app/XposedInstaller_3.1.5",
    "/system/framework/XposedBridge.jar",
    "/system/lib/libxposed_art.so",
    "/system/lib64/libxposed_art.so",
    "/system/xposed.prop"
  };

  @Override
  public PluginType getPluginType() {
    return PluginType.XPOSED;
  }

  @Override
  public boolean isInstalled(int vmId) {
    // The installer app directory alone decides installed state. No other listed path is checked.
    return new File(VMOSEnvironment.getVmRootDir(vmId), "/system/app/XposedInstaller_3.1.5")
        .exists();
  }

  @Override
  public boolean install(
      int vmId, File filesPath, OnVMOSProgressListener listener, Handler handler) {
    // Order matters: back up the files the archive will overwrite, then extract, then fix
    // permissions. The backup must be written before extraction so that uninstall can restore the
    // pre-install files.
    try {
      if (filesPath.exists()) {
        String vmRootPath = VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath();
        File rstFile = backupFiles(vmRootPath, filesPath);
        // Extraction goes ahead when backupFiles returned null or its recovery file exists on
        // disk. Otherwise this logs and returns false without touching the VM.
        if (rstFile == null || rstFile.exists()) {
          boolean success = extractWithProgress(filesPath, vmRootPath, listener, handler);
          if (success) {
            // Recursively sets mode 755 under the VM's system directory. waitFor blocks until
            // chmod finishes. Its exit code is not checked, so success reflects extraction only.
            Runtime.getRuntime().exec("chmod 755 -R " + new File(vmRootPath, "system").getAbsolutePath()).waitFor();
          }
          return success;
        } else {
          VMOSLogger.w(
              getClass().getSimpleName()
                  + " 安装插件失败，备份还原文件失败 "
                  + rstFile.getAbsolutePath());
        }
      } else {
        VMOSLogger.w(
            getClass().getSimpleName() + " 安装插件失败，文件不存在 " + filesPath.getAbsolutePath());
      }
    } catch (Exception e) {
      VMOSLogger.e(e);
    }
    // Reached when the archive is missing, the backup check fails or anything throws.
    return false;
  }

  /**
   * Example: for XPOSED and formatted id X this gives
   * <filesDir>/backup_for_plugin/restore_files_for_xposed_X. Only the parent directory is created;
   * the returned path itself may not exist.
   */
  public final File getRestoreDir(int vmId, PluginType type) {
    String plugin_restore_name =
        String.format(
            "restore_files_for_%s_%s", type.name().toLowerCase(), VMOSEnvironment.formatOtId(vmId));

    File backupDir = new File(VMOSEnvironment.getFilesDir(), "backup_for_plugin");

    if (!backupDir.exists()) backupDir.mkdirs();

    return new File(backupDir, plugin_restore_name);
  }

  /**
   * Legacy uninstall. The prefs value under key is a JSON array of paths relative to the VM root.
   */
  @Deprecated
  public boolean restoreFromPrefs(int vmId, PluginType type, String key) {
    JSONArray installedItem = null;
    try {
      // A missing key yields null, and the JSON parse then throws. The empty catch leaves
      // installedItem null, so the method returns false.
      installedItem = new JSONArray(pluginPrefs.getString(key, null));
    } catch (Exception e) {
    }
    try {
      if (installedItem != null && installedItem.length() > 0) {
        File vmDir = VMOSEnvironment.getVmRootDir(vmId);

        File restoreDir = getRestoreDir(vmId, type);

        List<File> dirs = new ArrayList<>();

        // Files are restored from the backup copy when one exists, otherwise deleted. Directories
        // are collected for a second pass.
        for (int i = 0; i < installedItem.length(); i++) {

          String relPath = installedItem.optString(i);

          File file = new File(vmDir, relPath);
          // Paths already gone from the VM are skipped, not treated as errors.
          if (!file.exists()) continue;

          if (file.isFile()) {
            File restoreFile = new File(restoreDir, relPath);
            if (restoreFile.exists()) {
              try {
                FileUtils.copyFile(restoreFile, file);
                VMOSLogger.d(
                    "uninstall %s - restore file: %s", type.pluginName, file.getAbsolutePath());
              } catch (IOException ignore) {
              } catch (Exception e) {
                e.printStackTrace();
              }
            } else {
              file.delete();
              VMOSLogger.d(
                  "uninstall %s - delete file: %s", type.pluginName, file.getAbsolutePath());
            }
          } else {
            dirs.add(file);
          }
        }

        // Runs after all files are handled. A directory is removed only if it is now empty.
        // Non-empty directories are left, and a parent listed before its child may still hold it.
        for (File dir : dirs) {
          String[] files = dir.list();
          if (files == null || files.length <= 0) {
            dir.delete();
            VMOSLogger.d(
                "uninstall %s - delete directory: %s",
                type.pluginName, dir.getAbsolutePath());
          }
        }

        // The backup directory and the prefs key are cleared only after both passes. The method
        // returns true even if individual copies failed.
        FileUtils.deleteQuietly(restoreDir);
        VMOSLogger.d(
            "uninstall %s - delete backup directory: %s",
            type.pluginName, restoreDir.getAbsolutePath());
        pluginPrefs.edit().remove(key).apply();
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean uninstall(int vmId, AndroidVersion androidVersion, boolean is64bitDevice) {
    PluginType type = PluginType.XPOSED;
    String key =
        String.format(
            "plugin_files_%s_%s", type.name().toLowerCase(), VMOSEnvironment.formatOtId(vmId));
    // A present key means a legacy install tracked in prefs. Otherwise the recovery archive
    // restores the original files.
    if (pluginPrefs.contains(key)) {
      return restoreFromPrefs(vmId, type, key);
    } else {
      File filesPath =
          getRecoveryFile(VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath());
      boolean success = extractArchive(vmId, androidVersion, is64bitDevice, filesPath);
      // The recovery archive is deleted only after a successful restore, so a failed uninstall can
      // be retried with it.
      if (success && filesPath.exists()) filesPath.delete();
      return success;
    }
  }

  @Override
  public boolean extractArchive(
      int vmId, AndroidVersion androidVersion, boolean is64bitDevice, File filesPath) {
    try {
      if (filesPath.exists()) {
        File vmRootDir = VMOSEnvironment.getVmRootDir(vmId);
        // The base deleteFiles always returns true, so in practice the else branch below is
        // reached only through an override.
        if (deleteFiles(vmRootDir, androidVersion, is64bitDevice)) {
          boolean success = SevenZUtils.unzipArchive(VMOSAppContext.getContext(), filesPath.getAbsolutePath(), vmRootDir.getAbsolutePath());
          if (success) {
            Runtime.getRuntime().exec("chmod 755 -R " + new File(vmRootDir, "system").getAbsolutePath()).waitFor();
          }
          return success;
        } else {
          VMOSLogger.w(getClass().getSimpleName() + " 卸载插件失败，文件删除失败");
        }
      } else {
        VMOSLogger.w(
            getClass().getSimpleName() + " 卸载插件失败，文件不存在 " + filesPath.getAbsolutePath());
      }
    } catch (Exception e) {
      VMOSLogger.e(e);
    }
    return false;
  }

  @Override
  public String[] getFilesToDelete(
      AndroidVersion androidVersion, boolean is64bitDevice) {
    // Versions not listed here give null, which deleteFiles treats as nothing to delete.
    if (AndroidVersion.ANDROID_9_0 == androidVersion) {
      return xposedPathsAndroid9;
    } else if (AndroidVersion.ANDROID_7_1 == androidVersion) {
      return is64bitDevice ? xposedPathsLib64End : xposedPathsNoLib64;
    } else if (AndroidVersion.ANDROID_5_1 == androidVersion) {
      return is64bitDevice ? xposedPathsLib64Start : xposedPathsNoLib64Start;
    }
    return null;
  }
}
