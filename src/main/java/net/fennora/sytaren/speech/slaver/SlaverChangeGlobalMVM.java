/*
 * Handles two spoken requests about the wake word: renaming it and asking what it is.
 * getProcessCertainty claims an utterance when its raw text, stripped of punctuation and
 * whitespace, fits SPEECH_CHANGE_NAME_PATTERN, or when the recognizer topic is the "what is your
 * name" chat topic. process then takes one of three paths: rename through MVWPresenter and save to
 * SpUtil, read back the stored keywords from SettingsDao, or reply when the utterance sounds like
 * an existing global wake word. Each path writes the ttsText and resultCode fields and returns the
 * one shared processResult, which reads them back, so the result reflects only the latest call.
 */
package net.fennora.sytaren.speech.slaver;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinMatchUnit;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_TIPS_RESULT;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.speech.presenter.MVWWordUtils;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 说："你改名叫XX"修改唤醒词
 * 说："你叫什么"播报唤醒词
 */
public class SlaverChangeGlobalMVM extends VoiceSlaver {

    /**
     * Group 1 lazily captures the new name after 为, 叫 or 是, so a trailing 吧 is left out: for
     * 我给你改名叫小明吧 the parts 我, 给你, 改名 and 叫 are consumed and group 1 is 小明. The 给你, 封你 or 帮你 part is
     * required, so 改名叫小明 alone does not match.
     */
    public static final Pattern SPEECH_CHANGE_NAME_PATTERN = Pattern.compile("^(?:朕|寡人|我|俺)?重?新?(?:[给封帮]你)重?新?(?:(?:[赐改取起]个?)?新?小?名)?字?[为叫是](.+?)(吧)?$", Pattern.CASE_INSENSITIVE);
    private final Context context;
    /**
     * Hold the reply of the most recent process call; processResult returns them as they are, and
     * they are not reset between calls.
     */
    private String ttsText;
    private ProcessResultCode resultCode;

    public SlaverChangeGlobalMVM(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String getHelpTips(boolean playingList) {
        // Empty while playingList is true; otherwise the tip resource is filled with the default
        // wake word in both placeholders.
        return playingList?"":String.format(context.getString(R.string.speech_tips_slaver_change_mvw_name),SpeechConstant.DEFAULT_WVW_WORDS ,SpeechConstant.DEFAULT_WVW_WORDS);
    }


    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "更改唤醒词";
    }

    @Override
    public float getProcessCertainty(@NonNull SRData SRData) {
        String text = SRData.getRawText();
        // Only ASCII punctuation and whitespace are removed here, so full-width marks such as ，
        // stay in the text when the pattern is tried.
        text = text.replaceAll("\\p{Punct}|\\p{Space}", "");
        if (SPEECH_CHANGE_NAME_PATTERN.matcher(text).matches()) {
            return 1.0f;
        } else if ("chat_其他_你叫什么".equalsIgnoreCase(SRData.getResult().getResultObject().getTopic())) {
            return 1.0f;
        }
        return 0;
    }

