package com.galtator.core;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.galtator.core.utils.CameraManagerUtil;
import com.galtator.core.utils.VMKrnTools;
import com.galtator.core.utils.VMTools;
import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.Result;
import com.galtator.model.RomInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.sdk.interfaces.AudioRecorderProxy;
import com.galtator.sdk.interfaces.AudioStreamProxy;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Common part of the two engines (VmEngine for the container ROMs, VmKernelLauncher for the KERNEL ROMs).
 * It holds the VM's configuration, state, window and audio/camera hookups, and maps the VirtualMachine calls
 * onto the steps each engine supplies (prepare the root, start the VM process, unpack a ROM, move files,
 * dispatch input). The window and input calls go to VMKrnTools for KERNEL ROMs and to VMTools otherwise.
 */
public abstract class BaseKernelLauncher implements VirtualMachine {

    public final Context context;
    public final int vmId;
    public final RomInfo romInfo;
    public final VMOSEnvInfo envInfo;
    public final VMOSPropertyInfo propertyInfo;
    public final boolean rootMode;

    public volatile VmState state = VmState.UNINITIALIZED;
    @Nullable
    public VmEventListener eventListener;
    @Nullable
    public CameraManagerUtil.CameraEventHandler cameraHandler;
    /** The audio stream the VM plays to (handed to the native audio manager with the recorder). */
    @Nullable
    public AudioStreamProxy recorderProxy;
    /** The audio recorder the VM records from. */
    @Nullable
    public AudioRecorderProxy defaultAudioProxy;

    /** Set once the native display tools are initialised; a window set up before that is applied then. */
    public volatile boolean vmtoolsReady;
    /** Set once a window has been handed over through startDisplay. */
    public volatile boolean windowReady;
    public Surface surface;
    public int surface_width;
    public int surface_height;
    public float surface_format;

    public String rootPath;
    public List<String> allowedPackages = new ArrayList<>();
    @Nullable
    public Process vmProcess;

    /** The three feature flags VmController.applyHiddenFeatures hands over; kept for the engine. */
    public boolean featureFlag1;
    public boolean featureFlag2;
    public boolean featureFlag3;

    public BaseKernelLauncher(Context context, int vmId, RomInfo romInfo, VMOSEnvInfo envInfo,
                              VMOSPropertyInfo propertyInfo, boolean rootMode) {
        this.context = context;
        this.vmId = vmId;
        this.romInfo = romInfo;
        this.envInfo = envInfo;
        this.propertyInfo = propertyInfo;
        this.rootMode = rootMode;
    }

    // ---- steps each engine supplies ----

    /** Fixes up the unpacked VM root before it is used; true when it is usable. */
    public abstract boolean prepareVmRoot(int vmId) throws IOException;

    /** Copies the assets the VM needs before start (loader libraries and the like). */
    public abstract boolean copyInitLinkerAssets();

    /** Marks the VM off and reports the first stop reason to the listener. */
    public abstract void stopWithError(int code, @Nullable Throwable error);

    /** Writes the env and property configuration into the VM root. */
    public abstract void writeEnvConfig(String vmRoot, int vmId, VMOSEnvInfo envInfo, VMOSPropertyInfo propertyInfo);

    /** Starts the VM process; returns its pid, or a value <= 0 on failure. */
    public abstract int startVm(EngineEventCallback callback) throws Exception;

    public abstract boolean dispatchTouchEvent(int pointerCount, int action, MotionEvent event, float dpiRatio);

    public abstract boolean dispatchKeyEvent(int keyCode);

    /** Unpacks a ROM archive: action 0 is a full install, 1 a partial update. */
    public abstract boolean unpackArchive(Context context, String archivePath, int action,
                                          SevenZUtils.OnSevenZProgressListener listener) throws IOException;

    public abstract Result installApp(String path, int id);

    /** Copies a host file into the VM at target. */
    public abstract boolean pushFile(String path, String target, EngineEventCallback callback);

    /** Copies a file of the VM at path out to the host file target. */
    public abstract boolean pullFile(String path, String target, EngineEventCallback callback);

    public abstract void flushFramebuffer();

    // ---- helpers for the engines ----

    public final boolean isKernelRom() {
        return romInfo != null && romInfo.getVMOSSolutionTag() == RomInfo.VMOSSolutionTag.KERNEL;
    }

    /** Both halves of the guest configuration: the env info and the property info. */
    public void prepareGuestEnvironment(String vmRoot, int vmId, VMOSEnvInfo envInfo, VMOSPropertyInfo propertyInfo) {
        writeEnvInfo(vmRoot, envInfo);
        writePropertyInfo(vmRoot, vmId, envInfo, propertyInfo);
    }

