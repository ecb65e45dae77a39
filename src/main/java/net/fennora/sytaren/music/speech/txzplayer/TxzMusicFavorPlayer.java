/*
 * Handles voice commands for QQ Music favourites: action codes 31 and 32 mark or unmark the
 * current song, and play() starts the favourites list. getPriority claims codes 31 and 32 at
 * priority 100, and sets this player as the goal, when QQ Music's own player is on a "qplay"
 * track; doActionForBiz then runs a similar check in checkCanFavor before setting the speech
 * model's action. Playing goes openQQmusicLayer, then registerQQmusic for auth, then
 * getQMFavorFolder for the folder list, then playQQmusicFavorList for its songs, each step
 * continuing from the previous callback. A failed step shows a toast and speaks the same message
 * through playTTS.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.qqmusic.third.api.contract.Data;

import java.lang.reflect.Type;
import java.util.List;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.IConnectedAction;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicHomeLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicListLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;

public class TxzMusicFavorPlayer extends TxzBasePlayer implements ITmpMusicPlayer {

    /**
     * Also returned by getName, so the log tag and the player name are the same string.
     */
    private final String TAG = "TxzMusicFavorPlayer";

    public TxzMusicFavorPlayer(TxzMusicTools.TxzMusicSlaverActionListener listener) {
        super(listener);
    }

    /**
     * Action codes this player answers to; getDisableReasonForBiz checks the same three codes.
     */
    @Override
    public int[] getPlayerType() {
        return new int[]{
                10010,
                31,
                32};

    }

    @Override
    public long getPriority(int actionCode) {
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        // The type match here ignores case, while checkCanFavor compares "qplay" with case.
        if (MusicPlayerStatusManager.isQQMusicOriginalPlaying() &&
                musicPlaying.getCurrentMusicType().equalsIgnoreCase("qplay")) {
            // 当前播放类型为QPLAY
            if (actionCode == 31 ||
                    actionCode == 32) {
                // Selecting the goal player happens here as a side effect of the priority query,
                // not in doActionForBiz.
                helper.setGoalPlayer(this);
                L.d(TAG, "getPriority()  (playing：QPLAY)   Priority  ===  100");
                return 100L;
            }
        }
        // Default for every other case, so action 10010 always gets 90, as do 31 and 32 when no
        // qplay track is playing.
        return 90L;
    }

    @Override
    public boolean doActionForBiz(SRData data, SlaverNewMusic.SlaverMusicResult result, int action) {
        L.e(TAG, "doActionForBiz -> action:" + action);
        // When checkCanFavor refuses, it has already shown and spoken its own message and the
        // result is left as it came in; on success the result is marked Succeed with empty TTS so
        // no extra speech follows.
        if (action == 31) {
            if (checkCanFavor(result, action)) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.FAVOR_MUSIC);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                result.ttsString = "";
            }
        } else if (action == 32) {
            if (checkCanFavor(result, action)) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.UNFAVOR_MUSIC);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                result.ttsString = "";
            }
        }
        return false;
    }

    @Override
    public boolean play(SRData data, SlaverNewMusic.SlaverMusicResult result) {
        // needPlay is true, so the chain ends by playing the first favourites folder; true is
        // returned at once while that chain still runs through asynchronous callbacks.
        openQQmusicLayer(true, data, result);
        return true;
    }

    @Override
    public boolean open(SRData data, SlaverNewMusic.SlaverMusicResult result) {
        return super.open(data, result);
    }

    @Override
    public boolean close(SRData data, SlaverNewMusic.SlaverMusicResult result) {
        return true;
    }

    @Override
    public String getDisableReasonForBiz(int action, boolean isNetworkAvailable) {
        L.e(TAG, "getDisableReasonForBiz()  action ==" + action);
        // For these codes the only check is whether QQ Music is installed; if not, a download is
        // started and the returned string is the reason; null means the action is allowed. Other
        // codes use the base class rules.
        if (action == 10010
                || action == 31
                || action == 32
        ) {

            if (!QPlayController.isQQMusicInstalled(context)) {
                QPlayController.downloadQQMusic(context);
                return context.getString(R.string.speech_qq_music_not_install_by_txz);
            }
        } else {
            return super.getDisableReasonForBiz(action, isNetworkAvailable);
        }
        return null;
    }

    @Override
    public String getName() {
        return TAG;
    }

    private void openQQmusicLayer(boolean needPlay, SRData data, SlaverNewMusic.SlaverMusicResult result) {
        L.e(TAG, "openQQmusicLayer()");

        // With the API already connected, auth starts directly; otherwise the same continuation is
        // given to the controller as its connected action before syncData is called, so it is in
        // place when the connection comes up.
        if (QQMusicApi.getInstance(MainApplication.getInstance()).isConnected()) {
            registerQQmusic(needPlay, data, result);
        } else {
            QQMusicController qqMusicController = QQMusicController.getInstance(MainApplication.getInstance());
            qqMusicController.setConnectedAction(new IConnectedAction() {
                @Override
                public void doAction() {
                    registerQQmusic(needPlay, data, result);
                }
            });
            qqMusicController.syncData();
        }
    }

    private void registerQQmusic(boolean needPlay, SRData data, SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "registerQQmusic()");
        // Auth success moves on to fetching the favourites folder; auth failure ends the chain
        // with the not-logged-in toast and speech.
        QQMusicApi.getInstance(MainApplication.getInstance())
                .requestAuth(new QQMusicApi.AuthListener() {
                    @Override
                    public void onSuccess() {
                        getQMFavorFolder(needPlay, data, result);
                    }

                    @Override
                    public void onAuthError() {
                        MToast.show(context.getString(R.string.music_qq_no_login));
                        playTTS(result, context.getString(R.string.music_qq_no_login));
                    }
                }, 0);
    }

    /**
     * 收藏歌单 或者直接播放收藏列表
     */
    private void getQMFavorFolder(boolean needPlay, SRData data, SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "getQMFavorFolder()");
        // Without the underlying API object the chain stops and only speaks the not-synced
        // message.
        if (null != QQMusicApi.getInstance(MainApplication.getInstance()).getIqqMusicApi()) {
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            // getUserList is issued from the top activity's UI thread; with no activity on the
            // stack the request is dropped and only logged, with no toast or speech.
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    Data.FolderInfo folder = new Data.FolderInfo();
                    folder.setId("");
                    // A type-1 folder is the query passed to getUserList; the reply is parsed as a
                    // list of folders, of which only the first is used.
                    folder.setType(1);
                    QQMusicApi.getInstance(MainApplication.getInstance()).getUserList(folder, 0, new QQMusicApi.DataReceiveListener() {
                        @Override
                        public void onReceive(boolean success, String json) {
                            Type type = new TypeToken<List<Data.FolderInfo>>() {
                            }.getType();
                            List<Data.FolderInfo> infoList = GsonUtils.fromJson(json, type);
                            // A null result (for example from unparseable JSON) and an empty list
                            // are treated alike as having no favourites.
                            if (null == infoList || infoList.isEmpty()) {//如果没有收藏信息提示用户收藏歌曲
                                MToast.show(context.getString(R.string.no_favor_music));
                                playTTS(result, context.getString(R.string.no_favor_music));
                            } else {
                                Data.FolderInfo info = infoList.get(0);
                                // When needPlay is false, or the first entry is null, nothing
                                // further happens after a non-empty reply.
                                if (info != null && needPlay) {//如果是播放收藏列表需要播放收藏列表中第一首歌曲
                                    playQQmusicFavorList(info, data, result);
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onError(boolean isSync, int error) {
                            // Only error code 7 produces the not-logged-in message; any other
                            // error ends silently.
                            if (error == 7) {
                                MToast.show(context.getString(R.string.music_qq_no_login));
                                playTTS(result, context.getString(R.string.music_qq_no_login));
                            }
                        }
                    }, 2);
                });
            } else {
                L.d(TAG, "activity = null");
            }
        } else {
            playTTS(result, context.getString(R.string.qq_music_no_sync));
        }
    }

    /**
     * 播放收藏列表
     */
    private void playQQmusicFavorList(Data.FolderInfo info, SRData data, SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "playQQmusicFavorList()");
        // Second getUserList call, this time with the chosen folder, whose reply is parsed as
        // songs instead of folders.
        QQMusicApi.getInstance(MainApplication.getInstance()).getUserList(info, 0, new QQMusicApi.DataReceiveListener() {
            @Override
            public void onReceive(boolean isSync, String json) {
                Type type = new TypeToken<List<Data.Song>>() {
                }.getType();
                List<Data.Song> songList = GsonUtils.fromJson(json, type);
                if (songList != null && songList.size() > 0) {
                    // Playback of the first song (index 0, tagged "ASR") is handed to
                    // runOnVoiceDestroy rather than started inline.
                    runOnVoiceDestroy(() -> QQMusicApi.getInstance(MainApplication.getInstance()).playSongAtIndex("ASR", songList, 0, null, 2));
                } else {
                    MToast.show(context.getString(R.string.no_favor_music));
                    playTTS(result, context.getString(R.string.no_favor_music));
                }
            }

            @Override
            public void onError(boolean isSync, int error) {
                if (error == 7) {
                    MToast.show(context.getString(R.string.music_qq_no_login));
                    playTTS(result, context.getString(R.string.music_qq_no_login));
                }
            }
        }, 2);
    }

    /**
     * Codes other than 31 and 32 always pass. For those two, a missing MusicPlaying also passes;
     * otherwise the original player must be playing and the current type must be exactly "qplay".
     */
    private boolean checkCanFavor(SlaverNewMusic.SlaverMusicResult result, int action) {
        if (action == 31 || action == 32) {
            //过滤QQ音乐不支持的收藏或取消收藏
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (null != musicPlaying) {
                L.d(TAG, "checkCanFavor()   currentType = " + musicPlaying.getCurrentMusicType());
                // 当前播放类型须为QPLAY
                if (!MusicPlayerStatusManager.isOriginalPlaying() ||
                        !TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
                    // Toast and speech come first, then false, so doActionForBiz skips setting the
                    // model action.
                    MToast.show(context.getString(R.string.favor_not_support_by_txz));
                    playTTS(result, context.getString(R.string.favor_not_support_by_txz));
                    return false;
                }
            }
        }
        return true;
    }

    private void closeQQmusicLayer() {
        // The layer stack is changed only while the car connection reports connecting, and only if
        // the top fragment is a QQMusicListLayer; the pause below runs in every case.
        if (PXCService.getInstance(context).getPXCForCar().isConnecting()) {
            if (LayerManager.get().getTop() != null
                    && LayerManager.get().getTop().getFragmentLayerManager().getTop() instanceof QQMusicListLayer) {
                // A list fragment that is the only fragment is removed by popping the whole top
                // layer, so the fragment host is never left empty.
                if (LayerManager.get().getTop().getFragmentLayerManager().getLayerCount() > 1) {
                    LayerManager.get().getTop().getFragmentLayerManager().pop();
                } else {
                    LayerManager.get().pop();
                }
            }
        }
        QQMusicApi.getInstance(context).pause("ASR");
    }

    private void toFavorMusicList(Data.FolderInfo info, boolean need2Music) {
        // The bundle carries the folder's title, id and type so the list layer can load that
        // folder.
        Bundle bundle = new Bundle();
        bundle.putString("title", info.getMainTitle());
        bundle.putString("id", info.getId());
        bundle.putInt("type", info.getType());
        if (need2Music) {
            // 从音乐界面语音唤醒
            if (LayerManager.get().getTop() instanceof net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer) {
                net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer fragmentLayer =
                        (net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer) LayerManager.get().getTop();
                if (fragmentLayer.getFragmentLayerManager().getTop() instanceof QQMusicHomeLayer) {
                    // add
                    fragmentLayer.getFragmentLayerManager().add(new net.fennora.sytaren.music.ui.mirror.layer.QQMusicListLayer(), bundle);
                } else {
                    // replace
                    fragmentLayer.getFragmentLayerManager().replace(new net.fennora.sytaren.music.ui.mirror.layer.QQMusicListLayer(), bundle);
                }
            } else if (LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer
                    || LayerManager.get().getTop() instanceof LocalMusicFragmentLayer
                    || LayerManager.get().getTop() instanceof RadioMusicFragmentLayer
                    || LayerManager.get().getTop() instanceof MusicPlayingLayer) {
                bundle.putInt(QQMusicFragmentLayer.KEY_PAGE, QQMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
                //replace 并传参数
                LayerManager.get().replaceAll(new QQMusicFragmentLayer(), bundle);
            }
        } else {
            //其他界面语音唤醒 replace 并传参数
            bundle.putInt(QQMusicFragmentLayer.KEY_PAGE, QQMusicFragmentLayer.DEFAULT_PAGE_FAVOR);
            //replace 并传参数
            LayerManager.get().replaceAll(new net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer(), bundle);
        }
    }

    private void toPlayingLayer() {
        // MusicPlayingLayer is pushed only over one of these music pages; position -1 marks no
        // list index, and from any other page nothing happens.
        if (LayerManager.get().getTop() instanceof net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer        //QQ音乐主页
                || LayerManager.get().getTop() instanceof XmlyMusicFragmentLayer        //喜马拉雅主页
                || LayerManager.get().getTop() instanceof LocalMusicFragmentLayer       //本地音乐主页
                || LayerManager.get().getTop() instanceof RadioMusicFragmentLayer       //电台主页
                || LayerManager.get().getTop() instanceof MusicPlayingLayer             //播放控制界面
        ) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", -1);//列表中位置
            LayerManager.get().add(new MusicPlayingLayer(), bundle);
        }
    }


}
