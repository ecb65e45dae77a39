/*
 * Holds the fixed spoken command phrases used as wake words, grouped by where they apply: global
 * and voice-panel commands, home-page shortcuts, navigation and one-shot phrases, music control,
 * route and list selection, and volume. Interface fields are implicitly public static final
 * compile-time constants. Their values are therefore copied into each class that reads them, and a
 * changed value only takes effect once those classes are rebuilt. Several phrases are listed under
 * more than one name.
 */
package net.fennora.sytaren.speech.inter;

public interface IMvwWord {
    /**
     * 唤醒词命令-全局
     * 主界面. 语音面板
     */
    String MVW_CONFIRM_CONFIRM = "确定确定";
    /**
     * The doubled form, like the confirm and interrupt words, is a distinct phrase from the single
     * "取消" held by MVW_EXIT_2. Matching one does not match the other.
     */
    String MVW_CANCEL_CANCEL = "取消取消";//取消
    String MVW_EXIT_1 = "返回";//退出
    String MVW_EXIT_2 = "取消";//退出
    String MVW_EXIT_3 = "退出";//退出
    /**
     * Four phrasings are kept for going back to the home page, and their trailing comments give
     * the same action for each.
     */
    String MVW_GO_HOME = "返回首页";// 返回首页
    String MVW_GO_HOME_1 = "回到首页";// 返回首页
    String MVW_GO_HOME_2 = "回到主页";// 返回首页
    String MVW_GO_HOME_3 = "返回主页";// 返回首页
    String MVW_INTERRUPT_INTERRUPT = "停止停止";//打断语音

    /**
     * 唤醒词命令-首页
     */
    String MVW_WECHAT_CLOSE = "关闭";//关闭红包/关闭微信消息
    String MVW_WECHAT_NEXT = "下一条";//下一条微信消息
    String MVW_WECHAT_REDPACKAGE_CLOSE = "不打开";//不打开微信红包
    String MVW_WECHAT_REDPACKAGE_OPEN = "打开";//打开微信红包
    String MVW_WECHAT_REPLY = "回复";//回复当前微信消息
    String MVW_WECHAT_VIEW = "查看";//查看微信消息

    String MVW_OPEN_NAVI = "打开导航";//打开导航页面
    String MVW_OPEN_NAVI_1 = "打开地图";//打开导航页面
    String MVW_OPEN_SPEECH = "打开对讲";//打开对讲页面
    String MVW_OPEN_QQMUSIC = "打开QQ音乐";//打开QQ音乐
    String MVW_OPEN_LOCAL_MUSIC = "打开本地音乐";//打开本地音乐
    /**
     * Holds the same text as MVW_OPEN_PLAYER_2. A recognized "打开音乐" equals both constants, so code
     * comparing against them cannot tell which one was meant.
     */
    String MVW_OPEN_MUSIC = "打开音乐";//打开默认音乐
    String MVW_OPEN_PERSONAL_CENTER = "打开互联设置";//打开个人中心
    String MVW_OPEN_APP_MANAGER = "打开应用管理";//打开应用管理
    String MVW_OPEN_PHONE = "打开电话";//打开电话
    String MVW_OPEN_XMLY = "打开喜马拉雅";//打开喜马拉雅
    String MVW_OPEN_RADIO = "打开网络电台";//打开网络电台
    String MVW_OPEN_RADIO_1 = "打开电台";//打开网络电台
    String MVW_OPEN_WECHAT = "打开微信助手";//打开微信助手
    String MVW_OPEN_WECHAT_1 = "打开微信";//打开微信
    String MVW_OPEN_WECHAT_2 = "打开消息";//打开微信
    String MVW_OPEN_PLAYER = "打开播放器";//打开播放器
    String MVW_OPEN_PLAYER_1 = "打开播放页";//打开播放器
    String MVW_OPEN_PLAYER_2 = "打开音乐";//打开播放器
    String MVW_OPEN_GAME = "打开游戏";//打开游戏
    String MVW_OPEN_WEATHER = "打开天气";//打开天气
    String MVW_OPEN_VM = "打开平行世界";//打开VM页面
    String MVW_OPEN_CAR_CONTROL = "打开手机控车";//打开车控页面

    /**
     * 唤醒词命令-导航
     */
    String MVW_NAVI_SELECT_1 = "第一个";
    String MVW_NAVI_SELECT_2 = "第二个";
    String MVW_NAVI_SELECT_3 = "第三个";
    String MVW_NAVI_SELECT_4 = "第四个";
    String MVW_NAVI_SELECT_5 = "第五个";
    String MVW_NAVI_SELECT_6 = "第六个";
    String MVW_NAVI_SELECT_7 = "第七个";
    String MVW_NAVI_SELECT_8 = "第八个";
    String MVW_NAVI_SELECT_9 = "第九个";
    String MVW_NAVI_SELECT_10 = "第十个";

    String MVW_NAVI_SELECT_1_1 = "第一条";
    String MVW_NAVI_SELECT_2_1 = "第二条";
    String MVW_NAVI_SELECT_3_1 = "第三条";

    String MVW_NAVI_AGAIN_PLAN_ROUTE = "重新规划";
    String MVW_NAVI_AGAIN_PLAN_ROUTE_1 = "重新规划路线";

    String MVW_NAVI_AVOID_JAM = "躲避拥堵";
    String MVW_NAVI_AVOID_SPEED = "不走高速";
    String MVW_NAVI_AVOIID_COST = "避免收费";
    String MVW_NAVI_HIGH_SPEED = "高速优先";
    String MVW_NAVI_TRAFFIC_OPEN = "打开路况";
    String MVW_NAVI_TRAFFIC_CLOSE = "关闭路况";

