/*
 * Controls one virtual machine, picked by vmId, from the host side. It runs install, boot and
 * shutdown, and sends commands, input, sensor data and queries into the running guest. The
 * lifecycle methods snapshot vmState first, move it through intermediate values with setVmState,
 * and restore the snapshot when any step throws, posting a matching error event through
 * VmEventReporter. Once the VM is up, calls go one of two ways: to the VirtualMachine returned by
 * vmManager.getEngine(), which is null until started, or to the shared EngineClient singleton.
 * EngineClient requests return a key whose reply is awaited through FutureCache or FutureRegistry
 * with a timeout. Screen, FPS and framebuffer calls go to VMKrnTools or VMTools, depending on
 * whether the cached ROM is a kernel ROM.
 */
package com.galtator.core;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.Location;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.stringguard.cipher.StringCipher;
import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.async.FutureCache;
import com.galtator.async.FutureRegistry;
import com.galtator.core.utils.GsmManagerUtil;
import com.galtator.core.utils.NativeAudioManagerUtil;
import com.galtator.core.utils.NativeUtil;
import com.galtator.core.utils.SensorManagerUtil;
import com.galtator.core.utils.VMKrnTools;
import com.galtator.core.utils.VMTools;
import com.galtator.core.utils.WifiManagerUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.exception.VMOSEngineException;
import com.galtator.exsocket.engine.EngineConnector;
import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.exsocket.utils.ReflectionHelper2;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.ProcessInfo;
import com.galtator.model.Result;
import com.galtator.model.RomInfo;
import com.galtator.model.SimulationCellInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.model.VMOSStateInfo;
import com.galtator.model.VmConfig;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.utils.CheckPhoneInfoTools;
import com.galtator.utils.FilenameUtils;
import com.galtator.utils.JSONUtils;
import com.galtator.utils.ProcessUtils;
import com.galtator.utils.SevenZUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is tied to one vmId and its root directory, and builds its engine, installer and
 * clipboard helpers once in the constructor with that same id. vmState, romInfo and booted are
 * plain fields changed with no locking.
 */
public class VmController {
    public final ClipboardSync clipboardHelper;
    public final VmEngine2 vmManager;
    public final VmInstaller vmInstaller;
    public int vmState;
    public int vmId;
    public RomInfo romInfo;
    public boolean booted;
    public final File vmRootDir;
    /**
     * Records the window indexes opened by resetupWindow and closed by removeWindow, so it never
     * holds duplicates. captureFrame reads its largest value to choose a free index for its
     * temporary surface.
     */
    public final HashSet<Integer> windowIndexes = new LinkedHashSet<>();
    /**
     * Every decryptString call reads this key, so changing it changes the output of every decode.
     */
    public static long cipherKey = -3414671802095367191L;

    /**
     * Loads the ROM info from VmDataStore on first use and caches it. installVm also overwrites
     * this cache directly. isKernelRom reads the field without calling this method.
     */
    public final RomInfo getRomInfo() {
        if (this.romInfo == null) {
            this.romInfo = VmDataStore.getRomInfo(this.vmId);
        }
        return this.romInfo;
    }

    /**
     * Order matters here: vmRootDir must be set before queryVmState, because that method checks
     * whether the directory exists.
     */
    public VmController(int vmId) {
        this.vmId = vmId;
        this.vmRootDir = VMOSEnvironment.getVmRootDir(this.vmId);
        this.vmState = queryVmState();
        vmManager = new VmEngine2(this.vmId);
        vmInstaller = new VmInstaller(this.vmId);
        clipboardHelper = new ClipboardSync(this.vmId);
    }

    /**
     * Reads the persisted status for this vmId. It is called from the constructor and from
     * refreshVmState, and neither call posts a change event.
     */
    public final int queryVmState() {
        int vmState = VmDataStore.getStatus(this.vmId);
        // a stored state without a root directory falls back to state 1
        if (vmState != 0 && !this.vmRootDir.exists()) {
            vmState = 1;
        }
        VMOSLogger.d("init vm %d status = %s", vmId, VMOSStateInfo.valueToString(vmState));

        return vmState;
    }

    /**
     * Every engine request below goes through this check, so a disconnected client surfaces as a
     * ConnectException that each caller's catch turns into a logged failure or a default return
     * value.
     */
    public static EngineClient getEngineClient() throws ConnectException {
        if (!EngineClient.getInstance().isConnected()) {
            throw new ConnectException("romex not connected vmId: " + VMOSProxyHolder.getApiLevel());
        }
        return EngineClient.getInstance();
    }

    /**
     * Posts event 1100 only on a real change, so setting the same value twice posts nothing. The
     * failure paths depend on this when they restore a snapshot equal to the current state.
     */
    public final void setVmState(int state) {
        if (this.vmState != state) {
            this.vmState = state;
            Bundle bundle = new Bundle();
            bundle.putInt("status", state);

            VmEventReporter.postEvent(1100, bundle);
        }
    }

    public int getVmState() {
        return this.vmState;
    }

    /**
     * Reloads the state from storage without posting event 1100, unlike setVmState.
     */
    public void refreshVmState() {
        this.vmState = queryVmState();
    }

    public boolean isBooted() {
        return this.booted;
    }

    /**
     * The state is captured before any check so the catch block can restore it. Every rejection
     * below throws and ends in that catch, which posts error event 1000 and returns the failure
     * Result.
     */
    public Result installVm(String srcFile, boolean safeMode, @Nullable EngineEventCallback eventCallback) {
        int vmState = this.vmState;
        try {
            long start = SystemClock.elapsedRealtime();
            VMOSLogger.d("", srcFile, Thread.currentThread().getName());
            int vmState2 = this.vmState;
            // State 2 is the value this method sets during extraction, so a second call made while
            // one is still running is rejected here. State 0 means no VM is stored for this id.
            if (2 == vmState2) {
                throw new VMOSEngineException(10002, "虚拟机安装未完成");
            } else if (vmState2 == 0) {
                throw new VMOSEngineException(10002, (("" + this.vmId) + "的虚拟机不存在"));
            } else if (!safeMode) {
                if (!(1 == vmState2) && this.vmRootDir.exists()) {
                    throw new VMOSEngineException(10002, "虚拟机已安装");
                }
            }
            // The space check runs only when the archive reports a length in its first slot. The
            // comparison uses <=, so equality fails: with 4 GB required and exactly 4 GB free, the
            // install is rejected with 10009.
            Long[] infoLength = SevenZUtils.getArchiveLengthInfo(VMOSAppContext.getContext(), new File(srcFile));
            if (infoLength != null) {
                if (infoLength[0] != null) {
                    long available = CheckPhoneInfoTools.getDataFreeSpace();
                    if (available <= infoLength[0]) {
                        throw new VMOSEngineException(10009, String.format("", available, infoLength[0]));
                    }
                }
            }

            // State 2 is set only after every pre-check passes, so a rejected call never leaves
            // the VM marked as installing.
            setVmState(2);
            VmEventReporter.postStartEvent(1000, 2000, null);
            SevenZUtils.OnSevenZProgressListener progressListener = createProgressListener(1000, eventCallback);
            // The installer returns the ROM info of the extracted image, and this replaces the
            // cached romInfo that getRomInfo and isKernelRom use.
            this.romInfo = this.vmInstaller.installFromArchive(srcFile, progressListener);
            VMOSEnvInfo envInfo = VMOSEnvInfo.generateEnvInfoByDefault(this.romInfo.getAndroidVersion(), true);
            // A default environment must be generated for the ROM's Android version before the VM
            // is marked installed. A null or incomplete result throws 10003, which restores the
            // old state.
            if (envInfo == null || envInfo.isRequireNull()) {
                throw new VMOSEngineException(10003, "");
            }
            VmDataStore.updateDefaultEnvInfo(this.vmId, envInfo);

            setVmState(7);
            VmEventReporter.postEvent(1000, null);
            long time = SystemClock.elapsedRealtime() - start;
            // The elapsed time covers the pre-checks, extraction and environment setup, measured
            // on the elapsedRealtime clock.
            VmBootTimeStats.writeTotalBootTime(this.vmId, time);

            return Result.succeed();
        } catch (Exception e) {
            e.printStackTrace();
            setVmState(vmState);
            Result vmosResult = Result.failure(e);
            VmEventReporter.postErrorEvent(1000, vmosResult.getCode(), vmosResult.getMessage());

            return vmosResult;
        }
    }

