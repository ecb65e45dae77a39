/*
 * Turns a home-screen grid tile into a launcher for one built-in feature, chosen by the tile's key
 * string. onCreate routes icon clicks through a 600 ms debounce into performClick, which switches
 * on the key to open the matching card, layer or map view and records an analytics action. For the
 * QQ music key, the tile also registers an install listener so its progress status switches
 * between DEFAULT and WAIT as that app is installed or removed. onDestroy unregisters that
 * listener. Tiles whose grid object is Boolean true log one more event carrying the tile title.
 */
package net.fennora.sytaren.mirror;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.EcActivity;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.base.SplitMirrorManager;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.VirtualContext;
import net.fennora.sytaren.common.base.mirror.VirtualScreenRootManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.layer.BrowseLayer;
import net.fennora.sytaren.layer.PhoneMirrorAppManagerLayer;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.thirdapp.entity.AppInfo;
import net.fennora.sytaren.thirdapp.inter.InstallPackageAction;
import net.fennora.sytaren.thirdapp.receiver.InstallAppBroadcastReceiver;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DialogTips;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.custom.home.palace_grid.PalaceGrid;
import net.fennora.custom.home.palace_grid.ProgressStatus;

public class PalaceGridItemLocal extends PalaceGridThemeItem {

    /**
     * Each key is compared with palaceGrid.key in performClick; a key matching none of them
     * reaches the empty default branch and only the Boolean-object event can still fire.
     */
    public static final String KEY_WEATHER = "weather";
    public static final String KEY_SETTING = "setting";
    public static final String KEY_NAVI = "navi";
    public static final String KEY_LOCAL_MUSIC = "localMusic";
    public static final String KEY_QQ_MUSIC = "qqMusic";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_XMLY = "xmly";
    public static final String KEY_RADIO = "radio";
    public static final String KEY_TALKIE = "talkie";
    public static final String KEY_BAIDU_MAP = "baidu_map";
    public static final String KEY_PHONE_MIRROR_MANAGER = "phoneMirrorManager";
    public static final String KEY_BROWSE = "browse";
    /**
     * Only assigned for the QQ music key; for every other tile it stays null, which onDestroy
     * checks before unregistering.
     */
    private InstallPackageAction installListener;
    /**
     * Time in epoch milliseconds of the previous icon click, accepted or not; starting at 0 means
     * the first click always passes the debounce.
     */
    private long lastClickTime = 0;

