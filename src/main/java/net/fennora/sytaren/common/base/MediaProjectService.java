/*
 * Singleton that runs the phone side of screen projection to a car or rear-view unit.
 * startListener and startOldRVStartListen open TCP server sockets, and their accept loops create a
 * control or data execute thread for each accepted client. Data threads are stored by the accept
 * loop, keyed by display id. Control threads are stored only through addControlThread. The rest of
 * the class reads those two maps to send screenshots into per-display image cachers, to report the
 * app's mirror state to the car through PXCForCar, and to route reverse-control touches to
 * ReverseControlEventInput. The usual order is getInstance, setMediaProjectListener,
 * startListener, and at the end releaseSocket, which sets the shared quit flag and shuts every
 * thread down.
 */
package net.fennora.sytaren.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.HardCodec;
import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.MediaBitmapCache;
import net.fennora.sytaren.sdk.ECSDKService;
import net.fennora.sytaren.sdk_communication.AbstractServerSocket;
import net.fennora.sytaren.sdk_communication.AbstractSocket;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.NetServerSocket;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_APPSTATUS_BACKGROUND;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_APPSTATUS_FOREGROUND;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCForRV;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.sdk_communication.RemoveableRunnable;
import net.fennora.sytaren.utils.EcFps;
import net.fennora.sytaren.utils.EncodeQuality;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.Protocol;
import net.fennora.sytaren.utils.ScreenUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.model.SoTimeout;

/**
 * Obtained only through getInstance; the constructor is private.
 */
public class MediaProjectService {
    public static final String TAG = "MediaProjectService";
    /**
     * The single instance, created on first use inside the synchronized getInstance.
     */
    private static MediaProjectService mMediaProjectService;
    @NonNull
    private final AtomicBoolean mQuitListen = new AtomicBoolean(false);
    @NonNull
    private final HashMap<Integer, MediaProjectServerDataExecuteThread> mDataExecuteThreads = new HashMap<>();
    @NonNull
    private final HashMap<Integer, MediaProjectServerCtrlExecuteThread> mCtrlExecuteThreads = new HashMap<>();
    @NonNull
    private final List<String> mShowedTipsPackageNames = new ArrayList<>();
    @NonNull
    private final AtomicBoolean isProjectionConnected = new AtomicBoolean(false);
    public final AtomicLong frameClockTimeMillis = new AtomicLong(0);
    public @Nullable
    IMediaProjectionListener mOutListener;
    /**
     * Virtual display size per display id; processTouchEventFormRV reads the default display's
     * entry to scale RV touches.
     */
    private final Hashtable<Integer, Point> mVirtualDisplaySize = new Hashtable<>();
    /**
     * One image cacher per display, created on demand by getEncodingData and dropped with a
     * non-default display's control thread.
     */
    private final Hashtable<Integer, MediaProjectServiceDoubleImageCacher> mEncodingDataMap = new Hashtable<>();
    /**
     * Started lazily by getImageReaderThread; releaseSocket quits it and sets it to null, so the
     * next request starts a new thread.
     */
    private HandlerThread mImageReaderThread;
    /**
     * 0 is the value stopOverLay and stopAndCloseSocket restore, and startOverLay sets it. A value
     * above 2 makes getControlType return 2, and the background branches of sendCurrentStateToCar
     * only choose the fixed-mirror modes while it is 0.
     */
    private int mCurrentOverlayType;
    private boolean waterPrint;
    @NonNull
    private EncodeQuality mEncodeQuality = EncodeQuality.HIGH;
    @NonNull
    private EcFps mEcFps = EcFps.MIDDLE;
    private boolean isUseSoftEncode;
    private boolean showTips;
    /**
     * A flag of its own, separate from mTrueMirror; this class only reads and writes it through
     * the accessors.
     */
    private final AtomicBoolean isTrueMirrorFlag = new AtomicBoolean();
    private IPhoneRomInterface iPhoneRomInterface;
    /**
     * Passed into every app-status command built by sendCurrentStateToCar and
     * sendCurrentStateToCarBySelf.
     */
    private boolean enableAOAHid = true;
    /**
     * Set by setMirrorOverlayPosition and cleared when projection disconnects. Whether it is null
     * chooses mode 2 or mode 3 in sendCurrentStateToCar.
     */
    private ECP_P2C_APPSTATUS_BACKGROUND.MirrorOverlayPos mirrorOverlayPos = null;
    static public int HOME_CARD_SIZE = 4;
    static public Point HOME_CARD_GRID = new Point();
    /**
     * Main control socket. startListener rebinds it only when it is null or closed, and
     * releaseSocket closes it and sets it to null.
     */
    private @Nullable
    ServerSocket mServerCtrlSocket;
    private @Nullable
    ServerSocket mServerDataSocket;
    /**
     * RV sockets have their own lifecycle: they are opened by startOldRVStartListen and closed by
     * releaseOldRVListen.
     */
    private @Nullable
    ServerSocket mServerCtrlSocketRV;
    private @Nullable
    ServerSocket mServerDataSocketRV;

    /**
     * Field initializers run before the constructor body, so both helpers already exist when the
     * connect callback is registered.
     */
    private final PXCForRV mPxcForRv = PXCService.getInstance(MainApplication.getInstance()).getPXCForRV();
    private final PXCForCar mPxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
    /**
     * Current mirror mode. It is written by the connect callback, startMirror, setTrueMirror and
     * resetMirrorFlag, and it is the default argument of sendCurrentStateToCar.
     */
    private boolean mTrueMirror = false;
    private ReverseControlEventInput mEventInput;

