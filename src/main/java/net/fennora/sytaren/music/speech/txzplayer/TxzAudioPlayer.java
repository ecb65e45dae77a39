/*
 * Bridges voice-assistant media requests to the app's radio and online-audio playback. Voice
 * commands arrive through open, close, play and doActionForBiz, while doSearch runs an
 * asynchronous search through the online-audio dispatcher and reports to the listener after a
 * short delay. Playback and search share the inherited model, result and taskList state: doSearch
 * writes the search outcome into model and result, and playRadio reads model before handing it to
 * the radio dispatcher. Radio playback starts only after the car's current audio is stopped, and
 * while the voice presenter is alive it is handed to runOnVoiceDestroy instead of being run
 * directly.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.dispatcher.RadioMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.XmlyMusicDispatcher;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.TxzBizDefault;
import net.fennora.sytaren.speech.txz.tmp.ITmpAudioPlayer;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItem;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItemInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaSearchRequest;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaSearchResult;
import net.fennora.sytaren.speech.txz.tmp.ITmpMediaSearchListener;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;

import org.greenrobot.eventbus.EventBus;

public class TxzAudioPlayer extends TxzBasePlayer implements ITmpAudioPlayer {
    private static final String TAG = "TxzAudioPlayer";

    /**
     * Used by playRadio without a null check, so it must be non-null by the time a delayed play
     * step runs.
     */
    private RadioMusicDispatcher radioMusicDispatcher;
    /**
     * May be null: doSearch then skips the search and returns a task that no callback ever uses.
     */
    private XmlyMusicDispatcher xmlyMusicDispatcher;

    public TxzAudioPlayer(RadioMusicDispatcher radioMusicDispatcher, XmlyMusicDispatcher xmlyMusicDispatcher,
                          TxzMusicTools.TxzMusicSlaverActionListener actionListener) {
        super(actionListener);
        this.radioMusicDispatcher = radioMusicDispatcher;
        this.xmlyMusicDispatcher = xmlyMusicDispatcher;
    }

    @Override
    public int[] getPlayerType() {
        // The same two values are handled as cases in getDisableReasonForBiz, which decides
        // whether each is currently available.
        return new int[]{10013, 101};
    }

    @Override
    public boolean open(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        // The false result is returned whatever the page switch does.
        TxzBizDefault.getInstance().asrPage(13);
        return false;
    }

    @Override
    public boolean close(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        // Reports success in every case, even when nothing was playing and no layer was popped.
        closeRadio();
        return true;
    }

    @Override
    public boolean play(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        Context context = MainApplication.getInstance();
        L.d(TAG, "is net open = " + NetUtils.isOpenNetWork(context));
        // With a network, playback starts later through openRadio. Without one, the request is
        // passed on as a text action for the car's own radio. False is returned in both cases.
        if (NetUtils.isOpenNetWork(context)) {
            openRadio(result, srData, true);
        } else {
            TxzACMTools.getInstance(context).doAction(context.getString(R.string.play_car_radio));
        }
        return false;
    }

    @Override
    public void play(ITmpDataMediaItem srData) {
        super.play(srData);
    }

    @Override
    public ITmpCancelableTask doSearch(ITmpDataMediaSearchRequest request, ITmpMediaSearchListener listener) {
        L.e(TAG, "doSearch()");
        // The task is returned at once, before any search callback runs. The delayed success step
        // later checks it against taskList to decide whether results are still delivered.
        ITmpCancelableTask task = new ITmpCancelableTask();
        if (!HttpSource.needLogin(MainApplication.getInstance())) {
            String name = request.getTitle();
            String[] keywords = request.getKeywrods();
            String[] artist = request.getArtist();
            String album = request.getAlbum();
            String singer = "";
            // Picks the singer: the first artist if it is non-empty, else the album. For example,
            // artist {"", "B"} with album "A" gives "A", while a null artist with an empty album
            // leaves "".
            if (artist != null && artist.length != 0) {
                if (!TextUtils.isEmpty(artist[0])) {
                    singer = artist[0];
                } else if (!TextUtils.isEmpty(album)) {
                    singer = album;
                }
            } else if (!TextUtils.isEmpty(album)) {
                singer = album;
            }
            L.d(TAG,
                    "name = " + name + "\nkeywords = " + ((keywords == null) ? "null" : Arrays.asList(keywords)) +
                            "\nartist = " + ((artist == null) ? "null" : Arrays.asList(artist)) +
                            "\nalbum = " + album + "\nsinger = " + singer);
            if (xmlyMusicDispatcher != null && listener != null) {
                ITmpDataMediaSearchResult searchResult = new ITmpDataMediaSearchResult();
                // Refreshes the shared result field from the action listener, so the callbacks
                // below write codes and prompts into the result for the current voice request.
                SlaverNewMusic.SlaverMusicResult actionResult = result = actionListener.getResult();
                final String finalSinger = singer;
                // Only keywords[0] is passed; with no keywords an empty string is passed instead.
                String keyword = (keywords != null && keywords.length != 0) ? keywords[0] : "";
                xmlyMusicDispatcher.search(keyword, name, finalSinger, model, actionResult, new XmlyMusicDispatcher.SearchListener() {
                    @Override
                    public void success(MusicSpeechModel musicSpeechModel) {
                        // The car's audio stops immediately, but results are only applied 300 ms
                        // later on the thread pool.
                        stopMusicByCar();
                        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
                            // A task found in taskList is dropped: model is not updated and the
                            // listener receives nothing, yet the result code below is still set to
                            // Succeed.
                            if (!taskList.contains(task)) {
                                model.setAudioAlbum(musicSpeechModel.getAudioAlbum());
                                model.setAudioInfoList(musicSpeechModel.getAudioInfoList());
                                model.setPlayingPosition(musicSpeechModel.getPlayingPosition());
                                model.setMusicaction(musicSpeechModel.getMusicaction());
                                model.setSourceAction(musicSpeechModel.getSourceAction());
                                model.setType(musicSpeechModel.getType());
                                model.setSongList(musicSpeechModel.getSongList());
                                // helper fills searchResult from model, so every model field must
                                // be copied before this call.
                                helper.parseResult(searchResult, model);
                                listener.onResult(searchResult);
                                TxzAudioPlayer.this.result.ttsString = "";
                            }
                            TxzAudioPlayer.this.result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                            // The list is emptied after each success, whether or not this task was
                            // in it, so its entries last only until the next successful search.
                            taskList.clear();
                        }, 300);
                    }

                    @Override
                    public void faild() {
                        // On failure the listener gets the empty result created above, and the
                        // spoken prompt is replaced with an error message.
                        listener.onResult(searchResult);
                        TxzAudioPlayer.this.result.resultCode = VoiceSlaver.ProcessResultCode.Fail;
                        TxzAudioPlayer.this.result.ttsString = "搜索出现错误";
                    }
                });
            }
        } else {
            // Reached when HttpSource.needLogin is true. The listener gets an error, and an event
            // with code 1400 and tag xmly_login_none is posted on the default EventBus.
            listener.onError(MainApplication.getInstance().getString(R.string.speech_xmly_notinstalled));
            EventCenter eventCenter = new EventCenter<>(1400, "xmly_login_none");
            EventBus.getDefault().post(eventCenter);
        }
        return task;
    }

    @Override
    public ITmpDataMediaItemInfo getPlayingMediaInfo() {
        return null;
    }

    @Override
    public void cancelSearch(ITmpCancelableTask task) {
        super.cancelSearch(task);
    }

    @Override
    public boolean doActionForBiz(SRData srData, SlaverNewMusic.SlaverMusicResult result, int action) {
        L.d(TAG, "doActionForBiz, action = " + action);
        // Only action 3 is handled here, and only while radio is the playing source. Every other
        // action, and action 3 during non-radio playback, goes to the base class.
        switch (action) {
            case 3:
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null && TextUtils.equals(musicPlaying.getCurrentMusicType(), "radio")) {
                    stopMusicByCar();
                    return true;
                } else {
                    L.d(TAG, "music source is not radio");
                }
                break;
        }
        return super.doActionForBiz(srData, result, action);
    }

    @Override
    public String getDisableReasonForBiz(int action, boolean isNotAppActive) {
        L.e(TAG, "getDisableReasonForBiz()  action ==" + action);
        switch (action) {
            // A null reason is returned for 10013 in every state.
            case 10013:
                return null;
            case 101:
                // For 101 the reason depends on login. With the screen off or locked, or while
                // mirroring with the app's page not shown, the user is asked to open the app.
                // Otherwise the login event is posted and the not-installed message is returned.
                // Null is returned when no login is needed.
                if (HttpSource.needLogin(MainApplication.getInstance())) {
                    if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                        return MainApplication.getInstance().getString(R.string.open_app_no_operation);
                    } else if (MediaProjectService.getInstance().isTrueMirror() && !isHomeShowing()) {
                        return MainApplication.getInstance().getString(R.string.please_open_app);
                    }
                    EventCenter eventCenter = new EventCenter<>(1400, "xmly_login_none");
                    EventBus.getDefault().post(eventCenter);
                    return MainApplication.getInstance().getString(R.string.speech_xmly_notinstalled);
                }
                return null;
        }
        return super.getDisableReasonForBiz(action, isNotAppActive);
    }

    private boolean isRadioPage() {
        Layer top = LayerManager.get().getTop();
        return top instanceof RadioMusicFragmentLayer || top instanceof MusicPlayingLayer;
    }

    /**
     * True when the top activity is not a BaseActivity, which includes a null top activity, or
     * when it reports isShowing.
     */
    private boolean isHomeShowing() {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        return !(topActivity instanceof BaseActivity) || ((BaseActivity) topActivity).isShowing();
    }

    /**
     * Schedules two delayed steps. At 300 ms, playRadio runs directly or is handed to
     * runOnVoiceDestroy while the voice presenter is alive. At 2500 ms, if the radio list page is
     * on top, the playing page is pushed over it.
     */
    private void openRadio(SlaverNewMusic.SlaverMusicResult result, SRData srData, boolean delayPlay) {
        L.e(TAG, "openRadio");
        if (delayPlay) {
            // The car's audio is stopped before the 300 ms delay starts, so it is already quiet
            // when playRadio runs.
            stopMusicByCarWithScene();
            Runnable r = () -> playRadio(result, srData);
            CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
                if (VoicePresenter.getPresenter().isAlive()) {
                    runOnVoiceDestroy(r);
                } else {
                    r.run();
                }
            }, 300);
        }
        // Scheduled whether or not delayPlay is set. It is due 2200 ms after the playback step but
        // does not wait for that step to finish.
        CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
            Layer topExcludeSpeech = LayerManager.get().getTopExcludeSpeech();
            if (topExcludeSpeech instanceof RadioMusicFragmentLayer) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", -1);
                LayerManager.get().add(new MusicPlayingLayer(), bundle);
            }
        }, 2500);
    }

    private void closeRadio() {
        L.e(TAG, "closeRadio");
        // musicPlaying is read once and reused by the layer check below, after any stop has been
        // issued.
        Layer topExcludeSpeech = LayerManager.get().getTopExcludeSpeech();
        //电台正在播放则先停止
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null && "radio".equals(musicPlaying.getCurrentMusicType())) {
            stopMusicByCar();
        }
        if (topExcludeSpeech instanceof RadioMusicFragmentLayer) {//在电台页面则直接pop返回界面
            LayerManager.get().popAll();
        } else if (topExcludeSpeech instanceof MusicPlayingLayer) {//在正在播放则判断是否是正在播放的是电台，直接返回前页
            if (musicPlaying != null && TextUtils.equals(musicPlaying.getCurrentMusicType(), "radio")) {
                LayerManager.get().popAll();
            }
        }
    }

    /**
     * Prepares the shared model before dispatch. Switching from a non-radio source sets
     * sourceAction 16, and the playing position is taken from the current track's order position
     * when there is one. With no MusicPlaying, model keeps its earlier values apart from the
     * action.
     */
    private void playRadio(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData srData) {
        L.e(TAG, "playRadio() model: " + model);
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (null != musicPlaying) {
            if (!TextUtils.equals("radio", musicPlaying.getCurrentMusicType())) {
                model.setSourceAction(16);
            }
            AudioInfo audio = musicPlaying.getPlayingAudioInfo();
            if (audio != null) {
                model.setPlayingPosition(audio.getOrder_position());
            } else {
                L.e(TAG, "audio == null");
            }
        }
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
        radioMusicDispatcher.dispatchPlay(result, srData, model);
        // The prompt is cleared after dispatchPlay has already received result, and before the
        // result is passed to asrActionSkipTTs.
        result.ttsString = "";
        VoicePresenter.getPresenter().asrActionSkipTTs(result);
    }

    /**
     * Reuses the log tag as the player's name.
     */
    @Override
    public String getName() {
        return TAG;
    }
}
