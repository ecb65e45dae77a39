/*
 * Contract for a media player channel that voice commands drive. Searches go through doSearch,
 * which returns an ITmpCancelableTask; that same task is passed to cancelSearch, and these tasks
 * compare equal by their token alone. Playback commands are the int ACTION_ codes given to
 * doAction. The same codes are passed to getDisableReason and getPriority, so availability and
 * priority are asked per command rather than for the player as a whole. getId and getName identify
 * the player, and getPlayingMediaInfo reports the current item.
 */
package net.fennora.sytaren.speech.txz.tmp;

import androidx.annotation.NonNull;

/**
 * The action codes fall into ranges: 1–5 open, play, pause, stop and exit; 11–16 track and album
 * navigation; 21–25 play modes; 31–32 favorites; 41–42 seeking; 51–54 lyrics and subtitles;
 * 101–106 mode query, search, refresh and subscription; 121–123 settings and fullscreen; 131–137
 * FM, AM and song or artist queries; and 10001–10015 source selection such as USB, Bluetooth or
 * online audio. A caller needs the exact constant, because the numbers are not contiguous.
 */
public interface ITmpIMediaPlayer {
    /**
     * 退出
     */
    public static final int ACTION_EXIT = 5;

    /**
     * 播放
     */
    public static final int ACTION_PLAY = 2;

    /**
     * 播放指定随机内容
     */
    public static final int ACTION_OPEN = 1;

    /**
     * 暂停
     */
    public static final int ACTION_PAUSE = 3;

    /**
     * 停止
     */
    public static final int ACTION_STOP = 4;

    /**
     * 下一首
     */
    public static final int ACTION_NEXT_ONE = 12;

    /**
     * 上一首
     */
    public static final int ACTION_PREV_ONE = 11;
    /**
     * 上一专辑
     */
    public static final int ACTION_PREV_ALBUM = 14;
    /**
     * 下一专辑
     */
    public static final int ACTION_NEXT_ALBUM = 15;
    /**
     * 切换专辑
     */
    public static final int ACTION_SWITCH_ALBUM = 16;

    /**
     * 喜欢
     */
    public static final int ACTION_FAVOR = 31;

    /**
     * 取消喜欢
     */
    public static final int ACTION_UNFAVOR = 32;

    /**
     * 切换单曲
     */
    public static final int ACTION_SWITCH_ONE = 13;

    /**
     * 全部循环
     */
    public static final int ACTION_MODE_LOOP_ALL = 21;

    /**
     * 单曲循环
     */
    public static final int ACTION_MODE_LOOP_ONE = 22;

    /**
     * 顺序播放
     */
    public static final int ACTION_MODE_IN_ORDER = 23;

    /**
     * 播放一次
     */
    public static final int ACTION_MODE_ONCE = 24;

    /**
     * 随机播放
     */
    public static final int ACTION_MODE_RANDOM = 25;

    /**
     * 查询歌词
     */
    public static final int ACTION_SHOW_LYRIC = 51;

    /**
     * 取消查询歌词
     */
    public static final int ACTION_HIDE_LYRIC = 52;

    /**
     * 查询字幕
     */
    public static final int ACTION_SHOW_SUBTITLE = 53;

    /**
     * 取消查询字幕
     */
    public static final int ACTION_HIDE_SUBTITLE = 54;

    /**
     * 查询播放模式
     */
    public static final int ACTION_MODE_QUERY = 102;

    /**
     * 刷新歌曲列表
     */
    public static final int ACTION_MODE_REFRESH = 103;

    /**
     * 切换播放模式(查询歌曲时使用)
     */
    public static final int ACTION_MODE_SEARCH = 101;

    /**
     * 订阅歌曲/歌手
     */
    public static final int ACTION_SUBSCRIBE = 104;

    /**
     * 取消订阅歌曲/歌手
     */
    public static final int ACTION_UNSUBSCRIBE = 105;

    /**
     * 切换播放模式时，清空之前的模式
     */
    public static final int ACTION_MODE_SWITCH_CLEAR = 106;

    /**
     * 播放本地
     */
    public static final int ACTION_PLAY_TYPE_LOCAL = 10001;