    private MediaProjectService() {
        // removeWhenExecute returns false, so the callback is not marked for removal after it
        // runs.
        mPxcForCar.addConnectCallBack(new RemoveableRunnable() {
            @Override
            public boolean removeWhenExecute() {
                return false;
            }

            @Override
            public void run() {
                // The callback can only turn true mirror on. A later connection without a fixed
                // true mirror keeps the old value until setTrueMirror or resetMirrorFlag changes
                // it.
                if (mPxcForCar.isFixTrueMirror() && !BuildConfigBridge.getImpl().isVivo()) {
                    mTrueMirror = true;
                }
            }
        });
        // If constructing the event input fails, mEventInput stays null, so every use of it has
        // to allow for null.
        try {
            mEventInput = new ReverseControlEventInput(this);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @NonNull
    public EncodeQuality getEncodeQuality() {
        return mEncodeQuality;
    }

    public void setEncodeQuality(@NonNull EncodeQuality encodeQuality) {
        this.mEncodeQuality = encodeQuality;
    }

    public boolean isUseSoftEncode() {
        return isUseSoftEncode;
    }

    public void setUseSoftEncode(boolean useSoftEncode) {
        isUseSoftEncode = useSoftEncode;
    }

    public void setEcFps(@NonNull EcFps ecFps) {
        this.mEcFps = ecFps;
    }

    @NonNull
    public EcFps getEcFps() {
        return mEcFps;
    }

    public boolean isTrueMirrorFlag() {
        return isTrueMirrorFlag.get();
    }

    public void setTrueMirrorFlag(boolean trueMirrorFlag) {
        this.isTrueMirrorFlag.set(trueMirrorFlag);
    }

    public void setFrameClockTimeMillis(final long millis) {
        frameClockTimeMillis.set(millis);
    }

    public Point getVirtualDisplaySize(int displayId) {
        return mVirtualDisplaySize.get(displayId);
    }

    public void setVirtualDisplaySize(int displayId, Point point) {
        mVirtualDisplaySize.put(displayId, point);
    }

    public boolean getUseSystemVirtualDisplayFlag() {
        // All three must hold: a ROM interface has been set, the ROM reports support, and
        // canUseSystemVirtualDisplay passes.
        return iPhoneRomInterface != null && iPhoneRomInterface.isCurrentRomSupportSystem()
                && canUseSystemVirtualDisplay();
    }

    public boolean isConnectToSystem() {
        return iPhoneRomInterface != null && iPhoneRomInterface.isConnectedToSystem();
    }

    public void onReceiveConfigCaptureByEC5_0() {
        if (mOutListener != null) {
            mOutListener.onReceiveConfigCaptureByEC5_0();
        }
    }

    public void onProjectionStatusChanged(boolean success) {
        // The flag is stored before the listener is notified, so the listener's own queries
        // already see the new state.
        this.isProjectionConnected.set(success);
        if (mOutListener != null) {
            mOutListener.onProjectionConnectStatusChange(success);
        }
        // Clearing the overlay position on disconnect means the next status sent without an
        // overlay reports mode 2 instead of 3.
        if (!success) {
            this.mirrorOverlayPos = null;
        }
        if (mEventInput != null) {
            mEventInput.resetAllPoint();
        }
    }

    public boolean isProjectionConnected() {
        if (BuildConfigBridge.getImpl().isLHU()) {
            return true;
        }
        return isProjectionConnected.get();
    }

    public boolean canUseSystemVirtualDisplay() {
        // When isVivo holds and the system is connected, the result is true without any check of
        // the car connection. Otherwise every following check has to pass.
        if (BuildConfigBridge.getImpl().isVivo() && isConnectToSystem()) {
            return true;
        }
        if (!mPxcForCar.isConnecting()) {
            return false;
        }
        if (mPxcForCar.getClientInfo() == null) {
            return false;
        }
        if (mPxcForCar.isNiProduct()) {
            return false;
        }
        if (!mPxcForCar.isIsShowJoviCard()) {
            return false;
        }
        return isConnectToSystem();
    }

    public int getDefaultDisplayId() {
        // A key is taken only if it equals Display.DEFAULT_DISPLAY, and the fallback is also
        // Display.DEFAULT_DISPLAY. The result is therefore Display.DEFAULT_DISPLAY whether or not
        // a control thread is registered.
        synchronized (mCtrlExecuteThreads) {
            int displayId = Integer.MAX_VALUE;
            for (int id : mCtrlExecuteThreads.keySet()) {
                MediaProjectServerCtrlExecuteThread thread = mCtrlExecuteThreads.get(id);
                if (thread != null) {
                    if (id == Display.DEFAULT_DISPLAY && id < displayId) {
                        displayId = id;
                    }
                }
            }
            return displayId == Integer.MAX_VALUE ? Display.DEFAULT_DISPLAY : displayId;
        }
    }

    @Nullable
    public Protocol.ReqConfigCapture getReqConfigCapture() {
        return getReqConfigCapture(Display.DEFAULT_DISPLAY);
    }

    @Nullable
    public Protocol.ReqConfigCapture getReqConfigCapture(int displayId) {
        // Returns null when no control thread is registered for displayId, or when that thread has
        // no config.
        MediaProjectServerCtrlExecuteThread ctrl = mCtrlExecuteThreads.get(displayId);
        if (ctrl != null) {
            return ctrl.getConfigCapture();
        }
        return null;
    }

    @Nullable
    public Protocol.ReqConfigCaptureExtend getReqConfigCaptureExtend() {
        // The extended config is read only from the default display's control thread.
        MediaProjectServerCtrlExecuteThread ctrl = mCtrlExecuteThreads.get(Display.DEFAULT_DISPLAY);
        if (ctrl != null) {
            return ctrl.getConfigCaptureExtend();
        }
        return null;
    }

    @Nullable
    public Protocol.ViewAreaConfig getViewAreaConfig() {
        Protocol.ReqConfigCaptureExtend configCaptureExtend = getReqConfigCaptureExtend();
        if (configCaptureExtend != null) {
            return configCaptureExtend.getViewAreaConfig();
        }
        return null;
    }

    /**
     * Only forgets the entry. Unlike quitDataThread, it neither stops nor waits for the thread.
     */
    public void removeDataThread(int displayId) {
        synchronized (mDataExecuteThreads) {
            mDataExecuteThreads.remove(displayId);
        }
    }

    public void removeCtrlThread(int displayId) {
        // Display ids of 0 or below keep their entry. Because quitCtrlThread ends with this call,
        // a quit default-display thread stays in the map until addControlThread replaces it.
        if (displayId > Display.DEFAULT_DISPLAY) {
            synchronized (mCtrlExecuteThreads) {
                mCtrlExecuteThreads.remove(displayId);
            }
            // A removed non-default display also loses its stored size and its image cacher, so a
            // later getEncodingData makes a fresh cacher.
            mVirtualDisplaySize.remove(displayId);
            mEncodingDataMap.remove(displayId);
            L.ps(TAG, "removeCtrlThread " + displayId);
        } else {
            L.d(TAG, "keep thread " + displayId);
        }
    }

    @Nullable
    public MediaProjectServerDataExecuteThread getDataExecuteThread(int displayId) {
        return mDataExecuteThreads.get(displayId);
    }

    @NonNull
    public HandlerThread getImageReaderThread() {
        if (mImageReaderThread == null) {
            mImageReaderThread = new HandlerThread("ImageReaderHandler");
            // Uses the pool's shared uncaught-exception handler, so a crash on this thread is
            // handled the same way as on pool threads.
            mImageReaderThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
            mImageReaderThread.start();
        }
        return mImageReaderThread;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public boolean isShowTips() {
        return showTips;
    }

    public void setShowWaterPrint(boolean waterPrint) {
        this.waterPrint = waterPrint;
    }

    public boolean showWaterPrint() {
        return waterPrint;
    }

    public boolean isTrueMirror() {
        return mTrueMirror;
    }

    public void setPhoneRomInterface(@NonNull IPhoneRomInterface phoneRomInterface) {
        // A null argument is ignored and the interface set earlier stays in place.
        if (phoneRomInterface != null) {
            iPhoneRomInterface = phoneRomInterface;
        }
    }

    /**
     * Returns 0 when the display has no control thread; dispatchTouchEventForRV reads 0 as "size
     * unknown".
     */
    private int getBitmapWidth(int displayId) {
        MediaProjectServerCtrlExecuteThread ctrl = mCtrlExecuteThreads.get(displayId);
        if (ctrl != null) {
            return ctrl.getBitmapWidth();
        }
        return 0;
    }

    private int getBitmapHeight(int displayId) {
        MediaProjectServerCtrlExecuteThread ctrl = mCtrlExecuteThreads.get(displayId);
        if (ctrl != null) {
            return ctrl.getBitmapHeight();
        }
        return 0;
    }

    public void setImageCoverData(@Nullable Bitmap screenShotBitmap) {
        if (screenShotBitmap != null) {
            // A cover image is sent with no rotation (degree 0) and marked as cover for every
            // display.
            onScreenShot(screenShotBitmap, 0, true, "cover");
        }
    }

    public int getCurrentOverlayType() {
        return mCurrentOverlayType;
    }

    public boolean isTipsClosed() {
        // With no listener the key is "", so all such calls share one entry. Once
        // closeThisPackageTips has run without a listener, this returns true whenever there is no
        // listener.
        String packageName = "";
        if (mOutListener != null) {
            packageName = mOutListener.getForegroundPackageName();
        }
        return mShowedTipsPackageNames.contains(packageName);
    }

    public void closeThisPackageTips() {
        String packageName = "";
        if (mOutListener != null) {
            packageName = mOutListener.getForegroundPackageName();
        }
        if (!mShowedTipsPackageNames.contains(packageName)) {
            mShowedTipsPackageNames.add(packageName);
        }
    }

    public void setEnableAOAHid(boolean enableAOAHid) {
        this.enableAOAHid = enableAOAHid;
    }

    public void setMirrorOverlayPosition(@Nullable Point mainPoint,
                                         @Nullable Rect mainRect,
                                         @Nullable Point subPoint,
                                         @Nullable Rect subRect) {
        // A main position needs both the point and the rect. The sub position is attached only
        // when both sub values are given. Example: main point (10,20) with a 300x200 rect gives
        // MirrorOverlayPos(10,20,300,200,sub).
        if (mainPoint != null && mainRect != null) {
            ECP_P2C_APPSTATUS_BACKGROUND.MirrorOverlayPos subPos = null;
            if (subPoint != null && subRect != null) {
                subPos = new ECP_P2C_APPSTATUS_BACKGROUND.MirrorOverlayPos(subPoint.x, subPoint.y, subRect.width(), subRect.height());
            }
            this.mirrorOverlayPos = new ECP_P2C_APPSTATUS_BACKGROUND.MirrorOverlayPos(mainPoint.x, mainPoint.y, mainRect.width(), mainRect.height(), subPos);
        } else {
            this.mirrorOverlayPos = null;
        }
        // The car is updated on every call, including when the position is cleared.
        sendCurrentStateToCar();
    }

    public void sendCurrentStateToCar() {
        sendCurrentStateToCar(isTrueMirror());
    }

    public void sendCurrentStateToCar(boolean isMirror) {
        // Nothing is sent when there is no listener, when the car is not connecting, or when the
        // listener reports that it sends the mirror state itself.
        if (mOutListener != null) {
            Application application = MainApplication.getInstance();
            PXCForCar pxcForCar = PXCService.getInstance(application).getPXCForCar();
            if (pxcForCar.isConnecting() && !mOutListener.isSendCurrentMirrorStateBySelf()) {
                ECP_P2C_APPSTATUS_BACKGROUND appstatusBackground;
                // Foreground: mode 1 when mirroring, otherwise 2 or 3 depending on whether an
                // overlay position is set.
                if (mOutListener.isOnForeground()) {
                    appstatusBackground = new ECP_P2C_APPSTATUS_FOREGROUND(application, isAccessibilityEnable(application), enableAOAHid, mirrorOverlayPos);
                    if (isMirror) {
                        appstatusBackground.setMode(1);
                    } else {
                        if (mirrorOverlayPos == null) {
                            appstatusBackground.setMode(2);
                        } else {
                            appstatusBackground.setMode(3);
                        }
                    }
                } else {
                    appstatusBackground = new ECP_P2C_APPSTATUS_BACKGROUND(application, isAccessibilityEnable(application), enableAOAHid, mirrorOverlayPos);
                    // Background: mirroring counts as mode 1 only when third-app images are not
                    // shown to the car and no overlay is active. Example: not mirroring, fixed
                    // true mirror, overlay type 0, isVivo false gives mode 1.
                    if (isMirror && !ECSDKService.getInstance().showThirdAppImageToCar() && getCurrentOverlayType() == 0) {
                        appstatusBackground.setMode(1);
                    } else {
                        if (pxcForCar.isFixTrueMirror() && getCurrentOverlayType() == 0) {
                            if (BuildConfigBridge.getImpl().isVivo()) {
                                appstatusBackground.setMode(2);
                            } else {
                                appstatusBackground.setMode(1);
                            }
                        } else {
                            if (mirrorOverlayPos == null) {
                                appstatusBackground.setMode(2);
                            } else {
                                appstatusBackground.setMode(3);
                            }
                        }
                    }
                }
                // The command is handed to addSendCmdIfConnected even after the isConnecting check
                // above.
                pxcForCar.addSendCmdIfConnected(appstatusBackground);
            }
        }
    }

    /**
     * Skips the listener checks used by sendCurrentStateToCar. It never sends an overlay position,
     * so only modes 1 and 2 are possible here.
     */
    public void sendCurrentStateToCarBySelf(boolean isMirror, boolean isForegroundApp) {
        Application application = MainApplication.getInstance();
        ECP_P2C_APPSTATUS_BACKGROUND appstatusBackground;
        if (isForegroundApp) {
            appstatusBackground = new ECP_P2C_APPSTATUS_FOREGROUND(application, isAccessibilityEnable(application), enableAOAHid, null);
        } else {
            appstatusBackground = new ECP_P2C_APPSTATUS_BACKGROUND(application, isAccessibilityEnable(application), enableAOAHid, null);
        }
        appstatusBackground.setMode(isMirror ? 1 : 2);
        mPxcForCar.addSendCmdIfConnected(appstatusBackground);
    }

    @NonNull
    public static Display getDefaultDisplay() {
        // Reads the display through the application context's WindowManager, so it needs no
        // Activity.
        WindowManager wm = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    public void onScreenShot(@Nullable Bitmap screenShotBitmap, int degree, boolean isCover, String from) {
        // The keys are copied first so that the loop does not iterate the live key set while
        // threads are added or removed.
        ArrayList<Integer> displayIds = new ArrayList<>(mCtrlExecuteThreads.keySet());
        for (int displayId : displayIds) {
            MediaProjectServerCtrlExecuteThread ctrl = mCtrlExecuteThreads.get(displayId);
            if (ctrl == null) continue;
            int bitmapWidth = ctrl.getBitmapWidth();
            int bitmapHeight = ctrl.getBitmapHeight();
            // A display whose control thread has not reported a positive bitmap size is skipped
            // and logged, and the other displays are still served.
            if (screenShotBitmap == null || bitmapWidth <= 0 || bitmapHeight <= 0) {
                if (screenShotBitmap == null) {
                    L.e(TAG, "bitmap is null");
                } else {
                    L.e(TAG, "image size =" + bitmapWidth + "*" + bitmapHeight);
                }
                continue;
            }
            // The bitmap is resized and rotated to each display's own capture size, so displays of
            // different sizes each get a matching copy.
            Bitmap bitmap = MediaBitmapCache.getResizedBitmap(screenShotBitmap, bitmapWidth, bitmapHeight, degree);
            try {
                // The whole bitmap is passed, from row 0 to its height, with the color index of
                // that display's HardCodec instance.
                getEncodingData(displayId).setImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight(), HardCodec.getInstance(displayId).getColorIndex(), isCover, displayId, from);
            } finally {
                // the source bitmap itself is not returned to the cache
                if (bitmap != screenShotBitmap) {
                    MediaBitmapCache.pushBackBitmaptoCache(bitmap);
                }
            }
        }
    }

    /**
     * 基于android 21以上规则
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean canUseTrueMirror() {
        // True when a system virtual display is usable or a MediaProjection has already been
        // obtained.
        return getInstance().canUseSystemVirtualDisplay() || MediaProjectImageAvailableListener.getMediaProjection() != null;
    }

    public synchronized int startMirror(MediaProjectServerCtrlExecuteThread ctrlExecuteThread, Protocol.ReqConfigCapture reqConfigCapture) {
        // Returns -1 when either argument is null. Otherwise it returns the result of the switch
        // request made with the current mTrueMirror.
        if (ctrlExecuteThread != null && reqConfigCapture != null) {
            int displayId = reqConfigCapture.getDisplayId();
            L.d(TAG, "startMirror() displayId:" + displayId + ", productType:" + mPxcForCar.getDisplayProductType(displayId));
            // The same promotion the connect callback does. A fixed true mirror forces mirror mode
            // before the request unless isVivo holds.
            if (mPxcForCar.isFixTrueMirror() && !BuildConfigBridge.getImpl().isVivo()) {
                mTrueMirror = true;
            }
            return ctrlExecuteThread.requestSwitchMirrorMode(mTrueMirror, reqConfigCapture);
        } else {
            L.e(TAG, "ctrlExecuteThread is " + ctrlExecuteThread + " reqConfigCapture is " + reqConfigCapture);
            return -1;
        }
    }

    public synchronized void setTrueMirror(boolean trueMirror) {
        L.ps(TAG, "start setMirror:" + trueMirror);
        // Leaving true mirror is refused when the car fixes true mirror, and no state is sent in
        // that case.
        if (mPxcForCar.isFixTrueMirror() && !trueMirror) {
            L.e(TAG, "skip split mirror by fix true mirror");
            return;
        }
        ArrayList<Integer> displayIds = new ArrayList<>(mCtrlExecuteThreads.keySet());
        for (int displayId : displayIds) {
            MediaProjectServerCtrlExecuteThread ctrlExecuteThread = mCtrlExecuteThreads.get(displayId);
            if (ctrlExecuteThread == null) continue;
            Protocol.ReqConfigCapture reqConfigCapture = ctrlExecuteThread.getConfigCapture();
            // Only control threads whose capture config targets the default display are switched;
            // the others are left alone.
            if (reqConfigCapture == null || reqConfigCapture.getDisplayId() != Display.DEFAULT_DISPLAY) {
                continue;
            }
            MediaProjectServerCtrlExecuteThread ctrl = mCtrlExecuteThreads.get(displayId);
            L.d(TAG, "mTrueMirror: " + mTrueMirror + " trueMirror: " + trueMirror + ",displayId:" + displayId);
            // With no live control thread the flag is simply recorded, with no request and no
            // state sent for that entry.
            if (ctrl == null || ctrl.isQuit()) {
                L.d(TAG, "else trueMirror: " + trueMirror);
                mTrueMirror = trueMirror;
                continue;
            }
            try {
                int ret = ctrl.requestSwitchMirrorMode(trueMirror, reqConfigCapture);

                // Turning mirror on is adopted only when the request returns 113. Turning it off
                // is adopted whatever the return value.
                if (trueMirror) {
                    if (ret == 113) {
                        mTrueMirror = trueMirror;
                        if (mOutListener != null) {
                            mOutListener.onSetTrueMirror(trueMirror);
                        }
                    }
                } else {
                    mTrueMirror = trueMirror;
                    if (mOutListener != null) {
                        mOutListener.onSetTrueMirror(trueMirror);
                    }
                }
                L.d(TAG, "setTrueMirror 0x" + Integer.toHexString(ret));
            } finally {
                // The state is sent even if the request throws. When switching on did not return
                // 113, the car is told the previous mode.
                sendCurrentStateToCar(mTrueMirror);
            }
        }
        // With no control threads at all, the requested mode is just stored for the next
        // startMirror.
        if (displayIds.isEmpty()) {
            L.e(TAG, "CtrlExecuteThread is null");
            mTrueMirror = trueMirror;
        }
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls still get one instance.
     */
    synchronized public static MediaProjectService getInstance() {
        if (mMediaProjectService == null) {
            mMediaProjectService = new MediaProjectService();
        }
        return mMediaProjectService;
    }

    public boolean startListener(boolean isCrossDevice) {
        return startListener(isCrossDevice, null);
    }

    synchronized public boolean startListener(boolean isCrossDevice, @Nullable SoTimeout soTimeout) {
        L.d(TAG, "startListener: " + isCrossDevice + ", soTimeout:" + soTimeout);
        try {
            // Cleared before any thread starts; otherwise a preceding releaseSocket would make the
            // new loops exit at once.
            mQuitListen.set(false);
            int defaultTimeout = 1000;
            // Each socket is rebound only when it is null or closed, so repeated calls do not open
            // a second listener or start a second accept thread.
            if (mServerCtrlSocket == null || mServerCtrlSocket.isClosed()) {
                // The second constructor argument is the connection backlog. A null bind address
                // listens on all interfaces for cross-device use; otherwise it binds to
                // InetAddress.getLocalHost().
                mServerCtrlSocket = new ServerSocket(10921, defaultTimeout, isCrossDevice ? null : InetAddress.getLocalHost());
                ServerCtrlThread serverSocketThread = new ServerCtrlThread(new NetServerSocket(mServerCtrlSocket, soTimeout));
                serverSocketThread.start();
            }
            if (mServerDataSocket == null || mServerDataSocket.isClosed()) {
                mServerDataSocket = new ServerSocket(10920, defaultTimeout, isCrossDevice ? null : InetAddress.getLocalHost());
                ServerDataThread dataThread = new ServerDataThread(new NetServerSocket(mServerDataSocket, soTimeout));
                dataThread.start();
            }
            return true;
        } catch (Throwable e) {
            L.e(TAG, e);
            return false;
        }
    }

    public void setMediaProjectListener(IMediaProjectionListener simpleMediaProjectListener) {
        mOutListener = simpleMediaProjectListener;
    }

    public boolean startOldRVStartListen() {
        L.d(TAG, "startOldRVStartListen: ");
        try {
            mQuitListen.set(false);
            // RV listeners use their own fixed ports, always bind to the local host, and set no
            // socket timeout.
            if (mServerCtrlSocketRV == null || mServerCtrlSocketRV.isClosed()) {
                mServerCtrlSocketRV = new ServerSocket(10711, 1000, InetAddress.getLocalHost());
                ServerCtrlThread serverSocketThread = new ServerCtrlThread(new NetServerSocket(mServerCtrlSocketRV, null));
                serverSocketThread.start();
            }
            if (mServerDataSocketRV == null || mServerDataSocketRV.isClosed()) {
                mServerDataSocketRV = new ServerSocket(10710, 1000, InetAddress.getLocalHost());
                ServerDataThread dataThread = new ServerDataThread(new NetServerSocket(mServerDataSocketRV, null));
                dataThread.start();
            }
            return true;
        } catch (Throwable e) {
            L.e(TAG, e);
            return false;
        }
    }

    public void releaseOldRVListen() {
        L.d(TAG, "releaseOldRVListen");
        // The quit flag is shared with the main listeners, so it is left as it is here; closing
        // the RV sockets below ends the RV accept loops.
        // Sockets are closed on a pool thread so that a caller on the UI thread is not blocked;
        // closing them also wakes any accept() call that is blocked.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            if (mServerCtrlSocketRV != null) {
                try {
                    mServerCtrlSocketRV.close();
                } catch (IOException e) {
                    L.e(TAG, e);
                }
                // Set to null after closing so the next startOldRVStartListen binds a new socket.
                mServerCtrlSocketRV = null;
            }

            if (mServerDataSocketRV != null) {
                try {
                    mServerDataSocketRV.close();
                } catch (IOException e) {
                    L.e(TAG, e);
                }
                mServerDataSocketRV = null;
            }
        });
    }

