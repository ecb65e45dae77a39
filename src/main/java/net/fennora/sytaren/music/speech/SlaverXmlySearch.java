/*
 * Voice handler that turns an utterance into a keyword search. process registers for EventBus
 * events, stores a MusicSpeechModel with the raw text as keyword and source action 32 in model,
 * then picks a result. If HttpSource.needLogin is true, the result exits with a not-installed
 * prompt and an EventCenter event 1400 is posted. Otherwise the result succeeds with a searching
 * prompt. doAction posts a fresh model carrying the keyword. When event 1401 arrives on the main
 * thread, the handler unregisters and passes the stored keyword to KeywordTrack. switchContext
 * seeds keepSRData with a synthetic music-play request.
 */
package net.fennora.sytaren.music.speech;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.source.http.HttpSource;
import net.fennora.sytaren.music.utils.KeywordTrack;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索喜马拉雅语音
 */


public class SlaverXmlySearch extends VoiceSlaver {
    private static final String TAG = "SlaverXmlySearch";
    @Nullable
    private MusicSpeechModel model;
    @NonNull
    public static final Pattern mSongNamePattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(听|播放|来)?(一(个|首|段|曲))?(.+?的)?(?:相声|评书|脱口秀|戏曲|历史|百家讲坛|广播剧|有声书)$", Pattern.CASE_INSENSITIVE);
    private Context context;

    public SlaverXmlySearch(Context context) {
        this.context = context;
    }

    @Nullable
    public MusicSpeechModel getModel() {
        return model;
    }

    public class SlaverMusicResult extends ProcessResult {
        private ProcessResultCode resultCode = ProcessResultCode.None;
        private String ttsString;
        public boolean isEmpty;

        public SlaverMusicResult() {
            super();
        }

        /**
         * Posts a new model that copies only the keyword, without source action 32. It does not
         * check resultCode, so it posts for Exit results too whenever model is set.
         */
        public void doAction() {
            if (model != null) {
                MusicSpeechModel musicSpeechModel = new MusicSpeechModel();
                musicSpeechModel.setKeyWord(model.getKeyWord());
                EventBus.getDefault().post(musicSpeechModel);
            }
        }

        @NonNull
        public ProcessResultCode getResult() {
            return resultCode;
        }

        public String getTTS() {
            return ttsString;
        }

        public Object getObject() {
            return null;
        }

        /**
         * Always true, independent of Succeed or Exit.
         */
        @Override
        public boolean isExit() {
            return true;
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "喜马拉雅搜索";
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData srData, boolean isVoiceCommand) {
        // Registration comes before the search so the 1401 reply can be received; the isRegistered
        // guard avoids EventBus rejecting a second register call.
        registXmlyLogin();
        SlaverMusicResult slaverMusicResult = new SlaverMusicResult();
        String rawData = srData.getRawText();
        // This call chain expects srData to carry a result with a result object.
        String musicName = srData.getResult().getResultObject().getName();
        String singer = srData.getResult().getResultObject().getSinger();
        searchXmlyViaKeyword(slaverMusicResult, rawData, musicName, singer);
        return slaverMusicResult;
    }

    private void searchXmlyViaKeyword(SlaverMusicResult slaverMusicResult, String rawData, @Nullable String musicName, String singer) {
        final MusicSpeechModel musicSpeechModel = new MusicSpeechModel();
        // The keyword is the whole raw utterance, not an extracted title.
        musicSpeechModel.setKeyWord(rawData);
        musicSpeechModel.setSourceAction(32);
        model = musicSpeechModel;
        // When login is needed, the result exits and the login-missing event 1400 is posted; the
        // search itself is then resumed from the 1401 handler.
        if (HttpSource.needLogin(context)) {
            slaverMusicResult.ttsString = context.getString(R.string.speech_xmly_notinstalled);
            slaverMusicResult.resultCode = ProcessResultCode.Exit;
            EventCenter<String> mEvent = new EventCenter<>(1400, "xmly_login_none");
            EventBus.getDefault().post(mEvent);

        } else {
            // Falls back to a literal prompt when context is null.
            slaverMusicResult.ttsString = context == null ? "正在搜索喜马拉雅" : context.getString(R.string.speech_search_xmly);
            slaverMusicResult.resultCode = ProcessResultCode.Succeed;
        }
    }

    @NonNull
    public SpeechSource getSource() {
        return SpeechSource.SEARCH_XMLY;
    }

    @Override
    public boolean supportKeepContext() {
        return false;
    }

    @Override
    @NonNull
    public String switchContext() {
        // Builds a request with raw text "听音乐", focus "music", operation "play" and an empty
        // result object, stores it as keepSRData and returns the question to speak.
        SRData srData = new SRData();
        srData.setRawText("听音乐");
        SRData.ASR_Result result = new SRData.ASR_Result();
        SRData.ResultObject resultObject = new SRData.ResultObject();
        result.setFocus("music");
        SRData.Action action = new SRData.Action();
        action.setOperation("play");
        result.setAction(action);
        result.setResultObject(resultObject);
        srData.setResult(result);
        keepSRData = srData;
        return "你想听什么";
    }

    @NonNull
    @Override
    public String getHelpTips(boolean isVoice) {
        return "你想听什么";
    }

    private void registXmlyLogin() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegistXmlyLogin() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread and reacts only to code 1401. It unregisters first, so further 1401
     * events are ignored until process registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 1401:
                    unRegistXmlyLogin();
                    // containAction(32) ties the search to a model built by searchXmlyViaKeyword,
                    // and an empty keyword skips it; the search is called with 0.
                    if (model != null && model.containAction(32) && !TextUtils.isEmpty(model.getKeyWord())) {
                        KeywordTrack.asrSearchKeyword(context, model.getKeyWord(), 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
