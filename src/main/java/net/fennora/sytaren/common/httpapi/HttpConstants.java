/*
 * Collects string constants for login types, user-info JSON keys, request paths and stored account
 * keys, and builds web help-page URLs. Most URL builders read a base address from the current
 * environment in Config and append a fixed path, picking a variant by project flags such as
 * isFord, isLHU, isMoto or isSdk. getAntiDisconnectUrl and getPreventErrorHelpPage add query
 * parameters for app name, language, phone brand and theme. getEasyUseHelpUrl builds a path from
 * the device's supported connection modes and SDK level. No state is kept; each call reads the
 * current config, theme and locale again.
 */
package net.fennora.sytaren.common.httpapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.theme.ThemeType;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.PhoneBrandUtil;

public final class HttpConstants {

    //快捷登录
    public final static String LOGIN_BY_WECHAT = "WECHAT";
    public final static String LOGIN_BY_360 = "QIHU";
    public final static String LOGIN_BY_QQ = "QQ";
    public final static String LOGIN_BY_PHONE = "PHONE";

    public final static String OPEN_ID_WECHAT = "wechat_open_id";
    public final static String AVATAR_WECHAT = "wechat_avatar";

    public final static String OPEN_ID_360 = "open_id_360";
    public final static String AVATAR_360 = "avatar_360";

    public final static String OPEN_ID_QQ = "qq_open_id";
    public final static String AVATAR_QQ = "qq_avatar";

    public final static String OVERSEA_CUSTOM_MADE = "oversea-custom-made-app";
    public final static String OVERSEA_BLACK = "oversea-black-app";


    //请求头信息
    public final static String TOKEN = "X-TOKEN";

    public final static String MESSAGE_CENTER_DETAIL_INFO = "cms/list";
    public final static String MESSAGE_CENTER_NOT_READ = "cms/hasNewCms";

    public final static String PAY_FUN = "pay-function";
    public final static String LOGIN = "login";
    public final static String SEND_SMS_PASSWORD = "send-sms-password";
    public final static String SEND_SMS_PASSWORD_GY = "send-captcha";
    public final static String BINDING_3RD = "binding-3rd";
    public final static String COVER_BINDING = "cover-binding";
    public final static String RELEASE_3RD = "release-3rd";
    public final static String EDIT_USER_INFO = "edit-user-info";


    public final static String SIGN = "sign";
    public final static String MY_CAR = "my_car";//我的爱车
    public final static String TOTAL_REPORT = "total_report";//我的报告
    public final static String UPGRADE_CREDIT = "upgrade_credit";//增加积分
    public final static String INTEGRAL = "integral";//用户总积分
    public final static String BEFORE_CREDITS = "before_credits";
    public final static String AFTER_CREDITS = "after_credits";
    public final static String UPGRADE_EXP = "upgrade_exp";//增加经验值
    public final static String BEFORE_EXPERIENCE = "before_experience";
    public final static String AFTER_EXPERIENCE = "after_experience";
    public final static String UPGRADE_LEVEL = "upgrade_level";//增加等级
    public final static String LEVEL = "level";
    public final static String BEFORE_LEVEL = "before_level";
    public final static String AFTER_LEVEL = "after_level";


    //个人信息属性
    public static final String USER_ID = "user_id";//用户id
    public static final String NICK_NAME = "nick_name";//用户昵称
    public static final String AVATAR = "avatar";//用户头像
    public static final String BIRTH_YEAR = "birth_year";//用户年龄
    public static final String GENDER = "gender";//用户性别

    public static final String SERVICE_ONLINE ="http://www.vendor-help.example/jump/qiyuhelpForClient";
    public static final String SYSTEM_PERSONAL_DETAILS_REFRESH = "system_personal_details_refresh";//系统消息个人详情刷新

    //360账号信息
    public static final String SP_ACCOUNT_360 = "account_360";
    public static final String KEY_ACCESS_TOKEN = "access_token_360";
    public static final String KEY_EXPIRE = "expire_360";

    public static String getAntiDisconnectUrl() {
        String baseUrl = Config.get().getEnvironment().getUrlPage();
        if(Config.get().getEnvironment().isSandbox()) baseUrl = baseUrl.replaceAll("http://", "https://");
        String appName = "neutral";//其它

        // Precedence is isFord, then isStand, then a non-empty package tag, otherwise "neutral".
        // getTagFromPackageName is called twice, once to test and once to use.
        if(Config.isFord())appName = "ford";
        else if(Config.isStand()) appName = "stand";
        else if(!TextUtils.isEmpty(getTagFromPackageName())) appName = getTagFromPackageName();

        // File.separator serves as the URL slash, which is "/" on Android. The theme parameter is
        // 0 for the dark theme type and 1 for any other.
        String webUrl = baseUrl + File.separator+"help"+File.separator+"motor_abnormal_main?AppName="+appName+"&Language=zh&model="+PhoneBrandUtil.getPhoneBrand()+
                "&theme="+(ThemeManager.get().getTheme().type() == ThemeType.DARK? 0:1);
        return webUrl;
    }