    /**
     * Accept loop for control connections. It starts a control execute thread for each valid
     * client but does not register it; registration happens in addControlThread.
     */
    public class ServerCtrlThread extends Thread {
        public AbstractServerSocket mServerSocket;

        public ServerCtrlThread(AbstractServerSocket socket) {
            super("MediaServerCtrlThread");
            this.mServerSocket = socket;
            setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        }

        @Override
        public void run() {
            L.d(TAG, "ServerCtrlThread: run " + (mQuitListen.get()));
            while (!mQuitListen.get()) {
                // A null or closed socket ends this loop, as in the data loop below.
                if (mServerSocket == null || mServerSocket.isClosed()) {
                    L.d(TAG, "mServerSocket is null or closed");
                    break;
                }
                try {
                    AbstractSocket client = mServerSocket.accept();
                    L.d(TAG, "mServerCtrlSocket ******************************* accept ctrl:" + client.toString());
                    MediaProjectServerCtrlExecuteThread old_render = null;
                    // Takes whichever entry the HashMap yields first as the existing thread; with
                    // several displays that choice is not defined.
                    if (mCtrlExecuteThreads.size() > 0) {
                        synchronized (mCtrlExecuteThreads) {
                            for (int id : mCtrlExecuteThreads.keySet()) {
                                old_render = mCtrlExecuteThreads.get(id);
                                break;
                            }
                        }
                    }
                    if (old_render != null) {
                        L.d(TAG, "ctrlExecuteThread:" + old_render.getId());
                        int waitReleaseCount = 0;
                        // Waits at most 5 × 100 ms = 500 ms while the existing thread reports
                        // onReleased, then goes on regardless.
                        while (old_render.onReleased.get() && waitReleaseCount < 5) {
                            try {
                                Thread.sleep(100L);
                                L.d(TAG, "wait ctrlExecuteThread release sleep 100ms waitReleaseCount:" + waitReleaseCount);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            waitReleaseCount++;
                        }
                    }
                    client.setTcpNoDelay(true);
                    client.setKeepAlive(true);
                    // A new client is rejected only when a thread already exists and the client
                    // matches neither the connected car's address nor that thread's client.
                    // Example: with an empty map every client is accepted.
                    if (old_render != null && (!mPxcForCar.isConnecting() || !mPxcForCar.isSameClientAddress(client)) && !old_render.isSameClientAddress(client)) {
                        // 非当前客户端的连接，忽略
                        L.e(TAG, "skip connect");
                        client.close();
                    } else {
                        MediaProjectServerCtrlExecuteThread render = new MediaProjectServerCtrlExecuteThread(client);
                        // The thread starts only after its first command reads successfully;
                        // otherwise the socket is closed.
                        if (render.receiveFirstCmd()) {
                            render.start();
                            L.d(TAG, "start new control thread:" + render.getId() + ",cnt:" + mCtrlExecuteThreads.size());
                        } else {
                            L.e(TAG, "invalid control connect");
                            client.close();
                        }
                    }
                } catch (Throwable e) {
                    L.e(TAG, e);
                    // A failure on one client connection only skips that client; the listener
                    // thread ends once its server socket is closed.
                    if (mServerSocket.isClosed()) {
                        break;
                    }
                }
            }
            L.d(TAG, "quit while loop!");
        }
    }