    String MVW_NAVI_NIGHT_MODEL = "夜间模式";
    String MVW_NAVI_DAY_MODEL = "白天模式";
    String MVW_NAVI_PREVIEW_ALL_ROUTE = "预览全程";
    String MVW_NAVI_PREVIEW_ALL_ROUTE_2 = "查看全程";
    String MVW_NAVI_NORTH_UP = "北朝上";
    String MVW_NAVI_HEAD_UP = "车头朝上";
    String MVW_NAVI_ZOOM_OUT = "缩小地图";
    String MVW_NAVI_ZOOM_IN = "放大地图";

    String MVW_NAVI_STARTNAVI = "开始导航";//开始导航
    String MVW_NAVI_CANCEL = "取消导航";//取消导航
    String MVW_NAVI_CANCEL_2 = "退出导航";//取消导航
    String MVW_NAVI_CANCEL_3 = "关闭导航";//取消导航
    /**
     * MVW_NAVI_CANCEL_4 and MVW_NAVI_STOPNAVI hold the same text, so one spoken phrase sits under
     * both a cancel name and a stop name.
     */
    String MVW_NAVI_CANCEL_4 = "结束导航";//取消导航
    String MVW_NAVI_STOPNAVI = "结束导航";//停止导航
    /**
     * The NAVI_ONESHOT names cover navigation, calling and music phrases alike, as their trailing
     * comments and values show.
     */
    String MVW_NAVI_ONESHOT_START_NAVI = "我要去";//一步直达
    String MVW_NAVI_ONESHOT_START_NAVI_2 = "带我去";//一步直达
    String MVW_NAVI_ONESHOT_START_NAVI_3 = "导航去";//一步直达
    String MVW_NAVI_ONESHOT_START_NAVI_4 = "我想回";//一步直达
    String MVW_NAVI_ONESHOT_START_NAVI_5 = "我想去";//一步直达
    String MVW_NAVI_ONESHOT_START_NAVI_6 = "导航到";//一步直达
    String MVW_NAVI_ONESHOT_START_NAVI_7 = "导航回";//一步直达
    String MVW_NAVI_ONESHOT_CALL_PHONE = "打电话给";//一步直达
    String MVW_NAVI_ONESHOT_CALL_PHONE_2 = "拨电话给";//一步直达
    String MVW_NAVI_ONESHOT_SEARCH_MUSIC = "我要听";//一步直达
    String MVW_NAVI_ONESHOT_SEARCH_MUSIC_2 = "听一首";//一步直达
    String MVW_NAVI_ONESHOT_SEARCH_MUSIC_3 = "我想听";//一步直达

    /**
     * 唤醒词命令-首页. 音乐插件
     */
    String MVW_MUSIC_PLAY = "播放音乐";//播放音乐
    String MVW_MUSIC_PLAY_2 = "继续播放";//播放音乐
    String MVW_MUSIC_PLAY_3 = "我要播放";//播放音乐

    String MVW_MUSIC_PAUSE = "暂停播放";//暂停播放
    String MVW_MUSIC_PAUSE_2 = "停止播放";//暂停播放
    String MVW_MUSIC_PAUSE_3 = "暂停音乐";//暂停播放
    String MVW_MUSIC_PAUSE_4 = "我要暂停";//暂停播放

    /**
     * As the trailing comments show, the PAUSE_NEXT and PAUSE_PREV names hold next-track and
     * previous-track words, not pause words.
     */
    String MVW_MUSIC_PAUSE_NEXT = "播放下一曲";//下一曲
    String MVW_MUSIC_PAUSE_NEXT_1 = "播放下一首";//下一曲
    String MVW_MUSIC_PAUSE_NEXT_2 = "下一曲";//下一曲
    String MVW_MUSIC_PAUSE_NEXT_3 = "下一首";//下一曲
    String MVW_MUSIC_PAUSE_NEXT_4 = "下一个";//下一曲
    String MVW_MUSIC_PAUSE_NEXT_5 = "换首歌";//下一曲

    String MVW_MUSIC_PAUSE_PREV = "播放上一曲";//上一曲
    String MVW_MUSIC_PAUSE_PREV_1 = "播放上一首";//上一曲
    String MVW_MUSIC_PAUSE_PREV_2 = "上一首";//上一曲
    String MVW_MUSIC_PAUSE_PREV_3 = "上一曲";//上一曲
    String MVW_MUSIC_PAUSE_PREV_4 = "上一个";//上一曲

    /**
     * 唤醒词命令-地图选路
     */
    String MVW_ROUTE_SELECT_1 = "推荐路线";
    String MVW_ROUTE_SELECT_1_1 = "方案一";
    String MVW_ROUTE_SELECT_2 = "方案二";
    String MVW_ROUTE_SELECT_3 = "方案三";
    /**
     * These are positional picks among several candidates, plus paging. Next page has two
     * phrasings and previous page has one.
     */
    String MVW_MUL_SELECT_NEAREST = "最近的那个";
    String MVW_MUL_SELECT_FRONT_1 = "最前面那个";
    String MVW_MUL_SELECT_FRONT_2 = "最上面那个";
    String MVW_MUL_SELECT_TAIL_1 = "最后面那个";
    String MVW_MUL_SELECT_TAIL_2 = "最下面那个";
    String MVW_MUL_SELECT_TAIL_3 = "最后一个";
    String MVW_MUL_SELECT_NEXT_PAGE_1 = "下一页";//多候选时下一页
    String MVW_MUL_SELECT_NEXT_PAGE_2 = "翻页";//多候选时下一页
    String MVW_MUL_SELECT_PRE_PAGE = "上一页";//多候选时上一页

    /**
     * 唤醒词命令-音量
     */
    String MVW_VOLUME_ADD = "音量大一点";//音量加大
    String MVW_VOLUME_SUB = "音量小一点";//音量减小

}
