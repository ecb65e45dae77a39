/*
 * Adapts the VM layer (VMBridge, VmFlowManager, VmMirrorAppHelper, RomDownLoadManager) into the
 * twin-space interface: it forwards commands down to those singletons and turns their listener
 * events into calls on up to six optional callbacks. Most listener events are posted to the main
 * thread through CBThreadPoolExecutor, and the posted code reads the callback field when it runs,
 * so a callback cleared before then is skipped. Setting a callback also registers this object's
 * internal listeners, and release removes them. Install and download progress, ROM status and
 * cache warnings are also sent to the car as command objects through PXCService when a connection
 * exists. The cache reminder threshold is kept in shared preferences, and the total cache size is
 * set from outside and compared against that threshold.
 */
package net.fennora.sytaren.ec.twinspace;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.bridge.VMBridge.InstallAppInfo;
import net.fennora.sytaren.bridge.VMBridge.StartVmStep;
import net.fennora.sytaren.bridge.VMBridge.UpdateRomCallback;
import net.fennora.sytaren.bridge.VMBridge.VmAppDownloadListener;
import net.fennora.sytaren.bridge.VMBridge.VmDeleteStatusCallback;
import net.fennora.sytaren.bridge.VMBridge.VmMessageCallback;
import net.fennora.sytaren.bridge.VMBridge.VmRomDownloadListener;
import net.fennora.sytaren.bridge.VMBridge.VmRomInfoBean;
import net.fennora.sytaren.bridge.VMBridge.VmSwitchStatusCallback;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.music.IMusicControlManager;
import net.fennora.sytaren.ec.music.MusicControlManager;
import net.fennora.sytaren.ecsdk.DisplayService;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.mirror.vm.RomDownLoadManager;
import net.fennora.sytaren.mirror.vm.VmAppListStatusCallback;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_PARALLEL_WORLD_CACHE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_INSTALL_RESULT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.AppIconCacheContainer;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.TwinSpaceCacheUtils;

public class TwinSpaceManager implements ITwinSpaceManager {

    /**
     * Lets the host supply ROM update info itself; setCustomRomDownLoadCallback wraps it so that
     * the implementer hands the result to the given callback, and a null there is passed down
     * unchanged.
     */
    public interface RomDownLoadCallback {
        void getRomInfo(float romVersionCode, float sdkVersionCode, TwinSpaceRomUpdateCallback callback);
    }

    /**
     * Cache reminder threshold in bytes; 0 or less turns the reminder off. It stays 0 until
     * loadTwinSpaceRemindSize or setTwinSpaceRemindSize has run, so until then
     * isTotalStorageOverflow returns false and getTwinSpaceRemindShowSize returns null.
     */
    private long mRemindSize;
    /**
     * Total twin-space cache in bytes, set through setTotalCacheSize and reset to 0 after
     * clearTwinSpaceCacheInfo finishes deleting; it is only compared against mRemindSize.
     */
    private long mTotalCacheSize;

    @Nullable
    private TwinSpaceRomDownloadCallback mRomDownloadCallback = null;
    @Nullable
    private TwinSpaceRunStatusCallback mRunStatusCallback = null;
    @Nullable
    private TwinSpaceAppStatusCallback mAppStatusCallback = null;
    @Nullable
    private TwinSpaceAppRunningCallback mAppRunningCallback = null;
    @Nullable
    private TwinSpaceCarEventCallback mCarEventCallback = null;
    @Nullable
    private TwinSpaceCacheWarningCallback mCacheWarningCallback = null;

    /**
     * Asks supportVm again on every switch event and forwards the answer; unlike most handlers
     * here it calls the app status callback directly on whatever thread the bridge uses, not
     * through the main thread.
     */
    private final VmSwitchStatusCallback mVmSwitchStatusCallback = () -> {
        boolean supportVm = this.supportVm();
        L.d(TAG, "VmSwitchStatusCallback: supportVm=" + supportVm + " ,mAppStatusCallback=" + mAppStatusCallback);
        if (mAppStatusCallback != null) {
            mAppStatusCallback.onSupportVm(supportVm);
        }
    };

