package com.galtator.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioTrack;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.galtator.core.utils.CameraManagerUtil;
import com.galtator.core.utils.HostBatteryMonitor;
import com.galtator.core.utils.HostBatteryMonitorOld;
import com.galtator.core.utils.NativeAudioManagerUtil;
import com.galtator.core.utils.NativeUtil;
import com.galtator.core.utils.WifiManagerUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.exception.VMOSEngineException;
import com.galtator.exsocket.engine.EngineConnector;
import com.galtator.exsocket.engine.ExEngineService;
import com.galtator.exsocket.sample.engine.EngineClient;
import com.galtator.async.FutureResult;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.AndroidVersion;
import com.galtator.model.PluginInfo;
import com.galtator.model.PreinstallConfig;
import com.galtator.model.RomInfo;
import com.galtator.model.VMOSPreinstallApkInfo;
import com.galtator.model.VMOSPropertyInfo;
import com.galtator.model.VmConfig;
import com.galtator.sdk.GpuArg;
import com.galtator.sdk.VMOSAppContext;
import com.galtator.sdk.interfaces.AudioRecorderProxy;
import com.galtator.sdk.interfaces.AudioStreamProxy;
import com.galtator.utils.ExecutorSingleton;
import com.galtator.utils.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VmEngine2 {

  public final int vmId;
  public BroadcastReceiver batteryReceiver;
  public EngineHelper engineHelper;
  public EngineEventHandler bootWatcher;
  public EngineConnector.OnEngineConnectListener engineListener;
  public VirtualMachine engine;
  public int enginePid = -1;
  public final BootState bootState = new BootState();

  static {
    // The native library is loaded once when the class is first used, before any instance exists,
    // so every engine shares it.
    System.loadLibrary("vmnative-lib");
  }

  public VmEngine2(int vmId) {
    this.vmId = vmId;
  }

  public VirtualMachine getEngine() {
    return engine;
  }

  /**
   * Most events are only logged or ignored; boot completion is reported through bootWatcher rather
   * than through this listener.
   */
  public final VirtualMachine.VmEventListener engineCallback = new VirtualMachine.VmEventListener() {
    @Override
    public Pair<String, String> getKeyValue() {
      // Supplies the GPU key/value pair that the engine asks for, taken from the app-wide context.
      return GpuArg.getDefaultGpuArg(VMOSAppContext.getContext());
    }

    @Override
    public void onProcessStarted(String pid, String cmdName, String workDirectory,
        boolean isBlockingProcess, boolean isBackground) {
      VMOSLogger.d("onShProcStartInMainBlocked " + pid);
    }

    @Override
    public void onStateChanged(int shPid) {
      VMOSLogger.d("onShProcStarted shPid " + shPid);
    }

    @Override
    public String getLog() {
      return null;
    }

    @Override
    public void onOutput(byte[] bytes, int offset, int length) {
    }

    @Override
    public void onError(int errorCode, @Nullable Throwable throwable) {

    }
  };

  /**
   * onReady fires once the engine object exists; onStarted fires only after a positive engine pid
   * is obtained.
   */
  public interface StartListener {
    void onStarted(int enginePid);

    void onReady();
  }

  /**
   * Replaces any previous helper without releasing it, so releaseEngineHelper must run before a
   * second call.
   */
  public final void initEngineHelper() {
    engineHelper = new EngineHelper();
    engineHelper.init(VMOSAppContext.getContext(), vmId);
  }

  /**
   * Failures during release are swallowed so that stop() can go on tearing down the rest.
   */
  public final void releaseEngineHelper() {
    try {
      if (engineHelper != null) {
        engineHelper.release(VMOSAppContext.getContext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Blocks the calling thread until boot completes or the start timeout runs out; do not call it
   * on the main thread.
   */
  public void start(RomInfo romInfo, VmConfig vmConfig, StartListener listener,
      EngineEventCallback eventCallback) throws Exception {
    FutureResult<Boolean> bootFuture = new FutureResult<>();
    // Listeners go in before the engine is created so a fast boot signal is not missed by the
    // future.
    setupEngineListeners(bootFuture);
    Context context = VMOSAppContext.getContext();
    VMOSPropertyInfo vmosPropertyInfo = vmConfig.getPropertyInfo();
    // The proxy factory must exist before the VMOSProxyHolder lookups for audio stream and
    // recorder further down.
    VMOSProxyHolder.createFactory(vmosPropertyInfo.getVmosProxyFactory());
    if (vmosPropertyInfo.isEnableCatchAppCrash()) {
      CrashMonitor.getInstance().start(ExecutorSingleton.getExecutor(), vmId);
    }
    engine = VmFactory.create(context, vmId, romInfo, vmConfig.getEnvInfo(), vmosPropertyInfo,
        true);
    if (listener != null) {
      listener.onReady();
    }
    initEngineHelper();
    // The return value is ignored.
    engine.isRunning();
    String vmRootDirPath = VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath();
    // Preinstall files are staged into the VM root directory before the engine process is
    // launched.
    if (romInfo.isSupportPreloadedApp()) {
      installPreinstallApps(vmRootDirPath, romInfo.getAndroidVersion(),
          vmosPropertyInfo.getPreinstallApkInfo(), vmosPropertyInfo.getPreinstallConfig());
    }
    // Removing the .booting markers for both ABIs turns off the abnormal-startup handling that
    // depends on them.
    if (vmosPropertyInfo.isDisableAbnormalStartupOptimization()) {
      new File(vmRootDirPath, "data/dalvik-cache/arm/.booting").delete();
      new File(vmRootDirPath, "data/dalvik-cache/arm64/.booting").delete();
    }
    if (vmosPropertyInfo.isFrameworkPluginEnabled()) {
      List<PluginInfo> frameworkPluginInfos = vmosPropertyInfo.getFrameworkPluginInfos();
      // Explicit plugin infos win; plain paths are used only when no infos were given, each
      // wrapped with a null second argument and 1.
      if (frameworkPluginInfos == null) {
        List<String> frameworkPluginPaths = vmosPropertyInfo.getFrameworkPluginPaths();
        if (frameworkPluginPaths != null && frameworkPluginPaths.size() != 0) {
          frameworkPluginInfos = new ArrayList<>();
          for (String pluginPath : frameworkPluginPaths) {
            frameworkPluginInfos.add(new PluginInfo(pluginPath, null, 1));
          }
        }
      }
      // The bundled asset plugin is always appended, so the list is never empty by the time it
      // reaches installFrameworkPlugins.
      if (frameworkPluginInfos == null) {
        frameworkPluginInfos = new ArrayList<>();
      }
      frameworkPluginInfos.add(new PluginInfo("file:///android_asset/romex-framework-plugin.apk",
          null, 1));
      installFrameworkPlugins(context, vmRootDirPath, frameworkPluginInfos);
    }
    // The battery monitor type is chosen only once here; penetrate mode needs both ROM support and
    // the property flag.
    registerBatteryMonitor(
        romInfo.isSupportBatteryPenetrate() && vmosPropertyInfo.isEnableBatteryStatusPenetrate());
    engine.setCallback(engineCallback);
    // A proxy from the holder takes priority; the socket-based proxy is only a fallback and may
    // itself be null.
    AudioStreamProxy proxy = VMOSProxyHolder.getAudioStream();
    if (proxy != null) {
      engine.setAudioStream(proxy);
    } else {
      engine.setAudioStream(
          createAudioStreamProxy(vmosPropertyInfo.getAudioForwardSocketName()));
    }
    engine.setCameraEventHandler(
        createCameraEventHandler(vmosPropertyInfo.getCameraForwardSocketName(),
            romInfo.getAndroidVersion()));
    AudioRecorderProxy recorderProxy = VMOSProxyHolder.getAudioRecorder();
    if (recorderProxy != null) {
      engine.setAudioRecorder(recorderProxy);
    } else {
      engine.setAudioRecorder(
          createAudioRecorder(vmosPropertyInfo.getAudioRecordForwardSocketName()));
    }
    // The engine pid comes from installApk; zero or a negative value means start failed, and
    // enginePid keeps that value.
    enginePid = engine.installApk(eventCallback);
    if (enginePid <= 0) {
      throw new VMOSEngineException("vmos engine start failure");
    }
    VMOSLogger.d("%d engine start ok -> %s", vmId, enginePid);
    if (listener != null) {
      listener.onStarted(enginePid);
    }
    // A timeout or an error both land in the else branch; an error stored in the future is
    // rethrown as is.
    if (bootFuture.awaitTimeout(vmConfig.getStartTimeout(), false)) {
      VMOSLogger.d("%d 开机完成", vmId);
      VmBootTimeStats.recordBootTime("boot_time_boot_complete", vmId);
      VmBootTimeStats.saveBootTimeStatistics(vmId);
      // Marks the proxy holder initialized only after a confirmed boot, never on failure.
      VMOSProxyHolder.markInitialized();
    } else {
      Exception exception = bootFuture.getError();
      if (exception == null) {
        throw new VMOSEngineException("vmos engine because of unknown exception start failure");
      }
      throw exception;
    }
  }

  public int getEnginePid() {
    return enginePid;
  }

  /**
   * The boot callback completes the future and records the booted state under the formatted vm id.
   */
  public final void setupEngineListeners(FutureResult<Boolean> bootFuture) {
    bootWatcher = new EngineEventHandler(vmId, () -> {
      bootFuture.setValue(true);
      bootState.markBooted(VMOSEnvironment.formatVmId(vmId));
    });
    EngineClient.getInstance().setContext(VMOSAppContext.getContext());
    EngineClient.getInstance().setServiceClass(ExEngineService.class);
    engineListener = new EngineConnector.OnEngineConnectListener() {
      @Override
      public void onEngineConnected() {
        VMOSLogger.d("romex onEngineConnected");
        // The boot handler is attached only while the engine service is connected, and it is
        // detached again on disconnect.
        EngineClient.getInstance().addMessageListener(vmId, bootWatcher);
      }

      @Override
      public void onEngineDisconnected() {
        VMOSLogger.d("romex onEngineDisconnected");
        EngineClient.getInstance().removeMessageListener(vmId, bootWatcher);
      }
    };
    EngineClient.getInstance().addConnectListener(engineListener);
    EngineClient.getInstance().bindEngineService(ExEngineService.class);
  }

  /**
   * An explicit preinstallConfig list replaces the legacy apk infos entirely; when both are null,
   * nothing is prepared.
   */
  public final void installPreinstallApps(String vmRootDir, AndroidVersion androidVersion,
      List<VMOSPreinstallApkInfo> vmosPreinstallApkInfos,
      List<PreinstallConfig> preinstallConfig) {
    List<PreinstallConfig> preinstallConfigList = new ArrayList<>();
    if (preinstallConfig == null) {
      if (vmosPreinstallApkInfos != null) {
        for (VMOSPreinstallApkInfo vmosPreinstallApkInfo : vmosPreinstallApkInfos) {
          // System apps keep their directory and apk name; user apps need only the apk path.
          if (vmosPreinstallApkInfo.isSystemApp()) {
            preinstallConfigList.add(PreinstallConfig.createSystemApp(
                vmosPreinstallApkInfo.getApkPath(), vmosPreinstallApkInfo.getAppDirName(),
                vmosPreinstallApkInfo.getApkName()));
          } else {
            preinstallConfigList.add(
                PreinstallConfig.createUserApp(vmosPreinstallApkInfo.getApkPath()));
          }
        }
      }
    } else {
      preinstallConfigList.addAll(preinstallConfig);
    }
    for (PreinstallConfig preinstallConfig2 : preinstallConfigList) {
      PreinstallAppInstaller.prepareApp(vmRootDir, androidVersion, preinstallConfig2);
    }
  }

  public final void installFrameworkPlugins(Context context, String vmRootDir,
      List<PluginInfo> pluginInfoList) {
    try {
      long startTime = SystemClock.uptimeMillis();
      // The old framework is always removed first, so an empty or null list leaves the VM without
      // framework plugins.
      FrameworkPluginLoader.removeFramework(vmRootDir);
      if (pluginInfoList != null && !pluginInfoList.isEmpty()) {
        boolean status = FrameworkPluginLoader.installFramework(context, vmRootDir);
        // Plugins are installed only when the framework itself installed; any exception is logged
        // and start continues.
        if (status) {
          for (PluginInfo pluginInfo : pluginInfoList) {
            FrameworkPluginLoader.installPlugin(context, vmRootDir, pluginInfo);
          }
          VMOSLogger.d(
              "framework_loader: install framework plugin finished cost " + (SystemClock.uptimeMillis()
                  - startTime) + "ms");
        }
      }
    } catch (Exception exception) {
      VMOSLogger.w(exception);
    }
  }

  public final AudioStreamProxy createAudioStreamProxy(String audioSocketName) {
    try {
      // With an empty socket name no proxy is built and null is returned.
      if (!TextUtils.isEmpty(audioSocketName)) {
        return new AudioStreamProxy() {

          public AudioTrack audioTrack;
          public OutputStream outputStream;

          @Override
          public void onAudioConnect(int streamType, int sampleRateInHz, int channelConfig,
              int audioFormat, int bufferSizeInBytes, int mode) throws Exception {
            // The track and socket are created lazily on the first connect, and later connects
            // reuse them even if the parameters differ.
            if (audioTrack == null) {
              audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
                  bufferSizeInBytes, mode);
              audioTrack.play();
            }
            if (outputStream == null) {
              LocalSocket localSocket = new LocalSocket(LocalSocket.SOCKET_STREAM);
              localSocket.connect(new LocalSocketAddress(audioSocketName));
              outputStream = localSocket.getOutputStream();
              Bundle bundle = new Bundle();
              bundle.putInt("stream_type", streamType);
              bundle.putInt("sample_rate_in_hz", sampleRateInHz);
              bundle.putInt("channel_config", channelConfig);
              bundle.putInt("audio_format", audioFormat);
              bundle.putInt("buffer_size", bufferSizeInBytes);
              bundle.putInt("mode", mode);
              // Reports the negotiated stream parameters once, when the socket is first opened.
              VmEventReporter.report(1026, bundle);
            }
          }

          // Forwards the real audio over the socket and plays an empty buffer locally.
          @Override
          public int onWriteBuffer(byte[] bArr, int offset, int length) throws Exception {
            // Socket writes run on the shared executor, so their order across buffers depends on
            // that executor.
            ExecutorSingleton.execute(() -> {
              try {
                if (outputStream != null) {
                  outputStream.write(bArr, offset, length);
                }
              } catch (IOException e) {
                e.printStackTrace();
              }
            });
            // The zero buffer matches the caller's array size so that offset and length stay in
            // range for the local track.
            byte[] buffer = new byte[bArr.length];
            if (audioTrack != null) {
              return audioTrack.write(buffer, offset, length);
            }
            return 0;
          }
        };
      }
    } catch (Exception e) {
      VMOSLogger.e(e);
    }
    return null;
  }

  public final CameraManagerUtil.CameraEventHandler createCameraEventHandler(String cameraSocketName,
      AndroidVersion androidVersion) {
    // Falls back to SDK level 28 when the ROM reports no Android version.
    int androidVersionInt = 28;
    if (androidVersion != null) {
      androidVersionInt = androidVersion.getSdkInt();
    }
    // Without a socket name, the default handler is used instead of redirecting camera events.
    if (TextUtils.isEmpty(cameraSocketName)) {
      return new CameraManagerUtil.DefaultCameraEventHandler(androidVersionInt);
    }
    return new CameraManagerUtil.RedirectCameraEventHandler(new CameraManagerUtil.OnCameraEventListener() {
      @Override
      public void onCameraEvent(int code, Bundle bundle) {
        VmEventReporter.report(code, bundle);
      }
    }, cameraSocketName, androidVersionInt);
  }

  public final AudioRecorderProxy createAudioRecorder(String audioRecordSocketName) {
    // Returns null when no socket name is set; the engine then gets a null recorder.
    if (TextUtils.isEmpty(audioRecordSocketName)) {
      return null;
    }
    return new NativeAudioManagerUtil.SocketAudioRecorder(audioRecordSocketName,
        new NativeAudioManagerUtil.OnEventDispatcherListener() {
      @Override
      public void onEventDispatcher(int type, Bundle extra) {
        VmEventReporter.report(type, extra);
      }
    });
  }

  public final void registerBatteryMonitor(boolean isEnableBattery) {
    if (isEnableBattery) {
      batteryReceiver = new HostBatteryMonitor(vmId);
    } else {
      batteryReceiver = new HostBatteryMonitorOld(vmId);
    }
    // Only battery-changed and power-disconnected actions are delivered; power-connected is not
    // among them.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
    intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
    VMOSAppContext.getContext().registerReceiver(batteryReceiver, intentFilter);
  }

  /**
   * Clearing the field makes a second call a no-op, and an exception during unregister is
   * swallowed.
   */
  public final void unregisterBatteryMonitor() {
    try {
      if (batteryReceiver != null) {
        VMOSAppContext.getContext().unregisterReceiver(batteryReceiver);
        batteryReceiver = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Teardown runs in this order: state, monitors, service link, engine, then processes; each step
   * tolerates an earlier step failing.
   */
  public void stop() throws Exception {
    bootState.reset();
    CrashMonitor.getInstance().stop();
    releaseEngineHelper();
    unregisterBatteryMonitor();
    WifiManagerUtil.getInstance().unRegisterReceiver();
    try {
      if (bootWatcher != null) {
        EngineClient.getInstance().removeMessageListener(vmId, bootWatcher);
      }
      if (engineListener != null) {
        EngineClient.getInstance().removeConnectListener(engineListener);
      }
      EngineClient.getInstance().unbindEngineService();
    } catch (Exception e2) {
      e2.printStackTrace();
    }
    if (engine != null) {
      engine.release();
    }
    // Only a positive pid from a successful start is killed, and it is cleared so a later stop
    // does not kill it again.
    int enginePid = getEnginePid();
    this.enginePid = -1;
    if (enginePid > 0) {
      // Children are listed before the parent is killed, so they can still be found through their
      // parent pid.
      List<ProcessUtils.ProcessStatus> childProcessesByPid = ProcessUtils.getChildProcessesByPid(
          enginePid);
      VMOSLogger.d("kill " + enginePid);
      NativeUtil.killPid(enginePid);
      for (int i = 0; i < childProcessesByPid.size(); i++) {
        ProcessUtils.ProcessStatus childProcessStatus = childProcessesByPid.get(i);
        VMOSLogger.d((i + 1) + " kill " + childProcessStatus.pid + " "
            + childProcessStatus.processName);
        NativeUtil.killPid(childProcessStatus.pid);
      }
      try {
        // A short pause gives the killed processes time to exit; an interruption is ignored.
        Thread.sleep(100);
      } catch (Exception e2) {
      }
    }
  }
}
