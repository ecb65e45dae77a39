/*
 * Hosts the mirrored virtual machine screen as a layer: onCreate finds the container, booting view
 * and navigation area, then wires either the custom navigation buttons or the floating control
 * layout. It registers a VM message callback with VmFlowManager, may start the VM sized to the
 * laid-out root view, and attaches the VM SurfaceView. The loading flag, written only by
 * intoVmInnerPage, switches the booting view and navigation bar and drives onBackPressed and the
 * page status sent on resume. onDestroy undoes the registrations, detaches the surface and reports
 * the page as closed. setAppStartLoading must run before onCreate for the target app to be
 * launched at boot and reported as opened.
 */
package net.fennora.sytaren.layer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.math.BigDecimal;
import java.net.SocketException;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.OpenMirrorAppBridge;
import net.fennora.sytaren.bridge.VMBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.MultifunctionKeyThread;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.anim.Anim;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.VMTrackHttp;
import net.fennora.sytaren.common.httpapi.request.VmTrackRequest;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.ec.ReflectUtil;
import net.fennora.sytaren.ec.twinspace.TwinSpaceApp;
import net.fennora.sytaren.ec.twinspace.TwinSpaceBootingView;
import net.fennora.sytaren.mirror.VMMirrorControlLayout;
import net.fennora.sytaren.mirror.vm.VmDpiResolutionManager;
import net.fennora.sytaren.mirror.vm.VmFlowManager;
import net.fennora.sytaren.mirror.vm.VmMirrorAppHelper;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_PAGE_STATUS;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DensityUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;

