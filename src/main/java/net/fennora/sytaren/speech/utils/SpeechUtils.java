/*
 * Turns recognised speech text into selections and builds word and tip lists for the voice front
 * end. getMulSelIndexFromText and getNaviAddressKey run the shared static patterns against a
 * user's reply, and getIndexFromString turns an Arabic or Chinese numeral into an int.
 * getGlobalWordForCar and getThresholdWord build MvwThresholdWord lists, and getMvmTipsList
 * assembles tip phrases from resources and stored settings. shouldShowTTSTips decides whether a
 * request is answered with a spoken tip instead. The methods are static and share only the
 * immutable patterns and numeral table, so no call order is required.
 */
package net.fennora.sytaren.speech.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.CustomMadeManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.sdk_communication.C2P.ECP_C2P_CAR_SUPPORT_CMDS;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.R;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.XFServiceUnderstanding;
import net.fennora.sytaren.speech.mvw.MvwThresholdWord;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.ScreenBrightnessUtils;
import net.fennora.sytaren.utils.SpUtil;

public class SpeechUtils implements XFServiceUnderstanding {

    /**
     * Used with find in getNaviAddressKey, so the lazy group is the shortest prefix before the
     * first 那个 or 哪个, with an optional 的 dropped. For example, "公司的那个" gives "公司".
     */
    public static final Pattern multi_select_pattern1 = Pattern.compile("(.*?)(?:的?)(?:那|哪)个");
    public static final Pattern multi_select_pattern2 = Pattern.compile("(.*?)的");
    /**
     * Used with matches, so the whole reply must have this shape. For example, "第三个" captures "三"
     * for getIndexFromString.
     */
    public static final Pattern multi_select_pattern3 = Pattern.compile("(?:第|地)(.*?)[种条个]");
    /**
     * The lazy group still takes everything after 方案, because matches needs the whole string to
     * match. For example, "方案二" captures "二".
     */
    public static final Pattern multi_select_pattern4 = Pattern.compile("方案(.*?)");
    public static final Pattern next_page_pattern = Pattern.compile("下一页|下叶|翻页|夏夜");
    public static final Pattern prev_page_pattern = Pattern.compile("上一页|上叶");
    public static final Pattern immediate_action_pattern = Pattern.compile("立即|李记|利济|直接");
    public static final Pattern immediate_navi_action_pattern = Pattern.compile("立刻|马上");
    public static final Pattern DENY_ALL = Pattern.compile("纠[正错]|都不[对是]|全错了|重新输入");
    public static final Pattern select_first_pattern = Pattern.compile("最?(上面|前面)(的|得|地)?((那|哪)个)?");
    public static final Pattern select_last_pattern = Pattern.compile("最?(下面?|后面?)(的|得|地)?((那|哪|一)个)?");
    /**
     * Digits map to their value, and 十, 百 and 千 map to multipliers. getIndexFromString tells the
     * two kinds apart by whether the value is at least 10.
     */
    private static final HashMap<String, Integer> chineseNumerals = new HashMap<>();
    static {
        chineseNumerals.put("零", 0);
        chineseNumerals.put("一", 1);
        chineseNumerals.put("二", 2);
        chineseNumerals.put("三", 3);
        chineseNumerals.put("四", 4);
        chineseNumerals.put("五", 5);
        chineseNumerals.put("六", 6);
        chineseNumerals.put("七", 7);
        chineseNumerals.put("八", 8);
        chineseNumerals.put("九", 9);
        chineseNumerals.put("十", 10);
        chineseNumerals.put("百", 100);
        chineseNumerals.put("千", 1000);
    }


    @NonNull
    public static String getTxzOkRandomAnswer() {
        return getTxzOkRandomAnswer(MainApplication.getInstance());
    }


    @NonNull
    public static String getTxzOkRandomAnswer(@NonNull Context context) {
        String[] answers = context.getResources().getStringArray(R.array.txz_ok_answer);
        Random random = new Random();
        return answers[random.nextInt(answers.length)];
    }

