/*
 * Declares string keys that name events passed between modules. Each constant is only a label, so
 * sender and receiver must agree on the exact text. The values mix snake_case and camelCase and
 * sometimes differ from the constant's name, so any matching has to use the value, not the field
 * name.
 */
package net.fennora.sytaren.common.eventbus;

public class EventBusConstant {

    public static final String HOME_SendSms = "send_sms";
    public static final String HOME_NOVoice = "no_voice";
    public static final String HOME_BackToSystem = "back_to_system";
    public static final String HOME_BackToYiLian = "back_to_yilian";

    /**
     * Unlike most values here, this one is camelCase, so an exact comparison against
     * "go_to_chat_page" or "gotochatpage" would not match it.
     */
    public static final String IM_GoToChatPage = "goToChatPage";

    //系统全局相关事件
    public static final String SYSTEM_SaveCarNumber = "SaveCarNumber";//保存车牌号
    public static final String SYSTEM_RefreshAfterLogin = "refreshAfterLogin";//登录成功后刷新其他相关模块
    public static final String SYSTEM_RefreshSource = "refreshSource";//更换数据源后刷新
    public static final String SYSTEM_DropMusicCollection = "dropMusicCollection";//删除专辑数据
    public static final String SYSTEM_SyncMusicCollection = "syncMusicCollection";//同步数据

    // 车机首页天气获取
    public static final String EVENT_GET_WEATHER_INFO = "event_get_weather_info";

    // 车机首页是否需要用户登录
    public static final String EVENT_NEED_USER_LOGIN = "event_need_user_login";

    // PXC 连接状态
    public static final String PXC_CONNECT_STATE = "pxc_connect_state";


    /**
     * The name says WLAN but the text says wifi_direct, so listeners must compare against
     * "wifi_direct_device_change".
     */
    public final static String EVENT_WLAN_DEVICE_CHANGE = "wifi_direct_device_change";

    public final static String EVENT_CONNECT_P2P_FROM_WLAN_DIRECT = "event_connect_p2p_from_wlan_direct";

    public static final String EVENT_QQ_PLAY_SONG_CHANGED = "event_qq_play_song_changed";

    public static final String EVENT_START_VOICE_PACKAGE_AUDITION = "event_start_voice_package_audition";

    /**
     * WRC_ values are bare words such as "answer", so they stay distinct only while no other key
     * in this class reuses the same text.
     */
    public static final String WRC_Answer = "answer";
    public static final String WRC_RefuseAnswer = "refuse_answer";
    public static final String WRC_DisConnAnswer = "dis_conn_answer";

    public static final String EVENT_UPDATE_HOME_CARINFO = "event_update_home_carinfo";

    public static final String XMLY_LOGIN_NONE = "xmly_login_none";
    public static final String XMLY_LOGIN_PLAY = "xmly_login_play";
    public static final String XMLY_LOGIN_PLAYPAUSE = "xmly_login_playpause";
    public static final String XMLY_LOGIN_NEXT = "xmly_login_next";
    public static final String XMLY_LOGIN_PRE = "xmly_login_pre";

    public static final String SPEECH_CHANGE_MVW = "speech_change_mvw";
    public static final String SPEECH_CHANGE_MVW_WORDS = "speech_change_mvw_words";

    /**
     * The same mismatch applies here: the field is EVENT_SCREEN_ON, but the text is
     * "phone_screen_on".
     */
    public static final String EVENT_SCREEN_ON = "phone_screen_on";

    public static final String EVENT_GET_QR_SUCCESS = "event_get_qr_success";

    //wechat navi
    public static final String EVENT_WECHAT_LAUNCH_NAVI = "event_wechat_launch_navi";
}
