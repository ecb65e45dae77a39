/*
 * Decides whether the split-screen top status bar shows on the home screen and in layers, and
 * pushes that decision to listeners. Each side has a list of display callbacks that get one
 * combined flag and a single content callback that gets the banner and voice flags separately. The
 * banner and mvw flags are set by onReceiveClientInfo and onMVWStatusChanged, and both methods
 * re-notify all four channels. Registering a callback pushes the current state at once. The voice
 * flag is recomputed on every notify from supportMvw, mvwOpen, supportVrText and the engine's
 * disableVr.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.EngineBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.response.CustomMadeResponse;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

/**
 * 分屏模式下顶部状态栏管理器
 */
public class SplitScreenStatusBarManager {

    /**
     * Lazily created by get(); every caller shares this one instance and its flags.
     */
    private static SplitScreenStatusBarManager instance;

    private boolean homeBannerShown;     // 首页是否显示应用分屏模式顶部状态栏
    private boolean layerBannerShown;    // layer页是否显示应用分屏模式顶部状态栏
    private boolean supportMvw;          // 是否支持全局mvw
    private boolean supportVrText;       // 是否支持 vr text
    private boolean mvwOpen;             // mvw是否开启

    @Nullable
    private StatusBarContentCallback homeContentCallback;
    @NonNull
    private final List<StatusBarDisplayCallback> homeDisplayCallbacks = new ArrayList<>();

    @Nullable
    private StatusBarContentCallback layerContentCallback;
    @NonNull
    private final List<StatusBarDisplayCallback> layerDisplayCallbacks = new ArrayList<>();

    @NonNull
    private final Context context;

