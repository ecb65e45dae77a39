/*
 * Video player for the speech platform. Search and play do nothing, and doSearch and
 * getPlayingMediaInfo return null. doActionForBiz defers to TxzBasePlayer. getPlayerType and
 * getDisableReasonForBiz are not overridden, so both come straight from the base class.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItem;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItemInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaSearchRequest;
import net.fennora.sytaren.speech.txz.tmp.ITmpMediaSearchListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpVideoPlayer;

public class TxzVideoPlayer extends TxzBasePlayer implements ITmpVideoPlayer  {


    private static final String TAG = "TxzVideoPlayer";

    public TxzVideoPlayer(TxzMusicTools.TxzMusicSlaverActionListener listener) {
        super(listener);
    }


    @Override
    public boolean doActionForBiz(SRData srData, SlaverNewMusic.SlaverMusicResult result, int bizType) {
        // Passes the speech data, result and business type through unchanged, so the base class
        // decides every action.
        return super.doActionForBiz(srData, result, bizType);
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
        // The listener is never called and no task is returned.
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
     * 获取当前正在播放的媒体信息
     *
     * @return 当前正在播放的媒体信息
     */
    @Override
    public ITmpDataMediaItemInfo getPlayingMediaInfo() {
        // Callers must handle null, since no playing media is reported.
        return null;
    }

    @Override
    public String getName() {
        // Same text as TAG.
        return "TxzVideoPlayer";
    }
}
