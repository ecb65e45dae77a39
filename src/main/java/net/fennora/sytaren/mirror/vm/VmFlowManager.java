/*
 * Coordinates a virtual machine's lifecycle through VMBridge: creating it, installing a ROM zip,
 * starting it at a computed size and dpi, restarting, shutting it down, deleting it, and
 * downloading the ROM. Public calls mostly post messages to one HandlerThread, dropping any
 * pending message of the same code first, and ThreadHandler carries out the bridge work there in
 * order. startVmInner decides whether a start message is posted, with which parameters and with
 * what delay. Bridge events come back through the private message and function callbacks, which
 * update shared state such as boot status, start step and shown package, and are relayed to
 * registered listeners on the main thread. The last size and the installed ROM info persist in
 * shared preferences keyed by the bridge's VM id, and initialize must run in the app's main
 * process before any method that posts to the handler.
 */
package net.fennora.sytaren.mirror.vm;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.trinea.android.common.util.FileUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.layer.TwinSpaceLauncherLayer;
import net.fennora.sytaren.layer.TwinSpaceMoreAppLayer;
import net.fennora.sytaren.layer.VirtualMachineLayer;
import net.fennora.sytaren.layer.VmBaseLayer;
import net.fennora.sytaren.sdk_communication.PXCBasePair;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.RemoveableRunnable;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MirrorUtils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Singleton reached through getInstance. Its constructor hooks the bridge and car-connection
 * callbacks, but the worker thread and ROM path appear only once initialize runs, so posting
 * methods used before that find threadHandler null.
 */
public class VmFlowManager {
    public static final String TAG = "VmFlowManager";
    /**
     * File name of the ROM zip, which initialize places under the "roms" folder of the app's
     * external files directory. Download, existence checks, install and delete all use this one
     * path.
     */
    public static final String ROM_FILE_NAME = "sdk.zip";
    public static final int MSG_DEFAULT = 0;
    /**
     * Values ThreadHandler switches on: createVM posts MSG_CREATE_VM and installVM posts
     * MSG_INSTALL_VM.
     */
    public static final int MSG_CREATE_VM = 1;
    public static final int MSG_DOWNLOAD_VM = 2;
    public static final int MSG_INSTALL_VM = 3;
    private Application application;
    /**
     * Bound to handlerThread's looper, so create, install, start, delete and restart work runs one
     * message at a time off the main thread.
     */
    private ThreadHandler threadHandler;
    private HandlerThread handlerThread;
    /**
     * Target path of the ROM zip. It stays null until initialize runs in the main process, and
     * isRomExist relies on that to answer false early.
     */
    private File romFile;
    /**
     * Product flag of the last accepted start request. startVmInner compares it with a new request
     * to decide whether a running VM must be restarted.
     */
    private boolean daProduct = false;
    /**
     * Set true by the bridge's boot-completed event and false by its shutdown event.
     */
    private boolean bootCompleted = false;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RomFinishedStep {
    }

    /**
     * Holder idiom: the JVM creates instance when this class is first initialized, which happens
     * on the first getInstance call and is thread-safe without explicit locking.
     */
    public static class VmFlowManagerHolder {
        private static final VmFlowManager instance = new VmFlowManager();

        private VmFlowManagerHolder() {
        }

        public static VmFlowManager getInstance() {
            return instance;
        }
    }

    public static VmFlowManager getInstance() {
        return VmFlowManagerHolder.getInstance();
    }

    /**
     * Latest start step and progress reported by the bridge. They are kept so a screen opened
     * while a start is under way can read the current state through the two getters.
     */
    private VMBridge.StartVmStep startVmStep = VMBridge.StartVmStep.UnKonw;
    private int startVmProgress = 0;
    /**
     * Copy-on-write lists let the relay loops iterate while other threads add or remove listeners
     * without a ConcurrentModificationException. The add methods skip duplicates.
     */
    private final List<VMBridge.VmMessageCallback> messageCallbacks = new CopyOnWriteArrayList<>();
    private final List<VMBridge.VmMusicInfoStatusCallback> musicInfoStatusCallbacks = new CopyOnWriteArrayList<>();
    private List<VMBridge.VmRomDownloadListener> romDownloadListeners = new CopyOnWriteArrayList<>();
    /**
     * Passed to the VM alongside the physical dpi and saved with the last size. It is set by
     * convertToPadDpi, or directly by startVmInner when no conversion is asked for.
     */
    private int dpiLogic; //逻辑dpi

    //安装rom信息
    private VMBridge.VmRomInfoBean installedRomInfo = null;

    /**
     * Size and physical dpi of the last accepted start request. MSG_START_VM starts the VM with
     * them, startVmInner compares a new request against them, and prepareVMSurfaceView uses mSize.
     */
    public Size mSize;
    public int mDpi;
    /**
     * Changed only by onAppResume when the package differs, and cleared to empty on boot
     * completion and on shutdown.
     */
    private String lastShowAppPkgName = ""; //记录最后显示的app包名
    private String currentShowAppPkgName = "";

    /**
     * Runs once, on the first getInstance. It registers this class's private callbacks with the
     * bridge and adds the connect and disconnect runnables to the car pair from PXCService.
     */
    private VmFlowManager() {
        VMBridge.getImpl().setMessageCallback(messageCallback);
        VMBridge.getImpl().setVmFuncCallback(funcCallback);
        PXCBasePair pair = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        pair.addDisconnectCallBack(disconnectRunnable);
        pair.addConnectCallBack(connectRunnable);
    }

    /**
     * A callback already in the list is ignored, so registering twice does not deliver each event
     * twice; the music and download add methods follow the same rule.
     */
    public void addMessageCallback(VMBridge.VmMessageCallback callback) {
        if (!messageCallbacks.contains(callback)) {
            L.d(TAG, "addVmMsgCallback: " + callback);
            messageCallbacks.add(callback);
        }
    }

    public void addMusicInfoStatusCallback(VMBridge.VmMusicInfoStatusCallback callback) {
        if (!musicInfoStatusCallbacks.contains(callback)) {
            L.d(TAG, "addMusicInfoStatusCallback: " + callback);
            musicInfoStatusCallbacks.add(callback);
        }
    }

    public void addRomDownloadListener(@NonNull VMBridge.VmRomDownloadListener listener) {
        L.d(TAG, "addRomDownloadListener: " + listener);
        if (!romDownloadListeners.contains(listener)) {
            romDownloadListeners.add(listener);
        }
    }

    public boolean isBootCompleted() {
        L.d(TAG, "mIsBootCompleted: " + bootCompleted);
        return bootCompleted;
    }

    /**
     * Runs on handlerThread, and each case performs one step of the VM lifecycle. Every poster in
     * this class removes pending messages of the same code first, so a burst of requests collapses
     * into one.
     */
    public class ThreadHandler extends Handler {

