/*
 * Keeps the list of apps offered for the virtual machine mirror and drives their install,
 * uninstall, download and launch inside the VM. The list is built from three sources: apps
 * installed on the phone (localInstallAppList, filled by initAppList and by package broadcasts), a
 * whitelist fetched through VmWhiteAppListHelper, and the apps the VM reports as installed.
 * calculateImportAppList merges the phone and whitelist sources into importAppList, and
 * calculateVmAppList then adds VM install, queue and download states to produce vmAppList.
 * Installs and uninstalls run one package at a time from FIFO queues, and each queue moves on only
 * when the bridge's result callbacks report a final state; each reported state change reaches
 * registered listeners on the main thread. Launch requests are throttled on one handler thread and
 * carried out on a second, which brings the VM launcher to the front before starting the target
 * app.
 */
package net.fennora.sytaren.mirror.vm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.httpapi.OnJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.api.VMRecordHttp;
import net.fennora.sytaren.common.httpapi.response.TitanResponseInfo;
import net.fennora.sytaren.ec.EcManager;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.ecsdk.DisplayService;
import net.fennora.sytaren.layer.DrivingCoverLayer;
import net.fennora.sytaren.layer.VirtualMachineLayer;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_NOTIFY_PARALLEL_WORLD_AUDIO_SOURCE;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_INSTALL_RESULT;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DAShortcutManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * A single instance is created lazily by VmMirrorAppHelperHolder; its state is touched from the
 * bridge callbacks, the pool threads of CBThreadPoolExecutor, the two handler threads and the main
 * thread.
 */
public class VmMirrorAppHelper {

    private static final String TAG = "VmMirrorAppHelper";

    /**
     * Set to true only inside the whitelist callback of initAppList, after the lists have been
     * computed; onReceiveChannel does nothing while it is still false.
     */
    @NonNull
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Holds a single listener that is told when a VM app's main process starts;
     * setOnTwinSpaceAppProcessStatusCallback replaces it rather than adding a second one.
     */
    @Nullable
    private OnTwinSpaceAppProcessStatusCallback processStatusCallback;

    /**
     * Both flags take the sp_has_import_default_app preference value in the constructor.
     * hasImportDefaultApp is switched on and persisted by the first boot that runs the default
     * import, while firstTimeImportDefaultApp keeps the value that was read at construction.
     */
    private boolean hasImportDefaultApp = false;
    private boolean firstTimeImportDefaultApp = false;

    /**
     * Becomes true once an app other than the VM launcher resumes after boot; both onBootCompleted
     * and onVmShutDown set it back to false.
     */
    private boolean showedVmUserApp = false;
    /**
     * Changed together in onAppResume, and only when the resumed package differs from the current
     * one and is either a running app or the launcher; onVmShutDown empties both.
     */
    private String currentFrontAppPkg = "";
    private String lastFrontAppPkg = "";

    private void setShowedVmUserApp(boolean showedVmUserApp) {
        this.showedVmUserApp = showedVmUserApp;
        L.d(TAG, "setShowedVmUserApp: " + this.showedVmUserApp);
    }

    public boolean hasShowedVmUserApp() {
        L.d(TAG, "hasShowedVmUserApp: " + this.showedVmUserApp);
        return this.showedVmUserApp;
    }

    /**
     * Holds phone apps that passed isFilterApp. Each entry is built with type 16512, which is
     * 0x4080: the local-download bit 0x4000 plus bit 0x80.
     */
    @NonNull
    private final CopyOnWriteArrayList<VMBridge.InstallAppInfo> localInstallAppList;
    /**
     * Holds deep copies of the latest whitelist; updateWhiteList clears it and refills it only
     * when it receives a non-null list.
     */
    @NonNull
    private final CopyOnWriteArrayList<VMBridge.InstallAppInfo> whiteAppList;
    /**
     * Output of calculateImportAppList. calculateVmAppList writes states onto these same element
     * objects, so those states also show up when this list is read.
     */
    @NonNull
    private final CopyOnWriteArrayList<VMBridge.InstallAppInfo> importAppList;

    /**
     * The package that the control handler is currently trying to start. onAppResume reuses it to
     * resend the start message once the launcher has come to the front.
     */
    private String toStartAppPkg;

    /**
     * The list handed to listeners. Each recalculation assigns a new list, so code still iterating
     * an older reference finishes on that older list; the install, uninstall and download
     * callbacks change its entries in place.
     */
    @NonNull
    private CopyOnWriteArrayList<VMBridge.InstallAppInfo> vmAppList = new CopyOnWriteArrayList<>();
    /**
     * Live list of apps installed in the VM. getVmInstalledAppList fills it lazily, and after that
     * the install and uninstall result handlers add and remove entries.
     */
    @NonNull
    private List<VMBridge.InstallAppInfo> vmInstalledAppList = new CopyOnWriteArrayList<>();

    /**
     * Reports which mode calculateImportAppList and calculateVmAppList use. True means the list
     * comes only from the cached whitelist; false means phone apps are listed as well.
     */
    public boolean vmAppListOnlyFromWhiteList() {
        boolean fromWhiteList = VmWhiteAppListHelper.getInstance().getCacheAppListOnlyFromWhiteList();
        L.d(TAG, "vmAppListOnlyFromWhiteList: " + fromWhiteList);
        return fromWhiteList;
    }

    /**
     * Used as FIFO queues without duplicates, because installApk and unInstallApk check contains
     * before add. The head of each queue is the package being processed, and it leaves the queue
     * only when a final result arrives.
     */
    @NonNull
    private final LinkedBlockingQueue<String> toInstallApkSet = new LinkedBlockingQueue<>();
    @NonNull
    private final LinkedBlockingQueue<String> toUnInstallApkSet = new LinkedBlockingQueue<>();

    /**
     * Recomputed on a worker thread by changeAudioSource(String). It is true when some running VM
     * app has navigation bit 8 and none has music bit 1 or matches isWechat;
     * changeAudioSource(boolean) reads it.
     */
    private boolean onlyNaviRunning = false;
    /**
     * Package names tagged by calculateImportAppList with navigation bit 8 or music bit 1 when a
     * phone app has no whitelist entry; the constructor fills both lists.
     */
    private List naviTypeAppList = new ArrayList<String>();
    private List musicTypeAppList = new ArrayList<String>();

    /**
     * Hold the package whose install or uninstall the VM is performing right now. The result
     * handlers set them when state 1 arrives and clear them on a final state, and
     * calculateVmAppList gives them priority over every other state.
     */
    private String installingApk = null;
    private String uninstallingApk = null;

    /**
     * Set when the first boot starts the default import, and cleared when an install result
     * arrives for whatever entry is last in vmAppList.
     */
    private boolean firstImportingApp = false;

    public boolean ismFirstImportingApp() {
        return firstImportingApp;
    }

    /**
     * A plain ArrayList with no locking. dispatchToMainThread iterates a copy, so a callback can
     * unregister itself while a dispatch is running.
     */
    @NonNull
    private final List<VmAppListStatusCallback> appListStatusCallbacks = new ArrayList<>();

    private final List<VMBridge.AppInstallCallback> appInstallCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Maps a package to the time it last resumed or was clicked. killAppPolicy writes it on a pool
     * thread; an entry is dropped when that package's process stops or it is killed, and the whole
     * map is cleared on boot and shutdown.
     */
    private HashMap<String, Long> toLaunchQueueCount;
    /**
     * Counts launch requests whose one-second window on launchHandler is still open; launchApp
     * uses it to delay or drop new requests.
     */
    private AtomicInteger toLaunchQueueCounter = new AtomicInteger(0);
    /**
     * launchHandler throttles launch requests, and controlHandler performs the actual start and
     * the launcher fallback; the constructor gives each one its own HandlerThread.
     */
    private ThreadHandler1 launchHandler;
    /**
     * Records whether the most recently accepted launch request was for the launcher. While a
     * window is open, a request for another app is accepted only when this is true.
     */
    private AtomicBoolean lastLaunchIsLauncher = new AtomicBoolean(false);
    /**
     * True while launchAppInner has pressed HOME and is waiting for the launcher to resume before
     * starting toStartAppPkg.
     */
    private AtomicBoolean waitingLauncherOnResume;
    private ThreadHandler2 controlHandler;

    /**
     * Runs when the bridge reports a VM switch change. It resends the page list unless
     * needHandleViewPlaceHolder returns true.
     */
    private final VMBridge.VmSwitchStatusCallback vmSwitchCallback = () -> {
        L.d(TAG, "VmSwitchStatusCallback: sendPageList:");
        if (!needHandleViewPlaceHolder()) {
            DisplayService.sendPageList(MainApplication.getInstance());
        }
    };

    /*
     * 应用列表过滤
     * */
    private final List<String> disableApps = Arrays.asList(
            "com.miui.virtualsim",
            "mark.via"
    );

    /**
     * Packages that answer the HOME intent. getHomeApps refreshes it so that isFilterApp can
     * exclude launchers from the list.
     */
    private List<String> homeApps;

