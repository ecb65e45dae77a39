/*
 * Prepares a virtual machine's root directory from an unpacked ROM, adjusts its binaries for the
 * host device, writes the guest's configuration files and launches the guest init process through
 * native helpers. The work follows a fixed order. unpackArchive extracts an archive and applies a
 * full or partial update manifest. prepareVmRoot calls fixRomFiles to copy device-specific
 * variants over the standard library names. startVm writes configuration through writeEnvConfig,
 * lays out the socket and stub-hardware directories, builds the init command line and starts
 * helper threads, checks required files with describeMissingFiles, then starts the process and
 * VMTools. All methods share the inherited romInfo, envInfo, propertyInfo, vmId and context, and
 * the window fields that startVm reads.
 */
package com.galtator.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.galtator.async.FutureCache;
import com.galtator.async.FutureResult;
import com.galtator.core.utils.CameraManagerUtil;
import com.galtator.core.utils.GeneralUtil;
import com.galtator.core.utils.GsonUtilCore;
import com.galtator.core.utils.NativeAudioManagerUtil;
import com.galtator.core.utils.NativeUtil;
import com.galtator.core.utils.SensorUtil;
import com.galtator.core.utils.VMTools;
import com.galtator.env.VMOSEnvironment;
import com.galtator.exception.VMOSEngineException;
import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.AndroidVersion;
import com.galtator.model.LauncherConfig;
import com.galtator.model.Result;
import com.galtator.model.RomInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.utils.FileUtils;
import com.galtator.utils.GsonUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields not declared here, such as eventListener, windowReady, surface and the audio and camera
 * proxies, are inherited and read directly by the methods below.
 */
public class VmEngine extends BaseKernelLauncher {

    public long startTime, endTime;

    public long elapsedTime;

    public long pauseOffset = 0;
    public Boolean enabled = Boolean.FALSE;
    /**
     * getClass() is evaluated on each instance, so a subclass instance stores the subclass name,
     * not this class's name.
     */
    public String className = getClass().getName();

    /**
     * Zero means no stop has been reported yet. stopWithError records only the first nonzero code,
     * so the listener hears just the first failure. A stop with code 0 leaves this at zero, so a
     * later call can still report.
     */
    public int stopReason = 0;
    public static final boolean disabledFlag = false;

    /**
     * Passes every argument unchanged to the base launcher; this class adds no construction logic
     * of its own.
     */
    public VmEngine(Context context, int vmId, RomInfo romInfo, VMOSEnvInfo envInfo, VMOSPropertyInfo propertyInfo, boolean vmRootMode) {
        super(context, vmId, romInfo, envInfo, propertyInfo, vmRootMode);
    }

    /**
     * Uses the vmId argument, not the field, to resolve the root directory, then delegates all the
     * work to fixRomFiles.
     */
    @Override
    public boolean prepareVmRoot(int vmId) throws IOException {
        return fixRomFiles(VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath());
    }

