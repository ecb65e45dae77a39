package com.galtator.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.core.utils.NativeUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.VMOSInfo;
import com.galtator.model.VMOSStateInfo;
import com.galtator.sdk.gradleplugin.PluginManager;
import com.galtator.sdk.interfaces.ForegroundServiceProxy;
import com.galtator.sdk.listeners.OnFilenameProgressListener;
import com.galtator.sdk.listeners.OnVMOSEngineSurfacePreparedListener;
import com.galtator.sdk.listeners.OnVMOSEventCallback;
import com.galtator.sdk.listeners.OnVMOSProgressListener;
import com.galtator.sdk.listeners.SimpleActivityLifecycleCallbacks;
import com.galtator.utils.FileUtils;
import com.galtator.utils.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * VMOS 外部函数工具类
 */
public final class VMOS {
    /**
     * One backup manager for the process, shared by every backup and restore call.
     */
    public final VmBackupManager backupManager = new VmBackupManager();

    /**
     * Holder idiom: the singleton is built on first access to VMOSHolder, lazily and thread-safely
     * by class initialisation.
     */
    public static class VMOSHolder {
        public static final VMOS instance = new VMOS();

        public static VMOS getInstance() {
            return instance;
        }
    }

    private VMOS() {
    }

    @NonNull
    public static VMOS get() {
        return VMOSHolder.getInstance();
    }

    /**
     * @param isDebug 传给 VMOSLogger.Config 的日志开关
     */
    public static void initialize(@NonNull Application application, boolean isDebug) {
        VMOSLogger.Config config = new VMOSLogger.Config(isDebug);
        initialize(application, config, null);
    }