    public PalaceGridItemLocal(@NonNull Context context, @NonNull PalaceGrid palaceGrid) {
        super(context, palaceGrid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Icon clicks go through the debounce rather than straight to performClick, so quick
        // repeat taps do not open a card twice.
        setIconClickListener(this::handleDebouncedClick);
        if (KEY_QQ_MUSIC.equals(palaceGrid.key)) {
            installListener = new InstallPackageAction() {
                @Override
                public int getInstallActionOrder() {
                    return 3;
                }

                @Override
                public void onPackageAdd(AppInfo appInfo) {
                    L.d("PalaceGridItemLocal", "onPackageAdd : " + appInfo);
                    // Matches the package name case-insensitively and ignores null infos; the
                    // status is recomputed from isAppInstalled instead of assuming an add means
                    // installed.
                    if (appInfo != null && "com.tencent.qqmusic".equalsIgnoreCase(appInfo.getPackage_name())) {
                        setProgressStatus(QQMusicController.isAppInstalled() ? ProgressStatus.DEFAULT : ProgressStatus.WAIT);
                    }
                }

                @Override
                public void onPackageRemove(AppInfo appInfo) {
                    L.d("PalaceGridItemLocal", "onPackageRemove : " + appInfo);
                    // Same recheck as on add, so a removal of some other package with the same
                    // name in different case still ends in the real installed state.
                    if (appInfo != null && "com.tencent.qqmusic".equalsIgnoreCase(appInfo.getPackage_name())) {
                        setProgressStatus(QQMusicController.isAppInstalled() ? ProgressStatus.DEFAULT : ProgressStatus.WAIT);
                    }
                }
            };
            InstallAppBroadcastReceiver.registInstallPackageListener(installListener);
            // Sets the initial status right away so the tile is correct before any install
            // broadcast arrives.
            setProgressStatus(QQMusicController.isAppInstalled() ? ProgressStatus.DEFAULT : ProgressStatus.WAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key test as onCreate, so only tiles that registered a listener try to
        // remove one.
        if (KEY_QQ_MUSIC.equals(palaceGrid.key)) {
            if (installListener != null) {
                InstallAppBroadcastReceiver.unRegistInstallPackageListener(installListener);
            }
        }
    }

    /**
     * The window restarts on every click, even ignored ones: clicks at 1000, 1500 and 2000 ms give
     * gaps of 1000, 500 and 500, so only the first calls performClick. Always returns true whether
     * or not the click was accepted.
     */
    private boolean handleDebouncedClick() {
        long now = System.currentTimeMillis();
        long k = now - lastClickTime;
        lastClickTime = now;
        boolean res = k > 600;
        if (res) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        L.d("PalaceGridItemLocal", "performClick: palaceGrid.key = " + palaceGrid.key);
        String key = palaceGrid.key;
        // A switch on a String throws NullPointerException for a null value, so the tile's key
        // must be non-null here.
        switch (key) {
            case KEY_WEATHER:
                // The flag tells the card whether this tile's context is an Activity, as opposed
                // to a non-Activity context such as a virtual display's.
                MirrorWeatherCard.performTopClick(getContext() instanceof Activity);
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "天气");
                break;
            case KEY_NAVI:
                MirrorNaviCard.performTopClick(getContext() instanceof Activity);
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "导航");
                break;
            case KEY_LOCAL_MUSIC:
                MirrorNativeMusicCard.topClick();
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "本地音乐");
                break;
            case KEY_SETTING:
                MirrorPersonalCenterCard.performTopClick();
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "个人中心");
                break;
            case KEY_QQ_MUSIC:
                MirrorQQMusicCard.topClick(getContext());
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "QQ音乐");
                break;
            case KEY_PHONE:
                MirrorPhoneCard.topClick(getContext());
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "电话");
                break;
            case KEY_XMLY:
                MirrorXmlyMusicCard.topClick();
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "喜马拉雅");
                break;
            case KEY_RADIO:
                MirrorRadioCard.topClick();
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "网络电台");
                break;
            case KEY_TALKIE:
                MirrorTalkieCard.performTopClick(getContext());
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "对讲");
                break;
            case KEY_BAIDU_MAP:
                L.d("PalaceGridItemLocal", "toBaiduMapLayer  context = " + getContext());
                // If no top activity exists, nothing is shown, but the analytics event below is
                // still recorded.
                Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();
                if (currentActivity == null) {
                    L.e("PalaceGridItemLocal", "toBaiduMapLayer: [top is null]");
                } else {
                    // On a virtual display, the map opens only when that display's root view is a
                    // VirtualScreenRootSplitMirror. Otherwise, it opens only when the top activity
                    // is an EcActivity.
                    if (getContext() instanceof VirtualContext) {
                        View view = VirtualScreenRootManager.get().getVirtualScreenRootView(((VirtualContext) getContext()).getDisplayId());
                        L.d("PalaceGridItemLocal", "toBaiduMapLayer  view = " + view);
                        if (view instanceof VirtualScreenRootSplitMirror) {
                            ((VirtualScreenRootSplitMirror) view).showBaiduMapView();
                        }
                    } else {
                        if (currentActivity instanceof EcActivity) {
                            ((EcActivity) currentActivity).showBaiduMapView();
                        }
                    }
                }
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "百度地图");
                break;
            case KEY_PHONE_MIRROR_MANAGER:
                openMirrorAppManager(getContext());
                MobclickAgent.onAction(NewMotion.HOME_CARD_CLICK, "镜像应用管理");
                break;
            // Replaces every layer with the browse layer; unlike the other branches, it records no
            // home card event.
            case KEY_BROWSE:
                LayerManager.get().replaceAll(new BrowseLayer());
                break;
            default:
        }
        // Runs after every branch, including unknown keys: only a Boolean object equal to true
        // logs event "10081" with the title.
        Object obj = palaceGrid.getObject();
        if (obj instanceof Boolean) {
            if ((boolean) obj) {
                MobclickAgent.onAction("10081", palaceGrid.title);
            }
        }
        // Returns false regardless of which branch ran.
        return false;
    }

    /**
     * Adds the app manager layer directly when split mirror is supported, on an SDK build, or when
     * the context is an Activity. Otherwise, it first shows a safe-drive dialog whose confirm
     * action adds the same layer.
     */
    private static void openMirrorAppManager(Context context) {
        if (SplitMirrorManager.getInstance().supportSplitMirror() || Config.isSdk() || context instanceof Activity) {
            LayerManager.get().add(new PhoneMirrorAppManagerLayer());
        } else {
            DialogTips dialogTips = new DialogTips();
            dialogTips.setOpenSource(7);
            dialogTips.setShowSafeDrive(!PXCService.getInstance(context).getPXCForCar().isNiProduct() && !Config.isSdk());
            dialogTips.setShowLandScape(false);
            dialogTips.setShowToMirror(false);
            dialogTips.setOpenApp(false);
            dialogTips.setSureRunnable(() -> {
                LayerManager.get().add(new PhoneMirrorAppManagerLayer());
            });
            // The dialog is opened against the activity reported as current by CheckFrontAppUtils,
            // not against this tile's context.
            OpenAndSafeDriveAppState.getInstance().openSafe(CheckFrontAppUtils.getCurrentActivity(), dialogTips);
        }
    }

}
