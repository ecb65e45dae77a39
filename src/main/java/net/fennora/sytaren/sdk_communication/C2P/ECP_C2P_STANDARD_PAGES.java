/*
 * Shared integer identifiers for app pages and page actions. ECP_C2P_SWITCH_TO_APP_PAGE implements
 * this interface, so the constants are in scope there without qualification. All fields are
 * implicitly public static final, and every value in the interface is distinct.
 */
package net.fennora.sytaren.sdk_communication.C2P;

public interface ECP_C2P_STANDARD_PAGES {

    /**
     * 标准的Page页面
     */
    int ECP_APP_PAGE_NAVIGATION = 1;
    int ECP_APP_PAGE_MUSIC = 2;
    int ECP_APP_PAGE_VR = 3;
    int ECP_APP_PAGE_TALKIE = 4;
    int ECP_APP_PAGE_NAVI_HOME = 5;
    int ECP_APP_PAGE_NAVI_WORK = 6;
    int ECP_APP_PAGE_MAIN = 7;
    int ECP_APP_PAGE_NAVI_GAS_STATION = 8;
    int ECP_APP_PAGE_NAVI_CAR_PARK = 9;
    int ECP_APP_PAGE_NAVI_4S_SHOP = 10;
    int ECP_APP_PAGE_MUSIC_XMLY = 11;
    int ECP_APP_PAGE_MUSIC_QQ = 12;
    int ECP_APP_PAGE_MUSIC_RADIO = 13;
    int ECP_APP_PAGE_MUSIC_NATIVE = 14;
    int ECP_APP_PAGE_WECHAT = 15;
    int ECP_APP_PAGE_PERSONAL_CENTER = 16;
    int ECP_APP_PAGE_APP_MANAGER = 17;
    int ECP_APP_PAGE_ADD_OTA = 18;
    /**
     * Page ids 1 to 18 form one run. The other values are 99, 100, the 101 to 126 range and 90000,
     * so a new constant must pick a value outside all of these.
     */
    int ECP_APP_PAGE_ANDROID_PARALLEL_WORLD = 100;
    int ECP_APP_PAGE_BROWSER = 99;
    int ECP_APP_PAGE_ANDROID_PARALLEL_APP_MANAGER = 0x66;//102
    int ECP_APP_PAGE_PHONE_SCREEN = 0x65;//101
    int ECP_APP_PAGE_CHECK_WECHAT_MSG_BG = 90000;

    // 界面播放命令控制
    int ACTION_OPEN_PALY_LAYER = 0x6f;//111
    int ACTION_EXIT_PALY_LAYER = 0x70;//112
    // QQ音乐管家
    int ACTION_OPEN_QQ_FAVOR = 0x6c;//108
    int ACTION_CLOSE_QQ_FAVOR = 0x6d;//109
    int ACTION_PLAY_QQ_FAVOR_LIST = 0x6e;//110

    // 喜马拉雅订阅控制
    int PAGE_XMLY_SUBSCRIBE = 0x71;//113
    int PAGE_XMLY_FAVOR = 0x72;//114
    int ACTION_CLOSE_XMLY_SUBSCRIBE = 0x73;//115
    int ACTION_PLAY_XMLY_SUBSCRIBE = 0x74;//116
    int ACTION_OPEN_XMLY_NEWS = 0x75;//117
    int ACTION_CLOSE_XMLY_NEWS = 0x76;//118
    int ACTION_PLAY_XMLY_NEWS = 0x77;//119

    // 设置页面、回家、回公司
    int PAGE_SETTING = 0x78;//120
    int ACTION_GO_HOME = 0x79;//121
    int ACTION_GO_COMPANY = 0x7a;//122
    // QQ音乐
    int ACTION_OPEN_QQMUSIC = 0x7b;//123
    // 游戏
    int PAGE_GAME = 0x7c;//124
    // 天气、车控
    int PAGE_WEATHER = 0x7d;//125
    int PAGE_CAR_CONTROL = 0x7e;//126

    /**
     * These fill 103 to 107, between ECP_APP_PAGE_PHONE_SCREEN (101) and
     * ECP_APP_PAGE_ANDROID_PARALLEL_APP_MANAGER (102) below and ACTION_OPEN_QQ_FAVOR (108) above.
     */
    int PAGE_PHONE = 0x67;//103
    int PAGE_PLAYER = 0x68;//104
    int PAGE_CONTACT = 0x69;//105
    int PAGE_CALL = 0x6A;//106
    int PAGE_CALL_LOG = 0x6b;//107
}