    /**
     * 初始化, 第一时间初始化
     *
     * @param application                   application
     * @param config                        日志配置
     * @param autoConnectProviderProcNames 需要自动连接的进程短名(不带包名)；
     *                                   如果为空,则只有主进程会自动连接
     */
    public static void initialize(@NonNull Application application, @NonNull VMOSLogger.Config config,
                                  @Nullable List<String> autoConnectProviderProcNames) {
        // Must run before any getContext call, which throws until setup has stored the context.
        try {
            long t = SystemClock.uptimeMillis();
            VMOSAppContext.setup(application);
            boolean isMainProcess = VMOSAppContext.isMainProcess();
            // Callbacks are registered before the engine thread starts so the first activity is
            // not missed.
            setupActivityCallbacks(application, isMainProcess, config);
            startEngineAsync(application, isMainProcess, autoConnectProviderProcNames);
            VMOSLogger.d("VMOS initialize %s cost %dms", VMOSAppContext.getProcessName(),
                    SystemClock.uptimeMillis() - t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the main process probes the GPU, once, from its first created activity.
     */
    static public void setupActivityCallbacks(Application application, boolean isMainProcess, VMOSLogger.Config config) {
        if (isMainProcess) {
            application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
                public boolean activityHandled = false;
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    if (!activityHandled) {
                        // The flag guards against a second activity created before unregistering
                        // takes effect.
                        activityHandled = true;
                        GpuArg.readGpuArgsFromActivity(activity);
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        // Logger setup happens in every process, not only the main one.
        VMOSLogger.setup(config);
    }

    /**
     * Connects to the engine provider off the caller's thread; the executor is never shut down.
     */
    static public void startEngineAsync(Application application, boolean isMainProcess, List<String> autoConnectProviderProcNames) {
        Executors.newSingleThreadExecutor().execute(() -> {
            Thread.currentThread().setName("vmos-initialize-thread");
            // Matches the short name, e.g. "com.x.app:remote" with package "com.x.app" gives
            // ":remote".
            boolean isAutoConnectProcess = autoConnectProviderProcNames != null && autoConnectProviderProcNames.contains(VMOSAppContext.getProcessShortName());
            if (isMainProcess || isAutoConnectProcess) {
                EngineRegistry.getInstance().connectProvider();
                EngineRegistry.getInstance().registerProviderReceiver();
            }
        });
    }

    /**
     * 注册回调
     *
     * @param callback 回调
     */
    public void registerEventCallback(OnVMOSEventCallback callback) {
        EngineRegistry.getInstance().addEventCallback(callback);
    }

    /**
     * 注销回调
     *
     * @param callback 回调
     */
    public void unregisterEventCallback(OnVMOSEventCallback callback) {
        EngineRegistry.getInstance().removeEventCallback(callback);
    }

    /**
     * 注销所有回调
     */
    public void unregisterAllEventCallback() {
        EngineRegistry.getInstance().clearEventCallbacks();
    }

    /**
     * 注销所有回调
     */
    @Deprecated
    public void clearEventCallback() {
        unregisterAllEventCallback();
    }


    /**
     * 创建 VMOS 实例
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @return ID, -1: 失败
     */
    public int createVMOS() {
        try {
            return EngineRegistry.getInstance().getServer().createVm();
        } catch (NullPointerException e) {
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取 VMOS 实例
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @param vmid ID
     * @return VMOSInfo
     */
    @Nullable
    @Deprecated
    public VMOSInfo findVMOS(int vmid) {
        return findVMOS(vmid, null);
    }

    /**
     * 获取 VMOS 实例
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @param vmid ID
     * @param fetchRuntimeState
     * @return VMOSInfo
     */
    @Nullable
    public VMOSInfo findVMOS(int vmid, String[] fetchRuntimeState) {
        try {
            return EngineRegistry.getInstance().getServer().findVm(vmid, fetchRuntimeState);
        } catch (NullPointerException e) {
            return null;
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return null;
    }

    /**
     * 列出 VMOS 所有实例
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @return List<VMOSInfo>
     */
    @Deprecated
    @NonNull
    public List<VMOSInfo> listVMOS() {
        return listVMOS(-1);
    }

    /**
     * 列出 VMOS 满足 vmid 以上实例
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @param vmid 最小 ID
     * @return List<VMOSInfo>
     */
    @Deprecated
    @NonNull
    public List<VMOSInfo> listVMOS(int vmid) {
        return listVMOS(vmid, null);
    }

    /**
     * 列出第一个 VMOSInfo
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @return VMOSInfo
     */
    @Deprecated
    @Nullable
    public VMOSInfo firstVMOS() {
        // Asks for IDs from 1 up and returns the first entry in the order the server gives.
        List<VMOSInfo> vmosInfos = listVMOS(1);
        if (vmosInfos != null && !vmosInfos.isEmpty()) {
            return vmosInfos.get(0);
        }
        return null;
    }

    /**
     * 列出 VMOS 所有实例
     *  @param includeRuntimeState 是否补全运行态字段
     * @return List<VMOSInfo>
     * */
    @NonNull
    public List<VMOSInfo> listVMOS(String[] includeRuntimeState) {
        return listVMOS(-1, includeRuntimeState);
    }


    /**
     * 列出 VMOS 满足 vmid 以上实例
     *  @param includeRuntimeState 是否补全运行态字段
     * @return List<VMOSInfo>
     * */
    @NonNull
    public List<VMOSInfo> listVMOS(int vmid, String[] includeRuntimeState) {
        // Returns an empty list, never null, when the server is missing or the call fails.
        try {
            return EngineRegistry.getInstance().getServer().listVms(vmid, includeRuntimeState);
        } catch (NullPointerException e) {
            return new ArrayList<>();
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return new ArrayList<>();
    }


    /**
     * 列出第一个 VMOSInfo
     * 此为远程调用,可能比较耗时,建议子线程使用
     *  @param includeRuntimeState 是否补全运行态字段
     * @return VMOSInfo
     */
    @Nullable
    public VMOSInfo firstVMOS(String[] includeRuntimeState) {
        List<VMOSInfo> vmosInfos = listVMOS(1, includeRuntimeState);
        if (vmosInfos != null && !vmosInfos.isEmpty()) {
            return vmosInfos.get(0);
        }
        return null;
    }

    /**
     * 获取 VMOS 实例, 如果不存在,则创建
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @param vmid int
     * @return VMOSInfo, null: 失败
     */
    @Nullable
    public VMOSInfo findOrCreateVMOS(int vmid) {
        // Unlike the other lookups, every exception here is printed, including a missing server.
        try {
            return EngineRegistry.getInstance().getServer().findOrCreateVm(vmid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 VMOS  Id, 如果不存在,则创建
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @param vmid int
     * @return vmid, -1: 失败
     */
    public int findOrCreateVMOSForId(int vmid) {
        try {
            return EngineRegistry.getInstance().getServer().findOrCreateVmId(vmid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 删除 VMOS 实例, 先关闭已连接的引擎客户端
     * 此为远程调用,可能比较耗时,建议子线程使用
     *
     * @param vmid ID
     * @return 布尔值，true 删除成功
     */
    public boolean deleteVMOS(int vmid) {
        try {
            // A connected client is shut down first so the VM is not deleted while its engine
            // still runs.
            VMOSEngineClient sdk = findEngineClient(vmid);
            if (sdk != null) {
                sdk.shutdown();
            }
            return EngineRegistry.getInstance().getServer().deleteVm(vmid);
        } catch (NullPointerException e) {
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取 VM 磁盘文件使用大小, 此为 VMOSEnvironment.getVmRootDir(vmid) 大小
     * 此为本地调用,建议子线程使用
     *
     * @param vmid ID
     * @return long, 字节, -1: 异常
     */
    public long getUseDeviceStorageSize(int vmid) {
        try {
            File dir = VMOSEnvironment.getVmRootDir(vmid);
            // A missing root directory counts as 0 bytes; -1 only signals an exception.
            return dir.exists() ? FileUtils.sizeOf(dir) : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 设置前台代理服务
     */
    public void setForegroundServiceProxyClass(Class<? extends ForegroundServiceProxy> clazz) {
        EngineRegistry.getInstance().setForegroundServiceProxy(clazz);
    }

    /**
     * 获取或创建 VM 后连接其引擎客户端
     *
     * @param vmid ID
     * @return {@link VMOSEngineClient}, ID 不大于 0 时为 null
     */
    @Nullable
    public VMOSEngineClient findOrCreateEngineClient(int vmid) {
        // IDs at or below 0, including the -1 failure value, never lead to a connection.
        int id = findOrCreateVMOSForId(vmid);
        if (id > 0) {
            return findOrConnectEngineClient(id);
        }
        return null;
    }

    /**
     * 获取或连接 VMOS 引擎客户端
     *
     * @param vmId ID
     * @return {@link VMOSEngineClient}
     */
    @Deprecated
    @Nullable
    public VMOSEngineClient findOrConnectEngineClient(int vmId) {
        return EngineRegistry.getInstance().getOrConnectEngine(vmId);
    }

    /**
     * Goes through getOrCreateClient instead of getOrConnectEngine as used above.
     */
    @Nullable
    public VMOSEngineClient findOrConnectEngineClientOnCheck(int vmId) {
        return EngineRegistry.getInstance().getOrCreateClient(vmId);
    }

    /**
     * 通过 ID 获取VMOS 实例 {@link VMOSEngineClient}
     *
     * @param vmid ID
     * @return VMOSEngineClient, 可能为 null
     */
    @Nullable
    public VMOSEngineClient findEngineClient(int vmid) {
        return findEngineClient(vmid, false);
    }


    /**
     * With checkAlive false, a known client is returned without checking its liveness.
     */
    @Nullable
    public VMOSEngineClient findEngineClient(int vmid, boolean checkAlive) {
        return EngineRegistry.getInstance().getClient(vmid, checkAlive);
    }

    /**
     * 根据 vmid 和 surfaceId 设置事件回调
     *
     * @param vmid
     * @param surfaceId int值，用于分辨返回哪个回调
     * @param listener  OnVMOSEngineSurfacePreparedListener，可以做纹理渲染绑定
     */
    public void setSurfacePreparedListener(int vmid, int surfaceId, OnVMOSEngineSurfacePreparedListener listener) {
        EngineRegistry.getInstance().setSurfaceListener(vmid, surfaceId, listener);
    }

    /**
     * 释放渲染窗口 {@link OnVMOSEngineSurfacePreparedListener}
     *
     * @param vmId int
     */
    public void releaseVm(int vmId) {
        EngineRegistry.getInstance().removeSurfaceListeners(vmId);
    }


    /**
     * 获取引擎运行状态信息
     *
     * @param vmid int
     * @return VMOSStateInfo, 可能为 null
     */
    @Nullable
    public VMOSStateInfo getStateInfo(int vmid) {
        return EngineRegistry.getInstance().getVmState(vmid);
    }

    /**
     * 获取引擎状态
     *
     * @param vmid int
     * @return 引擎状态
     */
    public int getVmStatus(int vmid) {
        return EngineRegistry.getInstance().getVmStatus(vmid);
    }


    //=============================== 安装插件 ===========================================//

    /**
     * 安装插件
     *
     * @param vmid                     VM 位置
     * @param type                     插件类型
     * @param plugin 插件文件
     * @return 成功标识
     */
    public boolean installPlugin(int vmid, PluginType type, File plugin, OnVMOSProgressListener listener) {
        return PluginManager.getInstance().installPlugin(vmid, type, plugin, listener);
    }


    public boolean isPluginInstalled(int vmid, PluginType type) {
        return PluginManager.getInstance().isPluginInstalled(vmid, type);
    }

    /**
     * 卸载插件
     *
     * @param vmid                         VM 位置
     * @param type                         类型
     * @return 成功标识
     */
    public boolean uninstallPlugin(int vmid, PluginType type) {
        return uninstallPlugin(vmid, type, null);
    }

    public boolean uninstallPlugin(int vmid, PluginType type, File plugin) {
        return PluginManager.getInstance().uninstallPlugin(vmid, type, plugin);
    }

    //=============================== 虚拟机软链接 ===========================================//

    /**
     * 判断是否软链接
     *
     * @param vmid VM 位置
     * @param path android 端路径
     * @return boolean
     */
    public boolean isLinkDevicePath(int vmid, String path) {
        // path is resolved under the VM root, so "system/x" gives <root>/system/x.
        File linkFile = new File(VMOSEnvironment.getVmRootDir(vmid), path);
        return linkFile.exists() && FileUtils.isSymlink(linkFile);
    }

    /**
     * 设备虚拟文件链接到宿主指定目录
     *
     * @param vmid            VM 位置
     * @param hostPath        宿主路径
     * @param rootDevicePath android 端路径
     */
    public void linkDevicePath(int vmid, String hostPath, String rootDevicePath) {
        try {
            // Creates a link at the path inside the VM root pointing to hostPath; failures are
            // only printed.
            NativeUtil.symlink(hostPath, new File(VMOSEnvironment.getVmRootDir(vmid), rootDevicePath).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除设备路径上的软链接
     *
     * @param vmid            VM 位置
     * @param rootDevicePath android 端路径
     */
    public void unlinkDevicePath(int vmid, String rootDevicePath) {
        try {
            File linkFile = new File(VMOSEnvironment.getVmRootDir(vmid), rootDevicePath);
            // Only a symlink is removed; a real file or directory at the path is kept.
            if (linkFile.exists() && FileUtils.isSymlink(linkFile)) {
                linkFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定VM下的指定包名
     *
     * @param vmid            VM 位置
     * @param packageName 包名
     */
    public void deletePackageInVm(int vmid, String packageName) {
        VmFileCleaner.deleteVmPackageData(vmid, packageName);
    }

    /**
     * 回收残留的子进程, 直到没有为止。
     * 调用次方法前请保证 SDK 没有正在使用，否则会杀死使用的进程群，导致 VM 不可用
     */
    public void clearResidualProcess() {
        try {
            // Loops until a scan finds no children, since killed processes may leave new ones
            // behind.
            while (true) {
                // Lists children of the parent with ID 1 as reported by ProcessUtils.
                List<Integer> pids = ProcessUtils.getAllChildPidByParent(VMOSAppContext.getContext(), 1);
                if (!pids.isEmpty()) {
                    for (Integer pid : pids) {
                        android.os.Process.killProcess(pid);
                    }
                }
                if (pids.isEmpty()) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 备份 VmId 到目标文件
     *
     * @param vmid               虚拟环境 ID
     * @param backupFile                  备份文件
     * @param fileNameProgressListener 文件名进度监听,可为Null
     */
    public boolean backupVm(int vmid, File backupFile, @Nullable OnFilenameProgressListener fileNameProgressListener) {
        return backupManager.backup(vmid, backupFile, fileNameProgressListener);
    }

    /**
     * 从目标文件恢复到 Vm
     *
     * @param vmid               虚拟环境 ID
     * @param restoreFile                 备份文件
     * @param fileNameProgressListener 文件名进度监听,可为Null
     */
    public boolean restoreVm(int vmid, File restoreFile, @Nullable OnFilenameProgressListener fileNameProgressListener) {
        // Restores without wiping the VM first.
        return backupManager.restore(vmid, restoreFile, false, fileNameProgressListener);
    }

    /**
     * 从目标文件恢复到 Vm
     *
     * @param vmid               虚拟环境 ID
     * @param restoreFile                 备份文件
     * @param fileNameProgressListener 文件名进度监听,可为Null
     */
    public boolean restoreVm(int vmid, File restoreFile, boolean wipe, @Nullable OnFilenameProgressListener fileNameProgressListener) {
        return backupManager.restore(vmid, restoreFile, wipe, fileNameProgressListener);
    }

    /**
     * 恢复备份现场信息
     */
    public void restoreVmBackupInfo(int vmid, String backupInfoStr) throws Exception {
        backupManager.applyBackupInfo(vmid, backupInfoStr);
    }

    /**
     * 停止在备份 Vm
     *
     * @param vmid 虚拟环境ID
     */
    public void cancelBackingUpVm(int vmid) {
        backupManager.cancelBackup(vmid);
    }

    /**
     * 停止在恢复 Vm
     *
     * @param vmid 虚拟环境ID
     */
    public void cancelRestoringVm(int vmid) {
        backupManager.cancelRestore(vmid);
    }

    @Deprecated
    public void terminateRestoringVm(int vmid) {
        cancelRestoringVm(vmid);
    }

}