    /**
     * Maps one package name, compared ignoring case, to a fixed tag and every other package to an
     * empty string, which the caller treats as having no tag.
     */
    private static String getTagFromPackageName(){
        String packageName = MainApplication.getInstance().getApplicationContext().getPackageName();
        String analysis;
        if("com.bitech.automotive.teslarear".equalsIgnoreCase(packageName)){
            analysis = "btk01";
        }else{
           analysis = "";
        }
        return analysis;
    }

    /**
     * This instance method builds "<help url>?AppName=<label>&Language=<code>"; label "Demo" with
     * a German locale gives "…/help/motor_abnormal_main?AppName=Demo&Language=de".
     */
    public String getPreventErrorHelpPage(Context context) {
        String home = getPreventErrorHelpUrl();
        String appName = getAPPname(context);
        String language = "&Language=" + getLanguageSuffix(context);
        return home + "?" + appName + language;
    }

    public static String getPreventErrorHelpUrl() {
        String basePage = Config.get().getEnvironment().getUrlHelp();
        // Unlike getAntiDisconnectUrl, this uses the help base address and never rewrites the
        // scheme.
        return String.format("%s/help/motor_abnormal_main",basePage);
    }

    public static String getEcHelpUrl1() {
        String basePage = Config.get().getEnvironment().getUrlPage();
        return String.format("%s/help/ec_help?scrollto=1",basePage);
    }

    public static String getEcHelpUrl2() {
        String basePage = Config.get().getEnvironment().getUrlPage();
        return String.format("%s/help/ec_help?scrollto=2",basePage);
    }

    public static String getHelpUrl() {
        String basePage = Config.get().getEnvironment().getUrlHelp();
        return String.format("%s/help/ec_help25_list_oversea",basePage);
    }

    private static String getAPPname(Context context) {
        // The label is trimmed, but it is not URL-encoded before it goes into the query.
        return "AppName=" + getApplicationName(context).trim();
    }


