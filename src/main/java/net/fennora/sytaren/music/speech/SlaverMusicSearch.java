package net.fennora.sytaren.music.speech;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;

import org.greenrobot.eventbus.EventBus;

/**
 * Voice input of the QQ Music search page: the whole utterance becomes the search keyword, which
 * the page receives as a MusicSpeechModel event. The voice session ends after each utterance.
 */
public class SlaverMusicSearch extends VoiceSlaver {
    private static final String TAG = "SlaverMusicSearch";
    private final Context context;

    public SlaverMusicSearch(Context context) {
        this.context = context;
    }

    public class SlaverMusicSearchResult extends ProcessResult {
        private ProcessResultCode resultCode = ProcessResultCode.None;
        private String ttsString;
        @NonNull
        private final String keyword;

        public SlaverMusicSearchResult(@NonNull String keyword) {
            super();
            this.keyword = keyword;
        }

        /**
         * Hands the keyword to the search page.
         */
        public void doAction() {
            if (!TextUtils.isEmpty(keyword)) {
                MusicSpeechModel model = new MusicSpeechModel();
                model.setKeyWord(keyword);
                EventBus.getDefault().post(model);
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

        @Override
        public boolean isExit() {
            return true;
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "QQ音乐搜索";
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData srData, boolean isVoiceCommand) {
        String keyword = srData.getRawText() == null ? "" : srData.getRawText().trim();
        SlaverMusicSearchResult result = new SlaverMusicSearchResult(keyword);
        if (TextUtils.isEmpty(keyword)) {
            result.resultCode = ProcessResultCode.Exit;
        } else {
            result.ttsString = context == null ? "" : context.getString(R.string.speech_search_music);
            result.resultCode = ProcessResultCode.Succeed;
        }
        return result;
    }

    @NonNull
    public SpeechSource getSource() {
        return SpeechSource.SEARCH_MUSIC;
    }

    @Override
    public boolean supportKeepContext() {
        return false;
    }

    @NonNull
    @Override
    public String getHelpTips(boolean isVoice) {
        return "你想搜索什么歌";
    }
}
