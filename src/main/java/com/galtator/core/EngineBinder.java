package com.galtator.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.ProcessInfo;
import com.galtator.model.Result;
import com.galtator.model.SimulationCellInfo;
import com.galtator.model.VmConfig;

import java.util.List;
import java.util.Map;

/**
 * The engine binder VMOSEngineService hands out for one VM: each VmosEngine call is served by the VM's
 * VmController. The VmosEngine method names do not tell what a call does; the pairing below follows what
 * the SDK side (VMOSEngineClient) uses each call for, e.g. its launchAppAsUser calls grantPermission and its
 * exportFile calls unregisterListener.
 */
public class EngineBinder extends VmosEngine.Stub {
    public final VmController controller;

    public EngineBinder(VmController controller) {
        this.controller = controller;
    }

    /** Engine connection alive (VMOSEngineClient.isConnected). */
    @Override
    public boolean isEngineReady() {
        return controller.isEngineAlive();
    }

    /** The VM state (VMOSEngineClient.getEngineStatus). */
    @Override
    public int getEngineState() {
        return controller.getVmState();
    }

    /** Re-reads the VM state (VMOSEngineClient.resetEngine). */
    @Override
    public void stopEngine() {
        controller.refreshVmState();
    }

    /** Redraws the frame buffer (VMOSEngineClient.forceFlushFramebufferSurface). */
    @Override
    public void resetEngine() {
        controller.reflushFramebuffer();
    }

    /** Boots the VM (VMOSEngineClient.startForResult). */
    @Override
    public Result createVm(VmConfig config, EngineEventCallback callback) {
        return controller.bootVm(config, callback);
    }

    /** Shuts the VM down (VMOSEngineClient.shutdown). */
    @Override
    public boolean isVmActive() {
        return controller.shutdownVm();
    }

    /** Installs an apk (VMOSEngineClient.installPackageByApkPathForResultAsUser). */
    @Override
    public Result getVmInfo(String apkPath, int userId) {
        return controller.installApp(apkPath, userId);
    }

    /** The VM's pid (VMOSEngineClient.getVmPid). */
    @Override
    public int getVmCount() {
        return controller.getVmPid();
    }

    /** Installs the ROM (VMOSEngineClient's ROM install). */
    @Override
    public Result startVm(String romPath, boolean safeMode, EngineEventCallback callback) {
        return controller.installVm(romPath, safeMode, callback);
    }

    /** Whether the VM has booted (VMOSEngineClient.isPrepared). */
    @Override
    public boolean isRunning() {
        return controller.isBooted();
    }

    /** Sends a key code (VMOSEngineClient.dispatchKeyEvent(int)). */
    @Override
    public void setActiveVm(int keyCode) {
        controller.updateWindowFlags(keyCode);
    }

    @Override
    public Bitmap takeScreenshot() {
        return controller.takeScreenshot();
    }

    @Override
    public Bitmap captureFrame() {
        return controller.captureFrame();
    }

    @Override
    public List<String> listPackages(boolean includeSystem, int userId) {
        return controller.listPackages(includeSystem, userId);
    }

    /** Upgrades the ROM (VMOSEngineClient.upgradeRomForResult). */
    @Override
    public Result installPackage(String upgradePath, int upgradeType, boolean safeMode, EngineEventCallback callback) {
        return controller.startDisplayTask(upgradePath, upgradeType, safeMode, callback);
    }

    /** Sets the wallpaper from a file (VMOSEngineClient.setWallpaper). */
    @Override
    public void stopApp(String wallpaperPath) {
        controller.importWallpaperFile(wallpaperPath);
    }

    /** Sends a broadcast as a user (VMOSEngineClient.sendBroadcastAsUser). */
    @Override
    public void startActivity(Intent intent, int userId) {
        controller.sendBroadcastIntent(intent, userId);
    }

    /** Starts an intent (VMOSEngineClient.startIntentFromIntent). */
    @Override
    public void sendIntent(Intent intent) {
        controller.startIntent(intent);
    }

    /** Uninstalls a package (VMOSEngineClient.uninstallPackageAsUser). */
    @Override
    public boolean isPackageInstalled(String packageName, int userId) {
        return controller.uninstallApp(packageName, userId);
    }

    /** Launches an app (VMOSEngineClient.launchAppAsUser). */
    @Override
    public void grantPermission(String packageName, int userId) {
        controller.setAppHidden(packageName, userId);
    }