    /**
     * Keeps each car command's threshold level on its wake word. A null or empty command list
     * yields an empty list.
     */
    public static List<MvwThresholdWord> getGlobalWordForCar() {
        List<MvwThresholdWord> resultWords = new ArrayList<>();
        List<ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA> wordForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().getCmdsDataMvwList();
        if (wordForCar != null && !wordForCar.isEmpty()) {
            for (ECP_C2P_CAR_SUPPORT_CMDS.CMDS_DATA cmdsData : wordForCar) {
                MvwThresholdWord mvw = new MvwThresholdWord(cmdsData.getRegCmd());
                mvw.setThresholdLevel(cmdsData.getThresholdLevel());
                resultWords.add(mvw);
            }
        }
        return resultWords;
    }

    /**
     * Returns true when the request was answered with a spoken tip. Under a danger fragment it
     * always returns true and checks in order: Bluetooth cover, screen off or locked, activity not
     * showing, then the permission tip. Otherwise showTTSForDAVoice is only consulted when the
     * cover is not showing. A null activity gives false.
     */
    public static boolean shouldShowTTSTips(BaseActivity activity, String string) {
        if (activity != null) {
            BluetoothAutoLinkHelper instance = BluetoothAutoLinkHelper.getInstance();
            if (ActivityBridge.getImpl().isTopDangerFragment()) {
                boolean bluetoothCoverShowing = instance.isBluetoothCoverShowing();
                if (bluetoothCoverShowing) {
                    L.e("SpeechUtils", "isDangerFragemt isBluetoothCoverShowing");
                    instance.showTTSForBlueTooth(string);
                    return true;
                } else if (ScreenBrightnessUtils.isScreenOffOrLocked()) {
                    L.e("SpeechUtils", "isDangerFragemt isScreenOffOrLocked");
                    VoiceBridge.getImpl().ttsDirection(R.string.please_unlock_screen);
                    return true;
                } else if (!activity.isShowing()) {
                    L.e("SpeechUtils", "isDangerFragemt is not Showing");
                    String format = String.format(activity.getString(R.string.please_open_use), activity.getString(R.string.app_name));
                    VoiceBridge.getImpl().ttsDirection(format);
                    return true;
                } else {
                    BluetoothAutoLinkHelper.getInstance().showTTS(string, net.fennora.sytaren.common.R.string.d_permission_tts);
                    return true;
                }
            } else if (instance.isBluetoothCoverShowing() || instance.showTTSForDAVoice()) {
                instance.showTTSForBlueTooth(string);
                return true;
            }
        }
        return false;
    }

    /**
     * Null or no recognised numeral gives 0. Plain digits go through parseInt. Other text is
     * scanned right to left and any unknown characters are skipped.
     */
    public static int getIndexFromString(String choice) {
        if (choice == null) {
            return 0;
        }
        // temp is the place multiplier applied to the next digit found to the left.
        int temp = 1;
        int retVal = 0;
        try {
            retVal = Integer.parseInt(choice);
        } catch (NumberFormatException e) {
            int lastIndex = choice.length() - 1;
            Integer number;
            boolean unitPending = false;
            char[] charArray = choice.toCharArray();
            for (int i = lastIndex; i >= 0; i--) {
                number = chineseNumerals.get(String.valueOf(charArray[i]));
                if (number == null) {
                    continue;
                }
                // A larger unit replaces the multiplier, and a smaller one scales it. For example,
                // "一千二百": 百 sets 100, 二 adds 200, 千 sets 1000, and 一 adds 1000, giving 1200.
                if (number >= 10) {
                    unitPending = true;
                    if (number > temp) {
                        temp = number;
                    } else {
                        temp = temp * number;
                    }
                } else {
                    unitPending = false;
                    retVal = retVal + number * temp;
                }
            }
            // A unit with no digit to its left counts once. For example, "十五": 五 adds 5, then the
            // trailing 十 adds 10, giving 15.
            if (unitPending) {
                retVal = retVal + temp;
            }
        }
        return retVal;
    }