    /**
     * Overwrites standard library and binary names in the ROM with variants chosen from the
     * gralloc check result, the host API level, the brand and the ROM's ABI support. It then fixes
     * permissions and links and runs an optional patch script. The order matters: file swaps come
     * first, so the chmod, the link fixes and the patch script see the final files. It returns
     * true on every normal path, so a missing variant file does not stop the launch here.
     */
    public final boolean fixRomFiles(String vmRootPath) throws IOException {
        final AndroidVersion version = romInfo.getAndroidVersion();
        // 根据手机情况进行修复
        final boolean is32bit = romInfo.isSupport32bit();
        final boolean is64bit = romInfo.isSupport64bit();

        // The check result drives the branch below: 2 on a non-9.0 ROM picks variants by host API,
        // and 1 picks the libui51 variant whatever the API. Any other value swaps no libui files.
        // For example, result 2 on API 30 from a Huawei host with a 32-bit-only ROM replaces init,
        // adbd and sh with their _10 files, then libui10 and libhostlibui_10 under system/lib.
        int nret = NativeUtil.check_gralloc_version();
        int api = Build.VERSION.SDK_INT;

        VMOSLogger.e("needExtendArm afterUnpackRom nret " + nret +
                ",sdk:" + api + ",isSupport32bit:" + is32bit + " isSupport64bit:" + is64bit);

        // A 9.0 ROM skips every libui swap, even when the check returns 2.
        if (nret == 2 && AndroidVersion.ANDROID_9_0 != version) {
            if (api >= 29) {
                // The brand is lowercased before comparing, so "HUAWEI", "Huawei" and "Honor" all
                // match.
                if (Build.BRAND.toLowerCase().equals("huawei") ||
                        Build.BRAND.toLowerCase().equals("honor")) {
                    // The init, adbd and sh replacements apply only when the ROM lacks 64-bit
                    // support.
                    if (!is64bit) {
                        // 使用10的底层
                        FileUtils.copyFileNotThrow(new File(vmRootPath, "init_10"), new File(vmRootPath, "init"));
                        FileUtils.copyFileNotThrow(new File(vmRootPath, "sbin/adbd_10"), new File(vmRootPath, "sbin/adbd"));
                        FileUtils.copyFileNotThrow(new File(vmRootPath, "system/bin/sh_10"), new File(vmRootPath, "system/bin/sh"));
                        // daemonsu is optional: unlike the other copies, it is replaced only when
                        // its _10 variant exists.
                        final File file = new File(vmRootPath, "system/xbin/daemonsu_10");
                        if (file.exists()) {
                            FileUtils.copyFileNotThrow(file, new File(vmRootPath, "system/xbin/daemonsu"));
                        }
                    }
                }
                // Both the lib and the lib64 blocks run for a ROM that supports both ABIs, so each
                // library directory gets its own matching variant.
                if (is32bit) {
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libui10.so"), new File(vmRootPath, "system/lib/libui.so"));
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libhostlibui_10.so"), new File(vmRootPath, "system/lib/libhostlibui.so"));
                }
                if (is64bit) {
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib64/libui10.so"), new File(vmRootPath, "system/lib64/libui.so"));
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib64/libhostlibui_10.so"), new File(vmRootPath, "system/lib64/libhostlibui.so"));
                }
            } else {
                // Host API below 29 uses the 71-suffixed variants for both libui and libhostlibui.
                if (is32bit) {
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libhostlibui71.so"), new File(vmRootPath, "system/lib/libhostlibui.so"));
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libui71.so"), new File(vmRootPath, "system/lib/libui.so"));
                }
                if (is64bit) {
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib64/libhostlibui71.so"), new File(vmRootPath, "system/lib64/libhostlibui.so"));
                    FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib64/libui71.so"), new File(vmRootPath, "system/lib64/libui.so"));
                }
            }

        } else if (nret == 1) {
            // This branch ignores both the ROM version and the host API, and uses only the check
            // result.
            if (is32bit) {
                FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libui51.so"), new File(vmRootPath, "system/lib/libui.so"));
                FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libhostlibui71.so"), new File(vmRootPath, "system/lib/libhostlibui.so"));
            }
            if (is64bit) {
                FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib64/libui51.so"), new File(vmRootPath, "system/lib64/libui.so"));
                FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib64/libhostlibui71.so"), new File(vmRootPath, "system/lib64/libhostlibui.so"));
            }
        }
        // For a ROM without 64-bit support on a host whose binder version is 7, the current
        // libbinder, servicemanager and healthd are first saved under _b64 names and then
        // overwritten by the _b32 variants. The save has to come first, or the originals would be
        // lost. On any later start where the condition is false, the else branch copies the saved
        // _b64 files back, so switching hosts restores the originals.
        if (!is64bit && NativeUtil.getBdVer() == 7) {
            FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libbinder.so"), new File(vmRootPath, "system/lib/libbinder_b64.so"));
            FileUtils.copyFileNotThrow(new File(vmRootPath, "system/bin/servicemanager"), new File(vmRootPath, "system/bin/servicemanager_b64"));
            FileUtils.copyFileNotThrow(new File(vmRootPath, "sbin/healthd"), new File(vmRootPath, "sbin/healthd_b64"));
            FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libbinder_b32.so"), new File(vmRootPath, "system/lib/libbinder.so"));
            FileUtils.copyFileNotThrow(new File(vmRootPath, "system/bin/servicemanager_b32"), new File(vmRootPath, "system/bin/servicemanager"));
            FileUtils.copyFileNotThrow(new File(vmRootPath, "sbin/healthd_b32"), new File(vmRootPath, "sbin/healthd"));
        } else if (new File(vmRootPath, "system/lib/libbinder_b64.so").exists()) {
            FileUtils.copyFileNotThrow(new File(vmRootPath, "system/lib/libbinder_b64.so"), new File(vmRootPath, "system/lib/libbinder.so"));
            FileUtils.copyFileNotThrow(new File(vmRootPath, "system/bin/servicemanager_b64"), new File(vmRootPath, "system/bin/servicemanager"));
            FileUtils.copyFileNotThrow(new File(vmRootPath, "sbin/healthd_b64"), new File(vmRootPath, "sbin/healthd"));
        }
        NativeUtil.nativeRunConmand("chmod -R 777 " + vmRootPath);
        // The root path is passed with a trailing %s placeholder, as a format template for the
        // native link fixer.
        NativeUtil.fixLink(vmRootPath + "/%s");
        // 9.0 ROMs get an extra link pass after the common one.
        if (AndroidVersion.ANDROID_9_0 == version) {
            NativeUtil.fixLink9(vmRootPath + "/%s");
        }
        // The patch script runs last and only if present, so it acts on the fully swapped and
        // linked tree.
        final File file = new File(vmRootPath, "vmos_patch.sh");
        if (file.exists()) {
            NativeUtil.deRootfs(file.getAbsolutePath());
        }
        return true;
    }

