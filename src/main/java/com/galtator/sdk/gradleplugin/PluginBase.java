package com.galtator.sdk.gradleplugin;

import android.os.Handler;

import com.galtator.logger.VMOSLogger;
import com.galtator.model.AndroidVersion;
import com.galtator.sdk.PluginType;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.sdk.listeners.OnVMOSProgressListener;
import com.galtator.utils.DynamicBoolean;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;
import com.galtator.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 插件基础类 */
public abstract class PluginBase {

  /** 获取插件类型 */
  public abstract PluginType getPluginType();

  /**
   * 判断 [vmId] 是否已安装当前插件
   *
   * @param vmId 虚拟机ID
   */
  public abstract boolean isInstalled(int vmId);

  /**
   * 获取需要卸载的系统文件
   *
   * @param androidVersion 安卓版本
   * @param is64bitDevice 64/32
   */
  public abstract String[] getFilesToDelete(AndroidVersion androidVersion, boolean is64bitDevice);

  /** 安装插件 */
  public abstract boolean install(
          int vmId, File noPluginVmFile, OnVMOSProgressListener listener, Handler handler);

  /** 卸载插件 */
  public abstract boolean uninstall(
          int vmId, AndroidVersion androidVersion, boolean is64bitDevice);

  /**
   * Progress is reported as 0..100, from a fraction times 100, and posted to handler. handler must
   * be non-null whenever listener is.
   */
  public boolean extractWithProgress(
      File filesPath, String vmRootPath, OnVMOSProgressListener listener, Handler handler) {
    // Starts true. Posted callbacks run later on the handler thread, and each of them reaches the
    // listener, both during and after unzipping.
    DynamicBoolean doBack = new DynamicBoolean(true);
    boolean success =
        SevenZUtils.unzipArchiveWithProgress(
            VMOSAppContext.getContext(),
            filesPath.getAbsolutePath(),
            vmRootPath,
            listener == null
                ? null
                : (entryName, percentDone) -> handler.post(() -> {
                  if (doBack.get()) listener.onProgress((int) (percentDone * 100.0F));
                }));
    doBack.set(true);
    return success;
  }

  public abstract boolean extractArchive(
      int vmId, AndroidVersion androidVersion, boolean is64bitDevice, File filesPath);

  /**
   * Example: <vmRoot>/plugin_recovery/xposed.zip. The directory is created if missing, but the zip
   * itself is not.
   */
  public File getRecoveryFile(String vmRootPath) {
    File pluginDir = new File(vmRootPath, "plugin_recovery");
    if (!pluginDir.exists()) pluginDir.mkdirs();
    return new File(pluginDir, getPluginType().name().toLowerCase() + ".zip");
  }

  /**
   * Backs up only archive entries that already exist as regular files in the VM. If there are
   * none, no zip is written, yet the recovery file path is still returned.
   */
  public File backupFiles(String vmRootPath, File noPluginVmFile) {
    File rstFile = getRecoveryFile(vmRootPath);
    List<String> files =
        SevenZUtils.getArchiveFiles(VMOSAppContext.getContext(), noPluginVmFile.getAbsolutePath());
    List<File> rstFiles = new ArrayList<>();
    for (int i = 0; i < files.size(); i++) {
      File file = new File(vmRootPath, files.get(i));
      if (file.exists() && file.isFile()) {
        VMOSLogger.d(getClass().getSimpleName() + " backup file -> " + file.getAbsolutePath());
        rstFiles.add(file);
      }
    }
    if (!rstFiles.isEmpty()) ZipUtils.toZip(rstFiles.toArray(new File[0]), vmRootPath, rstFile);

    return rstFile;
  }

  /**
   * Always returns true. Delete failures are quiet, and null from getFilesToDelete means nothing
   * is deleted.
   */
  public boolean deleteFiles(File vmRootDir, AndroidVersion androidVersion, boolean is64bitDevice) {
    String[] filesToDelete = getFilesToDelete(androidVersion, is64bitDevice);

    if (filesToDelete != null) {
      for (String relPath : filesToDelete) {
        File file = new File(vmRootDir, relPath);
        if (file.exists()) {
          // The logged exists() is always true at this point, because the delete follows it.
          VMOSLogger.d(
              getClass().getSimpleName()
                  + " delete file -> "
                  + file.getAbsolutePath()
                  + " -> "
                  + file.exists());
          FileUtils.deleteQuietly(file);
        }
      }
    }
    return true;
  }
}
