/*
 * Connects a third-party voice platform's media-player interface to the app's music dispatchers.
 * The platform asks for a priority and a disable reason per action, then calls doAction, doSearch,
 * play or cancelSearch. This class routes each call to the local, QQ, xmly, radio or default
 * dispatcher according to the source type reported by MusicPlayingManager. getPriority and
 * getDisableReason cooperate through the shared TxzMusicHelper goal player: getPriority claims it
 * for actions listed in getPlayerType, and getDisableReason silences every other player. Searches
 * run on a thread pool, keep their result in the result field for the later play call, and honour
 * cancellation through taskList. doAction and doCommonAction finish by handing a SlaverMusicResult
 * to the voice presenter, or to MvWDispatcher when no voice session is alive.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.third.api.contract.Data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qplay.QQMusicListener;
import net.fennora.sytaren.music.qq.QQConstant;
import net.fennora.sytaren.music.qq.SearchMusicAction;
import net.fennora.sytaren.music.speech.MusicSpeechModel;
import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.music.speech.SpeechMusicUtils;
import net.fennora.sytaren.music.speech.dispatcher.BaseMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.LocalMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.QQMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.RadioMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.XmlyMusicDispatcher;
import net.fennora.sytaren.music.utils.TrafficRemindManager;
import net.fennora.sytaren.music.utils.TxzMusicHelper;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.TTSPresenter;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.tmp.ITmpAudioPlayer;
import net.fennora.sytaren.speech.txz.tmp.ITmpCancelableTask;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItem;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaItemInfo;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaSearchRequest;
import net.fennora.sytaren.speech.txz.tmp.ITmpDataMediaSearchResult;
import net.fennora.sytaren.speech.txz.tmp.ITmpDisableReason;
import net.fennora.sytaren.speech.txz.tmp.ITmpIMediaPlayer;
import net.fennora.sytaren.speech.txz.tmp.ITmpMediaSearchListener;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;
import net.fennora.sytaren.utils.ChannelUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Besides the platform interface methods, it offers non-final hooks (play, close, open,
 * getDisableReasonForBiz, doActionForBiz, getPlayerType). These return fixed values here, so a
 * bare instance finishes every action at once and reports no disable reason.
 */
public class TxzBasePlayer implements ITmpIMediaPlayer {
    private static final String TAG = "TxzBasePlayer";
    /**
     * Each dispatcher is nullable. A player built with the single-argument constructor has none,
     * so tryPlayOrderly does nothing, and doSearch reports search_no_data for any non-empty
     * keyword list.
     */
    @Nullable
    public BaseMusicDispatcher defaultMusicDispatcher;
    @Nullable
    public XmlyMusicDispatcher xmlyMusicDispatcher;
    @Nullable
    public LocalMusicDispatcher localMusicDispatcher;
    @Nullable
    public QQMusicDispatcher qqMusicDispatcher;
    @Nullable
    public RadioMusicDispatcher radioMusicDispatcher;
    /**
     * Supplies the speech model, the per-action SlaverMusicResult and the stats name. The
     * constructors read the model from it once, so model is the same object for the player's
     * lifetime.
     */
    @NonNull
    public TxzMusicTools.TxzMusicSlaverActionListener actionListener;
    @NonNull
    public MusicSpeechModel model;
    /**
     * Singleton shared by all registered players. Its goal player is written in getPriority and
     * read in getDisableReason, so the two calls act as a pair across players.
     */
    @NonNull
    public TxzMusicHelper helper = TxzMusicHelper.getInstance();
    /**
     * Result of the last search that delivered data. play(ITmpDataMediaItem) resumes it, and
     * newSession resets it to null.
     */
    public SlaverNewMusic.SlaverMusicResult result;
    public Context context;
    /**
     * Holds tasks passed to cancelSearch. The search lambda, running on a pool thread, checks
     * membership before calling onResult and then clears the list, so access is synchronized.
     */
    public List<ITmpCancelableTask> taskList = Collections.synchronizedList(new ArrayList<ITmpCancelableTask>());
    /**
     * Returned by getPriority for actions outside getPlayerType; PRIORITY_FIRSTLY is returned for
     * actions inside it.
     */
    public static final int PRIORITY_SECONDLY = 90;
    public static final int PRIORITY_FIRSTLY = 100;

