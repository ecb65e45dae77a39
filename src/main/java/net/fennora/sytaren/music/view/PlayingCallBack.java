package net.fennora.sytaren.music.view;

import java.util.List;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.Callback;
import net.fennora.sytaren.music.manager.MusicPlaying;

/**
 * Callbacks from the player to the playing page.
 */
public interface PlayingCallBack {
    /***
     * 播放进度
     * @param current
     * @param total
     */
    void playingProgress(long current, int total);

    /***
     * 播放总时长 单位毫秒
     * @param length
     */
    void playingLength(long length);


    /***
     * 当前播放的歌曲
     * @param audioAlbum
     * @param audioInfo
     */
    void playingBegin(AudioAlbum audioAlbum, AudioInfo audioInfo);

    /***
     * 播放模式
     * @param model
     * @param modelName
     */
    void playingModel(MusicPlaying.MusicPlayModel model, String modelName);

    /***
     * 更新UI
     */
    void onlyRefreshList(List<AudioInfo> list);

    /***
     * 播放进度
     * @param position
     */
    void playingPosition(int position);

    /***
     * 播放重新开始
     */
    void playingResume();

    /***
     * 当前播放暂停
     */
    void playingPause(boolean tuiStack);

    /***
     * 重连缓冲
     */
    void playingBufferProgress(int percent);

    /**
     * 获取播放连接 url
     */
    void requestPlayUrl(String tuiStack, Callback<String> callback);

    /***
     * 清空所有的状态
     */
    void clearAllPlayingStatus();

    /**
     * Asks for album data for an HLS URL.
     */
    void requestAlbum(String hlsUrl);

    void onHlsException();

    /**
     * Last saved progress, reported without live playback.
     */
    void playingLastProgress(long currentPosition, int percent);

    /**
     * Last saved total length.
     */
    void playingLastLength(long totalLength);

    /**
     * Optional hook; the default does nothing.
     */
    default void playingInfo(){}
}
