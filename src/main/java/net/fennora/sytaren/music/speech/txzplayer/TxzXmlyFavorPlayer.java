/*
 * Plays, closes and marks favourite programs of the "xmly" music type in response to speech
 * results. A play request stops current playback, then fetches the favourite list from MusicSource
 * asynchronously. A non-empty list is handed to the XmlyMusicDispatcher to start at position 0; an
 * empty list speaks a message and opens the collection page. Closing stops a playing "xmly"
 * favourite and moves the layer stack back to the XMLY pages, while getPriority,
 * getDisableReasonForBiz, doActionForBiz and getPlayerType answer queries for types 10010, 31 and
 * 32. Navigation runs only while the car connection reports it is connecting.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.MusicSource;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic.SlaverMusicResult;
import net.fennora.sytaren.music.speech.dispatcher.XmlyMusicDispatcher;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.collection.XmlyCollectionLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMainLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.utils.KeywordTrack;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.tmp.ITmpAudioPlayer;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.utils.L;

/**
 * The fields context, model and helper, and the stop and TTS helpers used below, are inherited
 * from TxzBasePlayer.
 */
public class TxzXmlyFavorPlayer extends TxzBasePlayer implements ITmpAudioPlayer, ITmpMusicPlayer {
    private final String TAG = "TxzXmlyFavorPlayer";
    /**
     * Shared by two paths: favourite playback in playFavorProgram and the favour toggle in
     * doActionForBiz.
     */
    private final XmlyMusicDispatcher xmlyMusicDispatcher;


    public TxzXmlyFavorPlayer(TxzMusicTools.TxzMusicSlaverActionListener musicActionListener, XmlyMusicDispatcher xmlyMusicDispatcher) {
        super(musicActionListener);
        this.xmlyMusicDispatcher = xmlyMusicDispatcher;
    }


    @Override
    public boolean open(SRData srData, SlaverMusicResult result) {
        // Only forwards page 114 to TxzBizDefault; nothing is opened locally, and false is
        // returned.
        TxzBizDefault.getInstance().asrPage(114);
        return false;
    }

    @Override
    public boolean close(SRData srData, SlaverMusicResult result) {
        // Returns false even after stopping playback and navigating.
        closePlayXmlyFavor();
        return false;
    }

    /**
     * 关闭时停止收藏节目的播放，并返回喜马拉雅页面
     */
    private void closePlayXmlyFavor() {
        // Playback stops only when the playing item exists, is flagged favourite and belongs to
        // type "xmly"; the navigation below runs either way.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (null != musicPlaying) {
            AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
            if (null != audioInfo
                    && audioInfo.is_favourite()
                    && TextUtils.equals(musicPlaying.getCurrentMusicType(), "xmly")) {
                L.d(TAG, "audioInfo.is_favourite()");
                stopMusicByCar();
            }
        }

