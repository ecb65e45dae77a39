/*
 * Holds a server-sent customization payload (a logo record, a list of named switches and a list of
 * portrait app entries) and answers feature questions from it. Nearly every feature getter funnels
 * into isSwitchOpen, which scans the switch list for a name and treats the value "1" as on. It
 * falls back to a per-feature default when the list or the entry is absent. Several getters first
 * check build flags from Config or the SDK key config and reach the switch list only when those
 * allow it. getHomePageMode combines the launcher's current mode, a stored preference flag,
 * navigation support and these switches into a single home page mode.
 */
package net.fennora.sytaren.common.httpapi.response;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.bridge.NaviBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.model.CustomSwitch;
import net.fennora.sytaren.common.httpapi.model.LogoInfo;
import net.fennora.sytaren.common.httpapi.model.PortAppInfo;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.LauncherUtils;
import net.fennora.sytaren.utils.SpUtil;

public class CustomMadeResponse {

    /**
     * Named defaults passed to isSwitchOpen; they take effect only when the switch list is null or
     * holds no entry with the requested name.
     */
    public static final boolean DEFAULT_FALSE = false;
    public static final boolean DEFAULT_TRUE = true;

    //-----------------------参数key，从服务端获取-------------------
    public static final String SWITCH_OPEN = "1";//开关打开，通用值

    //---------是否显示开关
    public static final String KEY_SHOW_WEATHER = "weatherShow";
    public static final String KEY_SHOW_GAME = "gameShow";
    public static final String KEY_SHOW_BROWSE = "webBrowser";
    public static final String KEY_SUPPORT_NAVI = "navi";
    public static final String KEY_SUPPORT_MODE = "mode";
    public static final String KEY_SIDEBAR = "sidebar";
    public static final String KEY_TOP_BANNER = "topBanner";
    public static final String KEY_DESKTOP_LOGO = "desktop_icon";
    public static final String KEY_FISHING_GAME = "fishingGame";
    public static final String KEY_SUB_TOP_BANNER = "subTopBanner";
    //---------是否显示开关-----常量
    public static final String BLUETOOTH_NOTICE = "bluetoothNotice";
    public static final String WECHAT_NOTICE = "weChat";
    public static final String WECHAT_VOICE = "weChatVoice";
    public static final String KEY_QUIT_MIRROR = "quitMirror";
    public static final String WIFI_CONTROLLER_NOTICE = "wifiController";
    public static final String BLUETOOTH_AUTO_START = "bluetoothConnection";
    public static final String FORCE_LANDSCAPE = "forceLandscape";
    public static final String JOVI_CARD = "joviCard";
    public static final String THIRD_PARTY_LANDSCAPE = "thirdPartyLandscape";
    //对讲开关，常量，与其他不同的是默认值 true或者false 任意一个，看项目需要
    public static final String KEY_TALKIE = "talkie";
    /**
     * These private keys are read only through their own getters in this class,
     * supportMirrorLandScape and isSpeechFeatureOpen.
     */
    private static final String KEY_MIRROR_LANDSCAPE = "mirrorLandscape";//镜像横屏开关
    private static final String KEY_SPEECH_FEATURE = "speechFeature";

    //聚合开关
    public static final String KEY_POLYMERIZE = "polymerize";
    public static final String KEY_WAKE_UP_WORD = "wakeUpWord";
    /**
     * Read only by isTwinSpaceOpen, with a default of off.
     */
    private static final String KEY_TWIN_SPACE = "twinSpace";

    //参数列表
    private LogoInfo logo_info;
    /**
     * Every switch lookup scans this list front to back. When it is null, each lookup returns its
     * caller's default, and when two entries share a name the first one wins.
     */
    private List<CustomSwitch> customer_settings;
    private List<PortAppInfo> portrait_applications;

    public List<CustomSwitch> getCustomer_settings() {
        return customer_settings;
    }

