/*
 * Installs root support into a VM. It unpacks a plugin archive onto the VM root and chmods the
 * system tree to 755. It then moves the superuser APK out of system/app into /data/app and
 * /data/local/tmp. If an engine client is found for the VM, it sets two ROM properties to 1.
 * Uninstall deletes the fixed superuser paths, removes the superuser package inside the VM and
 * sets the same properties to 0. No recovery zip is made, and extractArchive just reruns
 * uninstall.
 */
package com.galtator.sdk.gradleplugin;

import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.decoder.state.DecodeState;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.AndroidVersion;
import com.galtator.sdk.PluginType;
import com.galtator.sdk.VMOS;
import com.galtator.sdk.VMOSEngineClient;
import com.galtator.sdk.listeners.OnVMOSProgressListener;
import com.galtator.utils.FileUtils;

import java.io.File;

/** root 插件 */
public class RootPlugin extends PluginBase {

    /**
     * Paths are relative to the VM root. They cover the install-time directory, the two copied APK
     * locations and the daemon binaries.
     */
    public final String[] superuserPaths = {
            "/system/app/superuser",
            "/data/app/superuser.apk",
            "/system/xbin/daemonsu",
            "/system/xbin/daemonsu_10",
            "/data/app/com.koushikdutta.superuser-1/",
            "/data/local/tmp/superuser.apk"
    };

    /**
     * Each package here is also removed through the VM itself, beyond plain file deletion.
     */
    public final String[] superuserPackages = {
            "com.koushikdutta.superuser",
    };

    @Override
    public PluginType getPluginType() {
        return PluginType.ROOT;
    }

    @Override
    public boolean isInstalled(int vmId) {
        // Entries in /data/app are matched by substring, so either the copied superuser.apk or a
        // directory named after the package counts. A missing or unreadable directory lists as
        // null and gives false.
        String[] list = new File(VMOSEnvironment.getVmRootDir(vmId), "/data/app").list();
        if (null != list) {
            for (String s : list)
                if (s.contains("superuser.apk"))
                    return true;
                else if (s.contains("com.koushikdutta.superuser"))
                    return true;
        }
        return false;
    }

    @Override
    public String[] getFilesToDelete(
            AndroidVersion androidVersion, boolean is64bitDevice) {
        return superuserPaths;
    }