    /**
     * Registered in setAppStatusCallback and removed in release. Each event wraps the
     * InstallAppInfo in a new TwinSpaceApp before posting, while the full VM app list is read on
     * the main thread when the posted code runs.
     */
    private VmAppDownloadListener mVmAppDownloadListener = new VmAppDownloadListener() {
        @Override
        public void onAppDownloadBegin(@NonNull InstallAppInfo appInfo) {
            String packageName = appInfo.packageName;
            TwinSpaceApp installApp = new TwinSpaceApp(appInfo);
            L.d(TAG, "onAppDownloadBegin: " + packageName);
            // A newly started download is first shown to the UI as progress 0, so the list moves
            // into the downloading state before any real progress arrives.
            onAppDownloadProgress(appInfo, 0);
            ECP_P2C_PAGE_INSTALL_RESULT mobileInstallResult = new ECP_P2C_PAGE_INSTALL_RESULT(MainApplication.getInstance());
            List<ECP_P2C_PAGE_INSTALL_RESULT.InstallResult> installResultList = new ArrayList<>();
            // Result code 10 goes to the car for the app's page; addSendCmdIfConnected is used, so
            // the command is only queued while a car connection exists.
            installResultList.add(new ECP_P2C_PAGE_INSTALL_RESULT.InstallResult(InstallAppInfo.getEcpAppPage(packageName), installApp.getType(), 10, ""));
            mobileInstallResult.setInstallResultList(installResultList);
            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(mobileInstallResult);
        }

        /**
         * 点击推送下载, 出现暂停或者下载取消的时候
         *
         * @param appInfo
         * @param downloadStatus
         */
        @Override
        public void onAppDownloadPaused(@NonNull InstallAppInfo appInfo, int downloadStatus) {
            String packageName = appInfo.packageName;
            TwinSpaceApp installApp = new TwinSpaceApp(appInfo);
            L.d(TAG, "onAppDownloadPaused: " + packageName + " " + downloadStatus);
            // This is reached both for a pause and for a cancelled download; the UI gets the same
            // status-changed event as progress, with downloadStatus in place of a percentage.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getAppStatusCallback() != null) {
                    List<InstallAppInfo> vmAppInfoList = VmMirrorAppHelper.getInstance().getVmAppList();
                    getAppStatusCallback().onAppDownloadStatusChanged(toTwinSpaceAppList(vmAppInfoList), installApp, downloadStatus);
                }
            });
        }

        @Override
        public void onAppDownloadError(@NonNull InstallAppInfo appInfo, @NonNull Throwable t) {
            String packageName = appInfo.packageName;
            TwinSpaceApp installApp = new TwinSpaceApp(appInfo);
            L.e(TAG, "onAppDownloadPaused: " + packageName);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getAppStatusCallback() != null) {
                    List<InstallAppInfo> vmAppInfoList = VmMirrorAppHelper.getInstance().getVmAppList();
                    getAppStatusCallback().onAppDownloadError(toTwinSpaceAppList(vmAppInfoList), installApp);
                }
            });
            // The car gets result code 4 for a failed download, right after the UI error is
            // posted; the UI part runs later on the main thread, the car command runs at once.
            ECP_P2C_PAGE_INSTALL_RESULT mobileInstallResult = new ECP_P2C_PAGE_INSTALL_RESULT(MainApplication.getInstance());
            List<ECP_P2C_PAGE_INSTALL_RESULT.InstallResult> installResultList = new ArrayList<>();
            installResultList.add(new ECP_P2C_PAGE_INSTALL_RESULT.InstallResult(InstallAppInfo.getEcpAppPage(packageName), installApp.getType(), 4, ""));
            mobileInstallResult.setInstallResultList(installResultList);
            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(mobileInstallResult);
        }

        @Override
        public void onAppDownloadProgress(@NonNull InstallAppInfo appInfo, int progress) {
            String packageName = appInfo.packageName;
            TwinSpaceApp installApp = new TwinSpaceApp(appInfo);
            L.d(TAG, "onAppDownloadProgress: " + packageName + " " + progress);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getAppStatusCallback() != null) {
                    List<InstallAppInfo> vmAppInfoList = VmMirrorAppHelper.getInstance().getVmAppList();
                    getAppStatusCallback().onAppDownloadStatusChanged(toTwinSpaceAppList(vmAppInfoList), installApp, progress);
                }
            });
        }

        @Override
        public void onAppDownloadSuccess(@NonNull InstallAppInfo appInfo) {
            L.d(TAG, "onAppDownloadSuccess: " + appInfo.packageName);
        }
    };

    /**
     * Added in setRomDownloadCallback and setTwinSpaceAppRunningCallback when their callback is
     * non-null, and removed in release. Each event first reports ROM status to the car, then posts
     * the matching UI call.
     */
    private final VmRomDownloadListener mVmRomDownloadListener = new VmRomDownloadListener() {
        @Override
        public void completed(VmRomInfoBean task) {
            super.completed(task);
            L.d(TAG, "completed: ");
            // Status code 14 goes to the car before the UI hears of completion, so the car is told
            // even when no ROM download callback is set.
            VmMirrorAppHelper.getInstance().sendRomStatus2Car(14);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getRomDownloadCallback() != null) {
                    getRomDownloadCallback().onRomDownloadComplete();
                }
            });
        }

        // The total size given here is the first value the UI gets, through onRomDownloadStart,
        // before any progress event.
        @Override
        public void connected(VmRomInfoBean task, boolean isResume, int soFarBytes, int totalBytes) {
            L.e(TAG, "connected() totalBytes:" + totalBytes);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getRomDownloadCallback() != null) {
                    getRomDownloadCallback().onRomDownloadStart(totalBytes);
                }
            });
        }

        @Override
        public void error(VmRomInfoBean task, int error) {
            L.d(TAG, "error: " + error);
            //3.下载失败
            VmMirrorAppHelper.getInstance().sendRomStatus2Car(1, "error");
            // The car has already been given code 1 with "error"; a pause sends the same code with
            // "pause", so the text is what tells the two apart.
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getRomDownloadCallback() != null) {
                    getRomDownloadCallback().onRomDownloadError(error);
                }
            });
        }

        // Progress goes to the car as a fraction, for example 50 of 200 bytes gives 0.25. The
        // division is in float, so a totalBytes of 0 yields NaN or Infinity instead of throwing.
        @Override
        public void onProgress(VmRomInfoBean task, int soFarBytes, int totalBytes) {
            L.d(TAG, "onProgress: " + soFarBytes);
            //2.进度更新
            VmMirrorAppHelper.getInstance().sendRomStatus2Car(10, "", soFarBytes / (float) totalBytes);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getRomDownloadCallback() != null) {
                    getRomDownloadCallback().onRomDownloadProgress(soFarBytes, totalBytes);
                }
            });
        }

        // Uses the same car status code as an error, with the text "pause", and the UI gets
        // onRomDownloadPause.
        @Override
        public void paused(VmRomInfoBean task, int soFarBytes, int totalBytes) {
            L.d(TAG, "paused: " + soFarBytes);
            //下载暂停
            VmMirrorAppHelper.getInstance().sendRomStatus2Car(1, "pause");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getRomDownloadCallback() != null) {
                    getRomDownloadCallback().onRomDownloadPause();
                }
            });
        }
    };

    /**
     * Handles VM start steps. Only the Install and Launch steps lead to UI calls: Install errors
     * and progress go to the ROM download callback, Launch errors and progress go to the run
     * status callback.
     */
    private final VmMessageCallback mVmMessageCallback = new VmMessageCallback() {
        @Override
        public String TAG() {
            // Returns a log tag of the form "TwinSpaceManager-VmMessageCallback" so these log
            // lines can be told apart from the class tag.
            return TwinSpaceManager.class.getSimpleName() + "-" + VmMessageCallback.class.getSimpleName();
        }

        @Override
        public void onStartVmError(StartVmStep state, int error, String msg) {
            super.onStartVmError(state, error, msg);
            L.w(TAG, "onStartVmError: step=" + state + " ,error=" + error + " ,msg=" + msg);
            Runnable runOnMainThread = null;
            // The default branch returns early, so runOnMainThread is never handed a null Runnable
            // for steps other than Install and Launch.
            switch (state) {
                case Install: {
                    //安装异常
                    runOnMainThread = () -> {
                        if (getRomDownloadCallback() != null) {
                            getRomDownloadCallback().onRomInstallError(error, msg);
                        }
                    };
                    break;
                }
                case Launch: {
                    //开机异常
                    runOnMainThread = () -> {
                        if (getRunStatusCallback() != null) {
                            getRunStatusCallback().onPowerOnError();
                        }
                    };
                    break;
                }
                default: {
                    return;
                }
            }
            CBThreadPoolExecutor.runOnMainThread(runOnMainThread);
        }

        @Override
        public void onStartVmProgress(StartVmStep state, int progress) {
            super.onStartVmProgress(state, progress);
            L.d(TAG(), "onStartVmProgress: state=" + state + " ,progress=" + progress);

            // Same switch structure as onStartVmError; steps other than Install and Launch return
            // before anything is posted.
            Runnable runOnMainThread = null;
            //1.安装进度反馈
            switch (state) {
                case Install: {
                    //安装Rom过程中通知车机
                    runOnMainThread = () -> {
                        if (getRomDownloadCallback() != null) {
                            getRomDownloadCallback().onRomInstallProgress(progress);
                            // The car is told only when a ROM download callback is set, because
                            // this call sits inside the null check. Progress becomes a fraction,
                            // for example 40 gives 0.4.
                            VmMirrorAppHelper.getInstance().sendRomStatus2Car(2, "", progress / 100f);
                            // At exactly 100 the car gets code 3 right after the 1.0 progress
                            // report, and then the UI gets onRomInstallComplete.
                            if (progress == 100) {
                                //安装结束通知车机
                                VmMirrorAppHelper.getInstance().sendRomStatus2Car(3);
                                getRomDownloadCallback().onRomInstallComplete();
                            }
                        }
                    };
                    break;
                }
                case Launch: {
                    //开机过程中通知车机
                    runOnMainThread = () -> {
                        if (getRunStatusCallback() != null) {
                            // Only progress 0 on the Launch step counts as the start of power-on;
                            // later Launch progress values are dropped here. Completion comes
                            // through onVmPowerOn instead.
                            if (progress == 0) {
                                VmMirrorAppHelper.getInstance().sendRomStatus2Car(8192);
                                getRunStatusCallback().onPowerOnStart();
                            }
                        }
                    };
                    break;
                }
                default: {
                    return;
                }
            }
            CBThreadPoolExecutor.runOnMainThread(runOnMainThread);
        }

        @Override
        public void onAppResume(String pkg) {
            super.onAppResume(pkg);
            //Launcher3 回到前台
            if (pkg.startsWith("com.android.launcher3")) {
                // Any package whose name starts with "com.android.launcher3" counts. The callback
                // is called on the caller's thread, not posted to the main thread.
                if (getAppRunningCallback() != null) {
                    getAppRunningCallback().onLauncher2Foreground();
                }
            }
        }
    };

    /**
     * Registered in setAppStatusCallback and removed in release. It converts the helper's
     * InstallAppInfo lists and int statuses into TwinSpaceApp objects and TwinSpaceInstallStatus
     * values for the UI, and it also drives the cache check schedule on power on and off.
     */
    private final VmAppListStatusCallback mVmAppListStatusCallback = new VmAppListStatusCallback() {
        @Override
        public void onInstallAppStatusChanged(List<InstallAppInfo> list, InstallAppInfo task, int status) {
            L.d(TAG, "onInstallAppStatusChanged: installStatus=" + status + " ,appInfo=" + task);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getAppStatusCallback() != null) {
                    getAppStatusCallback().onInstallAppStatusChanged(
                            toTwinSpaceAppList(list),
                            new TwinSpaceApp(task),
                            TwinSpaceInstallStatus.convert(status)
                    );
                }
            });
        }

        @Override
        public void onUnInstallAppStatusChanged(List<InstallAppInfo> list, InstallAppInfo task, int installStatus) {
            L.d(TAG, "onUnInstallAppStatusChanged: installStatus=" + installStatus + " ,appInfo=" + task);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getAppStatusCallback() != null) {
                    getAppStatusCallback().onUninstallAppStatusChanged(
                            toTwinSpaceAppList(list),
                            new TwinSpaceApp(task),
                            TwinSpaceInstallStatus.convert(installStatus)
                    );
                }
            });
        }

        // Turns a newly received app list into onAppListChanged on the main thread.
        @Override
        public void onReceiveChannel(List<InstallAppInfo> appInfos) {
            L.d(TAG, "onReceiveChannel:");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getAppStatusCallback() != null) {
                    getAppStatusCallback().onAppListChanged(toTwinSpaceAppList(appInfos));
                }
            });
        }

        // After posting onPowerOnComplete, this starts TwinSpaceSchedule on the listener thread at
        // once, so the cache check begins without waiting for the UI callback; onVmPowerOff stops
        // it again.
        @Override
        public void onVmPowerOn(List<InstallAppInfo> appInfos) {
            L.d(TAG, "onVmPowerOn:");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                L.d(TAG, "mRunStatusCallback:" + getRunStatusCallback());
                if (getRunStatusCallback() != null) {
                    getRunStatusCallback().onPowerOnComplete(toTwinSpaceAppList(appInfos));
                }
            });

            //增加缓存检测任务
            TwinSpaceSchedule.getInstance().start();
        }

        // Posts onPowerOff to the UI and stops the cache check schedule started in onVmPowerOn.
        @Override
        public void onVmPowerOff(List<InstallAppInfo> appInfos) {
            L.d(TAG, "onVmPowerOff:");
            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (getRunStatusCallback() != null) {
                    getRunStatusCallback().onPowerOff();
                }
            });

            //停止缓存检测任务
            TwinSpaceSchedule.getInstance().stop();
        }
    };

    /**
     * A non-null callback installs an adapter in RomDownLoadManager; a null one removes it, so the
     * ROM info lookup there goes back to its own behaviour.
     */
    @Override
    public void setCustomRomDownLoadCallback(RomDownLoadCallback callback) {
        L.d(TAG, "setCustomRomDownLoadCallback: " + callback);
        if (callback != null) {
            // Called whenever RomDownLoadManager needs ROM info: it builds a one-shot bridge from
            // TwinSpaceRomUpdateCallback to the manager's listener and hands the version codes to
            // the host callback.
            RomDownLoadManager.getInstance().setRomDownLoadCallback((romVersionCode, sdkVersionCode, listener) -> {
                TwinSpaceRomUpdateCallback callback1 = (romInfo) -> {
                    L.d(TAG, "setCustomRomDownLoadCallback: callback1 romInfo=" + romInfo);
                    // A null romInfo from the host is passed on as null, so the manager is told
                    // that no ROM info is available.
                    if (romInfo == null) {
                        listener.toVmRomInfo(null);
                    } else {
                        // The constructor argument order is name, path, category, versionCode,
                        // fileSize, forceUpdate, md5, description; changing the order of the
                        // getters would put values into the wrong fields without a compile error.
                        listener.toVmRomInfo(new VmRomInfoBean(romInfo.getRomName(), romInfo.getRomPath(),
                                romInfo.getCategory(), romInfo.getVersionCode(), romInfo.getFileSize(),
                                romInfo.isForceUpdate(), romInfo.getMd5Num(), romInfo.getDescription()));
                    }
                };
                L.d(TAG, "setCustomRomDownLoadCallback: call.getRomInfo: romVersionCode=" + romVersionCode +
                        " ,sdkVersionCode=" + sdkVersionCode);
                callback.getRomInfo(romVersionCode, sdkVersionCode, callback1);
            });
        } else {
            RomDownLoadManager.getInstance().setRomDownLoadCallback(null);
        }
    }

    /**
     * Always returns a new list, empty for an empty input; appInfos must not be null because the
     * for-each loop dereferences it.
     */
    private static List<TwinSpaceApp> toTwinSpaceAppList(List<InstallAppInfo> appInfos) {
        List<TwinSpaceApp> list = new ArrayList<>();
        for (InstallAppInfo appInfo : appInfos) {
            list.add(new TwinSpaceApp(appInfo));
        }
        return list;
    }

    /**
     * Used by installApp and installAppByDownload when free space is under the limit. It either
     * tells the car (result code 13 with the app's size) or shows a toast on the phone, never
     * both.
     */
    private void handleInstallStorageNotEnough(TwinSpaceApp installApp) {
        L.d(TAG, "handleInstallStorageNotEnough-> " + installApp.getPackageName());
        PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
        PXCForCar pxcForCar = pxcService.getPXCForCar();
        // The isDAProduct result from PXCForCar chooses the channel: true sends the install result
        // to the car, false shows the phone_storage_insufficient toast.
        if (pxcForCar.isDAProduct()) {
            ECP_P2C_PAGE_INSTALL_RESULT mobileInstallResult = new ECP_P2C_PAGE_INSTALL_RESULT(MainApplication.getInstance());
            List<ECP_P2C_PAGE_INSTALL_RESULT.InstallResult> installResultList = new ArrayList<>();
            ECP_P2C_PAGE_INSTALL_RESULT.InstallResult installResult = new ECP_P2C_PAGE_INSTALL_RESULT.InstallResult(
                    InstallAppInfo.getEcpAppPage(installApp.getPackageName()),
                    installApp.getType(), 13, "", 0,
                    installApp.getSize());
            installResultList.add(installResult);
            mobileInstallResult.setInstallResultList(installResultList);
            pxcForCar.addSendCmdIfConnected(mobileInstallResult);
        } else {
            MToast.show(MainApplication.getInstance(), R.string.phone_storage_insufficient, 1000);
        }
    }

    /**
     * The posted handlers call these getters inside the main-thread runnable, so they read the
     * field when the code runs; a callback set to null in between, for example by release, is then
     * skipped.
     */
    @Nullable
    public TwinSpaceRomDownloadCallback getRomDownloadCallback() {
        return this.mRomDownloadCallback;
    }

    @Nullable
    public TwinSpaceAppRunningCallback getAppRunningCallback() {
        return this.mAppRunningCallback;
    }

    @Nullable
    public TwinSpaceRunStatusCallback getRunStatusCallback() {
        return this.mRunStatusCallback;
    }

    @Nullable
    public TwinSpaceAppStatusCallback getAppStatusCallback() {
        return this.mAppStatusCallback;
    }

    /**
     * Only this setter and clearTwinSpaceCacheInfo change the total; isTotalStorageOverflow reads
     * it.
     */
    public void setTotalCacheSize(long totalCacheSize) {
        mTotalCacheSize = totalCacheSize;
    }

    /**
     * Sends the cache state to the car: this class uses 1 when the reminder threshold is reached
     * and 2 when storage runs short. Both sizes are sent in megabytes.
     */
    private void notifyParallelWorldCache(int state) {
        L.d(TAG, "notifyParallelWorldCache: " + state);
        Application application = MainApplication.getInstance();
        ECP_P2C_NOTIFY_PARALLEL_WORLD_CACHE mobileNotifyParallelWorldCache = new ECP_P2C_NOTIFY_PARALLEL_WORLD_CACHE(application, state);
        // The reminder threshold goes from bytes to megabytes and then int, for example 30 GiB =
        // 32212254720 bytes gives 30720.
        mobileNotifyParallelWorldCache.setParallelWorldUsedCache((int) (mRemindSize / 1024 / 1024));
        // Free phone storage is converted the same way, for example 2 GiB free is sent as 2048.
        mobileNotifyParallelWorldCache.setPhoneLeftSpace((int) (TwinSpaceCacheUtils.getAvailableStorageSize() / 1024 / 1024));
        PXCService.getInstance(application).getPXCForCar().addSendCmdIfConnected(mobileNotifyParallelWorldCache);
    }

    /**
     * 获取双世界的应用缓存
     */
    private File getAppCacheFile(String dataPath, String packageName) {
        // Builds the path under the app's own data directory by joining dataPath and packageName,
        // for example "/osimg/r/ot01/data/data/" plus "com.example" gives that folder inside
        // getDataDir().
        File dataDir = MainApplication.getInstance().getDataDir();
        String appPath = dataPath + packageName;
        return new File(dataDir, appPath);
    }

    /**
     * Fetches cloud ROM info, converts it to TwinSpaceRomInfo (or null) and hands it to the
     * callback on the main thread.
     */
    @Override
    public void checkUpdateRom(@NonNull TwinSpaceRomUpdateCallback callback) {
        // The local package size is read before the async request, so the comparison below uses
        // the size as it was when the check began.
        long localRomPackageSize = VmFlowManager.getInstance().getRomPackageSize();
        VmFlowManager.getInstance().getToUpdateRomInfo(new UpdateRomCallback() {
            @Override
            public void toUpdateRomInfo(@Nullable VmRomInfoBean roomInfoBean) {
                L.d(TAG, "roomInfoBean:" + roomInfoBean);
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    // A cloud size of 0 stands for "no ROM info", which stops the page list from
                    // being sent when roomInfoBean is null.
                    long cloudRomPackageSize = 0;
                    TwinSpaceRomInfo romInfo = null;
                    if (roomInfoBean != null) {
                        romInfo = new TwinSpaceRomInfo();
                        romInfo.setRomName(roomInfoBean.romName);
                        romInfo.setRomPath(roomInfoBean.romPath);
                        romInfo.setCategory(roomInfoBean.category);
                        romInfo.setMd5Num(roomInfoBean.md5Num);
                        romInfo.setVersionCode(roomInfoBean.versionCode);
                        romInfo.setFileSize(roomInfoBean.totalBytes);
                        romInfo.setForceUpdate(roomInfoBean.forceUpdate);
                        romInfo.setDescription(roomInfoBean.description);
                        cloudRomPackageSize = romInfo.getFileSize();
                    }
                    callback.onRomUpdate(romInfo);
                    // The page list is resent only when the cloud ROM exists and its size differs
                    // from the local one, for example local 100 against cloud 120 sends it, while
                    // equal sizes or a missing cloud ROM do not.
                    if (cloudRomPackageSize != 0 && cloudRomPackageSize != localRomPackageSize) {
                        DisplayService.sendPageList(MainApplication.getInstance());
                    }
                });
            }
        });
    }

    /**
     * With a null or empty list it returns at once and never calls the callback. Otherwise all the
     * work runs on the thread pool, and the callback is posted to the main thread afterwards.
     */
    @Override
    public void clearTwinSpaceCacheInfo(List<String> packageNameList, @Nullable TwinSpaceCacheCallback callback) {
        if (packageNameList == null || packageNameList.isEmpty()) {
            return;
        }
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            long start = System.currentTimeMillis();
            for (String packageName : packageNameList) {
                // Each app is force-stopped before its folders are deleted; the result is only
                // logged, so deletion goes ahead even when the stop fails.
                boolean forceStopApp = VMBridge.getImpl().forceStopApp(packageName);
                L.d(TAG, "forceStopApp: " + forceStopApp);

                // The external and internal data folders are the same two paths that
                // getTwinSpaceCacheInfo measures, so a cleared app then reports a smaller cache
                // size there.
                File externalAppFile = getAppCacheFile("/osimg/r/ot01/mnt/sdcard/Android/data/", packageName);
                File internalAppFile = getAppCacheFile("/osimg/r/ot01/data/data/", packageName);
                // The external folder is deleted with the flag true and the internal one with
                // false; the flag is passed straight to TwinSpaceCacheUtils.deleteFolder.
                TwinSpaceCacheUtils.deleteFolder(externalAppFile, true);
                TwinSpaceCacheUtils.deleteFolder(internalAppFile, false);
            }
            long cost = System.currentTimeMillis() - start;
            L.d(TAG, "clearTwinSpaceCacheInfo cost: " + cost);

            // The total is set to 0 from the worker thread once every listed app is done, even if
            // only some apps were given, and the cache check timer is then restarted.
            mTotalCacheSize = 0;
            //缓存清除后重新开启扫描计时器
            TwinSpaceSchedule.getInstance().startCheckCache();

            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (callback != null) {
                    callback.onTwinSpaceCacheClear();
                }
            });
        });

    }

    @Override
    public SurfaceView createRunningSurfaceView(Context context) {
        return VMBridge.getImpl().getVMSurfaceView(context);
    }

    @Override
    public void dispatchKeyEvent(int keyCode) {
        VMBridge.getImpl().dispatchKeyEvent(keyCode);
    }

    /**
     * Posts the warning with the current threshold to the UI if a warning callback is set, and
     * always sends state 1 to the car.
     */
    @Override
    public void dispatchReachRemindSize() {
        L.d(TAG, "dispatchReachRemindSize mRemindSize is: " + mRemindSize);
        if (mCacheWarningCallback != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> mCacheWarningCallback.onReachRemindSize(mRemindSize));
        }
        notifyParallelWorldCache(1);
    }

    /**
     * With checkFront true, the warning is dropped unless the top layer, not counting speech, is a
     * VmBaseLayer; with checkFront false it always goes out.
     */
    @Override
    public void dispatchStorageNotEnough(boolean checkFront) {
        L.d(TAG, "dispatchStorageNotEnough");
        boolean front = LayerManager.get().getTopExcludeSpeech() instanceof VmBaseLayer;
        L.d(TAG, "checkFront: " + checkFront + ", isVmFront: " + front);
        // The early return skips both the UI warning and the car notification, so the car hears of
        // low storage only when the warning is also shown.
        if (checkFront && !front) {
            L.d(TAG, "skip dispatchStorageNotEnough");
            return;
        }
        if (mCacheWarningCallback != null) {
            CBThreadPoolExecutor.runOnMainThread(() -> mCacheWarningCallback.onStorageNotEnough());
        }
        // State 2 goes to the car, the same state startDownloadRom sends when it refuses to start.
        notifyParallelWorldCache(2);
    }

    /**
     * Returns null for any app whose type does not have bit 0x4000 set; for the rest it loads the
     * icon through AppIconCacheContainer using the app's package name and icon path.
     */
    @Override
    @Nullable
    public Bitmap getAppIcon(@NonNull TwinSpaceApp app) {
        Bitmap bitmap = null;
        L.d(TAG, "getAppIcon: " + app);
        if ((app.getType() & 0x4000) == 0x4000) {
            bitmap = AppIconCacheContainer.getInstance().getLocalAppIconWithBitmap(MainApplication.getInstance(), app.getPackageName(), true, app.getIconPath());
        }
        return bitmap;
    }

    /**
     * Runs on the thread pool: for each installed VM app it measures two data folders and adds
     * their sizes, then posts the list to the main thread. A null callback still does the full
     * scan.
     */
    @Override
    public void getTwinSpaceCacheInfo(@Nullable TwinSpaceCacheCallback callback) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            long start = System.currentTimeMillis();
            // Installed apps give the entries; the official list is only used to fill in icon
            // paths for apps that are equal to one of its entries.
            List<InstallAppInfo> outDataAppInfoList = VmMirrorAppHelper.getInstance().getVmInstalledAppList();
            List<InstallAppInfo> officialAppInfoList = VmMirrorAppHelper.getInstance().getVmAppList();
            List<TwinSpaceApp> list = new ArrayList<>();
            for (InstallAppInfo outDataAppInfo : outDataAppInfoList) {
                TwinSpaceApp twinSpaceApp = new TwinSpaceApp(outDataAppInfo);
                // The inner loop does not break, so if several official entries are equal the last
                // one's icon path wins.
                for (InstallAppInfo officialAppInfo : officialAppInfoList) {
                    if (outDataAppInfo.equals(officialAppInfo)) {
                        twinSpaceApp.setIconPath(officialAppInfo.iconPath);
                    }
                }
                File externalAppFile = getAppCacheFile("/osimg/r/ot01/mnt/sdcard/Android/data/", outDataAppInfo.packageName);
                File internalAppFile = getAppCacheFile("/osimg/r/ot01/data/data/", outDataAppInfo.packageName);
                long eSize = TwinSpaceCacheUtils.getFolderSize(externalAppFile);
                // Cache size is the external plus the internal folder size, for example 2 MB and 3
                // MB give 5 MB; the internal folder is measured with the extra flag true.
                long iSize = TwinSpaceCacheUtils.getFolderSize(internalAppFile, true);
                L.d(TAG, externalAppFile + " size: " + eSize + ", " + internalAppFile + " size: " + iSize);
                twinSpaceApp.setCacheSize(eSize + iSize);
                list.add(twinSpaceApp);
            }
            long cost = System.currentTimeMillis() - start;
            L.d(TAG, "getTwinSpaceCacheInfo cost: " + cost);

            CBThreadPoolExecutor.runOnMainThread(() -> {
                if (callback != null) {
                    callback.onTwinSpaceCacheInfo(list);
                }
            });
        });
    }

    /**
     * Builds a fixed list of four choices and calls the callback at once on the caller's thread;
     * nothing runs if the callback is null.
     */
    @Override
    public void getTwinSpaceRemindList(@Nullable TwinSpaceRemindCallback callback) {
        List<TwinSpaceRemind> list = new ArrayList<>();
        TwinSpaceRemind twinSpaceRemind1 = new TwinSpaceRemind();
        // The int 1024 * 1024 * 1024 (1073741824) still fits an int, and multiplying by 10L moves
        // the product to long, so 10 GiB is 10737418240 bytes without overflow.
        twinSpaceRemind1.setSize(1024 * 1024 * 1024 * 10L);
        twinSpaceRemind1.setShowSize("10G");
        list.add(twinSpaceRemind1);

        TwinSpaceRemind twinSpaceRemind2 = new TwinSpaceRemind();
        twinSpaceRemind2.setSize(1024 * 1024 * 1024 * 30L);
        twinSpaceRemind2.setShowSize("30G");
        list.add(twinSpaceRemind2);

        TwinSpaceRemind twinSpaceRemind3 = new TwinSpaceRemind();
        twinSpaceRemind3.setSize(1024 * 1024 * 1024 * 50L);
        twinSpaceRemind3.setShowSize("50G");
        list.add(twinSpaceRemind3);

        TwinSpaceRemind twinSpaceRemind4 = new TwinSpaceRemind();
        // Size 0 is the "no reminder" choice; once it is stored through setTwinSpaceRemindSize,
        // isTotalStorageOverflow returns false and getTwinSpaceRemindShowSize returns null.
        twinSpaceRemind4.setSize(0);
        twinSpaceRemind4.setShowSize("不提醒");
        list.add(twinSpaceRemind4);
        if (callback != null) {
            callback.onTwinSpaceRemindList(list);
        }
    }

    /**
     * Gives the threshold as whole gibibytes plus "G", for example 30 GiB gives "30G". Integer
     * division drops the remainder, so 1.5 GiB gives "1G", and any value of 0 or less gives null.
     */
    @Override
    @Nullable
    public String getTwinSpaceRemindShowSize() {
        String showSize = null;
        if (mRemindSize > 0) {
            showSize = mRemindSize / (1024 * 1024 * 1024) + "G";
            L.d(TAG, "getTwinSpaceRemindShowSize: " + showSize);
        }
        return showSize;
    }

    @Override
    public long getTwinSpaceRemindSize() {
        return mRemindSize;
    }

    @Override
    public float getTwinSpaceRomVersion() {
        // Returns the last VM version recorded by VmFlowManager as a float.
        return VmFlowManager.getInstance().getLastVmVersion();
    }

    /**
     * Unlike toTwinSpaceAppList, this returns null rather than an empty list when the helper has
     * no list, so callers must check for null.
     */
    @Override
    public List<TwinSpaceApp> getVmAppList() {
        List<TwinSpaceApp> list = null;
        List<InstallAppInfo> appInfos = VmMirrorAppHelper.getInstance().getVmAppList();
        if (appInfos != null) {
            list = new ArrayList<>();
            for (InstallAppInfo appInfo : appInfos) {
                list.add(new TwinSpaceApp(appInfo));
            }
        }
        return list;
    }

    /**
     * Stops before installing when free space is under the limit and reports it through
     * handleInstallStorageNotEnough; otherwise installs by package name.
     */
    @Override
    public void installApp(@NonNull TwinSpaceApp installApp) {
        L.d(TAG, "installApp: " + installApp);
        if (isStorageNotEnough()) {
            handleInstallStorageNotEnough(installApp);
            return;
        }
        VmMirrorAppHelper.getInstance().installApk(installApp.getPackageName());
    }

    /**
     * Runs the same storage check as installApp; after that, only apps whose type has bit 0x2000
     * set are installed from their download URL, and any other app is ignored silently.
     */
    @Override
    public void installAppByDownload(@NonNull TwinSpaceApp installApp) {
        L.d(TAG, "installAppByDownload: " + installApp);
        if (isStorageNotEnough()) {
            handleInstallStorageNotEnough(installApp);
            return;
        }
        if ((installApp.getType() & 0x2000) == 0x2000) {
            VmMirrorAppHelper.getInstance().installByDownloadUrl(installApp.getInstallAppInfo());
        }
    }

    /**
     * No storage check is made here. Only apps whose type has bit 0x4000 set are handled; the
     * others are ignored.
     */
    @Override
    public void installAppByMarker(@NonNull TwinSpaceApp installApp) {
        L.d(TAG, "installAppByMarker: " + installApp);
        if ((installApp.getType() & 0x4000) == 0x4000) {
            boolean b = VmMirrorAppHelper.getInstance().installByMarker(installApp.getPackageName(), installApp.getAppName());
            // If installByMarker returns false, the app's official web address is opened through
            // the browser path instead.
            if (!b) {
                VmMirrorAppHelper.getInstance().installByBrowser(installApp.getOfficialWeb());
            }
        }
    }

    @Override
    public boolean isLauncherForeground() {
        return VMBridge.getImpl().isLauncherForeground();
    }

    @Override
    public boolean isRomDownloading() {
        return VmFlowManager.getInstance().isRomDownloading();
    }

    @Override
    public boolean isRomInstall() {
        return VmFlowManager.getInstance().isRomInstalled();
    }

    /**
     * The limit is 524288000 bytes, which is 500 × 1024 × 1024 or 500 MiB; the test is strictly
     * less than, so exactly 500 MiB free counts as enough.
     */
    @Override
    public boolean isStorageNotEnough() {
        long size = TwinSpaceCacheUtils.getAvailableStorageSize();
        L.d(TAG, "isStorageNotEnough-> " + size);
        return size < 524288000L;
    }

    /**
     * Compares the total cache against the reminder threshold only while a threshold is set.
     */
    @Override
    public boolean isTotalStorageOverflow() {
        if (mRemindSize <= 0) {
            return false;
        }
        // Strictly greater, so a total equal to the threshold does not count; for example 31 GiB
        // against 30 GiB is an overflow.
        boolean overflow = mTotalCacheSize > mRemindSize;
        L.d(TAG, "isTotalStorageOverflow-> " + mTotalCacheSize + ", mRemindSize: " + mRemindSize + ", " + overflow);
        return overflow;
    }

    @Override
    public boolean isTwinSpaceLaunching() {
        boolean launching = VMBridge.getImpl().isLaunching();
        L.d(TAG, "isTwinSpaceLaunching: " + launching);
        return launching;
    }

    @Override
    public boolean isTwinSpaceRunning() {
        boolean running = VMBridge.getImpl().isRunning();
        L.d(TAG, "isTwinSpaceRunning: " + running);
        return running;
    }

    @Override
    public void launchApp(@NonNull TwinSpaceApp installApp) {
        VMBridge.getImpl().launchApp(installApp.getPackageName());
    }

    /**
     * Must run before the threshold is read; a stored value wins, and with none stored the default
     * is 30 GiB (32212254720 bytes).
     */
    @Override
    public void loadTwinSpaceRemindSize() {
        mRemindSize = SpUtil.getLong(MainApplication.getInstance(), "twin_space_remind_size", 1024 * 1024 * 1024 * 30L);
        L.d(TAG, "loadTwinSpaceRemindSize: " + mRemindSize);
    }

    public void onAppClosePage(TwinSpaceApp installApp) {

    }

    public void onAppOpenPage(TwinSpaceApp installApp) {

    }

    public void onSupportVm(boolean supported) {

    }

    /**
     * Pauses the app download by its InstallAppInfo; the UI then hears back through
     * onAppDownloadPaused.
     */
    @Override
    public void pauseDownloadApp(@NonNull TwinSpaceApp installApp) {
        VmMirrorAppHelper.getInstance().pauseDownloadVmApp(installApp.getInstallAppInfo());
    }

    @Override
    public void pauseDownloadRom() {
        L.d(TAG, "pauseDownloadRom");
        VmFlowManager.getInstance().pauseDownload();
    }

    @Override
    public void powerOffTwinSpace() {
        L.d(TAG, "powerOffTwinSpace: ");
        VmFlowManager.getInstance().shutdown("powerOffTwinSpace");
    }

    /**
     * Same as passing null params, which starts the VM at its last size.
     */
    @Override
    public void powerOnTwinSpace() {
        L.d(TAG, "powerOnTwinSpace: ");
        powerOnTwinSpace(null);
    }

    /**
     * Null params reuse the last VM size; otherwise width, height and dpi come from params and are
     * passed to startVM with the flag false.
     */
    @Override
    public void powerOnTwinSpace(@Nullable TwinSpacePowerOnParams params) {
        if (params == null) {
            VmFlowManager.getInstance().startVMWithLastSize();
        } else {
            Size size = new Size(params.getWidth(), params.getHeight());
            VmFlowManager.getInstance().startVM(size, params.getDpi(), false);
        }
    }

    @Override
    public void prepareRunningSurfaceView() {
        VmFlowManager.getInstance().prepareVMSurfaceView();
    }

    /**
     * Clears three of the callback fields and removes all the listeners that the setters
     * registered, including the VM switch listener.
     */
    @Override
    public void release() {
        L.d(TAG, "release:");
        mRomDownloadCallback = null;
        mRunStatusCallback = null;
        mAppStatusCallback = null;
        VmFlowManager.getInstance().removeRomDownloadListener(mVmRomDownloadListener);
        VmFlowManager.getInstance().removeMessageCallback(mVmMessageCallback);
        VmMirrorAppHelper.getInstance().unregisterVmAppListStatusCallback(mVmAppListStatusCallback);
        VmMirrorAppHelper.getInstance().unRegisterDownloadVmAppListener(mVmAppDownloadListener);

        VMBridge.getImpl().unregisterVmSwitchStatusCallback(mVmSwitchStatusCallback);
    }

    @Override
    public void releaseSurfaceView() {
        VMBridge.getImpl().releaseSurfaceView();
    }

    /**
     * Each call registers the app list listener, the app download listener and the VM switch
     * listener, even when the callback passed is null.
     */
    @Override
    public void setAppStatusCallback(@Nullable TwinSpaceAppStatusCallback callback) {
        mAppStatusCallback = callback;
        L.d(TAG, "setAppStatusCallback: " + mAppStatusCallback);
        VmMirrorAppHelper.getInstance().registerVmAppListStatusCallback(mVmAppListStatusCallback);
        VmMirrorAppHelper.getInstance().registerDownloadVmAppListener(mVmAppDownloadListener);
        VMBridge.getImpl().registerVmSwitchStatusCallback(mVmSwitchStatusCallback);
    }

    @Override
    public void setCarEventCallback(@Nullable TwinSpaceCarEventCallback callback) {
        mCarEventCallback = callback;
        L.d(TAG, "setCarEventCallback: " + mCarEventCallback);
    }

    /**
     * A non-null callback also registers the message callback and the ROM download listener;
     * passing null only clears the field and leaves them registered until release.
     */
    @Override
    public void setRomDownloadCallback(@Nullable TwinSpaceRomDownloadCallback callback) {
        mRomDownloadCallback = callback;
        L.d(TAG, "setRomDownloadCallback: " + mRomDownloadCallback);
        if (callback != null) {
            VmFlowManager.getInstance().addMessageCallback(mVmMessageCallback);
            VmFlowManager.getInstance().addRomDownloadListener(mVmRomDownloadListener);
        }
    }

    /**
     * Registers the same two listeners as setRomDownloadCallback, since the launcher-foreground
     * event comes through the message callback.
     */
    @Override
    public void setTwinSpaceAppRunningCallback(@Nullable TwinSpaceAppRunningCallback callback) {
        mAppRunningCallback = callback;
        L.d(TAG, "setTwinSpaceAppRunningCallback: " + mAppRunningCallback);
        if (callback != null) {
            VmFlowManager.getInstance().addMessageCallback(mVmMessageCallback);
            VmFlowManager.getInstance().addRomDownloadListener(mVmRomDownloadListener);
        }
    }

    @Override
    public void setTwinSpaceCacheWarningCallback(@Nullable TwinSpaceCacheWarningCallback callback) {
        mCacheWarningCallback = callback;
    }

    /**
     * Updates the field first and then stores the value under "twin_space_remind_size", the same
     * key loadTwinSpaceRemindSize reads, so the choice survives a restart.
     */
    @Override
    public void setTwinSpaceRemindSize(long size) {
        L.d(TAG, "setTwinSpaceRemindSize: " + size);
        this.mRemindSize = size;
        SpUtil.put(MainApplication.getInstance(), "twin_space_remind_size", size);
    }

    /**
     * Registers only the message callback, which carries the Launch step events; power on and off
     * completion arrive through the app list listener registered in setAppStatusCallback.
     */
    @Override
    public void setTwinSpaceRunStatusCallback(@Nullable TwinSpaceRunStatusCallback callback) {
        mRunStatusCallback = callback;
        L.d(TAG, "setTwinSpaceRunStatusCallback: " + mRunStatusCallback);
        if (callback != null) {
            VmFlowManager.getInstance().addMessageCallback(mVmMessageCallback);
        }
    }

    /**
     * With too little free space it sends cache state 2 to the car and returns without calling any
     * UI callback. Otherwise it fetches update info and starts the download only if that info is
     * non-null.
     */
    @Override
    public void startDownloadRom() {
        L.d(TAG, "startDownloadRom");
        if (isStorageNotEnough()) {
            notifyParallelWorldCache(2);
            return;
        }
        VmFlowManager.getInstance().getToUpdateRomInfo(new UpdateRomCallback() {
            @Override
            public void toUpdateRomInfo(@Nullable VmRomInfoBean romInfoBean) {
                // A null answer is only logged; no error reaches the ROM download callback,
                // because the download listener is never started.
                if (romInfoBean == null) {
                    L.w(TAG, "get rom download url failed!!");
                    return;
                }
                VmFlowManager.getInstance().startDownload(romInfoBean);
            }
        });
    }

    @Override
    public boolean supportVm() {
        boolean supportVM = VMBridge.getImpl().supportVM();
        L.d(TAG, "supportVm: " + supportVM);
        return supportVM;
    }

    /**
     * Removes the pre-install entry before the uninstall call, both by package name.
     */
    @Override
    public void unInstallApp(@NonNull TwinSpaceApp installApp) {
        L.d(TAG, "unInstallApp: " + installApp);
        VmMirrorAppHelper.getInstance().removePreInstallApp(installApp.getPackageName());
        VmMirrorAppHelper.getInstance().unInstallApk(installApp.getPackageName());
    }

    /**
     * Moves EC2 to the background on the car first, then deletes the VM. The helper and music work
     * runs on the delete callback's thread, and only the user callback is posted to the main
     * thread.
     */
    @Override
    public void unInstallTwinSpace(@NonNull TwinSpaceUninstallCallback callback) {
        L.d(TAG, "unInstallTwinSpace: " + callback);
        //退出副空间播放, 发送需要EC2后台给车机
        PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
        PXCForCar pxcForCar = pxcService.getPXCForCar();
        pxcForCar.switchEc2Background("unInstallTwinSpace");

        VmFlowManager.getInstance().deleteVMOS(new VmDeleteStatusCallback() {
            @Override
            public void onDeleteStart() {
                L.d(TAG, "onDeleteStart: ");
                VmMirrorAppHelper.getInstance().onTwinSpaceDeleteStart();
                CBThreadPoolExecutor.runOnMainThread(callback::onUninstallStart);
            }

            @Override
            public void onDeleteComplete() {
                L.d(TAG, "onDeleteComplete: ");
                //删除虚拟机后, 清空本地已有数据
                VmMirrorAppHelper.getInstance().onTwinSpaceDeleteComplete();
                //删除音频数据的双频道
                IMusicControlManager musicControlManager = EcManager.getMusicControlManager();
                // The twin-space music channel is removed only when the music manager is the
                // concrete MusicControlManager; any other implementation is left alone.
                if (musicControlManager instanceof MusicControlManager) {
                    ((MusicControlManager) musicControlManager).onTwinSpaceDelete();
                }
                // After the local data is cleared, the page list is resent so the car no longer
                // shows twin-space pages.
                DisplayService.sendPageList(MainApplication.getInstance());

                CBThreadPoolExecutor.runOnMainThread(callback::onUninstallComplete);
            }
        });
    }

