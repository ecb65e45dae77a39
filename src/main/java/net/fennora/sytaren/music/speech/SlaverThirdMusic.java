/*
 * Two-turn voice handler for online music. The first utterance matching music_online_pattern saves
 * the SRData in keepSRData, stamps lastProcessTime and answers with a TTS prompt. While keepSRData
 * is set, the next utterance is stored as key without any pattern check, and getBundle exposes it
 * under "key". newSession clears key to "". getProcessCertainty reports 1 for a pattern match and
 * 0 otherwise.
 */
package net.fennora.sytaren.music.speech;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.music.R;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.utils.L;

/**
 * 第三方在线音乐语音
 */

public class SlaverThirdMusic extends VoiceSlaver {
    public static final String TAG = SlaverThirdMusic.class.getSimpleName();
    private String key;
    private Context context;

    public SlaverThirdMusic(Context context) {
        this.context = context;
    }
    //给我搜索听在线音乐
    public static final Pattern music_online_pattern = Pattern.compile("^给?(?:我|朕|你|寡人|俺|老子)?想?要?(?:搜索|播放|听)在(?:线|兴)(?:歌曲|音乐|专辑)$");

    /**
     * All-or-nothing certainty from a full-string match of music_online_pattern, with no partial
     * scores.
     */
    public float getProcessCertainty(@NonNull SRData srData) {
        Matcher matcher = music_online_pattern.matcher(srData.getRawText());
        if (matcher.matches()) {
            return 1f;
        }
        return 0f;
    }
 
    public boolean supportKeepContext() {
        return true;
    }
 
    /**
     * Setting key to "" rather than null keeps the isEmpty checks true, so getBundle returns null
     * until a new follow-up arrives.
     */
    public void newSession() {
        super.newSession();
        key = "";
    }

    public class SlaverThirdMusicResult extends ProcessResult {
        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        private String ttsString;
        @Nullable
        private Object object;
 
        @NonNull
        public ProcessResultCode getResult() {
            return resultCode;
        }

        public void doAction() {
            L.i(TAG, "---------doAction---------");
            if(TextUtils.isEmpty(key)) {

            }
        }

        public String getTTS() {
            return ttsString;
        }

        @Nullable
        public Object getObject() {
            return object;
        }

        @Override
        public boolean isReplaceFragment() {
            return false;
        }

        @Nullable
        public Bundle getBundle() {
            // TextUtils.isEmpty is true for both null and "", and key is read when getBundle runs,
            // not when the result was built.
            if (!TextUtils.isEmpty(key)) {
                Bundle bundle = new Bundle();
                bundle.putString("key", key);
                return bundle;
            }
            return null;
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "第三方音乐";
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData srData, boolean isVoiceCommand) {
        SlaverThirdMusicResult slaverThirdMusicResult = new SlaverThirdMusicResult();
        String rawText = srData.getRawText();

        // Null or empty text returns a None result and leaves key and keepSRData untouched.
        if (TextUtils.isEmpty(rawText)) {
            return slaverThirdMusicResult;
        }
        // A saved context means the earlier turn matched, so this text is taken as the key.
        // keepSRData is not cleared here, so each later utterance overwrites key, and the result
        // stays None with null TTS.
        if (keepSRData != null) {
                key = srData.getRawText();
        } else {
            Matcher matcher = music_online_pattern.matcher(rawText);
            // Only a match opens the context; the TTS code makes the prompt get spoken so the user
            // answers in the next turn.
            if (matcher.matches()) {
                keepSRData = srData;
                lastProcessTime = System.currentTimeMillis();
                String desc = context.getString(R.string.speech_online_music_desc);
                slaverThirdMusicResult.resultCode = ProcessResultCode.TTS;
                slaverThirdMusicResult.ttsString = desc;
            }
        }
        return slaverThirdMusicResult;
    }
}