    /**
     * Receives VM lifecycle events through VmFlowManager: app resume, boot completion and
     * shutdown.
     */
    private final VMBridge.VmMessageCallback messageCallback = new VMBridge.VmMessageCallback() {
        @Override
        public String TAG() {
            return "VmMirrorAppHelper";
        }

        @Override
        public void onAppResume(String packageName) {
            super.onAppResume(packageName);
            // While the launcher is in front, this cancels the pending launcher fallback (message
            // 2). If a launch is waiting for the launcher, the start message is sent now instead
            // of when the 3-second delay set in launchAppInner runs out.
            if (!VMBridge.getImpl().isLauncherForeground()) {
                setShowedVmUserApp(true);//虚机启动后，启动了第一个app
            } else {
                controlHandler.removeMessages(2);
                if (waitingLauncherOnResume.get()) {
                    setWaitingLauncherState(false, "onAppResume");
                    controlHandler.removeMessages(1);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = toStartAppPkg;
                    controlHandler.sendMessage(msg);
                }
            }
            // Only a resume of a running app or of the launcher counts as a front-app change, and
            // repeated resumes of the same package are ignored. The resume time and the usage
            // upload therefore happen once per switch, and the upload is skipped for the launcher.
            List<String> runningOrderList = VMBridge.getImpl().getRunningAppOrderList();
            if (!TextUtils.equals(currentFrontAppPkg, packageName)
                    && (runningOrderList.contains(packageName) || TextUtils.equals(packageName, "com.android.launcher3"))) {
                lastFrontAppPkg = currentFrontAppPkg;
                currentFrontAppPkg = packageName;
                L.d(TAG(), "onAppResume: mLastFrontAppPkg=" + lastFrontAppPkg + " ,mCurrentFrontAppPkg=" + currentFrontAppPkg);
                killAppPolicy(packageName, "onAppResume");
                if (!TextUtils.equals(packageName, "com.android.launcher3")) {
                    uploadVmAppRecord(packageName);
                }
            }
        }

        @Override
        public void onBootCompleted() {
            super.onBootCompleted();
            setShowedVmUserApp(false);
            // On a pool thread this resets per-boot launch data, rebuilds vmAppList, reports
            // power-on and sends the page list, all before any install is queued.
            toLaunchQueueCount.clear();
            CBThreadPoolExecutor.getThreadPoolExecutor().executeImmediately(() -> {
                vmAppList = new CopyOnWriteArrayList<>(calculateVmAppList("onBootCompleted"));
                dispatchToMainThread(appListStatusCallbacks, callback -> callback.onVmPowerOn(getVmAppList()));
                DisplayService.sendPageListWithSubThread(MainApplication.getInstance());

                boolean needAutoImportApp = needAutoImportAppFromHost();
                L.d(TAG(), "onBootCompleted() needAutoImportAppFromHost=" + needAutoImportApp);

                // Waits two seconds after announcing the list before queuing installs; an
                // interrupt only ends the wait early.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {

                }

                /*静默导入应用列表
                 * vm启动后, 第一次默认导入白名单
                 * 否则, 检测升级应用包
                 *  */
                L.d(TAG(), "onBootCompleted() mHasImportDefaultApp:" + hasImportDefaultApp);
                // On the first boot since the preference was cleared, whitelist apps that are also
                // installed on the phone are queued, up to Config.getDefaultImportAppMaxNum. For
                // example, with a limit of 3 and five matching entries, the first three in
                // whitelist order are queued and count ends at 3; entries that match nothing do
                // not use up the limit. The flag is saved before the loop runs.
                if (!hasImportDefaultApp) {
                    hasImportDefaultApp = true;
                    firstImportingApp = true;
                    SpUtil.put(MainApplication.getInstance(), "sp_has_import_default_app", hasImportDefaultApp);
                    L.d_tolong(TAG(), "onBootCompleted: mHasImportDefaultApp mWhiteAppList size:" + whiteAppList.size() + "\n" + whiteAppList);
                    int defaultImportAppMaxNum = Config.getDefaultImportAppMaxNum();
                    int count = 0;
                    for (VMBridge.InstallAppInfo installAppInfo : whiteAppList) {
                        if (localInstallAppList.contains(installAppInfo)) {
                            if (count < defaultImportAppMaxNum) {
                                count++;
                                L.d(TAG(), "first start app, auto import: " + installAppInfo);
                                installApk(installAppInfo.packageName);
                            }
                        }
                    }
                    L.d(TAG(), "onBootCompleted: defaultImportAppMaxNum=" + defaultImportAppMaxNum + " ,importCount=" + count);
                } else {
                    // Later boots queue only entries in state 4, which calculateVmAppList sets
                    // when the listed version code is higher than the one installed in the VM.
                    boolean hasUpdateTask = false;
                    for (VMBridge.InstallAppInfo appInfo : getVmAppList()) {
                        if (appInfo.vmInstallState == 4) {
                            L.d(TAG(), "onBootCompleted: update: " + appInfo);
                            installApk(appInfo.packageName);
                            hasUpdateTask = true;
                        }
                    }
                    L.d(TAG(), "onBootCompleted: hasUpdateTask: " + hasUpdateTask);
                }
            });
        }