/**
 * Static, so it is set when the class is loaded, before any of the instance listeners above can
 * log with it.
 */
private static final String TAG = TwinSpaceManager.class.getSimpleName();

    /**
     * Passes an install request from the car to the UI on the main thread; it is dropped if no app
     * status callback is set when the code runs.
     */
    public void callbackCarInstallApp(@NonNull TwinSpaceApp installApp) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            L.d(TAG, "callbackCarInstallApp() mAppStatusCallback:" + mAppStatusCallback + ", installApp:" + installApp);
            if (mAppStatusCallback != null) {
                mAppStatusCallback.onReceiveInstallApp(installApp);
            }
        });
    }


    /**
     * Also needs a top activity, since the UI receives it along with the app; with no activity in
     * the stack the request is dropped without any log beyond the line above.
     */
    public void callbackCarInstallAppByDownload(@NonNull TwinSpaceApp installApp) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            L.d(TAG, "callbackCarInstallAppByDownload() mAppStatusCallback:" + mAppStatusCallback + ", topActivity:" + topActivity + ", installApp:" + installApp);
            if (mAppStatusCallback != null && topActivity != null) {
                mAppStatusCallback.onReceiveInstallAppByDownload(topActivity, installApp);
            }
        });
    }


    /**
     * Same rule as the download variant: both the app status callback and a top activity must be
     * present, or nothing happens.
     */
    public void callbackCarInstallAppByMarker(@NonNull TwinSpaceApp installApp) {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            L.d(TAG, "callbackCarInstallAppByMarker() mAppStatusCallback:" + mAppStatusCallback + ", topActivity:" + topActivity + ", installApp:" + installApp);
            if (mAppStatusCallback != null && topActivity != null) {
                mAppStatusCallback.onReceiveInstallAppByMarker(topActivity, installApp);
            }
        });
    }


    /**
     * Car requests about the ROM itself go to the car event callback, on the main thread; they are
     * dropped if none is set.
     */
    public void callbackDownloadInstallRom() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            L.d(TAG, "callbackDownloadInstallRom() mCarEventCallback:" + mCarEventCallback);
            if (mCarEventCallback != null) {
                mCarEventCallback.onReceiveDownloadInstallTwinSpace();
            }
        });
    }

    /**
     * Passes the car's twin-space uninstall request on in the same way; the uninstall itself only
     * starts when unInstallTwinSpace is called.
     */
    public void callbackUninstallRom() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            L.d(TAG, "callbackUninstallRom() mCarEventCallback:" + mCarEventCallback);
            if (mCarEventCallback != null) {
                mCarEventCallback.onReceiveUninstallTwinSpace();
            }
        });
    }
}