    // 0: 无效, 1: 导航, 2: 聚合桌面
    public int getHomePageMode(@NonNull Context context) {
        // The mode starts at 0, and an Activity context returns it unchanged, so only a
        // non-Activity context can yield 1 or 2.
        int homePageMode = 0;
        if (context instanceof Activity) {
            return homePageMode;
        }
        // SDK builds start from the launcher's current mode but let the configured homePageType
        // take over until the user has changed the launcher.
        if (Config.isSdk()) {
            homePageMode = LauncherUtils.getInstance().getCurrentMode(context);
            int sdkHomePageMode = getHomePageTypeByConfig();
            //有设置则以设置为准, sp里面保存的是个默认值，未被设置的情况
            boolean launcherChanged = SpUtil.getBoolean(context, "sp_setting_launcher_change", false);
            if (!launcherChanged) {
                homePageMode = sdkHomePageMode;
            }
            //没有导航强制切换到聚合桌面
            if (homePageMode == 1 && !supportNavi()) {
                homePageMode = 2;
            }

            //优先SDK设置，游飞-1,默认0
            //注意不要过滤无导航有微转厂商的返回值
            if (sdkHomePageMode == 0 ||
                sdkHomePageMode == -1 && !launcherChanged) {
                homePageMode = 0;
            }
        } else {
            //默认车机工程模式的设置
            boolean isLauncherChanged = SpUtil.getBoolean(context, "sp_setting_launcher_change", false);
            homePageMode = LauncherUtils.getInstance().getCurrentMode(context);
            //聚合关闭，强制设定为无效状态
            if (!isSwitchOpen(KEY_POLYMERIZE, DEFAULT_TRUE)) {
                homePageMode = 0;
            } else {
                //有设置则以设置为准, sp里面保存的是个默认值，未被设置的情况
                if (!isLauncherChanged) {
                    // With no user change the mode defaults to 1, then drops to 2 below if
                    // navigation is unsupported.
                    homePageMode = 1;
                }
                if (homePageMode == 1) {
                    if (!supportNavi()) {
                        homePageMode = 2;
                    }
                }

                //微转厂商
                if (ChannelUtil.isWLChannel(context)) {
                    if (homePageMode == 2) {
                        homePageMode = 1;
                    }
                    if (!supportNavi()) {
                        homePageMode = 0;
                    }
                }
            }

        }

        return homePageMode;
    }

    public LogoInfo getLogo_info() {
        return logo_info;
    }

    public List<PortAppInfo> getPortrait_applications() {
        return portrait_applications;
    }

    /**
     * 根据key查询开关，使用的是服务端控制的
     *
     * @param key 字符串key
     * @return 开关值，可能为null
     */
    public String getSwitchValue(@NonNull String key, String defaultValue) {
        // Returns the raw value of the first entry whose name matches, which may itself be null. A
        // null list or empty key returns defaultValue unchanged.
        String result = defaultValue;
        if (customer_settings == null) {
            return result;
        }
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        for (CustomSwitch customSwitch : customer_settings) {
            // Null entries in the server list are skipped instead of stopping the scan.
            if (customSwitch == null) continue;
            if (key.equals(customSwitch.getSwitch_name())) {
                result = customSwitch.getSwitch_value();
                break;
            }
        }
        return result;
    }

    public boolean isAutoStartOpen() {
        return isSwitchOpen(BLUETOOTH_AUTO_START, false);
    }

    public boolean isBlueToothSwitchOpen() {
        return isSwitchOpen(BLUETOOTH_NOTICE, true);
    }

    public boolean isForceLandscapeSwitchOpen() {
        return isSwitchOpen(FORCE_LANDSCAPE, false);
    }

    public boolean isGameOpen() {
        return isSwitchOpen(KEY_SHOW_GAME, DEFAULT_FALSE);
    }

    public boolean isJoviCardOpen() {
        return isSwitchOpen(JOVI_CARD, DEFAULT_FALSE);
    }

    @Deprecated
    public boolean isPolymerize(Context context) {
        return false;
    }

    public boolean isPolymerize2(Context context) {
        // True for any mode other than 0, so an Activity context always gives false here.
        return !TextUtils.equals("0", getHomePageMode(context) + "");
    }

    public boolean isQuitMirrorOpen() {
        return isSwitchOpen(KEY_QUIT_MIRROR, DEFAULT_FALSE);
    }

    public boolean isSpeechFeatureOpen() {
        return isSwitchOpen(KEY_SPEECH_FEATURE, DEFAULT_TRUE);
    }

    /**
     * 根据key查询开关，使用的是服务端控制的
     *
     * @param key 字符串key
     * @return 开关是否打开
     */
    public boolean isSwitchOpen(@NonNull String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (customer_settings == null) {
            return result;
        }
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        for (CustomSwitch customSwitch : customer_settings) {
            if (customSwitch == null) continue;
            if (key.equals(customSwitch.getSwitch_name())) {
                // Once a name matches, the value alone decides the result and the default no
                // longer matters. For example, default true and value "0" gives false.
                result = SWITCH_OPEN.equals(customSwitch.getSwitch_value());
                break;
            }
        }
        return result;
    }

    public boolean isTalkie() {
        // Navigation support is required first. Within it, SDK builds defer to the SDK config,
        // Config.isFord() builds are off, and the rest read the switch with Config.isStand() as
        // the default.
        if (supportNavi()) {
            if (Config.isSdk()) {
                return KeyConfig.sdkConfig().supportTalkie();
            }
            if (Config.isFord()) {
                return false;
            }
            return isSwitchOpen(KEY_TALKIE, Config.isStand());
        }
        return false;
    }