    private static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label was given as a literal, so nonLocalizedLabel is used;
        // otherwise the localized string resource is resolved.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    private static String getLanguageSuffix(Context context) {
        // Only the language code is tested here; Chinese then checks the lowercased full locale
        // string to tell regions apart.
        String Language = context.getResources().getConfiguration().locale.getLanguage();
        String languageSuffix;
        // An empty language code falls back to "en".
        if (TextUtils.isEmpty(Language)) {
            languageSuffix = "en";//默认英语
        } else {
            if (Language.contains("zh")) {
                // A full locale containing "zh_cn", "zh_hans" or "zh_hant" gives "zh", one
                // containing "zh_tw" gives "zh-tw", and any other Chinese locale, such as zh_HK,
                // gives "en".
                if (context.getResources().getConfiguration().locale.toString().toLowerCase().contains("zh_cn")
                        || context.getResources().getConfiguration().locale.toString().toLowerCase().contains("zh_hans")
                        || context.getResources().getConfiguration().locale.toString().toLowerCase().contains("zh_hant")) {
                    languageSuffix = "zh";
                } else if (context.getResources().getConfiguration().locale.toString().toLowerCase().contains("zh_tw")) {
                    languageSuffix = "zh-tw";
                } else {
                    languageSuffix = "en";
                }
            } else if (Language.contains("ar")) {
                languageSuffix = "ar";
            } else if (Language.contains("de")) {
                languageSuffix = "de";
            } else if (Language.contains("en")) {
                languageSuffix = "en";
            } else if (Language.contains("es")) {
                languageSuffix = "es";
            } else if (Language.contains("fa")) {
                languageSuffix = "fa";
            } else if (Language.contains("fr")) {
                languageSuffix = "fr";
            } else if (Language.contains("he") || Language.contains("iw")) {
                languageSuffix = "he";
            } else if (Language.contains("it")) {
                languageSuffix = "it";
            } else if (Language.contains("pt")) {
                languageSuffix = "pt";
            } else if (Language.contains("ru")) {
                languageSuffix = "ru";
            } else if (Language.contains("ko")) {
                languageSuffix = "ko";
            } else if (Language.contains("tr")) {
                languageSuffix = "tr";
            } else if (Language.contains("th")) {
                languageSuffix = "th";
            } else if (Language.contains("vi")) {
                languageSuffix = "vi";
            } else if (Language.contains("in")) {
                languageSuffix = "id";
            } else {
                languageSuffix = "en";
            }
        }
        return languageSuffix;

    }

    public static String getQQFeedbackUrl() {
        // Returns the same string as SERVICE_ONLINE, built by concatenation.
        return "http://"+"www.vendor-help.example/jump/qiyuhelpForClient";
    }

    public static String getXmlyRedirectUrl() {
        return Config.get().getEnvironment().getUrlXmlyRedirect();
    }

    public static String getEasyConnectHelpPageUrl() {
        String basePage = Config.get().getEnvironment().getUrlPage();
        // isFord is checked before isLHU; builds with neither flag get the generic connect help
        // page.
        if (Config.isFord()) {
            return basePage + "/help/ford";
        }
        if (Config.isLHU()) {
            return basePage + "/help/lite";
        }

        return basePage + "/help" + "/connect_help_6";
    }

    public static String getTPMSConnectHelpPageUrl() {
        String basePage = Config.get().getEnvironment().getUrlPage();
        return basePage + "/help" + "/tirepressure";
    }

    public static String getEasyUseHelpUrl(int type) {
        StringBuilder helpUrl;
        //摩托使用特殊的页码
        if (Config.isMoto()) {
            // Moto builds return this fixed page with no connection segment and no brand or model
            // query.
            helpUrl = new StringBuilder(String.format("%s/help/motor/android", Config.get().getEnvironment().getUrlPage()));
        } else {
            helpUrl = new StringBuilder(getEasyConnectHelpPageUrl());
            //如果不是福特地址，则加在后面
            if (!Config.isFord()) {
                helpUrl.append(File.separator);
                // Builds a segment from the supported modes: USB and Wi-Fi without Wi-Fi Direct
                // give "usb_wifi_", which is trimmed below to "usb_wifi".
                int connect = PXCForCar.getSupportConnect();
                if (PXCForCar.supportUsbConnect(connect)) {
                    helpUrl.append("usb_");
                }
                if (PXCForCar.supportWifiConnect(connect)) {
                    helpUrl.append("wifi_");
                }
                if (PXCForCar.supportWifiDirectFunc()) {
                    helpUrl.append("wlan");
                }
                // Removes a trailing underscore left when the last mode appended was USB or Wi-Fi;
                // "wlan" never leaves one.
                if (helpUrl.lastIndexOf("_") == helpUrl.length() - 1) {
                    helpUrl = helpUrl.deleteCharAt(helpUrl.length() - 1);
                }

                helpUrl.append(File.separator);
                helpUrl.append("a_");
                // SDK 30 appends "a_30", so a full path looks like
                // "…/help/connect_help_6/usb_wifi/a_30/zh/<type>/1".
                helpUrl.append(Build.VERSION.SDK_INT);

                helpUrl.append(File.separator);
                helpUrl.append("zh");

                helpUrl.append(File.separator);
                helpUrl.append(type);

                // Only non-neutral builds get the extra "/1" segment.
                if (!Config.isNeutral()) {
                    helpUrl.append(File.separator);
                    helpUrl.append(1);
                }
            }

            // "?" is added only when the URL has none yet; brand and model from Build are then
            // appended.
            if (helpUrl.lastIndexOf("?") == -1) {
                helpUrl.append("?");
            }
            helpUrl.append("brand").append("=").append(Build.BRAND).append("&").append("model").append("=").append(Build.MODEL);
        }
        return helpUrl.toString();
    }

    public static String getWifiConnectHelpPageUrl() {
        String basePage = Config.get().getEnvironment().getUrlPage();
        if (Config.isFord()) {
            // isFord selects a separate Wi-Fi help path under the same base.
            return basePage + "/help/ford/wifi";
        }
        return basePage + "/help/wifi_connect";
    }

    public static String getWrcConnectHelpPageUrl() {
        String basePage = Config.get().getEnvironment().getUrlPage();
        return basePage + "/help/helpfilelist";
    }

    public static String getWrcConnectHelpPageUrlNew() {
        String basePage = Config.get().getEnvironment().getUrlPage();
        return basePage + "/help/helpfilelistnew";
    }


    public static String getWrcBuyPageUrl() {
        return Config.get().getEnvironment().getUrlPage() + "/jump/mall/wrc?channel=900";
    }

    public static String getWifiDirectConnectHelpPageUrl() {
        String basePage = Config.get().getEnvironment().getUrlPage();

        String url;
        if (Config.isFord()) {
            // isFord picks its own page; the query below is added on top of either path.
            url = basePage + "/help/ford/nosence";
        } else {
            url = basePage + "/help/no_sense_connect";
        }
        if (Config.isSdk()) {
            // 虚拟地图项目为 2，其它为 1
            int type = KeyConfig.sdkConfig().getProjectType() == ProjectionType.VIRTUAL_MAP.value() ? 2 : 1;
            // Only SDK builds get the type query; other builds return the bare path.
            url += "?type=" + type;
        }
        return url;
    }

    public static String getWjxUrl() {
        String basePage = Config.get().getEnvironment().getUrlHelp();
        return String.format("%s/thirdpartyweb/jump/wjx",basePage);
    }

}
