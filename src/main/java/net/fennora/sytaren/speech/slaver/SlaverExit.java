/*
 * Recognizes requests to end the voice session and returns a fresh SlaverExitResult on each call.
 * process() strips the raw text, then checks in order: exit or cancel keywords, a leave-room
 * phrase while the intercom is off (left unhandled), goodbye or quit topics, and an app-close
 * intent whose target name decides between exiting and refusing. Input that reaches none of these
 * keeps the None result code.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;

/**
 * 应用退出Slaver
 */
public class SlaverExit extends VoiceSlaver {

    public SlaverExit(Context context) {
        this.context = context;
        // The list returned by getMatchPattern() holds only the exit keyword pattern.
        matchPatterns.add(SPEECH_EXIT_PATTERN);
    }

    @NonNull
    @Override
    public List<Pattern> getMatchPattern() {
        return matchPatterns;
    }


    @Override
    public @NonNull ProcessResult process(@NonNull SRData srData,boolean masterTtsEnable) {
        SlaverExitResult result = new SlaverExitResult();

        String rawText = srData.getRawText();
        // By default \p{Punct} and \p{Space} cover ASCII characters only, so full-width Chinese
        // punctuation stays in the text.
        rawText = rawText.replaceAll("\\p{Punct}|\\p{Space}",""); // 去掉标点符号和空白

        Matcher m = SPEECH_EXIT_PATTERN.matcher(rawText);

        Matcher multi_m = SPEECH_MULTI_CANCEL.matcher(rawText);

        // Both checks use matches(), so the whole cleaned text must fit. 再见吧 or 退出语音 matches the
        // exit pattern, and 取消选择 or 返回 matches the cancel pattern, but 返回首页 matches neither.
        boolean isExitKeyWord = m.matches() || multi_m.matches();

        if(isExitKeyWord) {
            result.setTts(MainApplication.getInstance().getString(R.string.speech_understand_music_ok));
            result.setResultCode(ProcessResultCode.Exit);
        }else if (!ImDispatcher.get().isTalkieEnabled() && LEAVE_ROOM_PATTERN.matcher(rawText).matches()){
            //对讲未启用时的离开房间指令，不在此处理
        }else {
            // Goodbye or quit topics exit silently with an empty TTS.
            String topic = srData.getResult().getResultObject().getTopic();
            if("chat_英语_goodbye".equalsIgnoreCase(topic) || "chat_问候_再见".equalsIgnoreCase(topic)
                    || "chat_助理及讯飞相关_退出软件".equalsIgnoreCase(topic)) {
                result.setTts("");
                result.setResultCode(ProcessResultCode.Exit);
            }
            else{
                String focus = srData.getResult().getFocus();
                String operation = srData.getResult().getAction().getOperation();
                String name = srData.getResult().getResultObject().getName();
                // App-close intent. With no name, or a name meaning the assistant itself, the
                // session exits silently; any other app name gets the unsupported-action reply and
                // the result stays TTS.
                if("app".equalsIgnoreCase(focus) && "close".equalsIgnoreCase(operation)){
                    if(!TextUtils.isEmpty(name) && !"语音".equalsIgnoreCase(name) && !"语音助手".equalsIgnoreCase(name)){
                        if(!TextUtils.isEmpty(name)) {
                            result.setTts(context.getString(R.string.speech_unsupport_action));
                            result.setResultCode(ProcessResultCode.TTS);
                        }
                    }else {
                        result.setTts("");
                        result.setResultCode(ProcessResultCode.Exit);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Whole-string exit phrase that can repeat and may end with 妈/大爷 and a particle; 拜拜 and 再见再见
     * both match.
     */
    public static final Pattern SPEECH_EXIT_PATTERN = Pattern.compile("^((关闭|退出)(语音)?|滚(蛋)?|没事[了呢儿]|([再在])([见会])|[拜白(bye)][拜白(bye)]|[退]下)+(妈|大爷)?([点的呢吧了啦拉])?$",Pattern.CASE_INSENSITIVE);
    /**
     * Has no anchors, but matches() in process() still requires the whole text to be one of these
     * words.
     */
    public static final Pattern SPEECH_MULTI_CANCEL = Pattern.compile("(取消(选择)?|返回|退出)");
    private final Context context;
    private @NonNull final List<Pattern> matchPatterns = new ArrayList<>();

    public static class SlaverExitResult extends ProcessResult {
        public void setTts(String tts){
            this.tts = tts;
        }
        public void setResultCode(ProcessResultCode resultCode){
            this.resultCode = resultCode;
        }

        @Override
        public @NonNull ProcessResultCode getResult(){
            return resultCode;
        }

        private String tts;

        @Override
        public String getTTS(){
            return tts;
        }

        /**
         * Starts at None, so a result that no branch touches reports no match.
         */
        private @NonNull ProcessResultCode resultCode = ProcessResultCode.None;

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "退出";
    }

    /**
     * Leave-room phrase such as 我要离开对讲群. While the intercom is disabled, process() leaves the
     * result at None for it, before any topic check runs.
     */
    public static Pattern LEAVE_ROOM_PATTERN = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:退出?|离开)(?:对讲|兑奖)?(?:群|房间)$");
}
