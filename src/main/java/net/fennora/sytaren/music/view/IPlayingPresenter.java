/*
 * Contract behind the IPlaying view: init binds a context, the view and an int first. It then
 * loads and pages the list by source, plays by position or URL, seeks, switches mode, sorts and
 * edits the list, toggles favourite and pause, and is released by destroy.
 */
package net.fennora.sytaren.music.view;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;

public interface IPlayingPresenter {

    /***
     * 初始化
     */
    void init(Context context,IPlaying view, int playing);

    /***
     * 获取播放列表
     */
    void refreshData(AudioAlbum mAudioAlbum);

    /***
     * 加载下一页
     */
    void next(String source);

    /***
     * 加载上一页
     */
    void prevous(String source);

    /***
     * 播放
     */
    void play(int position, String source);

    /***
     * 播放
     */
    void play(String playUrl);

    /***
     * 拖动进度条
     */
    void seek(int position);

    /**
     * 收藏歌曲
     */
    void addOrCancelCollection();

    /***
     * 拖动
     */
    void seekTo(long position);

    /***
     * 销毁
     */
    void destroy();

    /***
     * 获取正在播放的位置
     */
    int getPlayingPosition();
    /***
     * 切换播放模式
     */
    void switchModel(MusicPlaying.MusicPlayModel model);

    /**
     * The flag is passed through to the implementation, which decides what it changes.
     */
    void sort(List<AudioInfo> playingList, boolean bySynch);

    /***
     * 移除正在播放列表
     */
    void removePlayingList(AudioInfo audioInfo,int index);

    /***
     * 获取正在播放的歌曲列表
     * @return
     */
    @NonNull List<AudioInfo> getPlayingList();

    /***
     * 设置点击状态监听
     */
    void setClickStatusListener(ClickPlayStatusListener listener);

    /**
     * Carries a source string and an int reason along with the toggle.
     */
    void pauseOrResume(String source, int reason);

    void refreshDownloadList();

}