        public ThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            L.d(TAG, "ThreadHandler handleMessage: msg.what=" + msg.what);
            switch (msg.what) {
                // Creates the VM first, then installs only if a downloaded ROM zip is waiting at
                // the download path. installVM merely queues MSG_INSTALL_VM, which runs after this
                // message finishes.
                case MSG_CREATE_VM:
                    VMBridge.getImpl().createVMInner();
                    if (isRomExist()) {
                        installVM();
                    }
                    break;
                case MSG_INSTALL_VM:
                    // A second install request while one is running is dropped rather than queued.
                    if (VMBridge.getImpl().isRomInstalling()) {
                        L.d(TAG, "installVMInner: isRomInstalling return!");
                    } else {
                        // A running VM is shut down before the ROM is installed over it.
                        if (VMBridge.getImpl().isRunning()) {
                            VMBridge.getImpl().shutdown();
                        }
                        boolean installVmSucceed = VMBridge.getImpl().installVMInner(romFile);
                        L.d(TAG, "installVMInner: installVmSucceed=" + installVmSucceed);
                        // On failure nothing is recorded and the zip stays at its path, so a later
                        // create or install can try it again.
                        if (!installVmSucceed) {
                            return;
                        }
                        // The info saved when the download completed becomes the installed ROM
                        // info, stored per VM id.
                        saveInstalledRomInfo(RomDownLoadManager.getInstance().getSavedDownloadedRomInfo());

                        // The zip is deleted only after a successful install, which makes
                        // isRomExist false from here on.
                        final String romPath = getDownloadRomSavePath();
                        if (FileUtils.isFileExist(romPath)) {
                            boolean isDelete = FileUtils.deleteFile(romPath);
                            L.d(TAG, "installVMInner: romPath=" + romPath + " isDelete=" + isDelete);
                        }
                        // While mirroring, or when custom startup is configured, the ROM is
                        // installed but the VM is not started here.
                        if (MirrorUtils.isMirroring()) {
                            L.d(TAG, "MediaProjectService or Split Mirror is already open");
                        } else {
                            if (Config.supportCustomStartup()) {
                                L.e(TAG, "installVMInner return because sdk");
                                return;
                            }
                            // Read once and cleared by the next startVmInner call, letting this
                            // first start after install pass the onlyStartupVmWhenShowIn gate.
                            bInstallVmCompleteStart = true;
                            L.d(TAG, "installVMInner: mIsInstallVmCompleteStart=" + bInstallVmCompleteStart);
                            // The stored size and dpi are preferred. Without them the device's
                            // display metrics are used, and startVM then converts that dpi through
                            // convertToPadDpi.
                            if (getLastSize() != null) {
                                L.d(TAG, "installVMInner: use last stored size to start vm");
                                startVMWithLastSize();
                            } else {
                                DisplayMetrics metrics = MainApplication.getInstance().getResources().getDisplayMetrics();
                                VMBridge.VMSizeBean vmSizeBean = new VMBridge.VMSizeBean();
                                vmSizeBean.width = metrics.widthPixels;
                                vmSizeBean.height = metrics.heightPixels;
                                vmSizeBean.dpi = metrics.densityDpi;
                                vmSizeBean.isDAProduct = MediaProjectService.getInstance().isDAProduct();
                                startVM(new Size(vmSizeBean.width, vmSizeBean.height), vmSizeBean.dpi, vmSizeBean.isDAProduct);
                            }
                        }
                    }
                    break;
                case MSG_START_VM:
                    String wallpaperPath;
                    // The chosen asset name also names the copy in the cache dir, because copyFile
                    // opens the asset by vmWallPaperFile.getName().
                    if (Config.supportVmMainIcon() && !Config.supportVirtualLauncher()) {
                        wallpaperPath = "wallPaper.png";
                    } else {
                        wallpaperPath = "wallPaperDA.png";
                    }
                    File vmWallPaperFile = new File(getApplication().getCacheDir(), wallpaperPath);
                    try {
                        // The 1 MiB buffer serves only this copy, and isRom false means no
                        // progress events. The wallpaper is set only when the copy returns true,
                        // and an IOException skips only the wallpaper, so the start still
                        // proceeds.
                        if (copyFile(getApplication().getAssets(), vmWallPaperFile.getName(), vmWallPaperFile, new byte[1024 * 1024], false)) {
                            VMBridge.getImpl().setVmWallpaper(vmWallPaperFile.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 支持修改分辨率dpi时, 复制VM数据库到VM根目录
                    if (VmDpiResolutionManager.getInstance().supportModifyResolutionDpiFun()) {
                        String vmRootDir = VMBridge.getImpl().getVmRootDir();
                        VmDpiResolutionManager.getInstance().copyVMDB(new File(vmRootDir));
                    }
                    // Uses mSize, mDpi and dpiLogic as startVmInner stored them before posting
                    // this message; a startVmInner call made in the meantime will have replaced
                    // them.
                    VMBridge.getImpl().startVMInner(mSize, mDpi, dpiLogic);
                    break;
                case MSG_DELETE_VMOS:
                    L.d(TAG, "MSG_DELETE_VMOS:");
                    // msg.obj carries the callback given to deleteVMOS, and both of its methods
                    // are called on handlerThread. Downloading state, saved downloaded info and
                    // installed info are all cleared before the VM OS and any leftover zip are
                    // deleted.
                    VMBridge.VmDeleteStatusCallback deleteStatusCallback = (VMBridge.VmDeleteStatusCallback) msg.obj;
                    deleteStatusCallback.onDeleteStart();
                    RomDownLoadManager.getInstance().reset();
                    RomDownLoadManager.getInstance().saveDownloadedRomInfo(null);
                    clearInstalledRomInfo(null);
                    VMBridge.getImpl().deleteVMOSInner();
                    if(getRomFile() != null && getRomFile().delete()) {
                        L.d(TAG, "delete rom file:" + getRomSavePath());
                    }
                    deleteStatusCallback.onDeleteComplete();
                    break;
                case MSG_RESTART_VM:
                    L.d(TAG, "run MSG_RESTART_VM");
                    // Lets this start pass the onlyStartupVmWhenShowIn gate in startVmInner. The
                    // flag is cleared only once a start message is actually posted.
                    mIsRestarting = true;
                    startVMWithLastSize();
                    break;
            }
        }
    }

    /**
     * removeWhenExecute false keeps the runnable registered, so it runs on every connect. This one
     * unmutes and enables the VM, and disconnectRunnable mutes and disables it.
     */
    private RemoveableRunnable connectRunnable = new RemoveableRunnable() {

        @Override
        public boolean removeWhenExecute() {
            return false;
        }

        @Override
        public void run() {
            L.d(TAG, "mPxcConnectRunnable: ");
            VMBridge.getImpl().setVmMute(false, "mPxcConnectRunnable");
            VMBridge.getImpl().enableVM();
        }
    };

    private RemoveableRunnable disconnectRunnable = new RemoveableRunnable() {
        @Override
        public boolean removeWhenExecute() {
            return false;
        }

        @Override
        public void run() {
            L.d(TAG, "mPxcDisConnectRunnable: ");
            VMBridge.getImpl().setVmMute(true, "mPxcDisConnectRunnable");
            VMBridge.getImpl().disableVM();
        }
    };

    /**
     * Receives bridge events, updates this manager's state on the calling thread, and relays each
     * event to registered listeners on the main thread.
     */
    private final VMBridge.VmMessageCallback messageCallback = new VMBridge.VmMessageCallback() {
        @Override
        public String TAG() {
            return VmFlowManager.TAG;
        }

        @Override
        public void onBootCompleted() {
            L.d(TAG(), "onBootCompleted: mLastShowAppPkgName=" + lastShowAppPkgName + " ,mCurrentShowAppPkgName=" + currentShowAppPkgName);
            bootCompleted = true;
            L.d(VmFlowManager.TAG, "mIsBootCompleted: " + bootCompleted);
            lastShowAppPkgName = "";
            currentShowAppPkgName = "";
            CBThreadPoolExecutor.runOnMainThread(() -> {
                for (VMBridge.VmMessageCallback messageCallback : messageCallbacks) {
                    messageCallback.onBootCompleted();
                }
            });
        }

        @Override
        public void onAppResume(String packageName) {
            L.d(TAG(), "onAppResume: mLastShowAppPkgName=" + lastShowAppPkgName + " ,mCurrentShowAppPkgName=" + currentShowAppPkgName + " ,packageName=" + packageName);
            // Only a change of package shifts the history. Resuming A then B leaves last A and
            // current B, and resuming B again keeps last A. Listeners are told on every resume.
            if (!TextUtils.equals(packageName, currentShowAppPkgName)) {
                lastShowAppPkgName = currentShowAppPkgName;
                currentShowAppPkgName = packageName;
            }
            CBThreadPoolExecutor.runOnMainThread(() -> {
                for (VMBridge.VmMessageCallback messageCallback : messageCallbacks) {
                    messageCallback.onAppResume(packageName);
                }
            });
        }

        @Override
        public void onVmShutDown() {
            L.d(TAG(), "onVmShutDown: mLastShowAppPkgName=" + lastShowAppPkgName + " ,mCurrentShowAppPkgName=" + currentShowAppPkgName);
            bootCompleted = false;
            L.d(VmFlowManager.TAG, "mIsBootCompleted: " + bootCompleted);
            lastShowAppPkgName = "";
            currentShowAppPkgName = "";
            CBThreadPoolExecutor.runOnMainThread(() -> {
                for (VMBridge.VmMessageCallback messageCallback : messageCallbacks) {
                    messageCallback.onVmShutDown();
                }
            });
        }

        @Override
        public void onStartVmProgress(VMBridge.StartVmStep step, int progress) {
            // Progress and errors go through the public methods, so state is stored in one place
            // and the asset-extraction progress from copyFile is reported the same way.
            VmFlowManager.getInstance().onStartVmProgress(step, progress);
        }

        @Override
        public void onStartVmError(VMBridge.StartVmStep step, int error, String msg) {
            VmFlowManager.getInstance().onStartVmError(step, error, msg);
        }
    };

    private final VMBridge.VmFuncCallback funcCallback = new VMBridge.VmFuncCallback() {

        @Override
        public String TAG() {
            return VmFlowManager.TAG;
        }

        // Dropping pending MSG_START_VM and MSG_RESTART_VM keeps a queued start from running after
        // the bridge cancels it.
        @Override
        public void cancelStartVM() {
            super.cancelStartVM();
            threadHandler.removeMessages(MSG_START_VM);
            threadHandler.removeMessages(MSG_RESTART_VM);
        }

        @Override
        public void reStartVM() {
            super.reStartVM();
            // Clears earlier start and restart messages so only one restart is pending. It runs
            // 1000 ms later on handlerThread and reuses the stored size through
            // startVMWithLastSize.
            threadHandler.removeMessages(MSG_START_VM);
            threadHandler.removeMessages(MSG_RESTART_VM);
            threadHandler.sendEmptyMessageDelayed(MSG_RESTART_VM, 1000);
        }

        @Override
        public void setIsVmNaviSpeaking(boolean isSpeaking) {
            super.setIsVmNaviSpeaking(isSpeaking);
            // Forwards the bridge's navigation-speaking state so VmMirrorAppHelper switches the
            // audio source.
            VmMirrorAppHelper.getInstance().changeAudioSource(isSpeaking);
        }
    };

    public VMBridge.StartVmStep getCurrentStartVmStep() {
        L.d(TAG, "getLastState: " + startVmStep);
        return startVmStep;
    }

    public int getStartVmProgress() {
        L.d(TAG, "getLastProgress: " + startVmProgress);
        return startVmProgress;
    }

    public void removeMessageCallback(VMBridge.VmMessageCallback callback) {
        L.d(TAG, "removeVmMsgCallback: " + callback);
        messageCallbacks.remove(callback);
    }

    public void removeMusicInfoStatusCallback(VMBridge.VmMusicInfoStatusCallback callback) {
        L.d(TAG, "removeMusicInfoStatusCallback: " + callback);
        musicInfoStatusCallbacks.remove(callback);
    }

    public void removeRomDownloadListener(@NonNull VMBridge.VmRomDownloadListener listener) {
        L.d(TAG, "removeRomDownloadListener: " + listener);
        romDownloadListeners.remove(listener);
    }

    /**
     * The bridge is initialized in every process. Only the process whose name matches the package,
     * compared without case, gets the worker thread, ROM path and first createVM, so in other
     * processes threadHandler and romFile stay null.
     */
    public void initialize(@NonNull Application application, boolean debug) {
        String pName = AppUtil.getCurrentProcessName(application);
        L.w(TAG, "initialize: application=" + application + " ,currentProcessName=" + pName + " ,debug=" + debug);
        VMBridge.getImpl().initialize(application, debug);
        if (pName.equalsIgnoreCase(application.getPackageName())) {
            this.application = application;
            this.romFile = new File(this.application.getExternalFilesDir(""), "/roms/" + ROM_FILE_NAME);
            L.d(TAG, "initialize: mRomFile=" + romFile);
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            threadHandler = new ThreadHandler(handlerThread.getLooper());
            // Allows one shutdown toast in shutdownVMWithMirror; nothing else here sets the flag
            // back to true.
            showVmShutdownToast = true;
            this.createVM();
        }
    }

    public void createVM() {
        L.d(TAG, "createVM: ");
        // Removing a pending MSG_CREATE_VM keeps repeated calls from queuing more than one create.
        threadHandler.removeMessages(MSG_CREATE_VM);
        threadHandler.sendEmptyMessage(MSG_CREATE_VM);
    }

    /**
     * Checks for the downloaded zip, not the installed ROM, and answers false before initialize
     * has set romFile.
     */
    public boolean isRomExist() {
        if (romFile == null) {
            return false;
        }
        return FileUtils.isFileExist(getDownloadRomSavePath());
    }

    /**
     * True only when the bridge reports no installed ROM and no zip is waiting. An installed ROM
     * whose zip was already deleted counts as downloaded.
     */
    public boolean isRomNotDownloaded() {
        boolean romInstalled = isRomInstalled();
        boolean romExist = isRomExist();
        boolean isNotDownloaded = !romInstalled && !romExist;
        L.d(TAG, "isRomNotDownloaded: " + isNotDownloaded);
        return isNotDownloaded;
    }

    public boolean isRomInstalled() {
        boolean isRomInstalled = !VMBridge.getImpl().isRomNotInstalled();
        L.d(TAG, "isRomInstalled: " + isRomInstalled + " ,InstalledRomInfo=" + getInstalledRomInfo());
        return isRomInstalled;
    }

    public boolean isRomInstalling() {
        boolean isRomInstalling = VMBridge.getImpl().isRomInstalling();
        L.d(TAG, "isRomInstalling: " + isRomInstalling + " ,InstalledRomInfo=" + getInstalledRomInfo());
        return isRomInstalling;
    }

    public boolean isRomDownloading() {
        // The ROM info looked up here is the one the download listener saves on progress and
        // pause, and clears on completion.
        byte downloadStatus = getDownloadStatus(RomDownLoadManager.getInstance().getDownloadingRomInfoBean());
        boolean result = 3 == downloadStatus;
        L.d(TAG, "isRomDownloading: " + result);
        return result;
    }

    public void installVM() {
        L.d(TAG, "installVM: ");
        threadHandler.removeMessages(MSG_INSTALL_VM);
        threadHandler.sendEmptyMessage(MSG_INSTALL_VM);
    }

    public void shutdown(String from) {
        L.d(TAG, "shutdown: " + from);
        // Dropping pending start and restart messages stops a queued start from bringing the VM
        // back right after this shutdown. The delayed shutdown scheduled by shutdownVMWithMirror
        // also ends here.
        threadHandler.removeMessages(MSG_START_VM);
        threadHandler.removeMessages(MSG_RESTART_VM);
        VMBridge.getImpl().shutdown();
    }

    /**
     * Entry point for a new size, with conversion on: the given dpi is replaced by the physical
     * dpi from convertToPadDpi, dpiLogic is recomputed, and the logic dpi argument 0 goes unused.
     */
    public void startVM(Size size, int dpi, boolean isDAProduct) {
        L.d(TAG, "startVM: size=" + size + " ,dpi=" + dpi + " ,isDAProduct=" + isDAProduct);
        startVmInner(size, dpi, 0, isDAProduct, true);
    }

    /**
     * Starts again with the values saveLastSize stored, and does nothing when no size is stored.
     */
    public void startVMWithLastSize() {
        L.d(TAG, "startVMWithLastSize: ");
        VMBridge.VMSizeBean vmSizeBean = getLastSize();
        if (vmSizeBean != null) {
            Size size = new Size(vmSizeBean.width, vmSizeBean.height);
            int lastDpiLogic = vmSizeBean.dpiLogic;
            // A stored dpiLogic of 0 is treated as absent, so convertToPadDpi fills the field. The
            // stored physical dpi is kept as it is, unlike startVM, which replaces it.
            if (vmSizeBean.dpiLogic == 0) {//要转换
                L.d(TAG, "startVMWithLastSize: lastSize.dpiLogic == 0");
                convertToPadDpi(size, vmSizeBean.dpi);
                lastDpiLogic = dpiLogic;
            }
            startVmInner(size, vmSizeBean.dpi, lastDpiLogic, vmSizeBean.isDAProduct, false);
        }
    }

    /**
     * Derives both dpis from the shorter side alone; curDpi appears only in the log. minSide is
     * 160 times that side in pixels, so dividing by 600 gives the dpi at which the shorter side
     * spans 600 dp, and dividing by 800 the dpi at which it spans 800 dp.
     */
    private int convertToPadDpi(@NonNull Size size, int curDpi) {
        L.i(TAG, "convertToPad: -----START----- dpi=" + curDpi + " ,size=" + size);
        final float px = 160f;
        final int width = size.getWidth();
        final int height = size.getHeight();
        final float minSide = px * Math.min(width, height); //屏幕的最小边
        //使用600dp作为基准值, 方便计算
        final int minSideDPi600 = 600;
        // For 1920x720, minSide = 160*720 = 115200, the logic dpi is 115200/600 = 192 and the
        // physical dpi is 115200/800 = 144. The int casts truncate any fraction.
        final int dpiMaxLogic = (int) (minSide / minSideDPi600);
        //使用800dp作为基准值, 方便计算
        final int minSideDPi800 = 800;
        final int dpiMaxPhysic = (int) (minSide / minSideDPi800);
        L.d(TAG, "convertToPad: dpiMaxLogic=" + dpiMaxLogic + " ,dpiMaxPhysic=" + dpiMaxPhysic);
        // Portrait screens take their logic dpi from calculateDpi, and landscape screens take
        // dpiMaxLogic. For example, 720x1280 gives a logic dpi of 272 and 1920x720 gives 192.
        if (width < height) { //竖屏
            L.d(TAG, "convertToPad: 竖屏车机，不需要设置高德地图平板模式,逻辑dpi使用计算推荐的dpi");
            int logicDpi = calculateDpi(width, height);
            setDpiLogic(logicDpi);
        } else {
            L.d(TAG, "convertToPad: 横屏车机，需要设置高德地图平板模式,逻辑dpi使用支持高德pad模式反推得到的dpi");
            setDpiLogic(dpiMaxLogic);
        }
        // screenInches and dpMin are computed only for the log line.
        double screenInches = Math.sqrt(Math.pow(size.getWidth() / (float) dpiMaxPhysic, 2) + Math.pow(size.getHeight() / (float) dpiMaxPhysic, 2));
        double dpMin = (double) (Math.min(size.getWidth(), size.getHeight()) * 160f / (float) dpiMaxPhysic);
        L.i(TAG, "convertToPad: screenInches=" + screenInches + " ,dpMin=" + dpMin);
        // The returned physical dpi is what callers keep as mDpi and in the saved size; the logic
        // dpi reaches them only through the field.
        return dpiMaxPhysic;
    }

    /**
     * Picks a dpi from pixel area, with a step that depends on orientation and aspect ratio. A
     * landscape 1920x720 is a fixed case that returns 320.
     */
    public static int calculateDpi(int width, int height) {
        L.d(TAG, "calculateDpi: width=" + width + " ,height=" + height);
        final int scale = 4; //dpi调整scale大小
        final int max$Side = Math.max(width, height);
        final int min$Side = Math.min(width, height);
        final boolean isLandSpace = width > height;
        L.d(TAG, "calculateDpi: min=" + min$Side + " ,max=" + max$Side + " ,isLand=" + isLandSpace);
        if (isLandSpace && max$Side == 1920 && min$Side == 720) {
            return 320;
        }
        final float fSp = ((float) min$Side / (float) max$Side);
        //自适应系数
        final int xfactor;
        if (isLandSpace) {//横屏
            // Landscape: a short-to-long ratio under 0.5 gives 8, otherwise 12. Portrait: a ratio
            // of 0.85 or more gives 4, otherwise 8. Math.max keeps the step at least scale, 4.
            xfactor = fSp < 0.5f ? scale << 1 : scale * 3;
        } else { //竖屏
            xfactor = fSp >= 0.85f ? scale : scale << 1;
        }
        int step = Math.max(scale, xfactor);//可调整的步进
        int defaultWidth = 800;
        int defaultHeight = 480;
        int defaultDpi = 200;
        // For 1280x720 landscape the ratio is 0.5625, the step is 12 and the area is 921600.
        // calculateDpiStep grows 800x480 by 40 per side nine times to 1160x840 (974400), giving
        // 200 + 9*12 = 308. The same size in portrait uses step 8 and gives 272.
        return calculateDpiStep(min$Side * max$Side, defaultWidth, defaultHeight, defaultDpi, step);
    }

    /**
     * Each level widens both reference sides by 40 px and adds step to the dpi until the reference
     * area reaches maxSize; areas up to 800x480 return 200 at once. The recursion depth grows with
     * the screen area.
     */
    private static int calculateDpiStep(
            int maxSize, int defaultWidth, int defaultHeight,
            int defaultDpi, int step) {
        if (maxSize <= defaultWidth * defaultHeight) {
            L.d(TAG, "calculateDpi: " + defaultDpi);
            return defaultDpi;
        }
        return calculateDpiStep(maxSize, defaultWidth + 40, defaultHeight + 40, defaultDpi + step, step);
    }

    /**
     * Set by MSG_INSTALL_VM just before it starts the VM. startVmInner copies and clears it at
     * entry, so only that one call sees it, even when the call returns early.
     */
    private boolean bInstallVmCompleteStart = false;// 第一次安装VM完成之后立即启动的标志
    /**
     * Set by MSG_RESTART_VM and cleared only once startVmInner posts MSG_START_VM, so a restart
     * refused for ROM reasons keeps the flag for the next attempt.
     */
    private boolean mIsRestarting;

    /**
     * Decides whether, when and with which parameters MSG_START_VM is posted. It never starts the
     * bridge itself; it only shuts the VM down when the parameters changed.
     */
    private void startVmInner(Size size, int dpi, int dpiLogic, boolean isDAProduct, boolean needConvertDpi) {
        L.d(TAG, "startVMInner: size=" + size
                + " ,dpi=" + dpi
                + " ,dpiLogic=" + dpiLogic
                + " ,isDAProduct=" + isDAProduct
                + " ,needConvert=" + needConvertDpi
                + "\nlast mSize=" + mSize
                + ",mDpi=" + mDpi
                + " ,mIsDAProduct=" + daProduct
                + " ,mIsInstallVmCompleteStart=" + bInstallVmCompleteStart);
        final boolean isInstallVmCompleteStart = bInstallVmCompleteStart;
        bInstallVmCompleteStart = false;

        // An invalid size returns before any field or stored size is touched.
        if (size == null || size.getHeight() <= 0 || size.getWidth() <= 0) {
            L.e(TAG, "startVMInner: size is invalid, return!");
            return;
        } else {
            L.d(TAG, "startVMInner: needConvert=" + needConvertDpi);
            // With conversion, convertToPadDpi sets dpiLogic and its return value replaces dpi.
            // Without it, the given dpiLogic is stored as it is.
            if (needConvertDpi) {
                dpi = convertToPadDpi(size, dpi);
            } else {//无需转换, 就直接赋值
                setDpiLogic(dpiLogic);
            }
        }
        long delayMillis = 0;
        // A running or launching VM is left alone when size, dpi and product flag all match.
        // Otherwise it is shut down, and the new start is posted 1000 ms later.
        if (VMBridge.getImpl().isLaunching() || VMBridge.getImpl().isRunning()) {
            L.d(TAG, "startVMInner: be starting or running");
            if (size.equals(mSize) && dpi == mDpi && isDAProduct == daProduct) {
                L.d(TAG, "startVMInner: size & dpi & isDAProduct not changed, return!");
                return;
            }
            delayMillis = 1000;
            shutdown("startVMInner");
        }
        // The request is recorded and saved before the ROM and layer checks, so a refused start
        // still updates the stored size that a later startVMWithLastSize uses.
        mSize = size;
        mDpi = dpi;
        daProduct = isDAProduct;
        L.d(TAG, "setIsDAProduct: " + daProduct);
        VMBridge.VMSizeBean vmSizeBean = new VMBridge.VMSizeBean();
        vmSizeBean.width = mSize.getWidth();
        vmSizeBean.height = mSize.getHeight();
        vmSizeBean.dpi = mDpi;
        vmSizeBean.dpiLogic = this.dpiLogic;
        vmSizeBean.isDAProduct = daProduct;
        saveLastSize(vmSizeBean);
        if (!isRomInstalled()) {
            L.e(TAG, "startVMInner: rom is not install, not allow start!");
            return;
        }
        if (VMBridge.getImpl().isRomInstalling()) {
            L.w(TAG, "startVMInner:RomUpdate RomInstalling, return!");
            return;
        }

        // The VM counts as shown when the top layer, ignoring speech, is one of the three VM
        // layers.
        Layer topLayer = LayerManager.get().getTopExcludeSpeech();
        boolean isVmLauncher = (topLayer instanceof VirtualMachineLayer)
                || (topLayer instanceof TwinSpaceMoreAppLayer)
                || (topLayer instanceof TwinSpaceLauncherLayer);

        L.d(TAG, "startVMInner: isInstallVmCompleteStart=" + isInstallVmCompleteStart
                + " ,isVmFront=" + isVmLauncher
                + " ,topLayer=" + topLayer);
        //配置为仅在VM界面显示时启动, 且非安装完成启动、非重启时不启动
        if (!isInstallVmCompleteStart && Config.onlyStartupVmWhenShowIn()
                && !isVmLauncher && !mIsRestarting) {
            L.w(TAG, "startVMInner: onlyStartupVmWhenShowIn, return!");
            return;
        }
        mIsRestarting = false;
        // Replaces any pending start, so the newest parameters win. The delay is 0 unless a
        // running VM was just shut down.
        threadHandler.removeMessages(MSG_START_VM);
        threadHandler.sendEmptyMessageDelayed(MSG_START_VM, delayMillis);
        L.d(TAG, "startVMInner: MSG_START_VM delay=" + delayMillis);
    }

    /**
     * 启动VM
     */
    private static final int MSG_START_VM = 4;
    /**
     * 删除rom,
     */
    private static final int MSG_DELETE_VMOS = 6;
    /**
     * 重启vm
     */
    private static final int MSG_RESTART_VM = 7;

    /**
     * Stores the failing step, leaving progress as it is, and relays the error to listeners on the
     * main thread.
     */
    public void onStartVmError(VMBridge.StartVmStep step, int error, String msg) {
        L.w(TAG, "onStartVmError: step=" + step + " ,error=" + error + " ,msg=" + msg);
        startVmStep = step;
        CBThreadPoolExecutor.runOnMainThread(() -> {
            for (VMBridge.VmMessageCallback messageCallback : messageCallbacks) {
                messageCallback.onStartVmError(startVmStep, error, msg);
            }
        });
    }

    /**
     * Called both from bridge events and from copyFile. It stores step and progress and relays
     * them on the main thread; once Install reaches 100, RomDownLoadManager's state is reset.
     */
    public void onStartVmProgress(VMBridge.StartVmStep step, int progress) {
        L.d(TAG, "onStartVmProgress: step=" + step + " ,progress=" + progress);
        startVmStep = step;
        startVmProgress = progress;
        CBThreadPoolExecutor.runOnMainThread(() -> {
            for (VMBridge.VmMessageCallback messageCallback : messageCallbacks) {
                messageCallback.onStartVmProgress(startVmStep, startVmProgress);
            }
        });
        //表示安装进度已完成(100%),
        if (step == VMBridge.StartVmStep.Install && progress == 100) {
            RomDownLoadManager.getInstance().reset();
        }
    }

    private boolean showVmShutdownToast = false;

    /**
     * Shows the toast only while the VM runs or launches, and only once until initialize sets the
     * flag again. If a VM layer is on top, every layer is popped. Shutdown is then scheduled for
     * 15000 ms later, replacing any earlier schedule.
     */
    public void shutdownVMWithMirror(String from, boolean isShowToast) {
        L.d(TAG, "shutdownVMWithMirror: from=" + from + " ,showToast=" + isShowToast + ", showVmShutdownToast:" + showVmShutdownToast);
        if (showVmShutdownToast && isShowToast) {
            if (VMBridge.getImpl().isRunning() || VMBridge.getImpl().isLaunching()) {
                L.d(TAG, "MToast: vm_tips_startmirror_shutdown");
                showVmShutdownToast = false;
                MToast.show(MainApplication.getInstance().getString(R.string.vm_tips_startmirror_shutdown));
            }
        }

        if (LayerManager.get().getTopExcludeSpeech() instanceof VmBaseLayer) {
            LayerManager.get().popAll();
        }
        cancelShutdownVMWithMirror("shutdownVMWithMirror");
        L.d(TAG, "shutdownVMWithMirror: executeDelay " + mShutdownVMWithMirrorRunnable);
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(mShutdownVMWithMirrorRunnable, 15000);
    }

    /**
     * Kept in one final field because removeExecuteDelay must receive the same Runnable instance
     * that executeDelay scheduled.
     */
    private final Runnable mShutdownVMWithMirrorRunnable = () -> getInstance().shutdown("mShutdownVMWithMirrorRunnable");

    /**
     * Lets a caller keep the VM alive by cancelling a delayed shutdown that has not yet run.
     */
    public void cancelShutdownVMWithMirror(String from) {
        L.d(TAG, "cancelShutdownVMWithMirror: from: " + from + " ,removeExecuteDelay: " + mShutdownVMWithMirrorRunnable);
        CBThreadPoolExecutor.getThreadPoolExecutor().removeExecuteDelay(mShutdownVMWithMirrorRunnable);
    }

    /**
     * Writes to a ".tmp" sibling and renames it at the end, so outputFile is replaced only by a
     * finished copy; a leftover tmp that cannot be deleted makes the method return false. With
     * isRom, the asset length drives ExtraFromAsset progress events starting at 0, so 250 of 1000
     * bytes reports 25.
     */
    public boolean copyFile(@NonNull final AssetManager assetManager, @NonNull String assetFile, @NonNull File outputFile, @NonNull byte[] buffer, boolean isRom) throws IOException {
        L.d(TAG, "copyFile: assetFile=" + assetFile + " ,outputFile=" + outputFile);
        InputStream inputStream = assetManager.open(assetFile);
        if (inputStream == null) {
            L.e(TAG, "copyFile: not found rom in assets");
            onStartVmError(VMBridge.StartVmStep.ExtraFromAsset, -1, "not found rom in assets");
            return false;
        }
        final File tmpFile = new File(outputFile.getAbsolutePath() + ".tmp");
        if (tmpFile.exists()) {
            if (!tmpFile.delete()) {
                return false;
            }
        }
        tmpFile.getParentFile().mkdirs();
        tmpFile.createNewFile();
        long total = 0;
        // When isRom is false, total stays 0, and the total > 0 check below then suppresses the
        // per-chunk progress events.
        if (isRom) {
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetFile);
            try {
                total = assetFileDescriptor.getLength();
            } finally {
                assetFileDescriptor.close();
            }
        }
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tmpFile))) {
            if (isRom) {
                onStartVmProgress(VMBridge.StartVmStep.ExtraFromAsset, 0);
            }
            int cur = 0;
            while (true) {
                // Any non-positive read ends the loop. The caller's buffer size sets the chunk
                // size, and so how often progress is reported.
                int len = inputStream.read(buffer);
                if (len > 0) {
                    bufferedOutputStream.write(buffer, 0, len);
                    cur += len;
                    if (isRom && total > 0) {
                        int progress = (int) (cur * 100 / total);
                        onStartVmProgress(VMBridge.StartVmStep.ExtraFromAsset, progress);
                    }
                } else {
                    break;
                }
            }
            bufferedOutputStream.flush();
        }
        tmpFile.renameTo(outputFile);
        L.d(TAG, String.format("copy %s -> %s", assetFile, outputFile));
        return true;
    }

    /**
     * The package shown before the current one, as tracked by onAppResume; empty after boot or
     * shutdown.
     */
    public String getLastShowAppPkgName() {
        L.d(TAG, "getLastShowAppPkgName: " + lastShowAppPkgName);
        return lastShowAppPkgName;
    }
    //-------------------------downloadManager-----------------------

    public void getToUpdateRomInfo(final VMBridge.UpdateRomCallback updateRomCallback) {
        // Passes the version of the last downloaded ROM, or 0 if none, to RomDownLoadManager. The
        // answer, which may be null, is delivered on the main thread, and a null callback just
        // drops it.
        float currentVmVersion = getLastVmVersion();
        RomDownLoadManager.getInstance().getRomUpdateInfo(true, currentVmVersion, new RomDownLoadManager.Callback() {
            @Override
            public void toVmRomInfo(@Nullable VMBridge.VmRomInfoBean vmRomInfoBean) {
                if (updateRomCallback != null) {
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        updateRomCallback.toUpdateRomInfo(vmRomInfoBean);
                    });
                }
            }
        });
    }

    /**
     * Total bytes from the ROM info saved during downloading; 0 when none is stored.
     */
    public int getRomPackageSize() {//数据包大小
        VMBridge.VmRomInfoBean vmRomInfoBean = RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
        return vmRomInfoBean != null ? vmRomInfoBean.totalBytes : 0;
    }

    //有已下载的rom信息时取其版本号，否则取0；
    public float getLastVmVersion() {
        float lastVmOnlineDownloadVersion = 0f;
        VMBridge.VmRomInfoBean savedDownloadedRomInfo = RomDownLoadManager.getInstance().getSavedDownloadedRomInfo();
        if (savedDownloadedRomInfo != null) {
            lastVmOnlineDownloadVersion = savedDownloadedRomInfo.versionCode;
        }
        // The bridge's installed version is only logged. The version returned comes from the
        // downloaded record, which the delete path clears.
        L.d(TAG, "getLastVmVersion: lastVmOnlineDownloadVersion=" + lastVmOnlineDownloadVersion + " ,realVmRomVersion=" + VMBridge.getImpl().getInstalledRomVersionCode());
        return lastVmOnlineDownloadVersion;
    }

    public boolean isDAProduct() {
        L.d(TAG, "isDAProduct: " + daProduct);
        return daProduct;
    }

    /**
     * rom下载监听, 转发给已添加的下载监听
     */
    public VMBridge.VmRomDownloadListener romDownloadListener = new VMBridge.VmRomDownloadListener() {

        // Download events are relayed on whatever thread delivers them, without switching to the
        // main thread. Progress and pause also save the ROM info, so pauseDownload,
        // isRomDownloading and getRomPackageSize can find the task.
        @Override
        public void connected(VMBridge.VmRomInfoBean data, boolean isContinue, int soFarBytes, int totalBytes) {
            L.d(TAG, "connected: " + totalBytes);
            for (VMBridge.VmRomDownloadListener listener : romDownloadListeners) {
                listener.connected(data, false, soFarBytes, totalBytes);
            }
        }

        @Override
        public void onProgress(VMBridge.VmRomInfoBean data, int soFarBytes, int totalBytes) {
            L.d(TAG, "onProgress: " + soFarBytes);
            RomDownLoadManager.getInstance().saveDownloadingRomInfo(data);
            for (VMBridge.VmRomDownloadListener listener : romDownloadListeners) {
                listener.onProgress(data, soFarBytes, totalBytes);
            }
        }

        @Override
        public void paused(VMBridge.VmRomInfoBean data, int soFarBytes, int totalBytes) {
            L.d(TAG, "paused: " + soFarBytes);
            RomDownLoadManager.getInstance().saveDownloadingRomInfo(data);
            for (VMBridge.VmRomDownloadListener listener : romDownloadListeners) {
                listener.paused(data, soFarBytes, totalBytes);
            }
        }

        @Override
        public void error(VMBridge.VmRomInfoBean data, int erronCode) {
            L.d(TAG, "error: " + erronCode);
            for (VMBridge.VmRomDownloadListener listener : romDownloadListeners) {
                listener.error(data, erronCode);
            }
        }

        @Override
        public void completed(VMBridge.VmRomInfoBean data) {
            L.d(TAG, "downLoadVMInner: completed: ");

            // Completion moves the ROM info from downloading to downloaded, then queues an install
            // if the bridge reports no installed ROM, before listeners are told.
            RomDownLoadManager.getInstance().saveDownloadingRomInfo(null);
            RomDownLoadManager.getInstance().saveDownloadedRomInfo(data);
            if (!isRomInstalled()) { // 没有安装，自动安装
                VmFlowManager.getInstance().installVM();
            }
            for (VMBridge.VmRomDownloadListener listener : romDownloadListeners) {
                listener.completed(data);
            }
        }
    };

    public void startDownload(VMBridge.VmRomInfoBean vmDownloadBean) {
        // Looks up the task for this info and the single save path. A running task whose status is
        // -2 is continued; anything else, including no task, starts a new download that reports
        // through romDownloadListener.
        BaseDownloadTask downloadTask = VmRomDownloadUtils.getInstance().getDownloadTask(vmDownloadBean, getDownloadRomSavePath());
        if (downloadTask != null && downloadTask.isRunning() && -2 == VmRomDownloadUtils.getInstance().getDownloadStatus(downloadTask)) {
            //暂停后恢复
            VmRomDownloadUtils.getInstance().continueDownload(downloadTask);
        } else {
            //开始全新下载
            VmRomDownloadUtils.getInstance().startDownload(downloadTask, vmDownloadBean, romDownloadListener);
        }
    }

    public void pauseDownload() {
        // Pauses the task that belongs to the info saved as downloading.
        VMBridge.VmRomInfoBean vmRomInfoBean = RomDownLoadManager.getInstance().getDownloadingRomInfoBean();
        BaseDownloadTask downloadTask = VmRomDownloadUtils.getInstance().getDownloadTask(vmRomInfoBean, getDownloadRomSavePath());
        VmRomDownloadUtils.getInstance().pauseDownload(downloadTask);
    }

    public float getDownloadProgress(VMBridge.VmRomInfoBean vmDownloadBean) {
        // These getters each find the task from the given info and the single ROM save path, and
        // return what VmRomDownloadUtils reports for it.
        BaseDownloadTask downloadTask = VmRomDownloadUtils.getInstance().getDownloadTask(vmDownloadBean, getDownloadRomSavePath());
        float progress = VmRomDownloadUtils.getInstance().getDownloadProgress(downloadTask);
        return progress;
    }

    public byte getDownloadStatus(VMBridge.VmRomInfoBean vmDownloadBean) {
        BaseDownloadTask downloadTask = VmRomDownloadUtils.getInstance().getDownloadTask(vmDownloadBean, getDownloadRomSavePath());
        byte order = VmRomDownloadUtils.getInstance().getDownloadStatus(downloadTask);
        L.d(TAG, "getDownloadStatus: " + order);
        return order;
    }

    public int getSoFarBytes(VMBridge.VmRomInfoBean vmDownloadBean) {
        BaseDownloadTask downloadTask = VmRomDownloadUtils.getInstance().getDownloadTask(vmDownloadBean, getDownloadRomSavePath());
        int order = VmRomDownloadUtils.getInstance().getSoFarBytes(downloadTask);
        return order;
    }

    public int getTotalBytes(VMBridge.VmRomInfoBean vmDownloadBean) {
        BaseDownloadTask downloadTask = VmRomDownloadUtils.getInstance().getDownloadTask(vmDownloadBean, getDownloadRomSavePath());
        int order = VmRomDownloadUtils.getInstance().getTotalBytes(downloadTask);
        return order;

    }

    int getDpiLogic() {
        return dpiLogic;
    }

    private void setDpiLogic(int curDpiLogic) {
        this.dpiLogic = curDpiLogic;
        L.d(TAG, "setDpiLogic: " + dpiLogic);
    }

    @NonNull
    Application getApplication() {
        return application;
    }

    File getRomFile() {
        return romFile;
    }

    ThreadHandler getThreadHandler() {
        return threadHandler;
    }

    private String getDownloadRomSavePath() {
        // Needs romFile, so it depends on initialize having run in the main process.
        String rom_save_path = romFile.getAbsolutePath();
        L.d(TAG, "getDownloadRomSavePath: " + rom_save_path);
        return rom_save_path;
    }

    String getRomSavePath() {
        return getDownloadRomSavePath();
    }

    // VM已安装rom信息
    /////////////////////////////////-vm相关信息存储-//////////////////////////////////////
    public VMBridge.VmRomInfoBean getInstalledRomInfo() {
        // Returns the in-memory record when one is set. Otherwise it reads the JSON saved under
        // the key plus the bridge's VM id, and an empty string yields null.
        VMBridge.VmRomInfoBean vmRomInfoBean = installedRomInfo;
        if (vmRomInfoBean == null) {
            String mLastInstalledKey = key_installed_rom_key + VMBridge.getImpl().getVmId();
            String jsonStr = SpUtil.getString(application, mLastInstalledKey, "");
            L.d(TAG, "getInstalledRomInfo: " + mLastInstalledKey + " ,jsonStr=" + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                vmRomInfoBean = GsonUtils.fromJson(jsonStr, VMBridge.VmRomInfoBean.class);
            }
        }
        L.d(TAG, "getInstalledRomInfo: " + vmRomInfoBean);
        return vmRomInfoBean;
    }

    private void saveInstalledRomInfo(@Nullable VMBridge.VmRomInfoBean vmRomInfoBean) {
        // Null is stored as an empty string, which getInstalledRomInfo reads back as null. The
        // record is kept both in memory and in preferences for this VM id.
        installedRomInfo = vmRomInfoBean;
        String mLastInstalledKey = key_installed_rom_key + VMBridge.getImpl().getVmId();
        String jsonStr = vmRomInfoBean != null ? GsonUtils.toJson(vmRomInfoBean) : "";
        SpUtil.put(application, mLastInstalledKey, jsonStr);
        L.d(TAG, "saveInstalledRomInfo: " + mLastInstalledKey + " ,jsonStr=" + jsonStr);
    }

    public void clearInstalledRomInfo(VMBridge.VmRomInfoBean vmRomInfoBean) {
        // Always clears the record; the delete path relies on this.
        saveInstalledRomInfo(null);
    }

    public int getRomDownloadCallbackProgressTimes() {
        return VmRomDownloadUtils.getInstance().getCallbackProgressTimes();
    }

    public void setRomDownloadCallbackProgressTimes(int callbackProgressTimes) {
        L.d(TAG, "setRomDownloadCallbackProgressTimes: " + callbackProgressTimes);
        VmRomDownloadUtils.getInstance().setCallbackProgressTimes(callbackProgressTimes);
    }

    /////////////////////////////////-车机信息变化st-//////////////////////////////////////
    /**
     * 根据当前连接的款型变化<br>
     */
    public void onReceiveCarSize(int width, int height, int dpi, boolean isDAProduct) {
        // Acts only when isGWM05Channel is true. With a custom navigation bar, its height is
        // subtracted first, so the VM gets the remaining height.
        L.d(TAG, "onReceiveCarSize width:" + width + ", height:" + height + ", dpi:" + dpi + ", isDAProduct:" + isDAProduct);
        if (ChannelUtil.isGWM05Channel()) {//仅特定渠道的机型才需要重新设置尺寸
            if (Config.supportCustomNaviBar()) {
                height -= VirtualMachineLayer.getVmNaviBarHeight(width, height, dpi);
            }
            boolean isNeedReStart = false;
            // A restart is requested only when the VM runs or launches and width, height, dpi or
            // product flag differs from the stored size; startVM then converts the dpi and
            // restarts through startVmInner.
            if (VMBridge.getImpl().isRunning() || VMBridge.getImpl().isLaunching()) {
                VMBridge.VMSizeBean vmSizeBean = getLastSize();
                if (width != vmSizeBean.width
                        || height != vmSizeBean.height
                        || dpi != vmSizeBean.dpi
                        || isDAProduct != vmSizeBean.isDAProduct) {
                    isNeedReStart = true;
                }
            }
            L.d(TAG, "onReceiveCarSize: needReStart=" + isNeedReStart);
            if (isNeedReStart) {
                startVM(new Size(width, height), dpi, isDAProduct);
            } else {
                // Otherwise the new size is only saved. Its dpi is the physical dpi from
                // convertToPadDpi, which also sets dpiLogic, so the next startVMWithLastSize uses
                // both without converting again.
                int logicDpi = convertToPadDpi(new Size(width, height), dpi);
                VMBridge.VMSizeBean vmSizeBean = new VMBridge.VMSizeBean();
                vmSizeBean.width = width;
                vmSizeBean.height = height;
                vmSizeBean.dpi = logicDpi;
                vmSizeBean.dpiLogic = dpiLogic;
                vmSizeBean.isDAProduct = isDAProduct;
                saveLastSize(vmSizeBean);
            }
        }
    }

    /**
     * Preference key prefixes. The bridge's VM id is appended, giving each VM its own stored size
     * and installed ROM record.
     */
    private static final String key_vmos_size = "vmos_size_";
    private static final String key_installed_rom_key = "vmos_installed_rom_key";

    public VMBridge.VMSizeBean getLastSize() {
        String mLastSizeKey = key_vmos_size + VMBridge.getImpl().getVmId();
        String jsonStr = SpUtil.getString(application, mLastSizeKey, "");
        L.d(TAG, "getLastSize: mLastSizeKey=" + mLastSizeKey + " ,jsonStr=" + jsonStr);
        // Callers here treat a null result as having no stored size.
        return VMBridge.VMSizeBean.parseJsonStr(jsonStr);
    }

    private void saveLastSize(VMBridge.VMSizeBean vmSizeBean) {
        // Called by startVmInner for each request that passes the size check, and by
        // onReceiveCarSize when no restart is needed.
        String mLastSizeKey = key_vmos_size + VMBridge.getImpl().getVmId();
        SpUtil.put(application, mLastSizeKey, vmSizeBean);
        L.d(TAG, "saveLastSize: mLastSizeKey=" + mLastSizeKey + " ,vmSizeBean=" + vmSizeBean);
    }
    ///////////////////////////////////-车机信息变化end-/////////////////////////////////////////

    public void prepareVMSurfaceView() {
        L.d(TAG, "prepareVMSurfaceView: " + mSize);
        // mSize stays null until startVmInner has accepted a request.
        VMBridge.getImpl().prepareVMSurfaceView(mSize);
    }

    public void deleteVMOS(@NonNull VMBridge.VmDeleteStatusCallback callback) {
        // The delete runs on handlerThread after any messages queued earlier. A second request
        // replaces a delete that is still pending, so only the newer callback is told.
        threadHandler.removeMessages(MSG_DELETE_VMOS);
        threadHandler.sendMessage(Message.obtain(threadHandler, MSG_DELETE_VMOS, callback));
    }
}
