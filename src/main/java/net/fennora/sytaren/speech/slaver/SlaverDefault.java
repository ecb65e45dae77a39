/*
 * Fallback voice handler that produces a spoken reply when no other handler understood the
 * utterance. process() resets one shared DefaultSlaverProcessResult and checks the input in a
 * fixed order. That order is: empty or meaningless text, help requests, chat topics answered
 * directly, passing the raw text on in a Bundle when a system virtual display is usable, and
 * otherwise a two-step "cannot do that" reply. Two counters carry state between calls within a
 * session, and newSession() clears them.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.field.Motion;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSession;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.utils.RandomStringUtils;

/**
 * 默认供给Slaver
 * 如果其他所有Slaver执行失败（语音无法理解），由此默认供给Slaver执行一个TTS
 */
public class SlaverDefault extends VoiceSlaver {

    public SlaverDefault(Context context) {
        this.context = context;
        this.notRecognizedCount = 0;
    }

    /**
     * Clears both counters, so the first unexecutable request of a new session gets the retry
     * prompt rather than the final refusal.
     */
    @Override
    public void newSession() {
        notRecognizedCount = 0;
        unexecutableCount = 0;
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "默认";
    }

    @Override
    public @NonNull ProcessResult process(@NonNull SRData srData,boolean masterTtsEnable) {
        // The same result object is returned by every call, so all its fields are reset first; a
        // caller must read a result before the next process() call overwrites it.
        processResult.resultCode = ProcessResultCode.None;
        processResult.tts = "";
        processResult.object = null;
        processResult.resultCode = ProcessResultCode.TTS;

        String rawText = srData.getRawText();
        // Only ASCII dots are removed before the emptiness check and the help pattern run.
        rawText = rawText.replaceAll("\\.","");
        // 如果没有识别到文字
        if (VoiceSession.isEmptyOrUnmeaning(rawText)) {
            // Unrecognised input: the spoken phrase is chosen using the current
            // notRecognizedCount.
            processResult.setShowTTsText(true);
            processResult.tts = RandomStringUtils.getSpeechNotRecognized(MainApplication.getInstance(), notRecognizedCount);
            notRecognizedCount++;
            // The count is only ever set to 0 or incremented here, so after the increment it is at
            // least 1; this branch therefore ends the session and clears both counters.
            if (notRecognizedCount >= 1) {
                notRecognizedCount = 0;
                unexecutableCount = 0;
                processResult.resultCode = ProcessResultCode.Exit;
            }
            return processResult;
        }

        String topic = srData.getResult().getResultObject().getTopic();

        //帮助判断
        boolean is_help = false;
        // A help topic is either the exact 你会什么 chat topic or any topic with the help_ prefix; a
        // null topic is never help.
        if (topic != null && ("chat_其他_你会什么".equalsIgnoreCase(topic) || topic.startsWith("help_"))) {
            is_help = true;
        }

        //关键字help判断
        boolean has_help = "help".equalsIgnoreCase(srData.getResult().getFocus()) || SPEECH_HELP_PATTERN.matcher(rawText).matches();

        //是历史上的今天或冷笑话或问候
        boolean is_200 = topic != null && ("chat_历史上的今天_1—12月".equalsIgnoreCase(topic) || "chat_笑话_冷笑话".equalsIgnoreCase(topic) || topic.startsWith("chat_问候"));

        // Help is checked before the direct-answer topics, so an utterance matching both gets the
        // help summary.
        if (is_help || has_help) {
            processResult.tts = context.getString(R.string.speech_tips_help_summary);
            // Without navigation support, the 导航、 item is dropped from the spoken summary.
            if(!CustomMadeManager.config().supportNavi()){
                if(processResult.tts != null){
                    processResult.tts = processResult.tts.replaceAll("导航、","");
                }
            }
            processResult.resultCode = ProcessResultCode.Exit;
            return processResult;
        }else if(is_200){
            // Direct-answer topics speak the recognizer's content, or the business result
            // description when that content is null or empty.
            processResult.tts = srData.getResult().getContent();
            if (TextUtils.isEmpty(processResult.tts)) {
                processResult.tts = srData.getBiz_result().getDesc();
            }
            processResult.resultCode = ProcessResultCode.Exit;
            return processResult;
        }



        //有jovi相关的组件

        if (MediaProjectService.getInstance().canUseSystemVirtualDisplay()){
            // When the virtual display is usable, the dot-stripped raw text is passed on under the
            // key "text" and the session exits.
            processResult.tts = context.getString(R.string.send_to_jovi);
            processResult.resultCode = ProcessResultCode.Exit;
            Bundle b = new Bundle();
            b.putString("text",rawText);
            processResult.object = b;
        }else if (unexecutableCount == 0) {
            processResult.tts = getRandomUnExecutableString(MainApplication.getInstance());
            if(!CustomMadeManager.config().supportNavi()){
                if(processResult.tts != null){
                    processResult.tts = processResult.tts.replaceAll("导航、","");
                }
            }
            processResult.resultCode = ProcessResultCode.TTS;
            unexecutableCount++;
        } else {
            // Second unexecutable request: both counters are cleared and the session exits with
            // the fixed refusal.
            notRecognizedCount = 0;
            unexecutableCount = 0;
            processResult.tts = MainApplication.getInstance().getString(R.string.speech_not_executable);
            processResult.resultCode = ProcessResultCode.Exit;
        }
        // Reached only from the last three branches; empty input, help and direct-answer topics
        // return before this logging.
        MobclickAgent.onAction(NewMotion.GLOBAL_SPEECH, Motion.SPEECH_MAIN_INSTRUCT_NO_SUPPORT.toString());
        return processResult;
    }

    private final Context context;
    /**
     * A single instance shared by every call; see the reset at the start of process().
     */
    @NonNull
    public DefaultSlaverProcessResult processResult = new DefaultSlaverProcessResult();
    /**
     * Per-session counters, cleared by newSession() and by the unrecognised and refusal branches.
     */
    private int unexecutableCount;
    private int notRecognizedCount;

    /**
     * Matches a whole short help request. Examples: 帮帮忙 (帮+ then 忙), or 我需要帮助吧 (optional 我, 需, 要,
     * then 帮助, then the particle 吧).
     */
    public static final Pattern SPEECH_HELP_PATTERN = Pattern.compile("^我?需?要?帮+([忙助])([阿的呢吧了啦拉])?$", Pattern.CASE_INSENSITIVE);

    /**
     * Mutable result whose public fields process() writes directly.
     */
    public static class DefaultSlaverProcessResult extends ProcessResult {
        public String tts;
        public ProcessResultCode resultCode;
        @Nullable
        public Object object;

        /**
         * Private, so instances are created only by the enclosing class.
         */
        private DefaultSlaverProcessResult() {
        }

        @Override
        public String getTTS() {
            return tts;
        }

        @Override
        public @Nullable Bundle getBundle(){
            // Returns object only when it is a Bundle; otherwise defers to the base class.
            if (object instanceof Bundle){
                return (Bundle)object;
            }
            return super.getBundle();
        }

        @Nullable
        @Override
        public Object getObject() {
            return object;
        }

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }
    }
}
