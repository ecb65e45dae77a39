/*
 * Callbacks the playing screen implements so its presenter can push state to it: list contents and
 * paging, current position, song and favourite state, progress, length and buffering, play mode,
 * pause and resume, timer and errors from the player connection, server or stream. isActive lets
 * callers check that the view is live before pushing updates.
 */
package net.fennora.sytaren.music.view;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.List;

import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;

/**
 * 播放页面的接口类
 */

public interface IPlaying {
    /***
     * 是否处于活动状态
     */
    boolean isActive();

    /***
     * 初始化完成
     */
    void initSuccess();

    void clearAllStatus();

    /***
     * 添加列表数据
     * @param list
     */
    void refreshList(List<AudioInfo> list);

    /***
     * 刷新播放列表
     */
    void onPlayListChanged();

    /***
     * 播放位置
     * @param position
     */
    void playingPosition(int position);

    /***
     * 当前播放的歌曲
     * @param isFavi
     */
    void playingInfo(boolean isFavi);

    /***
     * 更新收藏
     */
    void updateIsFavi(boolean isFavi);

    /***
     * 播放进度
     */
    void playingProgress(long currentPosition,int percent);

    /***
     * 当前播放的歌曲总长度
     */
    void playingTotalLength(long totalLength);

    /***
     * 播放模式
     * @param modelName
     */
    void playingModel(MusicPlaying.MusicPlayModel model,String modelName);


    /***
     * 加载更多
     * @param position
     */
    void loadNoMore(int position);

    /**
     * Takes a page number, while loadNoMore takes a list position.
     */
    void setLoadingMoreList(int page);

    void onlyRefreshList(List<AudioInfo> list);

    /**
     * The flag is passed through from the caller; what it changes is up to the implementing view.
     */
    void pause(boolean isUiStack);

    void resume();

    /***
     * 缓冲进度
     */
    void playingBufferProgress(int percent);

    /**
     * 播放下一曲
     */
    void onPlayNewSong();

    /***
     * 播放模式发生变化
     */
    void onPlayModeChanged(int playMode);

    /***
     * 播放状态发生变化
     */
    void onStateChanged(int state);

    /***
     * 执行命令失败
     */
    void onExecuteError(String command,int errorCode);

    /***
     * 连接异常
     */
    void onError(String errorMsg);

    /***
     * 连接断开
     */
    void onDisconnect();

    /***
     * 歌曲信息发生了变化
     */
    void onSongChanged(@Nullable Data.Song song);

    /***
     * 当前播放时间
     */
    void onCurrentTimeGet(int time);

    /***
     * 当前播放总时间
     */
    void onTotalTimeGet(int totalTime);

    /***
     * 播放列表更新成功
     */
    void updatePlayingListSuccess();

    /**
     * 服务器端问题
     */
    void serverError();

    void onHlsException();

    void onTimerSchedule();
}
