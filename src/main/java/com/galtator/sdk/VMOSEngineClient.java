/*
 * Gives the caller one handle on a single virtual machine, keyed by vmId. connectEngine starts and
 * binds the engine service chosen for that id, then waits on the future key
 * "connect_engine_<vmId>". The ServiceConnection callback resolves that key after storing the
 * VmosEngine binder in the shared engine field. Nearly every other public method reaches that
 * binder through getConnectedEngine, which throws ConnectException unless the engine reports
 * ready. Each wrapper catches every exception and turns it into a fixed fallback: false, 0, null,
 * an empty list or Result.failure. Slow calls have request* variants that run on the shared thread
 * pool, and progress listeners are wrapped in HandlerScheduleStubImpl objects built with the
 * main-thread handler.
 */
package com.galtator.sdk;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.async.FutureRegistry;
import com.galtator.async.FutureResult;
import com.galtator.core.EngineEventCallback;
import com.galtator.core.FrameworkPluginLoader;
import com.galtator.core.VMOSEngineServiceFactory;
import com.galtator.core.VmosEngine;
import com.galtator.core.utils.NativeUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.ProcessInfo;
import com.galtator.model.Result;
import com.galtator.model.RomInfo;
import com.galtator.model.RunningTaskInfo;
import com.galtator.model.SimulationCellInfo;
import com.galtator.model.VmConfig;
import com.galtator.sdk.listeners.HandlerScheduleStubImpl;
import com.galtator.sdk.listeners.OnVMOSEngineFileTransferListener;
import com.galtator.sdk.listeners.OnVMOSEngineInstallListener;
import com.galtator.sdk.listeners.OnVMOSResultListener;
import com.galtator.utils.BitmapUtils;
import com.galtator.utils.ProcessUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 虚拟机操作实例.
 * <p>
 * 使用注意事项:
 * <p>
 * 不要在主线程调用此类方法, 因为所有方法都是基于AIDL实现的, 容易导致主线程阻塞且后果很严重, 比如导致 ANR 等.
 */
public class VMOSEngineClient {

    /**
     * Selects the service class in connectEngine and is sent to it as the "vm_id" extra. It also
     * forms the future key, tags EngineRegistry callbacks and logs, and locates the VM root
     * directory in setPluginConfig.
     */
    public final int vmId;
    /**
     * 管道通信对象, 和虚拟机容器通信
     */
    public VmosEngine engine;
    /**
     * 虚拟机容器服务类
     */
    public Class<? extends Service> engineServiceClass;
    /**
     * 主线程handler对象
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 线程池
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(Math.max(4, Runtime.getRuntime().availableProcessors()));

    /**
     * Leaves engine null, so isPrepared and isConnected report false and every forwarding call
     * fails with ConnectException until connectEngine completes.
     */
    public VMOSEngineClient(int vmId) {
        this.vmId = vmId;
    }

    /**
     * Takes a binder obtained elsewhere without going through connectEngine. engineServiceClass
     * stays null, so stopAndUnbind will skip stopService and only attempt the unbind.
     */
    public VMOSEngineClient(int vmId, VmosEngine engine) {
        this(vmId);
        this.engine = engine;
    }

    public int getVmId() {
        return vmId;
    }