    /**
     * The guest-side layout the engine reads the env info from is not part of this project, so nothing is
     * written here; the env info is kept by VmDataStore and passed on the VM's command line.
     */
    public void writeEnvInfo(String vmRoot, VMOSEnvInfo envInfo) {
        VMOSLogger.d("writeEnvInfo %s", vmRoot);
    }

    /** As writeEnvInfo: the property file layout of the engine is not part of this project. */
    public void writePropertyInfo(String vmRoot, int vmId, VMOSEnvInfo envInfo, VMOSPropertyInfo propertyInfo) {
        VMOSLogger.d("writePropertyInfo %s %d", vmRoot, vmId);
    }

    /**
     * Starts the VM process with the given command line through the shell. Its output goes to the listener;
     * when it ends, the VM stops with its exit code. Returns the pid, or -1 when it cannot be started.
     */
    public int startProcess(String command, @Nullable EngineEventCallback callback) throws IOException {
        final Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
        vmProcess = process;
        final int pid = pidOf(process);
        setState(VmState.BOOTING);
        final VmEventListener listener = eventListener;
        if (listener != null) {
            listener.onProcessStarted(String.valueOf(vmId), rootPath, String.valueOf(pid), rootMode, false);
        }
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try (InputStream in = process.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    VmEventListener l = eventListener;
                    if (l != null) {
                        l.onOutput(buffer, n, vmId);
                    }
                }
                int exit = process.waitFor();
                stopWithError(exit, null);
            } catch (Exception e) {
                stopWithError(-1, e);
            }
        }, "vm-process-" + vmId);
        reader.setDaemon(true);
        reader.start();
        return pid;
    }

    private static int pidOf(Process process) {
        try {
            Field field = process.getClass().getDeclaredField("pid");
            field.setAccessible(true);
            return field.getInt(process);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Copies a file or a directory tree, reporting each file's progress to the callback as a bundle with
     * "name" and "progress" (0..100), as the ROM unpacking does.
     */
    public static void copyFilesWithProgress(File src, File dst, @Nullable EngineEventCallback callback) throws IOException {
        if (src.isDirectory()) {
            FileUtils.forceMkdir(dst);
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyFilesWithProgress(child, new File(dst, child.getName()), callback);
                }
            }
            return;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            FileUtils.forceMkdir(parent);
        }
        long total = Math.max(1L, src.length());
        long done = 0L;
        int lastProgress = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                int progress = (int) (done * 100L / total);
                if (callback != null && progress != lastProgress) {
                    lastProgress = progress;
                    Bundle bundle = new Bundle();
                    bundle.putString("name", src.getName());
                    bundle.putInt("progress", progress);
                    try {
                        callback.onProcedure(bundle);
                    } catch (Exception e) {
                        VMOSLogger.w(e);
                    }
                }
            }
        }
        dst.setReadable(true, false);
    }

    /** Keeps the three feature flags for the engine. */
    public void applyFlags(boolean flag1, boolean flag2, boolean flag3) {
        this.featureFlag1 = flag1;
        this.featureFlag2 = flag2;
        this.featureFlag3 = flag3;
    }

    /**
     * Runs a shell command on the host and waits at most timeout seconds for it; succeeds when it exits with
     * 0.
     */
    public Result runCommand(String cmd, int timeout) {
        try {
            Process process = new ProcessBuilder("sh", "-c", cmd).redirectErrorStream(true).start();
            if (!process.waitFor(Math.max(1, timeout), TimeUnit.SECONDS)) {
                process.destroy();
                return Result.failure(new com.galtator.exception.VMOSEngineException(Result.CODE_TIMEOUT));
            }
            if (process.exitValue() != 0) {
                return Result.failure(new IOException("exit " + process.exitValue() + ": " + cmd));
            }
            return Result.succeed();
        } catch (Exception e) {
            return Result.failure(e);
        }
    }

    // ---- VirtualMachine ----

    @Override
    public int launchApp(String appPackageName, EngineEventCallback engineEventCallback) {
        if (!EngineClient.getInstance().isConnected()) {
            return -1;
        }
        EngineClient.getInstance().sendLaunchRequest(vmId, appPackageName);
        return 0;
    }

    /** Starts the VM; returns the engine pid (<= 0 on failure). */
    @Override
    public int installApk(EngineEventCallback engineEventCallback) {
        try {
            return startVm(engineEventCallback);
        } catch (Exception e) {
            VMOSLogger.e(e);
            stopWithError(-1, e);
            return -1;
        }
    }

    @Override
    public boolean installFromPath(String path, String apkName, EngineEventCallback engineEventCallback) {
        return pullFile(path, apkName, engineEventCallback);
    }

    @Override
    public boolean extractRom(Context context, String path, int userId,
                              SevenZUtils.OnSevenZProgressListener onSevenZProgressListener) throws IOException {
        return unpackArchive(context, path, userId, onSevenZProgressListener);
    }

    @Override
    public void setAllowedPackages(List<String> list) {
        allowedPackages = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    @Override
    public void setCallback(VmEventListener vmEventListener) {
        this.eventListener = vmEventListener;
    }

    /** Stops the VM process, if one was started here, and drops the listener. */
    @Override
    public void release() {
        Process process = vmProcess;
        vmProcess = null;
        if (process != null) {
            process.destroy();
        }
        setState(VmState.OFF);
        eventListener = null;
    }

    /** Removes the sub-window with the given index. */
    @Override
    public boolean powerOn(int flag) {
        try {
            return isKernelRom() ? VMKrnTools.vmkrntools_removeSubWindow(flag) : VMTools.vmtools_removeSubWindow(flag);
        } catch (Throwable e) {
            VMOSLogger.w(e);
            return false;
        }
    }

    @Override
    public void reboot() {
        flushFramebuffer();
    }

    /** Prepares the assets the VM needs before it starts. */
    @Override
    public boolean isRunning() {
        return copyInitLinkerAssets();
    }

    @Override
    public boolean startDisplayEx(Surface surface, int i, int i2, int leftMargin, int topMargin, float scale, int screenRotate) {
        try {
            return isKernelRom()
                    ? VMKrnTools.vmkrntools_resetup_window2(surface, i, i2, leftMargin, topMargin, scale, screenRotate)
                    : VMTools.vmtools_resetup_window2(surface, i, i2, leftMargin, topMargin, scale, screenRotate);
        } catch (Throwable e) {
            VMOSLogger.w(e);
            return false;
        }
    }

    /** Keeps the window; it is applied at once when the display tools are ready, otherwise after start. */
    @Override
    public boolean startDisplay(Surface surface, int surfaceWidth, int surfaceHeight, int leftMargin, int topMargin, float scale) {
        this.surface = surface;
        this.surface_width = surfaceWidth;
        this.surface_height = surfaceHeight;
        this.surface_format = scale;
        this.windowReady = true;
        if (!vmtoolsReady) {
            return true;
        }
        try {
            return isKernelRom()
                    ? VMKrnTools.vmkrntools_resetup_window(surface, leftMargin, topMargin, surfaceWidth, surfaceHeight, scale)
                    : VMTools.vmtools_resetup_window(surface, leftMargin, topMargin, surfaceWidth, surfaceHeight, scale);
        } catch (Throwable e) {
            VMOSLogger.w(e);
            return false;
        }
    }

    @Override
    public boolean dispatchTouch(int i, int i2, MotionEvent event, float i4) {
        return dispatchTouchEvent(i, i2, event, i4);
    }

    @Override
    public RomInfo getRomInfo() {
        return romInfo;
    }

    @Override
    public void setCameraEventHandler(CameraManagerUtil.CameraEventHandler cameraEventHandler) {
        this.cameraHandler = cameraEventHandler;
    }

    @Override
    public void setState(VmState vmState) {
        this.state = vmState;
    }

    /** No native display modes are switched here; the caller falls back to the engine service. */
    @Override
    public boolean setDisplayMode(int i, int i2, int i3) {
        return false;
    }

    @Override
    public int[] getDisplaySize() {
        try {
            int[] size = isKernelRom() ? VMKrnTools.vmkrntools_getSize() : VMTools.vmtools_getSize();
            if (size != null) {
                return size;
            }
        } catch (Throwable e) {
            VMOSLogger.w(e);
        }
        return envInfo == null ? new int[]{0, 0} : new int[]{envInfo.getDisplayWidth(), envInfo.getDisplayHeight()};
    }

    @Override
    public boolean copyFileToVm(String path, String dstPath, EngineEventCallback engineEventCallback) {
        return pushFile(path, dstPath, engineEventCallback);
    }

    @Override
    public void setAudioRecorder(AudioRecorderProxy audioRecorderProxy) {
        this.defaultAudioProxy = audioRecorderProxy;
    }

    @Override
    public void setAudioStream(AudioStreamProxy audioStreamProxy) {
        this.recorderProxy = audioStreamProxy;
    }

    @Override
    public VmState getState() {
        return state;
    }

    /** Checks (and fixes up) the unpacked VM root. */
    @Override
    public boolean attachDevice(int vmStatus) throws IOException {
        return prepareVmRoot(vmStatus);
    }

    /**
     * Sends a key code to the VM natively (VmController.updateWindowFlags asks display 0 and 1, and falls
     * back to the engine service when neither took it). The key goes to display 0 only, so it is sent once.
     */
    @Override
    public boolean setScreenSize(int displayIndex, int keyCode) {
        return displayIndex == 0 && dispatchKeyEvent(keyCode);
    }

    /** Copies a file of the VM out to the host (the SDK's exportFile). */
    @Override
    public boolean registerListener(String vmId, String listenerName, @Nullable EngineEventCallback callback) {
        return pullFile(vmId, listenerName, callback);
    }
}
