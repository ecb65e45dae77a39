/*
 * Contract for the local music screen's presenter: init binds a context and an ILocal view first.
 * The other calls then load local albums, list an album's songs, or play an album, all albums or
 * one song from a list, and destroy releases the presenter.
 */
package net.fennora.sytaren.music.view;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;

public interface ILocalPresenter {
    /***
     * 初始化
     */
    void init(Context context, ILocal local);

    /***
     * 获取歌曲列表
     */
    @Nullable List<AudioInfo> getAudioInfos(String album);

    /**
     * 播放专辑
     */
    void playAlbum(AudioAlbum audioAlbum);

    /**
     * 播放全部
     */
    void playAllAlbum();

    /***
     * 播放列表的音乐
     */
    void playAudio(AudioAlbum album, List<AudioInfo> infoList, int position);

    void getLocalAudioAlbum();

    void againGetLocalAudioAlbum(Context activity);

    void updateMusicPlayingFragment();

    void destroy();
}