        // When the player page is on top, the whole stack is replaced with the XMLY root layer and
        // the method returns, so the collection check below is skipped.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            Layer top = LayerManager.get().getTop();
            if (null != top) {
                if (top instanceof MusicPlayingLayer) {
                    top.getLayerManager().replaceAll(new XmlyMusicFragmentLayer());
                    return;
                }
                // Otherwise a collection page on top of the top layer's fragment stack is swapped
                // for the XMLY main page; any other page stays.
                if (top.getFragmentLayerManager().getTop() instanceof XmlyCollectionLayer) {
                    LayerManager.get().getTop().getFragmentLayerManager().replaceAll(new XmlyMainLayer());
                }
            }
        }
    }



    @Override
    public boolean play(SRData srData, SlaverMusicResult result) {
        L.e(TAG, "play");
        //播放喜马拉雅的收藏
        playXmlyFavor(result, srData);
        return false;

    }

    private void playXmlyFavor(SlaverMusicResult result, SRData srData) {
        L.e(TAG, "playXmlySubscribe ");
        L.e(TAG, "playXmlySubscribe   是否在XmlyMusicFragmentLayer === " + (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer));
        stopMusicByCarWithScene();
        // isFront is captured before the request starts, so the later choice between player page
        // and list page follows the layer that was on top when the command arrived.
        getSubscribeAlbumList(result, srData, LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer);
    }


    private void getSubscribeAlbumList(final SlaverMusicResult result, final SRData srData, boolean isFront) {
        // Page 0 of the favourites is requested; the result Bundle carries the items under the key
        // "list".
        MusicSource.get().getFavourite(0).subscribe(new SingleObserver<Bundle>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(Bundle bundle) {
                List<AudioInfo> list = bundle.getParcelableArrayList("list");
                // Any non-empty list plays; an empty list speaks through runOnVoiceDestroy and
                // then tries to open the collection page.
                if (list.size() > 0) {
                    playFavorProgram(result,srData,isFront,list);
                }else {
                    runOnVoiceDestroy(() -> {
                        TTSPresenter.getPresenter(MainApplication.getInstance()).directionSpeak("抱歉，收藏节目没有可播放的内容");
                    });
                    toListPage(isFront);
                }
            }

            @Override
            public void onError(Throwable e) {
                L.e(TAG, "getSubscribeAlbumList  onError");
                // A failed request only speaks an error and leaves the pages unchanged.
                runOnVoiceDestroy(() -> {
                    TTSPresenter.getPresenter(MainApplication.getInstance()).directionSpeak("获取节目失败");
                });
            }
        });
    }

    private void playFavorProgram(SlaverMusicResult result, SRData srData,boolean isFront, List<AudioInfo> list) {
        // The raw text is overwritten and the model is set to a play action with source action 32,
        // position 0 and random mode off, so the dispatcher starts from the first favourite.
        srData.setRawText("我的收藏");
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
        model.setSourceAction(32);
        model.setPlayingPosition(0);
        KeywordTrack.isRandom = false;
        xmlyMusicDispatcher.dispatchPlay(result, srData, model);
        // The TTS string is cleared after dispatch and before asrTools, so asrTools receives an
        // empty reply.
        result.ttsString = "";
        VoicePresenter.getPresenter().asrTools(srData, result);
        // The player page is pushed only if the XMLY page was in front when the command arrived.
        toPlayerPage(isFront);
    }

    /**
     * Both bundles ask the target page to start at position 0 and refresh its data.
     */
    private void toListPage(boolean isFront) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putBoolean("need_refresh", true);
        // Three outcomes while connected: with no media projection data, page 114 is forwarded;
        // with data and the XMLY page in front, the collection page is refreshed or pushed; with
        // one of four other music layers on top, the stack is replaced. Any other top layer gets
        // no navigation.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            if (MediaProjectService.isDataReceiving()) {
                if (isFront && LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer){
                    // This cast relies on the top layer being an XmlyMusicFragmentLayer now, since
                    // the stack may have changed after the request started.
                    XmlyMusicFragmentLayer xmlyMusicFragmentLayer = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                    if (xmlyMusicFragmentLayer.getFragmentLayerManager().getTopExcludeSpeech() instanceof XmlyCollectionLayer ){
                        ((XmlyCollectionLayer) xmlyMusicFragmentLayer.getFragmentLayerManager().getTopExcludeSpeech()).initData();
                    }else {
                        xmlyMusicFragmentLayer.getFragmentLayerManager().add(new XmlyCollectionLayer(),bundle);
                    }
                }else if (LayerManager.get().getTop() instanceof QQMusicFragmentLayer
                        || LayerManager.get().getTop() instanceof MusicPlayingLayer
                        || LayerManager.get().getTop() instanceof LocalMusicFragmentLayer
                        || LayerManager.get().getTop() instanceof RadioMusicFragmentLayer){
                    L.e(TAG,"isFront== "+ isFront);
                    // The favourite page key is added only here, so the new XmlyMusicFragmentLayer
                    // opens on that page rather than its default.
                    bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                    LayerManager.get().replaceAll(new XmlyMusicFragmentLayer(),bundle);
                }
            } else {
                TxzBizDefault.getInstance().asrPage(114);
            }
        }
    }

    private void toPlayerPage(boolean isFront) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putBoolean("need_refresh", true);
        // When isFront is false, playback has still been dispatched but the current page stays.
        if (isFront){
            LayerManager.get().add(new MusicPlayingLayer(), bundle);
        }

    }

    @Override
    public long getPriority(int type) {
        //只有当前播放的是喜马拉雅，才认为当前需要处理信息
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // All four conditions must hold: type 31 on an "xmly" stream that isOriginalPlaying
        // reports as playing gives 100 and makes this the helper's goal player, while type 10010
        // in the same state gives 90 and leaves the helper unchanged.
        boolean isFavor = 31 == type || 32 == type;
        boolean flag = MusicPlayerStatusManager.isOriginalPlaying()
                && null != musicPlaying
                && musicPlaying.getCurrentMusicType().equalsIgnoreCase("xmly")
                && isFavor;
        if (flag) {
            helper.setGoalPlayer(this);
            L.d(TAG, "getPriority()  (playing：XMLY)   Priority  ===  " + 100);
            return 100;
        }
        return 90;
    }

    @Override
    public String getDisableReasonForBiz(int bizType, boolean b) {
        // For these three types the disable reason is the login error string while
        // HttpSource.needLogin is true, and null otherwise; every other type goes to the base
        // class.
        if (bizType == 10010
                || bizType == 31
                || bizType == 32) {
            if (HttpSource.needLogin(MainApplication.getInstance())) {
                return context.getString(R.string.xmly_login_error);
            }
            return null;
        }
        return super.getDisableReasonForBiz(bizType, b);
    }

    @Override
    public String getName() {
        return "TxzXmlyFavorPlayer";
    }

    @Override
    public boolean doActionForBiz(SRData rawResult, SlaverMusicResult musicResult, int playerType) {
        L.e(TAG, "doActionForBiz -> action:" + playerType);
        // Type 31 passes true and type 32 passes false to favorOrUnFavor, each only after
        // checkCanFavor; every path returns true, including types that do nothing.
        switch (playerType) {
            case 31:
                if (!checkCanFavor(musicResult, playerType)) return true;
                xmlyMusicDispatcher.favorOrUnFavor(true, musicResult);
                return true;
            case 32:
                if (!checkCanFavor(musicResult, playerType)) return true;
                xmlyMusicDispatcher.favorOrUnFavor(false, musicResult);
                return true;
        }
        return true;
    }

    private boolean checkCanFavor(SlaverMusicResult musicResult, int playerType) {
        //收藏和取消收藏只能在喜马拉雅 播放准备时或者播放中
        if (playerType == 31
                || playerType == 32) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (null != musicPlaying) {
                L.d(TAG, "checkCanFavor()   currentType = " + musicPlaying.getCurrentMusicType());

                boolean flag = MusicPlayerStatusManager.isOriginalPlaying()
                        && "xmly".equalsIgnoreCase(musicPlaying.getCurrentMusicType());
                if (!flag) {
                    Context context = this.context;
                    int favor_not_support_by_txz = R.string.favor_not_support_by_txz;
                    MToast.show(context.getString(favor_not_support_by_txz));
                    playTTS(musicResult, context.getString(favor_not_support_by_txz));
                    return false;
                }
            } else {
                L.e(TAG, "musicPlaying == null");
            }
        }
        return true;
    }

    @Override
    public int[] getPlayerType() {
        // These are the same three types that getDisableReasonForBiz handles itself.
        return new int[]{
                10010,
                31,
                32
        };
    }
}