    /**
     * 判断虚拟机是否在运行状态
     *
     * @return 服务是否已启动
     * @see VMOSEngineClient#isConnected()
     * @see VMOSEngineClient#connectEngine()
     * @see VMOSEngineClient#reinitialize()
     */
    public boolean isPrepared() {
        // Starts false so that a missing engine, a dead remote process or any other failure all
        // read as not running.
        boolean prepared = false;
        try {
            // Queries engine.isRunning, which is a different check from isEngineReady used by
            // isConnected and getConnectedEngine.
            if (engine != null) {
                prepared = engine.isRunning();
            }
        } catch (DeadObjectException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prepared;
    }

    /**
     * 判断当前虚拟机连接是否已建立并处于有效的引擎状态
     *
     * @return true: 连接状态正常; false: 连接未建立
     * @see VMOSEngineClient#isPrepared()
     * @see VMOSEngineClient#reinitialize()
     * @see VMOSEngineClient#connectEngine()
     */
    public boolean isConnected() {
        // Starts false, so a null engine, a DeadObjectException (swallowed silently) or any other
        // exception (printed) all yield false.
        boolean connected = false;
        try {
            if (engine != null) {
                // This readiness check is the gate used by getConnectedEngine, so every forwarding
                // method depends on it returning true.
                connected = engine.isEngineReady();
            }
        } catch (DeadObjectException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Holds uptimeMillis from the last connectEngine call and is reset to 0 once connected, so
     * only the first callback after a connect logs an elapsed time. For example, start 1000 and
     * callback at 1250 logs " - 250ms".
     */
    public long connectStartTime;
    /**
     * The same instance must be passed to unbindService in stopAndUnbind, because Android matches
     * bindings by ServiceConnection identity.
     */
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            VMOSLogger.d(vmId + " 虚拟机容器已连接" + (connectStartTime > 0 ? " - " + (SystemClock.uptimeMillis() - connectStartTime) + "ms" : ""));
            connectStartTime = 0;
            // asInterface wraps the raw IBinder, returning a proxy or a local object, in the
            // VmosEngine interface that all forwarding calls use.
            engine = VmosEngine.Stub.asInterface(service);
            // The registry is told about the new engine before the connect future is resolved.
            // Code resuming from connectEngine on the same flow therefore finds the registration
            // already made.
            EngineRegistry.getInstance().onEngineConnected(vmId, engine, VMOSEngineClient.this);
            // The key string must match the one awaited in connectEngine; a mismatch would leave
            // that wait unresolved.
            FutureRegistry.resolveAll("connect_engine_" + vmId, true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            VMOSLogger.d("%d 虚拟机容器连接已断开", vmId);
            // Clearing the field makes isConnected false, so later calls fail fast with
            // ConnectException instead of using a dead proxy.
            engine = null;
            // Stops the service and drops the binding as well, so a reconnect has to go through
            // connectEngine again.
            stopAndUnbind();
            EngineRegistry.getInstance().onEngineDisconnected(vmId);
        }
    };

    /**
     * 连接容器
     *
     * @see VMOSEngineClient#requestShutdown()
     */
    public VMOSEngineClient connectEngine() {
        // Recorded before the lookup, so a failed lookup leaves a non-zero start time that only
        // the next successful connection clears.
        connectStartTime = SystemClock.uptimeMillis();
        // When the factory has no class for this vmId, the method only logs an error and returns
        // without starting, binding or waiting.
        engineServiceClass = VMOSEngineServiceFactory.getEngineServiceClass(vmId);
        if (engineServiceClass == null) {
            VMOSLogger.e("容器未定义");
        } else {
            Intent intent = new Intent(VMOSAppContext.getContext(), engineServiceClass);
            // Reads this process's Cpus_allowed_list entry from its proc status and passes it to
            // the service as the "cpus_allowed_list" extra.
            String cpus = ProcessUtils.getProcStatusByKey(Process.myPid(), "Cpus_allowed_list");
            intent.putExtra("cpus_allowed_list", cpus);
            intent.putExtra("vm_id", vmId);
            // Runs before bindService. When the registry has no foreground proxy for this vmId it
            // does nothing, and only the bind with BIND_AUTO_CREATE creates the service.
            startForegroundProxy(intent);
            VMOSAppContext.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
            VMOSLogger.d("%d 启动虚拟机容器", vmId);
            // Waits on the key that onServiceConnected resolves with true. That callback is
            // delivered through the main looper, which is one reason the class doc forbids
            // main-thread callers.
            FutureRegistry.await("connect_engine_" + vmId);
        }
        // Returns this even when the service class was missing, so callers need to check
        // isConnected rather than rely on the return value.
        return this;
    }

    /**
     * Adds the proxy class name as the "foreground_service_proxy_class" extra on the caller's
     * intent. The same intent object is then used for bindService in connectEngine.
     */
    public final void startForegroundProxy(Intent intent) {
        Class<?> proxyClass = EngineRegistry.getInstance().getForegroundServiceProxy(vmId);
        if (proxyClass == null) return;
        try {
            intent.putExtra("foreground_service_proxy_class", proxyClass.getName());
            // startForegroundService exists only from API 26. Any exception it throws is logged
            // and not rethrown, so the bind that follows still runs.
            VMOSAppContext.getContext().startForegroundService(intent);
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
    }

    /**
     * Every forwarding method funnels through here. Each call first makes an isEngineReady round
     * trip, and it throws ConnectException when the engine is null or not ready.
     */
    public final @NonNull VmosEngine getConnectedEngine() throws ConnectException {
        if (!isConnected()) throw new ConnectException("虚拟机客户端未连接");
        return engine;
    }

    /**
     * 获取虚拟机引擎状态
     *
     * @see VMOSEngineClient#reinitialize()
     * @see VMOSEngineClient#isPrepared()
     * @see VMOSEngineClient#isConnected()
     * @see VMOSEngineClient#resetEngine()
     */
    public int getEngineStatus() {
        try {
            // Returns 0 when not connected or on any remote failure, so a real state value of 0
            // cannot be told apart from an error.
            return getConnectedEngine().getEngineState();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 重置虚拟机引擎(缓慢操作)
     *
     * @see VMOSEngineClient#getEngineStatus()
     * @see VMOSEngineClient#isPrepared()
     * @see VMOSEngineClient#isConnected()
     */
    public void resetEngine() {
        try {
            // Forwards to the engine's stopEngine; failures are printed and the caller receives no
            // indication.
            getConnectedEngine().stopEngine();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装应用(缓慢操作)
     *
     * @see VMOSEngineClient#install(String, OnVMOSEngineInstallListener)
     * @see VMOSEngineClient#installForResult(String, boolean, OnVMOSEngineInstallListener)
     */
    public boolean install(String apkFilePath) {
        // Overload chain: install(path) goes to install(path, null), then installForResult(path,
        // null), then installForResult(path, false, null), which makes the single engine call.
        return install(apkFilePath, null);
    }

    /**
     * 安装应用(缓慢操作)
     *
     * @see VMOSEngineClient#install(String)
     * @see VMOSEngineClient#installForResult(String, boolean, OnVMOSEngineInstallListener)
     */
    public boolean install(String apkFilePath, @Nullable OnVMOSEngineInstallListener listener) {
        return installForResult(apkFilePath, listener).isSucceed();
    }

    /**
     * 安装应用(缓慢操作)
     *
     * @see VMOSEngineClient#install(String, OnVMOSEngineInstallListener)
     * @see VMOSEngineClient#installForResult(String, boolean, OnVMOSEngineInstallListener)
     */
    public @NonNull Result installForResult(String apkFilePath, @Nullable OnVMOSEngineInstallListener listener) {
        return installForResult(apkFilePath, false, listener);
    }

    /**
     * 安装应用(缓慢操作)
     *
     * @see VMOSEngineClient#install(String, OnVMOSEngineInstallListener)
     * @see VMOSEngineClient#installForResult(String, OnVMOSEngineInstallListener)
     */
    public @NonNull Result installForResult(String apkFilePath, boolean processIcon, @Nullable OnVMOSEngineInstallListener listener) {
        try {
            // A progress relay is created only when a listener is supplied. Each bundle's
            // "progress" int and "name" string are passed to onVmInstallProgress.
            HandlerScheduleStubImpl callback = listener == null ? null : new HandlerScheduleStubImpl(mainHandler) {
                @Override
                public void handleBundle(Bundle bundle) {
                    listener.onVmInstallProgress(bundle.getInt("progress"), bundle.getString("name"));
                }
            };
            // Forwards to the engine's startVm with the path, the icon flag and the optional
            // relay, and returns its Result unchanged.
            Result result = getConnectedEngine().startVm(apkFilePath, processIcon, callback);
            if (callback != null) {
                // Marks the relay finished only after the remote call has returned. If the call
                // throws, the relay is never marked finished.
                callback.setFinished();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including ConnectException from getConnectedEngine, is converted into
            // a failed Result rather than thrown.
            return Result.failure(e);
        }
    }

    /**
     * 请求安装应用(后台异步)
     *
     * @see VMOSEngineClient#install(String, OnVMOSEngineInstallListener)
     */
    public void requestInstall(String apkFilePath) {
        // Runs install on the pool and discards its boolean result.
        executor.execute(() -> install(apkFilePath));
    }

    /**
     * 开启虚拟机运行(缓慢操作)
     *
     * @return 是否操作成功
     * @see VMOSEngineClient#start(VmConfig)
     * @see VMOSEngineClient#startForResult(VmConfig)
     */
    public boolean start() {
        // Uses a VmConfig built with builder defaults.
        return start(new VmConfig.Builder().build());
    }

    /**
     * 开启虚拟机运行(缓慢操作)
     *
     * @return 是否操作成功
     * @see VMOSEngineClient#start()
     * @see VMOSEngineClient#startForResult(VmConfig)
     */
    public boolean start(VmConfig config) {
        return startForResult(config).isSucceed();
    }

    /**
     * 开启虚拟机运行(缓慢操作)
     *
     * @return 操作结果
     * @see VMOSEngineClient#start(VmConfig)
     * @see VMOSEngineClient#startForResult(VmConfig)
     */
    public @NonNull Result startForResult() {
        return startForResult(new VmConfig.Builder().build());
    }

    /**
     * 开启虚拟机运行(缓慢操作)
     *
     * @return 操作结果
     * @see VMOSEngineClient#start(VmConfig)
     * @see VMOSEngineClient#startForResult()
     */
    public @NonNull Result startForResult(VmConfig config) {
        try {
            // The engine may call onProcedure back during createVm. The createVm Result is
            // returned as is, or Result.failure on exception.
            return getConnectedEngine().createVm(config, new EngineEventCallback.Stub() {

                @Override
                public Bundle onProcedure(Bundle bundle) throws RemoteException {
                    // The callback's work is handed to the shared pool while the binder thread
                    // that delivered onProcedure waits on this future for the reply bundle.
                    FutureResult<Bundle> futureBundle = new FutureResult<>();
                    // 在线程池中处理回调, 调用方阻塞等待结果
                    executor.execute(() -> {
                        // Renames whichever pool thread picks this up; the name stays on that
                        // pooled thread for later tasks.
                        Thread.currentThread().setName("vm-start-sh-proc-thread");
                        // A "start_callback_type" of 1 requests a native fork of the launch
                        // command and 2 requests this process's CPU list. Any other value gets an
                        // empty bundle back.
                        int typeCallback = bundle.getInt("start_callback_type");
                        Bundle result = new Bundle();
                        if (typeCallback == 1) {
                            String launchCmd = bundle.getString("solution");
                            String cmdLine = bundle.getString("command");
                            boolean isInternalVersion = bundle.getBoolean("is_new_sdk");
                            // A missing "solution" string skips the fork, so the reply has no
                            // "vm_pid" entry.
                            if (launchCmd != null) {
                                // The first argument is true only when "solution" equals the name
                                // of RomInfo.VMOSSolutionTag.KERNEL. vmId, the "command" string
                                // and the "is_new_sdk" flag are passed through unchanged.
                                int vmPid = NativeUtil.forkAndExecvePolicy(
                                        launchCmd.equals(RomInfo.VMOSSolutionTag.KERNEL.getName()),
                                        vmId,
                                        cmdLine,
                                        isInternalVersion);
                                result.putInt("vm_pid", vmPid);
                            }
                        } else if (typeCallback == 2) {
                            String cpus = ProcessUtils.getProcStatusByKey(Process.myPid(), "Cpus_allowed_list");
                            // Sends the same Cpus_allowed_list value that connectEngine put on the
                            // intent, under the "main_proc_cpu_count" key.
                            result.putString("main_proc_cpu_count", cpus);
                        }
                        // Set on every path through the branch, including unknown types, so the
                        // awaiting binder thread always receives a bundle once the task finishes
                        // normally.
                        futureBundle.setValue(result);
                    });
                    return futureBundle.await();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure(e);
        }
    }

    /**
     * 请求启动虚拟机(后台异步)
     *
     * @see VMOSEngineClient#start()
     */
    public void requestStart() {
        // Runs start() with default config on the pool and discards its result.
        executor.execute(this::start);
    }

    /**
     * 请求启动虚拟机(后台异步)
     *
     * @see VMOSEngineClient#start(VmConfig)
     */
    public void requestStart(VmConfig config) {
        // Runs start(config) on the pool and discards its result.
        executor.execute(() -> start(config));
    }

    public final void stopAndUnbind() {
        // Stop and unbind sit in separate try blocks, so a failing stopService still lets the
        // unbind run.
        try {
            // Skipped when no service class was ever resolved, for example after the two-argument
            // constructor.
            if (engineServiceClass != null) {
                Intent intent = new Intent(VMOSAppContext.getContext(), engineServiceClass);
                VMOSAppContext.getContext().stopService(intent);
            }
        } catch (Exception e) {
            VMOSLogger.w("stopService warn " + e.getMessage());
        }
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound, for
            // instance on a second call. That exception is caught and logged as a warning.
            VMOSAppContext.getContext().unbindService(connection);
        } catch (Exception e) {
            VMOSLogger.w("unbindService warn " + e.getMessage());
        }
    }

    /**
     * 关闭虚拟机(缓慢操作)
     *
     * @see VMOSEngineClient#requestShutdown()
     */
    public void shutdown() {
        // Stops and unbinds first; the engine field is not cleared here.
        stopAndUnbind();
        try {
            // After stopping, if the proxy still reports ready, isVmActive is called once and its
            // result discarded. A RemoteException from the departing service is ignored.
            if (isConnected()) {
                engine.isVmActive();
            }
        } catch (RemoteException ignored) {
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
        // An explicit unbindService does not trigger onServiceDisconnected, so the registry has to
        // be notified here directly.
        EngineRegistry.getInstance().onEngineDisconnected(vmId);
        try {
            // Pauses 10 ms before returning; an interrupt ends the pause early and is swallowed.
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * 关闭虚拟机(后台异步)
     *
     * @see VMOSEngineClient#shutdown()
     */
    public void requestShutdown() {
        // Runs shutdown on the pool so callers on the main thread do not block on the stop
        // sequence.
        executor.execute(this::shutdown);
    }

    /**
     * 获取虚拟机系统pid
     *
     * @return 虚拟机系统pid
     */
    public int getVmPid() {
        try {
            // Returns the value of the engine's getVmCount call, or 0 when not connected or on
            // failure.
            return getConnectedEngine().getVmCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取虚拟机引擎pid
     *
     * @return 虚拟机引擎pid
     */
    public int getEnginePid() {
        try {
            // Returns the value of the engine's getVersion call, or 0 when not connected or on
            // failure.
            return getConnectedEngine().getVersion();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取虚拟机内的进程列表
     *
     * @return 虚拟机内的进程列表
     */
    public List<ProcessInfo> getProcesses() {
        try {
            // A fresh empty list is returned on any failure, so callers get a non-null list on
            // that path.
            return getConnectedEngine().getProcessList();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 获取所有虚拟机的进程列表
     *
     * @return 所有虚拟机的进程列表
     */
    public List<ProcessInfo> getVmProcesses() {
        try {
            // Forwards to getAllProcesses; an empty list stands in for any failure.
            return getConnectedEngine().getAllProcesses();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 返回进程内存的使用情况Map，以进程ID为键
     *
     * @param pids 进程ID集合
     * @return 内存占用 Map
     */
    public Map<Integer, Long> getProcessMemoryTotalPss(int[] pids) {
        // LinkedHashMap keeps entries in the order the JSON keys are iterated. An error returns an
        // empty map or the entries parsed before the error.
        Map<Integer, Long> memoryInfoMap = new LinkedHashMap<>();
        try {
            // The engine replies with a JSON object whose keys are pid strings. For example,
            // {"123":4567} becomes the map entry 123 -> 4567.
            JSONObject parsePidResult = new JSONObject(getConnectedEngine().formatPidList(pids));
            Iterator<String> keys = parsePidResult.keys();
            while (keys.hasNext()) {
                String currentKey = keys.next();
                // A non-numeric key throws NumberFormatException, which ends the loop and keeps
                // only the entries already added.
                Integer pid = Integer.parseInt(currentKey);
                // optLong yields 0 for a value that is not a number, so such a pid maps to 0.
                long mem = parsePidResult.optLong(currentKey);
                memoryInfoMap.put(pid, mem);
            }
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
        return memoryInfoMap;
    }

    /**
     * 设置显示层
     */
    public void renderSurface(Surface surface, int pid, int x, int y, int width) {
        try {
            // Passes surface, pid, x, y and width straight to attachSurface; failures are only
            // logged.
            getConnectedEngine().attachSurface(surface, pid, x, y, width);
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
    }

    /**
     * 移除显示层
     */
    public void removeSurface(int index) {
        try {
            // Forwards the index to killProcess. Not being connected is ignored silently, while
            // other failures are logged.
            getConnectedEngine().killProcess(index);
        } catch (ConnectException ignored) {
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
    }

    /**
     * 强制刷新Framebuffer Surface
     */
    public void forceFlushFramebufferSurface() {
        try {
            // Calls the engine's resetEngine, which is a different remote method from stopEngine
            // used by resetEngine() in this class.
            getConnectedEngine().resetEngine();
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
    }

    public boolean dispatchTouchEvent(int action, int deviceId, MotionEvent event, float scale) {
        try {
            // Returns the engine's answer, or false when not connected or on failure.
            return getConnectedEngine().dispatchTouchEvent(action, deviceId, event, scale);
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
        return false;
    }

    /**
     * 发送按键码至虚拟机
     *
     * @param keyCode 按键码
     */
    @SuppressWarnings("SameReturnValue")
    public boolean dispatchKeyEvent(int keyCode) {
        try {
            // The key code goes to setActiveVm. The method returns true whether or not that call
            // succeeded.
            getConnectedEngine().setActiveVm(keyCode);
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
        return true;
    }

    /**
     * 发送指定按键事件数据至虚拟机
     *
     * @param event 按键事件信息
     */
    public void dispatchKeyEvent(KeyEvent event) {
        try {
            // Forwards the whole KeyEvent object to the engine's dispatchKeyEvent; failures are
            // only logged.
            getConnectedEngine().dispatchKeyEvent(event);
        } catch (Exception e) {
            VMOSLogger.w(e.getMessage());
        }
    }

    /**
     * 启动app(缓慢操作)
     *
     * @param packageName app包名
     * @see #launchAppAsUser(String, int)
     * @see #forceStopApp(String)
     * @see #forceStopAppAsUser(String, int)
     */
    public void launchApp(String packageName) {
        // Passes -1 as cellId, the default used by every non-AsUser overload here except
        // sendBroadcast, which uses -2.
        launchAppAsUser(packageName, -1);
    }

    /**
     * 启动app(缓慢操作)
     *
     * @param packageName app包名
     * @param cellId      用户分身目标ID
     * @see #launchApp(String)
     * @see #forceStopApp(String)
     * @see #forceStopAppAsUser(String, int)
     */
    public void launchAppAsUser(String packageName, int cellId) {
        try {
            // Forwards package and cellId to grantPermission; failures are printed and nothing is
            // returned.
            getConnectedEngine().grantPermission(packageName, cellId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止app(缓慢操作)
     *
     * @param packageName app包名
     * @see #launchAppAsUser(String, int)
     * @see #forceStopApp(String)
     * @see #forceStopAppAsUser(String, int)
     */
    public void forceStopApp(String packageName) {
        // Passes -1 as cellId, the same default as launchApp.
        forceStopAppAsUser(packageName, -1);
    }

    /**
     * 停止app(缓慢操作)
     *
     * @param packageName app包名
     * @param cellId      用户分身目标ID
     * @see #launchAppAsUser(String, int)
     * @see #launchApp(String)
     * @see #forceStopApp(String)
     */
    public void forceStopAppAsUser(String packageName, int cellId) {
        try {
            // Forwards package and cellId to revokePermission; failures are printed and nothing is
            // returned.
            getConnectedEngine().revokePermission(packageName, cellId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统app列表(缓慢操作)
     *
     * @return 系统app列表
     * @see #getInstalledApkFilePaths()
     * @see #getInstalledApkFilePaths(boolean)
     */
    public List<String> getInstalledApkFilePaths() {
        // Defaults containSystem to true, so system packages are requested too.
        return getInstalledApkFilePaths(true);
    }

    /**
     * 获取系统app列表(缓慢操作)
     *
     * @param cellId 用户分身目标ID
     * @return 系统app列表
     * @see #getInstalledApkFilePaths(boolean)
     */
    public List<String> getInstalledApkFilePathsAsUser(boolean containSystem, int cellId) {
        try {
            // Forwards containSystem and cellId to listPackages; an empty list stands in for
            // failure.
            return getConnectedEngine().listPackages(containSystem, cellId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 获取系统app列表(缓慢操作)
     *
     * @return 系统app列表
     * @see VMOSEngineClient#getInstalledApkFilePath(String)
     */
    public List<String> getInstalledApkFilePaths(boolean containSystem) {
        return getInstalledApkFilePathsAsUser(containSystem, -1);
    }

    /**
     * 获取应用安装路径(缓慢操作)
     *
     * @param packageName 应用包名
     * @return 应用安装路径
     * @see #getInstalledApkFilePathAsUser(String, int)
     */
    public String getInstalledApkFilePath(String packageName) {
        // Passes -1 as cellId.
        return getInstalledApkFilePathAsUser(packageName, -1);
    }

    /**
     * 获取应用安装路径(缓慢操作)
     *
     * @param packageName 应用包名
     * @param cellId      用户分身目标ID
     * @return 应用安装路径
     * @see #getInstalledApkFilePathsAsUser(boolean, int)
     */
    public String getInstalledApkFilePathAsUser(String packageName, int cellId) {
        try {
            // Returns the engine's getProperty(packageName, cellId) string, or null when not
            // connected or on failure.
            return getConnectedEngine().getProperty(packageName, cellId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否安装了app(缓慢操作)
     *
     * @param packageName 应用包名
     * @return app是否安装
     * @see VMOSEngineClient#getInstalledApkFilePath(String)
     */
    public boolean isPackageInstalled(String packageName) {
        String apkFilePath = getInstalledApkFilePath(packageName);
        // A null or empty path counts as not installed, and so does any failure in the lookup
        // because it returns null.
        return !TextUtils.isEmpty(apkFilePath);
    }

    /**
     * 获取正在运行的非系统用户app(缓慢操作)
     *
     * @return 正在运行的非系统用户app列表
     * @see #getRunningUserPackageNamesAsUser(int)
     */
    public List<String> getRunningUserPackageNames() {
        // Passes -1 as cellId.
        return getRunningUserPackageNamesAsUser(-1);
    }

    /**
     * 获取正在运行的非系统用户app(缓慢操作)
     *
     * @param cellId 用户分身目标ID
     * @return 正在运行的非系统用户app列表
     * @see #getRunningUserPackageNames()
     */
    public List<String> getRunningUserPackageNamesAsUser(int cellId) {
        try {
            // Forwards cellId to listSharedFolders; an empty list stands in for failure.
            return getConnectedEngine().listSharedFolders(cellId);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 获取当前正在运行任务
     *
     * @param maxNum 最大结果数
     * @return 当前正在运行任务信息
     */
    public List<RunningTaskInfo> getRunningTasks(int maxNum) {
        List<RunningTaskInfo> result = new ArrayList<>();
        try {
            // maxNum is passed to getVmName, and the returned string is parsed as a JSON array. A
            // null or empty string yields an empty list.
            String info = getConnectedEngine().getVmName(maxNum);
            if (!TextUtils.isEmpty(info)) {
                JSONArray array = new JSONArray(info);
                for (int i = 0; i < array.length(); i++) {
                    // A non-object element makes optJSONObject return null. The next line then
                    // throws, and the list built so far is returned.
                    JSONObject currentObj = array.optJSONObject(i);
                    // Only the two top-activity fields are read. optString gives "" for a missing
                    // field, so {"topActivityPackageName":"a"} produces ComponentName("a", "").
                    ComponentName componentName = new ComponentName(
                            currentObj.optString("topActivityPackageName"),
                            currentObj.optString("topActivityClassName")
                    );
                    RunningTaskInfo runningTaskInfo = new RunningTaskInfo();
                    runningTaskInfo.topActivity = componentName;
                    result.add(runningTaskInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 导入文件(缓慢操作)
     *
     * @param srcFilePath    文件所在宿主机器路径
     * @param targetFilePath 要导入容器的内存路径
     * @return 是否导入成功
     * @see VMOSEngineClient#importFile(String, String, OnVMOSEngineFileTransferListener)
     * @see VMOSEngineClient#exportFile(String, String)
     * @see VMOSEngineClient#exportFile(String, String, OnVMOSEngineFileTransferListener)
     */
    public boolean importFile(String srcFilePath, String targetFilePath) {
        // Passes a null listener, so no progress relay is created.
        return importFile(srcFilePath, targetFilePath, null);
    }

    /**
     * 导入文件(缓慢操作)
     *
     * @param srcFilePath    文件所在宿主机器路径
     * @param targetFilePath 要导入容器的内存路径
     * @return 是否导入成功
     * @see VMOSEngineClient#importFile(String, String)
     * @see VMOSEngineClient#exportFile(String, String)
     * @see VMOSEngineClient#exportFile(String, String, OnVMOSEngineFileTransferListener)
     */
    public boolean importFile(String srcFilePath, String targetFilePath, @Nullable OnVMOSEngineFileTransferListener listener) {
        try {
            // The relay reads "progress" as an int and "current_bytes" and "total_bytes" as longs
            // for onFileTransferProgress.
            HandlerScheduleStubImpl callback = listener == null ? null : new HandlerScheduleStubImpl(mainHandler) {
                @Override
                public void handleBundle(Bundle bundle) {
                    listener.onFileTransferProgress(
                            bundle.getInt("progress"),
                            bundle.getLong("current_bytes"),
                            bundle.getLong("total_bytes")
                    );
                }
            };
            // Forwards both paths and the relay to the engine's registerListener and returns its
            // boolean.
            boolean b = getConnectedEngine().registerListener(srcFilePath, targetFilePath, callback);
            if (callback != null) {
                // Marked finished only after a normal return; an exception skips this and the
                // method returns false.
                callback.setFinished();
            }
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 导出文件(缓慢操作)
     *
     * @param srcFilePath    文件所在宿主机内存路径
     * @param targetFilePath 要导出容器内存路径
     * @see VMOSEngineClient#exportFile(String, String, OnVMOSEngineFileTransferListener)
     * @see VMOSEngineClient#importFile(String, String)
     * @see VMOSEngineClient#importFile(String, String, OnVMOSEngineFileTransferListener)
     */
    public boolean exportFile(String srcFilePath, String targetFilePath) {
        // Passes a null listener, so no progress relay is created.
        return exportFile(srcFilePath, targetFilePath, null);
    }

    /**
     * 导出文件(缓慢操作)
     *
     * @param srcFilePath    文件所在宿主机内存路径
     * @param targetFilePath 要导出容器内存路径
     * @see VMOSEngineClient#exportFile(String, String)
     * @see VMOSEngineClient#importFile(String, String)
     * @see VMOSEngineClient#importFile(String, String, OnVMOSEngineFileTransferListener)
     */
    public boolean exportFile(String srcFilePath, String targetFilePath, @Nullable OnVMOSEngineFileTransferListener listener) {
        try {
            HandlerScheduleStubImpl callback = listener == null ? null : new HandlerScheduleStubImpl(mainHandler) {
                @Override
                public void handleBundle(Bundle bundle) {
                    listener.onFileTransferProgress(
                            bundle.getInt("progress"),
                            bundle.getLong("current_bytes"),
                            bundle.getLong("total_bytes")
                    );
                }
            };
            // Forwards both paths and the relay to the engine's unregisterListener and returns its
            // boolean.
            boolean b = getConnectedEngine().unregisterListener(srcFilePath, targetFilePath, callback);
            if (callback != null) {
                callback.setFinished();
            }
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 通过Apk安装app(缓慢操作)
     *
     * @param apkFilePath Apk在宿主机内存路径
     * @see VMOSEngineClient#installPackageByApkPath(String)
     * @see VMOSEngineClient#installPackageByApkPathForResult(String)
     * @see VMOSEngineClient#installPackageByApkPathForResultAsUser(String, int)
     */
    @SuppressWarnings("UnusedReturnValue")
    public @NonNull Result installPackageByApkPathForResult(String apkFilePath) {
        // Passes -1 as cellId.
        return installPackageByApkPathForResultAsUser(apkFilePath, -1);
    }

    /**
     * 通过Apk安装app(缓慢操作)
     *
     * @param apkFilePath Apk在宿主机内存路径
     * @param cellId      用户分身目标ID
     * @see VMOSEngineClient#installPackageByApkPath(String)
     * @see VMOSEngineClient#installPackageByApkPathForResult(String)
     * @see VMOSEngineClient#installPackageByApkPathForResultAsUser(String, int)
     */
    @SuppressWarnings("UnusedReturnValue")
    public @NonNull Result installPackageByApkPathForResultAsUser(String apkFilePath, int cellId) {
        try {
            File apkFile = new File(apkFilePath);
            // The file is checked on the host side before any remote call. A missing file becomes
            // Result.failure wrapping FileNotFoundException.
            if (!apkFile.exists()) {
                throw new FileNotFoundException(apkFilePath + " (file does not exist)");
            }
            // Sends the absolute path, so a relative input is resolved against this process's
            // working directory first, and returns the getVmInfo Result.
            return getConnectedEngine().getVmInfo(apkFile.getAbsolutePath(), cellId);
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure(e);
        }
    }

    /**
     * 通过Apk安装app(缓慢操作)
     *
     * @param apkFilePath Apk在宿主机内存路径
     * @see VMOSEngineClient#installPackageByApkPath(String)
     * @see VMOSEngineClient#installPackageByApkPathForResult(String)
     * @see VMOSEngineClient#installPackageByApkPathForResultAsUser(String, int)
     */
    public boolean installPackageByApkPath(String apkFilePath) {
        // Reduces the Result to its isSucceed flag.
        return installPackageByApkPathForResult(apkFilePath).isSucceed();
    }

    /**
     * 卸载app(缓慢操作)
     *
     * @param packageName app包名
     * @see VMOSEngineClient#uninstallPackage(String)
     * @see VMOSEngineClient#uninstallPackageAsUser(String, int)
     */
    public boolean uninstallPackage(String packageName) {
        // Passes -1 as cellId.
        return uninstallPackageAsUser(packageName, -1);
    }

    /**
     * 卸载app(缓慢操作)
     *
     * @param packageName app包名
     * @param cellId      用户分身目标ID
     * @see VMOSEngineClient#uninstallPackage(String)
     * @see VMOSEngineClient#uninstallPackageAsUser(String, int)
     */
    public boolean uninstallPackageAsUser(String packageName, int cellId) {
        try {
            // Returns the engine's isPackageInstalled(packageName, cellId) answer, or false when
            // not connected or on failure.
            return getConnectedEngine().isPackageInstalled(packageName, cellId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 截取虚拟机屏幕位图
     *
     * @return 虚拟机屏幕位图
     * @see VMOSEngineClient#getScreenshotBitmapFromSurface()
     */
    @Deprecated
    public Bitmap getScreenshotBitmap() {
        try {
            // Returns the engine's takeScreenshot bitmap, or null on any failure.
            return getConnectedEngine().takeScreenshot();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 截取虚拟机屏幕位图
     *
     * @return 虚拟机屏幕位图
     * @see VMOSEngineClient#getScreenshotBitmap()
     */
    public Bitmap getScreenshotBitmapFromSurface() {
        try {
            // Returns the engine's captureFrame bitmap, or null on any failure.
            return getConnectedEngine().captureFrame();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 虚拟机屏幕截屏并保存为文件
     *
     * @param filePath 系统文件路径
     * @see VMOSEngineClient#saveScreenshotFile(String, int)
     */
    public boolean saveScreenshotFile(String filePath) {
        // Uses quality 100 by default.
        return saveScreenshotFile(filePath, 100);
    }

    /**
     * 虚拟机屏幕截屏并保存为文件
     *
     * @param filePath 系统文件路径
     * @param quality  图片质量
     * @see VMOSEngineClient#saveScreenshotFile(String)
     */
    public boolean saveScreenshotFile(String filePath, int quality) {
        // Always captures through getScreenshotBitmapFromSurface, never through the deprecated
        // path. The result of that capture, possibly null, goes straight to BitmapUtils.toFile.
        return BitmapUtils.toFile(getScreenshotBitmapFromSurface(), filePath, quality);
    }

    /**
     * 虚拟机屏幕截屏
     *
     * @return 截屏文件路径
     * @see VMOSEngineClient#saveScreenshotFile(String)
     * @see VMOSEngineClient#saveScreenshotFile(String, int)
     * @see VMOSEngineClient#getScreenshotBitmap()
     * @see VMOSEngineClient#getScreenshotBitmapFromSurface()
     */
    public String takeScreenshot() {
        try {
            // Returns the engine's getDeviceId string, or null on failure.
            return getConnectedEngine().getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 设置系统属性值
     */
    public void setSystemPropertyInRom(String key, int value) {
        // Uses selector 1 in echoPropertyInRom.
        echoPropertyInRom(1, key, value);
    }

    /**
     * 设置全局属性值
     */
    public void setSettingsGlobalInRom(String key, int value) {
        // Uses selector 3 in echoPropertyInRom.
        echoPropertyInRom(3, key, value);
    }

    /**
     * 变更属性值
     *
     * @param biz   业务逻辑
     * @param key   属性key
     * @param value 需要更新的属性的值
     * @see VMOSEngineClient#setSystemPropertyInRom(String, int)
     * @see VMOSEngineClient#setSettingsGlobalInRom(String, int)
     */
    public void echoPropertyInRom(int biz, String key, int value) {
        try {
            // biz, key and value are forwarded unchanged to setVmOption; failures are printed and
            // not reported.
            getConnectedEngine().setVmOption(biz, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册内容观察者
     *
     * @param publishContract 发布标识
     * @param readContract    读取标识
     * @param systemFlag      系统标识
     */
    public void registerContentObserver(@NonNull String publishContract,
                                        @NonNull String readContract,
                                        boolean systemFlag) {
        try {
            VmosEngine engine = getConnectedEngine();
            // Passes both contract strings and the flag to setSystemFlag; failures are logged as
            // warnings.
            engine.setSystemFlag(publishContract, readContract, systemFlag);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 取消注册内容观察者
     *
     * @param publishContract 发布标识
     */
    public void unregisterContentObserver(String publishContract) {
        try {
            VmosEngine engine = getConnectedEngine();
            // Only the publish string is sent, through setAssetPath.
            engine.setAssetPath(publishContract);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 虚拟机引擎正常才可以使用该方法
     */
    public boolean canBackKeyInVm() {
        try {
            // Returns the engine's isSensorEnabled answer, or false when not connected or on
            // failure.
            return getConnectedEngine().isSensorEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启用fps统计
     *
     * @param enable 是否启用fps统计
     */
    public void setEnableFpsStats(boolean enable) {
        try {
            // The flag is forwarded to setSoundEnabled.
            getConnectedEngine().setSoundEnabled(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取fps
     */
    public int getFramesPerSecond() {
        try {
            // Negative frame rates are clamped, so -1 from the engine is reported as 0, the same
            // value as a failure.
            return Math.max(0, getConnectedEngine().getFrameRate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 发送文本到虚拟机剪贴板
     */
    public void sendTextToClipboard(String text) {
        // A null text returns before any remote call; an empty string is still sent to mountPath.
        if (text == null) return;
        try {
            getConnectedEngine().mountPath(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文本到虚拟机输入法
     */
    public void sendTextToInputMethod(String text) {
        // Same null guard as sendTextToClipboard; the text goes to unmountPath.
        if (text == null) return;
        try {
            getConnectedEngine().unmountPath(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取显示属性
     */
    public int[] getDisplayInfo() {
        try {
            // Returns the engine's getAllPids array.
            return getConnectedEngine().getAllPids();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback is four zeros rather than null, so callers can read indices 0 to 3 without a
        // null check.
        return new int[]{0, 0, 0, 0};
    }

    /**
     * 设置音频是否静音
     */
    public void setAudioTrackMute(boolean mute) {
        try {
            // The mute flag is passed as the argument of setNetworkEnabled.
            getConnectedEngine().setNetworkEnabled(mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整音量
     */
    public void adjustVolume(int streamType, int value) {
        try {
            // Calls setResourceLimit with the stream type, a fixed true and the value.
            getConnectedEngine().setResourceLimit(streamType, true, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取音量信息
     */
    public int[] getStreamVolumeLevel(int streamType) {
        try {
            // Returns the engine's getChildPids(streamType) array.
            return getConnectedEngine().getChildPids(streamType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback is a two-element zero array rather than null.
        return new int[]{0, 0};
    }

    public void adjustSteamMute(int streamType, boolean mute) {
        try {
            // Forwards stream type and flag to setCellEnabled.
            getConnectedEngine().setCellEnabled(streamType, mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过外部Intent启动虚拟机内部内容
     */
    public void startIntentFromIntent(Intent intent) {
        // A null intent returns early; otherwise the intent is passed to sendIntent.
        if (intent == null) return;
        try {
            getConnectedEngine().sendIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 升级rom
     */
    public @NonNull Result upgradeRomForResult(
            String upgradeFilePath,
            int upgradeFileSize,
            OnVMOSEngineInstallListener listener) {
        // Defaults processIcon to false.
        return upgradeRomForResult(upgradeFilePath, upgradeFileSize, false, listener);
    }

    /**
     * 升级rom
     */
    public @NonNull Result upgradeRomForResult(
            String upgradeFilePath,
            int upgradeFileSize,
            boolean processIcon,
            OnVMOSEngineInstallListener listener) {
        try {
            // Same progress relay as installForResult, reading "progress" and "name".
            HandlerScheduleStubImpl callback = listener == null ? null : new HandlerScheduleStubImpl(mainHandler) {
                @Override
                public void handleBundle(Bundle bundle) {
                    listener.onVmInstallProgress(bundle.getInt("progress"), bundle.getString("name"));
                }
            };
            // The file path, declared size, icon flag and relay go to installPackage. Its Result
            // is returned after the relay is marked finished.
            Result result = getConnectedEngine().installPackage(upgradeFilePath, upgradeFileSize, processIcon, callback);
            if (callback != null) {
                callback.setFinished();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure(e);
        }
    }

    /**
     * 升级rom
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean upgradeRom(String upgradeFilePath, int upgradeFileSize) {
        // Passes no listener and reduces the Result to a boolean.
        return upgradeRomForResult(upgradeFilePath, upgradeFileSize, null).isSucceed();
    }

    /**
     * 请求升级rom(后台异步)
     *
     * @see VMOSEngineClient#upgradeRom(String, int)
     */
    public void requestUpgradeRom(String upgradeFilePath, int upgradeFileSize) {
        // Runs upgradeRom on the pool and discards its result.
        executor.execute(() -> upgradeRom(upgradeFilePath, upgradeFileSize));
    }

    /**
     * 设置虚拟传感器值
     */
    public void requestSetSensorValue(int sensor, float value) {
        // Defaults enable to true.
        requestSetSensorValue(sensor, value, true);
    }

    /**
     * 设置虚拟传感器值
     */
    public void requestSetSensorValue(int sensor, float value, boolean enable) {
        try {
            // Forwards sensor, value and flag to setSensorValue; failures are logged as warnings.
            getConnectedEngine().setSensorValue(sensor, value, enable);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 设置虚拟机经纬度
     */
    public void requestLocationChanged(Location location) {
        // Passes "*" as the package, then the overload chain passes -1 as cellId.
        requestLocationChanged("*", location);
    }

    /**
     * 设置虚拟机经纬度
     */
    public void requestLocationChanged(String pkg, Location location) {
        requestLocationChangedAsUser(pkg, location, -1);
    }

    /**
     * 设置虚拟机经纬度
     */
    public void requestLocationChangedAsUser(String pkg, Location location, int cellId) {
        try {
            // Package, Location and cellId are forwarded to setLocation unchanged.
            getConnectedEngine().setLocation(pkg, location, cellId);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 设置剪贴板同步是否启用
     */
    public void setClipboardSyncEnabled(boolean enabled) {
        try {
            // The flag is passed to setDebugMode.
            getConnectedEngine().setDebugMode(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置虚拟机引擎(缓慢操作)
     *
     * @see VMOSEngineClient#resetEngine()
     */
    public boolean reinitialize() {
        try {
            // Returns the engine's isBootCompleted answer, or false when not connected or on
            // failure.
            return getConnectedEngine().isBootCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 组件的属性设置
     *
     * @param pkg     Component's name
     * @param cls     Component's class name
     * @param state   new component's state
     * @param enabled new component's state flag
     */
    public void setComponentEnabledSetting(String pkg, String cls, int state, int enabled) {
        try {
            // All four arguments go to setComponentEnabled unchanged.
            getConnectedEngine().setComponentEnabled(pkg, cls, state, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String queryContentProvider(@NonNull Uri uri,
                                       @Nullable String[] projection,
                                       @Nullable String selection,
                                       @Nullable String[] selectionArgs,
                                       @Nullable String sortOrder) {
        try {
            // Forwards all query arguments, nulls included, and returns the engine's string
            // result, or null on failure.
            return getConnectedEngine().queryContentProvider(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
        return null;
    }

    /**
     * 刷新多媒体
     *
     * @param paths 文件路径集合
     * @param mimes MIME类型集合
     */
    public void scanFile(String[] paths, String[] mimes) {
        try {
            // Forwards paths and MIME types to setEnvironment; failures are logged as warnings.
            getConnectedEngine().setEnvironment(paths, mimes);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 刷新多媒体
     *
     * @param paths  文件路径集合
     * @param mimes  MIME类型集合
     * @param cellId target user id
     */
    public void scanFileAsUser(String[] paths, String[] mimes, int cellId) {
        try {
            // Same as scanFile but calls setEnvironmentForCell with cellId.
            getConnectedEngine().setEnvironmentForCell(paths, mimes, cellId);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 刷新多媒体
     *
     * @param paths 文件路径集合
     * @param mimes MIME类型集合
     */
    public void scanFileSync(String[] paths, String[] mimes) {
        try {
            // Forwards paths and MIME types to removeEnvironment; failures are logged as warnings.
            getConnectedEngine().removeEnvironment(paths, mimes);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 执行shell命令
     *
     * @param shellCmd shell命令
     * @return shell命令返回结果
     */
    public String exec(String shellCmd) {
        try {
            // A null command throws here and is caught, giving null. A command of "  ls " is
            // trimmed to "ls" before sending.
            shellCmd = shellCmd.trim();
            // An all-whitespace command returns null without any remote call.
            if (TextUtils.isEmpty(shellCmd)) return null;
            // Returns the engine's getSystemProperty result for the trimmed command.
            return getConnectedEngine().getSystemProperty(shellCmd);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void requestExec(String shellCmd) {
        // Runs through execute with no callback, so the output is discarded.
        requestExec(shellCmd, false, null);
    }

    /**
     * shellCmd 执行指令
     * useSubmit 是否通过submit提交到线程池
     * callback 回调
     */
    public void requestExec(String shellCmd, boolean useSubmit, OnVMOSResultListener<String> callback) {
        // exec and the callback both run on a pool thread, so onResult is not delivered on the
        // main thread.
        Runnable runnable = () -> {
            String result = exec(shellCmd);
            if (callback != null) {
                callback.onResult(result);
            }
        };
        if (useSubmit) {
            // submit wraps the task in a Future that is discarded. Any exception from exec's
            // caller path or the callback is captured there instead of reaching the thread's
            // uncaught handler.
            executor.submit(runnable);
        } else {
            executor.execute(runnable);
        }
    }

    public void setAudioTransformParams(double x, double y, double z) {
        try {
            // The three doubles are passed to setAcceleration.
            getConnectedEngine().setAcceleration(x, y, z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPermissionGrantResults(Map<String, String> runtimePermissions) {
        try {
            // The map goes to setExtraProperties unchanged.
            getConnectedEngine().setExtraProperties(runtimePermissions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param serviceName 服务名
     * @param methodName  方法名
     * @return 方法返回值
     */
    public @Nullable String invokeServiceMethodInVm(
            @NonNull String serviceName,
            @NonNull String methodName) {
        // Passes null for both argument arrays.
        return invokeServiceMethodInVm(serviceName, methodName,
                null, null);
    }

    public @Nullable String invokeServiceMethodInVm(
            @NonNull String serviceName,
            @NonNull String methodName,
            String[] classesName,
            String[] classesVal) {
        try {
            // Service name, method name and the two arrays go to callCommand. Its string is
            // returned, or null on failure.
            return getConnectedEngine().callCommand(
                    serviceName,
                    methodName,
                    classesName,
                    classesVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendBroadcast(@Nullable Intent intent) {
        // Uses -2 as cellId, unlike the -1 default used elsewhere in this class.
        sendBroadcastAsUser(intent, -2);
    }

    public void sendBroadcastAsUser(@Nullable Intent intent, int cellId) {
        try {
            // The intent, which may be null here, and cellId go to startActivity. Unlike
            // startIntentFromIntent there is no null guard.
            getConnectedEngine().startActivity(intent, cellId);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    public void setWallpaper(String wallpaperFilePath) {
        try {
            // The path is forwarded to stopApp; failures are logged as warnings.
            getConnectedEngine().stopApp(wallpaperFilePath);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    /**
     * 重新初始化虚拟机驱动
     */
    public void reinitializeDriver(List<String> blockedPackages) {
        try {
            // The list is passed to setBlockedApps as is.
            getConnectedEngine().setBlockedApps(blockedPackages);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    public void setCellInfoList(List<SimulationCellInfo> simulationCellInfoList) {
        // A null or empty list returns before any remote call.
        if (simulationCellInfoList == null || simulationCellInfoList.size() == 0) return;
        try {
            getConnectedEngine().setSimulationCells(simulationCellInfoList);
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    public int[] getUserIds() {
        try {
            // Returns the engine's getRunningCellIds array. Unlike getDisplayInfo, failure gives
            // null rather than a filled array.
            return getConnectedEngine().getRunningCellIds();
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
        return null;
    }

    public int createProfileForUser() {
        try {
            // Returns the engine's getCellCount value, with -1 as the failure value.
            return getConnectedEngine().getCellCount();
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
        return -1;
    }

    public boolean setPluginConfig(String pkg, String configPath) {
        // Uses no engine call and works without a connection. It passes the absolute root
        // directory for this vmId, the package and the config path to FrameworkPluginLoader.
        return FrameworkPluginLoader.updateTargetPackages(VMOSEnvironment.getVmRootDir(vmId).getAbsolutePath(), pkg, configPath);
    }
}
