/*
 * Radio player registered with the speech platform. It declares an empty list of player types.
 * Search, playback and AM/FM switching do nothing, and both doSearch and getPlayingMediaInfo
 * return null. doActionForBiz and getDisableReasonForBiz pass their arguments unchanged to
 * TxzBasePlayer.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItem;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItemInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaSearchRequest;
import net.fennora.sytaren.speech.txz.tmp.ITmpMediaSearchListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpRadioPlayer;

public class TxzRadioPlayer extends TxzBasePlayer implements ITmpRadioPlayer {
    private static final String TAG = "TxzRadioPlayer";


    public TxzRadioPlayer(TxzMusicTools.TxzMusicSlaverActionListener listener) {
        super(listener);
    }


    @Override
    public boolean doActionForBiz(SRData srData, SlaverNewMusic.SlaverMusicResult result, int bizType) {
        // Adds no radio-specific handling; the base class decides the action for every business
        // type.
        return super.doActionForBiz(srData, result, bizType);
    }

    @Override
    public String getDisableReasonForBiz(int bizType, boolean ignoreStart) {
        return super.getDisableReasonForBiz(bizType, ignoreStart);
    }

    @Override
    public int[] getPlayerType() {
        // A new empty array on each call, so this player lists no type that it handles.
        return new int[0];
    }

    /**
     * 取消对媒体的搜索请求
     *
     * @param task 需要取消的搜索任务
     */
    @Override
    public void cancelSearch(ITmpCancelableTask task) {

    }

    /**
     * 对媒体发起搜索请求
     *
     * @param tmpDataMediaSearchRequest 详情请看ITmpDataMediaSearchRequest 内容的解释
     * @param listener                  搜索结果的监听
     * @return 返回一个任务的标志
     */
    @Override
    public ITmpCancelableTask doSearch(ITmpDataMediaSearchRequest tmpDataMediaSearchRequest, ITmpMediaSearchListener listener) {
        // Returns null without using the listener, so no result reaches it from here.
        return null;
    }

    /**
     * 播放某个媒体
     *
     * @param tmpDataMediaItem 某个具体的媒体实体的数据
     */
    @Override
    public void play(ITmpDataMediaItem tmpDataMediaItem) {

    }

    /**
     * 切换为AM广播
     *
     * @param i 需要切换的频率(AM时为KHZ) FM时应为MHZ
     */
    @Override
    public void switchAM(float i) {

    }

    /**
     * 切换为FM广播
     *
     * @param i 需要切换的频率(AM时为KHZ) FM时应为MHZ
     */
    @Override
    public void switchFM(float i) {

    }


    /**
     * 获取当前正在播放的媒体信息
     *
     * @return 当前正在播放的媒体信息
     */
    @Override
    public ITmpDataMediaItemInfo getPlayingMediaInfo() {
        // Null means callers get no information about the playing media from this player.
        return null;
    }

    @Override
    public String getName() {
        // Same text as TAG.
        return "TxzRadioPlayer";
    }
}