    /**
     * Accept loop for data connections. Unlike the control loop, it replaces and registers the
     * per-display data thread itself.
     */
    public class ServerDataThread extends Thread {
        public AbstractServerSocket mServerSocket;

        public ServerDataThread(AbstractServerSocket socket) {
            super("ServerDataThread");
            this.mServerSocket = socket;
            setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        }

        @Override
        public void run() {
            L.d(TAG, "ServerDataThread: run： " + (mQuitListen.get()));
            while (!mQuitListen.get()) {
                if (mServerSocket == null || mServerSocket.isClosed()) {
                    break;
                }
                try {
                    AbstractSocket client = mServerSocket.accept();
                    L.d(TAG, "mDataExecuteThread ******************************* accept data:" + client.toString());
                    client.setTcpNoDelay(true);
                    client.setKeepAlive(true);
                    MediaProjectServerDataExecuteThread data_old_render = null;
                    if (mDataExecuteThreads.size() > 0) {
                        synchronized (mDataExecuteThreads) {
                            for (int id : mDataExecuteThreads.keySet()) {
                                data_old_render = mDataExecuteThreads.get(id);
                                break;
                            }
                        }
                    }
                    // Uses the same rule for rejecting other clients as the control loop above.
                    if (data_old_render != null && (!mPxcForCar.isConnecting() || !mPxcForCar.isSameClientAddress(client)) && !data_old_render.isSameClientAddress(client)) {
                        L.e(TAG, "skip connect");
                        client.close();
                    } else {
                        MediaProjectServerDataExecuteThread dataExecuteThread = new MediaProjectServerDataExecuteThread(client);
                        if (dataExecuteThread.receiveFirstCmd()) {
                            // The old data thread for the same display is stopped and its entry
                            // removed before the new one is started and stored.
                            quitDataThread(dataExecuteThread.getDisplayId());
                            // Maximum priority for the thread that carries the data stream.
                            dataExecuteThread.setPriority(Thread.MAX_PRIORITY);
                            dataExecuteThread.start();
                            synchronized (mDataExecuteThreads) {
                                mDataExecuteThreads.put(dataExecuteThread.getDisplayId(), dataExecuteThread);
                            }
                            L.d(TAG, "start new data thread:" + dataExecuteThread.getId() + ",cnt:" + mDataExecuteThreads.size());
                        } else {
                            L.e(TAG, "invalid data connect");
                            client.close();
                        }
                    }
                } catch (Throwable e) {
                    L.e(TAG, e);
                    if (mServerSocket.isClosed()) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hands the activity's cutout, status bar and navigation bar heights and its full-screen state
     * to the touch mapper; skipped when either value is null.
     */
    public void setActivitySize(Activity activity) {
        if (activity != null && mEventInput != null) {
            mEventInput.setActivitySize(ScreenUtils.getCutoutHeight(activity), ScreenUtils.getStatusHeight(activity),
                    ScreenUtils.getNavigationBarHeight(activity), ScreenUtils.isFullScreen(activity));
        }
    }

    /**
     * Asks the thread to quit and waits up to 500 ms for it. The entry is removed even if the
     * thread is still running or had already quit.
     */
    synchronized private void quitDataThread(int displayId) {
        long start = System.currentTimeMillis();
        MediaProjectServerDataExecuteThread mDataExecuteThread = mDataExecuteThreads.get(displayId);
        if (mDataExecuteThread != null && !mDataExecuteThread.isQuit()) {
            mDataExecuteThread.quit();
            try {
                mDataExecuteThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            L.ps(TAG, "quitDataThread cost:" + (System.currentTimeMillis() - start));
        } else {
            L.ps(TAG, "quitDataThread mDataExecuteThread " + mDataExecuteThread);
        }

        synchronized (mDataExecuteThreads) {
            mDataExecuteThreads.remove(displayId);
        }
    }

    /**
     * all is passed to the thread's quit. Removal goes through removeCtrlThread, so the default
     * display's entry survives.
     */
    synchronized private void quitCtrlThread(int displayId, boolean all) {
        long start = System.currentTimeMillis();
        MediaProjectServerCtrlExecuteThread mCtrlExecuteThread = mCtrlExecuteThreads.get(displayId);
        if (mCtrlExecuteThread != null && !mCtrlExecuteThread.isQuit()) {
            mCtrlExecuteThread.quit(all);
            try {
                mCtrlExecuteThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            L.d(TAG, "quitCtrlThread " + (System.currentTimeMillis() - start));
        }
        removeCtrlThread(displayId);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    synchronized public void stopAndCloseSocket() {
        L.ps(TAG, "stopAndCloseSocket");

        ArrayList<Integer> map = null;
        synchronized (mDataExecuteThreads) {
            map = new ArrayList<>(mDataExecuteThreads.keySet());
        }
        for (int key : map) {
            quitDataThread(key);
        }

        ArrayList<Integer> ctrlMap = null;
        synchronized (mCtrlExecuteThreads) {
            ctrlMap = new ArrayList<>(mCtrlExecuteThreads.keySet());
        }
        L.d(TAG, "mCtrlExecuteThreads size = " + mCtrlExecuteThreads.size());
        for (int key : ctrlMap) {
            quitCtrlThread(key, true);
        }
        mCurrentOverlayType = 0;
    }

    /**
     * Result values: 2 while an overlay type above 2 is active, and -1 with no listener. Split
     * screen gives 0. For an RV link on transport 0 or with no client info: 1 when the RV control
     * type is 0, else 3 with accessibility, else 0 in the foreground with no keyboard. Otherwise 3
     * if reverse control and accessibility both hold, else 0 when the last condition passes, else
     * -1.
     */
    public int getControlType() {
        int ret = -1;
        if (getCurrentOverlayType() > 2) {
            ret = 2;
        } else {
            if (mOutListener == null) {
                return ret;
            } else {
                if (mOutListener.isSplitScreenType()) {
                    ret = 0;
                } else {
                    ECP_C2P_CLIENT_INFO clientInfo = mPxcForCar.getClientInfo();
                    if (mPxcForRv.isConnecting() && (clientInfo == null || clientInfo.getTransportType() == 0)) {
                        if (mPxcForRv.getControlType() == 0) {
                            ret = 1;
                        } else if (isAccessibilityEnable(MainApplication.getInstance())) {
                            ret = 3;
                        } else if (mOutListener.isOnForeground() && !mOutListener.isKeyboardShowed()) {
                            ret = 0;
                        }
                    } else if (supportReverseControl(clientInfo) && isAccessibilityEnable(MainApplication.getInstance())) {
                        ret = 3;
                    } else if (mOutListener.isOnForeground() ?
                            !mOutListener.isKeyboardShowed() :
                            ECSDKService.getInstance().showThirdAppImageToCar()) {
                        ret = 0;
                    }
                }
            }
        }
        return ret;
    }


    public void releaseSocket() {
        L.d(TAG, "releaseSocket()");
        // The flag is set first so that accept loops stop even before their sockets are closed.
        mQuitListen.set(true);
        // Sockets are closed and the execute threads stopped on a pool thread, because stopping
        // threads joins each one for up to 500 ms.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            //关闭接收端socket
            if (mServerCtrlSocket != null) {
                try {
                    mServerCtrlSocket.close();
                } catch (IOException e) {
                    L.e(TAG, e);
                }
                mServerCtrlSocket = null;
            }
            if (mServerDataSocket != null) {
                try {
                    mServerDataSocket.close();
                } catch (IOException e) {
                    L.e(TAG, e);
                }
                mServerDataSocket = null;
            }

            stopAndCloseSocket();
        });

        // The image reader thread is quit right away on the caller's thread.
        if (mImageReaderThread != null) {
            mImageReaderThread.quit();
            mImageReaderThread = null;
        }
    }

    public static boolean isDataReceiving() {
        return isDataReceiving(getInstance().getDefaultDisplayId());
    }

    public static boolean isCtrlReceiving() {
        return isCtrlReceiving(getInstance().getDefaultDisplayId());
    }

    /**
     * Receiving means a data thread exists for the display and has not quit.
     */
    public static boolean isDataReceiving(int displayId) {
        MediaProjectServerDataExecuteThread mDataExecuteThread = getInstance().mDataExecuteThreads.get(displayId);
        boolean isReceiving = mDataExecuteThread != null && !mDataExecuteThread.isQuit();
        L.d(TAG, "isDataReceiving: " + isReceiving);
        return isReceiving;
    }

    public static boolean isCtrlReceiving(int displayId) {
        MediaProjectServerCtrlExecuteThread mCtrlExecuteThread = getInstance().mCtrlExecuteThreads.get(displayId);
        boolean isReceiving = mCtrlExecuteThread != null && !mCtrlExecuteThread.isQuit();
        L.d(TAG, "isCtrlReceiving: " + isReceiving);
        return isReceiving;
    }


    synchronized public void resetMirrorFlag() {
        mTrueMirror = false;
    }

    public void stopOverLay() {
        mCurrentOverlayType = 0;
        ArrayList<Integer> displayIds = new ArrayList<>(mCtrlExecuteThreads.keySet());
        for (int displayId : displayIds) {
            // getEncodingData creates a cacher if one is missing, so every listed display gets one
            // before it is told to skip the cover image.
            getEncodingData(displayId).skipCoverImage();
        }
    }

    public MediaProjectServiceDoubleImageCacher getEncodingData(int id) {
        // Creates and stores a cacher the first time an id is asked for, so callers always get one
        // back.
        if (!mEncodingDataMap.containsKey(id)) {
            synchronized (mEncodingDataMap) {
                mEncodingDataMap.put(id, new MediaProjectServiceDoubleImageCacher(this, id));
            }
        }
        return mEncodingDataMap.get(id);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void startOverLay(int type) {
        // The type is stored before the listener is notified, so getCurrentOverlayType already
        // returns it in the callback.
        mCurrentOverlayType = type;
        if (mOutListener != null) {
            mOutListener.onProjectionOverlayStartTransfer(type);
        }
    }

    public void sendTouchBySystem(MotionEvent motionEvent) {
        if (iPhoneRomInterface != null) {
            iPhoneRomInterface.sendTouchBySystem(motionEvent);
        }
    }

    public void addControlThread(int displayId, MediaProjectServerCtrlExecuteThread executeThread) {
        // Any previous thread for the display is quit first (not all, with a wait of up to 500
        // ms). For a non-default display this also drops the stored size and cacher before the new
        // thread is stored.
        quitCtrlThread(displayId, false);
        synchronized (mCtrlExecuteThreads) {
            mCtrlExecuteThreads.put(displayId, executeThread);
        }
        L.d(TAG, "add new control thread,displayId:" + displayId + ",cnt:" + mCtrlExecuteThreads.size());
    }

    public void releaseImageReader() {
        ArrayList<Integer> displayIds = null;
        // Keys are copied under the lock, then each thread releases its image reader outside it.
        synchronized (mCtrlExecuteThreads) {
            displayIds = new ArrayList<>(mCtrlExecuteThreads.keySet());
        }
        for (int displayId : displayIds) {
            MediaProjectServerCtrlExecuteThread thread = mCtrlExecuteThreads.get(displayId);
            if (thread != null) {
                thread.releaseImageReader();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void dispatchTouchEventForRV(int deviceWidth, int deviceHeight, int x, int y, int action, int pointerId, int slot) {
        L.d(TAG, "dispatchTouchEventForRV: action:" + action + " x:" + x + " y:" + y);
        try {
            int displayId = getDefaultDisplayId();
            // A width or height of 0 means unknown; the default display's capture bitmap size is
            // used instead.
            if (deviceWidth == 0 || deviceHeight == 0) {
                deviceWidth = getBitmapWidth(displayId);
                deviceHeight = getBitmapHeight(displayId);
            }
            // Coordinates are mapped through the virtual display only when a size is known and
            // data is being received. Otherwise they are injected unchanged on the default
            // display.
            if ((deviceWidth != 0 && deviceHeight != 0) && isDataReceiving()) {
                processTouchEventFormRV(InputDevice.SOURCE_TOUCHSCREEN, action, pointerId, SystemClock.uptimeMillis(),
                        deviceWidth, deviceHeight, x, y, 1f, slot);
            } else {
                mEventInput.injectMotionEvent(InputDevice.SOURCE_TOUCHSCREEN, action, pointerId, SystemClock.uptimeMillis(), x, y,
                        1.0f, displayId);
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void processTouchEvent(@NonNull Protocol.ReqConfigCapture configCapture, @NonNull Protocol.ReqScreenEvent reqScreenEvent,
                                  @NonNull Point bitmapConfig, int mode, int controlType, int slotId) throws InvocationTargetException, IllegalAccessException {
        // Both the event input and the listener are needed; without them the event is logged and
        // dropped.
        if (mEventInput == null || mOutListener == null) {
            L.e(TAG, "mEventInput is " + mEventInput + ",mCurrentActivity is " + mOutListener);
            return;
        }
        switch (controlType) {
            case 0: {
                boolean useVirtualDisplay = true;
                // When third-app images are not shown to the car, the virtual display is used only
                // for virtual map or split screen types, and a fixed true mirror forces mode 2.
                if (!ECSDKService.getInstance().showThirdAppImageToCar()) {
                    useVirtualDisplay = (mOutListener.isVirtualMapType() || mOutListener.isSplitScreenType());
                    if (mPxcForCar.isFixTrueMirror()) {
                        mode = 2;
                    }
                }
                mEventInput.injectMotionEventSplit(configCapture, reqScreenEvent, bitmapConfig, mode, useVirtualDisplay, slotId);
            }
            break;
            case 1: {
                mEventInput.injectMotionEventByRV(configCapture, reqScreenEvent, bitmapConfig, mode);
            }
            break;
            case 3: {
                mEventInput.injectMotionEventAccessibility(configCapture, reqScreenEvent, bitmapConfig, mode);
            }
            break;
            // getControlType can also yield 2 or -1; both come here and are only logged.
            default: {
                L.e(TAG, "mEventInput is " + mEventInput + ",controlType is " + controlType);
            }
            break;
        }
    }


    /**
     * 处理定制多指触摸事件
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processTouchEventFormRV(int source, int action, int pointerId,
                                         long eventTime, int deviceWidth, int deviceHeight, float downXInImg, float downYInImg, float pressure, int slotId) throws InvocationTargetException, IllegalAccessException {
        L.d(TAG, "processTouchEventFormRV: ");
        if (mEventInput != null) {
            PointF pointOut = new PointF();
            // Image coordinates are truncated to int, then mapped from the device size to the
            // default display's virtual size, taking the mirror orientation into account.
            int orientation = OrientationManager.get().getMirrorOrientation();
            Point size = getVirtualDisplaySize(getDefaultDisplayId());
            int virtualWidth = size.x;
            int virtualHeight = size.y;
            L.v(TAG, "rv use virtual display size " + size);
            StringBuilder from = new StringBuilder();
            float scale = ReverseControlEventInput.mapPoint(orientation, (int) downXInImg, (int) downYInImg, deviceWidth, deviceHeight, virtualWidth, virtualHeight, pointOut, "rv", from);
            from.append(" action:").append(action).append(",slot:").append(slotId);

            L.v(TAG, from.toString());
            // A scale of 0 from mapPoint means the point could not be mapped, and the event is
            // dropped.
            if (scale == 0) return;
            //换算跟虚机坐标比例,转换控制屏幕坐标
            downXInImg = pointOut.x;
            downYInImg = pointOut.y;
            // Injected with the mapped coordinates on the default display.
            mEventInput.injectMotionEvent(source, action, pointerId, eventTime, downXInImg, downYInImg, pressure, getDefaultDisplayId());
        }
    }

    @NonNull
    public String dump() {
        StringBuilder res = new StringBuilder();
        synchronized (mCtrlExecuteThreads) {
            for (MediaProjectServerCtrlExecuteThread ctrl : mCtrlExecuteThreads.values()) {
                res.append("ctrl:").append(ctrl).append('\n');
            }
        }
        synchronized (mDataExecuteThreads) {
            for (MediaProjectServerDataExecuteThread data : mDataExecuteThreads.values()) {
                res.append("data:").append(data).append('\n');
            }
        }
        return res.toString();
    }

    /**
     * 是否是EC测试使用的设备
     *
     * @return true is EC device, otherwise false
     */
    public boolean isECTester() {
        PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
        ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
        // Without client info the result is false; otherwise the head unit id is compared with a
        // fixed test identifier.
        if (null != clientInfo) {
            return "carbit_sdk_test_uuid".equals(clientInfo.getHUID());
        }
        return false;
    }

    public boolean isSplitScreenMode() {
        // Products for which isDAProduct holds need a live car connection instead of a data
        // thread. isLHU is always split screen. Every other case needs a data thread, cover mode,
        // and no true mirror.
        if (isDAProduct()) {
            return !isTrueMirror() && mPxcForCar.isCoverMode() && mPxcForCar.isConnecting();
        } else if (BuildConfigBridge.getImpl().isLHU()) {
            return true;
        }
        return isDataReceiving() && !isTrueMirror() && mPxcForCar.isCoverMode();
    }

    public boolean isDAProduct() {
        return mPxcForCar.isDAProduct();
    }

    public boolean isNiProduct() {
        return mPxcForCar.isNiProduct();
    }

    public boolean isStandardProduct() {
        return mPxcForCar.isStandardProduct();
    }

    public boolean isFixTrueMirror() {
        return mPxcForCar.isFixTrueMirror();
    }

    public static boolean supportReverseControl(ECP_C2P_CLIENT_INFO clientInfo) {
        if (clientInfo == null) return false;
        // The sp_accessibility_control preference must be on before any transport is considered.
        boolean use_accessibility_control = SpUtil.getBoolean(MainApplication.getInstance(), "sp_accessibility_control", false);
        if (!use_accessibility_control) {
            return false;
        }
        int type = clientInfo.getTransportType();
        L.v(TAG, "transport type is:" + type);
        // A Wi-Fi transport is enough. Transport type 0 also needs SDK_INT above
        // Build.VERSION_CODES.P (28).
        if (clientInfo.isWifiTransportType()) {
            return true;
        } else return type == 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public boolean isAccessibilityEnable(Context context) {
        // A usable system virtual display counts as enabled; otherwise the listener decides, and
        // the result is false without a listener.
        if (getInstance().canUseSystemVirtualDisplay()) {
            return true;
        }
        return mOutListener != null && mOutListener.isAccessibilityEnable();
    }

    public boolean showAccessiblyPremise(Context context) {
        if (mOutListener == null) {
            return false;
        }
        if (isAccessibilityEnable(context)) {
            return false;
        }
        ECP_C2P_CLIENT_INFO clientInfo = mPxcForCar.getClientInfo();
        if (clientInfo == null) {
            return false;
        }
        // Unlike supportReverseControl, transport 0 on SDK above P returns true here before the
        // preference is read.
        if (clientInfo.getTransportType() == 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return true;
        }
        boolean use_accessibility_control = SpUtil.getBoolean(context, "sp_accessibility_control", false);
        if (!use_accessibility_control) {
            L.i(TAG, "accessibility control is disable in current channel");
            return false;
        }
        if (clientInfo.isWifiTransportType()) return true;
        return false;
    }

    public void clearEncodingData(String from) {
        // Clears each cacher's content but keeps the entries, so later getEncodingData calls reuse
        // the same cachers.
        synchronized (mEncodingDataMap) {
            long start = System.currentTimeMillis();
            for (int id : mEncodingDataMap.keySet()) {
                MediaProjectServiceDoubleImageCacher data = mEncodingDataMap.get(id);
                if (data != null) {
                    data.clear();
                }
            }
            L.d(TAG, "clearEncodingData() from:" + from + ", cost:" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Forwarded only when a ROM interface has been set; otherwise the key is dropped without
     * notice.
     */
    public void sendKeyEventBySystem(int keyCode) {
        if (iPhoneRomInterface != null) {
            iPhoneRomInterface.sendKeyEventBySystem(keyCode);
        }
    }

    /**
     * Like the key and touch forwarders, this does nothing until setPhoneRomInterface has been
     * called.
     */
    public void sendAsrTextToSystem(String text) {
        if (iPhoneRomInterface != null) {
            iPhoneRomInterface.sendAsrTextToSystem(text);
        }
    }
}
