/*
 * Handles the voice-assistant music actions for subscribed albums of the "xmly" source:
 * subscribing to or unsubscribing from the album that is playing, playing from the subscription
 * list, and leaving it. play() stops car playback, fetches the subscription list, takes the first
 * album, fetches its tracks, hands playback to XmlyMusicDispatcher and then pushes the player
 * page; empty results fall back to the subscription list page instead. doActionForBiz() checks
 * actions 104 and 105 for playback and login before calling xmlySubscribe(), whose success path
 * runs updateUI() to refresh visible layers and the playing album's subscribe flag. Network calls
 * are RxJava Singles whose callbacks drive the later steps, so page choices re-read the layer
 * stack when results arrive.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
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
import net.fennora.sytaren.music.ui.mirror.xmly.alubumlist.XmlyAlbumListLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMainLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.subscribe.XmlySubscribeLayer;
import net.fennora.sytaren.music.utils.KeywordTrack;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.tmp.ITmpAudioPlayer;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItem;
import net.fennora.sytaren.utils.L;

public class TxzMusicSubscribePlayer extends TxzBasePlayer implements ITmpAudioPlayer {
    /**
     * The simple class name, used both as the log tag and as the value returned by getName().
     */
    private final String TAG = TxzMusicSubscribePlayer.class.getSimpleName();

    /**
     * Injected through the constructor and used only by playSubscribProgram() to start playback of
     * the chosen subscribed album.
     */
    private final XmlyMusicDispatcher xmlyMusicDispatcher;

    public TxzMusicSubscribePlayer(TxzMusicTools.TxzMusicSlaverActionListener listener, XmlyMusicDispatcher xmlyMusicDispatcher) {
        super(listener);
        this.xmlyMusicDispatcher = xmlyMusicDispatcher;
    }

    /**
     * Returns true for any action other than 104 or 105, and also when nothing is playing. In that
     * last case xmlySubscribe() later returns without feedback. On a failed check the user gets
     * both a toast and spoken feedback before false is returned.
     */
    private boolean checkCanSubsribe(SlaverMusicResult result, int action) {

        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        // Both checks run only when there is a current MusicPlaying object, because the player
        // state and its music type are read from it.
        if ((action == 104 || action == 105) && playing != null) {
            //判断原生音乐播放器是否在播放
            boolean isMusicPlaing = MusicPlayerStatusManager.isOriginalPlaying() && "xmly".equalsIgnoreCase(playing.getCurrentMusicType());
            // Fails when the original player is idle or when the current type is not "xmly",
            // compared ignoring case. For example, type "XMLY" while playing passes, but "qq"
            // while playing fails.
            if (!isMusicPlaing) {
                MToast.show(context.getString(R.string.subscribe_not_support_by_txz));
                playTTS(result, context.getString(R.string.subscribe_not_support_by_txz));
                return false;
            }

            //判断是否登录喜马拉雅
            boolean needLogin = HttpSource.needLogin(MainApplication.getInstance());
            // The login check runs second, so a user who is not playing xmly hears the
            // not-supported message even if also logged out.
            if (needLogin) {
                MToast.show(R.string.xmly_login_error);
                playTTS(result, context.getString(R.string.xmly_login_error));
                return false;
            }
        }

        return true;
    }

    /**
     * Runs from close(). It stops car playback only when a subscribed xmly album is playing, then
     * moves the car screen away from subscription pages. Note that the type comparison here is
     * case-sensitive, unlike in checkCanSubsribe().
     */
    private void closePlayXmlySubscribe() {

        L.d(TAG, "closePlayXmlySubscribe()");

        // 正在播放喜马拉雅订阅专辑时停止车机播放
        MusicPlayingManager musicPlayIngManager = MusicPlayingManager.get();
        MusicPlaying playing = musicPlayIngManager.getMusicPlaying();
        if (playing != null) {
            AudioAlbum audioAlbum = playing.getPlayingAudioAlbum();
            // The is_subscribe flag read here is kept current by updateUI() after a subscribe or
            // unsubscribe succeeds.
            if (audioAlbum != null && audioAlbum.is_subscribe() && TextUtils.equals(playing.getCurrentMusicType(), "xmly")) {
                L.d(TAG, "audioAlbum.is_subscribe()");
                stopMusicByCar();
            }
        }

        // Page changes are made only while the car connection reports connecting; otherwise only
        // playback is affected.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            Layer top = LayerManager.get().getTop();
            if (null == top) {
                return;
            }
            // From the player page, the whole stack is replaced by the xmly music page. From a
            // subscription list or album list inside a page, only that page's fragment stack is
            // reset to the xmly main page.
            if (top instanceof MusicPlayingLayer) {
                top.getLayerManager().replaceAll(new XmlyMusicFragmentLayer());
            } else if (top.getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer || top.getFragmentLayerManager().getTop() instanceof XmlyAlbumListLayer) {
                //处于订阅内容界面，进入主页面
                LayerManager.get().getTop().getFragmentLayerManager().replaceAll(new XmlyMainLayer());
            }
        }
    }

    /**
     * Requests the subscription list with argument 0L. An empty list speaks an apology and opens
     * the list page without an album. Otherwise the first album goes to getSubscribeTracks().
     * isFront is captured before the request and passed along unchanged.
     */
    private void getSubscribeAlbumList(SlaverMusicResult result, SRData data, boolean isFront) {
        MusicSource.get().getSubscribe(0L).subscribe(new SingleObserver<List<AudioAlbum>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

            }

            // The subscription is not kept, so the request cannot be cancelled from here.
            @Override
            public void onSuccess(@NonNull List<AudioAlbum> audioAlbums) {
                // size() <= 0 means the list is empty. With three albums, for example, get(0)
                // picks the first one returned.
                if (audioAlbums.size() <= FIRST) {
                    runOnVoiceDestroy(() -> TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("抱歉，订阅节目没有可播放的内容"));
                    toListPage(null, isFront);
                } else {
                    AudioAlbum audioAlbum = audioAlbums.get(FIRST);
                    getSubscribeTracks(result, data, audioAlbum, FIRST, isFront);
                }
            }

            @Override
            public void onError(Throwable e) {
                L.e(TAG, "getSubscribeAlbumList  onError");
                runOnVoiceDestroy(() -> TTSPresenter.getPresenter(MainApplication.getInstance()).naviSpeak("获取节目失败"));
            }
        });
    }

    /**
     * 0, used as the list index, the track offset, the playing position and the emptiness
     * threshold.
     */
    private static final int FIRST = 0;


    /**
     * Fetches tracks from the given offset using the album's saved sort mode. The mode is stored
     * under the album id followed by "ALBUM_LIST_MODE", and "asc" is used when nothing is saved.
     * No tracks leads to an apology and the list page for this album; any tracks lead to
     * playSubscribProgram().
     */
    private void getSubscribeTracks(SlaverMusicResult result, SRData data, AudioAlbum audioAlbum, int offset, boolean isFront) {
        MusicSource.get().getTracks(audioAlbum.getId(), offset, 20, SpMusicUtil.getString(MainApplication.getInstance(), audioAlbum.getId() + "ALBUM_LIST_MODE", "asc"))
                .subscribe(new SingleObserver<List<AudioInfo>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull List<AudioInfo> audios) {
                        if (audios.size() <= FIRST) {
                            runOnVoiceDestroy(() -> TTSPresenter.getPresenter(MainApplication.getInstance()).directionSpeak("抱歉，订阅节目没有可播放的内容"));
                            toListPage(audioAlbum, isFront);
                        } else {
                            playSubscribProgram(result, data, audioAlbum, audios, isFront);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnVoiceDestroy(() -> TTSPresenter.getPresenter(MainApplication.getInstance()).directionSpeak("获取节目失败"));
                    }
                });
    }

    /**
     * Prepares the shared speech model for playback from position 0 with random play off, then
     * lets the xmly dispatcher start it. The TTS text is cleared before the result goes to
     * asrTools(), and the player page is shown last.
     */
    private void playSubscribProgram(SlaverMusicResult result, SRData data, AudioAlbum audioAlbum, List<AudioInfo> audios, boolean isFront) {
        data.setRawText("我的订阅");
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
        model.setSourceAction(32);
        // Kept equal to the "position" put in the bundle by toPlayerPage(), so the shown page and
        // playback start at the same track.
        model.setPlayingPosition(FIRST);
        KeywordTrack.isRandom = false;
        xmlyMusicDispatcher.dispatchPlay(result, data, model);
        result.ttsString = "";
        VoicePresenter.getPresenter().asrTools(data, result);
        toPlayerPage(audioAlbum, isFront);
    }

    /**
     * isFront is decided here, before any network call: true only when the top layer excluding
     * speech is the xmly music page at that moment.
     */
    private void playXmlySubscribe(SlaverMusicResult result, SRData data) {
        L.e(TAG, "playXmlySubscribe ");

        L.e(TAG, "playXmlySubscribe   是否在XmlyMusicFragmentLayer === " + (LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer));

        //停止原生播放
        stopMusicByCarWithScene();

        getSubscribeAlbumList(result, data, LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer);

    }

    /**
     * The bundle carries list position 0, a refresh request and the album, which is null when the
     * subscription list was empty.
     */
    private void toListPage(AudioAlbum audioAlbum, boolean isFront) {
        // front 是在当前的页面push到订阅列表页，不是的话切换到订阅列表
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putBoolean("need_refresh", true);
        bundle.putSerializable("album", audioAlbum);

        // With no car connection nothing happens; with a connection but no incoming projection
        // data, the request goes to asrPage(113) instead of touching layers.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            if (MediaProjectService.isDataReceiving()) {
                // When isFront is true and that page is still on top when the async result
                // arrives, the top layer excluding speech is cast to XmlyMusicFragmentLayer.
                if (isFront && LayerManager.get().getTopExcludeSpeech() instanceof XmlyMusicFragmentLayer) {
                    XmlyMusicFragmentLayer topExcludeSpeech = (XmlyMusicFragmentLayer) LayerManager.get().getTopExcludeSpeech();
                    // An already visible subscription layer is reloaded in place rather than
                    // stacked a second time.
                    if (topExcludeSpeech.getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer) {
                        XmlySubscribeLayer xmlySubscribeLayer = (XmlySubscribeLayer) topExcludeSpeech.getFragmentLayerManager().getTop();
                        xmlySubscribeLayer.initData();
                    } else {
                        topExcludeSpeech.getFragmentLayerManager().add(new XmlySubscribeLayer(), bundle);
                    }
                } else if (LayerManager.get().getTop() instanceof QQMusicFragmentLayer || LayerManager.get().getTop() instanceof MusicPlayingLayer ||
                        LayerManager.get().getTop() instanceof LocalMusicFragmentLayer ||
                        LayerManager.get().getTop() instanceof RadioMusicFragmentLayer) {
                    L.e(TAG, "isFront== " + isFront);
                    bundle.putInt(XmlyMusicFragmentLayer.KEY_PAGE, XmlyMusicFragmentLayer.DEFAULT_PAGE_SUBSCRIBE);
                    LayerManager.get().replaceAll(new XmlyMusicFragmentLayer(), bundle);
                }
            } else {
                TxzBizDefault.getInstance().asrPage(113);
            }
        }
    }

    /**
     * Adds the player page only when the request started from the xmly music page; otherwise
     * playback starts without a page change.
     */
    private void toPlayerPage(AudioAlbum audioAlbum, boolean isFront) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", FIRST);
        bundle.putBoolean("need_refresh", true);
        bundle.putSerializable("album", audioAlbum);
        if (isFront) {
            LayerManager.get().add(new MusicPlayingLayer(), bundle);
        }
    }

    /**
     * Brings the visible xmly layers and the playing album's flag in line with a finished
     * subscribe (true) or unsubscribe (false). The flag is what closePlayXmlySubscribe() later
     * checks.
     */
    private void updateUI(boolean isSubscribe) {
        MusicPlayingManager musicPlayIngManager = MusicPlayingManager.get();
        MusicPlaying playing = musicPlayIngManager.getMusicPlaying();
        Layer top = LayerManager.get().getTop();
        // Only the xmly music page is refreshed: a subscription list reloads its data, and an
        // album list receives the new state.
        if (top instanceof XmlyMusicFragmentLayer) {
            if (top.getFragmentLayerManager().getTop() instanceof XmlySubscribeLayer) {
                XmlySubscribeLayer topExcludeSpeech = (XmlySubscribeLayer) top.getFragmentLayerManager().getTop();
                topExcludeSpeech.initData();
            }
            if (top.getFragmentLayerManager().getTop() instanceof XmlyAlbumListLayer){
                XmlyAlbumListLayer xmlyAlbumListLayer= (XmlyAlbumListLayer)top.getFragmentLayerManager().getTop();
                xmlyAlbumListLayer.updateSubscribe(isSubscribe);
            }
        }

        // The flag is set on the current album object without another request, so it holds only
        // until that object is replaced.
        if (null != MusicPlayingManager.get().getMusicPlaying()) {
            AudioAlbum palingAudioAlbum = MusicPlayingManager.get().getMusicPlaying().getPlayingAudioAlbum();

            if (null != palingAudioAlbum)
                palingAudioAlbum.setIs_subscribe(isSubscribe);

        }
    }

    @Override
    public boolean close(SRData data, SlaverMusicResult result) {
        closePlayXmlySubscribe();
        return false;
    }

    @Override
    public boolean doActionForBiz(SRData data, SlaverMusicResult result, int action) {
        switch (action) {
            case 104:
                //订阅当前节目
                boolean subscribe = checkCanSubsribe(result, action);
                if (subscribe)
                    xmlySubscribe(result, true);
                break;
            case 105:
                //取消订阅当前节目
                boolean unSubscribe = checkCanSubsribe(result, action);
                if (unSubscribe)
                    xmlySubscribe(result, false);
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public String getDisableReasonForBiz(int txzAction, boolean isModeChanged) {
        switch (txzAction) {
            case 101:
                break;
            case 104:
            case 105:
            case 10009:
                boolean needLogin = HttpSource.needLogin(MainApplication.getInstance());
                if (needLogin) {
                    return context.getString(R.string.xmly_login_error);
                } else {
                    return null;
                }
            default:
                return super.getDisableReasonForBiz(txzAction, isModeChanged);
        }
        return null;
    }

    @Override
    public int[] getPlayerType() {
        // 播放订阅节目
        return new int[]{10009, 104, 105};
    }

    @Override
    public boolean open(SRData data, SlaverMusicResult result) {
        //跳转我的订阅列表
        TxzBizDefault.getInstance().asrPage(113);
        return false;
    }

    @Override
    public boolean play(SRData data, SlaverMusicResult result) {
        //播放我的订阅列表
        L.e(TAG, "play");
        playXmlySubscribe(result, data);
        return false;
    }

    /**
     * 订阅
     * 必须是在播放喜马拉雅时,才有可能订阅或者取消订阅
     */
    public void xmlySubscribe(final SlaverMusicResult musicResult, final boolean isSubscribe) {
        MusicPlaying playing = MusicPlayingManager.get().getMusicPlaying();
        if (null == playing) {
            return;
        }
        AudioAlbum audioAlbum = playing.getPlayingAudioAlbum();
        if (null != audioAlbum) {
            String albumId = audioAlbum.getId();
            if (isSubscribe) {
                MusicSource.get().addSubscribe(albumId).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull String msg) {
                        // A successful response only triggers the toast, the speech and
                        // updateUI(true); the returned message is not read.
                        MToast.show(context.getString(R.string.has_subscribe));
                        playTTS(musicResult, context.getString(R.string.has_subscribe));
                        updateUI(true);
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        MToast.show(context.getString(R.string.subscribe_error));
                        playTTS(musicResult, context.getString(R.string.subscribe_error));
                    }
                });
            } else {
                MusicSource.get().cancelSubscribe(albumId).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull String s) {
                        MToast.show(context.getString(R.string.has_unsubscribe));
                        playTTS(musicResult, context.getString(R.string.has_unsubscribe));
                        updateUI(false);
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        MToast.show(context.getString(R.string.unsubscribe_error));
                        playTTS(musicResult, context.getString(R.string.unsubscribe_error));
                    }
                });

            }
        }
    }

    @Override
    public void play(ITmpDataMediaItem item) {
        super.play(item);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
