/*
 * Turns voice wake-up on or off when the raw text is a matching command. Each branch first reads
 * the wake-up setting. If it already has the requested state, the reply is Succeed with an
 * already-on or already-off message; otherwise the setting is flipped, a TTS reply is built and
 * NEED_INIT_SPEECH is posted on the default EventBus. Empty or non-matching text returns a fresh
 * result left at None.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;

import org.greenrobot.eventbus.EventBus;

/**
 * speech语音唤醒供给Slaver
 */
public class SlaverMVW extends VoiceSlaver {
    public SlaverMVW(Context context) {
        this.context = context;
    }

    @Override
    public @NonNull ProcessResult process(@NonNull SRData srData,boolean masterTtsEnable) {
        MVWResult result = new MVWResult();

        //按原始文本匹配打开/关闭语音唤醒的指令
        String rawText = srData.getRawText();
        if (!TextUtils.isEmpty(rawText)) {
            // matches() runs on the unmodified raw text, so trailing punctuation makes the command
            // miss: 打开语音唤醒 matches, but 打开语音唤醒。 does not.
            if (open_mvw_pattern.matcher(rawText).matches()) {
                if(EngineManager.getSettings().isSpeechWakeup()) {
                    result.setResultCode(ProcessResultCode.Succeed);
                    result.setTts(context.getString(R.string.speech_mvw_is_opened));
                } else {
                    // The event is posted only when the setting actually changes.
                    EngineManager.getSettings().setSpeechWakeup(true);
                    result.setResultCode(ProcessResultCode.TTS);
                    result.setTts(getExecutableString(MainApplication.getInstance()));
                    EventBus.getDefault().post(NEED_INIT_SPEECH);
                }
            } else if (close_mvw_pattern.matcher(rawText).matches()) {
                if(EngineManager.getSettings().isSpeechWakeup()) {
                    EngineManager.getSettings().setSpeechWakeup(false);
                    result.setResultCode(ProcessResultCode.TTS);
                    result.setTts(getExecutableString(MainApplication.getInstance()));
                    EventBus.getDefault().post(NEED_INIT_SPEECH);
                } else {
                    // Already off: nothing changes and no event is posted.
                    result.setResultCode(ProcessResultCode.Succeed);
                    result.setTts(context.getString(R.string.speech_mvw_is_closed));
                }
            }
        }

        return result;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "语音唤醒";
    }

    /**
     * An inner, non-static class, so each instance also holds a reference to the enclosing
     * SlaverMVW.
     */
    public class MVWResult extends ProcessResult {
        @NonNull
        private ProcessResultCode resultCode = ProcessResultCode.None;
        private String tts;

        public void setResultCode(ProcessResultCode resultCode) {
            this.resultCode = resultCode;
        }

        public void setTts(String tts) {
            this.tts = tts;
        }

        @Override
        public @NonNull
        ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public String getTTS() {
            return tts;
        }

        @Override
        public Object getObject() {
            return null;
        }
    }

    private Context context;
    /**
     * An optional subject, optional 想 and 要, an open verb, optional 语音, then 唤醒 and optional 功能;
     * for example 我想要开启唤醒功能.
     */
    public final static Pattern open_mvw_pattern = Pattern.compile("(?:我|朕|你|寡人|俺)?想?要?(打开|开启)(语音)?唤醒(功能)?");
    public final static Pattern close_mvw_pattern = Pattern.compile("(?:我|朕|你|寡人|俺)?想?要?(关闭|关掉)(语音)?唤醒(功能)?");

    /**
     * Posted as a plain String event, so it reaches subscribers that accept a String.
     */
    public static final String NEED_INIT_SPEECH = "speech_change_mvw";
}