public class VirtualMachineLayer extends VmBaseLayer {
    public static final String TAG = "VirtualMachineLayer";
    /**
     * Static, so it is shared by every instance. It becomes true only after a successful tracking
     * post, so each non-Activity onCreate posts again until one post succeeds.
     */
    private static Boolean clientTracked = false;
    /**
     * Set by setAppStartLoading and cleared to "" in onDestroy. onCreate, onBootCompleted, the dpi
     * actions and onDestroy all read it.
     */
    private String showAppPackageName;
    private boolean showExitAnim = true;
    private boolean showEnterAnim = true;
    /**
     * True while the booting view is shown. intoVmInnerPage always writes it as the inverse of its
     * into argument.
     */
    private boolean loading = false;
    private VMBridge.VmMessageCallback messageCallback;
    /**
     * Cleared just before the first background location request, so one layer instance asks at
     * most once.
     */
    private boolean checkLocationPermission = true;
    private FrameLayout vmContainer;
    private TwinSpaceBootingView bootingView;
    private ViewGroup naviLayout;
    private ImageView btnMenu;
    private SurfaceView vmSurfaceView;
    private VMMirrorControlLayout controlLayout;
    /**
     * The result may arrive off the main thread, so it is posted there. controlLayout is only
     * assigned in floating navigation bar mode, hence the null check.
     */
    private VmDpiResolutionManager.ICallback dpiCallback = new VmDpiResolutionManager.ICallback() {
        @Override
        public void onQueryResolutionDpiEnd(String pkg, VmDpiResolutionManager.ResolutionType resolution, BigDecimal dpiRatio) {
            L.d(TAG(), "onQueryResolutionDpiEnd: " + dpiRatio + " ," + resolution);
            CBThreadPoolExecutor.runOnMainThread(()->{
                if (null != controlLayout) {
                    controlLayout.setDpiRatio(dpiRatio);
                    controlLayout.setResolutionType(resolution);
                }
            });
        }
    };
    private ImageView btnHome;
    private ImageView btnBack;
    /**
     * Receives the buttons of the floating control layout. It is attached in onCreate and detached
     * in onDestroy.
     */
    private VMMirrorControlLayout.OnActionListener actionListener = new VMMirrorControlLayout.OnActionListener() {
        @Override
        public void onBackClick() {
            L.d(TAG(), "onBackClick:");
            LayerManager.get().pressMirrorBack();
        }

        // When the virtual launcher is supported, this opens the launcher layer if it is absent,
        // or finishes this layer if it exists, and stops there. Otherwise it either opens the
        // shortcut fragment or launches the launcher package inside the VM.
        @Override
        public void onHomeClick() {
            L.d(TAG(), "onHomeClick:");
            if (Config.supportVirtualLauncher()) {
                Layer layerVmLauncher = LayerManager.get().findLayerByTag("TwinSpaceLauncherLayer");
                L.d(TAG(), "onHomeClick: layerVmLauncher=" + layerVmLauncher);
                if (layerVmLauncher == null) {
                    TwinSpaceLauncherLayer.topClick(false);
                } else {
                    finish();
                }
                return;
            }
            if (!Config.supportVmMainIcon()) {
                ActivityBridge.getImpl().shortCutStartFragment(7);
            } else {
                VmMirrorAppHelper.getInstance().launchApp("com.android.launcher3", "VirtualMachineLayer onHomeClick");
            }
        }

        @Override
        public void onRecentClick() {
            L.d(TAG(), "onRecentClick:");
            VMBridge.getImpl().dispatchKeyEvent(KeyEvent.KEYCODE_APP_SWITCH);
        }

        // The answer comes back through dpiCallback, which onCreate registers before calling this.
        @Override
        public void onQueryResolutionAndDpi() {
            L.d(TAG(), "onQueryResolutionAndDpi: ");
            VmDpiResolutionManager.getInstance().queryResolutionAndDpi(getShowAppPackageName());
        }

        // The resolution and dpi changes are both keyed by the currently shown package, so they do
        // nothing useful before setAppStartLoading.
        @Override
        public void onResolutionConfirm(VmDpiResolutionManager.ResolutionType type) {
            L.d(TAG(), "onResolutionConfirm: " + type);
            VmDpiResolutionManager.getInstance().modifyResolution(getShowAppPackageName(), type);
        }

        @Override
        public void onDpiConfirm(BigDecimal dpiRatio) {
            L.d(TAG(), "onDpiConfirm: " + dpiRatio);
            VmDpiResolutionManager.getInstance().modifyDpi(getShowAppPackageName(), dpiRatio);
        }
    };
    /**
     * Rebuilds the default control area from the navigation layout's current size on every layout
     * pass. For example, a 1920x120 layout gives Rect(0, 0, 1920, 120). It is only added in
     * floating mode, where controlLayout is set.
     */
    private final View.OnLayoutChangeListener naviLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Rect newRect = new Rect(0, 0, naviLayout.getWidth(), naviLayout.getHeight());
            L.d(TAG(), "mLayoutNavi onLayoutChange: " + newRect);
            controlLayout.layoutDefault(newRect);
        }
    };
    /**
     * elapsedRealtime of the last back press while the launcher was in front. onBackPressed uses
     * it to detect a second press.
     */
    private long lastBackPressTime = 0;
    /**
     * Handles hardware multifunction keys. It is installed in onResume and removed in onPause, so
     * only a resumed layer gets them. Home here always opens the shortcut fragment, unlike
     * onHomeClick.
     */
    private final MultifunctionKeyThread.OnParallelWorldKeyListener parallelWorldKeyListener = new MultifunctionKeyThread.OnParallelWorldKeyListener() {
        @Override
        public void onReceiveHomeKey() {
            ActivityBridge.getImpl().shortCutStartFragment(7);
        }

        @Override
        public void onReceiveBackKey() {
            LayerManager.get().pressMirrorBack();
        }

        @Override
        public void onReceiveMenuKey() {
            VMBridge.getImpl().dispatchKeyEvent(KeyEvent.KEYCODE_APP_SWITCH);
        }
    };

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Returning null lets a caller open the layer without an enter animation, as set by
     * setShowEnterAnim.
     */
    @Override
    public Anim getEnterAnim() {
        return showEnterAnim ? super.getEnterAnim() : null;
    }

    @Override
    public Anim getExitAnim() {
        return showExitAnim ? super.getExitAnim() : null;
    }

    /**
     * The floating bar layout takes precedence over orientation, so a landscape screen with the
     * floating bar still gets layer_vm_float.
     */
    @Override
    public int getLayoutId() {
        if (Config.supportCustomFloatNaviBar()) {
            return R.layout.layer_vm_float;
        } else if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_vm;
        } else {
            return R.layout.layer_vm_port;
        }
    }

    public String getShowAppPackageName() {
        return showAppPackageName;
    }

    @Override
    public void onCreate(@NonNull View root) {
        super.onCreate(root);
        L.d(TAG(), "onCreate: ");
        // These three views are used unguarded by intoVmInnerPage, so every layout variant must
        // provide them.
        vmContainer = root.findViewById(R.id.fl_vm_container);
        bootingView = root.findViewById(R.id.booting_view);
        naviLayout = root.findViewById(R.id.layoutNavi);
        // Reports the launch only when a package was stored before creation. This happens before
        // any view wiring.
        if (!TextUtils.isEmpty(showAppPackageName) && showAppPackageName.length() > 0) {
            OpenMirrorAppBridge.getImpl().callbackTwinSpaceAppLaunch(showAppPackageName);
        }

        // The custom bar and floating bar branches are exclusive. If both flags are on, only the
        // custom bar is wired and controlLayout stays null.
        if (Config.supportCustomNaviBar()) {
            btnMenu = root.findViewById(R.id.btn_menu);
            btnHome = root.findViewById(R.id.btn_home);
            btnBack = root.findViewById(R.id.btn_back);

            // Channel-specific 35dp bar height. The cast requires the navigation layout's parent
            // to be a ConstraintLayout.
            if (ChannelUtil.isAHJH01Channel()) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) naviLayout.getLayoutParams();
                lp.height = DensityUtils.dip2px(getContext(), 35);
                naviLayout.setLayoutParams(lp);
            }
            btnBack.setOnClickListener(v -> {
                LayerManager.get().pressMirrorBack();
            });
            btnMenu.setOnClickListener(v -> {
                VMBridge.getImpl().dispatchKeyEvent(KeyEvent.KEYCODE_APP_SWITCH);
            });
            if (!Config.supportVmMainIcon()) {
                btnHome.setOnClickListener(v -> {
                    ActivityBridge.getImpl().shortCutStartFragment(7);
                });
            } else {
                btnHome.setOnClickListener(v -> {
                    VmMirrorAppHelper.getInstance().launchApp("com.android.launcher3", "VirtualMachineLayer mIvHome Click");
                });
            }
        } else if (Config.supportCustomFloatNaviBar()) {
            controlLayout = root.findViewById(R.id.layout_control);
            controlLayout.setOnActionListener(actionListener);
            // The home button shows when the product flag or the virtual launcher is set. In SDK
            // builds it shows only when the car slide bar is unsupported; otherwise it is hidden.
            if (PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isDAProduct() || Config.supportVirtualLauncher()) {
                L.d(TAG(), "onCreate: VMMirrorControl BtHomeVisible= true");
                controlLayout.setBtHomeVisible(true);
            } else {
                if (Config.isSdk()) {
                    controlLayout.setBtHomeVisible(!KeyConfig.sdkConfig().supportCarSlideBar());
                } else {
                    L.d(TAG(), "onCreate: VMMirrorControl BtHomeVisible= false");
                    controlLayout.setBtHomeVisible(false);
                }
            }

            // The callback is registered before the query is sent so its result is not missed. The
            // resolution control shows only for a landscape last frame, e.g. 1920x1080, and not
            // for 1080x1920 or when no size is known yet.
            if (VmDpiResolutionManager.getInstance().supportModifyResolutionDpiFun()) {
                VmDpiResolutionManager.getInstance().setCallback(dpiCallback);
                VMBridge.VMSizeBean lastSize = VmFlowManager.getInstance().getLastSize();
                if (null != lastSize) {
                    if (lastSize.width > lastSize.height) {
                        controlLayout.setVmResolutionVisible(true);
                    }
                }
                actionListener.onQueryResolutionAndDpi();
            }
            naviLayout.addOnLayoutChangeListener(naviLayoutChangeListener);

            // 开始同步应用状态
            if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isDAProduct() && !TextUtils.isEmpty(showAppPackageName)) {
                // Reports page status 1 and the app-open event. onDestroy reports status 2 and the
                // close event under the same condition.
                VMBridge.InstallAppInfo appInfo = VmMirrorAppHelper.getInstance().getInstallAppInfoByPackageName(showAppPackageName);
                if (appInfo != null) {
                    sendPageStatus(appInfo.ecpAppPage, 1,appInfo.type);
                    ReflectUtil.onAppOpenPage(new TwinSpaceApp(appInfo));
                }
            }
        }

        // Reacts to VM app and boot events. It is registered with VmFlowManager until onDestroy
        // removes it and sets it to null.
        messageCallback = new VMBridge.VmMessageCallback() {
            @Override
            public String TAG() {
                return VirtualMachineLayer.TAG;
            }

            @Override
            public void onAppResume(String packageName) {
                L.d(TAG(), "onAppResume: mShowAppPackageName=" + showAppPackageName + " ,packageName=" + packageName);
                // Any app resume ends loading first, whichever branch follows.
                intoVmInnerPage(true, false);

                // && binds tighter than ||, so this reads (main icon and no virtual launcher) or
                // launcher not in front or last shown app is the launcher or none was shown. If
                // true, the app stays and may get a location request. Otherwise the layer finishes
                // or presses mirror back on the main thread.
                if (Config.supportVmMainIcon() && !Config.supportVirtualLauncher() || !VMBridge.getImpl().isLauncherForeground()
                        || TextUtils.equals("com.android.launcher3", VmFlowManager.getInstance().getLastShowAppPkgName())
                        || TextUtils.isEmpty(VmFlowManager.getInstance().getLastShowAppPkgName())) {
                    requestBackgroundLocationIfNeeded(VirtualMachineLayer.this, packageName);
                } else {
                    CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Config.supportVirtualLauncher()) {
                                L.d(TAG(), "onAppResume: supportVmSingle finish VirtualMachineLayer");
                                finish();
                            } else {
                                L.d(TAG(), "onAppResume:pressMirrorBack");
                                LayerManager.get().pressMirrorBack();
                            }
                        }
                    });
                }
            }

            // Launches the target app, then re-attaches the surface on the main thread and leaves
            // the loading state.
            @Override
            public void onBootCompleted() {
                L.d(TAG(), "onBootCompleted: mShowAppPackageName=" + showAppPackageName);
                if (!TextUtils.isEmpty(showAppPackageName)) {
                    VmMirrorAppHelper.getInstance().launchApp(showAppPackageName, "VirtualMachineLayer onBootCompleted");
                }
                CBThreadPoolExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        L.d(TAG, "setAppStartLoading onBootCompleted: prepareVMSurfaceView");
                        reAddVmSurfaceView();
                    }
                });
                intoVmInnerPage(true, false);
            }

            // Returns to the booting view immediately; the delayed reset path is kept for
            // onDestroy.
            @Override
            public void onVmShutDown() {
                super.onVmShutDown();
                intoVmInnerPage(false, false);
            }
        };
        VmFlowManager.getInstance().addMessageCallback(messageCallback);

        // Decides, together with the config flag, whether this layer starts the VM. It also skips
        // client tracking when hosted in an Activity.
        boolean inActivity = getContext() instanceof Activity;
        if (VMBridge.getImpl().supportVM()) {
            // onlyStartupVmWhenShowIn 或者   有MainActivity的情况 尝试重新启动虚拟机
            if (Config.onlyStartupVmWhenShowIn()
                    || inActivity) {
                L.d(TAG(), "onCreate: restart VM");
                // Posting to the root defers the code until after layout, so getWidth and
                // getHeight return measured sizes instead of 0.
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                        int dpi = displayMetrics.densityDpi;
                        int width = root.getWidth();
                        int height = root.getHeight();

                        // With the placeholder case, the full display size replaces the root view
                        // size.
                        if (VmMirrorAppHelper.needHandleViewPlaceHolder()) {
                            width = displayMetrics.widthPixels;
                            height = displayMetrics.heightPixels;
                        }
                        L.d(TAG, "onCreate: width=" + width + ", height=" + height);
                        // Leaves room for the custom bar. For example, a 1920x1080 root with a
                        // 60px bar dimension starts the VM at 1920x1020.
                        if (Config.supportCustomNaviBar()) {
                            height = height - getVmNaviBarHeight(getContext());
                        }
                        L.d(TAG, "startVM: dpi=" + dpi + ", width=" + width + ", height=" + height);
                        VmFlowManager.getInstance().startVM(new Size(width, height), dpi, MediaProjectService.getInstance().isDAProduct());
                    }
                });
            }

        }

        // Attaches the surface immediately, whether or not the VM is running; onBootCompleted
        // attaches it again later.
        reAddVmSurfaceView();

        // Only logged; the page state comes from isRunning on the next line.
        boolean hasShowedApp = !TextUtils.isEmpty(VMBridge.getImpl().getForegroundPackageName());
        L.d(TAG(), "onCreate: hasShowedApp=" + hasShowedApp + " ,isVmRunning=" + VMBridge.getImpl().isRunning());
        // Shows the VM page when the VM is already running, and the booting view otherwise.
        intoVmInnerPage(VMBridge.getImpl().isRunning(), false);

        // Runs only outside an Activity and until one post has succeeded.
        if (!inActivity && !clientTracked) { //调用虚拟机方全流程跟踪
            ECP_C2P_CLIENT_INFO clientInfo = PXCService.getInstance(getContext()).getPXCForCar().getClientInfo();
            L.d(TAG(), "VMTrackHttp post");
            VMTrackHttp vmTrack = new VMTrackHttp();
            VmTrackRequest vmTrackRequest = new VmTrackRequest();
            VmTrackRequest.Data vmTrackData = new VmTrackRequest.Data();
            if (clientInfo != null) {
                // Hardware id is the client channel and UUID joined by a dot. It is left unset
                // when there is no client info.
                vmTrackData.setHardwareId(clientInfo.getChannel() + "." + clientInfo.getUUID());
            }
            vmTrackData.setClientId(AppUtil.getImei(getContext()));
            // If the IP lookup fails, the exception is only printed and the request is still
            // posted without an IP.
            try {
                vmTrackData.setClientIp(NetUtils.getIpAddress(getContext()));
            } catch (SocketException e) {
                e.printStackTrace();
            }
            vmTrackRequest.setData(vmTrackData);
            vmTrack.setBody(vmTrackRequest);
            vmTrack.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
                @Override
                public void onSuccess(Object o, String requestId) {
                    clientTracked = true;
                }

                @Override
                public void onFailure(Throwable e, String requestId) {

                }
            });
            vmTrack.post();
        }
    }

    /**
     * Static, taking the layer to read and clear its once-only flag. It acts only from Android 10,
     * where background location is a separate permission, and only for apps whose type has bit
     * value 8 set. It also needs a top Activity in a started app.
     */
    public static void requestBackgroundLocationIfNeeded(VirtualMachineLayer layer, String packageName) {
        if (layer.checkLocationPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //获取ACCESS_BACKGROUND_LOCATION权限
            final VMBridge.InstallAppInfo appInfo = VmMirrorAppHelper.getInstance().getInstallAppInfoByPackageName(packageName);
            if (appInfo != null) {
                if ((appInfo.type & 8) == 8) {
                    Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                    boolean isForeground = (topActivity != null && ActivityStackManager.getInstance().isAppStarted());
                    if (topActivity != null && isForeground) {
                        // The background permission is requested only when foreground location is
                        // granted and background is not. Without foreground location it only logs.
                        if (PermissionCheck.checkPermissionGrant(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                            if (!PermissionCheck.checkPermissionGrant(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                                layer.checkLocationPermission = false;
                                PermissionCheck.startCheckPermission(8, new PermissionCheck.RequestResultListener() {
                                    @Override
                                    public void onResult(boolean hasLocationPermission) {
                                        L.d(layer.TAG(), "PERMISSION_BACKGROUND_LOCATION onResult=" + hasLocationPermission);
                                        if (!hasLocationPermission) {
                                            // The toast shown after a denial depends on
                                            // re-checking the foreground location permissions
                                            // against the top Activity.
                                            boolean hasAllDeniedNoPrompt = PermissionCheck.checkPermissionGrant(topActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                                            MToast.show(hasAllDeniedNoPrompt ? R.string.permission_background_location_toast1 : R.string.permission_background_location_toast2);
                                        }
                                    }
                                });
                            }
                        } else {
                            L.w(layer.TAG(), "not hasLocationPermission, navi app request by self");
                        }
                    }
                }
            }
        }
    }

    /**
     * The pending launch is cancelled and the message callback removed first, so late VM events
     * cannot touch views being torn down. The surface is detached and released before the page
     * status is reset.
     */
    @Override
    public void onDestroy() {
        L.d(TAG(), "onDestroy: ");
        VmMirrorAppHelper.getInstance().cancelLaunchApp();
        if (messageCallback != null) {
            VmFlowManager.getInstance().removeMessageCallback(messageCallback);
            messageCallback = null;
        }
        if (vmContainer != null && vmSurfaceView != null) {
            vmContainer.removeView(vmSurfaceView);
            VMBridge.getImpl().releaseSurfaceView();
        }
        // Mirrors the floating-mode registrations made in onCreate.
        if (Config.supportCustomFloatNaviBar()) {
            controlLayout.setOnActionListener(null);
            VmDpiResolutionManager.getInstance().setCallback(null);
            naviLayout.removeOnLayoutChangeListener(naviLayoutChangeListener);
            L.d(TAG(), "removeOnLayoutChangeListener mFloatOnLayoutChangeListener");
        }
        VmMirrorAppHelper.getInstance().killAppPolicy(showAppPackageName, "onDestroy");
        // Uses the reset path: the inner-page flag clears now and the status is sent 500ms later.
        intoVmInnerPage(false, true);
        // If the shown app is still in front in the VM, the launcher is brought up to leave it.
        if (TextUtils.equals(VMBridge.getImpl().getForegroundPackageName(), showAppPackageName)) {
            VmMirrorAppHelper.getInstance().launchApp("com.android.launcher3", "VirtualMachineLayer onDestroy");
        }
        if (!PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isDAProduct() && !TextUtils.isEmpty(showAppPackageName)) {
            VMBridge.InstallAppInfo appInfo = VmMirrorAppHelper.getInstance().getInstallAppInfoByPackageName(showAppPackageName);
            if (appInfo != null) {
                sendPageStatus(appInfo.ecpAppPage, 2, appInfo.type);
                ReflectUtil.onAppClosePage(new TwinSpaceApp(appInfo));
            }
        }
        // Cleared before super.onDestroy so later reads see an empty package.
        showAppPackageName = "";
        super.onDestroy();
    }

    /**
     * Builds a page status message for the connected car side and hands it to the PXC service's
     * addSendCmdIfConnected.
     */
    private void sendPageStatus(int ecpAppPage, int status, int type) {
        L.d(TAG(), "sendPageStatus: page=" + ecpAppPage + " ,status=" + status + " ,type=" + type);
        ECP_P2C_PAGE_STATUS msg = new ECP_P2C_PAGE_STATUS(
                MainApplication.getInstance());
        msg.setPageStatus(ecpAppPage, status, type);
        PXCService.getInstance(MainApplication.getInstance()).getPXCForCar()
                .addSendCmdIfConnected(msg);
    }

    /**
     * Reports the VM page as visible unless still loading, and takes over the multifunction keys
     * until onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        VMBridge.onShowVmInnerPage( !loading);
        VMBridge.getImpl().sendPageStatus( !loading);
        MultifunctionKeyThread.getInstance().setOnParallelWorldKeyListener(parallelWorldKeyListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MultifunctionKeyThread.getInstance().setOnParallelWorldKeyListener(null);
    }

    /**
     * While loading it returns false. With a VM app in front it forwards BACK into the VM and
     * returns true. On the launcher with a custom bar and main icon, a first press shows a toast
     * and returns true, and a press within 2000ms returns false. Example: presses at 10000 and
     * 11500 give true, then false.
     */
    @Override
    public boolean onBackPressed() {
        boolean result = true;
        if (loading) {
            result = false;
        } else if (!VMBridge.getImpl().isLauncherForeground()) {
            VMBridge.getImpl().dispatchKeyEvent(KeyEvent.KEYCODE_BACK);
        } else {
            if ((Config.supportCustomNaviBar() || Config.supportCustomFloatNaviBar()) && Config.supportVmMainIcon()) {
                long currTime = SystemClock.elapsedRealtime();
                if (currTime - lastBackPressTime > 2000) {
                    MToast.show(getContext(), getResources().getString(R.string.again_click_exit), 1000);
                    result = true;
                } else {
                    result = false;
                }
                // Updated on every press, so each press restarts the 2000ms window.
                lastBackPressTime = currTime;
            } else {
                result = false;
            }
        }
        L.d(TAG(), "onBackPressed: mIsLoadingShowing=" + loading + " ,result=" + result);
        return result;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        if (controlLayout != null) {
            controlLayout.onThemeChanged(theme);
        }
    }

    /**
     * 设置要显示的应用包名
     */
    public void setAppStartLoading(String showAppPackageName) {
        // Only stores the name. onCreate, onBootCompleted, the dpi actions and onDestroy read it
        // later.
        L.d(TAG(), "setAppStartLoading: " + showAppPackageName);
        this.showAppPackageName = showAppPackageName;
    }

    public void setShowEnterAnim(boolean showEnterAnim) {
        this.showEnterAnim = showEnterAnim;
    }

    public void setShowExitAnim(boolean showExitAnim) {
        this.showExitAnim = showExitAnim;
    }

    /**
     * into=true hides the booting view, clears loading and shows the navigation bar when either
     * custom bar mode is on. into=false shows the booting view and hides the bar. With needReset
     * the inner-page flag clears now but the status is posted 500ms later on the main thread.
     */
    private void intoVmInnerPage(boolean into, boolean needReset) {
        L.d(TAG(), "intoVmInnerPage: " + into + " ,hideDelay=" + needReset);
        if (!into && needReset) {
            // 延迟发送页面状态
            VMBridge.onShowVmInnerPage(false);
            CBThreadPoolExecutor.runOnMainThread(() -> VMBridge.getImpl().sendPageStatus(false), 500L);
        } else {
            VMBridge.onShowVmInnerPage(into);
            VMBridge.getImpl().sendPageStatus(into);
        }
        bootingView.setVisibility(into ? View.GONE : View.VISIBLE);
        loading = !into;
        if ((Config.supportCustomNaviBar() || Config.supportCustomFloatNaviBar()) && into) {
            naviLayout.setVisibility(View.VISIBLE);
        } else {
            naviLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches any previous surface from its parent, then fetches the current one from the bridge.
     * A View can have only one parent, and addView throws IllegalStateException otherwise, so the
     * new surface is detached too before being added full size to the container.
     */
    private void reAddVmSurfaceView() {
        L.d(TAG(), "reAddVmSurfaceView: surfaceView=" + vmSurfaceView);
        ViewParent viewParent;
        if (vmSurfaceView != null) {
            viewParent = vmSurfaceView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(vmSurfaceView);
                L.w(TAG(), "reAddVmSurfaceView: removeView from parent=" + viewParent);
            }
        }
        vmSurfaceView = VMBridge.getImpl().getVMSurfaceView(getContext());
        if (null != vmSurfaceView) {
            viewParent = vmSurfaceView.getParent();
            L.w(TAG(), "reAddVmSurfaceView: removeView from parent=" + viewParent);
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(vmSurfaceView);
            }
            L.w(TAG(), "reAddVmSurfaceView: addView to parent=" + vmContainer);
            if (vmContainer != null) {
                vmContainer.addView(vmSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Preparation runs only after the surface is in the container. When the bridge
                // returns null, vmSurfaceView stays null and onDestroy skips removal.
                VmFlowManager.getInstance().prepareVMSurfaceView();
                vmSurfaceView.setVisibility(View.VISIBLE);
            }
        } else {
            L.e(TAG(), "reAddVmSurfaceView: getVMSurfaceView null");
        }
    }

    /**
     * Finishes any layer with this tag, keeping its current exit animation setting.
     */
    public static void popClick() {
        Layer layer = LayerManager.get().findLayerByTag(VirtualMachineLayer.TAG);
        if (layer != null) {
            layer.finish();
        }
    }

    /**
     * Changes the exit animation only for a VirtualMachineLayer and before finish, so getExitAnim
     * sees the new value.
     */
    public static void popClick(boolean showExitAnim) {
        Layer layer = LayerManager.get().findLayerByTag(VirtualMachineLayer.TAG);
        if (layer instanceof VirtualMachineLayer) {
            VirtualMachineLayer virturalMachineLayer = (VirtualMachineLayer) layer;
            virturalMachineLayer.setShowExitAnim(showExitAnim);
            virturalMachineLayer.finish();
        }
    }

    /**
     * Uses 25dp when width exceeds height and 64dp otherwise. For example, 1920x1080 at 240dpi
     * gives 38px, and 1080x1920 at 240dpi gives 96px.
     */
    public static int getVmNaviBarHeight(int width, int height, int densityDpi) {
        int naviBarHeight;
        L.d(TAG, "getVmNaviBarHeight: width:" + width + ", height:" + height + ", dpi:" + densityDpi);
        if (width > height) {
            naviBarHeight = dip2px(densityDpi, 25);
            L.d(TAG, "getVmNaviBarHeight: isLand, height=" + naviBarHeight);
        } else {
            naviBarHeight = dip2px(densityDpi, 64);
            L.d(TAG, "getVmNaviBarHeight: isPort, height=" + naviBarHeight);
        }
        return naviBarHeight;
    }

    /**
     * Throws when given the application instance; callers must pass another context. Heights come
     * from orientation-specific dimensions, and the logs show the 25dp and 64dp equivalents for
     * comparison.
     */
    public static int getVmNaviBarHeight(Context context) {
        if (context == MainApplication.getInstance()) {
            throw new RuntimeException("getVmNaviBarHeight context can not be ApplicationContext!");
        }
        int height;
        if (OrientationManager.get().isLand(context)) {
            height = context.getResources().getDimensionPixelSize(R.dimen.vm_custom_navibar_height_land);
            L.d(TAG, "getVmNaviBarHeight: isLand, height=" + height + " ,h=" + DensityUtils.dip2px(context, 25));
        } else {
            height = context.getResources().getDimensionPixelSize(R.dimen.vm_custom_navibar_height_port);
            L.d(TAG, "getVmNaviBarHeight: isPort, height=" + height + " ,h=" + DensityUtils.dip2px(context, 64));
        }
        return height;
    }

    /**
     * Scales dp by dpi/160 and adds 0.5 before truncating, which rounds positive results half up.
     * For example, 25dp at 240dpi is 37.5 plus 0.5, giving 38.
     */
    public static int dip2px(int dpi, int dp) {
        return (int) (dp * (dpi / 160f) + 0.5f);
    }
}