    /**
     * 播放usb
     */
    public static final int ACTION_PLAY_TYPE_USB = 10002;

    /**
     * 播放蓝牙
     */
    public static final int ACTION_PLAY_TYPE_BLUETOOTH = 10003;

    /**
     * 播放iPod
     */
    public static final int ACTION_PLAY_TYPE_IPOD = 10004;

    /**
     * 连接手机
     */
    public static final int ACTION_PLAY_TYPE_CONNECT_MOBILE = 10005;

    /**
     * 播放热点
     */
    public static final int ACTION_PLAY_TYPE_HOT = 10006;

    /**
     * 播放下载
     */
    public static final int ACTION_PLAY_TYPE_DOWNLOAD = 10007;

    /**
     * 播放历史记录
     */
    public static final int ACTION_PLAY_TYPE_HISTORY = 10008;

    /**
     * 播放订阅
     */
    public static final int ACTION_PLAY_TYPE_SUBSCRIBE = 10009;

    /**
     * 播放收藏
     */
    public static final int ACTION_PLAY_TYPE_FAVOR = 10010;

    /**
     * 播放喜马拉雅
     */
    public static final int ACTION_PLAY_TYPE_XIMALAYA = 10011;

    /**
     * 播放qq
     */
    public static final int ACTION_PLAY_TYPE_QQ = 10012;

    /**
     * 播放在线音频
     */
    public static final int ACTION_PLAY_TYPE_ONLINE_AUDIO = 10013;

    /**
     * 播放新闻
     */
    public static final int ACTION_PLAY_TYPE_NEWS = 10014;

    /**
     * 播放音乐
     */
    public static final int ACTION_PLAY_TYPE_MUSIC = 10015;

    /**
     * 打开设置
     */
    public static final int ACTION_OPEN_SETTINGS = 121;

    /**
     * 全屏播放&继续播放
     */
    public static final int ACTION_ENTER_FULLSCREEN = 122;

    /**
     * 停止全屏播放
     */
    public static final int ACTION_EXIT_FULLSCREEN = 123;

    /**
     * 快进
     */
    public static final int ACTION_FORWARD = 42;

    /**
     * 后退
     */
    public static final int ACTION_BACKWARD = 41;

    /**
     * 打开FM
     */
    public static final int ACTION_OPEN_TYPE_FM = 131;

    /**
     * 打开AM
     */
    public static final int ACTION_OPEN_TYPE_AM = 132;

    /**
     * 查询歌曲
     */
    public static final int ACTION_QUERY_SONG = 133;

    /**
     * 查询歌手
     */
    public static final int ACTION_QUERY_ARTIST = 134;

    /**
     * 随机全部歌曲
     */
    public static final int ACTION_PLAY_ALL = 135;

    /**
     * 打开列表页
     */
    public static final int ACTION_OPEN_LIST_PAGE = 136;

    /**
     * 随机一位歌手，并播放其全部歌曲
     */
    public static final int ACTION_QUERY_ARTIST_WITH_SONG = 137;

    /**
     * 查询歌曲/歌手
     *
     * @param data 请求参数
     * @return the task for cancellation
     */
    ITmpCancelableTask doSearch(ITmpDataMediaSearchRequest data, ITmpMediaSearchListener l);

    /**
     * 取消由“doSearch”返回的Task
     */
    void cancelSearch(ITmpCancelableTask tk);

    /**
     * 返回通道是否可用的详细信息
     */
    @NonNull
    ITmpDisableReason getDisableReason(int command, boolean isChannel);

    /**
     * 获取通道优先级
     *
     * @return 优先级
     */
    long getPriority(int command);

    /**
     * 获取当前播放的对象
     */
    ITmpDataMediaItemInfo getPlayingMediaInfo();

    /**
     * 进行一条要求的指令
     *
     * @param command 必填，参见本接口的ACTION_常量
     */
    void doAction(int command);



    /**
     * 播放器id
     */
    String getId();

    /**
     * 播放器名称
     */
    String getName();

    /**
     * Plays a given media item directly instead of dispatching an action code, and returns no
     * task, so unlike doSearch it offers nothing to cancel.
     */
    void play(ITmpDataMediaItem mediaItem);

}