    /**
     * Pattern 3 is tried first. Returns -1 only when neither pattern matches the whole text, and a
     * matched but non-numeral group yields 0.
     */
    public static int getMulSelIndexFromText(String text) {
        Matcher matcher3 = multi_select_pattern3.matcher(text);
        Matcher matcher4 = multi_select_pattern4.matcher(text);
        if (matcher3.matches()) {
            return getIndexFromString(matcher3.group(1));
        } else if (matcher4.matches()) {
            return getIndexFromString(matcher4.group(1));
        }
        return -1;
    }

    /**
     * Tip phrases depend on the engine. The TXZ path uses the global list plus one keyword string.
     * The other path uses the standard list, adds one-shot phrases when the stored engine value is
     * not 2, and only there filters out navigation phrases.
     */
    public static List<String> getMvmTipsList() {
        Context context = MainApplication.getInstance();
        List<String> words = new ArrayList<>();
        if (EngineManager.isTxz()) {
            String[] goldWords = context.getResources().getStringArray(R.array.gold_finger_global);
            words.addAll(Arrays.asList(goldWords));
            String carWords = SettingsDao.getInstance(context).getCarMvwKeywords();
            if (TextUtils.isEmpty(carWords)) {
                // Falls back to the saved wake keywords when no car-specific ones are stored.
                carWords = SettingsDao.getInstance(context).getMvwKeywords();
            }
            words.add(carWords);
        } else {
            String carWords = SettingsDao.getInstance(MainApplication.getInstance()).getCarMvwKeywords();
            if (TextUtils.isEmpty(carWords)) {
                // The default here is "你好" followed by the default wake word.
                carWords = SettingsDao.getInstance(context).getMvwKeywords(String.format("你好%s", SpeechConstant.DEFAULT_WVW_WORDS));
            }
            String[] goldWords = context.getResources().getStringArray(R.array.gold_finger_stand);
            words.addAll(Arrays.asList(goldWords));
            // The default of 2 means a missing setting skips the one-shot phrases.
            int engine = SpUtil.getInt(context, "KEY_SPEECH_ENGINE", 2);
            if (engine != 2) {
                goldWords = context.getResources().getStringArray(R.array.gold_finger_one_shot);
                words.addAll(Arrays.asList(goldWords));
            }
            words.add(carWords);
            boolean supportNavi = CustomMadeManager.config().supportNavi();
            // Removal goes through the iterator to avoid a ConcurrentModificationException while
            // looping over words.
            for (Iterator<String> iterator = words.iterator(); iterator.hasNext(); ) {
                String word = iterator.next();
                if (!supportNavi && word.contains("导航")) {
                    iterator.remove();
                }
            }
        }
        L.d("SpeechUtils", "words = " + words.toString());
        return words;
    }

    /**
     * Returns "" when neither pattern applies. The "那个" form wins. The "…的" form is only tried
     * when the first gives an empty key, and needs the text to end in 的; for example, "我家的" gives
     * "我家".
     */
    public static String getNaviAddressKey(@NonNull String text) {
        String naviAddressKey = "";
        Matcher matcher1 = multi_select_pattern1.matcher(text);
        Matcher matcher2 = multi_select_pattern2.matcher(text);
        if (matcher1.find()) {
            naviAddressKey = matcher1.group(1);
        }
        if (TextUtils.isEmpty(naviAddressKey)) {
            if (matcher2.matches()) {
                naviAddressKey = matcher2.group(1);
            }
        }
        return naviAddressKey;
    }

    /**
     * Wraps each string without setting a threshold level, so each word keeps MvwThresholdWord's
     * own default. Null or empty input gives an empty list.
     */
    public static List<MvwThresholdWord> getThresholdWord(List<String > list) {
        List<MvwThresholdWord> result = new ArrayList<>();

        if (list != null && !list.isEmpty()) {
            for (String s : list) {
                result.add(new MvwThresholdWord(s));
            }
        }

        return result;
    }
}
