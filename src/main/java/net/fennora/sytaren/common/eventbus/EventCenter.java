/*
 * Wraps an event as an int code plus an optional payload of type T, and defines the codes in use
 * as constants, grouped roughly by hundreds. Both fields are private and only getters are offered,
 * so an instance cannot change after construction. Receivers switch on getEventCode() and read
 * getData().
 */
package net.fennora.sytaren.common.eventbus;

public class EventCenter<T> {
    /**
     * The codes are not contiguous (1001 to 1005, then 1010 to 1014), so any new code must be
     * checked against every existing one for clashes rather than picked by counting.
     */
    public static final int EVENT_SHOW_USER_DIALOG = 1001;
    public static final int EVENT_SHOW_IMG_PAGE = 1002;
    public static final int EVENT_SHOW_URL_PAGE = 1003;
    public static final int EVENT_FM_CONNECT_STATE = 1004;
    public static final int EVENT_BLUETOOTH_CONNECT_STATE = 1005;
    public static final int EVENT_COVER_SHOW_COVERINPUT = 1010;
    public static final int EVENT_COVER_SHOW_INPUT = 1011;
    public static final int EVENT_COVER_STOP_SAFE_OVERLAY = 1012;
    public static final int EVENT_COVER_SEND_DATAS = 1013;
    public static final int EVENT_COVER_SEND_NO_RESULT = 1014;

    public static final int AUTO_LAUNCH_STATUS = 1501;

    public static final int EVENT_HOME_ADDRESS_EDIT = 1100;
    public static final int EVENT_COMPANY_ADDRESS_EDIT = 1101;


    public static final int EVENT_PAY_RESULT = 1201;

    public static final int EVENT_TO_CHANNEL = 1301;

    //喜马拉雅登录广播消息
    public static final int XMLY_LOGIN = 1400;
    public static final int XMLY_LOGIN_SUCCESS = 1401;
    public static final int XMLY_LOGIN_FAILED = 1402;

    public static final int SYSTEM_STATUS_MSG = 1701;

    //home 微信导航事件广播
    public static final int EVENT_WECHAT_LAUNCH_NAVI = 1601;

    public static final int EVENT_VOICE_STRATEGY_CHANGED = 1602;

    public static final int EVENT_PERMISSION_LOCATION_GRANT = 1603;

    public static final int EVENT_SYNC_QQ_MUSIC = 1604;

    public static final int EVENT_BAIDU_MAP_SETTING_CAR_NUM = 1605;
    private int eventCode;
    private T data;

    /**
     * Use this for events with no payload; getData() then returns null.
     */
    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    /**
     * Nothing here checks that eventCode is one of the constants below, so any int is accepted.
     */
    public EventCenter(int eventCode, T data) {
        this.data = data;
        this.eventCode = eventCode;
    }

    public T getData() {
        return data;
    }

    public int getEventCode() {
        return eventCode;
    }

    //mirror 通知连接页面关掉dialog
    public static final int MIRROR_BLUETOOTH_DIALOG_DISMISS = 1801;

    public static final int WX_PAY_RESULT = 1900;
}