        @Override
        public void onVmShutDown() {
            super.onVmShutDown();
            // Resets front-app and launch throttling data and removes every pending launchHandler
            // message, so no throttled launch fires after shutdown; the power-off notice and page
            // list are sent from a pool thread.
            setShowedVmUserApp(false);
            lastFrontAppPkg = "";
            currentFrontAppPkg = "";
            toLaunchQueueCount.clear();
            toLaunchQueueCounter.set(0);
            lastLaunchIsLauncher.set(false);
            launchHandler.removeCallbacksAndMessages(null);
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                    @Override
                    public void callback(VmAppListStatusCallback callback) {
                        callback.onVmPowerOff(getVmAppList());
                    }
                });
                DisplayService.sendPageList(MainApplication.getInstance());
            });
        }
    };

    /**
     * Reacts to package add and remove broadcasts on the phone; getInstallActionOrder reports 2
     * for this listener.
     */
    private final InstallPackageAction packageActionListener = new InstallPackageAction() {
        @Override
        public void onPackageAdd(AppInfo appInfo) {
            if (isFilterApp(appInfo)) return;
            getHomeApps(MainApplication.getInstance());

            // A new entry gets type 16512 (0x4080) and the size of its base APK. A package already
            // present in localInstallAppList keeps its existing entry, and only the lists are
            // recomputed.
            VMBridge.InstallAppInfo installAppInfo = new VMBridge.InstallAppInfo(
                    appInfo.getName(), appInfo.getPackage_name(),
                    appInfo.getVersionCode(), appInfo.getVersionName(), 0, "",
                    "", "", 16512,
                    getPackageSizeForPhone(appInfo.getPackage_name()), 0
            );
            L.d(TAG, "onPackageAdd: " + installAppInfo);
            int index = -1;
            for (int i = 0; i < localInstallAppList.size(); i++) {
                if (localInstallAppList.get(i).packageName.equals(appInfo.getPackage_name())) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                localInstallAppList.add(installAppInfo);
            }
            DAShortcutManager.removeIcon(installAppInfo.ecpAppPage);
            calculateImportAppList();
            vmAppList = new CopyOnWriteArrayList<>(calculateVmAppList("onPackageAdd"));
            // With the VM running, an entry now in state 4 (listed version newer than the VM copy)
            // is queued for update. State 0 is reported to listeners as an uninstall result with
            // state 2, and other states need no action.
            if (VMBridge.getImpl().isRunning()) {
                //接收到phone端安装broadcast 再去判断vmlistApp里是否有该应用，如果没有 就不需要再下载安装
                for (VMBridge.InstallAppInfo installAppInfoVm : vmAppList) {
                    if (installAppInfoVm.packageName.equals(appInfo.getPackage_name())) {
                        if (installAppInfoVm.vmInstallState == 4) {
                            installApk(installAppInfoVm.packageName);
                        } else if (installAppInfoVm.vmInstallState == 0) {
                            dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                                @Override
                                public void callback(VmAppListStatusCallback callback) {
                                    callback.onUnInstallAppStatusChanged(getVmAppList(), new VMBridge.InstallAppInfo(installAppInfoVm), 2);
                                }
                            });
                            boolean needAutoImportApp = needAutoImportAppFromHost();
                            L.d(TAG, "onPackageAdd: needAutoImportAppFromHost=" + needAutoImportApp);
                        }
                        break;
                    }
                }
            }

        }

        @Override
        public void onPackageRemove(AppInfo appInfo) {
            L.d(TAG, "onPackageRemove() appInfo:" + appInfo);
            // Drops the phone entry and any queued install for the package; if that package was
            // the one currently installing, the install queue moves on to its next head.
            int index = -1;
            for (int i = 0; i < localInstallAppList.size(); i++) {
                if (localInstallAppList.get(i).packageName.equals(appInfo.getPackage_name())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                localInstallAppList.remove(index);
            }

            if (toInstallApkSet.remove(appInfo.getPackage_name())) {
                if (installingApk != null && TextUtils.equals(installingApk, appInfo.getPackage_name())) {
                    installNextApk();
                }
            }

            // Marks the import entry 5 before the lists are rebuilt. If the VM still lists the app
            // as installed, nothing is reported; otherwise listeners get an uninstall result with
            // state 2 for the captured entry.
            VMBridge.InstallAppInfo vmAppInfo = null;
            for (VMBridge.InstallAppInfo installAppInfo : importAppList) {
                if (installAppInfo.packageName.equals(appInfo.getPackage_name())) {
                    vmAppInfo = installAppInfo;
                    vmAppInfo.vmInstallState = 5;
                    break;
                }
            }
            L.d(TAG, "onPackageRemove() uninstallAppInfo:" + vmAppInfo);
            if (vmAppInfo != null) {
                calculateImportAppList();
                vmAppList = new CopyOnWriteArrayList<>(calculateVmAppList("onPackageRemove"));//重新计算一遍getVmAppList
                for (VMBridge.InstallAppInfo installAppInfo : vmInstalledAppList) {
                    if (vmAppInfo.packageName.equals(installAppInfo.packageName)) {
                        L.d(TAG, "The install app is already in the install state for vm , packageName : " + vmAppInfo.packageName);
                        return;
                    }
                }
                final VMBridge.InstallAppInfo finalUninstallAppInfo = vmAppInfo;
                if (vmAppInfo.vmInstallState == 5) {
                    L.d(TAG, "onPackageRemove: dispatchCallback");
                    dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                        @Override
                        public void callback(VmAppListStatusCallback callback) {
                            callback.onUnInstallAppStatusChanged(getVmAppList(), new VMBridge.InstallAppInfo(finalUninstallAppInfo), 2);
                        }
                    });
                }
            }
        }

        @Override
        public int getInstallActionOrder() {
            return 2;
        }
    };

    /**
     * Install results from the bridge. State 1 marks the entry as installing; state 2 records its
     * size, install time and installed copy; state 3 resets it. Any other state sets 0 only while
     * the VM runs or no ROM is installed.
     */
    private final VMBridge.AppInstallCallback appInstallCallback = new VMBridge.AppInstallCallback() {
        @Override
        public String TAG() {
            return "VmMirrorAppHelper";
        }

        @Override
        public void onInstallAppState(String packageName, int state) {
            super.onInstallAppState(packageName, state);
            // 列表最后一个应用有了安装结果, 首次导入结束
            if (vmAppList != null
                    && vmAppList.size() > 0
                    && vmAppList.get(vmAppList.size() - 1) != null
                    && TextUtils.equals(vmAppList.get(vmAppList.size() - 1).packageName, packageName)) {
                firstImportingApp = false;
            }

            for (final VMBridge.InstallAppInfo appInfo : vmAppList) {
                if (appInfo.packageName.equals(packageName)) {
                    DAShortcutManager.removeIcon(appInfo.ecpAppPage);
                    // On state 3, an entry with local-download bit 0x4000 returns to 0 so the
                    // phone copy can be offered again; other entries go to 5.
                    if (state == 3) {
                        if (isApkTypeLocalDownload(appInfo)) {//安装不成功 & 本地应用, 需要还原显示安装或者更新应用
                            appInfo.vmInstallState = 0;
                        } else {
                            appInfo.vmInstallState = 5;
                        }
                    } else if (state == 1) {
                        installingApk = packageName;
                        appInfo.vmInstallState = 1;
                    } else if (state == 2) {
                        // On state 2 the size is the length of the installed APK file at the path
                        // the VM reports. It stays 0 when the path is empty, when the archive
                        // can't be parsed, or when parsing throws.
                        appInfo.vmInstallState = 2;
                        String path = VMBridge.getImpl().getInstalledAppPath(packageName);
                        long size = 0;
                        if (path != null && path.length() > 0) {
                            try {
                                PackageInfo packageInfo =
                                        MainApplication.getInstance()
                                                .getPackageManager().getPackageArchiveInfo(path,
                                                        PackageManager.GET_ACTIVITIES);
                                if (packageInfo != null) {
                                    ApplicationInfo appInfo1 = packageInfo.applicationInfo;
                                    appInfo1.sourceDir = path;
                                    appInfo1.publicSourceDir = path;
                                    File file = new File(path);
                                    size = file.length();
                                }
                            } catch (Exception e) {
                                L.e(TAG(), e);
                            }
                        }
                        appInfo.size = size;

                        //已安装，更新安装时间记录备用
                        MainApplication.getInstance().getSharedPreferences(
                                "sp_install_app_list", Context.MODE_PRIVATE)
                                .edit()
                                .putLong(appInfo.packageName, System.currentTimeMillis())
                                .commit();

                        // The install time, saved just above under the package name in
                        // sp_install_app_list, is the value getComparatorResult sorts by; the
                        // uninstall handler removes it again.
                        vmInstalledAppList.add(new VMBridge.InstallAppInfo(appInfo));

                        // Deletes the downloaded APK on a pool thread once the VM has installed
                        // it; onAppDownloadSuccess is the method that fills in localApkPath.
                        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(appInfo.localApkPath)) {
                                    File file = new File(appInfo.localApkPath);
                                    if (file.exists()) {
                                        boolean ret = file.delete();
                                        L.d(TAG(), "onInstallAppState: " + appInfo.localApkPath + " install success, delete-> " + ret);
                                    }
                                }
                            }
                        });

                        if (ChannelUtil.isYF08Channel()) {
                            DisplayService.sendPageList(MainApplication.getInstance());
                        }
                    } else if (VMBridge.getImpl().isRunning() || !VmFlowManager.getInstance().isRomInstalled()) {
                        appInfo.vmInstallState = 0;
                    }
                    L.d(TAG(), "onInstallAppState() appInfo:" + appInfo);

                    // Listeners get a copy of the entry and a fresh copy of the list, so later
                    // changes made here do not alter what they received.
                    final int finalState = state;
                    final VMBridge.InstallAppInfo finalAppInfo = appInfo;
                    dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                        @Override
                        public void callback(VmAppListStatusCallback callback) {
                            callback.onInstallAppStatusChanged(getVmAppList(), new VMBridge.InstallAppInfo(finalAppInfo), finalState);
                        }
                    });

                    dispatchToMainThread(appInstallCallbacks, new Dispatcher<VMBridge.AppInstallCallback>() {
                        @Override
                        public void callback(VMBridge.AppInstallCallback callback) {
                            callback.onInstallAppState(packageName, state);
                        }
                    });

                    // States 2, 5 and 0 are final: the head leaves the queue, installingApk is
                    // cleared and the next install starts. Any other state leaves the queue
                    // waiting on this package until a final result arrives.
                    if (appInfo.vmInstallState == 2
                            || appInfo.vmInstallState == 5
                            || appInfo.vmInstallState == 0) {
                        toInstallApkSet.remove(packageName);
                        installingApk = null;
                        toInstallApkSet.remove(packageName);
                        installNextApk();
                    }
                    break;
                }
            }
        }

        @Override
        public void onUnInstallAppState(String packageName, int state) {
            super.onUnInstallAppState(packageName, state);
            // Uninstall results from the bridge. ReflectUtil is told first; then the matching
            // vmAppList entry is updated, listeners are notified, and the queue advances on a
            // final state.
            ReflectUtil.onUnInstallAppState(packageName, state);
            VMBridge.InstallAppInfo uninstallAppInfo = null;
            for (final VMBridge.InstallAppInfo appInfo : vmAppList) {
                if (appInfo.packageName.equals(packageName)) {
                    uninstallAppInfo = appInfo;
                    // State 1 marks the entry 3 and records it as uninstalling.
                    if (state == 1) {
                        uninstallingApk = packageName;
                        appInfo.vmInstallState = 3;
                        if (ChannelUtil.isYF08Channel()) {
                            DisplayService.sendPageList(MainApplication.getInstance());
                        }
                    } else if (state == 2) {
                        String path = VMBridge.getImpl().getInstalledAppPath(packageName);

                        // A state-2 result for the package currently being installed, while the VM
                        // still reports an install path, is treated as part of an update. Nothing
                        // is dispatched and the uninstall queue is not advanced.
                        if (!TextUtils.isEmpty(path)
                                && TextUtils.equals(installingApk, packageName)) {
                            L.d(TAG(), "onUnInstallAppState: isUpdating, not show uninstall state. mInstallingApk=" + installingApk + " ,packageName=" + packageName + " ,path=" + path);
                            return;
                        }

                        // After a real uninstall, an app that is still on the phone and lacks bit
                        // 0x2000 returns to 0. Otherwise it becomes 5 and, unless the list comes
                        // only from the whitelist, is removed from vmAppList; either way its
                        // install time and installed copy are dropped.
                        boolean is360App = (appInfo.type & 0x2000) == 8192;
                        if (!is360App && localInstallAppList.contains(appInfo)) {
                            appInfo.vmInstallState = 0;
                        } else {
                            appInfo.vmInstallState = 5;
                            if (!vmAppListOnlyFromWhiteList()) {
                                vmAppList.remove(appInfo);
                            }
                        }

                        MainApplication.getInstance()
                                .getSharedPreferences(
                                        "sp_install_app_list", Context.MODE_PRIVATE)
                                .edit()
                                .remove(appInfo.packageName)
                                .commit();

                        vmInstalledAppList.remove(appInfo);
                        if (ChannelUtil.isYF08Channel()) {
                            DisplayService.sendPageList(MainApplication.getInstance());
                        }
                    } else {
                        // Any other state puts the entry back to 2 while the VM is running.
                        if (VMBridge.getImpl().isRunning()) {
                            appInfo.vmInstallState = 2;
                        }
                    }
                    L.d(TAG(), "onUnInstallAppState() appInfo:" + appInfo);

                    final VMBridge.InstallAppInfo finalAppInfo = appInfo;
                    final int finalState = state;
                    dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                        @Override
                        public void callback(VmAppListStatusCallback callback) {
                            callback.onUnInstallAppStatusChanged(getVmAppList(), new VMBridge.InstallAppInfo(finalAppInfo), finalState);
                        }
                    });
                    dispatchToMainThread(appInstallCallbacks, new Dispatcher<VMBridge.AppInstallCallback>() {
                        @Override
                        public void callback(VMBridge.AppInstallCallback callback) {
                            callback.onUnInstallAppState(packageName, state);
                        }
                    });
                    break;
                }
            }

            // A state other than 0, 2 or 5 means the uninstall is still running, so the queue
            // waits. A package with no vmAppList entry (null here) still lets the queue advance.
            if (uninstallAppInfo != null
                    && uninstallAppInfo.vmInstallState != 0
                    && uninstallAppInfo.vmInstallState != 2
                    && uninstallAppInfo.vmInstallState != 5) {
                return;
            }
            uninstallingApk = null;
            boolean ret = toUnInstallApkSet.remove(packageName);
            L.d(TAG(), "onUnInstallAppState() remove " + packageName + " ret:" + ret);
            unInstallNextApk();
        }
    };

    /**
     * Extra listeners that get each download event after this helper has updated the matching
     * vmAppList entry; registration skips duplicates.
     */
    private List<VMBridge.VmAppDownloadListener> downloadListeners = new CopyOnWriteArrayList<>();
    /**
     * Attached to every download that downloadVmApp starts. It keeps vmAppList entries, matched by
     * equals, in step with download state and progress.
     */
    public VMBridge.VmAppDownloadListener downloadListener = new VMBridge.VmAppDownloadListener() {
        @Override
        public void onAppDownloadBegin(@NonNull VMBridge.InstallAppInfo appInfo) {
            for (VMBridge.VmAppDownloadListener downloadListener : downloadListeners) {
                downloadListener.onAppDownloadBegin(appInfo);
            }
        }

        @Override
        public void onAppDownloadProgress(@NonNull VMBridge.InstallAppInfo appInfo, int progress) {
            // A progress event sets state 8 and the progress value on both the event object and
            // the matching vmAppList entry.
            appInfo.vmInstallState = 8;
            appInfo.progress = progress;
            for (VMBridge.InstallAppInfo installAppInfo : vmAppList) {
                if (installAppInfo.equals(appInfo)) {
                    installAppInfo.vmInstallState = appInfo.vmInstallState;
                    installAppInfo.progress = appInfo.progress;
                    break;
                }
            }
            for (VMBridge.VmAppDownloadListener downloadListener : downloadListeners) {
                downloadListener.onAppDownloadProgress(appInfo, progress);
            }
        }

        @Override
        public void onAppDownloadPaused(@NonNull VMBridge.InstallAppInfo appInfo, int progress) {
            // A pause sets state 9 and keeps the progress reached.
            appInfo.vmInstallState = 9;
            appInfo.progress = progress;
            for (VMBridge.InstallAppInfo installAppInfo : vmAppList) {
                if (installAppInfo.equals(appInfo)) {
                    installAppInfo.vmInstallState = appInfo.vmInstallState;
                    installAppInfo.progress = appInfo.progress;
                    break;
                }
            }
            for (VMBridge.VmAppDownloadListener downloadListener : downloadListeners) {
                downloadListener.onAppDownloadPaused(appInfo, progress);
            }
        }

        @Override
        public void onAppDownloadError(@NonNull VMBridge.InstallAppInfo appInfo, @NonNull Throwable throwable) {
            // An error with progress above 0 leaves state 9, the same as a pause; with progress 0
            // the state becomes 5. The stored progress value is not changed.
            appInfo.vmInstallState = appInfo.progress > 0 ? 9 : 5;
            for (VMBridge.InstallAppInfo installAppInfo : vmAppList) {
                if (installAppInfo.equals(appInfo)) {
                    installAppInfo.vmInstallState = appInfo.vmInstallState;
                    break;
                }
            }
            for (VMBridge.VmAppDownloadListener downloadListener : downloadListeners) {
                downloadListener.onAppDownloadError(appInfo, throwable);
            }
        }

        @Override
        public void onAppDownloadSuccess(@NonNull VMBridge.InstallAppInfo appInfo) {
            // Copies the saved APK path onto the vmAppList entry before queuing the install, so
            // the install success handler can delete the file afterwards.
            for (VMBridge.InstallAppInfo installAppInfo : vmAppList) {
                if (installAppInfo.equals(appInfo)) {
                    installAppInfo.localApkPath = appInfo.localApkPath;
                    L.d(TAG, "onAppDownloadSuccess: " + installAppInfo);
                    break;
                }
            }

            for (VMBridge.VmAppDownloadListener downloadListener : downloadListeners) {
                downloadListener.onAppDownloadSuccess(appInfo);
            }
            installApk(appInfo.packageName);
        }
    };

    private boolean isMusic(@NonNull VMBridge.InstallAppInfo appInfo) {
        // Bit 1 marks music apps and bit 8 marks navigation apps, the same bits
        // calculateImportAppList assigns. isWechat compares against one fixed package name.
        boolean result = ((appInfo.type & 1) == 1);
        L.d(TAG, "isMusic: " + appInfo.packageName + " : " + result);
        return result;
    }

    private boolean isWechat(@NonNull VMBridge.InstallAppInfo appInfo) {
        boolean result = TextUtils.equals(appInfo.packageName, "com.tencent.mm");
        L.d(TAG, "isWechat: " + appInfo.packageName + " : " + result);
        return result;
    }

    private boolean isNavi(@NonNull VMBridge.InstallAppInfo appInfo) {
        boolean result = ((appInfo.type & 8) == 8);
        L.d(TAG, "isNavi: " + appInfo.packageName + " : " + result);
        return result;
    }

    public void addAppInstallCallback(VMBridge.AppInstallCallback callback) {
        // A callback that is already registered is ignored, so each registered callback is called
        // once per event.
        if(!this.appInstallCallbacks.contains(callback)) {
            L.d(TAG, "addAppInstallCallback: " + callback);
            this.appInstallCallbacks.add(callback);
        }
    }

    public void removeAppInstallCallback(VMBridge.AppInstallCallback callback) {
        L.d(TAG, "removeAppInstallCallback: " +callback);
        this.appInstallCallbacks.remove(callback);
    }

    /**
     * 暂停下载app
     */
    public void pauseDownloadVmApp(@NonNull VMBridge.InstallAppInfo appInfo) {
        // The task is looked up from the entry and its save path. Pause, progress, status and
        // existence queries therefore reach the same task that downloadVmApp started.
        String destination = getAppDownloadSavePath(appInfo);
        BaseDownloadTask task = VmAppDownloadUtils.getInstance().getDownloadTask(appInfo, destination);
        VmAppDownloadUtils.getInstance().pauseDownload(task);
    }

    /**
     * 开始下载app
     */
    public void downloadVmApp(@NonNull VMBridge.InstallAppInfo appInfo) {
        String destination = getAppDownloadSavePath(appInfo);
        BaseDownloadTask task = VmAppDownloadUtils.getInstance().getDownloadTask(appInfo, destination);
        // A task that is running but reported paused is resumed; in every other case the download
        // is started with downloadListener attached.
        if (task != null && task.isRunning() && FileDownloadStatus.paused == VmAppDownloadUtils.getInstance().getDownloadStatus(task)) {
            VmRomDownloadUtils.getInstance().continueDownload(task);
        } else {
            VmAppDownloadUtils.getInstance().startDownload(task, appInfo, downloadListener);
        }
    }

    public void registerDownloadVmAppListener(@NonNull VMBridge.VmAppDownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void unRegisterDownloadVmAppListener(@NonNull VMBridge.VmAppDownloadListener listener) {
        downloadListeners.remove(listener);
    }

    /**
     * app是否正在下载
     */
    public boolean isVmAppDownloading(@NonNull VMBridge.InstallAppInfo appInfo) {
        String savePath = getAppDownloadSavePath(appInfo);
        BaseDownloadTask httpRequest = VmAppDownloadUtils.getInstance().getDownloadTask(appInfo, savePath);
        return VmAppDownloadUtils.getInstance().isDownloading(httpRequest);
    }

    /**
     * 查询app下载进度
     */
    public int getDownloadVmAppProgress(@NonNull VMBridge.InstallAppInfo appInfo) {
        String savePath = getAppDownloadSavePath(appInfo);
        BaseDownloadTask task = VmAppDownloadUtils.getInstance().getDownloadTask(appInfo, savePath);
        return VmAppDownloadUtils.getInstance().getProgress(task);
    }

    /**
     * 是否存在下载任务
     */
    public boolean hasDownloadTask(@NonNull VMBridge.InstallAppInfo appInfo) {
        String savePath = getAppDownloadSavePath(appInfo);
        BaseDownloadTask task = VmAppDownloadUtils.getInstance().getDownloadTask(appInfo, savePath);
        return VmAppDownloadUtils.getInstance().hasDownloadTask(task);
    }

    private String getAppDownloadSavePath(@NonNull VMBridge.InstallAppInfo appInfo) {
        // The save path is dataDir/apks/<appName>.apk, so two entries with the same appName share
        // one file.
        File saveFile = new File(MainApplication.getInstance().getApplicationInfo().dataDir, "/apks/" + appInfo.appName + ".apk");
        L.d(TAG, "getAppDownloadSavePath: " + saveFile.getAbsolutePath() + ">>>文件" + (saveFile.exists() ? "存在" : "不存在"));
        return saveFile.getAbsolutePath();
    }

    public boolean isApkType360Download(@NonNull VMBridge.InstallAppInfo apkInfo) {
        // Each of these tests one type bit: 0x2000, 0x80, 0x40 and 0x4000. For example, type 16512
        // (0x4080) passes isApkTypeLocalDownload and isApkTypeRecommend but neither of the other
        // two.
        return (apkInfo.type & 0x2000) == 8192;
    }

    public boolean isApkTypeRecommend(@NonNull VMBridge.InstallAppInfo apkInfo) {
        return (apkInfo.type & 0x80) == 128;
    }

    public boolean isApkTypeExperience(@NonNull VMBridge.InstallAppInfo apkInfo) {
        return (apkInfo.type & 0x40) == 64;
    }

    public boolean isApkTypeLocalDownload(@NonNull VMBridge.InstallAppInfo apkInfo) {
        return (apkInfo.type & 0x4000) == 16384;
    }

    public boolean isFirstTimeImportDefaultApp() {
        return firstTimeImportDefaultApp;
    }

    public boolean isInit() {
        return initialized.get();
    }

    /**
     * Creates the lists, starts both handler threads and registers with the package receiver,
     * VmFlowManager and the bridge. The whitelist helper is initialised before the import flag is
     * read and the VM switch callback is registered.
     */
    private VmMirrorAppHelper() {
        whiteAppList = new CopyOnWriteArrayList<>();
        localInstallAppList = new CopyOnWriteArrayList<>();
        importAppList = new CopyOnWriteArrayList<>();

        homeApps = new ArrayList<>();

        naviTypeAppList.add("com.google.android.apps.maps");
        naviTypeAppList.add("com.ovital.ovitalMap");
        naviTypeAppList.add("com.hema.wxdtdh");
        naviTypeAppList.add("com.momorufeng.jiejing");
        naviTypeAppList.add("com.tencent.map");
        naviTypeAppList.add("com.baidu.BaiduMap");
        naviTypeAppList.add("com.baidu.naviauto");
        naviTypeAppList.add("com.autonavi.minimap");
        naviTypeAppList.add("com.autonavi.amapauto");
        naviTypeAppList.add("cld.navi.mainframe");

        musicTypeAppList.add("com.spotify.music");
        musicTypeAppList.add("com.tencent.qqmusic");
        musicTypeAppList.add("com.tencent.qqmusiccar");
        musicTypeAppList.add("com.tencent.qqmusicpad");
        musicTypeAppList.add("com.tencent.qqmusiclite");
        musicTypeAppList.add("com.ximalaya.ting.android");
        musicTypeAppList.add("com.ximalaya.ting.android.car");
        musicTypeAppList.add("cn.kuwo.player");
        musicTypeAppList.add("cn.kuwo.kwmusichd");
        musicTypeAppList.add("com.kugou.android");
        musicTypeAppList.add("com.kugou.android.auto");
        musicTypeAppList.add("com.netease.cloudmusic");
        musicTypeAppList.add("cmccwm.mobilemusic");
        musicTypeAppList.add("com.ubestkid.beilehu.android");
        L.d(TAG, "mNaviTypeAppList=" + Arrays.toString(naviTypeAppList.toArray()));
        L.d(TAG, "mMusicTypeAppList=" + Arrays.toString(musicTypeAppList.toArray()));

        toLaunchQueueCount = new HashMap<>();
        waitingLauncherOnResume = new AtomicBoolean(false);
        HandlerThread handlerThread1 = new HandlerThread(TAG + 1);
        handlerThread1.start();
        launchHandler = new ThreadHandler1(handlerThread1.getLooper());
        HandlerThread handlerThread2 = new HandlerThread(TAG + 2);
        handlerThread2.start();
        controlHandler = new ThreadHandler2(handlerThread2.getLooper());

        InstallAppBroadcastReceiver.registInstallPackageListener(packageActionListener);
        VmFlowManager.getInstance().addMessageCallback(messageCallback);
        VMBridge.getImpl().registerAppInstallCallback(appInstallCallback);
        // A process counts only when its name equals its package name. A start recomputes the
        // audio source and notifies processStatusCallback; a stop drops the stored resume time,
        // informs ReflectUtil and recomputes the audio source.
        VMBridge.getImpl().setProcessStatusCallback(new VMBridge.VmProcessStatusCallback() {
            @Override
            public void onProcessStart(@NonNull VMBridge.ProcessInfo processInfo) {
                if (processInfo.packageName.equals(processInfo.processName)) {
                    L.w(TAG, "onProcessStart: " + processInfo.packageName);
                    changeAudioSource("onProcessStart: " + processInfo.packageName);
                    if (processStatusCallback != null) {
                        processStatusCallback.onProcessStart(processInfo.packageName);
                    }
                }
            }

            @Override
            public void onProcessStop(@NonNull VMBridge.ProcessInfo processInfo) {
                if (processInfo.packageName.equals(processInfo.processName)) {
                    L.e(TAG, "onProcessStop: " + processInfo.packageName);
                    toLaunchQueueCount.remove(processInfo.packageName);
                    ReflectUtil.onVmAppStoped(processInfo.packageName);
                    changeAudioSource("onProcessStop: " + processInfo.packageName);
                }
            }
        });

        VMBridge.getImpl().setRequestPermissionPageStatusCallback(new VMBridge.OnRequestPermissionPageStatusCallback() {
            @Override
            public void onRequestPermissionPageStatus(String packageName, int status) {
                L.d(TAG, "onRequestPermissionPageStatus() packageName:" + packageName + ", status:" + status);
                // When the phone returns a permission result with status above 0, the page status
                // is sent for that app's page and type; a package that is not in vmAppList is
                // skipped.
                if (status > 0 && packageName != null && packageName.length() > 0) {
                    //request page status to car after phone return permission result
                    VMBridge.InstallAppInfo appInfo = getInstallAppInfoByPackageName(packageName);
                    if (appInfo != null) {
                        sendPageStatus(packageName, status, appInfo.ecpAppPage, appInfo.type);
                    }
                }
            }
        });

        VmWhiteAppListHelper.getInstance().init3(MainApplication.getInstance());

        hasImportDefaultApp = firstTimeImportDefaultApp = SpUtil.getBoolean(MainApplication.getInstance(), "sp_has_import_default_app", false);
        L.d(TAG, "construct: mFirstTimeImportDefaultApp=mHasImportDefaultApp=" + hasImportDefaultApp);
        VMBridge.getImpl().registerVmSwitchStatusCallback(vmSwitchCallback);

    }

    /**
     * Deep copy made through the InstallAppInfo copy constructor, so states written to the copies
     * never reach the source list.
     */
    private List<VMBridge.InstallAppInfo> copyInstallAppList(List<VMBridge.InstallAppInfo> appList) {
        ArrayList<VMBridge.InstallAppInfo> copyList = new ArrayList<>();
        for (VMBridge.InstallAppInfo appInfo : appList) {
            copyList.add(new VMBridge.InstallAppInfo(appInfo));
        }
        return copyList;
    }

    private void calculateImportAppList() {
        // Whitelist mode: the list is a copy of the whitelist. Entries named on the preinstall
        // list get bit 0x1000. An entry with bit 0x4000 takes version, state and size from the
        // matching phone app, and is dropped when no phone app matches and
        // Config.supportUnInstallAppOnPhone is false; an entry with bit 0x2000 is dropped under
        // that same setting. Removing while looping is allowed because the CopyOnWriteArrayList
        // iterator walks a snapshot.
        if (vmAppListOnlyFromWhiteList()) {
            List<String> preInstallAppList = VmWhiteAppListHelper.getInstance().getPreInstallAppList();
            importAppList.clear();
            importAppList.addAll(copyInstallAppList(whiteAppList));
            for (VMBridge.InstallAppInfo installAppInfo : importAppList) {
                if (preInstallAppList.contains(installAppInfo.packageName)) {
                    installAppInfo.type = installAppInfo.type | 0x1000;
                }

                if ((installAppInfo.type & 0x4000) == 16384) {
                    boolean found = false;
                    for (VMBridge.InstallAppInfo localInstallApp : localInstallAppList) {
                        if (installAppInfo.equals(localInstallApp)) {
                            installAppInfo.versionCode = localInstallApp.versionCode;
                            installAppInfo.versionName = localInstallApp.versionName;
                            installAppInfo.vmInstallState = localInstallApp.vmInstallState;
                            installAppInfo.size = localInstallApp.size;
                            found = true;
                            break;
                        }
                    }
                    if (!found && !Config.supportUnInstallAppOnPhone()) {
                        L.d(TAG, "calculateImportAppList() ECP_PAGE_TYPE_LOCAL_DOWNLOAD remove: " + installAppInfo);
                        importAppList.remove(installAppInfo);
                    }
                } else if ((installAppInfo.type & 0x2000) == 8192) {
                    if (!Config.supportUnInstallAppOnPhone()) {
                        L.d(TAG, "calculateImportAppList() ECP_PAGE_TYPE_360_DOWNLOAD remove: " + installAppInfo);
                        importAppList.remove(installAppInfo);
                    }
                }
            }
            L.d(TAG, "calculateImportAppList() preInstallAppList: " + preInstallAppList);
        } else {
            // Phone mode: apps installed in the VM but missing from the phone come first, followed
            // by copies of every phone app; all of them go through the typing loop below.
            importAppList.clear();
            for (VMBridge.InstallAppInfo installAppInfo : vmInstalledAppList) {
                if (!localInstallAppList.contains(installAppInfo)) {
                    importAppList.add(new VMBridge.InstallAppInfo(installAppInfo));
                }
            }
            importAppList.addAll(copyInstallAppList(localInstallAppList));
            for (VMBridge.InstallAppInfo localApp : importAppList) {
                boolean found = false;
                // A listed app takes the whitelist sortIndex and type, with 0x40 and 0x2000
                // cleared and 0x80 and 0x4000 set. For example, whitelist type 0x2041 becomes
                // 0x2081, then 0x81, then 0x4081.
                for (VMBridge.InstallAppInfo installAppInfo : whiteAppList) {
                    if (localApp.equals(installAppInfo)) {
                        found = true;
                        localApp.sortIndex = installAppInfo.sortIndex;
                        localApp.type = (installAppInfo.type & ~0x40) | 0x80;
                        localApp.type = localApp.type & ~0x2000;
                        localApp.type = localApp.type | 0x4000;
                        break;
                    }
                }
                // Unlisted apps get 64, plus 8 for a listed navigation package, 1 for a listed
                // music package or 4 otherwise, plus 0x4000. An unlisted navigation app therefore
                // ends as 0x4048.
                if (!found) {
                    localApp.type = 64;
                    if (naviTypeAppList.contains(localApp.packageName)) {
                        localApp.type |= 8;
                    } else if (musicTypeAppList.contains(localApp.packageName)) {
                        localApp.type |= 1;
                    } else {
                        localApp.type |= 4;
                    }
                    localApp.type |= 0x4000;
                }
            }
        }
        L.d(TAG, "calculateImportAppList() mImportAppList: " + importAppList.size() + " ," + importAppList);
    }

    @Nullable
    public VMBridge.InstallAppInfo getInstallAppInfoByPackageName(@NonNull String packageName) {
        // Returns a copy of the first vmAppList entry with this package, or null, so callers can
        // change the result freely.
        for (VMBridge.InstallAppInfo appInfo : vmAppList) {
            if (packageName.equals(appInfo.packageName)) {
                return new VMBridge.InstallAppInfo(appInfo);
            }
        }
        return null;
    }

    @Nullable
    public VMBridge.InstallAppInfo getInstallAppInfoByPage(int page) {
        // Same lookup as above, keyed on the page number; returns the first match as a copy, or
        // null.
        for (VMBridge.InstallAppInfo appInfo : vmAppList) {
            if (page == appInfo.ecpAppPage) {
                return new VMBridge.InstallAppInfo(appInfo);
            }
        }
        return null;
    }

    @NonNull
    public List<VMBridge.InstallAppInfo> getVmAppList() {
        // Deep copy of vmAppList; every listener callback receives one of these.
        ArrayList<VMBridge.InstallAppInfo> copyList = new ArrayList<>();
        for (VMBridge.InstallAppInfo appInfo : vmAppList) {
            copyList.add(new VMBridge.InstallAppInfo(appInfo));
        }
        return copyList;
    }

    public boolean isToInstall(String packageName) {
        boolean ret = toInstallApkSet.contains(packageName);
        L.d(TAG, "isToInstall: " + ret + " ," + packageName);
        return ret;
    }

    @NonNull
    public List<VMBridge.InstallAppInfo> getVmToInstallList() {
        ArrayList<VMBridge.InstallAppInfo> appList = new ArrayList<>();
        List<VMBridge.InstallAppInfo> copyList = getVmAppList();
        // Walks the install queue in order and keeps entries in state 6 or 1, so the result
        // follows queue order. A queued package whose entry is in another state is left out.
        for (String packageName : toInstallApkSet) {
            for (VMBridge.InstallAppInfo appInfo : copyList) {
                if (appInfo.vmInstallState == 6
                        || appInfo.vmInstallState == 1) {
                    if (packageName.equals(appInfo.packageName)) {
                        appList.add(new VMBridge.InstallAppInfo(appInfo));
                    }
                }
            }
        }
        return appList;
    }

    public boolean isToUnInstall(String packageName) {
        // A package with no install path in the VM is never reported as waiting for uninstall,
        // even when it sits in the queue.
        String path = VMBridge.getImpl().getInstalledAppPath(packageName);
        if (TextUtils.isEmpty(path)) {
            L.d(TAG, "isToUnInstall: return false, vm not install app: " + packageName);
            return false;
        }

        boolean ret = toUnInstallApkSet.contains(packageName);
        L.d(TAG, "isToUnInstall: " + ret + " ," + packageName);
        return ret;
    }

    public void setOnTwinSpaceAppProcessStatusCallback(@Nullable OnTwinSpaceAppProcessStatusCallback processStatusCallback) {
        this.processStatusCallback = processStatusCallback;
    }

    public void registerVmAppListStatusCallback(VmAppListStatusCallback callback) {
        // A duplicate registration is logged and ignored, so each listener is notified once per
        // event.
        if (appListStatusCallbacks.contains(callback)) {
            L.w(TAG, "registerVmAppListStatusCallback: return: " + callback);
        } else {
            appListStatusCallbacks.add(callback);
            L.w(TAG, "registerVmAppListStatusCallback: add: " + callback);
        }
    }

    public void unregisterVmAppListStatusCallback(VmAppListStatusCallback callback) {
        appListStatusCallbacks.remove(callback);
        L.w(TAG, "unregisterVmAppListStatusCallback: remove: " + callback);
    }

    /**
     * 更新白名单
     */
    private void updateWhiteList(List<VMBridge.InstallAppInfo> list, String from) {
        // A null list keeps the previous whitelist. In whitelist-only mode, packages with music
        // bit 1 are passed to the bridge as media metadata packages; in phone mode that setting is
        // left untouched.
        if (list != null) {
            whiteAppList.clear();
            whiteAppList.addAll(copyInstallAppList(list));
        }
        L.d(TAG, "updateWhiteList from " + from + " mWhiteAppList: " + whiteAppList);
        if (vmAppListOnlyFromWhiteList()) {
            L.d(TAG, "updateWhiteList: updateMediaMetadataPackages");
            ArrayList<String> musicList = new ArrayList<>();
            for (VMBridge.InstallAppInfo installAppInfo : whiteAppList) {
                if ((installAppInfo.type & 1) == 1) {
                    musicList.add(installAppInfo.packageName);
                }
            }

            VMBridge.getImpl().setUpdateMediaMetadataPackages(musicList);
        } else {
            L.d(TAG, "updateWhiteList: use all phone app, not set updateMediaMetadataPackages");
        }
    }

    public void initAppList(List<AppInfo> localInstalledList) {
        long startTime = System.currentTimeMillis();
        // Rebuilds the phone list from the given apps; a null argument leaves it empty. The
        // whitelist is then fetched asynchronously, and only that callback recomputes the lists,
        // sets initialized and sends onVmListInited, so isInit stays false until it runs.
        localInstallAppList.clear();
        if (localInstalledList != null) {
            L.d(TAG, "initAppList() localInstalledList.size(): " + localInstalledList.size());
            getHomeApps(MainApplication.getInstance());
            for (AppInfo appInfo : localInstalledList) {
                if (!isFilterApp(appInfo)) {
                    localInstallAppList.add(new VMBridge.InstallAppInfo(appInfo.getName(), appInfo.getPackage_name(),
                            appInfo.getVersionCode(), appInfo.getVersionName(), 0, "", "", "", 16512,
                            getPackageSizeForPhone(appInfo.getPackage_name()), 0));
                }
            }
        }
        L.d(TAG, "initAppList() mLocalInstallAppList.size(): " + localInstallAppList.size() + " cost:" + (System.currentTimeMillis() - startTime));
        L.d(TAG, "initAppList() vmInstalledAppList.size(): " + getInstance().getVmInstalledAppList().size());
        VmWhiteAppListHelper.getInstance().getWhiteAppList(new VmWhiteAppListHelper.OnGetWhiteAppListCallback() {
            @Override
            public void onGetWhiteAppList(@Nullable List<VMBridge.InstallAppInfo> list, boolean success) {
                updateWhiteList(list, "initAppList");
                calculateImportAppList();
                vmAppList = new CopyOnWriteArrayList<>(calculateVmAppList("initAppList"));
                initialized.set(true);
                DAShortcutManager.preload(MainApplication.getInstance());
                dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                    @Override
                    public void callback(VmAppListStatusCallback callback) {
                        callback.onVmListInited(getVmAppList());
                    }
                });
            }
        });
    }

    public void onReceiveChannel(String channel) {
        L.d(TAG, "onReceiveChannel: " + channel);
        // Before initAppList has finished, a channel change is only logged. Afterwards the
        // whitelist for the channel is fetched, the lists are recomputed, and listeners get
        // onReceiveChannel.
        if (!initialized.get()) {
            L.e(TAG, "onReceiveChannel() return because is not init channel:" + channel);
            return;
        }
        VmWhiteAppListHelper.getInstance().getWhiteAppList(channel, new VmWhiteAppListHelper.OnGetWhiteAppListCallback() {
            @Override
            public void onGetWhiteAppList(List<VMBridge.InstallAppInfo> list, boolean success) {
                updateWhiteList(list, "onReceiveChannel");
                calculateImportAppList();
                vmAppList = new CopyOnWriteArrayList<>(calculateVmAppList("onReceiveChannel"));
                dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                    @Override
                    public void callback(VmAppListStatusCallback callback) {
                        callback.onReceiveChannel(getVmAppList());
                    }
                });
            }
        });
    }

    public void onTwinSpaceDeleteComplete() {
        // Rebuilds the import list and uses it directly as vmAppList, without the VM states that
        // calculateVmAppList would add; the two lists then share the same entry objects.
        calculateImportAppList();
        vmAppList = new CopyOnWriteArrayList<>(importAppList);
    }

    public void onTwinSpaceDeleteStart() {
        // Empties both queues; installingApk and uninstallingApk are left as they are.
        toInstallApkSet.clear();
        toUnInstallApkSet.clear();
    }

    /**
     * 加入安装队列, 队列为空时直接安装
     */
    public void installApk(String packageName) {
        // Duplicates are ignored. If the queue was empty, the new package becomes the head and
        // starts at once; otherwise its entry is set to 6 and listeners hear that it is waiting.
        // Example: with A installing, installApk(B) gives the queue [A, B], and B shows 6 until
        // A's final result calls installNextApk.
        if (toInstallApkSet.contains(packageName)) {
            return;
        }
        toInstallApkSet.add(packageName);
        L.d(TAG, "installApk() mToInstallApkSet: " + packageName + " ,mToInstallApkSet=" + toInstallApkSet);
        if (toInstallApkSet.size() != 1) {
            VMBridge.InstallAppInfo waitingAppInfo = null;
            for (VMBridge.InstallAppInfo appInfo : vmAppList) {
                if (appInfo.packageName.equals(packageName)) {
                    appInfo.vmInstallState = 6;
                    waitingAppInfo = appInfo;
                    break;
                }
            }
            L.d(TAG, "installApk: appInfo=" + waitingAppInfo);
            if (waitingAppInfo != null) {
                final VMBridge.InstallAppInfo copyAppInfo = new VMBridge.InstallAppInfo(waitingAppInfo);
                dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                    @Override
                    public void callback(VmAppListStatusCallback callback) {
                        callback.onInstallAppStatusChanged(getVmAppList(), copyAppInfo, 6);
                    }
                });
            }
            return;
        }
        installNextApk();
    }

    /**
     * 加入卸载队列, 队列为空时直接卸载
     */
    public void unInstallApk(String packageName) {
        // Mirrors installApk: duplicates are ignored, the first package starts at once, and later
        // ones are set to 7 and reported with state 1 until the current uninstall finishes.
        if (toUnInstallApkSet.contains(packageName)) {
            L.d(TAG, "unInstallApk return because mToUnInstallApkSet contains " + packageName);
            return;
        }
        toUnInstallApkSet.add(packageName);
        L.d(TAG, "unInstallApk: " + packageName + " ,mToUnInstallApkSet=" + toUnInstallApkSet);
        if (toUnInstallApkSet.size() != 1) {
            VMBridge.InstallAppInfo waitingAppInfo = null;
            for (VMBridge.InstallAppInfo appInfo : vmAppList) {
                if (appInfo.packageName.equals(packageName)) {
                    appInfo.vmInstallState = 7;
                    waitingAppInfo = appInfo;
                    break;
                }
            }
            L.d(TAG, "unInstallApk: appInfo=" + waitingAppInfo);
            if (waitingAppInfo != null) {
                final VMBridge.InstallAppInfo copyAppInfo = new VMBridge.InstallAppInfo(waitingAppInfo);
                dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                    @Override
                    public void callback(VmAppListStatusCallback callback) {
                        callback.onUnInstallAppStatusChanged(getVmAppList(), copyAppInfo, 1);
                    }
                });
            }
            return;
        }
        unInstallNextApk();
    }

    public void installAppByDownload(@NonNull VMBridge.InstallAppInfo appInfo) {
        L.d(TAG, "installAppByDownload: " + appInfo);
        // Only entries with bit 0x2000 are downloaded; any other entry is ignored and nothing is
        // reported.
        if ((appInfo.type & 0x2000) == 8192) {
            installByDownloadUrl(appInfo);
        }
    }

    public boolean installByBrowser(String url) {
        try {
            // The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // needed. A null or empty URL, or an exception, returns false.
            if (url != null && url.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                L.d(TAG, "installByBrowser: " + intent);
                MainApplication.getInstance().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean installByDownloadUrl(VMBridge.InstallAppInfo appInfo) {
        // Returns false without starting anything when the entry has no download URL.
        if (TextUtils.isEmpty(appInfo.downloadPath)) {
            L.e(TAG, "app download url is null");
            return false;
        }
        getInstance().downloadVmApp(appInfo);
        return true;
    }

    public boolean installByMarker(String packageName, String appName) {
        try {
            L.d(TAG, "installByMarker() packageName:" + packageName + ", appName:" + appName);
            // Both arguments must be non-empty. The screen is lit when the top activity is a
            // BaseActivity, and a store search is then opened for appName; an exception returns
            // false.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appName)) {
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                if (topActivity instanceof BaseActivity) {
                    ((BaseActivity) topActivity).lightScreenAndDarkLater();
                }
                Uri uri = Uri.parse("market://search?q=" + appName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                L.d(TAG, "installByMarker: " + intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getInstance().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return false;
    }

    /**
     * 更新安装队列 & 回调
     */
    private void installNextApk() {
        if (toInstallApkSet.size() > 0) {
            // When twin-space storage is short, every queued entry is reset to 0, listeners get
            // state 3 for each, and the queue is emptied, so nothing more installs until
            // installApk is called again.
            if (EcManager.getTwinSpaceManager().isStorageNotEnough()) {
                L.w(TAG, "installNextApk storage not enough");
                EcManager.getTwinSpaceManager().dispatchStorageNotEnough(false);
                for (String packageName : toInstallApkSet) {
                    for (VMBridge.InstallAppInfo installAppInfo : vmAppList) {
                        if (installAppInfo.packageName.equals(packageName)) {
                            installAppInfo.vmInstallState = 0;
                            dispatchToMainThread(appListStatusCallbacks, new Dispatcher<VmAppListStatusCallback>() {
                                @Override
                                public void callback(VmAppListStatusCallback callback) {
                                    callback.onInstallAppStatusChanged(getVmAppList(), new VMBridge.InstallAppInfo(installAppInfo), 3);
                                }
                            });
                            break;
                        }
                    }
                }
                toInstallApkSet.clear();
                return;
            }
            // peek leaves the head in place; the install result handler removes it. The install
            // starts after a 100 ms delay. A head with no vmAppList entry is never installed, and
            // the queue does not advance past it here.
            String packageName = toInstallApkSet.peek();
            for (VMBridge.InstallAppInfo installAppInfo : vmAppList) {
                if (installAppInfo.packageName.equals(packageName)) {
                    L.ps(TAG, "installNextApk() mToInstallApkSet: " + toInstallApkSet + ", installAppInfo: " + installAppInfo);
                    CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(new Runnable() {
                        @Override
                        public void run() {
                            VMBridge.getImpl().installApk(installAppInfo);
                        }
                    }, 100);
                    break;
                }
            }
        }
    }

    public boolean isPhoneStorageNotEnough() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long space = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        String formatSpace = Formatter.formatFileSize(MainApplication.getInstance(), space);

        // The threshold is 2048 × 1024 × 1024 = 2,147,483,648 bytes (2 GiB). The L suffix makes
        // the product a long, because the value is one more than Integer.MAX_VALUE.
        boolean ret = space < (2048 * 1024 * 1024L);
        L.d(TAG, "isPhoneStorageNotEnough: " + ret + " ,availableSpace=" + formatSpace);
        return ret;
    }

    /**
     * Synchronized, so concurrent first calls fill the list only once. The bridge is asked again
     * whenever the list is empty. Callers receive the live list, not a copy.
     */
    public synchronized List<VMBridge.InstallAppInfo> getVmInstalledAppList() {
        if (vmInstalledAppList.size() == 0) {
            List<VMBridge.InstallAppInfo> installedList = VMBridge.getImpl().getVmInstalledAppList();
            vmInstalledAppList.addAll(copyInstallAppList(installedList));
        }
        L.d(TAG, "getVmInstalledAppList: " + vmInstalledAppList.size());
        return vmInstalledAppList;
    }

    /**
     * 从卸载队列取出下一个卸载
     */
    private void unInstallNextApk() {
        if (toUnInstallApkSet.size() > 0) {
            // Starts the uninstall of the head without removing it; onUnInstallAppState removes it
            // when a final state arrives.
            String packageName = toUnInstallApkSet.peek();
            L.d(TAG, "unInstallNextApk: " + packageName);
            VMBridge.getImpl().uninstallApk(packageName);
        } else {
            L.e(TAG, "unInstallNextApk return because size 0");
        }
    }

    public boolean removePreInstallApp(String packageName) {
        VMBridge.InstallAppInfo preInstallApp = null;
        // Looks the package up in importAppList and asks the whitelist helper to drop it from the
        // preinstall set.
        for (VMBridge.InstallAppInfo installAppInfo : importAppList) {
            if (installAppInfo.packageName.equals(packageName)) {
                VmWhiteAppListHelper.getInstance().removePreInstallApp(packageName);
                // The XOR clears bit 0x1000, which was just tested as set. The change is copied to
                // the vmAppList entry and sent to the car as an install result. When the bit was
                // not set, the helper is still told to drop the package, but this entry does not
                // make the method return true.
                if ((installAppInfo.type & 0x1000) == 4096) {
                    installAppInfo.type = installAppInfo.type ^ 0x1000;
                    for (VMBridge.InstallAppInfo appInfo : vmAppList) {
                        if (appInfo.equals(installAppInfo)) {
                            appInfo.type = installAppInfo.type;
                            break;
                        }
                    }
                    preInstallApp = installAppInfo;
                    break;
                }
            }
        }
        L.d(TAG, "removePreInstallApp() preInstallApp:" + preInstallApp);
        if (preInstallApp != null) {
            ECP_P2C_PAGE_INSTALL_RESULT cmd = new ECP_P2C_PAGE_INSTALL_RESULT(MainApplication.getInstance());
            ArrayList<ECP_P2C_PAGE_INSTALL_RESULT.InstallResult> result = new ArrayList<>();
            result.add(new ECP_P2C_PAGE_INSTALL_RESULT.InstallResult(preInstallApp.ecpAppPage, preInstallApp.type,
                    VMBridge.getImpl().convertVmInstallState(preInstallApp.vmInstallState), "", 0.0F, preInstallApp.size));
            cmd.setInstallResultList(result);
            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(cmd);
            return true;
        }
        return false;
    }

    public boolean isFilterApp(@NonNull AppInfo appInfo) {
        boolean result = false;
        // Excludes an app when it is on disableApps, is a home app, is a system app, or has
        // minSdkVersion above 25.
        if (disableApps.contains(appInfo.getPackage_name())) {
            L.d(TAG, "isFilterApp--> DISABLE_APPS contains appInfo:" + appInfo.getName() + ",Unable to support twin space");
            result = true;
        } else if (homeApps.contains(appInfo.getPackage_name())) {
            L.d(TAG, "isFilterApp--> Launcher App appInfo:" + appInfo.getName() + ",Unable to support twin space");
            result = true;
        } else {
            try {
                ApplicationInfo appInfo1 = MainApplication.getInstance().getPackageManager().getApplicationInfo(appInfo.getPackage_name(), PackageManager.GET_META_DATA);

                boolean isSystem = (appInfo1.flags & ApplicationInfo.FLAG_SYSTEM) != 0;

                if (isSystem) {
                    L.d(TAG, "isFilterApp--> System App appInfo:" + appInfo.getName() + ",Unable to support twin space");
                    result = true;
                } else if (appInfo1.minSdkVersion > 25) {
                    L.d(TAG, "isFilterApp--> appInfo:" + appInfo.getName() + ",minSdkVersion is " + appInfo1.minSdkVersion + ",Unable to support twin space");
                    result = true;
                } else {
                    // Counts .apk files next to the base APK. More than one excludes the app
                    // unless it is on the exception list. A missing parent directory makes
                    // requireNonNull throw, and that lands in the catch and excludes the app, just
                    // as a failed package lookup does.
                    List<String> permissionSystemApkList = new ArrayList<>();
                    permissionSystemApkList.add("com.youku.phone");
                    File apkFile = new File(appInfo1.sourceDir);
                    File parentFile = apkFile.getParentFile();
                    Objects.requireNonNull(parentFile);
                    File[] listFiles = parentFile.listFiles();
                    int apkFileCount = 0;
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            String fileName = file.getName();
                            if (file.isFile() && fileName.endsWith(".apk")) {
                                L.d(TAG, "apkFile=" + file.getPath());
                                apkFileCount++;
                            }
                        }
                        L.d(TAG, "apkFileCount=" + apkFileCount);
                        if (!permissionSystemApkList.contains(appInfo.getPackage_name()) && apkFileCount > 1) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "Exception:" + e);
                result = true;
            }
        }
        return result;
    }


    /**
     * vm虚拟机主动调起应用
     */
    public void launchApp(String packageName, String from) {
        L.d(TAG, "launchApp: " + packageName + " ,mToLaunchQueueCount=" + toLaunchQueueCounter.get() + " ,mLastLaunchIsLauncher=" + lastLaunchIsLauncher.get() + " ,from=" + from);
        // Throttles requests on launchHandler: a request arriving while no window is open runs at
        // once, and an accepted one during an open window waits 1000 ms. Every accepted request
        // opens a one-second window, which ThreadHandler1 closes by decrementing the counter.
        int launchDelayTime = 1000;
        // A launcher request is always accepted, delayed by 1000 ms if another request's window is
        // still open.
        if (TextUtils.equals("com.android.launcher3", packageName)) {
            launchDelayTime = ((toLaunchQueueCounter.get() > 0) ? launchDelayTime : 0);
            toLaunchQueueCounter.addAndGet(1);
            lastLaunchIsLauncher.set(true);
            launchHandler.sendEmptyMessageDelayed(2, launchDelayTime);
        } else if (toLaunchQueueCounter.get() > 0 && !lastLaunchIsLauncher.get()) {
            L.d(TAG, "launchApp: ignore launch " + packageName);
        } else {
            launchDelayTime = ((toLaunchQueueCounter.get() > 0) ? launchDelayTime : 0);
            toLaunchQueueCounter.addAndGet(1);
            lastLaunchIsLauncher.set(false);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = packageName;
            launchHandler.sendMessageDelayed(msg, launchDelayTime);
        }
    }

    private void killAppPackage(String packageName) {
        L.e(TAG, "killApp: " + packageName);
        // Drops the stored resume time and force-stops the package in the VM.
        toLaunchQueueCount.remove(packageName);
        VMBridge.getImpl().forceStopApp(packageName);
    }

    private void launchLauncher(String from) {
        L.d(TAG, "launchLauncher() from:" + from);
        // Sends HOME and sets a 2-second fallback (message 2 on controlHandler) that force-stops
        // the launcher and sends HOME again. onAppResume removes the fallback if the launcher
        // reaches the front in time.
        VMBridge.getImpl().dispatchKeyEvent(KeyEvent.KEYCODE_HOME);
        controlHandler.removeMessages(2);
        Message msg = new Message();
        msg.what = 2;
        controlHandler.sendMessageDelayed(msg, 2000);
    }

    private void setWaitingLauncherState(boolean state, String from) {
        waitingLauncherOnResume.set(state);
        L.d(TAG, "setWaitingLauncherOnResume: " + state + " ,from=" + from);
    }

    private void launchAppInner(final String packageName) {
        L.d(TAG, "launchAppInner: " + packageName);
        // Cancels any pending launcher fallback and returns early while the VM is not running.
        controlHandler.removeMessages(2);
        if (!VMBridge.getImpl().isRunning()) {
            L.w(TAG, "launchAppInner: vm not running, return!");
            return;
        }

        if (TextUtils.equals("com.android.launcher3", packageName)) {
            launchLauncher("packageName com.android.launcher3");
        } else {
            toStartAppPkg = packageName;
            controlHandler.removeMessages(1);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = toStartAppPkg;
            String vmFrontAppPkg = VMBridge.getImpl().getForegroundPackageName();
            // Starts the app at once when the launcher is in front, the app is already in front,
            // or isYF08Channel is true. Otherwise it goes home first and schedules the start 3 s
            // later, and onAppResume brings the start forward once the launcher resumes.
            if (VMBridge.getImpl().isLauncherForeground()
                    || TextUtils.equals(vmFrontAppPkg, packageName)
                    || ChannelUtil.isYF08Channel()) {
                setWaitingLauncherState(false, "launchAppInner");
                controlHandler.sendMessage(msg);
            } else {
                launchLauncher("wait launcherLauncher");
                setWaitingLauncherState(true, "launchAppInner");
                controlHandler.sendMessageDelayed(msg, 3000);
            }
        }
    }

    public void cancelLaunchApp() {
        // Removes any pending start (1) and launcher fallback (2) on controlHandler; messages
        // already queued on launchHandler are not affected.
        controlHandler.removeMessages(2);
        controlHandler.removeMessages(1);
        L.d(TAG, "cancelLaunchApp: mToStartAppPkg=" + toStartAppPkg + " ,mWaitingLauncherOnResume=" + waitingLauncherOnResume.get());
    }

    public void killAppPolicy(String toLaunchPackageName, String from) {
        L.d(TAG, "killAppPolicy: pkg=" + toLaunchPackageName + " ,from=" + from);
        // Resume and click sources record the current time for the package on a pool thread; the
        // onDestroy source takes no action.
        if (TextUtils.equals(from, "onAppResume")) {
            L.e(TAG, "killAppPolicyAppResume: onResumePackageName=" + toLaunchPackageName);
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // 记录应用回到前台的时间
                    toLaunchQueueCount.put(toLaunchPackageName, System.currentTimeMillis());
                }
            });
        } else if (TextUtils.equals(from, "topClickDA")
                || TextUtils.equals(from, "topClickByPackageName")) {
            L.e(TAG, "killAppPolicyClickApp: toLaunchPackageName=" + toLaunchPackageName);
            CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // 记录点击启动应用的时间
                    toLaunchQueueCount.put(toLaunchPackageName, System.currentTimeMillis());
                }
            });
        } else if (TextUtils.equals(from, "onDestroy")) {
            //vm进程被杀
        }
    }

    /**
     * Throttling handler. Message 1 launches msg.obj and message 2 the launcher; both schedule
     * message 3 one second later, which closes that request's window by decrementing
     * toLaunchQueueCounter.
     */
    public class ThreadHandler1 extends Handler {
        public ThreadHandler1(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            L.d(TAG, "ThreadHandler1 handleMessage: " + msg.what + " " + msg.obj);
            switch (msg.what) {
                case 2:
                    sendEmptyMessageDelayed(3, 1000);
                    launchAppInner("com.android.launcher3");
                    break;
                case 1:
                    sendEmptyMessageDelayed(3, 1000);
                    launchAppInner((String) msg.obj);
                    break;
                case 3:
                    toLaunchQueueCounter.addAndGet(-1);
                    break;
            }
        }
    }

    /**
     * Control handler. Message 2 is the launcher fallback set by launchLauncher, and message 1
     * starts the package carried in msg.obj.
     */
    public class ThreadHandler2 extends Handler {
        public ThreadHandler2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.d(TAG, "ThreadHandler2 handleMessage: msg.what=" + msg.what);
            switch (msg.what) {
                case 2:
                    killAppPackage("com.android.launcher3");
                    VMBridge.getImpl().dispatchKeyEvent(KeyEvent.KEYCODE_HOME);
                    break;
                case 1:
                    // Starting an app cancels the launcher fallback and clears the waiting flag
                    // before anything else.
                    controlHandler.removeMessages(2);
                    setWaitingLauncherState(false, "MSG_START_APP");
                    String toLaunchPkg = (String) msg.obj;
                    // The layer update is posted to the main thread while the launch continues on
                    // this handler thread, so the two are not ordered. Loading goes to the VM
                    // layer when it is on top, to the existing VM layer when a DrivingCoverLayer
                    // covers it, or else to a new VM layer that is added or replaces all layers,
                    // depending on Config.supportVirtualLauncher.
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
                        boolean vmIsInCenter = (topLayer instanceof VirtualMachineLayer);
                        L.d(TAG, "MSG_START_APP: isVmFront=" + vmIsInCenter + " ,topLayer=" + topLayer);
                        if (vmIsInCenter) {
                            ((VirtualMachineLayer) topLayer).setAppStartLoading(toLaunchPkg);
                        } else {
                            Layer powerLayer = LayerManager.get().findLayerByTag("VirtualMachineLayer");
                            if (topLayer instanceof DrivingCoverLayer && powerLayer != null) {
                                L.d(TAG, "MSG_START_APP: layerVm showed, DrivingCoverLayer showed");
                                ((VirtualMachineLayer) powerLayer).setAppStartLoading(toLaunchPkg);
                            } else {
                                VirtualMachineLayer layer = new VirtualMachineLayer();
                                layer.setAppStartLoading(toLaunchPkg);
                                if (Config.supportVirtualLauncher()) {
                                    LayerManager.get().add(layer);
                                } else {
                                    LayerManager.get().replaceAll(layer);
                                }
                            }
                        }
                    });
                    String vmFrontAppPkg = VMBridge.getImpl().getForegroundPackageName();
                    L.d(TAG, "MSG_START_APP: vmFrontAppPkg=" + vmFrontAppPkg + " ,toLaunchPkg=" + toLaunchPkg);
                    // The bridge launch is skipped when the target is already the VM foreground
                    // app.
                    if (!TextUtils.equals(vmFrontAppPkg, toLaunchPkg)) {
                        VMBridge.getImpl().launchApp(toLaunchPkg);
                    }
                    break;
            }
        }
    }

    public static int getComparatorResult(String o1AppPkg, String o2AppPkg) {
        // Orders two packages by the install time stored in sp_install_app_list, earliest first. A
        // null name, or a package with no stored time, sorts after the other, and a null first
        // argument wins over a null second. Example: times 100 and 200 give -1; two non-Long
        // values compare equal.
        if (o1AppPkg == null) {
            return 1;
        }
        if (o2AppPkg == null) {
            return -1;
        }
        SharedPreferences sp = MainApplication.getInstance().getSharedPreferences("sp_install_app_list", Context.MODE_PRIVATE);
        Map<String, ?> appSet = sp.getAll();
        Object o1 = appSet.get(o1AppPkg);
        Object o2 = appSet.get(o2AppPkg);
        if (o1 == null) {
            return 1;
        } else if (o2 == null) {
            return -1;
        }
        L.d(TAG, "getComparatorResult->" + o1AppPkg + ":" + o1 + ", " + o2AppPkg + ":" + o2);
        if (o1 instanceof Long && o2 instanceof Long) {
            long time1 = (Long) o1;
            long time2 = (Long) o2;
            return (time1 > time2) ? 1 : (time1 == time2 ? 0 : -1);
        } else {
            return 0;
        }
    }

    public static boolean needHandleViewPlaceHolder() {
        String linkChannel = ChannelUtil.getLinkChannel(MainApplication.getInstance());
        L.d(TAG, "linkChannel is: " + linkChannel);
        // True only when the bridge supports the VM and the link channel equals one of the three
        // listed codes.
        if (VMBridge.getImpl().supportVM()
                && ("29128".equals(linkChannel) || "29130".equals(linkChannel) || "29131".equals(linkChannel))) {
            L.d(TAG, "needHandleViewPlaceHolder true");
            return true;
        }
        L.d(TAG, "needHandleViewPlaceHolder false");
        return false;
    }

    public void changeAudioSource(boolean isVmNaviSpeaking) {
        L.d(TAG, "changeAudioSource: isOnlyNaviRunning=" + onlyNaviRunning + " ,isVmNaviSpeaking = " + isVmNaviSpeaking);
        // Acts only while onlyNaviRunning is true: it sends audio source 1 when VM navigation is
        // speaking and 2 otherwise, and only if the car is connected.
        if (onlyNaviRunning) {
            int audioSource = isVmNaviSpeaking ? 1 : 2;
            ECP_P2C_NOTIFY_PARALLEL_WORLD_AUDIO_SOURCE source = new ECP_P2C_NOTIFY_PARALLEL_WORLD_AUDIO_SOURCE(MainApplication.getInstance(),
                    audioSource);
            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(source);
        }
    }

    private void changeAudioSource(String from) {
        L.e(TAG, "changeAudioSource: from=" + from);
        // Recomputes onlyNaviRunning on a pool thread from the running apps. Apps missing from
        // vmAppList are skipped, so an unlisted app can neither set nor clear the flag.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 根据正在运行的应用判断是否只有导航在运行
                boolean hasNavi = false;
                boolean hasOther = false;
                for (String packageName : VMBridge.getImpl().getRunningAppOrderList()) {
                    VMBridge.InstallAppInfo appInfo = getInstallAppInfoByPackageName(packageName);
                    if (appInfo == null) {
                        continue;
                    }
                    if (isNavi(appInfo)) {
                        hasNavi = true;
                    } else if (isMusic(appInfo) || isWechat(appInfo)) {
                        hasOther = true;
                    }
                }
                onlyNaviRunning = hasNavi && !hasOther;
                L.d(TAG, "changeAudioSource: onlyNaviRunning=" + onlyNaviRunning);
            }
        });
    }

    public void onReceiveClosePage(int page, int pageType, int originFrom) {
        L.d(TAG, "onReceiveClosePage: page=" + page + " ,pageType=" + pageType + " ,channel=" + originFrom);
        // A call with both page and pageType at 0 or below is ignored, and so is any call while
        // the VM is not running.
        if (page <= 0 && pageType <= 0) {
            L.d(TAG, "onReceiveClosePage: invalid, return!");
            return;
        }
        boolean isRunning = VMBridge.getImpl().isRunning();
        if (!isRunning) {
            L.e(TAG, "onReceiveClosePage() twin space not running");
            return;
        }
        ArrayList<VMBridge.InstallAppInfo> appList = new ArrayList<>();
        // Without a type, the first entry with the page is stopped. With a type, every entry
        // holding all its bits is stopped; for example, pageType 9 matches only entries with both
        // bit 8 and bit 1. A successful stop sends the mirror to the background.
        if (pageType <= 0) {
            for (VMBridge.InstallAppInfo appInfo : vmAppList) {
                if (appInfo.ecpAppPage == page) {
                    appList.add(new VMBridge.InstallAppInfo(appInfo));
                    break;
                }
            }
        } else {
            for (VMBridge.InstallAppInfo appInfo : vmAppList) {
                if ((appInfo.type & pageType) == pageType) {
                    appList.add(new VMBridge.InstallAppInfo(appInfo));
                }
            }
        }
        boolean ret = VMBridge.getImpl().forceStopApp(appList);
        if (ret) {
            PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().switchEc2Background("onReceiveClosePage:page=" + page + " ,pageType=" + pageType);
        }
    }

    public void release() {
        L.d(TAG, "release:");
        // Detaches the package listener, message callback, install callback, and the process and
        // permission-page callbacks set up in the constructor.
        InstallAppBroadcastReceiver.unRegistInstallPackageListener(packageActionListener);
        VmFlowManager.getInstance().removeMessageCallback(messageCallback);
        VMBridge.getImpl().unRegisterAppInstallCallback(appInstallCallback);
        VMBridge.getImpl().setProcessStatusCallback(null);
        VMBridge.getImpl().setRequestPermissionPageStatusCallback(null);
    }

    private void uploadVmAppRecord(String pkg) {
        L.d(TAG, "uploadVmAppRecord: " + pkg);
        // Posts a usage record for the resumed package; only a successful response is logged.
        VMRecordHttp activeHttp = new VMRecordHttp();
        String body = activeHttp.getBody(pkg);
        activeHttp.setBody(body);
        activeHttp.setOnJsonHttpResponseListener(new OnJsonHttpResponseListener<TitanResponseInfo>() {
            @Override
            public void onResponse(TitanResponseInfo responseData) {
                if (responseData.isSuccess()) {
                    L.d(TAG, "onResponse: pkg=" + pkg);
                }
            }
        });
        activeHttp.post();
    }


    /**
     * One-method callback that dispatchToMainThread uses to call each listener.
     */
    public interface Dispatcher<T> {
        void callback(T t);
    }

    public interface OnTwinSpaceAppProcessStatusCallback {
        void onProcessStart(@NonNull String packageName);
    }

    private static <T> void dispatchToMainThread(@NonNull List<T> list, @NonNull Dispatcher<T> dispatcher) {
        // Runs on the main thread over a copy taken at run time, so listeners added or removed
        // during dispatch don't break the loop; null entries are skipped.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (list.size() > 0) {
                List<T> listCopy = new ArrayList<>(list);
                for (T t : listCopy) {
                    if (t != null) {
                        dispatcher.callback(t);
                    }
                }
            }
        });
    }

    public List<String> getHomeApps(Context context) {

        // Clears and refills the shared homeApps list and returns that same list, not a copy.
        homeApps.clear();
        final PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> info = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : info) {
            homeApps.add(resolveInfo.activityInfo.packageName);
        }
        L.d(TAG, "getHomeApps: " + homeApps);
        return homeApps;
    }

    private boolean needAutoImportAppFromHost() {
        // Returns false in every case; callers only log the value.
        ChannelUtil.isYQHQ02Channel();
        L.d(TAG, "needAutoImportAppFromHost: " + false);
        return false;
    }

    public static long getPackageSizeForPhone(String packageName) {
        // Returns the length of the package's base APK, or 0 when the package isn't found or the
        // path is not a file.
        PackageManager pm = MainApplication.getInstance().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            File file = new File(info.sourceDir);
            if (file.isFile() && file.exists()) {
                return file.length();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static VmMirrorAppHelper getInstance() {
        return VmMirrorAppHelperHolder.get();
    }

    /**
     * Holder class whose static field creates the single helper the first time get is called.
     */
    public static class VmMirrorAppHelperHolder {
        private static final VmMirrorAppHelper instance = new VmMirrorAppHelper();

        private VmMirrorAppHelperHolder() {
        }

        public static VmMirrorAppHelper get() {
            return VmMirrorAppHelperHolder.instance;
        }
    }

    @NonNull private List<VMBridge.InstallAppInfo> calculateVmAppList(String from) {
        L.d(TAG, "calculateVmAppList: from=" + from);
        // Overlays VM states onto importAppList and returns the result; callers wrap it in a new
        // CopyOnWriteArrayList.
        List<VMBridge.InstallAppInfo> installedAppList = getInstance().getVmInstalledAppList();
        L.d(TAG, "calculateVmAppList() vmInstalledAppList size:" + installedAppList.size() + "\n" + installedAppList);
        // 计算出mAppList
        L.d(TAG, "calculateVmAppList() mImportAppList size:" + importAppList.size() + "\n" + importAppList);
        // new ArrayList copies references only, so the states written below also land on the
        // importAppList entries.
        List<VMBridge.InstallAppInfo> copyList = new ArrayList<>(importAppList);
        for (VMBridge.InstallAppInfo appInfo : copyList) {
            for (VMBridge.InstallAppInfo appInfo1 : installedAppList) {
                if (appInfo.equals(appInfo1)) {
                    //已经安装应用列表 & 待安装应用列表
                    appInfo.vmInstallState = (appInfo.versionCode > appInfo1.versionCode) ? 4 : 2;
                    appInfo.size = appInfo1.size;
                    break;
                }
            }
            //正在安装应用
            if (TextUtils.equals(installingApk, appInfo.packageName)) {
                appInfo.vmInstallState = 1;
                //正在卸载应用
            } else if (TextUtils.equals(uninstallingApk, appInfo.packageName)) {
                appInfo.vmInstallState = 3;
                //待安装应用
            } else if (isToInstall(appInfo.packageName)) {
                appInfo.vmInstallState = 6;
                //待卸载应用
            } else if (isToUnInstall(appInfo.packageName)) {
                appInfo.vmInstallState = 7;
            }

            // 下载状态放在最后判断
            if (isApkType360Download(appInfo) && hasDownloadTask(appInfo)) {
                // 下载状态更新到app item
                appInfo.vmInstallState = isVmAppDownloading(appInfo) ? 8 : 9;
                appInfo.progress = getDownloadVmAppProgress(appInfo);
            }
        }

        // In whitelist-only mode, each VM app missing from the list is queued for uninstall.
        if (vmAppListOnlyFromWhiteList()) {
            for (VMBridge.InstallAppInfo appInfo : installedAppList) {
                // 已安装应用是预装应用列表中不存在的, 应当在此处做卸载操作
                if (!copyList.contains(appInfo)) {
                    unInstallApk(appInfo.packageName);
                }
            }
        }

        L.d_tolong(TAG, "calculateVmAppList() vmAppList size:" + copyList.size() + "\n" + copyList);
        return copyList;
    }

    public void sendRomStatus2Car(int status) {
        // Shorter overloads fill in an empty error message and 0 progress.
        sendRomStatus2Car(status, "", 0.0F);
    }

    public void sendRomStatus2Car(int status, String errMsg) {
        sendRomStatus2Car(status, errMsg, 0.0F);
    }

    public void sendRomStatus2Car(int status, String errMsg, float progress) {
        ECP_P2C_PAGE_INSTALL_RESULT cmd = new ECP_P2C_PAGE_INSTALL_RESULT(MainApplication.getInstance());
        // Sends one install result for the ROM with fixed page 100 and type 256; the size sent is
        // getRomPackageSize divided by 1024 × 1024.
        cmd.setInstallResultList(Collections.singletonList(new ECP_P2C_PAGE_INSTALL_RESULT.InstallResult(100, 256, status, errMsg, progress, VmFlowManager.getInstance().getRomPackageSize() / (1024 * 1024))));
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().addSendCmdIfConnected(cmd);
    }

    private void sendPageStatus(String packageName, int from, int appPage, int appType) {
        // Sends the page status for appPage, with from as the status and appType, to the car only
        // while it is connected.
        L.d(TAG, "sendPageStatus: page=" + appPage);
        Application app = MainApplication.getInstance();
        PXCBasePair pxc = PXCService.getInstance(app).getPXCForCar();
        ECP_P2C_PAGE_STATUS cmd = new ECP_P2C_PAGE_STATUS(app);
        cmd.setPageStatus(appPage, from, appType);
        pxc.addSendCmdIfConnected(cmd);
    }
}
