/*
 * Launches a virtual machine's kernel as a native process and then acts as the host-side bridge to
 * it. The constructor points the native tools at the VM's socket and root directories; startVm
 * writes the environment config, starts the pipe and audio threads, checks the environment
 * natively, starts the process and only then initialises the native tools. Touch, key and
 * framebuffer calls go straight to those native tools. Install, push and pull exchange files
 * through symlinks in a shared directory, send a request over the engine client and read the
 * outcome from a FutureCache entry keyed by the request's paths.
 */
package com.galtator.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.galtator.async.FutureCache;
import com.galtator.async.FutureResult;
import com.galtator.core.utils.CameraManagerUtil;
import com.galtator.core.utils.NativeAudioManagerUtil;
import com.galtator.core.utils.NativeUtil;
import com.galtator.core.utils.VMKrnTools;
import com.galtator.env.VMOSEnvironment;
import com.galtator.env.VmFileLocator;
import com.galtator.exception.VMOSEngineException;
import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.Result;
import com.galtator.model.RomInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.utils.FileUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.IOException;

/**
 * Starts the VM kernel through the native kernel loader and passes input, install and framebuffer requests to it.
 */
public class VmKernelLauncher extends BaseKernelLauncher {
    public static final boolean verbose = false;
    // sequenceIndex stays even and sequenceCounter odd, so the parity checks on them always take the same branch
    public static int sequenceCounter = 1;
    public static int sequenceIndex = 0;

    public VmKernelLauncher(Context context, int vmId, RomInfo romInfo, VMOSEnvInfo envInfo, VMOSPropertyInfo propertyInfo, boolean initialized) {
        super(context, vmId, romInfo, envInfo, propertyInfo, initialized);
        kernelLoaderName = "libkrnloader.so";
        // The native tools are given this VM's socket and root directories here, before any start
        // or input call can reach them.
        VMKrnTools.initKrnSysDir(VMOSEnvironment.getVmSocketDir(this.vmId).getAbsolutePath(), VMOSEnvironment.getVmRootDir(this.vmId).getAbsolutePath());
    }

    public final String kernelLoaderName;
    public Boolean started = false;
    /**
     * Holds the first nonzero code passed to stopWithError; later calls leave it unchanged.
     */
    public int errorCode = 0;
    public long totalTime;
    public String className = getClass().getName();

    @Override
    public boolean prepareVmRoot(int flag) throws IOException {
        sequenceCounter = (sequenceIndex + 119) % 128;
        sequenceCounter = (sequenceIndex + 71) % 128;
        return true;
    }

    @Override
    public boolean copyInitLinkerAssets() {
        sequenceIndex = (sequenceCounter + 105) % 128;
        sequenceIndex = (sequenceCounter + 19) % 128;
        return true;
    }
    public long elapsedTime;
    public long lastTime;
    public long pendingBytes = 0;

    public final void stop(int pendingBytes) {
        sequenceIndex = (sequenceCounter + 69) % 128;
        stopWithError(pendingBytes, null);
        sequenceCounter = (sequenceIndex + 75) % 128;
    }

    @Override
    public void stopWithError(int pendingBytes, @Nullable Throwable cause) {
        sequenceCounter = (sequenceIndex + 97) % 128;
        setState(VirtualMachine.VmState.OFF);
        if (errorCode != 0) {
            return;
        }
        errorCode = pendingBytes;
        VirtualMachine.VmEventListener eventListener = this.eventListener;
        if (eventListener != null) {
            eventListener.onError(pendingBytes, cause);
        }
        sequenceCounter = (sequenceIndex + 77) % 128;
    }

    /**
     * Turns the bit flags returned by the native environment check into text; an empty string
     * means the check passed.
     */
    public String buildErrorMessage(int pendingBytes) {
        String errorMessage = "";
        // mod is always odd here because sequenceIndex is even, so condition is 1 and the test
        // reduces to bit 0 of the flags. For example, flags 3 on a 32-bit ROM yield both messages,
        // while flags 2 on a ROM without 32-bit support yield an empty string.
        int mod = (sequenceIndex + 89) % 128;
        sequenceCounter = mod;
        int condition = mod & 1;
        if ((condition == 0 ? (pendingBytes ^ 1) != 0 : (pendingBytes & 1) != 0)) {
            errorMessage = "" + "guestOSInfo not exist\n";
            sequenceCounter = (sequenceIndex + 41) % 128;
        }
        boolean supports32bit = romInfo.isSupport32bit();
        if (supports32bit) {
            sequenceCounter = (sequenceIndex + 89) % 128;
            if ((pendingBytes & 2) != 0) {
                errorMessage = errorMessage + "libvmoskernel.so not exist\n";
                sequenceCounter = (sequenceIndex + 71) % 128;
            }
        }
        return errorMessage;
    }