    @Override
    public boolean install(
            int vmId, File filesPath, OnVMOSProgressListener listener, Handler handler) {
        try {
            if (!filesPath.exists()) {
                VMOSLogger.w(getClass().getSimpleName() + " 安装插件失败，文件不存在 " + filesPath.getAbsolutePath());
                return false;
            }
            String vmRootPath = VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath();
            if (!extractWithProgress(
                    filesPath,
                    vmRootPath,
                    listener,
                    handler))
                return false;

            // waitFor blocks until the recursive chmod finishes, but its exit code is not checked.
            Runtime.getRuntime().exec("chmod 755 -R " + new File(vmRootPath, "system").getAbsolutePath()).waitFor();

            File srcFile = new File(vmRootPath, "/system/app/superuser/superuser.apk");
            File destFile = new File(vmRootPath, "/data/app/superuser.apk");
            // The APK is copied to two data locations before the extracted system/app/superuser
            // directory is removed, so afterwards it lives only under data.
            FileUtils.copyFileNotThrow(srcFile, destFile);
            FileUtils.copyFileNotThrow(srcFile, new File(vmRootPath, "/data/local/tmp/superuser.apk"));
            File superuserDirectory = new File(vmRootPath, "/system/app/superuser");
            FileUtils.deleteQuietly(superuserDirectory);

            VMOSEngineClient client = VMOS.get().findEngineClient(vmId);
            if (client != null) {
                // The first property's name is built by decodeString from values read at runtime,
                // then both properties are set to 1.
                Thread.sleep(100);
                int lengthOffset = AndroidCharacter.getMirror('0') - 91;
                short byteShift = (short) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) - 101);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                client.setSystemPropertyInRom(decodeString(lengthOffset, byteShift,
                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1005432009,
                        View.getDefaultSize(0, 0) - 389058465,
                        (byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 5)).intern(), 1);
                client.setSystemPropertyInRom("sys.root.enable", 1);
            }
            return true;
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return false;
    }

    @Override
    public boolean uninstall(int vmId, AndroidVersion androidVersion, boolean is64bitDevice) {
        // deleteFiles always returns true, so the package removal and property resets below always
        // run.
        boolean successDeleted =
                deleteFiles(VMOSEnvironment.getVmRootDir(vmId), androidVersion, is64bitDevice);
        if (successDeleted) {
            for (String superuserPackage : superuserPackages)
                VMOS.get().deletePackageInVm(vmId, superuserPackage);
            VMOSEngineClient client = VMOS.get().findEngineClient(vmId);
            if (client != null) {
                int lengthOffset = -43 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                short byteShift = (short) ((byte) KeyEvent.getModifierMetaStateMask() - 100);
                int indexOffset = Color.alpha(0) - 1005432008;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                client.setSystemPropertyInRom(decodeString(lengthOffset, byteShift, indexOffset,
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 389058466,
                        (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) - 5)).intern(), 0);
                // Uninstall writes 0 to the same pair of properties that install set to 1.
                client.setSystemPropertyInRom("sys.root.enable", 0);
            }
        }
        return successDeleted;
    }

    @Override
    public boolean extractArchive(int vmId, AndroidVersion androidVersion, boolean is64bitDevice, File filesPath) {
        // Root keeps no recovery zip, so filesPath is ignored and the restore step is the plain
        // uninstall.
        return uninstall(vmId, androidVersion, is64bitDevice);
    }

    /**
     * Static tables for decodeString. The byte table is read whenever it is non-null, and this
     * short table is only the fallback.
     */
    public static short[] encodedShorts = null;
    public static int decryptKeyA = 389058577;
    public static int decryptKeyB = 1005432008;
    public static int decryptOffset = 42;
    public static byte[] encodedBytes = new byte[]{(byte)-23, (byte)103, (byte)86, (byte)95, (byte)109, (byte)87, (byte)49, (byte)-90, (byte)99, (byte)96, (byte)107, (byte)36, (byte)-90, (byte)95, (byte)86, (byte)114, (byte)95, (byte)91, (byte)115};

    /** 解码混淆的字符串 */
    public static String decodeString(int lengthOffset, short byteShift, int indexOffset, int firstCharOffset, byte xorKey) {
        String result;
        // The decoding cursor lives in shared static fields of DecodeState, so the whole routine
        // holds its lock. Without the lock, concurrent callers would interleave position and
        // previous.
        synchronized (DecodeState.lock) {
            StringBuilder builder = new StringBuilder();
            int offset = decryptOffset;
            // The output length is lengthOffset plus the stored offset. Only when that sum is
            // exactly -1 is the length read from the table, at decryptKeyB plus indexOffset, plus
            // the offset.
            int length = lengthOffset + offset;
            int lengthFromTable;
            if (length == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    length = (byte) (bytes[decryptKeyB + indexOffset] + offset);
                } else {
                    length = (short) (encodedShorts[decryptKeyB + indexOffset] + offset);
                }
            }
            // A zero or negative length leaves the builder empty, giving an empty string.
            if (length > 0) {
                // Reading starts at this computed index and moves back one entry per character.
                // One extra step is added when the length came from the table.
                DecodeState.position = indexOffset + length - 2 + decryptKeyB + (lengthFromTable != 0 ? 1 : 0);
                // The first character is not read from the table; it is firstCharOffset plus
                // decryptKeyA.
                builder.append(DecodeState.current = (char) (firstCharOffset + decryptKeyA));
                DecodeState.previous = DecodeState.current;
                DecodeState.count = 1;
                while (DecodeState.count < length) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte encoded = bytes[DecodeState.position--];
                        // Each later character is relative to the one before: the previous char
                        // plus the shifted entry XORed with xorKey, narrowed to char.
                        DecodeState.current = (char) (DecodeState.previous + ((byte) (encoded + byteShift) ^ xorKey));
                    } else {
                        short encoded = encodedShorts[DecodeState.position--];
                        DecodeState.current = (char) (DecodeState.previous + ((short) (encoded + byteShift) ^ xorKey));
                    }
                    builder.append(DecodeState.current);
                    DecodeState.previous = DecodeState.current;
                    DecodeState.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