    @Nullable
    @Override
    public ProcessResult process(@NonNull SRData SRData, boolean fromUser) {
        String text = SRData.getRawText();
        // Unlike getProcessCertainty, this also strips Unicode punctuation (\p{P}), so full-width
        // marks are removed before matching.
        text = text.replaceAll("\\p{Punct}|\\p{P}|\\p{Space}", "");
        Matcher matcher = SPEECH_CHANGE_NAME_PATTERN.matcher(text);
        // With wakeup disabled, a rename request is still claimed, but the reply is only the tip
        // to enable wakeup.
        boolean mvwEnable = EngineManager.getSettings().isSpeechWakeup();
        if (matcher.matches()) {
            if (mvwEnable) {
                String group = matcher.group(1);
                if (group != null) {
                    // Names must be 2 to 12 chars (UTF-16 units). Shorter or longer names end the
                    // turn with the matching tip, and nothing is saved.
                    if (group.length() < 2) {
                        ttsText = context.getString(R.string.speech_tips_wakeup_words_min);
                        resultCode = ProcessResultCode.Exit;
                        return processResult;
                    }
                    if (group.length() > 12) {
                        ttsText = context.getString(R.string.speech_tips_wakeup_words_max);
                        resultCode = ProcessResultCode.Exit;
                        return processResult;
                    }
                    // Refuses a name that is itself a whole rename sentence: in 我给你改名叫帮你改名叫小明,
                    // group 1 is 帮你改名叫小明, which matches the pattern again.
                    Matcher legal = SPEECH_CHANGE_NAME_PATTERN.matcher(group);
                    if (legal.matches()) {
                        ttsText = context.getString(R.string.speech_tips_wakeup_words_not_legal);
                        resultCode = ProcessResultCode.Exit;
                        return processResult;
                    }
                    String wakeWord = matcher.group(1);
                    String[] mvwNames;
                    // When the custom_keywords_cb preference is on (the default), MVWWordUtils
                    // builds the name list from the word, and its first entry is what the success
                    // reply reads out; otherwise the word itself is the only name.
                    if (SpUtil.getBoolean(context, "custom_keywords_cb", true)) {
                        mvwNames = MVWWordUtils.buildWVMNames(context, wakeWord);
                        SpUtil.put(context, "custom_keywords_cb", true);
                    }else{
                        mvwNames = new String[]{wakeWord};
                    }
                    SpUtil.put(context, "custom_keywords_isold", false);
                    SpUtil.put(context, "key_mwv_keywords", wakeWord);
                    // Only a return of 0 counts as success. With any other value, the preferences
                    // written just above stay as written and only the failure tip is set.
                    int ret = MVWPresenter.getInstance().setGlobalWord(wakeWord);
                    if (ret == 0) {
                        SpUtil.put(context, "key_mwv_keywords", wakeWord);
                        // After the EventBus string event, the car side is sent the refreshed wake
                        // word tips, but only when it has queried VR tips or is a DA product.
                        EventBus.getDefault().post("MVW_KEYWORDS_CHANGED");
                        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
                        if (pxcForCar.getVrTips().isHasQuery() || pxcForCar.isDAProduct()) {
                            ECP_P2C_VR_TIPS_RESULT result = new ECP_P2C_VR_TIPS_RESULT(context);
                            result.addMvwWords(SpeechUtils.getMvmTipsList());
                            pxcForCar.addSendCmdIfConnected(result);
                        }
                        // ### in the success text is replaced by the first built name.
                        ttsText = context.getString(R.string.speech_tips_slaver_set_mvw_name_succeed).replace("###", mvwNames[0]);
                        resultCode = ProcessResultCode.Exit;
                    } else {
                        // No resultCode is set here; the shared Exit assignment after the branches
                        // covers this path too.
                        ttsText = context.getString(R.string.speech_tips_slaver_set_mvw_name_fail);
                    }
                }
            } else {
               ttsText = context.getString(R.string.speech_tips_wakeup);
            }
            // Reached by every matched rename path that did not return early, including the
            // disabled-wakeup and failure paths.
            resultCode = ProcessResultCode.Exit;
            return processResult;
        }

        if ("chat_其他_你叫什么".equalsIgnoreCase(SRData.getResult().getResultObject().getTopic())) {
            resultCode = ProcessResultCode.Exit;
            if (context != null) {
                String keyWords = SettingsDao.getInstance(context).getMvwKeywords();
                // An empty stored value falls back to the default-name text, filled with the
                // default wake word twice.
                if(keyWords.length()>0){
                    String prefix = context.getString(R.string.speech_custom_keywords_head);
                    String readKeyWord;
                    // When the stored keywords start with the custom-name prefix resource and
                    // differ from it, the first two characters are dropped for the ### part. The
                    // $$$ part uses the first built candidate when custom_keywords_cb is on,
                    // otherwise the stored text.
                    if(keyWords.startsWith(prefix)&&!keyWords.equalsIgnoreCase(prefix)){
                        readKeyWord = keyWords.substring(2);
                    } else{
                        readKeyWord = keyWords;
                    }
                    boolean cbStatus = SpUtil.getBoolean(context,"custom_keywords_cb",true);
                    if(cbStatus){
                        String[] candidates = MVWWordUtils.buildWVMNames(context, keyWords);
                        if(candidates.length>0){
                            keyWords = candidates[0];
                        }
                    }
                    ttsText = context.getString(R.string.speech_tips_slaver_new_mvw_name).replace("###", readKeyWord).replace("$$$", keyWords);
                }else{
                   ttsText = String.format(context.getString(R.string.speech_tips_slaver_default_mvw_name), SpeechConstant.DEFAULT_WVW_WORDS, SpeechConstant.DEFAULT_WVW_WORDS);
                }
                // The enable-wakeup tip is appended after the name when wakeup is off.
                if (!mvwEnable) {
                   ttsText += context.getString(R.string.speech_tips_wakeup);
                }
            }
            return processResult;
        }

        //唤醒，唤醒词已说过
        List<String> globalMvwWords = MVWPresenter.getGlobalMvwWords();
        // Catches utterances that sound like a current global wake word. Only words with the same
        // char count as the raw text are compared, and the raw text's PinyinMatchUnit is built
        // once, on first need.
        if(MVWPresenter.getGlobalMvwWords().size()>0){
            String rawText = SRData.getRawText();
            PinyinMatchUnit[] wordMatchUnits = new PinyinMatchUnit[globalMvwWords.size()];
            PinyinMatchUnit rawWordUnit = null;
            int index = 0;
            for(String word:globalMvwWords){
                double certainty;
                if(word.length() == rawText.length()){
                    if(rawWordUnit == null){
                        rawWordUnit= new PinyinMatchUnit(rawText, false);
                    }
                    wordMatchUnits[index] = new PinyinMatchUnit(word, false);
                    certainty = wordMatchUnits[index].SimilarityWith(rawWordUnit);
                    // A similarity above 0.8 returns TTS with the already-said tip; index advances
                    // only for compared words, so the array fills from the front.
                    if(certainty>0.8){
                       ttsText = context.getString(R.string.speech_tips_speak_wakeup_word);
                       if (!mvwEnable) {
                           ttsText += context.getString(R.string.speech_tips_wakeup);
                       }
                      resultCode = ProcessResultCode.TTS;
                      return processResult;
                    }
                    index++;
                }
            }
        }

        // Anything else yields None, with ttsText still holding the text from an earlier call.
        resultCode = ProcessResultCode.None;
        return processResult;
    }

    @NonNull
    public ProcessResult processResult = new ProcessResult() {
        @Override
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public String getTTS() {
            return ttsText;
        }

        @Nullable
        @Override
        public Object getObject() {
            return null;
        }
    };

    @Override
    public boolean supportKeepContext() {
        return true;
    }

}
