/*
 * Rewrites a few whole-utterance phrases into a fixed form and parses recognizer JSON into SRData.
 * Only JSON is parsed, and parseContentToSRDAta simply delegates to the JSON parser.
 */
package net.fennora.sytaren.speech.utils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.utils.L;

import org.json.JSONObject;

public class XmlUtils {

    public static final String TAG = "XmlUtils";

    public static Pattern wantChatPattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(兑奖|对讲)$");
    public static Pattern qiangmaiPattern = Pattern.compile("((抢|强|荞)(买|卖|麦)){1,5}");

    /**
     * Rewrites only when the whole text matches. A phrase of an optional pronoun, 想, 要 and 兑奖 gets
     * the 对讲 form, and a run of one to five 抢/强/荞 + 买/卖/麦 pairs has its 强买, 强卖 and 荞麦 pairs
     * replaced by 抢麦. Other text is returned unchanged.
     */
    @NonNull
    public static String executeSpecialRawText(@NonNull String rawText) {
        Matcher wantChatMatch = wantChatPattern.matcher(rawText);
        if (wantChatMatch.matches()) {
            rawText = rawText.replace("兑奖", "对讲");
        }
        Matcher qiangmaiMatch = qiangmaiPattern.matcher(rawText);
        if (qiangmaiMatch.matches()) {
            rawText = rawText.replace("强买", "抢麦").replace("强卖", "抢麦").replace("荞麦", "抢麦");
        }
        return rawText;
    }

    @NonNull
    public static SRData parseContentToSRDAta(@NonNull String fileResult) {
        SRData info;
        info = XmlUtils.parseJsonContentToSRDAta(fileResult);
        return info;
    }


    /**
     * Never returns null: a parse error is logged and an empty SRData is returned instead.
     */
    @NonNull
    public static SRData parseJsonContentToSRDAta(@NonNull String jsonResult) {
        L.i(TAG, "jsonResult:" + jsonResult);
        SRData info = new SRData();
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            info = SRData.parseFromJsonDocument(jsonObject);
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return info;
    }
}