    public TxzBasePlayer(@NotNull TxzMusicTools.TxzMusicSlaverActionListener actionListener) {
        this.actionListener = actionListener;
        // The model is taken from the listener here, so the listener must already hold its speech
        // model when the player is built.
        this.model = actionListener.getSpeechModel();
        this.context = MainApplication.getInstance();
    }

    /**
     * 构造方法(用于自定义player)
     */
    public TxzBasePlayer(@Nullable LocalMusicDispatcher localMusicDispatcher,
                         @Nullable XmlyMusicDispatcher xmlyMusicDispatcher,
                         @Nullable QQMusicDispatcher qqMusicDispatcher,
                         @Nullable RadioMusicDispatcher radioMusicDispatcher,
                         @Nullable BaseMusicDispatcher defaultMusicDispatcher,
                         @NonNull TxzMusicTools.TxzMusicSlaverActionListener actionListener) {
        this.localMusicDispatcher = localMusicDispatcher;
        this.xmlyMusicDispatcher = xmlyMusicDispatcher;
        this.qqMusicDispatcher = qqMusicDispatcher;
        this.radioMusicDispatcher = radioMusicDispatcher;
        this.defaultMusicDispatcher = defaultMusicDispatcher;
        this.actionListener = actionListener;
        this.model = actionListener.getSpeechModel();
        this.context = MainApplication.getInstance();
        L.e(TAG, "  context ====  " + context);
    }