    /**
     * Validates the state, storage, architecture and engine version, merges the environment,
     * starts the engine, and then turns on cell, Wi-Fi and clipboard forwarding. Any exception
     * restores the state captured at entry and posts error event 1001.
     */
    public Result bootVm(VmConfig bootConfig, EngineEventCallback eventCallback) {
        VmBootTimeStats.recordBootTime("boot_time_engine_start", this.vmId);
        int vmState = this.vmState;
        try {
            VMOSLogger.d("", Thread.currentThread().getName());
            int vmState2 = this.vmState;
            if (5 == vmState2) {
                throw new VMOSEngineException(10002, "当前已处于开机状态");
            }
            if (4 == vmState2) {
                throw new VMOSEngineException(10002, "");
            }
            // A missing root directory is rejected here even when the stored state would otherwise
            // allow booting.
            if (1 == vmState2 || !this.vmRootDir.exists()) {
                throw new VMOSEngineException(10002, "");
            }
            int i = this.vmState;
            // Only states 7 (set after install, display task and shutdown) and 8 may boot. Every
            // other value falls through to this rejection.
            if (7 != i && 8 != i) {
                throw new VMOSEngineException(10002, "");
            }
            long minRequireSpace = bootConfig.getMinRequiredStorage();
            // A value of zero or less turns the free-space check off. Otherwise equality fails, as
            // in installVm.
            if (minRequireSpace > 0L) {
                long space = CheckPhoneInfoTools.getDataFreeSpace();
                if (space <= minRequireSpace) {
                    throw new VMOSEngineException(10009, String.format("", space, minRequireSpace));
                }
            }
            boolean ignoreArch = bootConfig.isIgnoreArchCheck();
            if (!ignoreArch) {
                if (CheckPhoneInfoTools.checkX86()) {
                    throw new VMOSEngineException(10010, "");
                }
            }
            RomInfo romInfo = getRomInfo();
            if (romInfo.isSupport64bit()) {
                if (!CheckPhoneInfoTools.isSupport64()) {
                    throw new VMOSEngineException(10011, "此设备不支持64位ROM");
                }
            }
            // 218 is the engine version this code accepts. A ROM needing 218 boots, and one
            // needing 219 is rejected with 10004.
            int minEngineVersion = romInfo.getMinEngineVersion();
            if (minEngineVersion > 218) {
                throw new VMOSEngineException(10004, "引擎版本过低，当前218，最低需要" + minEngineVersion);
            }

            // If no default environment was saved at install time, one is generated and saved, so
            // later boots reuse it.
            VMOSEnvInfo envInfo = VmDataStore.getDefaultEnvInfo(this.vmId);
            if (envInfo == null) {
                envInfo = VMOSEnvInfo.generateEnvInfoByDefault(romInfo.getAndroidVersion(), true);
                VmDataStore.updateDefaultEnvInfo(this.vmId, envInfo);
            }

            // The caller's environment is merged with the stored default, and the config is
            // rebuilt with the result so the engine and VmDataStore get the same merged values.
            envInfo = VMOSEnvInfo.merge(bootConfig.getEnvInfo(), envInfo);
            VmConfig mergedConfig = bootConfig.newBuilder().setEnvInfo(envInfo).build();
            // State 4 is set before start and state 5 after it returns, so callers polling vmState
            // see the intermediate value during startup.
            setVmState(4);
            VmEventReporter.postStartEvent(1001, 2000, null);
            this.vmManager.start(romInfo, mergedConfig, new VmEngine2.StartListener() {
                @Override
                public void onReady() {
                    // booted becomes true only when the engine reports ready, not when start
                    // returns, so isBooted can still be false while vmState is 5.
                    setBooted(VmController.this, true);
                    VmEventReporter.postEvent(1006, null);
                }

                @Override
                public void onStarted(int pid) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("vm_pid", pid);
                    VmEventReporter.postEvent(1007, bundle);
                }

            }, eventCallback);

            VMOSPropertyInfo propertyInfo = bootConfig.getPropertyInfo();
            // The merged environment is saved, not bootConfig's own, so the stored record matches
            // what the engine was started with.
            VmDataStore.updateEnvAndProperty(this.vmId, mergedConfig.getEnvInfo(), propertyInfo);

            setVmState(5);
            // Cell changes from the host go to the guest through sendCellInfo for as long as this
            // listener stays registered.
            GsmManagerUtil.getInstance().startListener(new GsmManagerUtil.OnCellInfoChangeListener() {
                @Override
                public void onCellInfoChange(List<SimulationCellInfo> cellInfo) {
                    sendCellInfo(cellInfo);
                }
            }, mergedConfig.getEnvInfo(), propertyInfo, romInfo);
            // Wi-Fi scan results reach the guest only when the property enables it. Otherwise no
            // callback is installed and sendWifiScan is never triggered from here.
            if (propertyInfo.isEnableWifiPenetrate()) {
                WifiManagerUtil.getInstance().setWifiResultCallback(new WifiManagerUtil.WifiResultCallback() {
                    @Override
                    public void wifiResult(List<ScanResult> results) {
                        sendWifiScan(results);
                    }
                });
            }

            VmEventReporter.postEvent(1001, null);
            // Clipboard forwarding is enabled or disabled before the first sync, so syncToVm
            // follows the setting just applied.
            clipboardHelper.setEnabled(propertyInfo.isEnableClipboardPenetrate());
            clipboardHelper.syncToVm();
        } catch (Exception e) {
            e.printStackTrace();
            setVmState(vmState);
            Result vmosResult = Result.failure(e);
            VmEventReporter.postErrorEvent(1001, vmosResult.getCode(), vmosResult.getMessage());

            return vmosResult;
        }
        return Result.succeed();
    }

    /**
     * Static, so the anonymous StartListener can set the flag on its enclosing controller. It
     * returns the value it was given.
     */
    public static boolean setBooted(VmController controller, boolean booted) {
        controller.booted = booted;
        return booted;
    }

    /**
     * Stops the engine and then ends the current process through NativeUtil.killSelf. It returns
     * false only when an earlier step throws, after restoring the previous state and posting error
     * event 1002.
     */
    public boolean shutdownVm() {
        int vmState = this.vmState;
        try {
            VMOSLogger.d("", Thread.currentThread().getName());
            // States 2 and 1 are kept as they are, so shutting down during an install does not
            // mark the VM as stopped.
            if (2 != this.vmState && 1 != this.vmState) {
                setVmState(6);
            }
            this.vmManager.stop();
            this.booted = false;

            // The move to 7 happens only if this call set 6 above, so a state kept in the previous
            // check stays unchanged.
            if (6 == this.vmState) {
                setVmState(7);
            }

            // postEventNow is used because killSelf is the next native step. The return true after
            // it runs only if killSelf returns.
            VmEventReporter.postEventNow(1002, null);
            VMOSLogger.d("kill " + VMOSAppContext.getPid() + " " + VMOSAppContext.getProcessName());

            NativeUtil.killSelf();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            setVmState(vmState);
            Result vmosResult = Result.failure(e);
            VmEventReporter.postErrorEvent(1002, vmosResult.getCode(), vmosResult.getMessage());

            return false;
        }
    }

    /**
     * Despite its name, this returns the engine's pid. getChildProcessList treats a value of zero
     * or less as no running engine.
     */
    public int getEngineStatus() {
        return this.vmManager.getEnginePid();
    }

    public int getProcessId() {
        return android.os.Process.myPid();
    }

    /**
     * The first entry describes this process, with PSS taken from ActivityManager. getTotalPss is
     * in kilobytes, so 2048 becomes 2097152 bytes. The engine and its children follow after it.
     */
    public List<ProcessInfo> getProcessList() {
        List<ProcessInfo> arrayList = new ArrayList<>();
        ProcessUtils.ProcessStatus readProcStatus = ProcessUtils.readProcStatus(android.os.Process.myPid());
        if (readProcStatus != null) {
            ActivityManager activityManager = (ActivityManager) VMOSAppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ProcessInfo processInfo = new ProcessInfo(readProcStatus);
            Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{processInfo.pid});
            if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                processInfo.pss = processMemoryInfo[0].getTotalPss() * 1024L;
            }
            arrayList.add(processInfo);
        }
        arrayList.addAll(getChildProcessList());
        return arrayList;
    }

    /**
     * Returns an empty list when no engine pid is known. Otherwise the engine process comes first,
     * then each child that could be read.
     */
    public List<ProcessInfo> getChildProcessList() {
        List<ProcessInfo> arrayList = new ArrayList<>();
        int enginePid = getEngineStatus();
        if (enginePid > 0) {
            ProcessUtils.ProcessStatus readProcStatus = ProcessUtils.readProcStatus(enginePid);
            if (readProcStatus != null) {
                arrayList.add(new ProcessInfo(readProcStatus));
            }
            for (ProcessUtils.ProcessStatus status : ProcessUtils.getChildProcessesByPid(enginePid)) {
                if (status != null) {
                    arrayList.add(new ProcessInfo(status));
                }
            }

            // PSS for all listed pids is fetched in one engine request. The reply is a JSON object
            // keyed by the pid as a string, and a pid missing from it gets 0 from optLong.
            try {
                int[] iArr = new int[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    iArr[i] = arrayList.get(i).pid;
                }
                String pssJson = encodePidsToJson(iArr);
                // A null reply, from a timeout, a non-string result or a disconnected client,
                // leaves every pss at its constructor value.
                if (pssJson != null) {
                    JSONObject jSONObject = new JSONObject(pssJson);
                    for (ProcessInfo processInfo : arrayList) {
                        processInfo.pss = jSONObject.optLong(String.valueOf(processInfo.pid));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Serializes the pids as a JSON array, for example [120,121], and waits up to 10 seconds for
     * the engine's answer. It returns null on any exception or when the reply is not a String.
     */
    public String encodePidsToJson(int[] iArr) {
        try {
            JSONArray jSONArray = new JSONArray();
            for (int pid : iArr) {
                jSONArray.put(pid);
            }

            Object requestPidsJson = FutureCache.getResult(getEngineClient().requestPidsJson(this.vmId, jSONArray.toString()), 10000L, null);
            if (!(requestPidsJson instanceof String)) {
                return null;
            }
            return (String) requestPidsJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both setScreenSize calls always run, because their results are stored before being tested.
     * The EngineClient message is sent only when both return false. With no engine, nothing is
     * sent at all.
     */
    public void updateWindowFlags(int i) {
        try {
            VirtualMachine engine = this.vmManager.getEngine();
            if (engine == null) {
                return;
            }
            boolean primaryHandled = engine.setScreenSize(0, i);
            boolean secondaryHandled = engine.setScreenSize(1, i);
            if (primaryHandled || secondaryHandled) {
                return;
            }
            getEngineClient().setWindowFlag(this.vmId, i);
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
    }

    /**
     * Only the action and key code are forwarded. Meta state, repeat count and timing from the
     * KeyEvent are not sent.
     */
    public void dispatchKeyEvent(KeyEvent keyEvent) {
        try {
            getEngineClient().sendKeyEvent(this.vmId, keyEvent.getAction(), keyEvent.getKeyCode());
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
    }

    /**
     * Returns false while no engine exists. Otherwise the engine's dispatchTouch result is
     * returned unchanged.
     */
    public boolean dispatchMotionEvent(int i, int i2, MotionEvent motionEvent, float f) {
        VirtualMachine engine = this.vmManager.getEngine();
        if (engine == null) {
            return false;
        }
        return engine.dispatchTouch(i, i2, motionEvent, f);
    }

    /**
     * The window index is recorded even when startDisplayEx returns false, so windowIndexes counts
     * requested windows, not confirmed ones. With no engine, nothing is recorded and the method
     * returns false.
     */
    public boolean resetupWindow(Surface surface, int width, int height, int i3, int windowIndex, boolean syncClipboard) {
        VirtualMachine engine = this.vmManager.getEngine();
        boolean started = false;
        if (!(engine == null)) {
            VMOSLogger.d("resetup_window request %dx%d %d - windowIndex = %d, windowCount = %d", Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(i3), Integer.valueOf(windowIndex), Integer.valueOf(this.windowIndexes.size()));
            started = engine.startDisplayEx(surface, 0, 0, width, height, i3, windowIndex);
            this.windowIndexes.add(Integer.valueOf(windowIndex));
            if (syncClipboard) {
                this.clipboardHelper.syncToVm();
            }
        }
        return started;
    }

    /**
     * The engine's powerOn result for the index is returned, and the index is dropped from
     * windowIndexes whatever that result is.
     */
    public boolean removeWindow(int windowIndex) {
        VirtualMachine engine = this.vmManager.getEngine();
        if (engine == null) {
            return false;
        }
        VMOSLogger.d("remove_window request windowIndex = %d, windowCount = %d", Integer.valueOf(windowIndex), Integer.valueOf(this.windowIndexes.size()));
        boolean powerOn = engine.powerOn(windowIndex);
        this.windowIndexes.remove(Integer.valueOf(windowIndex));
        return powerOn;
    }

    /**
     * Delegates to the engine. While none exists, it returns a failure Result built from a
     * VMOSEngineException.
     */
    public Result installApp(String str, int i) {
        VirtualMachine engine = this.vmManager.getEngine();
        if (engine != null) {
            return engine.installApp(str, i);
        }
        return Result.failure(new VMOSEngineException("只有开机状态下才可以安装"));
    }

    /**
     * Rejects with 10008 while FutureCache already holds a future for this package name. Otherwise
     * it sends the request and waits for the boolean stored under the uninstall_app_ key. A null
     * result fails the unboxing and returns false through the catch.
     */
    public boolean uninstallApp(String packageName, int userId) {
        try {
            if (FutureCache.hasFuture(packageName)) {
                throw new VMOSEngineException(10008);
            }
            getEngineClient().requestUninstall(this.vmId, packageName, userId);
            return (Boolean) FutureCache.getResult("uninstall_app_" + packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Fire and forget: the request is sent with a flags value of 0 and no reply is awaited, so the
     * caller cannot tell whether the stop worked.
     */
    public void forceStopApp(String pkg, int userId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("pkg", pkg);
            jSONObject.put("userId", userId);
            getEngineClient().requestForceStop(this.vmId, jSONObject.toString(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sent as typed message 32 with the same pkg and userId JSON that forceStopApp uses.
     */
    public void setAppHidden(String pkg, int userId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("pkg", pkg);
            jSONObject.put("userId", userId);
            getEngineClient().sendTypedMessage(this.vmId, 32, jSONObject.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The flag picks list type 2 when true and 1 when false, and getInstalledAppList uses type 3.
     * Any failure, timeout or non-list reply gives a new empty list rather than null.
     */
    public List<String> listPackages(boolean z, int userId) {
        try {
            EngineConnector connector = getEngineClient();
            String requestAppList = connector.requestAppList(this.vmId, z ? 2 : 1, userId);
            if (requestAppList != null) {
                Object result = FutureCache.getResult(requestAppList, 10000L, null);
                if (result instanceof List) {
                    return (List<String>) result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Waits at most 3 seconds. A missing request key, a non-string reply or an exception all
     * return null.
     */
    public String queryAppString(String packageName, int userId) {
        try {
            String requestAppString = getEngineClient().requestAppString(this.vmId, packageName, userId);
            if (requestAppString == null) {
                return null;
            }
            Object result = FutureCache.getResult(requestAppString, 3000L, null);
            if (!(result instanceof String)) {
                return null;
            }
            return (String) result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as listPackages with list type 3 and a 5-second wait. The int argument is passed
     * on as the user id.
     */
    public List<String> getInstalledAppList(int i) {
        try {
            String requestAppList = getEngineClient().requestAppList(this.vmId, 3, i);
            if (requestAppList != null) {
                Object result = FutureCache.getResult(requestAppList, 5000L, null);
                if (result instanceof List) {
                    return (List<String>) result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Waits up to 5 seconds for the engine's reply to property query i and returns null when it is
     * missing or not a String.
     */
    public String getPropValue(int i) {
        try {
            String queryPropValue = getEngineClient().queryPropValue(this.vmId, i);
            if (queryPropValue != null) {
                Object result = FutureCache.getResult(queryPropValue, 5000L, null);
                if (result instanceof String) {
                    return (String) result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a host file into the guest through the engine, and returns false when no engine
     * exists. importWallpaperFile uses this with a null callback.
     */
    public boolean pushFile(String source, String target, @Nullable EngineEventCallback callback) {
        VirtualMachine engine = this.vmManager.getEngine();
        if (engine == null) {
            return false;
        }
        return engine.copyFileToVm(source, target, callback);
    }

    public boolean registerListener(String str, String str2, @Nullable EngineEventCallback engineEventCallback) {
        VirtualMachine engine = this.vmManager.getEngine();
        if (engine != null) {
            return engine.registerListener(str, str2, engineEventCallback);
        }
        return false;
    }

    /**
     * Picks the native tool set by ROM type. Before romInfo is cached, isKernelRom is false, so
     * the VMTools path is used.
     */
    public Bitmap takeScreenshot() {
        if (isKernelRom()) {
            return VMKrnTools.vmkrntools_getScreenShotBitmap();
        }
        return VMTools.vmtools_getScreenShotBitmap();
    }

    /**
     * The engine is asked to save a screenshot, and the reply registered as take_screenshot is
     * awaited for 5 seconds. It returns null on timeout or error.
     */
    public String takeScreenshotFile() {
        try {
            getEngineClient().requestScreenshot(this.vmId);
            return FutureRegistry.await("take_screenshot", 5000L, null);
        } catch (Exception e) {
            VMOSLogger.w(e);
            return null;
        }
    }

    /**
     * Reads only the cached field and never loads the ROM info, so it is false until getRomInfo,
     * installVm or bootVm has filled romInfo.
     */
    public boolean isKernelRom() {
        RomInfo info = this.romInfo;
        return info != null && info.getVMOSSolutionTag() == RomInfo.VMOSSolutionTag.KERNEL;
    }

    public void reflushFramebuffer() {
        if (isKernelRom()) {
            VMKrnTools.vmkrntools_reflushFramebuffer();
        } else {
            VMTools.vmtools_reflushFramebuffer();
        }
    }

    /**
     * Captures one guest frame by attaching a temporary ImageReader surface as an extra window,
     * forcing a framebuffer flush, polling for an image and then detaching the window.
     * getScreenSize must return at least five values, because slots 0, 1 and 4 are read.
     */
    public Bitmap captureFrame() {
        Bitmap bitmap = null;
        try {
            long startTime = SystemClock.uptimeMillis();
            int[] screenSize = getScreenSize();
            // Format 1 is RGBA_8888, and maxImages is 1, so acquireLatestImage can only ever see
            // the newest frame.
            ImageReader newInstance = ImageReader.newInstance(screenSize[0], screenSize[1], 1, 1);
            // render into a window index that is not taken yet
            int windowIndex = this.windowIndexes.isEmpty() ? 0 : Collections.max(this.windowIndexes).intValue() + 1;
            resetupWindow(newInstance.getSurface(), newInstance.getWidth(), newInstance.getHeight(), screenSize[4], windowIndex, false);
            // The flush makes the guest post a frame into the new surface, so the poll below does
            // not depend on the guest happening to redraw.
            reflushFramebuffer();

            Image acquireLatestImage;
            // Polls every millisecond for up to 2000 ms after startTime. If no image arrives, the
            // window is removed, the reader closed and null returned.
            while (true) {
                acquireLatestImage = newInstance.acquireLatestImage();
                if (acquireLatestImage != null || SystemClock.uptimeMillis() - startTime > 2000L) {
                    break;
                }
                Thread.sleep(1L);
            }
            // The window is removed before the pixels are copied, so the guest stops drawing into
            // the surface once one image is in hand.
            removeWindow(windowIndex);
            if (acquireLatestImage == null) {
                newInstance.close();
                return bitmap;
            }
            int width = acquireLatestImage.getWidth();
            int height = acquireLatestImage.getHeight();
            Image.Plane[] planes = acquireLatestImage.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            // The bitmap is as wide as rowStride divided by pixelStride, so copyPixelsFromBuffer
            // matches the padded rows. With width 720, pixelStride 4 and rowStride 2944, the
            // bitmap is (2944 - 2880) / 4 + 720 = 736 pixels wide.
            bitmap = Bitmap.createBitmap((planes[0].getRowStride() - pixelStride * width) / pixelStride + width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            newInstance.close();
            acquireLatestImage.close();
            // With no row padding the bitmap already has the image width and is returned as is.
            // Otherwise it is cropped back to width by height, so 736 becomes 720.
            if (bitmap.getWidth() == width) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Returns 0 unless the state counts as running, so FPS is never read from tools that have
     * nothing attached.
     */
    public int getFps() {
        if (!VMOSStateInfo.isRunning(this.vmState)) {
            return 0;
        }
        if (!isKernelRom()) {
            return VMTools.vmtools_getFps();
        }
        return VMKrnTools.vmkrntools_getFps();
    }

    /**
     * Does nothing unless the state counts as running, so an enable request made before boot is
     * dropped, not queued.
     */
    public void enableFpsStats(boolean enable) {
        if (!VMOSStateInfo.isRunning(this.vmState)) {
            return;
        }
        if (!isKernelRom()) {
            VMTools.vmtools_enableFpsStats(enable);
        } else {
            VMKrnTools.vmkrntools_enableFpsStats(enable);
        }
    }

    /**
     * Returns 0 when the state does not count as running. Otherwise the native tools for the ROM
     * type supply the value.
     */
    public long getLastPostedBufferTime() {
        if (VMOSStateInfo.isRunning(this.vmState)) {
            if (isKernelRom()) {
                return VMKrnTools.vmkrntools_getLastPostedBufferTime();
            }
            return VMTools.vmtools_getLastPostedBufferTime();
        }
        return 0L;
    }

    /**
     * Builds a VirtualMachine with VmFactory for this ROM, passing null and false for the other
     * arguments, and reports whether attachDevice succeeds. Any exception, including one from
     * loading the ROM info, returns false.
     */
    public boolean isVmReady() {
        try {
            RomInfo romInfo = getRomInfo();
            return VmFactory.create(VMOSAppContext.getContext(), this.vmId, romInfo, null, null, false).attachDevice(this.vmId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Passes the type, data and flags to the engine as they are and waits for no reply.
     */
    public void dispatchCustomCommand(int type, String data, int flags) {
        try {
            getEngineClient().requestCustom(this.vmId, type, data, flags);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both id and uri must be non-empty. Otherwise nothing is sent and a warning is logged.
     * notifyForDescendants is stored as a Boolean in the JSON.
     */
    public void registerContentObserver(String id, String uri, boolean notifyForDescendants) {
        try {
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(uri)) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.putOpt("", id);
                jSONObject.putOpt("uri", uri);
                jSONObject.putOpt("notifyForDescendants", Boolean.valueOf(notifyForDescendants));
                getEngineClient().requestContentObserver(this.vmId, jSONObject.toString());
            } else {
                VMOSLogger.w("registerContentObserver parameter invalid, id = " + id + ", uri = " + uri);
            }
        } catch (Exception ex) {
            VMOSLogger.w(ex);
        }
    }

    /**
     * Sends the serial number to the engine and waits for no reply. A disconnected client is
     * logged and ignored.
     */
    public void setSerialNumber(String serialNumber) {
        try {
            getEngineClient().sendSerialNumber(this.vmId, serialNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A disconnected client counts as not alive, because getEngineClient throws and the catch
     * returns false.
     */
    public boolean isEngineAlive() {
        try {
            return getEngineClient().isRunning(this.vmId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Changes only the helper's flag. The next syncToVm, from bootVm or resetupWindow, follows it.
     */
    public void setClipboardEnabled(boolean enabled) {
        this.clipboardHelper.setEnabled(enabled);
    }

    /**
     * Sends the language to the engine and waits for no reply. A disconnected client is logged and
     * ignored.
     */
    public void setLanguage(String language) {
        try {
            getEngineClient().sendLanguage(this.vmId, language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as typed message 28, with the id as the raw payload.
     */
    public void setAndroidId(String androidId) {
        try {
            getEngineClient().sendTypedMessage(this.vmId, 28, androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Comes from the native tools, not the engine connection. captureFrame reads slots 0, 1 and 4
     * of the result.
     */
    public int[] getScreenSize() {
        if (isKernelRom()) {
            return VMKrnTools.vmkrntools_getSize();
        }
        return VMTools.vmtools_getSize();
    }

    /**
     * Uses the EngineClient singleton directly, with no connection check, and waits 1 second.
     * Without an int[] reply it returns four zeros.
     */
    public int[] getScreenInfo() {
        String requestScreenInfo = EngineClient.getInstance().requestScreenInfo(this.vmId);
        if (requestScreenInfo != null) {
            Object result = FutureCache.getResult(requestScreenInfo, 1000L, null);
            if (result instanceof int[]) {
                return (int[]) result;
            }
        }

        return new int[4];
    }

    /**
     * Handled by the host's native audio layer, with nothing sent through the engine connection.
     */
    public void setAudioMute(boolean mute) {
        NativeAudioManagerUtil.getInstance().vmAudioTrackMuteCtr(mute);
    }

    /**
     * Sent as typed message 33. raise is 1 when z is true and -1 when false, and i2 is appended
     * right after that sign value.
     */
    public void setVolumeRaise(int i, boolean z, int i2) {
        try {
            EngineConnector connector = getEngineClient();
            connector.sendTypedMessage(this.vmId, 33, "type=" + i + "|raise=" + (z ? 1 : -1) + "" + i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends typed message 35 and waits 1 second for the reply registered as get_volume_level.
     * Without an int[] it returns two zeros.
     */
    public int[] getVolumeLevel(int i) {
        try {
            getEngineClient().sendTypedMessage(this.vmId, 35, String.valueOf(i));
            Object await = FutureRegistry.await("get_volume_level", 1000L, null);
            if (await instanceof int[]) {
                return (int[]) await;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[2];
    }

    /**
     * isOpen is sent inverted as a number: true becomes state=-1 and false becomes state=1.
     */
    public void setAudioState(int audioid, boolean isOpen) {
        try {
            EngineConnector connector = getEngineClient();
            connector.sendTypedMessage(this.vmId, 34, "type=" + audioid + "|state=" + (isOpen ? -1 : 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a per-user install through installForUser. The state is 3 during the work and 7
     * afterwards. A failure restores the state from entry and posts error event 1017.
     */
    public Result startDisplayTask(String srcPath, int installType, boolean safeMode, @Nullable EngineEventCallback eventCallback) {
        int vmState = this.vmState;
        try {
            VMOSLogger.d("", srcPath, Integer.valueOf(installType), Thread.currentThread().getName());
            setVmState(3);
            VmEventReporter.postStartEvent(1017, 2000, null);
            SevenZUtils.OnSevenZProgressListener progressListener = createProgressListener(1017, eventCallback);
            this.vmInstaller.installForUser(srcPath, installType, safeMode, progressListener);
            setVmState(7);
            VmEventReporter.postEvent(1017, null);
            // After installing, the whole root directory tree is set to mode 777 through a native
            // shell command. This runs only on success.
            NativeUtil.nativeRunConmand("chmod -R 777 " + VMOSEnvironment.getVmRootDir(this.vmId).getAbsolutePath());
            return Result.succeed();
        } catch (Exception e) {
            e.printStackTrace();
            setVmState(vmState);
            Result result = Result.failure(e);
            VmEventReporter.postErrorEvent(1017, result.getCode(), result.getMessage());

            return result;
        }
    }

    @Nullable
    public final SevenZUtils.OnSevenZProgressListener createProgressListener(final Integer eventId, @Nullable final EngineEventCallback callback) {
        if (callback == null) {
            return null;
        }
        // progress is reported at most every 100 ms
        return new SevenZUtils.OnSevenZProgressListener() {
            public long lastReportTime;

            @Override
            public void onProgress(String name, float progress) {
                // lastReportTime starts at 0, so the first progress call is reported. After that,
                // calls within 100 ms of the last report are dropped. Progress is scaled to a
                // whole percent, so 0.375 becomes 37.
                if (SystemClock.uptimeMillis() - lastReportTime >= 100L) {
                    lastReportTime = SystemClock.uptimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putInt("progress", (int) (progress * 100.0F));
                    // A null eventId skips only the event post. The callback is still invoked, and
                    // any exception it throws is logged so the extraction goes on.
                    if (eventId != null) {
                        VmEventReporter.postStartEvent(eventId.intValue(), 2001, bundle);
                    }
                    try {
                        callback.onProcedure(bundle);
                    } catch (Exception e) {
                        VMOSLogger.w(e);
                    }
                }
            }
        };
    }

    /**
     * A null component leaves the JSON unchanged. A class name starting with a dot is resolved
     * against the package, so package com.a with class .Main becomes com.a.Main.
     */
    public final void putComponentInfo(JSONObject jSONObject, ComponentName componentName) throws JSONException {
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            jSONObject.put("packageName", packageName);
            String className = componentName.getClassName();
            if (className.startsWith(".")) {
                className = packageName + className;
            }
            jSONObject.put("className", className);
        }
    }

    /**
     * Sends only the component, action, data, type, nonzero flags and any categories. Extras and
     * other Intent fields are not carried, and each missing field is left out of the JSON instead
     * of sent as null.
     */
    public void startIntent(Intent intent) {
        try {
            JSONObject jSONObject = new JSONObject();
            putComponentInfo(jSONObject, intent.getComponent());
            String action = intent.getAction();
            if (action != null) {
                jSONObject.put("action", action);
            }
            Uri data = intent.getData();
            if (data != null) {
                jSONObject.put("data", data.toString());
            }
            String type = intent.getType();
            if (type != null) {
                jSONObject.put("type", type);
            }
            int flags = intent.getFlags();
            if (flags != 0) {
                jSONObject.put("flags", flags);
            }
            Set<String> categories = intent.getCategories();
            if (categories != null && !categories.isEmpty()) {
                JSONArray jSONArray = new JSONArray();
                for (String category : categories) {
                    jSONArray.put(category);
                }
                jSONObject.put("categories", jSONArray);
            }
            String json = jSONObject.toString();
            getEngineClient().requestStartIntent(this.vmId, json);
            VMOSLogger.d("startIntentFromIntent " + json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Building a ComponentName lets putComponentInfo expand a relative class name before newState
     * and flags are added.
     */
    public void setComponentEnabled(String packageName, String className, int newState, int flags) {
        try {
            JSONObject jSONObject = new JSONObject();
            putComponentInfo(jSONObject, new ComponentName(packageName, className));
            jSONObject.put("newState", newState);
            jSONObject.put("flags", flags);
            String json = jSONObject.toString();
            getEngineClient().requestComponentState(this.vmId, json);
            VMOSLogger.d("setComponentEnabledSetting " + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a content query and casts the reply to String. A null selection or sortOrder removes
     * the key from the JSON, and a non-string reply is caught as a cast error, so the method
     * returns null.
     */
    public String queryContentProvider(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("uri", uri.toString());
            if (projection != null) {
                JSONArray jSONArray = new JSONArray();
                for (String column : projection) {
                    jSONArray.put(column);
                }
                jSONObject.put("projection", jSONArray);
            }

            jSONObject.put("selection", selection);
            if (selectionArgs != null) {
                JSONArray jSONArray2 = new JSONArray();
                for (String arg : selectionArgs) {
                    jSONArray2.put(arg);
                }
                jSONObject.put("selectionArgs", jSONArray2);
            }
            jSONObject.put("sortOrder", sortOrder);
            String json = jSONObject.toString();
            VMOSLogger.d("queryContentProvider " + json);
            return (String) FutureCache.getResult(getEngineClient().requestQuery(this.vmId, json));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the request key at once and does not wait. scanFileAndRefresh waits on it, and the
     * Safely variants discard it.
     */
    public final String scanFile(String[] paths, String[] mimeTypes) throws Exception {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("paths", JSONUtils.toJSONArray(paths));
        jSONObject.put("mimeTypes", JSONUtils.toJSONArray(mimeTypes));
        String json = jSONObject.toString();
        VMOSLogger.d("scanFile " + json);
        return getEngineClient().requestScan(this.vmId, json);
    }

    /**
     * Same payload as scanFile with userId added, sent through the same requestScan call.
     */
    public final String scanFileAsUser(String[] paths, String[] mimeTypes, int userId) throws Exception {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("paths", JSONUtils.toJSONArray(paths));
        jSONObject.put("mimeTypes", JSONUtils.toJSONArray(mimeTypes));
        jSONObject.put("userId", userId);
        String json = jSONObject.toString();
        VMOSLogger.d("scanFileAsUser " + json);
        return getEngineClient().requestScan(this.vmId, json);
    }

    /**
     * Swallows and logs every exception from scanFile, including a disconnected client.
     */
    public void scanFileSafely(String[] paths, String[] mimeTypes) {
        try {
            scanFile(paths, mimeTypes);
        } catch (Exception ex) {
            VMOSLogger.w(ex);
        }
    }

    /**
     * Swallows and logs every exception from scanFileAsUser.
     */
    public void scanFileAsUserSafely(String[] paths, String[] mimeTypes, int userId) {
        try {
            scanFileAsUser(paths, mimeTypes, userId);
        } catch (Exception ex) {
            VMOSLogger.w(ex);
        }
    }

    /**
     * Sends the scan and then blocks on its key in FutureCache, so the call returns only after the
     * reply or its failure. An empty or null key skips the wait.
     */
    public void scanFileAndRefresh(String[] paths, String[] mimeTypes) {
        try {
            String scanFile = scanFile(paths, mimeTypes);
            if (!TextUtils.isEmpty(scanFile)) {
                FutureCache.getResult(scanFile);
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * Runs the command inside the guest and returns its output only when the reply is a String,
     * and null otherwise or on any exception.
     */
    public String execCommand(String command) {
        try {
            VMOSLogger.d("exec -> " + command);
            Object result = FutureCache.getResult(getEngineClient().requestExec(this.vmId, command));
            if (!(result instanceof String)) {
                return null;
            }
            return (String) result;
        } catch (Exception e) {
            VMOSLogger.w(e);
            return null;
        }
    }

    /**
     * Goes to the sensor helper, not directly to the engine. resetValue is passed on as it is.
     */
    public void sendSensorValue(int sensorType, float value, boolean resetValue) {
        SensorManagerUtil.getInstance().sendSensorValueMessage(sensorType, value, resetValue);
    }

    /**
     * A null location sends action 0 with only pkg and userId. Otherwise it sends action 1 with
     * the fix fields, floats widened to double. Extras are reduced to a single isExistBundle flag,
     * and their contents are not sent.
     */
    public void sendLocation(String packageName, Location location, int userId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("pkg", packageName);
            jSONObject.put("userId", userId);
            if (location != null) {
                jSONObject.put("action", 1);
                jSONObject.put("longitude", location.getLongitude());
                jSONObject.put("latitude", location.getLatitude());
                jSONObject.put("altitude", location.getAltitude());
                jSONObject.put("speed", (double) location.getSpeed());
                jSONObject.put("bearing", (double) location.getBearing());
                jSONObject.put("accuracy", (double) location.getAccuracy());
                jSONObject.put("time", location.getTime());
                jSONObject.put("elapsedRealtimeNanos", location.getElapsedRealtimeNanos());
                jSONObject.put("verticalAccuracyMeters", (double) location.getVerticalAccuracyMeters());
                jSONObject.put("speedAccuracyMetersPerSecond", (double) location.getSpeedAccuracyMetersPerSecond());
                jSONObject.put("bearingAccuracyDegrees", (double) location.getBearingAccuracyDegrees());
                jSONObject.put("isExistBundle", location.getExtras() != null);
            } else {
                jSONObject.put("action", 0);
            }
            getEngineClient().requestLocation(this.vmId, jSONObject.toString());
        } catch (Exception ex) {
            VMOSLogger.w(ex);
        }
    }

    /**
     * Rate, pitch in semitones and tempo go to the host's native audio layer as they are.
     */
    public void setAudioEffect(double rate, double semiTone, double tempo) {
        NativeAudioManagerUtil.getInstance().setSoundTouch(rate, semiTone, tempo);
    }

    /**
     * Each entry becomes key=value followed by #, in map iteration order, so {a=1, b=2} is sent as
     * a=1#b=2#. An empty map sends an empty string. This uses the EngineClient singleton directly,
     * with no connection check and no catch, so exceptions reach the caller.
     */
    public void sendProperties(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            sb.append(next.getKey());
            sb.append("=");
            sb.append(next.getValue());
            sb.append("#");
        }
        EngineClient.getInstance().sendTypedMessage(this.vmId, 30, sb.toString());
    }

    /**
     * Null parameterTypes or args are left out of the JSON. The reply is cast to String, and any
     * failure, including a non-string reply, is logged and returns null.
     */
    public String invokeServiceMethod(String serviceName, String methodName, String[] parameterTypes, String[] args) {
        try {
            VMOSLogger.d("invokeServiceMethodInVm -> " + serviceName + "." + methodName + "(" + Arrays.toString(parameterTypes) + ") - " + Arrays.toString(args));
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("serviceName", serviceName);
            jSONObject.put("methodName", methodName);
            if (parameterTypes != null) {
                JSONArray jSONArray = new JSONArray();
                for (String parameterType : parameterTypes) {
                    jSONArray.put(parameterType);
                }
                jSONObject.put("parameterTypes", jSONArray);
            }
            if (args != null) {
                JSONArray jSONArray2 = new JSONArray();
                for (String arg : args) {
                    jSONArray2.put(arg);
                }
                jSONObject.put("args", jSONArray2);
            }
            return (String) FutureCache.getResult(getEngineClient().requestServiceInvoke(this.vmId, jSONObject.toString()));
        } catch (Exception e) {
            VMOSLogger.w(e);
            return null;
        }
    }

    /**
     * Serialization is left to JSONUtils. A null result is logged as an error and nothing is sent.
     */
    public void sendBroadcastIntent(Intent intent, int userId) {
        try {
            JSONObject jSONObject = JSONUtils.toJSONObject(intent);
            if (jSONObject == null) {
                VMOSLogger.e("sendBroadcast intent to json is null");
                return;
            }

            getEngineClient().requestBroadcast(this.vmId, jSONObject.toString(), userId);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * The file is first copied to a timestamped name under /data/local/tmp that keeps the source
     * extension, so /sdcard/a.png at millis 1234 becomes /data/local/tmp/1234.png. The wallpaper
     * request is sent only if that copy succeeds, and otherwise the IOException is logged.
     */
    public void importWallpaperFile(String srcFilePath) {
        try {
            String target = "/data/local/tmp/" + System.currentTimeMillis() + "." + FilenameUtils.getExtension(srcFilePath);
            if (!pushFile(srcFilePath, target, null)) {
                throw new IOException("import wallpaper file error: " + target);
            }

            getEngineClient().requestWallpaper(this.vmId, target);
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
    }

    /**
     * Acts only when the current engine is a BaseKernelLauncher. No engine, or any other engine
     * type, makes this a no-op.
     */
    public void applyHiddenFeatures(List<String> flags) {
        try {
            VirtualMachine engine = this.vmManager.getEngine();
            if (engine != null && engine instanceof BaseKernelLauncher) {
                // Each of the three booleans is true when flags contains the matching string from
                // decryptString. They are passed to applyFlags in the order they are computed.
                boolean contains = flags.contains(decryptString("", -16777215 - Color.rgb(0, 0, 0)).intern());
                boolean contains2 = flags.contains(decryptString("", 1 - TextUtils.getOffsetBefore("", 0)).intern());
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                boolean contains3 = flags.contains(decryptString("", elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1).intern());
                BaseKernelLauncher baseKernelLauncher = (BaseKernelLauncher) engine;
                baseKernelLauncher.applyFlags(contains, contains2, contains3);
            }
        } catch (Exception th) {
            VMOSLogger.e(th);
        }
    }

    /**
     * Called from the GsmManagerUtil listener registered in bootVm. Each cell becomes one JSON
     * object in the array, built from its mcc, mnc, cid, lac and pci getters.
     */
    public void sendCellInfo(List<SimulationCellInfo> list) {
        try {
            JSONArray jSONArray = new JSONArray();
            for (SimulationCellInfo simulationCellInfo : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("", simulationCellInfo.getMcc());
                jSONObject.put("", simulationCellInfo.getMnc());
                jSONObject.put("", simulationCellInfo.getCid());
                jSONObject.put("", simulationCellInfo.getLac());
                jSONObject.put("", simulationCellInfo.getPci());
                jSONArray.put(jSONObject);
            }
            getEngineClient().requestCellInfo(this.vmId, jSONArray.toString());
        } catch (Exception th) {
            VMOSLogger.w(th);
        }
    }

    /**
     * A null or empty list sends nothing. Otherwise each result is sent with its fields copied as
     * they are.
     */
    public void sendWifiScan(List<ScanResult> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            JSONArray jSONArray = new JSONArray();
            for (ScanResult scanResult : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("ssid", scanResult.SSID);
                jSONObject.put("bssid", scanResult.BSSID);
                jSONObject.put("centerFreq1", scanResult.centerFreq1);
                jSONObject.put("centerFreq0", scanResult.centerFreq0);
                // Two capability bits are packed into flags: 2 for an 802.11mc responder and 1 for
                // a Passpoint network, so a network that is both is sent as 3.
                long flags = 0L;
                if (scanResult.is80211mcResponder()) {
                    flags |= 2L;
                }
                if (scanResult.isPasspointNetwork()) {
                    flags |= 1L;
                }
                jSONObject.put("flags", flags);
                jSONObject.put("frequency", scanResult.frequency);
                jSONObject.put("level", scanResult.level);
                jSONObject.put("timestamp", scanResult.timestamp);
                jSONObject.put("capabilities", scanResult.capabilities);
                jSONArray.put(jSONObject);
            }
            getEngineClient().requestWifiScan(this.vmId, jSONArray.toString());
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * Returns null on a null reply or any failure, including a reply that is not an int[].
     */
    public int[] getPidListFromEngine() {
        try {
            Object result = FutureCache.getResult(getEngineClient().requestPids(this.vmId));
            if (result == null) {
                return null;
            }
            return (int[]) result;
        } catch (Exception e) {
            VMOSLogger.w(e);
            return null;
        }
    }

    /**
     * Returns -1 when the reply is null or when the request or unboxing throws.
     */
    public int getVmPid() {
        try {
            Object result = FutureCache.getResult(getEngineClient().requestVmPid(this.vmId));
            if (result != null) {
                return (Integer) result;
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
            return -1;
        }
        return -1;
    }

    /**
     * The per-satellite arrays all have satelliteCount entries at the same index. Satellite ids
     * with their flag bits are read from the hidden mSvidWithFlags field, because GnssStatus has
     * no public getter returning them in that form.
     */
    public void sendGnssStatus(GnssStatus gnssStatus) {
        try {
            JSONObject jSONObject = new JSONObject();
            int satelliteCount = gnssStatus.getSatelliteCount();
            jSONObject.put("satelliteCount", satelliteCount);
            JSONArray azimuthDegreesArray = new JSONArray();
            JSONArray carrierFrequencyHzArray = new JSONArray();
            JSONArray cn0DbHzArray = new JSONArray();
            JSONArray elevationDegreesArray = new JSONArray();
            JSONArray svidWithFlagsArray = new JSONArray();
            int[] svidWithFlags = (int[]) ReflectionHelper2.getField(GnssStatus.class, gnssStatus, "mSvidWithFlags");
            // If the field cannot be read, nothing is sent, since the array would be missing a
            // column.
            if (svidWithFlags == null) {
                VMOSLogger.d("setGnssStatus error  svidWithFlags is null");
                return;
            }
            for (int i = 0; i < satelliteCount; i++) {
                azimuthDegreesArray.put((double) gnssStatus.getAzimuthDegrees(i));
                carrierFrequencyHzArray.put((double) gnssStatus.getCarrierFrequencyHz(i));
                cn0DbHzArray.put((double) gnssStatus.getCn0DbHz(i));
                elevationDegreesArray.put((double) gnssStatus.getElevationDegrees(i));
                svidWithFlagsArray.put(svidWithFlags[i]);
            }
            jSONObject.put("azimuthDegreesArray", azimuthDegreesArray);
            jSONObject.put("carrierFrequencyHzArray", carrierFrequencyHzArray);
            jSONObject.put("", cn0DbHzArray);
            jSONObject.put("elevationDegreesArray", elevationDegreesArray);
            jSONObject.put("svidWithFlagsArray", svidWithFlagsArray);
            getEngineClient().requestGnssStatus(this.vmId, jSONObject.toString());
        } catch (Exception ex) {
            VMOSLogger.w(ex);
        }
    }

    // decodes a string that was encoded at build time
    public static String decryptString(String s, int i) {
        // A null input is passed to getCipher as a null array, and its result must have at least
        // four chars for the return below.
        char[] charArray = s != null ? s.toCharArray() : null;
        // StringCipher.column and row are shared static fields used as loop state, so every decode
        // holds StringCipher.lock to keep concurrent calls from overwriting each other's
        // positions.
        synchronized (StringCipher.lock) {
            char[] cipher = StringCipher.getCipher(cipherKey, charArray, i);
            StringCipher.column = 4;
            while (true) {
                int j = StringCipher.column;
                if (j >= cipher.length) {
                    // The first four chars serve only as the repeating mask and are dropped, so a
                    // cipher of 10 chars yields a 6-char string.
                    return new String(cipher, 4, cipher.length - 4);
                }

                StringCipher.row = j - 4;
                int index = StringCipher.column;
                // Each char from index 4 on is XORed with mask char index % 4 and with (index - 4)
                // times cipherKey, cut down to a char.
                cipher[index] = (char) (int) (cipher[index] ^ cipher[index % 4] ^ StringCipher.row * cipherKey);
                StringCipher.column++;
            }
        }
    }
}
