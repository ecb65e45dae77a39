/*
 * Answers content-style chat topics such as jokes, stories, riddles, poetry and several skill
 * topics by speaking the recognizer's returned content, and serves follow-up requests for another
 * item. getProcessCertainty claims an utterance by its topic, or by its focus when the topic is
 * empty. process stores the claimed SRData in keepSRData and records a search phrase for the topic
 * in the static searchKeyword. A later utterance with focus joke and text matching mNextJoke
 * reuses that phrase with IFLY_mspSearch and feeds the parsed reply back through process.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.utils.XmlUtils;
import net.fennora.sytaren.utils.L;

public class SlaverContentService extends VoiceSlaver {
    public Context context;
    /**
     * Static, so the phrase set for the last topic is shared by every instance; topics outside the
     * switch reset it to empty.
     */
    private static String searchKeyword;

    /**
     * Compared case-insensitively against the result topic, or against the focus when the topic is
     * empty.
     */
    public static final String ttsTopicStringBrainTwister = "chat_脑筋急转弯_脑筋急转弯";
    public static final String ttsTopicStringTongueTwister = "chat_绕口令_说个绕口令";
    public static final String ttsTopicStringRiddle = "chat_谜语_猜谜语";
    public static final String ttsTopicStringJoke = "chat_笑话_说笑话";
    public static final String ttsTopicStringIdiom = "chat_故事_成语故事";
    public static final String ttsTopicStringAdult = "chat_故事_成人故事";
    public static final String ttsTopicStringStory = "chat_故事_讲故事";
    public static final String ttsTopicStringPoetry = "chat_诗词名句_背首诗";
    public static final String ttsTopicStringHello = "chat_问候";

    /**
     * Applied with matches() to the unstripped raw text, so the whole utterance must fit: 再来一个 and
     * 继续 match, while 继续。 with a trailing mark does not, and neither does 再来一个谜语.
     */
    public static Pattern mNextJoke = Pattern.compile("(([在再])?([讲来])?一个(笑话|成语故事|故事)?)|不好听|继续");

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    public SlaverContentService(Context context) {
        this.context = context;
    }
    @Override
    @NonNull
    public String getHelpTips(boolean modifyText) {
        // Empty when modifyText is true, otherwise the joke summary tip.
        return modifyText?"":context.getString(R.string.speech_tips_slaver_joke_summary);
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        return "笑话";
    }

    @Override
    public float getProcessCertainty(@NonNull SRData SRData) {
        String topic = SRData.getResult().getResultObject().getTopic();
        if(TextUtils.isEmpty(topic)){
            topic = SRData.getFocus();
        }
        // Any listed topic gives 1; every other value, including an empty one, gives 0.
        boolean valid = !TextUtils.isEmpty(topic) &&
                (
                        ttsTopicStringJoke.equalsIgnoreCase(topic)
                                || ttsTopicStringIdiom.equalsIgnoreCase(topic)
                                || ttsTopicStringAdult.equalsIgnoreCase(topic)
                                || ttsTopicStringStory.equalsIgnoreCase(topic)
                                || ttsTopicStringBrainTwister.equalsIgnoreCase(topic)
                                || ttsTopicStringTongueTwister.equalsIgnoreCase(topic)
                                || ttsTopicStringRiddle.equalsIgnoreCase(topic)
                                || ttsTopicStringPoetry.equalsIgnoreCase(topic)
                                || "poetry".equalsIgnoreCase(topic)
                                || "datetimeX".equalsIgnoreCase(topic)
                                //计算
                                || "calc".equalsIgnoreCase(topic)
                                ||  "historyToday".equalsIgnoreCase(topic)
                                || "carNumber".equalsIgnoreCase(topic)
                                || "baike".equalsIgnoreCase(topic)
                                ||  "joke".equalsIgnoreCase(topic)
                                ||  "chat".equalsIgnoreCase(topic)
                                ||  "holiday".equalsIgnoreCase(topic)
                );
        return valid ? 1.0f : 0;
    }

    @NonNull
    @Override
    public ProcessResult process(@NonNull SRData SRData, boolean fromUser) {
        SlaverJokeResult result = new SlaverJokeResult();
        // Defaults to None, so unclaimed utterances return without TTS.
        result.setResultCode(ProcessResultCode.None);
        String topic = SRData.getResult().getResultObject().getTopic();
        if(TextUtils.isEmpty(topic)){
            topic = SRData.getFocus();
        }
        // Interrupt-type results are not spoken even when the topic qualifies; they fall through
        // to the follow-up check.
        if(this.getProcessCertainty(SRData) == 1.0f && !SRData.isInterruptType()){
            this.keepSRData = SRData;
            String content = SRData.getResult().getContent();
            // One trailing 。 is dropped; null or empty content logs an error and returns None.
            if(content!=null&&content.endsWith("。")){
                content = content.substring(0,content.length()-1);
            }
            if(TextUtils.isEmpty(content)){
                L.e("SlaverContentService", "content empty");
                return result;
            }
            //去除[k1]等语气标签
            result.setTtsText(content.replaceAll("\\[[kh]\\d\\]","").replaceAll("\\n",""));
            result.setResultCode(ProcessResultCode.TTS);
            lastProcessTime = System.currentTimeMillis();
            // topic is non-empty here because certainty 1 requires it, so the switch never
            // receives a null string.
            switch (topic){
                case ttsTopicStringStory:
                    searchKeyword = "讲个故事";
                    break;
                case ttsTopicStringJoke:
                case "joke":
                    searchKeyword = "讲个笑话";
                    break;
                case ttsTopicStringIdiom:
                    searchKeyword = "讲个成语故事";
                    break;
                case ttsTopicStringAdult:
                    searchKeyword = "讲个成人故事";
                    break;
                case ttsTopicStringBrainTwister:
                    searchKeyword = "脑筋急转弯";
                    break;
                case ttsTopicStringRiddle:
                    searchKeyword = "讲个谜语";
                    break;
                case ttsTopicStringTongueTwister:
                    searchKeyword = "绕口令";
                    break;
                case ttsTopicStringPoetry:
                    searchKeyword = "背首诗";
                    break;
                default:
                    searchKeyword = "";
           }
        }else if ("joke".equalsIgnoreCase(SRData.getFocus()) && keepSRData != null) {
            Matcher partMatcher = mNextJoke.matcher(SRData.getRawText());
            if (partMatcher.matches()) {
                String ttsText = IFLY_mspSearch(searchKeyword);
                // An empty search reply still reports TTS but leaves ttsText unset.
                if(TextUtils.isEmpty(ttsText)){
                    result.setResultCode(ProcessResultCode.TTS);
                    lastProcessTime = System.currentTimeMillis();
                }else{
                    // A non-empty reply is parsed into a new SRData and handled by a recursive
                    // call. If its topic qualifies, it goes through the claim branch and refreshes
                    // keepSRData and searchKeyword.
                    SRData mspSR = XmlUtils.parseContentToSRDAta(ttsText);
                    return process(mspSR, fromUser);
                }
            } else {
                // Any other text with focus joke returns None.
                result.setResultCode(ProcessResultCode.None);
            }
        }
        return result;
    }

    /**
     * A new result is built on each call; each setter returns the value it stores.
     */
    public static class SlaverJokeResult extends ProcessResult {

        private ProcessResultCode resultCode;
        private String ttsText;
        public ProcessResultCode setResultCode(ProcessResultCode resultCode) {
            this.resultCode = resultCode;
            return resultCode;
        }

        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public String getTTS() {
            return ttsText;
        }

        public String setTtsText(String ttsText) {
            this.ttsText = ttsText;
            return ttsText;
        }

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }

        /**
         * Always true, whatever the result code.
         */
        @Override
        public boolean isExit() {
            return true;
        }
    }
}
