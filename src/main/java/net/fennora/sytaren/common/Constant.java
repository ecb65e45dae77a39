/*
 * Gathers the app's shared constants in one final class with no methods: package names, preference
 * and intent key strings, request codes for activity results and permission prompts, default
 * position values, navigation mode values and one shared date formatter. Code elsewhere reads
 * these fields directly, so the class holds no logic and needs no order of calls. Every field is
 * final except EMULATOR_NAVIGATION_SPEED, the only value here that can change while the app runs,
 * and any change to it is seen by every reader. The three lists come from Arrays.asList, so their
 * size is fixed.
 */
package net.fennora.sytaren.common;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Constant {
    public static final String PACKAGE_NAME_ANDROID_AUTO = "com.google.android.projection.gearhead";
    //中性包名
    public static final String PACKAGE_NAME_NEUTRAL = "net.fennora.sytaren.neutral";
    public static final String PACKAGE_NAME_FORD = "net.easycon.sytaren.xiaoruipai";
    public static final String PACKAGE_NAME_MOTOFUN = "net.fennora.sytaren.motofun";
    public static final String PACKAGE_NAME_OPPO = "com.oplus.ocar";
    public static final String PACKAGE_NAME_MOTOFUN_GY = "net.fennora.sytaren.guangyang";
    public static final String PACKAGE_NAME_MOTOFUN_MINI = "net.fennora.sytaren.easyride";
    public static final String PACKAGE_NAME_MOTOFUN_MINI_WWS = "net.fennora.easyride.wws";
    public static final String PACKAGE_NAME_MOTOFUN_WWS = "net.fennora.motofun.wws";
    public static final String PACKAGE_NAME_WWS = "net.fennora.sytaren.wws";
    //sdkdemo中性包名
    public static final String PACKAGE_NAME_SDK_DEMO = "net.fennora.sytaren.neutral.moto";
    //qr包名
    public static final String PACKAGE_NAME_QR = "net.fennora.sytaren.qr";
    /**
     * PACKAGE_NAME_JAC_RF and PACKAGE_NAME_RFSWC hold the same string, so a test against either
     * one matches the same package.
     */
    public static final String PACKAGE_NAME_JAC_RF = "com.jac.superapp.rfswc";
    public static final String PACKAGE_NAME_RFSWC = "com.jac.superapp.rfswc";
    public static final String PACKAGE_NAME_JAC_HHB = "com.jac.superapp.jhpk";
    public static final String PACKAGE_NAME_DYMT = "com.tayo.msbox";
    public static final String PACKAGE_NAME_GWM05 = "com.navinfo.gw";
    public static final String PACKAGE_NAME_GWM = "net.fennora.sytaren.gwm";
    public static final String PACKAGE_NAME_BQYYB = "com.baicorv.yueyequan_link";
    public static final String PACKAGE_NAME_SQDT = "com.saicmaxus.maxuslife";
    public static final String PACKAGE_NAME_SGW01 = "com.segway.orv";
    public static final String PACKAGE_NAME_BTK01 = "com.bitech.automotive.teslarear";
    public static final String PACKAGE_NAME_CHANGAN_ZHYK = "cn.com.changan.cvim";

    /**
     * This string is a prefix of several other names here, such as the neutral and qr ones, so a
     * startsWith test on it would match those too, while equals tells them apart.
     */
    public static final String PACKAGE_NAME_SYTAREN = "net.fennora.sytaren";

    public static final String PACKAGE_NAME_ZEEHO = "com.cfmoto";
    public static final String PACKAGE_NAME_ZEEHO_DEV = "com.cfmoto.dev";
    public static final String PACKAGE_NAME_ZEEHO_WWS = "com.cfmoto.zeeho";
    public static final String PACKAGE_NAME_CFMOTO = "com.lxt.cfmoto";
    public static final String PACKAGE_NAME_CFMOTO_DEV = "com.lxt.cfmoto.dev";
    public static final String PACKAGE_NAME_CFMOTO_WWS = "com.cfmoto.cfmotointernational";
    public static final String PACKAGE_NAME_QIANJIANG = "com.qianjiang.ranyoumotorcycle";
    public static final String PACKAGE_NAME_BDMT = "com.benda.motor";
    public static final String PACKAGE_NAME_LIFAN = "com.cmcciot.lifanmoto";
    public static final String PACKAGE_NAME_YADEA = "com.yadea.smartmotoen";
    public static final String PACKAGE_NAME_ZONTES = "tayo.com.ZontesIntelligence";
    public static final String PACKAGE_NAME_DLNA = "net.fennora.sytaren.neutral.dlna";
    public static final String PACKAGE_NAME_GWMMT = "com.gwm.motorcycle";
    public static final String PACKAGE_NAME_ZFMT = "com.zhiche.kovemoto";
    public static final String PACKAGE_NAME_LXGGX = "com.caigetuxun.app.gugu";
    public static final String PACKAGE_NAME_ORA = "com.oraev.superora";
    public static final String PACKAGE_NAME_VIVO = "net.fennora.sytaren.neutral.vp";
    public static final String PACKAGE_NAME_SEN_LAN = "com.jczy.senlan";
    public static final String PACKAGE_NAME_ZSJC = "com.jczy.cyclone";
    public static final String PACKAGE_NAME_BQN61 = "com.bjev.arcfox";
    public static final String PACKAGE_NAME_GAC = "com.lanrifen.nioapp";
    public static final String PACKAGE_NAME_GAC_DEV = "com.lanrifen.nioapp.dev";
    public static final String PACKAGE_NAME_GAC_PRE = "com.lanrifen.nioapp.pre";
    public static final String PACKAGE_NAME_GAC_TEST = "com.lanrifen.nioapp.test";
    public static final String PACKAGE_NAME_HAOJIN_LIEBIAN = "com.haojin.liebian";
    public static final String PACKAGE_NAME_TXJ02 = "com.txj.sqzx";
    public static final String PACKAGE_NAME_LITE = "com.carbit.android.edrivelight";

    public static final int STYLE_NEUTRAL_1 = 1; //旧风格,黑色
    public static final int STYLE_NEUTRAL_2 = 2; //新风格,白色

    /**
     * Holds two of the constants above plus one literal, three entries in all; Arrays.asList gives
     * a fixed-size list, so add or remove throws UnsupportedOperationException, while contains and
     * iteration work.
     */
    public static final List<String> PACKAGE_NAME_DEMO = Arrays.asList(Constant.PACKAGE_NAME_SDK_DEMO, "com.example.ecsdkdemo", Constant.PACKAGE_NAME_SYTAREN);
    public static final String PACKAGE_NAME_HQZL = "com.sunao.qm.qm_android";

    public static final String CLIENT_SETTINGS_SWITCH_ADB = "client_settings_switch_adb-switch";
    /**
     * These are decimal degrees with eleven fractional digits; with three integer digits that
     * makes 14 significant digits, within the 15 that a double always round-trips, so printing the
     * value back gives the same digits.
     */
    public static final double DEFAULT_LONGITUDE = 116.39712345678;
    public static final double DEFAULT_LATITUDE = 39.90812345678;
    /**
     * 0F is exactly representable, so equality checks against these defaults are exact.
     */
    public static final float DEFAULT_SPEED = 0F;
    public static final float DEFAULT_BEARING = 0F;

    public static final int EMULATOR_NAVIGATION_SPEED_100 = 100;
    /**
     * It starts at 80 and is not final, so it is not inlined into other classes and any assignment
     * is seen by every later reader; EMULATOR_NAVIGATION_SPEED_100 stays fixed at 100.
     */
    public static int EMULATOR_NAVIGATION_SPEED = 80;

    /**
     * These two codes are 9100 and 9101, outside the 10000 to 10035 block used by the request
     * codes further down.
     */
    public final static int REQUEST_INSTALL_PACKAGES_REQUESTCODE = 9100;
    public final static int REQUEST_ACTIVITY_INSTALL_PACKAGES_REQUESTCODE = 9101;

    /**
     * Static final primitive and String fields set from constant expressions are compile-time
     * constants, so javac copies their values into the classes that read them; changing one means
     * rebuilding those classes, and code guarded by a false flag can be left out at compile time.
     */
    public static final boolean I_JIA_ZU_CONFIG = false;
    // 是否展示车机模拟锁屏
    public static final boolean ENABLE_SCREEN_OFF_COVER = false;
    // 是否打开写入静音数据
    public static final boolean ENABLE_WRITE_MUTE_AUDIO_DATA_WHEN_BT = true;
    public static final String SP_CAR_HUID = "sp_car_huid";
    public static final String SP_FLAVOR = "sp_flavor";

    public static final String GET_ORDER_IN_MAIN_FRAGMENT = "GetOrderInMainFragment";

    // 保存用户的打赏 用户上次上报位置相关信息
    public static final int SAVE_REPORT_USER_REWARD_INFO = 1;  // 用户上传路况信息前 保存用户当前驾车位置的相关信息
    public static final int SAVE_FINISH_NAVI_USER_REWARD_INFO = 2;  // 用户结束导航前 保存用户当前驾车位置的相关信息
    public static final int SAVE_SUPPORT_USER_REWARD_INFO = 3; // 用户赞同时 保存用户当前驾车位置的相关信息
    public static final int SAVE_OPPOSITION_USER_REWARD_INFO = 4;  // 用户反对时 保存用户当前驾车位置的相关信息
    public static final int SAVE_DATE_COMPLETE_USER_REWARD_INFO = 5;  // 用户上传数据结束 保存用户当前驾车位置的相关信息

    public static final String TOTAL_REPORT = "total_report";

    public static final String SYSTEM_AUTO_LAUNCH_APP = "system_auto_launch_app";

    /**
     * NEARBY_50_KILOMETRE equals 50 × 1000 = 50000, so that value is in metres as its name reads;
     * no unit is stated for MIN_RECORD_NAVIGATION_DISTANCE or for the two float thresholds.
     */
    public static final int MIN_RECORD_NAVIGATION_DISTANCE = 500;
    public static final int NEARBY_50_KILOMETRE = 50000;
    public static final float TWO_POINT_DISTANCE = 2f;
    public static final float MOVE_MAP_MIN_VALUE = 5f;
    public static final int QQ = 0;
    public static final int WECHAT = 1;

    //附近搜索关键词
    public static final List<String> SEARCH_NEARBY_KEYS = Arrays.asList("\u505c\u8f66\u573a",
            "\u52a0\u6cb9\u7ad9", "\u5145\u7535\u7ad9", "\u9910\u996e", "\u7f8e\u98df", "\u706b\u9505", "ATM",
            "\u94f6\u884c", "\u8d85\u5e02", "\u7ef4\u4fee", "\u9152\u5e97", "\u533b\u9662", "\u5395\u6240",
            "\u4fee\u8f66");

    public static final String KEY_LOGIN_FRAGMENT_FROM = "WhichFragmentFrom";

    public static final String LOCAL = "local";

    public static final int FULL_CONNECT_TYPE = 5;

    public static final String KEY_STYLE = "style";
    public static final String KEY_SCAN_CODE_TYPE = "KEY_SCAN_CODE_TYPE";
    public static final String KEY_SPEECH_ENGINE = "KEY_SPEECH_ENGINE";
    public static final String KEY_DISABLE_VR = "key_disable_vr";
    public static final String SCAN_TYPE_BAR_CODE = "SCAN_TYPE_BAR_CODE";
    public static final String SCAN_TYPE_QR_CODE = "SCAN_TYPE_QR_CODE";
    /**
     * The numeric suffixes are part of each key string, so editing a suffix means any value stored
     * under the old string is no longer found through the new one.
     */
    public static final String KEY_SELECT_PROJECTION_SCREEN_TYPE = "KEY_SELECT_PROJECTION_SCREEN_TYPE_62";
    public static final String KEY_DEFAULT_PROJECTION_SCREEN_TYPE = "KEY_DEFAULT_PROJECTION_SCREEN_TYPE_62";
    public static final String KEY_OPEN_LANDSCAPE = "OPEN_LANDSCAPE_662";
    public static final String KEY_SHOW_WRC1S_GUIDE = "KEY_SHOW_WRC1S_GUIDE";
    public static final String KEY_SUPPORT_OTA = "KEY_SUPPORT_OTA";
    public static final String UPDATE_VERSION_INFO = "update_version_info";
    public static final String KEY_SHOW_MINI_GUIDE = "KEY_SHOW_MINI_GUIDE";
    public static final String KEY_LOCK_FLOAT_BUTTON = "KEY_LOCK_FLOAT_BUTTON";

    /**
     * 0xA1 to 0xA3 are above Byte.MAX_VALUE of 127, so the casts are needed and the stored bytes
     * are negative: 0xA1 is 161, kept as 161 − 256 = −95, 0xA2 becomes −94 and 0xA3 becomes −93. A
     * byte from input compares equal directly, but it matches an int such as 0xA1 only after
     * masking it with & 0xFF.
     */
    public static final byte KEY_ACTION_SINGLE = (byte)0xA1;
    public static final byte KEY_ACTION_LONG_PRESS = (byte)0xA3;
    public static final byte KEY_ACTION_DOUBLE = (byte)0xA2;
    public static final String INTENT_ACTION_CLICK_CENTER_KEY = "action_click_center_key";

    /**
     * At 15 frames per second the interval between frames is 1000 / 15 ≈ 66.7 ms.
     */
    public static final int MAPVIEW_RENDER_FPS = 15;
    public static final String TTS_SETTING_VOLUME = "tts_setting_volume";

    /**
     * Request codes in this block span 10000 to 10035 and are declared out of numeric order, so
     * check every value here, including REQUEST_XMLY_AUTHORIZE_APP below, before choosing a new
     * one.
     */
    public static final int ACTION_BLUETOOTH_SETTING = 10008;
    public static final int USAGE_ACCESS_SETTINGS_REQUEST = 10002;
    public static final int USB_OPEN_REQUEST = 10000;
    public static final int BLUETOOTH_OPEN_REQUEST = 10001;
    public static final int PROJECT_MEDIA_REQUEST = 10003;
    public static final int REQUEST_PERMISSION_CAMERA = 10005;
    public static final int REQUEST_PERMISSION_DRAWOVERLAY = 10006;
    public static final int REQUEST_PERMISSION_READ_CALL_LOG = 10009;
    public static final int REQUEST_PERMISSION_AUDIO_RECODER = 10010;
    public static final int REQUEST_PERMISSION_MOVE_TASK_WITH_HOME = 10016;
    public static final int REQUEST_PERMISSION_CALL_PHONE = 10017;
    public static final int REQUEST_PERMISSION_READ_CONTACTS = 10018;
    public static final int REQUEST_PERMISSION_READ_SDCARD = 10019;
    public static final int REQUEST_PERMISSION_LOCATION = 10020;
    public static final int REQUEST_PERMISSION_READ_AND_WRITE_SDCARD = 10021;

    public static final int REQUEST_PERMISSION_BACKGROUND_LOCATION = 10022;
    public static final int REQUEST_PERMISSION_BLUETOOTH_CONNECT = 10023;
    public static final int REQUEST_PERMISSION_BLUETOOTH_SCAN = 10023;

    public static final int REQUEST_PERMISSION_VM = 10024;
    public static final int REQUEST_PERMISSION_PHONE_STATE = 10026;
    public static final int REQUEST_PERMISSION_BLUETOOTH = 10027;
    public static final int REQUEST_PERMISSION_FRONT_LOCATION = 10028;

    public static final int REQUEST_PERMISSION_READ_PHONE_STATE = 10029;
    public static final int REQUEST_PERMISSION_REAR_BY_DEVICE = 10030;
    public static final int REQUEST_NOTIFICATION_BAR = 10033;

    public static final int REQUEST_BLUETOOTH_ADMIN = 10025;

    public static final int REQUEST_PERMISSION_IGNORE_BATTERY_OPTIMIZATIONS = 10013;
    public static final int REQUEST_PERMISSION_ACTION_REQUEST_DISCOVERABLE = 10014;
    public static final int REQUEST_BLUETOOTH_OPEN = 10031;
    public static final int REQUEST_PERMISSION_READ_MEDIA_AUDIO = 10032;

    public static final int REQUEST_PERMISSION_READ_MEDIA_IMAGE = 10034;
    public static final int REQUEST_PERMISSION_READ_MEDIA_VIDEO = 10035;


    public static final int REQUEST_XMLY_AUTHORIZE_APP = 10015;

    public static final String PACKAGE_NAME_HZSC = "net.fennora.sytaren.hzsc";

    public static final String IS_AUTO_CONNECT_QQ_MUSIC = "isAutoConnectQQMusic";
    public static final String AUTO_CONNECT_QQ_MUSIC_SYNC = "AUTOCONNECTQQMUSICSYNC";
    public static final String ACTION_HOME_INTENT = "net.fennora.sytaren.action.home";

    public static final String KEY_RECORD_CONNECT_TYPE = "KEY_RECORD_CONNECT_TYPE";

    public static final String IMAGE_LIST_SUB_DATA_FLAG = "IMAGE_LIST_SUB_DATA_FLAG";
    public static final String IMAGE_CLIP_FLAG = "IMAGE_CLIP_FLAG";

    /**
     * Each mode value, 1, 2 or 4, is a single bit, so an OR of any two, such as 1 | 4 = 5, differs
     * from every single mode; 3 is not used as a mode.
     */
    public static final int NAVI_MODE_TYPE_CAR = 1;
    public static final int NAVI_MODE_TYPE_MOTO = 2;
    public static final int NAVI_MODE_TYPE_BICYCLE = 4;
    public static final String PACKAGE_NAME_LIFAN_PAIFANG = "com.lifan.pfmoto";

    public static final String KEY_CAR_NUMBER = "KEY_CAR_NUMBER";
    public static final String KEY_CAR_NUMBER_PROVINCE = "KEY_CAR_NUMBER_PROVINCE";
    public static final String KEY_MOTO_NUMBER = "KEY_MOTO_NUMBER";
    public static final String KEY_MOTO_MOTORCYCLE_CC = "KEY_MOTO_MOTORCYCLE_CC";
    public static final String KEY_MOTO_NUMBER_PROVINCE = "KEY_MOTO_NUMBER_PROVINCE";
    public static final String KEY_MOTO_STRATEGY = "KEY_MOTO_STRATEGY";


    public static final String KEY_MUSIC_IS_ENABLE_BY_EC = "KEY_MUSIC_IS_ENABLE_BY_EC";
    public static final String KEY_QQ_MUSIC_IS_TRANS_BY_BLUETOOTH = "KEY_QQ_MUSIC_IS_ENABLE_BY_EC";
    public static final String LHU_SOUND_EFFECT_DEFAULT = "lhu_sound_effect_default";

    /**
     * In this pattern MM is the month and mm the minute, and HH is the hour from 0 to 23, so three
     * in the afternoon prints as 15.
     */
    public static final String DATEFORMATE = "yyyy-MM-dd HH:mm:ss";
    /**
     * Locale.ENGLISH keeps the output independent of the device language, and SimpleDateFormat
     * takes the default time zone when this class is initialised, so a later change of the default
     * zone does not affect this instance.
     */
    public static final SimpleDateFormat DATE_FORMAT_COMMON = new SimpleDateFormat(DATEFORMATE, Locale.ENGLISH);
    public static final String KEY_FIX_CARD_GUIDE = "KEY_FIX_CARD_GUIDE";
    public static final String SAMPLE_RATE_TXZ = "sample_rate_txz";

    public static final String SP_USB_DEBUG_DIALOG = "SP_USB_DEBUG_DIALOG";

    public static final String SP_TTS_TYPE = "sp_tts_type";

    //用户自定义
    public static final String SP_OVERSEA_THIRDAPP_OPEN = "sp_thirdapp_open";
    public static final String SP_OVERSEA_MUSICS = "customMadeMusic";
    public static final String SP_OVERSEA_SPOTIFY_OPEN = "sp_spotify_open";
    public static final String SP_OVERSEA_YOUTUBE_OPEN = "sp_youtube_open";
    public static final String SP_OVERSEA_NAVIS = "customMadeNavi";
    public static final String SP_OVERSEA_CANCTROLANDTHROWING= "canControlAndScreenThrowing";
    public static final String SP_OVERSEA_CANNOTSCREENTHROWING= "canNotScreenThrowing";
    public static final String SP_OVERSEA_DRIVINE_MODE = "sp_driving_mode";
    public static final String SP_OVERSEA_SPEECH_OPEN = "sp_speech_open";
    public static final String IM_LOACTION_NOTICE = "im_location_notice";

    //双模支持
    public static final String SP_EC_ANDROID_AUTO_STATUS = "ec_android_auto_status";

    public static final String SP_KEY_WIFI_DIRECT_SUPPORT = "wifi_direct_support";

    //ota支持
    public static final String SP_SUPPORT_OTA = "support_ota";

    public static final String SP_TRANSPORT_TYPE = "transportType";

    public static final String IS_SHOW_MUSIC_MOBILE_DIALOG = "isShowMusicMobileDialog";

    //用户资料
    public static final String AVATAR = "avatar";
    public static final String NICK_NAME = "nick_name";
    public static final String CHANGE_NAME = "change_name";
    public static final String CHANGE_SIGN = "change_sign";

    //目录名
    public static final String DIR_FOOT_MARK = "foot_mark";
    public static final String DIR_GPS_TEST = "gps_test";
    public static final String DIR_ROUTE_PLAN = "route_plan";
}