    /**
     * Installs romex and then copies both prelinker assets into the vmb directory, marking them
     * executable. Both steps share one try block, so an exception from installRomex also skips the
     * asset copy. Every exception is printed and swallowed, and the method still returns true, so
     * the caller never learns of a failure here.
     */
    @Override
    public boolean copyInitLinkerAssets() {
        try {
            RomexInstaller.installRomex(context.getApplicationContext(), vmId, romInfo.getAndroidVersion(), romInfo.isSupport64bit(), romInfo.isSupport32bit());

            final File vmbDir = VMOSEnvironment.getVmbDir();
            final File libPreLinker32 = new File(vmbDir, "libprelinker32.so");
            final File libPreLinker64 = new File(vmbDir, "libprelinker64.so");
            VMOSLogger.d("copy assets initlinker");
            FileUtils.copyInputStreamToFile(context.getAssets().open("libprelinker32.so"), libPreLinker32);
            FileUtils.copyInputStreamToFile(context.getAssets().open("libprelinker64.so"), libPreLinker64);
            libPreLinker32.setExecutable(true);
            libPreLinker64.setExecutable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Convenience form that reports no Throwable to the listener.
     */
    public final void stop(int code) {
        stopWithError(code, null);
    }

    @Override
    public void stopWithError(int code, @Nullable Throwable error) {
        setState(VirtualMachine.VmState.OFF);
        if (stopReason == 0) {
            stopReason = code;
            if (eventListener != null) {
                eventListener.onError(code, error);
            }
        }
    }
    /**
     * 描述缺失的文件
     *
     * @param flag 环境不存在文件的标志位
     */
    public String describeMissingFiles(int flag) {
        // Turns the bit flags returned by the native environment check into newline-separated
        // messages. Some bits count only when the ROM supports the matching ABI, while 0x01, 0x20
        // and 0x40 always count. Example: flag 0x25 on a 32-bit-only ROM sets 0x01, 0x04 and 0x20.
        // Bit 0x04 is ignored because the ROM is not 64-bit, giving "guestOSInfo not
        // exist\n/system/bin/sh mode error\n". An empty result means no relevant bit was set.
        String errMsg = "";
        final boolean is64bit = romInfo.isSupport64bit();
        final boolean is32bit = romInfo.isSupport32bit();
        if ((flag & 0x01) != 0) {
            errMsg += "guestOSInfo not exist\n";
        }

        if (is32bit && (flag & 0x02) != 0) {
            errMsg += "initlinker32 not exist\n";
        }

        if (is64bit && (flag & 0x04) != 0) {
            errMsg += "initlinker64 not exist\n";
        }

        if (is64bit && (flag & 0x08) != 0) {
            errMsg += "libui.so not exist\n";
        }

        if (is64bit && (flag & 0x10) != 0) {
            errMsg += "libhostlibui.so not exist\n";
        }

        if ((flag & 0x20) != 0) {
            errMsg += "/system/bin/sh mode error\n";
        }

        if ((flag & 0x40) != 0) {
            errMsg += "libprelinker64.so not exist\n";
        }

        if (is64bit && (flag & 0x80) != 0) {
            errMsg += "initlinker64 interpreter error\n";
        }

        if (is32bit && (flag & 0x100) != 0) {
            errMsg += "initlinker32 interpreter error\n";
        }
        return errMsg;
    }

    @Override
    public void writeEnvConfig(String vmRoot, int vmId, VMOSEnvInfo envInfo, VMOSPropertyInfo propertyInfo) {
        writeEnvInfo(vmRoot, envInfo);
        writePropertyInfo(vmRoot, vmId, envInfo, propertyInfo);
        final Properties properties = new Properties();
        try {
            FileUtils.forceMkdir(new File(vmRoot, "data/misc/netinfo"));
            final FileOutputStream outputStream = new FileOutputStream(new File(vmRoot, "data/misc/netinfo/info.txt"));
            properties.store(outputStream, null);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null blacklist produces a null JSON string, so writeConfigFile deletes
            // forb_ins.txt. An empty list still writes {"appPackageNames":[]}. Empty names are
            // dropped: ["a","","b"] becomes {"appPackageNames":["a","b"]}.
            final List<String> blacklist = propertyInfo.getPackageNameBlacklist();
            String blacklistJson = null;
            if (blacklist != null) {
                final JSONObject blacklistJsonObject = new JSONObject();
                final JSONArray blacklistJsonArray = new JSONArray();
                for (int i = 0; i < blacklist.size(); i++) {
                    final String packageName = blacklist.get(i);
                    if (!TextUtils.isEmpty(packageName)) {
                        blacklistJsonArray.put(packageName);
                    }
                }
                blacklistJsonObject.put("appPackageNames", blacklistJsonArray);
                blacklistJson = blacklistJsonObject.toString();
            }
            // isJson is false because the text is already JSON; passing true would make Gson
            // encode it again as one quoted string.
            writeConfigFile(new File(vmRoot, "/data/misc/pkgs/forb_ins.txt"), blacklistJson, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whitelist is serialized with Gson; a null list deletes the file instead.
        writeConfigFile(new File(vmRoot, "/data/misc/pkgs/permit_ins.txt"), propertyInfo.getPackageNameWhitelist(), true);
        // Each property file holds a single value: the ADB port file gets "5666" when ADB is
        // enabled and "0" otherwise, and each flag gets "1" or "0".
        writeConfigFile(new File(vmRoot, "/data/property/persist.adb.tcp.port"), propertyInfo.isEnableAdb() ? "5666" : "0", false);
        writeConfigFile(new File(vmRoot, "/data/property/persist.clip.enable"), propertyInfo.isEnableClipboardPenetrate() ? "1" : "0", false);
        writeConfigFile(new File(vmRoot, "/data/property/persist.noti.enable"), propertyInfo.isEnableNotificationPenetrate() ? "1" : "0", false);
        writeConfigFile(new File(vmRoot, "/data/property/persist.root.enable"), propertyInfo.isEnableRoot() ? "1" : "0", false);

        LauncherConfig launcherConfig = propertyInfo.getLauncherConfig();
        // A null launcher config deletes both filter files, so filters from an earlier start do
        // not linger.
        writeConfigFile(new File(vmRoot, "/data/misc/pkgs/pkg_filter.txt"), launcherConfig == null ? null : launcherConfig.getLauncherPackageFilterList(), true);
        writeConfigFile(new File(vmRoot, "/data/misc/pkgs/class_filter.txt"), launcherConfig == null ? null : launcherConfig.getLauncherClassFilterList(), true);
    }

    /**
     * A null value deletes the file, while any other value is written as Gson JSON or as
     * String.valueOf text, then marked readable. For example, Boolean.TRUE with isJson false
     * writes "true". Exceptions are only logged as warnings, so callers cannot tell that a write
     * failed.
     */
    public final void writeConfigFile(File file, Object data, boolean isJson) {
        try {
            if (data == null) {
                FileUtils.deleteQuietly(file);
            } else {
                final String json = isJson ? GsonUtils.toJson(data) : String.valueOf(data);
                FileUtils.writeStringToFile(file, json);
                file.setReadable(true);
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    @Override
    public int startVm(final EngineEventCallback callback) throws Exception {
        int nret;
        try {

            // This is the app's targetSdkVersion, not the device API. It decides copy versus
            // symlink for the initlinkers and whether rpllk runs. The device API is read
            // separately further down.
            final int sdkVersion = context.getApplicationInfo().targetSdkVersion;
            final boolean is64Bit = romInfo.isSupport64bit();
            final AndroidVersion androidVersion = romInfo.getAndroidVersion();
            final File vmRootDir = VMOSEnvironment.getVmRootDir(vmId);
            final String vmRootDirPath = vmRootDir.getAbsolutePath();
            final String dataDir = VMOSEnvironment.getDataDir();

            // 生成配置文件
            this.writeEnvConfig(vmRootDirPath, vmId, envInfo, propertyInfo);

            // 创建socket所在目录
            final File socketDir = VMOSEnvironment.getVmSocketDir(vmId);
            final String socketDirPath = socketDir.getAbsolutePath();

            // Directory creation failures are ignored here; later steps that need the directories
            // fail inside the inner try and are logged there.
            try {
                FileUtils.forceMkdir(VMOSEnvironment.getSocketRootDir());
            } catch (IOException ignored) {
            }

            try {
                FileUtils.forceMkdir(socketDir);
            } catch (IOException ignored) {
            }

            // 删除可能存在的socket文件
            FileUtils.deleteQuietly(new File(socketDirPath, "/start"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/zygote"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/zygote64"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/zygote32"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/zygote_mgr"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/rfopengles22501"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/rfserver"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/rftouch22801"));
            FileUtils.deleteQuietly(new File(socketDirPath, "/rfaudio"));

            // 可能存了一些脏东西新建的目录
            FileUtils.deleteQuietly(new File(vmRootDirPath, "dev/socket/bcs"));
            FileUtils.deleteQuietly(new File(vmRootDirPath, "dev/socket/bis"));
            FileUtils.deleteQuietly(new File(vmRootDirPath, "dev/socket/bhs"));

            // The battery level is read once, before the setup block, and written into the stub
            // capacity file below.
            int batteryStatus = SensorUtil.getBatteryLevel(context);

            // Any exception in this block is logged and swallowed, so startVm still builds the
            // script and launches. On non-9.0 ROMs the later file check is what catches missing
            // pieces.
            try {
                // 创建必要的系统目录
                FileUtils.forceMkdir(new File(vmRootDirPath, "dev/socket"));
                FileUtils.forceMkdir(new File(vmRootDirPath, "dev/myproc"));
                FileUtils.forceMkdir(new File(vmRootDirPath, "data/myproc"));
                // 清空目录
                FileUtils.cleanDirectory(new File(vmRootDirPath, "dev/socket"));
                FileUtils.cleanDirectory(new File(vmRootDirPath, "dev/myproc"));
                // 删除可能有的property文件
                FileUtils.deleteQuietly(new File(vmRootDirPath, "dev/__properties__"));
                FileUtils.deleteQuietly(new File(vmRootDirPath, "dev/__kmsg__"));
                // 清空data/myproc目录
                FileUtils.cleanDirectory(new File(vmRootDirPath, "data/myproc"));
                // 删除主存储挂载点
                NativeUtil.unlink(new File(vmRootDirPath, "storage/self/primary").getPath());
                // 修改dev目录权限
                NativeUtil.chmodTraverse(new File(vmRootDirPath, "dev").getAbsolutePath(), 0777);

                // vmhal
                FileUtils.forceMkdir(new File(socketDirPath, "vmhal"));
                // The power_supply tree is created parent first: battery, dc and usb, each with
                // the attribute files below. Some start empty and are filled only after launch.
                FileUtils.forceMkdir(new File(socketDirPath, "vmhal/power_supply"));
                FileUtils.forceMkdir(new File(socketDirPath, "vmhal/power_supply/battery"));
                FileUtils.forceMkdir(new File(socketDirPath, "vmhal/power_supply/dc"));
                FileUtils.forceMkdir(new File(socketDirPath, "vmhal/power_supply/usb"));
                FileUtils.forceMkdir(new File(socketDirPath, "log"));
                // battery capacity
                final File batteryCapacityFile = new File(socketDirPath, "vmhal/power_supply/battery/capacity");
                // createNewFile keeps an existing file, and the following write overwrites its
                // content with the current level.
                batteryCapacityFile.createNewFile();
                FileUtils.writeStringToFile(batteryCapacityFile, String.valueOf(batteryStatus));
                // battery type
                final File batteryTypeFile = new File(socketDirPath, "vmhal/power_supply/battery/type");
                batteryTypeFile.createNewFile();
                FileUtils.writeStringToFile(batteryTypeFile, "Battery");
                // battery temp
                new File(socketDirPath, "/vmhal/power_supply/battery/temp").createNewFile();
                // battery voltage
                new File(socketDirPath, "/vmhal/power_supply/battery/voltage_now").createNewFile();
                // battery status
                new File(socketDirPath, "/vmhal/power_supply/battery/status").createNewFile();

                // dc type
                final File dcTypeFile = new File(socketDirPath, "vmhal/power_supply/dc/type");
                dcTypeFile.createNewFile();
                FileUtils.writeStringToFile(dcTypeFile, "Mains");
                // dc online
                new File(socketDirPath, "/vmhal/power_supply/dc/online").createNewFile();

                // usb type
                new File(socketDirPath, "/vmhal/power_supply/usb/type").createNewFile();
                // usb online
                new File(socketDirPath, "/vmhal/power_supply/usb/online").createNewFile();

                // 创建socket软连
                NativeUtil.symlink(socketDirPath, new File(vmRootDirPath, "dev/socket/socket").getAbsolutePath());
                // These two links are created inside dev/socket/socket, which the previous line
                // made a link to the VM socket directory, so that link must exist first.
                NativeUtil.symlink(new File(dataDir, "osimg/socket/ex_engine").getAbsolutePath(), new File(vmRootDirPath, "dev/socket/socket/ex_engine").getAbsolutePath());
                NativeUtil.symlink(new File(dataDir, "osimg/socket/ex_plugin").getAbsolutePath(), new File(vmRootDirPath, "dev/socket/socket/ex_plugin").getAbsolutePath());

                // 创建主存储软连
                final File primaryStorage = new File(vmRootDirPath, "storage/emulated/0");
                // The emulated storage directory must exist before storage/self/primary is linked
                // to it. The old link was unlinked earlier, so this symlink does not collide with
                // it.
                if (!primaryStorage.exists()) {
                    primaryStorage.mkdirs();
                }
                NativeUtil.symlink(primaryStorage.getAbsolutePath(), new File(vmRootDirPath, "storage/self/primary").getAbsolutePath());

                // 移动logcat文件
                final File myLogcatFile = new File(socketDirPath, "/log/__my_logcat__");
                // Only the most recent previous logcat is kept, as the single .bak file.
                if (myLogcatFile.exists()) {
                    // 移动到bak文件
                    FileUtils.moveFile(myLogcatFile, new File(socketDirPath, "/log/__my_logcat__.bak"));
                }
                // 删除vm/proc目录下的map开头和status开头的文件
                FileUtils.cleanDirectory(new File(vmRootDirPath, "proc"), file3 -> {
                    // The filter deletes only proc entries whose names start with "map" or
                    // "statu"; all other entries in proc are left alone.
                    return file3.getName().startsWith("map") || file3.getName().startsWith("statu");
                });

                // 创建initlinker文件
                final File initlinker32 = new File(vmRootDirPath, "system/bin/initlinker32");
                final File initlinker64 = new File(vmRootDirPath, "system/bin/initlinker64");

                // Old linkers or links are removed first, so the copy or symlink below does not
                // run into an existing file.
                FileUtils.deleteQuietly(initlinker32);
                FileUtils.deleteQuietly(initlinker64);

                // Linker sources come from the app's native library directory, named by the
                // solution tag's base name plus "32.so" or "64.so".
                final String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
                final File src32 = new File(nativeLibraryDir, romInfo.getVMOSSolutionTag().getLinkerBaseName() + "32.so");
                final File src64 = new File(nativeLibraryDir, romInfo.getVMOSSolutionTag().getLinkerBaseName() + "64.so");
                // Below target 29 the linkers are real copies; otherwise they are symlinks into
                // the native library directory. The 32-bit linker is always set up, and the 64-bit
                // one only when the ROM supports 64-bit.
                if (sdkVersion < 29) {
                    FileUtils.copyFile(src32, initlinker32);
                    if (is64Bit) {
                        FileUtils.copyFile(src64, initlinker64);
                    }
                } else {
                    NativeUtil.symlink(src32.getAbsolutePath(), initlinker32.getAbsolutePath());
                    if (is64Bit) {
                        NativeUtil.symlink(src64.getAbsolutePath(), initlinker64.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                VMOSLogger.e("环境初始化失败：%s", e.getMessage());
            }


            // The <= 28 bound matches the < 29 copy branch above, so rpllk patches only copied
            // linkers, never the symlinked ones.
            if (sdkVersion <= 28) {
                VMOSLogger.d("rpllk initlinker");
                // 替换
                NativeUtil.rpllk(new File(vmRootDirPath, "system/bin/initlinker32").getAbsolutePath(), new File(dataDir, "vmb/libprelinker32.so").getAbsolutePath());
                NativeUtil.rpllk(new File(vmRootDirPath, "system/bin/initlinker64").getAbsolutePath(), new File(dataDir, "vmb/libprelinker64.so").getAbsolutePath());
            }
            // 参数
            NativeUtil.setenvnames(romInfo.isNsdk());
            // Each host property defaults to an empty string when unset, and the resulting key is
            // passed verbatim as an init argument.
            String grallokey = NativeUtil.getgrallockeys(
                    GeneralUtil.getSystemProperty("ro.hardware", ""),
                    GeneralUtil.getSystemProperty("ro.product.board", ""),
                    GeneralUtil.getSystemProperty("ro.board.platform", ""),
                    GeneralUtil.getSystemProperty("ro.arch", ""));
            // Same native check as in fixRomFiles; here its value goes to init as an argument.
            int version = NativeUtil.check_gralloc_version();

            envInfo.getImei();
            String mac = envInfo.getMac();
            String serialno = envInfo.getSerialno();
            int screenWidth = envInfo.getDisplayWidth();
            int screenHeight = envInfo.getDisplayHeight();
            int screenDpi = envInfo.getDisplayDpi();
            // True for either the huawei or the honor brand, compared in lower case.
            boolean is_huawei = false;
            if (Build.BRAND.toLowerCase().equals("huawei")) {
                is_huawei = true;
            } else if (Build.BRAND.toLowerCase().equals("honor")) {
                is_huawei = true;
            }
            // 写入启动脚本
            final StringBuilder cmdStringBuilder = new StringBuilder();
            // Arguments in order are init path, width, height, dpi, a brand flag, mac, serial,
            // gralloc key, gralloc version, root path and the ROM's SDK int. On device API 28 or
            // above the brand flag is always 0; below 28 it is 1 for Huawei or Honor. Example on
            // an older Huawei host: "<root>/init 1080 1920 480 1 <mac> <serial> <key> 2 <root>
            // <sdk>".
            int currentApiVersion = Build.VERSION.SDK_INT;
            if (currentApiVersion < 28) {
                cmdStringBuilder.append(new File(vmRootDirPath, "init").getAbsolutePath())
                        .append(" ").append(screenWidth)
                        .append(" ").append(screenHeight)
                        .append(" ").append(screenDpi)
                        .append(" ").append(is_huawei ? 1 : 0)
                        .append(" ").append(mac)
                        .append(" ").append(serialno)
                        .append(" ").append(grallokey)
                        .append(" ").append(version)
                        .append(" ").append(vmRootDirPath)
                        .append(" ").append(androidVersion.getSdkInt())
                        .append("\n");
            } else {
                cmdStringBuilder.append(new File(vmRootDirPath, "init").getAbsolutePath())
                        .append(" ").append(screenWidth)
                        .append(" ").append(screenHeight)
                        .append(" ").append(screenDpi)
                        .append(" ").append(0)
                        .append(" ").append(mac)
                        .append(" ").append(serialno)
                        .append(" ").append(grallokey)
                        .append(" ").append(version)
                        .append(" ").append(vmRootDirPath)
                        .append(" ").append(androidVersion.getSdkInt())
                        .append("\n");
            }

            // The same command text is written to init_shell.sh and later passed to startProcess,
            // so both always match.
            final File startScript = new File(vmRootDirPath, "init_shell.sh");
            FileUtils.writeStringToFile(startScript, cmdStringBuilder.toString(), "UTF-8");
            startScript.setExecutable(true);

            // The zygote and socket server start here only on device API below 28 with a Huawei or
            // Honor host, so is_huawei is always true when passed. For a 7.1 ROM the zygote
            // variant depends on 64-bit support.
            if (currentApiVersion < 28) {
                if (is_huawei)
                {
                    if (androidVersion != AndroidVersion.ANDROID_7_1) {
                        NativeUtil.startzygote(is_huawei);
                    } else {
                        if (is64Bit != true) {
                            NativeUtil.startzygote71_32(is_huawei);
                        } else {
                            NativeUtil.startzygote_32_64(is_huawei);
                        }
                    }
                    NativeUtil.zygote_mgr();
                    HWServiceLauncher.startSocketServer(context, socketDirPath, vmRootDirPath, is64Bit, androidVersion);
                }
            }

            // The pipe server runs on its own unjoined thread, at the same time as the rest of the
            // launch.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    NativeUtil.start_pipe(appInfo.nativeLibraryDir, "qemu_pipe");
                }
            }).start();

            // The ashmem server starts only when both the app's target and the device API are at
            // least 29 (Q), on an "ashmem" socket in the VM socket directory.
            if (context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.Q && currentApiVersion >= 29) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        NativeUtil.start_ashmem_server(new File(VMOSEnvironment.getVmSocketDir(vmId), "ashmem").getAbsolutePath());
                    }
                }).start();
            }


            // Camera and audio managers are set up before the player thread starts. A 9.0 ROM gets
            // an explicit 48000 sample rate; other versions use the player's default.
            CameraManagerUtil.getInstance().setHandler(cameraHandler);
            NativeAudioManagerUtil.getInstance().initNativeAudioManager(context, recorderProxy, defaultAudioProxy);
            new Thread() {
                @Override
                public void run() {
                    if (AndroidVersion.ANDROID_9_0 == androidVersion) {
                        NativeAudioManagerUtil.startAudioPlayer(new File(socketDirPath, "/rfaudio").getAbsolutePath(), 48000);
                    } else {
                        NativeAudioManagerUtil.startAudioPlayer(new File(socketDirPath, "/rfaudio").getAbsolutePath());
                    }
                }
            }.start();

            // 9.0 ROMs skip this pre-launch check. When any relevant bit is set, the plain
            // Exception thrown here is not an IOException, so it escapes startVm instead of
            // becoming -1. For example, a result of 0x40 aborts the launch with "libprelinker64.so
            // not exist". The bits are logged only when the check passes.
            if (AndroidVersion.ANDROID_9_0 != androidVersion) {
                //检查启动前所有文件是否存在
                int nret1 = NativeUtil.checkEnvBeforeRunVM(dataDir, VMOSEnvironment.formatVmId(vmId));
                String errMsg = describeMissingFiles(nret1);
                if (!TextUtils.isEmpty(errMsg)) {
                    throw new Exception(errMsg);
                }
                Log.e("vmlog", "check return " + Integer.toBinaryString(nret1));
            }
            // 启动进程
            nret = this.startProcess(cmdStringBuilder.toString(), callback);

            // VMTools is initialised only after the process starts. Setting vmtoolsReady lets a
            // later window event set up the surface. If the window was already ready, it is set up
            // again here with the stored surface size and format.
            try {
                VMOSLogger.d("vmtools_init " + androidVersion.getValue());
                VMTools.vmtools_init(envInfo.getDisplayWidth(), envInfo.getDisplayHeight(), 22501, androidVersion.getValue());
                vmtoolsReady = true;
                if (windowReady) {
                    VMTools.vmtools_resetup_window(surface, 0, 0, surface_width, surface_height, surface_format);
                }

                // The battery status file, created empty during setup, is set to "Full" only after
                // launch. An IOException here is logged and does not change the returned nret.
                final File batteryDir = new File(socketDirPath, "vmhal/power_supply/battery");
                FileUtils.writeStringToFile(new File(batteryDir, "status"), "Full\n", "UTF-8");
            } catch (IOException e) {
                VMOSLogger.e(e);
            }
        } catch (IOException ex) {
            nret = -1;
            VMOSLogger.e(ex);
        }
        return nret;
    }

    /**
     * 核外触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(int pointerCount, int action, MotionEvent event, float dpiRatio) {
        // The 64-bit or 32-bit native input call is chosen by the ROM's ABI support; a negative
        // return maps to false.
        int nret;
        if (romInfo.isSupport64bit()) {
            nret = VMTools.vmtools_input_event64(pointerCount, action, event, dpiRatio);
            return nret >= 0;
        } else {
            nret = VMTools.vmtools_input_event(pointerCount, action, event, dpiRatio);
        }
        return nret >= 0;
    }

    /**
     * 核外按键事件
     */
    @Override
    public boolean dispatchKeyEvent(int keyCode) {
        // Same ABI-based choice as for touch events; a negative native result means the key was
        // not delivered.
        boolean res;
        if (romInfo.isSupport64bit()) {
            res = VMTools.vmtools_input_keyevent64(keyCode) >= 0;
        } else {
            res = VMTools.vmtools_input_keyevent(keyCode) >= 0;
        }
        return res;
    }

    @Override
    public boolean unpackArchive(Context context, String archivePath, int action, SevenZUtils.OnSevenZProgressListener listener) throws IOException {
        boolean result = false;

        if (action == 0) {
            SevenZUtils.unzipArchiveWithProgressOrThrow(context, archivePath, VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath(), listener);
            result = applyFullUpdate();
        } else if (action == 1) {
            SevenZUtils.unzipArchiveWithProgressOrThrow(context, archivePath, VMOSEnvironment.getPartUpGradeVmRootDir(vmId).getAbsolutePath(), listener);
            result = applyPartUpdate();
        }

        return result;
    }

    /**
     * Returns true when no manifest exists. Otherwise, values are removed with File.delete, keys
     * with deleteQuietly, and entries have their content replaced in place. Any path with a ".."
     * segment is skipped. An exception makes the result false, but the manifest is deleted either
     * way, so it is never applied twice.
     */
    public boolean applyFullUpdate() {
        File fullGradeConfigFile = VMOSEnvironment.getFullUpdateGradeConfigFile(vmId);
        File vmRootDir = VMOSEnvironment.getVmRootDir(vmId);
        boolean ret = true;
        if (fullGradeConfigFile.exists()) {
            try {
                DeviceNameHolder deviceNameHolder = GsonUtilCore.fromJson(fullGradeConfigFile, DeviceNameHolder.class);
                if (deviceNameHolder != null) {
                    if (deviceNameHolder.getValues() != null) {
                        for (String value : deviceNameHolder.getValues()) {
                            if (!isRelativeToRoot(value)) {
                                continue;
                            }
                            new File(vmRootDir, value).delete();
                        }
                    }
                    if (deviceNameHolder.getKeys() != null) {
                        for (String key : deviceNameHolder.getKeys()) {
                            if (!isRelativeToRoot(key)) {
                                continue;
                            }
                            FileUtils.deleteQuietly(new File(vmRootDir, key));
                        }
                    }
                    if (deviceNameHolder.getEntries() != null) {
                        for (DeviceNameHolder.NameEntry entry : deviceNameHolder.getEntries()) {
                            if (!isRelativeToRoot(entry.getPath())) {
                                continue;
                            }
                            FileUtils.replaceFileContent(new File(vmRootDir, entry.getPath()), entry.getValue(), entry.getName());
                        }
                    }
                }
            } catch (Exception e) {
                VMOSLogger.e(e);
                ret = false;
            }
            FileUtils.deleteQuietly(fullGradeConfigFile);
        }
        return ret;
    }

    /**
     * partUpGradeRoot holds the live VM root, and tempRoot holds the extracted update. Modified
     * files are copied first, then deletions run, then added files are copied. A ".." path or a
     * failed copy among modified or added files returns false at once, leaving the temporary tree
     * and config in place. Deleted paths with ".." are only skipped. A null config just cleans up
     * and returns true.
     */
    public boolean applyPartUpdate() {
        File partUpGradeRoot = VMOSEnvironment.getVmRootDir(vmId);
        File partUpGradeConf = VMOSEnvironment.getPartUpGradeConfigDir(vmId);
        PartUpdateConf conf = GsonUtils.toObject(FileUtils.readFileString(partUpGradeConf), PartUpdateConf.class);
        File tempRoot = VMOSEnvironment.getPartUpGradeVmRootDir(vmId);
        if (conf != null) {
            if (conf.getModified_files() != null) {
                for (String modifiedFile : conf.getModified_files()) {
                    if (!isRelativeToRoot(modifiedFile)) {
                        return false;
                    }
                    if (!FileUtils.copyFileWithFileChannel(new File(tempRoot, modifiedFile), new File(partUpGradeRoot, modifiedFile))) {
                        return false;
                    }
                }
            }
            if (conf.getDeleted_files() != null) {
                for (String deleteFile : conf.getDeleted_files()) {
                    if (!isRelativeToRoot(deleteFile)) {
                        continue;
                    }
                    new File(partUpGradeRoot, deleteFile).delete();
                }
            }
            if (conf.getAdded_files() != null) {
                for (String addFile : conf.getAdded_files()) {
                    if (!isRelativeToRoot(addFile)) {
                        return false;
                    }
                    if (!FileUtils.copyFileWithFileChannel(new File(tempRoot, addFile), new File(partUpGradeRoot, addFile))) {
                        return false;
                    }
                }
            }
        }
        FileUtils.deleteQuietly(tempRoot);
        FileUtils.deleteQuietly(partUpGradeConf);
        return true;
    }

    /**
     * Splits on both slash and backslash and rejects null or any segment that is exactly "..".
     * "a/../b" fails, while "a/..b" passes because its segment is "..b".
     */
    private static boolean isRelativeToRoot(String relativePath) {
        if (relativePath == null) {
            return false;
        }
        for (String segment : relativePath.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public Result installApp(String path, int id) {

        try {
            if (FutureCache.hasFuture(path)) {
                throw new VMOSEngineException(10008);
            }
            VmController.getEngineClient().requestWithParams(vmId, path, null, id);
            FutureResult installRes = (FutureCache.getFuture("install_app_" + path));
            if (!installRes.isTrueValue()) throw installRes.getErrorOrDefault("安装失败");
            return Result.succeed();
        } catch (Exception e) {
            VMOSLogger.w(e);
            return Result.failure(e);
        }
    }

    @Override
    public boolean pushFile(String path, String target, EngineEventCallback callback) {
        try {
            File vmRootDir = VMOSEnvironment.getVmRootDir(vmId);
            File targetDir = new File(vmRootDir, target);
            BaseKernelLauncher.copyFilesWithProgress(new File(path), targetDir, callback);
            String targetDirCano;
            try {
                targetDirCano = targetDir.getCanonicalPath().replace(vmRootDir.getCanonicalPath(), "");
            } catch (Exception e) {
                targetDirCano = targetDir.getAbsolutePath().replace(vmRootDir.getAbsolutePath(), "");
            }
            EngineClient.getInstance().sendPath(vmId, targetDirCano);
            Thread.sleep(200);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean pullFile(String path, String target, EngineEventCallback callback) {
        try {
            File targetDir = new File(VMOSEnvironment.getVmRootDir(vmId), path);
            BaseKernelLauncher.copyFilesWithProgress(targetDir, new File(target), callback);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void flushFramebuffer() {
        NativeUtil.forceFlushFramebuffer();
    }
}
