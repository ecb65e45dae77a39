package net.fennora.sytaren.bridge;

import androidx.annotation.StringRes;

import java.util.List;
import java.util.Map;

import net.fennora.sytaren.common.inter.SpeechChoiceActionListener;
import net.fennora.sytaren.common.inter.SpeechConstant;

/**
 * 语音服务桥接
 */
public interface VoiceBridgeInterface {
    /**
     * Type codes passed as the ttsType argument of tts(int, ...); the values 0 to 3 are fixed here
     * and callers pass these constants rather than raw numbers.
     */
    int TTS_TYPE_WECAHT = 0;
    int TTS_TYPE_DIRECTION = 1;
    int TTS_TYPE_NAVI = 2;
    int TTS_TYPE_NAVI_END = 3;

    /*  ---对齐语音混音start---   */
    void imStartPlay();
    /**
     * Delivers one chunk of a voice message while playback is open, between imStartPlay and
     * imEndPlay; rawLen is passed separately from the content array.
     */
    void imSpeaking(String userName, byte[] content, int rawLen, int sessionId);
    void imEndPlay();
    void imReleaseCache();
    /*  ---对齐语音混音end----   */

    /*  ---TTS语音播报start---   */
    /**
     * TTS播报接口
     * @param ttsType 播报内容类型
     * @param text 文本内容
     */
    void tts(int ttsType, String text);

    /**
     * TTS播报接口
     * @param ttsType 播报内容类型
     * @param stringId 文本对应id strings.xml中存在
     */
    void tts(int ttsType, @StringRes int stringId);

    /**
     * TTS播报接口(导航指令替换为投车)
     * @param text 文本内容
     */
    void ttsDirection(String text);

    /**
     * containsMap selects whether the direction prompt is treated as belonging to the map voice
     * screen; the single-argument overload leaves that choice to the implementation.
     */
    void ttsDirection(String text, boolean containsMap);

    /**
     * TTS播报接口(导航指令替换为投车)
     * @param stringId 文本对应id strings.xml中存在
     */
    void ttsDirection(@StringRes int stringId);

    /**
     * String-resource variant of ttsDirection(String, boolean); stringId must name an entry in
     * strings.xml.
     */
    void ttsDirection(@StringRes int stringId, boolean containsMap);
    /*  ---TTS语音播报end----   */

    /*  ---语音Dialog start---   */
    /**
     * 显示语音dialog
     * @param state 语音状态
     * @param amp 音量大小
     * @param pcm 音频内容
     */
    void showSpeechDialog(int state, int amp, byte[] pcm);

    /**
     * 隐藏语音dialog
     */
    void dismissSpeechDialog();

    /**
     * 是否展示对齐语音界面
     * @param topFollowOrNav topFollowOrNav
     */
    boolean isContainMap(boolean topFollowOrNav);

    /**
     *  是否展示常规语音助手界面
     */
    boolean isSpeechAlive();

    /**
     * Keys are strings and values are booleans; the keys use the same topFollowOrNav sense as
     * isContainMap.
     */
    Map<String, Boolean> getTopFollowOrNavMap();

    void onBlueToothReConnect(boolean reConnect);

    List<SpeechChoiceActionListener> getChoiceListener();

    /**
     * Listeners registered here are the ones returned by getChoiceListener.
     */
    void registerSpeechChoiceAction(SpeechChoiceActionListener listener);

    void unRegisterMulSpeechChoiceAction(SpeechChoiceActionListener listener);

    boolean supportThirdApp();

    /**
     * Opens the multi-select page built from itemEntries; specialId is passed through unchanged.
     */
    void toSpeechSpecialMulSelectPage(String title, List<SpeechConstant.ItemEntry> itemEntries, SpeechConstant.CustomItem customItem, int specialId);
    /*  ---语音Dialog end---    */
}