    public boolean isThirdPartyLandscape() {
        return isSwitchOpen(THIRD_PARTY_LANDSCAPE, false);
    }

    public boolean isTwinSpaceOpen() {
        return isSwitchOpen(KEY_TWIN_SPACE, DEFAULT_FALSE);
    }

    /**
     * 微信通知消息开关
     */
    public boolean isWeChatSwitchOpen() {
        return isSwitchOpen(WECHAT_NOTICE, DEFAULT_FALSE);
    }

    public boolean isWeChatVoiceOpen() {
        return isSwitchOpen(WECHAT_VOICE, DEFAULT_FALSE);
    }

    public boolean isWeatherOpen() {
        return isSwitchOpen(KEY_SHOW_WEATHER, DEFAULT_FALSE);
    }

    /**
     * 方控控制模块开关
     */
    public boolean isWifiControllerSwitchOpen() {
        return isSwitchOpen(WIFI_CONTROLLER_NOTICE, DEFAULT_FALSE);
    }

    public void setCustomer_settings(List<CustomSwitch> customer_settings) {
        this.customer_settings = customer_settings;
    }

    public void setLogo_info(LogoInfo logo_info) {
        this.logo_info = logo_info;
    }

    public void setPortrait_applications(List<PortAppInfo> portrait_applications) {
        this.portrait_applications = portrait_applications;
    }

    public boolean showNaviBackHome(@NonNull Context context) {
        // When Config.isMotorGy or Config.isMotoOrEasyRide is true this is on. Otherwise an
        // Activity context shows it exactly when the sidebar is hidden. For example, non-SDK
        // without supportVmGongGePage and an Activity: showSideBar is true, so this returns false.
        if (Config.isMotorGy() || Config.isMotoOrEasyRide()) {
            return true;
        }
        if (context instanceof Activity) {
            return !showSideBar(context);
        }
        return true;
    }

    public boolean showSideBar(@NonNull Context context) {
        // Checks run in priority order: supportVmGongGePage, then the SDK config, then an Activity
        // context forcing it on. Only non-Activity contexts in other builds read the sidebar
        // switch.
        if (Config.supportVmGongGePage()) {
            return false;
        }
        if (Config.isSdk()) {
            return KeyConfig.sdkConfig().supportCarSlideBar();
        }
        if (context instanceof Activity) {
            return true;
        }
        return isSwitchOpen(KEY_SIDEBAR, DEFAULT_TRUE);
    }

    public boolean showSubTopBanner() {
        return isSwitchOpen(KEY_SUB_TOP_BANNER, DEFAULT_FALSE);
    }

    public boolean showTopBanner() {
        return isSwitchOpen(KEY_TOP_BANNER, DEFAULT_TRUE);
    }

    public boolean supportBrowse() {
        if (Config.isSdk()) {
            return KeyConfig.sdkConfig().supportBrowser();
        }
        return isSwitchOpen(KEY_SHOW_BROWSE, DEFAULT_FALSE);
    }

    public boolean supportFishingGame() {
        return isSwitchOpen(KEY_FISHING_GAME, DEFAULT_FALSE);
    }

    public boolean supportMirrorLandScape() {
        return isSwitchOpen(KEY_MIRROR_LANDSCAPE, DEFAULT_TRUE);
    }

    public boolean supportMode() {
        return isSwitchOpen(KEY_SUPPORT_MODE, DEFAULT_FALSE);
    }

    public boolean supportNavi() {
        // An SDK build whose config lacks navigation is off regardless of the bridge. Otherwise
        // the bridge must enable navigation before the server switch (default on) is consulted.
        // getHomePageMode and isTalkie both depend on this result.
        if (Config.isSdk() && !KeyConfig.sdkConfig().supportNavi()) {
            return false;
        }
        if (NaviBridge.getImpl().enableNavi()) {
            return isSwitchOpen(KEY_SUPPORT_NAVI, DEFAULT_TRUE);
        }
        return false;
    }

    public boolean supportWeather() {
        if (Config.isSdk() && !KeyConfig.sdkConfig().supportWeather()) {
            return false;
        }
        if (NaviBridge.getImpl().enableWeather()) {
            MainApplication.getInstance();
            // The neutral build flips the default to off, so weather shows there only when the
            // server explicitly sends "1".
            if (Config.isNeutral()) {
                return isSwitchOpen(KEY_SHOW_WEATHER, DEFAULT_FALSE);
            }
            return isSwitchOpen(KEY_SHOW_WEATHER, DEFAULT_TRUE);
        }
        return false;
    }


    // 获取车机配置文件homePageType的值
    private int getHomePageTypeByConfig() {
        // Only the SDK branch of getHomePageMode calls this. The value replaces the launcher mode
        // while the user has not changed it, and 0 and -1 are special-cased there.
        return KeyConfig.sdkConfig().getHomePageType();
    }


}
