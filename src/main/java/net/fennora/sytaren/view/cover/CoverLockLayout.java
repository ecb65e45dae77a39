/*
 * A full-screen cover page with buttons to switch to phone mirroring, open help, disconnect from
 * the car, and open the anti-disconnect page. onCreate binds the views to one click listener and
 * applies per-build visibility. onShow refreshes the mirror and disconnect buttons and registers
 * with ConnectPro and ThemeManager; onHide removes both registrations. The mirror button goes
 * through TrueMirrorPayManager and a tips dialog, and confirming that dialog runs
 * switchToTrueMirror. Disconnecting puts the head unit on refuse lists and releases the car
 * connection on a pool thread.
 */
package net.fennora.sytaren.view.cover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.WifiDirectService;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.view.BaseCoverLayout;
import net.fennora.sytaren.common.view.CoverStateView;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.view.MirrorTalkiePopup;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CLIENT_INFO;
import net.fennora.sytaren.sdk_communication.MDNSClient;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.view.H5PersonalNormalWebCover;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.BacKMirrorTools;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.ClientVerify;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.KeyboardStatus;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Between onShow and onHide it listens for ConnectPro switch-state changes, which toggle the
 * custom label, and for theme changes.
 */
public class CoverLockLayout extends CoverStateView implements ConnectPro.OnSwitchStateChangeListener, OnThemeChangedListener {
    public static final String TAG = "CoverLockLayout";
    private TextView screenMirrorText;
    private TextView disconnectText;
    private ImageView helpIcon;
    private View mirrorLayout;
    private TextView customText;
    private TextView antiDisconnectText;
    @NonNull
    private final PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();