    /**
     * 仅播放操作
     *
     * @param speechWord 说的文本
     * @param result     calc出来的语音识别助理
     */
    public boolean play(SRData speechWord, SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "play");
        return true;
    }

    /**
     * 退出,关闭音乐的操作
     *
     * @param speechWord 说的文本
     * @param result     calc出来的语音识别助理
     */
    public boolean close(SRData speechWord, SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "exit");
        return true;
    }

    /**
     * 仅打开,没有播放的操作
     *
     * @param speechWord 说的文本
     * @param result     calc出来的语音识别助理
     */
    public boolean open(SRData speechWord, SlaverNewMusic.SlaverMusicResult result) {
        L.d(TAG, "open");
        return true;
    }

    /**
     * Return value drives getDisableReason: null gives the default disable reason, a non-empty
     * string disables the action with that text spoken, and the empty string returned here lets
     * the action through silently.
     */
    public String getDisableReasonForBiz(int action, boolean inDialog) {
        L.e(TAG, "getDisableReasonForBiz action = " + action + ",inDialog = " + inDialog + ", player is = " + this);
        return "";
    }

    /**
     * 自定义player的实现可以实现此方法
     *
     * @param speechWord 说得文本
     * @param result     calc出来的语音识别助理
     * @param action     action类型
     * @return
     */
    public boolean doActionForBiz(SRData speechWord, SlaverNewMusic.SlaverMusicResult result, int action) {
        L.e(TAG, "doActionForBiz action = " + action);
        return true;
    }

    /**
     * 音频源内部的执行播放,退出,打开
     * VoiceSlaver的doAction调用到此处
     *
     * @param action
     */
    @Override
    public final void doAction(int action) {
        L.e(TAG, "doAction()  action == " + action);
        // The result comes from the listener rather than the result field, so this path does not
        // depend on a prior doSearch.
        SlaverNewMusic.SlaverMusicResult result = actionListener.getResult();
        if (VoicePresenter.getPresenter().isAlive()) {
            EngineManager.uploadStats("", actionListener.getStatFriendlyName(), true);
        }
        // The model is reset before the hook runs, so each handler starts from empty state. Every
        // hook gets a fresh, empty SRData rather than recognised text.
        model.reset();
        SRData speech = new SRData();
        boolean complete = false;
        switch (action) {
            case 2:
                complete = play(speech, result);
                break;
            case 5:
                complete = close(speech, result);
                break;
            case 1:
                complete = open(speech, result);
                break;
            default:
                complete = doActionForBiz(speech, result, action);
                break;
        }
        // Worked case: a hook returns false with ttsString "" → asrActionSkipTTs. It returns false
        // with non-empty text → exit false and the text is handed on. It returns true → exit true
        // whatever the text.
        if (complete) {
            //此次action结束了
            result.setExit(true);
            closeVoice(new SRData(), result);
        } else {
            if (TextUtils.isEmpty(result.ttsString)) {
                VoicePresenter.getPresenter().asrActionSkipTTs(result);
            } else {
                result.setExit(false);
                closeVoice(new SRData(), result);
            }
        }
    }

    /**
     * 打开引导对话
     *
     * @param result
     * @param tts
     */
    public void playTTS(SlaverNewMusic.SlaverMusicResult result, String tts) {
        // Deferred while a voice session is alive, so the guide TTS is issued only after that
        // session is destroyed, not on top of it.
        runOnVoiceDestroy(() -> {
            result.resultCode = VoiceSlaver.ProcessResultCode.TTS;
            result.ttsString = tts;
            VoicePresenter.getPresenter().asrTools(new SRData(), result);
        });
    }

    /**
     * Runs the task now when no voice session is alive; otherwise it queues the task on the
     * presenter's destroy callbacks. Callers must not rely on immediate execution.
     */
    public void runOnVoiceDestroy(@NonNull Runnable runnable) {
        if (VoicePresenter.getPresenter().isAlive()) {
            VoicePresenter.getPresenter().addOnDestroy(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Fills speechWord's raw text for the play, previous, next and order cases, because the helper
     * methods read the command from that text. It always finishes with exit false and closeVoice,
     * even when a helper returned early because nothing is playing.
     */
    public void doCommonAction(int action) {
        L.e(TAG, "doCommonAction()  action === " + action);
        SlaverNewMusic.SlaverMusicResult result = actionListener.getResult();
        SRData speechWord = new SRData();
        switch (action) {
            case 2:
                speechWord.setRawText("播放音乐");
                tryPlayOrderly(result, speechWord);
                break;
            case 3:
            case 4:
                tryClose(result);
                break;
            case 12:
                speechWord.setRawText("下一曲");
                tryNextOrPreviousControl(result, speechWord);
                break;
            case 11:
                speechWord.setRawText("上一曲");
                tryNextOrPreviousControl(result, speechWord);
                break;
            case 22:
                speechWord.setRawText("单曲循环");
                // tryHandlePlayOrder compares this text against string resources, not against the
                // action number.
                tryHandlePlayOrder(result, "单曲循环");
                break;
            case 21:
                speechWord.setRawText("顺序循环");
                tryHandlePlayOrder(result, "顺序循环");
                break;
            case 23:
                speechWord.setRawText("顺序播放");
                tryHandlePlayOrder(result, "顺序播放");
                break;
            case 25:
                speechWord.setRawText("随机播放");
                // tryNextOrPreviousControl sets RANDOM only when this raw text equals the
                // speech_cmd_music_random resource.
                tryNextOrPreviousControl(result, speechWord);
                break;
            case 5:
                // The intent is passed straight to the receiver's onReceive rather than sent
                // through the system, so only that one receiver sees it. Nothing happens when the
                // manager has no receiver.
                Intent intent = new Intent();
                intent.setAction("bc_when_asr_play");
                intent.putExtra("music_action", 2);
                BroadcastReceiver receiver = MusicPlayerStatusManager.getInstance(context).getBroadcastReceiver();
                if (receiver != null) {
                    receiver.onReceive(context, intent);
                }
                break;
            default:
                break;
        }
        result.setExit(false);
        closeVoice(speechWord, result);
    }

    /**
     * Clears cancellations and the stored search result so that a new session can neither skip nor
     * replay the previous session's search.
     */
    public void newSession() {
        taskList.clear();
        result = null;
    }


    /**
     * Linear scan over getPlayerType. A subclass returning null matches nothing. Example: action 2
     * is in the default list and matches; action 5 is not.
     */
    public boolean matchOwnType(int action) {
        int[] playerType = getPlayerType();
        if (playerType != null) {
            for (int type : playerType) {
                if (type == action) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new array per call. Action 1 (open) and 5 (close), which doAction handles, are absent, so
     * getPriority gives them PRIORITY_SECONDLY.
     */
    public int[] getPlayerType() {
        return new int[]{123, 122, 133, 134, 101, 22, 21, 23, 25, 12, 11, 4, 3, 2};
    }

    public boolean isQQMusicLogin() {
        return QQMusicListener.getInstance(MainApplication.getInstance()).isQQMusicLogin();
    }

    public void tryPlayOrderly(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData rawText) {
        L.e(TAG, "tryPlayOrderly()  this.qqMusicDispatcher == " + qqMusicDispatcher);
        // With no MusicPlaying object, the method returns without touching model or result.
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        String currentMusicType = musicPlaying.getCurrentMusicType();
        // Local wins when the current type is "local", or when no type is set and local music
        // exists. QQ needs the channel enabled and either "qplay" or no type with no local music.
        // Example: type empty, local music present, both dispatchers set → local. Type empty, no
        // local music, QQ enabled → QQ.
        boolean isLocalMusicCanPlay = localMusicDispatcher != null && ("local".equalsIgnoreCase(currentMusicType) ||
                TextUtils.isEmpty(currentMusicType) && SpeechMusicUtils.isHaveLocalMusic());
        boolean isQQMusicCanPlay = qqMusicDispatcher != null
                && ChannelUtil.isQQMusicEnable(MainApplication.getInstance())
                && ("qplay".equalsIgnoreCase(currentMusicType) ||
                TextUtils.isEmpty(currentMusicType) && !SpeechMusicUtils.isHaveLocalMusic());
        // The branches are checked in this order, so local outranks QQ, then xmly, then radio.
        // Each chosen branch marks the model PLAY, sets a branch-specific source action and clears
        // ttsString after dispatch.
        if (isLocalMusicCanPlay) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(0);
            localMusicDispatcher.dispatchPlay(result, rawText, model);
            result.ttsString = "";
        } else if (isQQMusicCanPlay) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(1);
            qqMusicDispatcher.dispatchPlay(result, rawText, model);
            result.ttsString = "";
        } else if (xmlyMusicDispatcher != null && "xmly".equalsIgnoreCase(currentMusicType)) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(32);
            xmlyMusicDispatcher.dispatchPlay(result, rawText, model);
            result.ttsString = "";
        } else if (radioMusicDispatcher != null && "radio".equalsIgnoreCase(currentMusicType)) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(16);
            radioMusicDispatcher.dispatchPlay(result, rawText, model);
            result.ttsString = "";
        } else {
            // The fallback leaves the model and ttsString as they are and lets the default
            // dispatcher decide. If it is null, nothing is dispatched.
            if (defaultMusicDispatcher != null) {
                defaultMusicDispatcher.dispatchPlay(result, rawText, model);
            }
        }
    }

    /**
     * Pausing succeeds silently: PAUSE is recorded in the model, TTS is cleared, and the pause is
     * forwarded through TxzACMTools.
     */
    private final void tryClose(@NonNull SlaverNewMusic.SlaverMusicResult result) {
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PAUSE);
        result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
        result.ttsString = "";
        stopMusicByCar();
    }

    @Override
    @NotNull
    public final ITmpDisableReason getDisableReason(int action, boolean inDialog) {
        L.e(TAG, "getDisableReason()  action == " + action + ",this = " + this);
        // Action 122 is refused up front, with the tts_no_music text, when a MusicPlaying exists
        // but reports no source type. This check runs before the goal-player test, so it applies
        // to every player.
        if (122 == action) {
            MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
            if (musicPlaying != null && TextUtils.isEmpty(musicPlaying.getCurrentMusicType())) {
                L.d(TAG, "no music source");
                return TxzMusicTools.createDisableReason(false, true, context.getString(R.string.tts_no_music));
            }
        }
        //判断去往哪个player的优先级高
        if (helper.getGoalPlayer() != null && helper.getGoalPlayer() != this) {
            return TxzMusicTools.createSilenceDisableReason();
        }
        // 自定义播放器和用户Dispatcher的播放器使用不同的判断
        if (this instanceof ITmpMusicPlayer || this instanceof ITmpAudioPlayer) {
            if (matchOwnType(action)) {
                final String words = getDisableReasonForBiz(action, inDialog);
                L.d(TAG, "getDisableReasonFor IMusicPlayer , words = " + words + ", action = " + action + ", player = " + this);
                if (words == null) {
                    return TxzMusicTools.createDefaultDisableReason();
                }
                if (!TextUtils.isEmpty(words)) {
                    return TxzMusicTools.createDisableReason(false, true, words);
                }
            }
        } else {
            final String words = getDisableReasonForBiz(action, inDialog);
            L.d(TAG, "getDisableReasonFor other player, words = " + words + ", action = " + action + ", player = " + this);
            if (words == null) {
                return TxzMusicTools.createDefaultDisableReason();
            }
            if (!TextUtils.isEmpty(words)) {
                return TxzMusicTools.createDisableReason(false, true, words);
            }
        }
        // Reached when the hook returned an empty string, or when a music/audio player did not
        // match the action.
        return TxzMusicTools.createSilenceDisableReason();
    }


    private void tryHandlePlayOrder(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull String rawText) {
        L.e(TAG, "tryHandlePlayOrder()   rawText === " + rawText);
        // A local context shadows the field here, taken from MainApplication just like the field.
        Context context = MainApplication.getInstance();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null || TextUtils.isEmpty(rawText)) {
            return;
        }
        String currentMusicType = musicPlaying.getCurrentMusicType();
        // The QQ branch needs the channel flag as well as the "qplay" type. With QQ disabled, a
        // "qplay" source falls to the final else and gets the unsupported-source reply.
        if (ChannelUtil.isQQMusicEnable(context) && "qplay".equalsIgnoreCase(currentMusicType)) {
            // The three loop-style keywords are tested before the single-loop keyword, so a text
            // containing both gets SEQUENTIAL. If no keyword matches, neither model nor resultCode
            // changes.
            if (rawText.contains(context.getString(R.string.speech_cmd_music_loop))
                    || rawText.contains(context.getString(R.string.speech_cmd_music_seq_loop))
                    || rawText.contains(context.getString(R.string.speech_cmd_music_sequential))
            ) {
                this.model.setMusicaction(MusicSpeechModel.MUSICACTION.SEQUENTIAL);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            } else if (rawText.contains(context.getString(R.string.speech_cmd_music_sin_loop))) {
                this.model.setMusicaction(MusicSpeechModel.MUSICACTION.SINGLE);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            }
        } else if ("xmly".equalsIgnoreCase(currentMusicType)) {
            if (rawText.contains(context.getString(R.string.speech_cmd_music_loop))
                    || rawText.contains(context.getString(R.string.speech_cmd_music_seq_loop))
                    || rawText.contains(context.getString(R.string.speech_cmd_music_sequential))
            ) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.SEQUENTIAL);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            } else if (rawText.contains(context.getString(R.string.speech_cmd_music_sin_loop))) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.SINGLE);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            }
        } else if ("local".equalsIgnoreCase(currentMusicType)) {
            if (rawText.contains(context.getString(R.string.speech_cmd_music_loop))
                    || rawText.contains(context.getString(R.string.speech_cmd_music_seq_loop))
                    || rawText.contains(context.getString(R.string.speech_cmd_music_sequential))
            ) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.SEQUENTIAL);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            } else if (rawText.contains(context.getString(R.string.speech_cmd_music_sin_loop))) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.SINGLE);
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            }
        } else {
            // Sources without play-order support, including radio and an empty type, succeed with
            // a spoken reply. The ### placeholder in the template is replaced by the loop command
            // text.
            result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", context.getString(R.string.speech_cmd_music_loop));
        }
    }

    /**
     * Always issues the pause command, whatever the source. stopMusicByCarWithScene limits it to
     * the "qplay" source.
     */
    public void stopMusicByCar() {
        TxzACMTools tools = TxzACMTools.getInstance(context);
        tools.doAction("暂停播放");
    }

    public void stopMusicByCarWithScene() {
        MusicPlaying music = MusicPlayingManager.get().getMusicPlaying();
        if (music != null) {
            // TextUtils.equals is case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so
            // the type must be exactly "qplay".
            if (TextUtils.equals("qplay", music.getCurrentMusicType())) {
                TxzACMTools tools = TxzACMTools.getInstance(context);
                tools.doAction("暂停播放");
            } else {
                L.e(TAG, "current not qq play");
            }
        } else {
            L.ps(TAG, "stopMusicByCarWithScene musicPlaying null");
        }
    }

    /**
     * 语义的定制处理.(用于处理切换上下曲)
     *
     * @param rawText 说的语义文本
     */
    public void tryNextOrPreviousControl(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SRData rawText) {
        L.e(TAG, "tryNextOrPreviousControl");
        String action = rawText.getRawText();
        Context context = MainApplication.getInstance();
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        String currentMusicType = musicPlaying.getCurrentMusicType();
        boolean isHandled = false;
        // Only one source is asked, chosen by the current type. QQ also needs the channel flag,
        // and a null dispatcher leaves isHandled false.
        if ("xmly".equalsIgnoreCase(currentMusicType) && xmlyMusicDispatcher != null) {
            isHandled = xmlyMusicDispatcher.dispatchPlayException(result, rawText, model);
        } else if ("local".equalsIgnoreCase(currentMusicType) && localMusicDispatcher != null) {
            isHandled = localMusicDispatcher.dispatchPlayException(result, rawText, model);
        } else if (ChannelUtil.isQQMusicEnable(MainApplication.getInstance()) && "qplay".equalsIgnoreCase(currentMusicType)) {
            if (qqMusicDispatcher != null) {
                isHandled = qqMusicDispatcher.dispatchPlayException(result, rawText, model);
            }
        }
        final String musicRandom = MainApplication.getInstance().getString(R.string.speech_cmd_music_random);
        // The raw text is compared exactly, apart from case. doCommonAction supplies these two
        // literals for actions 12 and 11.
        boolean isNext = action.equalsIgnoreCase("下一曲");
        boolean isPrevious = action.equalsIgnoreCase("上一曲");
        boolean isRandom = action.equalsIgnoreCase(musicRandom);
        if (isPrevious) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PREV);
        } else if (isNext) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.NEXT);
        } else if (isRandom) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.RANDOM);
        }
        if (!isHandled) {
            // isToCloseMusic stays true on every path below, so any unhandled request that does
            // not take the radio-random early return ends with resultCode Succeed.
            boolean isToCloseMusic = true;
            result.ttsString = "";
            if (isRandom) {
                isToCloseMusic = true;
                result.ttsString = "";
            }
            // An empty playlist means nothing to switch to, except for "qplay", whose songs are
            // not counted in this list. Example: source "local" with zero items → no_music text
            // and Succeed.
            if (MusicPlayingManager.get().getPlayingAudioInfoList().size() == 0 && !"qplay".equals(musicPlaying.getCurrentMusicType())) {
                //没有要播放的音乐
                isToCloseMusic = true;
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
                result.ttsString = MainApplication.getInstance().getString(R.string.speech_understand_music_no_music);
            } else if (NetUtils.isMobileNetwork(context) && TrafficRemindManager.get().isNeedRemind()) {
                if (ChannelUtil.isQQMusicEnable(context) && "qplay".equalsIgnoreCase(currentMusicType)) {
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
                    TrafficRemindManager.get().setSpeechRemind(true);
                } else if (!"local".equalsIgnoreCase(currentMusicType)) {
                    result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
                    TrafficRemindManager.get().setSpeechRemind(true);
                }
                isToCloseMusic = true;
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            }else if ("radio".equals(currentMusicType)) {
                //电台不支持随机播放
                if (MusicSpeechModel.MUSICACTION.RANDOM == model.getMusicaction()) {
                    // Radio with RANDOM exits with random_not_support and returns before the final
                    // Succeed, so Exit is kept.
                    result.resultCode = VoiceSlaver.ProcessResultCode.Exit;
                    result.ttsString = context.getString(R.string.random_not_support);
                    return;
                }
            }
            if (isToCloseMusic) {
                result.resultCode = VoiceSlaver.ProcessResultCode.Succeed;
            }
        }
    }

    /**
     * VoiceSlaver的close方法调用到此处来
     */
    public void closeVoice(SRData voiceText, SlaverNewMusic.SlaverMusicResult result) {
        // Result delivery depends on whether a voice session is alive: the presenter handles it,
        // else the MvWDispatcher path does.
        if (VoicePresenter.getPresenter().isAlive()) {
            VoicePresenter.getPresenter().asrTools(voiceText, result);
        } else {
            MvWDispatcher.get().asrTools(result);
        }
    }

    /*****************************************第三方智能平台***************************************/
    @Override
    public long getPriority(int action) {
        // Claiming the action also records this player as the goal in the shared helper, and
        // getDisableReason then silences every other player. Example: action 2 → goal set, 100.
        // Action 5 → 90, and the goal is unchanged.
        if (matchOwnType(action)) {
            helper.setGoalPlayer(this);
            L.d(TAG, "getPriority matchOwnType  this = " + this + ",action = " + action);
            return PRIORITY_FIRSTLY;
        }else {
            return PRIORITY_SECONDLY;
        }

    }

    @Override
    public ITmpCancelableTask doSearch(ITmpDataMediaSearchRequest dataMediaSearchRequest, ITmpMediaSearchListener iMediaSearchListener) {
        L.d(TAG, "doSearch dataMediaSearchRequest = " + dataMediaSearchRequest);
        ITmpCancelableTask cancelableTask = new ITmpCancelableTask();
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            String keyword = dataMediaSearchRequest.getTitle();
            String[] keywords = dataMediaSearchRequest.getKeywrods();
            if (keywords == null || keywords.length == 0) {
                L.e(TAG, "doSearch keyword == null or empty");
                return;
            }
            String[] singer = dataMediaSearchRequest.getArtist();
            String album = dataMediaSearchRequest.getAlbum();
            L.d(TAG, "tittle = " + dataMediaSearchRequest.getTitle() + "keyword = " + Arrays.asList(keywords)
                    + "artist = " + (singer == null ? "" : Arrays.asList(singer)) + "album = " + album);
            // The artist field prefers the first artist and falls back to the album name. Example:
            // artist null, album "A" → "A". Artist {"S"} → "S". Artist {""}, album empty → "".
            String singerName = "";
            if (singer == null || singer.length == 0) {
                if (TextUtils.isEmpty(album)) {
                    singerName = "";
                } else {
                    singerName = album;
                }
            } else if (!TextUtils.isEmpty(singer[0])) {
                singerName = singer[0];
            } else if (!TextUtils.isEmpty(album)) {
                singerName = album;
            }
            // With no title, the second keyword becomes the title keyword. Example: title empty,
            // keywords {"k0","k1"} → keyword "k1". With a single keyword it stays empty.
            if (TextUtils.isEmpty(keyword)) {
                if (keywords.length > 1)
                    keyword = keywords[1];
            }
            // The model is reset before each search, so a previous search's songs and action flags
            // cannot leak into this one. keywords[0] is always the model keyword.
            model.reset();
            model.setKeyWord(keywords[0]);
            SlaverNewMusic.SlaverMusicResult result = actionListener.getResult();
            // Local search runs only when the storage-related permission group passes. A
            // successful local load returns here, even with a null listener, so QQ is not queried.
            if (localMusicDispatcher != null &&
                    PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
                boolean loadSuccess = localMusicDispatcher.search(keywords[0], keyword, singerName, model, result);
                if (loadSuccess) {
                    if (iMediaSearchListener != null) {
                        ITmpDataMediaSearchResult mDataMediaSearchResult = new ITmpDataMediaSearchResult();
                        helper.parseResult(mDataMediaSearchResult, model);
                        // A task already passed to cancelSearch is skipped: no onResult and the
                        // TTS is kept. The result is still stored, and the cancellation list is
                        // emptied either way.
                        if (!taskList.contains(cancelableTask)) {
                            L.d(TAG, " iMediaSearchListener.onResult  == " + mDataMediaSearchResult);
                            iMediaSearchListener.onResult(mDataMediaSearchResult);
                            result.ttsString = "";
                        }
                        this.result = result;
                        taskList.clear();
                    }
                    return;
                }
            }
            // QQ is searched only when local search was skipped or found nothing. A false return,
            // or a null dispatcher, reports search_no_data.
            boolean haveSearchResult = qqMusicDispatcher != null &&
                    qqMusicDispatcher.search(keywords[0], keyword, singerName, model, result);
            if (haveSearchResult) {
                // Model action flags are read in order: flag 4 reports the not-installed text, and
                // flag 8 reports the connecting text and defers the search until the QQ connection
                // completes.
                if (model.containAction(4)) {
                    iMediaSearchListener.onError(context.getString(R.string.txz_qq_music_not_installed));
                } else if (model.containAction(8)) {
                    iMediaSearchListener.onError(context.getString(R.string.speech_understand_music_qq_connecting));
                    // The listener runs when the connected search finishes. An empty or null list
                    // speaks search_no_data once the voice session is gone; the model is posted on
                    // EventBus in both cases.
                    doSyncQQ(result, (list) -> {
                        if (list == null || list.isEmpty()) {
                            runOnVoiceDestroy(() -> TTSPresenter.getPresenter(context).directionSpeak(context.getString(R.string.search_no_data)));
                        }
                        EventBus.getDefault().post(model);
                    });
                } else if (model.isSearchTimeOut()) {
                    iMediaSearchListener.onTimeout();
                } else if (model.getSongList() != null && model.getSongList().size() > 0) {
                    if (iMediaSearchListener != null) {
                        ITmpDataMediaSearchResult mDataMediaSearchResult = new ITmpDataMediaSearchResult();
                        helper.parseResult(mDataMediaSearchResult, model);
                        if (!taskList.contains(cancelableTask)) {
                            iMediaSearchListener.onResult(mDataMediaSearchResult);
                            result.ttsString = "";
                        }
                        this.result = result;
                        taskList.clear();
                    }
                    EventBus.getDefault().post(model);
                } else {
                    // With no songs, any TTS text the dispatcher left on the result becomes the
                    // error message; otherwise the generic no-data text is used.
                    if (!TextUtils.isEmpty(result.ttsString)) {
                        iMediaSearchListener.onError(result.ttsString);
                    } else {
                        iMediaSearchListener.onError(context.getString(R.string.search_no_data));
                    }
                    EventBus.getDefault().post(model);
                }
            } else {
                iMediaSearchListener.onError(context.getString(R.string.search_no_data));
            }
        });

        return cancelableTask;
    }

    @Override
    public void cancelSearch(ITmpCancelableTask cancelableTask) {
        L.d(TAG, "cancelSearch  ");
        // Only records the task; the running search sees it before delivering results. A null
        // argument fails the instanceof test and is ignored.
        if (cancelableTask instanceof ITmpCancelableTask) {
            taskList.add(cancelableTask);
        }
    }

    @Override
    public ITmpDataMediaItemInfo getPlayingMediaInfo() {
        L.d(TAG, "getPlayingMediaInfo  ");
        MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();

        if (musicPlaying != null) {
            // For "qplay", the song in QQConstant.CURRENT_PLAY_SONG is reported. If that is null,
            // the code falls through to the local AudioInfo below.
            if ("qplay".equals(musicPlaying.getCurrentMusicType())) {
                //当前播放为qqmusic
                Data.Song song = QQConstant.CURRENT_PLAY_SONG;
                if (song != null) {
                    Data.Singer singer = song.getSinger();
                    Data.Album album = QQConstant.CURRENT_PLAY_SONG.getAlbum();
                    String title = QQConstant.CURRENT_PLAY_SONG.getTitle();
                    String singerTitle = singer != null ? singer.getTitle() : "";
                    String albumTitle = album != null ? album.getTitle() : "";
                    // The id is empty, and the title is reused as the single keyword. A missing
                    // singer or album becomes an empty string.
                    ITmpDataMediaItemInfo dataMediaItemInfo = new ITmpDataMediaItemInfo("",
                            title, new String[]{singerTitle},
                            albumTitle, new String[]{title});
                    return dataMediaItemInfo;
                }
            }
            AudioInfo audioInfo = musicPlaying.getPlayingAudioInfo();
            if (audioInfo != null) {
                String title = audioInfo.getTitle();
                String singer = audioInfo.getArtist();
                AudioAlbum audioAlbum = audioInfo.getAlbum();
                String albumTitle = audioAlbum != null ? audioAlbum.getName() : "";
                ITmpDataMediaItemInfo dataMediaItemInfo = new ITmpDataMediaItemInfo("", title, new String[]{singer}, albumTitle, new String[]{title});
                return dataMediaItemInfo;
            }
        }
        // Reached when no MusicPlaying exists, or when neither a QQ song nor an AudioInfo is
        // available.
        return null;
    }

    /**
     * The listener is registered before asrActionSkipTTs runs, so the connected search can report
     * back. With no QQ dispatcher, only the skip call happens.
     */
    private void doSyncQQ(@NonNull SlaverNewMusic.SlaverMusicResult result, @NonNull SearchMusicAction.OnResultListener resultListener) {
        if (qqMusicDispatcher != null) qqMusicDispatcher.setConnectSearchResultListener(resultListener);
        VoicePresenter.getPresenter().asrActionSkipTTs(result);
    }

    @Override
    public void play(ITmpDataMediaItem mDataMediaItem) {
        L.d(TAG, "play dataMediaItem result = " + result);
        if (VoicePresenter.getPresenter().isAlive()) {
            EngineManager.uploadStats("", actionListener.getStatFriendlyName(), true);
        }
        if (result != null) {
            result.setExit(false);
            VoicePresenter.getPresenter().asrTools(new SRData(), result);
        }
    }

    @Override
    public String getId() {
        // Uses the runtime class name, so each subclass registers under its own id.
        return getClass().getName();
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Registers this player with the engine's adapter manager. The platform calls its priority,
     * disable and search methods only after this.
     */
    public void init() {
        EngineManager.getEngine().adapterManager().addMediaPlayer(this);
    }
}