    private SplitScreenStatusBarManager() {
        // Takes its context from MainApplication rather than from any caller.
        this.context = MainApplication.getInstance();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static SplitScreenStatusBarManager get() {
        if (instance == null) {
            synchronized (SplitScreenStatusBarManager.class) {
                if (instance == null) {
                    instance = new SplitScreenStatusBarManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adding a callback notifies every home display callback, the new one included, so it learns
     * the current state without waiting for a change. Under Config.isLHU() the home banner is
     * forced on first.
     */
    public void addHomeDisplayCallback(@NonNull StatusBarDisplayCallback callback) {
        homeDisplayCallbacks.add(callback);
        if (Config.isLHU()) {
            homeBannerShown = true;
        }
        notifyHomeDisplay();
    }

    public void removeHomeDisplayCallback(@NonNull StatusBarDisplayCallback callback) {
        // Removal sends no notification; the remaining callbacks keep their last value.
        homeDisplayCallbacks.remove(callback);
    }

    public void addLayerDisplayCallback(@NonNull StatusBarDisplayCallback callback) {
        layerDisplayCallbacks.add(callback);
        if (Config.isLHU()) {
            layerBannerShown = true;
        }
        notifyLayerDisplay();
    }

    public void removeLayerDisplayCallback(@NonNull StatusBarDisplayCallback callback) {
        layerDisplayCallbacks.remove(callback);
    }

    /**
     * Passing null clears the callback, and notifyHomeContent then does nothing.
     */
    public void setHomeStatusBarContentCallback(@Nullable StatusBarContentCallback contentCallback) {
        this.homeContentCallback = contentCallback;
        notifyHomeContent();
    }

    public void setLayerStatusBarContentCallback(@Nullable StatusBarContentCallback contentCallback) {
        this.layerContentCallback = contentCallback;
        notifyLayerContent();
    }

    private void notifyHomeDisplay() {
        boolean showBanner = homeBannerShown;
        // Example: supportMvw true, mvwOpen true, supportVrText false and disableVr false gives
        // true; flipping any one of them gives false.
        boolean showVrBanner = supportMvw && mvwOpen && !supportVrText
                && !EngineBridge.getImpl().disableVr();
        // Iterates over a copy so a callback can add or remove callbacks during the loop without a
        // ConcurrentModificationException.
        for (StatusBarDisplayCallback callback : new ArrayList<>(homeDisplayCallbacks)) {
            callback.onStatusBarDisplay(showBanner || showVrBanner);
        }
    }

    private void notifyHomeContent() {
        if (homeContentCallback != null) {
            boolean showBanner = homeBannerShown;
            boolean showVrBanner = supportMvw && mvwOpen && !supportVrText
                    && !EngineBridge.getImpl().disableVr();
            homeContentCallback.onShowContent(showBanner, showVrBanner);
        }
    }

    private void notifyLayerDisplay() {
        boolean showBanner = layerBannerShown;
        boolean showVrBanner = supportMvw && mvwOpen && !supportVrText
                && !EngineBridge.getImpl().disableVr();
        for (StatusBarDisplayCallback callback : new ArrayList<>(layerDisplayCallbacks)) {
            callback.onStatusBarDisplay(showBanner || showVrBanner);
        }
    }

    private void notifyLayerContent() {
        if (layerContentCallback != null) {
            boolean showBanner = layerBannerShown;
            boolean showVrBanner = supportMvw && mvwOpen && !supportVrText
                    && !EngineBridge.getImpl().disableVr();
            layerContentCallback.onShowContent(showBanner, showVrBanner);
        }
    }

    /**
     * Returns 0 when neither the layer banner nor the voice banner would show. Otherwise it
     * returns a dimen resource id, not a pixel size, so callers must resolve it and treat 0 as no
     * bar.
     */
    public int getLayerStatusBarHeightResId() {
        if (!layerBannerShown && !(supportMvw && mvwOpen && !supportVrText
                && !EngineBridge.getImpl().disableVr())) {
            return 0;
        }
        // screen type 4: square mirror screen
        if (OrientationManager.get().getMirrorScreenType() == 4) {
            return R.dimen.height_split_screen_status_bar_square;
        } else {
            return R.dimen.h_status;
        }
    }

    /**
     * Left empty: a disconnect keeps all flags, and no callback is told.
     */
    public void onPxcDisconnect() {
    }

    /**
     * Under Config.isLHU() both banners are forced on while the mvw flags keep their values, and
     * all four channels are notified at once.
     */
    public void onReceiveClientInfo(boolean isOpenMVW, boolean isOpenVRText) {
        if (Config.isLHU()) {
            homeBannerShown = true;
            layerBannerShown = true;
            notifyHomeDisplay();
            notifyHomeContent();
            notifyLayerDisplay();
            notifyLayerContent();
            return;
        }
        // This branch clears every flag but sends no notification. Callbacks see the cleared state
        // only on the next notify, for example when one registers.
        if (PXCService.getInstance(context).getPXCForCar().isDAProduct()) {
            homeBannerShown = false;
            layerBannerShown = false;
            supportMvw = false;
            mvwOpen = false;
            supportVrText = false;
        } else {
            supportMvw = EngineBridge.getImpl().supportGlobalMVW();
            mvwOpen = isOpenMVW;
            supportVrText = isOpenVRText;
            // The mvw flags are set at once, but the banner flags arrive asynchronously from the
            // custom-made response and are applied on the main thread. Until then, any notify
            // combines the new mvw flags with the old banner flags.
            CustomMadeManager.get().getCustomMade((CustomMadeResponse response) ->
                    CBThreadPoolExecutor.runOnMainThread(() -> {
                        homeBannerShown = response.showTopBanner();
                        layerBannerShown = response.showSubTopBanner();
                        L.d("SplitScreenStatusBarManager", String.format("onReceiveClientInfo() onSuccess " +
                                        "showTopBanner:%s showSubTopBanner:%s supportMVW:%s isOpenMVW:%s supportVRText:%s",
                                homeBannerShown, layerBannerShown, supportMvw, mvwOpen, supportVrText));
                        notifyHomeDisplay();
                        notifyHomeContent();
                        notifyLayerDisplay();
                        notifyLayerContent();
                    }));
        }
    }

    /**
     * Ignored under Config.isLHU() or for DA products. Otherwise only mvwOpen changes, and both
     * sides are re-notified with the existing banner flags.
     */
    public void onMVWStatusChanged(boolean isOpenMVW) {
        if (Config.isLHU()) {
            return;
        }
        if (PXCService.getInstance(context).getPXCForCar().isDAProduct()) {
            return;
        }
        mvwOpen = isOpenMVW;
        L.d("SplitScreenStatusBarManager", String.format("onMVWStatusChanged() showTopBanner:%s " +
                        "showSubTopBanner:%s supportMVW:%s isOpenMVW:%s supportVRText:%s",
                homeBannerShown, layerBannerShown, supportMvw, mvwOpen, supportVrText));
        notifyHomeDisplay();
        notifyHomeContent();
        notifyLayerDisplay();
        notifyLayerContent();
    }
}