    public CoverLockLayout(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        screenMirrorText = findViewById(R.id.tv_screen_mirror);
        helpIcon = findViewById(R.id.tv_help);
        mirrorLayout = findViewById(R.id.rl_mirror);
        customText = findViewById(R.id.tv_toccustom);
        antiDisconnectText = findViewById(R.id.tv_anti_disconnect);

        // One listener dispatches all four buttons by view id.
        OnSingleClickListener clickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_screen_mirror) {
                    // Any open talkie popup or live voice dialog is dismissed before the mirror
                    // flow begins.
                    if (MirrorTalkiePopup.isTalkingPopupShowing()) {
                        MirrorTalkiePopup.destroy();
                    }
                    if (VoicePresenter.getPresenter().isAlive()) {
                        VoiceBridge.getImpl().dismissSpeechDialog();
                    }
                    // Both branches build the same tips and differ only in showSafeDrive: false
                    // when split mirror is supported or on SDK builds, true otherwise.
                    // canTrueMirror decides whether the tips callback runs at all.
                    if (SplitMirrorManager.getInstance().supportSplitMirror() || Config.isSdk()) {
                        TrueMirrorPayManager.get().canTrueMirror(() -> {
                            DialogTips tips = new DialogTips();
                            tips.setShowLandScape(false);
                            tips.setShowSafeDrive(false);
                            tips.setShowToMirror(true);
                            tips.setShowOperateOnPhone(12);
                            tips.setSwitchFront(false);
                            tips.setSureRunnable(() -> onSureTrueMirror(CoverLockLayout.this));
                            tips.setOpenSource(6);
                            tips.setOpenApp(false);
                            OpenAndSafeDriveAppState.getInstance().openSafe(getActivityFrom(CoverLockLayout.this), tips);
                        }, 1);
                    } else {
                        TrueMirrorPayManager.get().canTrueMirror(() -> {
                            DialogTips tips = new DialogTips();
                            tips.setShowLandScape(false);
                            tips.setShowSafeDrive(true);
                            tips.setShowToMirror(true);
                            tips.setShowOperateOnPhone(12);
                            tips.setSwitchFront(false);
                            tips.setSureRunnable(() -> onSureTrueMirror(CoverLockLayout.this));
                            tips.setOpenSource(6);
                            tips.setOpenApp(false);
                            OpenAndSafeDriveAppState.getInstance().openSafe(getActivityOf(CoverLockLayout.this), tips);
                        }, 1);
                    }

                } else if (id == R.id.tv_help) {
                    onHelpClicked(CoverLockLayout.this);
                } else if (id == R.id.tv_screen_disconnect) {
                    onDisconnectClicked(CoverLockLayout.this);
                } else if (id == R.id.tv_anti_disconnect) {
                    showAntiDisconnectPage(CoverLockLayout.this);
                }
            }
        };
        helpIcon.setOnClickListener(clickListener);
        disconnectText = findViewById(R.id.tv_screen_disconnect);
        disconnectText.setOnClickListener(clickListener);
        screenMirrorText.setOnClickListener(clickListener);
        antiDisconnectText.setOnClickListener(clickListener);
        // Ford builds hide the anti-disconnect button.
        if (Config.isFord()) {
            antiDisconnectText.setVisibility(GONE);
        }

        helpIcon = findViewById(R.id.tv_help);
        // SDK builds show help only when the SDK config supports it, and they always hide
        // anti-disconnect.
        if (Config.isSdk()) {
            if (KeyConfig.sdkConfig().supportUseHelp()) {
                helpIcon.setVisibility(VISIBLE);
            } else {
                helpIcon.setVisibility(GONE);
            }
            antiDisconnectText.setVisibility(GONE);
        }
    }

    @Override
    public void onShow() {
        // Each show fetches the custom-made config, whose callback refreshes the disconnect
        // button, and hides the keyboard.
        L.d(TAG, "onshow");
        requestCustomMade();
        KeyboardStatus.hideKeyboard(mActivity);
        // Mirror visibility is refreshed here only for DA products or while projection data is
        // arriving. Otherwise it waits for onEasyConnect(true).
        if (PXCService.getInstance(mActivity).getPXCForCar().isDAProduct() || MediaProjectService.isDataReceiving()) {
            updateMirrorButtonVisibility();
        }

        ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
        if (connectPro != null) {
            // Registering makes this cover receive onStateChanged; onHide removes the
            // registration.
            connectPro.setSwitchStateChangeListener(this);
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            // For free-version clients the watermark label is shown when showWaterPrint allows it.
            // The custom setting is then refreshed on a pool thread, but only when the network is
            // open.
            if (clientInfo != null && clientInfo.isFreeVersion()) {
                if (CustomChargeManger.getInstance().showWaterPrint()) {
                    customText.setVisibility(VISIBLE);
                }
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
                    if (NetUtils.isOpenNetWork(MainApplication.getInstance())) {
                        CustomChargeManger.getInstance().customMade2CSetting(ChannelUtil.getLinkChannel(MainApplication.getInstance()), result -> CustomChargeManger.getInstance().showWaterPrint());
                    }
                });
            }
        }
        // Added on every show and removed in onHide, so repeated shows and hides stay paired.
        ThemeManager.get().addThemeChangeListener(this);
    }

    @Override
    public void onHide() {
        // Undoes the registrations from onShow. CoverLayout calls this when it pops, replaces or
        // clears this cover.
        ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
        if (connectPro != null) {
            connectPro.removeSwitchStateChangeListener();
        }
        ThemeManager.get().removeThemeChangeListener(this);
    }

    @Override
    public void onEasyConnect(boolean isConnect) {
        super.onEasyConnect(isConnect);
        // Only connect events refresh the mirror button; a disconnect leaves it as it is.
        if (isConnect) {
            updateMirrorButtonVisibility();
        }
    }


    /**
     * The mirror entry can appear only when the product is not DA, the build is not Ford, and
     * neither the system virtual display nor split mirror is available. It is then shown if
     * mirroring is supported while connecting, and hidden if connecting without support. If not
     * connecting it is left unchanged. Example: supportScreenMirroring false and isConnecting true
     * gives GONE.
     */
    private void updateMirrorButtonVisibility() {
        ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
        L.d(TAG, "support  = " + pxcForCar.supportScreenMirroring() + ", transportType = " +
                (clientInfo != null ? clientInfo.getTransportType() : ""));
        L.d(TAG, "supportSplitMirror = " + SplitMirrorManager.getInstance().supportSplitMirror()
                + "，supportScreenMirroring = " + pxcForCar.supportScreenMirroring());
        if (!MediaProjectService.getInstance().isDAProduct() &&
                !Config.isFord() && !MediaProjectService.getInstance().canUseSystemVirtualDisplay() &&
                !SplitMirrorManager.getInstance().supportSplitMirror()) {
            if (pxcForCar.supportScreenMirroring() && pxcForCar.isConnecting()) {
                mirrorLayout.setVisibility(VISIBLE);
            } else if (pxcForCar.isConnecting()) {
                //如果没有打开镜像则隐藏。
                mirrorLayout.setVisibility(GONE);
            }
        } else {
            mirrorLayout.setVisibility(GONE);
        }
    }

    private void requestCustomMade() {
        // The response itself is ignored; its arrival only triggers the disconnect-button refresh.
        CustomMadeManager.get().getCustomMade(customMadeResponse -> updateDisconnectVisibility());
    }

    private void updateDisconnectVisibility() {
        // Posted so the visibility change runs on the UI thread.
        post(() -> {
            int type = PXCForCar.getTransportType();
            boolean sp_quit_mirror = SpUtil.getBoolean(MainApplication.getInstance(), "sp_quit_mirror", false);
            // SDK builds take the quit flag from the SDK config, overriding the stored preference.
            if (Config.isSdk())
                sp_quit_mirror = KeyConfig.sdkConfig().supportQuitMirror();
            L.d(TAG, "sp_quit_mirror:" + sp_quit_mirror + ", transportType:" + type);
            // Only transport types 2 and 6 count as mirror transport here.
            boolean isMirror = type == 2 || type == 6;
            boolean show_disconnect = sp_quit_mirror && isMirror;
            // Stand builds ignore the quit flag. The button shows only for mirror transport on one
            // of the two channels; for example, type 6 on LATD05 is visible even with
            // sp_quit_mirror false.
            if (Config.isStand()) {
                boolean is5C = pxcForCar.channelLATD05() || pxcForCar.channelDDP01();

                if (isMirror && is5C) {
                    disconnectText.setVisibility(VISIBLE);
                } else {
                    disconnectText.setVisibility(GONE);
                }
            } else {
                // Other builds need both the quit flag and mirror transport.
                disconnectText.setVisibility(show_disconnect ? VISIBLE : GONE);
            }
        });
    }

    private void openHelpPage() {
        // The help page is pushed as a web cover onto the activity's cover root. Because it sits
        // above this cover, popTop later returns to the lock page.
        Bundle bundle = new Bundle();
        bundle.putString("title", mActivity.getString(net.fennora.sytaren.system.R.string.user_help));
        bundle.putBoolean("isChangeTitle", true);
        bundle.putString("url", HttpConstants.getEasyUseHelpUrl(0));
        mActivity.getCoverRoot().addCoverView(new H5PersonalNormalWebCover(mActivity, bundle));
    }

    private void disconnectEc() {
        L.d(TAG, "set auto connect flag false from CoverLockLayout.disconnectEc");
        // Auto-connect is cleared on the calling thread, before the background work starts.
        WifiDirectService.mAutoConnect = false;
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            ECP_C2P_CLIENT_INFO clientInfo = pxcForCar.getClientInfo();
            // The head unit id and remote host address are added to refuse lists only when client
            // info exists. release runs in either case.
            if (clientInfo != null) {
                ClientVerify.addRefuseList(clientInfo.getHUID());
                MDNSClient.getInstance().add2RefuseList(pxcForCar.getRemoteHostAddress());
            }
            L.d(TAG, "close pxc connections");
            pxcForCar.release();
        });
    }

    private void switchToTrueMirror() {
        try {
            L.d(TAG, "toTrueMirror");
            // The work is handed to runOnEasyConnect. It stops the safe-drive overlay, sends the
            // app task to the back when the app is started and has a top activity, and then either
            // restarts split mirror or turns on true mirror in the projection service.
            Runnable runnable = () -> {
                BacKMirrorTools.Companion.stopSafeDriveOverlay();
                boolean appStarted = ActivityStackManager.getInstance().isAppStarted();
                Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                if (appStarted && topActivity != null) {
                    topActivity.moveTaskToBack(true);
                }
                if (SplitMirrorManager.getInstance().supportSplitMirror()) {
                    SplitMirrorManager.getInstance().restartMirror();
                } else {
                    MediaProjectService.getInstance().setTrueMirror(true);
                }
            };
            OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(runnable);
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cover_locker;
    }

    /**
     * Never consumes back, so CoverLayout.onBackPressed returns false while this cover is on top.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Reporting PAGE_COVER means CoverLayout's input-only calls ignore this cover.
     */
    @Override
    public BaseCoverLayout.CoverPageType getPage() {
        return BaseCoverLayout.CoverPageType.PAGE_COVER;
    }

    @Override
    public void onStateChanged(int sytarenRunStateStatus) {
        if (customText != null && mActivity != null) {
            mActivity.runOnUiThread(() -> {
                switch (sytarenRunStateStatus) {
                    case 0:
                        customText.setVisibility(VISIBLE);
                        break;
                    case 1:
                        customText.setVisibility(INVISIBLE);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {

    }

    /**
     * These static entry points let the click listener and the tips callback reach private
     * instance methods through an explicit instance.
     */
    public static void onSureTrueMirror(CoverLockLayout coverLockLayout) {
        coverLockLayout.switchToTrueMirror();
    }

    public static void onHelpClicked(CoverLockLayout coverLockLayout) {
        coverLockLayout.openHelpPage();
    }

    /**
     * Same flow as openHelpPage, but with the anti-disconnect title and URL.
     */
    public static void showAntiDisconnectPage(CoverLockLayout coverLockLayout) {
        Bundle bundle = new Bundle();
        bundle.putString("title", coverLockLayout.mActivity.getString(R.string.anti_disconnect));
        bundle.putBoolean("isChangeTitle", true);
        bundle.putString("url", HttpConstants.getAntiDisconnectUrl());
        coverLockLayout.mActivity.getCoverRoot().addCoverView(new H5PersonalNormalWebCover(coverLockLayout.mActivity, bundle));
    }

    /**
     * Both activity getters return the hosting activity, which the mirror flow passes to openSafe.
     */
    public static BaseActivity getActivityOf(CoverLockLayout coverLockLayout) {
        return coverLockLayout.mActivity;
    }

    public static BaseActivity getActivityFrom(CoverLockLayout coverLockLayout) {
        return coverLockLayout.mActivity;
    }

    public static void onDisconnectClicked(CoverLockLayout coverLockLayout) {
        coverLockLayout.disconnectEc();
    }

}