    @Override
    public int startVm(EngineEventCallback engineEventCallback) {
        sequenceIndex = (sequenceCounter + 95) % 128;
        int i = -1;
        try {
            String path = VMOSEnvironment.getDataDir();
            String absolutePath = VMOSEnvironment.getVmRootDir(this.vmId).getAbsolutePath();
            // A failure to create the scratch or share directory is only logged, and the start
            // continues.
            try {
                FileUtils.forceMkdir(VmFileLocator.getScratchDir(this.vmId));
            } catch (IOException e) {
                VMOSLogger.e("ERROR:" + e.toString());
            }
            try {
                FileUtils.forceMkdir(VmFileLocator.getShareDir(this.vmId));
            } catch (IOException e2) {
                VMOSLogger.e("ERROR:" + e2.toString());
            }
            writeEnvConfig(absolutePath, this.vmId, this.envInfo, this.propertyInfo);
            String kernelLoaderlib = new File(context.getApplicationContext().getApplicationInfo().nativeLibraryDir, kernelLoaderName).getAbsolutePath();
            String kernelLibFile = VmFileLocator.getKernelLibFile(this.vmId).getAbsolutePath();
            sequenceIndex = (sequenceCounter + 105) % 128;
            // Joins the three parts with single spaces into "<loader> --file <kernel lib>", which
            // KernelProcessRunner then wraps into the final command.
            String[] commandParts = {kernelLoaderlib, "--file", kernelLibFile};
            StringBuilder sb = new StringBuilder();
            for (int partIndex = 0; partIndex < 3; partIndex++) {
                sequenceIndex = (sequenceCounter + 69) % 128;
                sb.append(commandParts[partIndex]);
                if (partIndex != 2) {
                    sb.append(" ");
                }
            }
            String command = new KernelProcessRunner(this.envInfo, this.context, sb.toString(), this.vmId, this.romInfo.isNsdk()).buildCommand();

            // start_pipe runs on its own thread, which suggests it blocks; it is started before
            // the process so the pipe exists when the kernel starts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NativeUtil.start_pipe(context.getApplicationContext().getApplicationInfo().nativeLibraryDir, "vknel_pipe");
                }
            }).start();
            CameraManagerUtil.getInstance().setHandler(cameraHandler);
            NativeAudioManagerUtil.getInstance().initNativeAudioManager(context, recorderProxy, defaultAudioProxy);
            // The audio player listens on the rfaudio entry inside this VM's socket directory.
            new Thread() {
                @Override // java.lang.Thread, java.lang.Runnable
                public void run() {
                    NativeAudioManagerUtil.startAudioPlayer(new File(VMOSEnvironment.getVmSocketDir(VmKernelLauncher.this.vmId), "/rfaudio").getAbsolutePath());
                }
            }.start();

            String buildErrorMessage = buildErrorMessage(NativeUtil.checkEnvBeforeRunVMKrn(path, VMOSEnvironment.formatVmId(vmId)));
            if (!TextUtils.isEmpty(buildErrorMessage)) {
                throw new Exception(buildErrorMessage);
            }
            // A throw from startProcess is logged, and i stays -1. Native tools are still
            // initialised afterwards.
            try {
                i = startProcess(command, engineEventCallback);
            } catch (Throwable th) {
                VMOSLogger.e("throw:" + th.toString());
                th.printStackTrace();
            }
            // The native tools are initialised after startProcess, even when that call failed.
            VMKrnTools.vmkrntools_init(this.envInfo.getDisplayWidth(), this.envInfo.getDisplayHeight(), 22501, 103);
            this.vmtoolsReady = true;
            // If a surface was recorded before the tools were ready, it is applied now, with its
            // stored size and format. Otherwise the window is set up later, once windowReady is
            // true.
            if (!this.windowReady) {
                return i;
            }
            sequenceIndex = (sequenceCounter + 45) % 128;
            try {
                VMKrnTools.vmkrntools_resetup_window(this.surface, 0, 0, this.surface_width, this.surface_height, this.surface_format);
                return i;
            } catch (Exception e) {
                e.printStackTrace();
                return i;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return i;
        }
    }

    @Override
    public void writeEnvConfig(String vmRoot, int vmId, VMOSEnvInfo envInfo, VMOSPropertyInfo propertyInfo) {
        sequenceCounter = (sequenceIndex + 85) % 128;
        prepareGuestEnvironment(vmRoot, vmId, envInfo, propertyInfo);
        sequenceCounter = (sequenceIndex + 125) % 128;
    }

    @Override
    public boolean dispatchTouchEvent(int i, int i2, MotionEvent motionEvent, float f) {
        sequenceIndex = (sequenceCounter + 69) % 128;
        boolean z = true;
        if (this.romInfo.isSupport64bit()) {
            return VMKrnTools.vmkrntools_input_event64(i, i2, motionEvent, f) >= 0;
        }
        if (VMKrnTools.vmkrntools_input_event(i, i2, motionEvent, f) >= 0) {
            sequenceIndex = (sequenceCounter + 69) % 128;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public boolean dispatchKeyEvent(int keyCode) {
        boolean valueSent = false;
        sequenceCounter = (sequenceIndex + 113) % 128;
        if (this.romInfo.isSupport64bit()) {
            sequenceCounter = (sequenceIndex + 105) % 128;
            valueSent = VMKrnTools.vmkrntools_input_keyevent64(keyCode) >= 0;
        } else {
            if (VMKrnTools.vmkrntools_input_keyevent(keyCode) >= 0) {
                sequenceCounter = (sequenceIndex + 91) % 128;
                valueSent = true;
            }
        }
        return valueSent;
    }

    @Override
    public boolean unpackArchive(Context context, String archivePath, int action, SevenZUtils.OnSevenZProgressListener onSevenZProgressListener) throws IOException {
        sequenceCounter = (sequenceIndex + 97) % 128;
        File file = VmFileLocator.getRomUnpackDir(this.vmId);
        FileUtils.forceMkdir(file);
        SevenZUtils.unzipArchiveWithProgressOrThrow(context, archivePath, file.getAbsolutePath(), onSevenZProgressListener);
        boolean result = false;
        if (action == 0) {
            result = copyKernelFiles();
            sequenceCounter = (sequenceIndex + 65) % 128;
        } else if (action == 1) {
            result = prepareWithoutCopy();
        } else {
            return false;
        }
        FileUtils.deleteQuietly(file);
        return result;
    }

    public boolean copyKernelFiles() {
        sequenceIndex = (sequenceCounter + 105) % 128;
        // The four copies run in order; the first IOException stops the rest and returns false,
        // and files already copied stay where they are.
        try {
            FileUtils.copyFile(VmFileLocator.getRomSystemSoDir(this.vmId), VmFileLocator.getSystemSoDir(this.vmId));
            FileUtils.copyFile(VmFileLocator.getRomRootSoDir(this.vmId), VmFileLocator.getRootSoDir(this.vmId));
            FileUtils.copyFile(VmFileLocator.getRomKernelLibFile(this.vmId), VmFileLocator.getKernelLibFile(this.vmId));
            FileUtils.copyFile(VmFileLocator.getRomGuestOSInfoFile(this.vmId), VMOSEnvironment.getGuestOSInfoFile(this.vmId));
            sequenceIndex = (sequenceCounter + 95) % 128;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean prepareWithoutCopy() {
        // Leaves the VM directories untouched and reports success.
        sequenceIndex = (sequenceCounter + 37) % 128;
        sequenceCounter = (sequenceIndex + 95) % 128;
        return true;
    }

    @Override
    public Result installApp(String apkPath, int pendingBytes) {
        int seed = sequenceIndex + 101;
        sequenceCounter = seed % 128;
        boolean b = seed % 2 == 0;
        try {
            if (b) {
                FutureCache.hasFuture(apkPath);
                throw null;
            }
            // A pending future for this path means an install of the same file is still running,
            // so the request is rejected with engine error 10008.
            if (FutureCache.hasFuture(apkPath)) {
                throw new VMOSEngineException(10008);
            }
            // The share name is the file's absolute path with each '/' changed to '_'; for
            // example, /sdcard/a.apk becomes _sdcard_a.apk.
            String replace = new File(apkPath).getAbsolutePath().replace('/', '_');
            File file = new File(VmFileLocator.getHostShareDir(this.vmId), replace);
            File file2 = new File(VmFileLocator.getShareDir(this.vmId), replace);
            NativeUtil.symlink(apkPath, file2.getAbsolutePath());
            VmController.getEngineClient().requestWithParams(this.vmId, apkPath, file.getAbsolutePath(), pendingBytes);
            // The outcome is read from the cache entry keyed by "install_app_" plus the APK path.
            FutureResult fromCache = FutureCache.getFuture("install_app_" + apkPath);
            // The symlink is removed once the result entry has been fetched, whether the install
            // succeeded or not.
            if (file2.exists()) {
                int seed2 = sequenceCounter + 19;
                sequenceIndex = seed2 % 128;
                FileUtils.deleteQuietly(file2);
                boolean b2 = seed2 % 2 == 0;
                if (!b2) {
                    throw null;
                }
            }
            if (!fromCache.isTrueValue()) {
                // If the future carries no error, a default install-failed message is thrown
                // instead.
                throw fromCache.getErrorOrDefault("安装失败");
            }
            return Result.succeed();
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure(e);
        }
    }

    @Override
    public boolean pushFile(String path, String target, EngineEventCallback engineEventCallback) {
        try {
            File uRfRootDir = VMOSEnvironment.getVmRootDir(this.vmId);
            if (!new File(path).exists()) {
                sequenceCounter = (sequenceIndex + 61) % 128;
                return false;
            }
            // The symlink is named after the target's file name, so two pushes with the same name
            // at the same time share one link.
            File file = new File(VmFileLocator.getShareDir(this.vmId), new File(target).getName());
            NativeUtil.symlink(path, file.getAbsolutePath());
            // Removing the root prefix gives the path as seen inside the VM; for example, a root
            // of /r and a link of /r/s/x give /s/x.
            String replace = file.getAbsolutePath().replace(uRfRootDir.getAbsolutePath(), "");
            EngineClient.getInstance().sendJoinedPair(this.vmId, replace, target);
            FutureResult future = FutureCache.getFuture(replace + ";" + target);
            if (file.exists()) {
                // The link is removed with a shell command, with the path quoted so that spaces or
                // quotes in it cannot split the command.
                runCommand("rm -rf " + shellQuote(file.getAbsolutePath()), 1);
                sequenceCounter = (sequenceIndex + 59) % 128;
            }
            boolean isinstall = future.isTrueValue();
            if (isinstall) {
                int seed = sequenceIndex + 95;
                sequenceCounter = seed % 128;
                // After a successful copy the guest is told the target is in place, followed by a
                // fixed 200 ms pause.
                EngineClient.getInstance().notifyCopied(this.vmId, target);
                Thread.sleep(200L);
                if (seed % 2 == 0) {
                    throw null;
                }
                sequenceIndex = (sequenceCounter + 69) % 128;
            }
            return isinstall;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean pullFile(String path, String target, EngineEventCallback engineEventCallback) {
        boolean future;
        try {
            File hostShareFile = new File(VmFileLocator.getHostShareDir(this.vmId), new File(target).getName());
            File vmShareFile = new File(VmFileLocator.getShareDir(this.vmId), new File(target).getName());
            EngineClient.getInstance().sendJoinedPair(this.vmId, path, hostShareFile.getAbsolutePath());
            future = FutureCache.getFuture(path + ";" + hostShareFile.getAbsolutePath()).isTrueValue();
            if (future) {
                // The copy and the cleanup happen only when the future reports success; otherwise
                // nothing is copied and false is returned.
                BaseKernelLauncher.copyFilesWithProgress(vmShareFile, new File(target), engineEventCallback);
                if (vmShareFile.exists()) {
                    runCommand("rm -rf " + shellQuote(vmShareFile.getAbsolutePath()), 1);
                }
            }
            sequenceCounter = (sequenceIndex + 113) % 128;
        } catch (Exception e) {
            e.printStackTrace();
            future = false;
        }
        return future;
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' so the shell reads
     * it literally; for example, it's becomes 'it'\''s'.
     */
    private static String shellQuote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    @Override
    public void flushFramebuffer() {
        int seed = sequenceIndex + 51;
        sequenceCounter = seed % 128;
        boolean z = (seed % 2 == 0);
        VMKrnTools.vmkrntools_reflushFramebuffer();
        if (z) {
            throw null;
        }
    }
}