    /** Force-stops an app (VMOSEngineClient.forceStopAppAsUser). */
    @Override
    public void revokePermission(String packageName, int userId) {
        controller.forceStopApp(packageName, userId);
    }

    /** Registers a content observer (VMOSEngineClient.registerContentObserver). */
    @Override
    public void setSystemFlag(String id, String uri, boolean notifyForDescendants) {
        controller.registerContentObserver(id, uri, notifyForDescendants);
    }

    /** Blocked packages (VMOSEngineClient.reinitializeDriver). */
    @Override
    public void setBlockedApps(List<String> packageNames) {
        controller.applyHiddenFeatures(packageNames);
    }

    /** Shows the VM on a surface (VMOSEngineClient.renderSurface). */
    @Override
    public boolean attachSurface(Surface surface, int width, int height, int dpi, int windowIndex) {
        return controller.resetupWindow(surface, width, height, dpi, windowIndex, true);
    }

    @Override
    public void dispatchKeyEvent(KeyEvent event) {
        controller.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(int displayId, int action, MotionEvent event, float sensitivity) {
        return controller.dispatchMotionEvent(displayId, action, event, sensitivity);
    }

    @Override
    public void setSensorValue(int sensorType, float value, boolean enable) {
        controller.sendSensorValue(sensorType, value, enable);
    }

    /** Whether the back key can go to the VM (VMOSEngineClient.canBackKeyInVm). */
    @Override
    public boolean isSensorEnabled() {
        EngineClient client = EngineClient.getInstance();
        return client.isConnected() && client.injectBackCode(controller.vmId);
    }

    @Override
    public void setLocation(String provider, Location location, int userId) {
        controller.sendLocation(provider, location, userId);
    }

    /** Runtime permission results (VMOSEngineClient.setPermissionGrantResults). */
    @Override
    public void setExtraProperties(Map<String, String> properties) {
        controller.sendProperties(properties);
    }

    /** Queries a property of an app (VMOSEngineClient.getInstalledApkFilePathAsUser). */
    @Override
    public String getProperty(String packageName, int userId) {
        return controller.queryAppString(packageName, userId);
    }

    /** A custom command (VMOSEngineClient.echoPropertyInRom). */
    @Override
    public void setVmOption(int type, String key, int value) {
        controller.dispatchCustomCommand(type, key, value);
    }

    @Override
    public void setSimulationCells(List<SimulationCellInfo> cellInfo) {
        controller.sendCellInfo(cellInfo);
    }

    /** The user ids (VMOSEngineClient.getUserIds). */
    @Override
    public int[] getRunningCellIds() {
        return controller.getPidListFromEngine();
    }

    /** VMOSEngineClient.createProfileForUser. */
    @Override
    public int getCellCount() {
        return controller.getProcessId();
    }

    /** Sets an app's audio mute (VMOSEngineClient.adjustSteamMute). */
    @Override
    public void setCellEnabled(int streamType, boolean mute) {
        controller.setAudioState(streamType, mute);
    }

    /** Scans files (VMOSEngineClient.scanFile). */
    @Override
    public void setEnvironment(String[] paths, String[] mimeTypes) {
        controller.scanFileSafely(paths, mimeTypes);
    }

    /** Scans files as a user (VMOSEngineClient.scanFileAsUser). */
    @Override
    public void setEnvironmentForCell(String[] paths, String[] mimeTypes, int userId) {
        controller.scanFileAsUserSafely(paths, mimeTypes, userId);
    }

    /** Scans files and refreshes (VMOSEngineClient.scanFileSync). */
    @Override
    public void removeEnvironment(String[] paths, String[] mimeTypes) {
        controller.scanFileAndRefresh(paths, mimeTypes);
    }

    /** Adjusts a volume (VMOSEngineClient.adjustVolume). */
    @Override
    public void setResourceLimit(int streamType, boolean raise, int value) {
        controller.setVolumeRaise(streamType, raise, value);
    }

    /** No VmController call forwards ports; nothing is done. */
    @Override
    public void addPortForward(String protocol, String hostAddr, int hostPort, int guestPort) {
        VMOSLogger.w("addPortForward is not supported");
    }

    /** Unregisters a content observer (VMOSEngineClient.unregisterContentObserver). */
    @Override
    public void setAssetPath(String id) {
        controller.setSerialNumber(id);
    }

    /** Mutes the VM's audio tracks (VMOSEngineClient.setAudioTrackMute). */
    @Override
    public void setNetworkEnabled(boolean mute) {
        controller.setAudioMute(mute);
    }

    /** Text to the VM's clipboard (VMOSEngineClient.sendTextToClipboard). */
    @Override
    public void mountPath(String text) {
        controller.setLanguage(text);
    }

    /** Text to the VM's input method (VMOSEngineClient.sendTextToInputMethod). */
    @Override
    public void unmountPath(String text) {
        controller.setAndroidId(text);
    }

    /** Running package names of a user (VMOSEngineClient.getRunningUserPackageNamesAsUser). */
    @Override
    public List<String> listSharedFolders(int userId) {
        return controller.getInstalledAppList(userId);
    }

    @Override
    public String queryContentProvider(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return controller.queryContentProvider(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public List<ProcessInfo> getProcessList() {
        return controller.getProcessList();
    }

    /** The VM's processes (VMOSEngineClient.getVmProcesses). */
    @Override
    public List<ProcessInfo> getAllProcesses() {
        return controller.getChildProcessList();
    }

    /** Removes a surface window (VMOSEngineClient.removeSurface). */
    @Override
    public boolean killProcess(int windowIndex) {
        return controller.removeWindow(windowIndex);
    }

    /** The display info (VMOSEngineClient.getDisplayInfo). */
    @Override
    public int[] getAllPids() {
        return controller.getScreenInfo();
    }

    /** Stream volume level (VMOSEngineClient.getStreamVolumeLevel). */
    @Override
    public int[] getChildPids(int streamType) {
        return controller.getVolumeLevel(streamType);
    }

    /** Memory of the pids as JSON (VMOSEngineClient.getProcessMemoryTotalPss). */
    @Override
    public String formatPidList(int[] pids) {
        return controller.encodePidsToJson(pids);
    }

    /** Clipboard sync on or off (VMOSEngineClient.setClipboardSyncEnabled). */
    @Override
    public void setDebugMode(boolean enabled) {
        controller.setClipboardEnabled(enabled);
    }

    /** Imports a file into the VM (VMOSEngineClient.importFile). */
    @Override
    public boolean registerListener(String srcPath, String targetPath, EngineEventCallback callback) {
        return controller.pushFile(srcPath, targetPath, callback);
    }

    /** Exports a file out of the VM (VMOSEngineClient.exportFile). */
    @Override
    public boolean unregisterListener(String srcPath, String targetPath, EngineEventCallback callback) {
        return controller.registerListener(srcPath, targetPath, callback);
    }

    /** Invokes a service method in the VM (VMOSEngineClient.invokeServiceMethodInVm). */
    @Override
    public String callCommand(String service, String method, String[] args, String[] argTypes) {
        return controller.invokeServiceMethod(service, method, args, argTypes);
    }

    /** FPS statistics on or off (VMOSEngineClient.setEnableFpsStats). */
    @Override
    public void setSoundEnabled(boolean enabled) {
        controller.enableFpsStats(enabled);
    }

    /** The engine pid (VMOSEngineClient.getEnginePid). */
    @Override
    public int getVersion() {
        return controller.getEngineStatus();
    }

    /** Takes a screenshot into a file (VMOSEngineClient.takeScreenshot). */
    @Override
    public String getDeviceId() {
        return controller.takeScreenshotFile();
    }

    /** Re-initialises the VM root (VMOSEngineClient.reinitialize). */
    @Override
    public boolean isBootCompleted() {
        return controller.isVmReady();
    }

    @Override
    public long getUptime() {
        return controller.getLastPostedBufferTime();
    }

    @Override
    public int getFrameRate() {
        return controller.getFps();
    }

    /** A property value (VMOSEngineClient.getRunningTasks). */
    @Override
    public String getVmName(int type) {
        return controller.getPropValue(type);
    }

    /** Runs a shell command (VMOSEngineClient.exec). */
    @Override
    public String getSystemProperty(String command) {
        return controller.execCommand(command);
    }

    /** Audio transform parameters (VMOSEngineClient.setAudioTransformParams). */
    @Override
    public void setAcceleration(double x, double y, double z) {
        controller.setAudioEffect(x, y, z);
    }

    @Override
    public void setComponentEnabled(String pkg, String cls, int state, int flags) {
        controller.setComponentEnabled(pkg, cls, state, flags);
    }
}
