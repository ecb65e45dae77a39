/*
 * Turns a name into a list of PinyinUnit entries for search and sorting, then derives sort keys
 * from that list. chineseStringToPinyinUnit walks the lowercased string. Each character with
 * readings in the pinyin cache becomes its own unit, and each run of other characters becomes one
 * non-pinyin unit. addPinyinUnit builds each unit, and fillPinyinBaseUnit fills every reading with
 * its T9 digit string through T9Util. getSortFirstLetter and getSortKey read only the first base
 * unit of each entry, so the order of readings matters.
 */
package net.fennora.sytaren.phone.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.phone.model.PinyinBaseUnit;
import net.fennora.sytaren.phone.model.PinyinUnit;

/**
 * The case conversions below use the default locale, and this annotation silences the matching
 * lint warning.
 */
@SuppressLint("DefaultLocale")
public class PinyinUtil {

    /**
     * 拼装PinyinUnit,因为有多种情况,所以集中在此获取PinyinUnit.
     *
     * @param pinyinList
     * @param pinyinUnit
     * @param isPinyin
     * @param originalString
     * @param charList
     * @param startPosition
     */
    private static void addPinyinUnit(@Nullable List<PinyinUnit> pinyinList, @Nullable PinyinUnit pinyinUnit, boolean isPinyin, @Nullable String originalString, @Nullable String[] charList, int startPosition) {
        // Any null argument means nothing is added to the list.
        if(pinyinList == null || pinyinUnit == null || originalString == null || charList == null) {
            return;
        }

        int charSize = charList.length;
        pinyinUnit.setPinyin(isPinyin);
        pinyinUnit.setStartPosition(startPosition);

        // Non-pinyin runs, and characters with a single reading, get one base unit per array entry
        // without removing duplicates.
        if (!isPinyin || charSize <= 1) {
            for (int i = 0; i < charSize; i++) {
                PinyinBaseUnit pinyinIndex = new PinyinBaseUnit();
                fillPinyinBaseUnit(pinyinIndex, originalString, charList[i]);
                if (pinyinUnit.getPinyinBaseUnitIndex() != null) {
                    pinyinUnit.getPinyinBaseUnitIndex().add(pinyinIndex);
                }
            }
        } else {
            // With several readings the first is always kept, and each later one is added only if
            // no earlier unit has the same pinyin, e.g. {"x","y","x"} gives x and y.
            PinyinBaseUnit pinyinBaseUnitZero = new PinyinBaseUnit();
            fillPinyinBaseUnit(pinyinBaseUnitZero, originalString, charList[0]);
            if (pinyinUnit.getPinyinBaseUnitIndex() != null) {
                pinyinUnit.getPinyinBaseUnitIndex().add(pinyinBaseUnitZero);
            }
            for (int i = 1; i < charSize; i++) {
                boolean isAdd = true;
                int indexCount = pinyinUnit.getPinyinBaseUnitIndex() != null ? pinyinUnit.getPinyinBaseUnitIndex().size() : 0;
                for (int j = 0; j < indexCount; j++) {
                    if (pinyinUnit.getPinyinBaseUnitIndex().get(j).getPinyin() != null && charList[i].equals(pinyinUnit.getPinyinBaseUnitIndex().get(j).getPinyin())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    PinyinBaseUnit pinyinBaseUnit = new PinyinBaseUnit();
                    fillPinyinBaseUnit(pinyinBaseUnit, originalString, charList[i]);
                    pinyinUnit.getPinyinBaseUnitIndex().add(pinyinBaseUnit);
                }
            }
        }
        // The unit is appended after its base units are filled, once per call.
        pinyinList.add(pinyinUnit);
    }

    /**
     * 拼装PinyinBaseUnit,因为在多处调用,所以集中在此拼装PinyinBaseUnit.
     *
     * @param pinyinBaseUnit
     * @param originalString
     * @param str
     */
    private static void fillPinyinBaseUnit(@Nullable PinyinBaseUnit pinyinBaseUnit, @Nullable String originalString, @Nullable String str) {
        if (originalString == null || str == null) return;
        pinyinBaseUnit.setOriginalString(originalString);
        pinyinBaseUnit.setPinyin(str);
        // Each character maps to its keypad digit, e.g. "li" gives "54".
        int pinyinSize = str.length();
        StringBuffer number = new StringBuffer();
        number.delete(0, number.length());
        for (int j = 0; j < pinyinSize; j++) {
            number.append(T9Util.getT9Number(str.charAt(j)));
        }
        pinyinBaseUnit.setNumber(number.toString());
        number.delete(0, number.length());
    }

    /**
     * 分析汉字和字符串成为汉字对象.
     *
     * @param inputChinese 需要转换的汉字串
     * @param pinyinList   拼音的list
     */
    public static void chineseStringToPinyinUnit(@Nullable String inputChinese, @Nullable List<PinyinUnit> pinyinList) {
        if (inputChinese == null || pinyinList == null) return;

        boolean isAppend = true;
        int startPosition = -1;
        PinyinUnit pinyinUnit = null;
        // Lowercasing first means runs are stored in lowercase and T9 mapping sees only lowercase
        // letters.
        inputChinese = inputChinese.toLowerCase();
        int inputChineseLength = inputChinese.length();
        StringBuffer pinyinName = new StringBuffer();
        // Example: "ab" + X + "3", where X has readings, gives a non-pinyin unit "ab" at 0, a
        // pinyin unit for X at 2 and a non-pinyin unit "3" at 3.
        for (int i = 0; i < inputChineseLength; i++) {
            char inChar = inputChinese.charAt(i);
            // A null result means the character has no readings and joins the current run of plain
            // characters.
            String[] pinyinArray = net.fennora.sytaren.ChinesePinYinUtils.PinyinUtil.toHanyuPinyinStringArrayFromCache(inChar);
            if (pinyinArray == null) {
                // 非汉字,非拼音.
                if (isAppend) {
                    isAppend = false;
                    pinyinUnit = new PinyinUnit();
                    pinyinName.delete(0, pinyinName.length());
                    startPosition = i;
                }
                pinyinName.append(inChar);

            } else {
                // A character with readings ends any open run, so the run is stored before the
                // character's own unit.
                if (!isAppend) {
                    addPinyinUnit(pinyinList, pinyinUnit, false, pinyinName.toString(), new String[]{pinyinName.toString()}, startPosition);
                    pinyinName.delete(0, pinyinName.length());
                    isAppend = true;
                }
                //一定要每次都新建
                pinyinUnit = new PinyinUnit();
                addPinyinUnit(pinyinList, pinyinUnit, true, String.valueOf(inChar), pinyinArray, i);
            }
        }

        // 没有结束符的情况,修复代码.
        if (!isAppend) {
            // Stores a run that reaches the end of the string, since no later character with
            // readings triggered its flush.
            addPinyinUnit(pinyinList, pinyinUnit, false, pinyinName.toString(), new String[]{pinyinName.toString()}, startPosition);
            pinyinName.delete(0, pinyinName.length());
        }
    }

    /**
     * 获取名字首字符
     *
     * @return
     */
    @Nullable
    public static String getSortFirstLetter(@Nullable List<PinyinUnit> pinyinList) {
        // Null or empty lists, and a first unit without base units, return null.
        if(pinyinList == null || pinyinList.size() <= 0) return null;

        PinyinUnit pinyinUnit = pinyinList.get(0);
        List<PinyinBaseUnit> pinyinBaseUnitIndex = pinyinUnit.getPinyinBaseUnitIndex();
        if (pinyinBaseUnitIndex == null || pinyinBaseUnitIndex.size() <= 0) return null;

        PinyinBaseUnit pinyinBaseUnit = pinyinBaseUnitIndex.get(0);
        if (pinyinBaseUnit != null) {
            String sortKey;
            final boolean isPinyin = pinyinUnit.isPinyin();
            // Uses the first letter of the first reading for a pinyin unit, and the first original
            // character otherwise. For example, the unit "ab" gives "A".
            if (isPinyin) {
                sortKey = pinyinBaseUnit.getPinyin();
            } else {
                sortKey = pinyinBaseUnit.getOriginalString();
            }
            if(TextUtils.isEmpty(sortKey)) return null;

            char sortCharAt = sortKey.charAt(0);
            return String.valueOf(sortCharAt).toUpperCase();
        }

        return null;
    }

    /**
     * 获取排序Key
     *
     * @return
     */
    @Nullable
    public static String getSortKey(@Nullable List<PinyinUnit> pinyinList) {
        // Builds a space-separated key from the first base unit of each entry.
        StringBuffer contactKey = new StringBuffer();
        contactKey.delete(0, contactKey.length());
        if (pinyinList == null || pinyinList.size() <= 0) return null;

        for (PinyinUnit pinyinUnit : pinyinList) {
            List<PinyinBaseUnit> pinyinBaseUnitIndex = pinyinUnit.getPinyinBaseUnitIndex();
            if (pinyinBaseUnitIndex == null || pinyinBaseUnitIndex.size() <= 0) continue;
            // Pinyin units contribute "reading character " and other units only "text ". For
            // example, "ab" followed by X read as "li" gives "ab li X ".
            if (pinyinUnit.isPinyin()) {
                contactKey.append(pinyinBaseUnitIndex.get(0).getPinyin());
                contactKey.append(" ");
            }
            contactKey.append(pinyinBaseUnitIndex.get(0).getOriginalString());
            contactKey.append(" ");
        }
        // The key keeps a trailing space, and is "" when no unit has base units.
        return contactKey.toString();
    }

    public static boolean isEngName(@NonNull String name) {
        for (int i = 0; i < name.length(); i++) {
            // True when every character is a space or an ASCII letter: "Tom Lee" is true, "Tom3"
            // is false, and an empty string is true.
            if (name.charAt(i) != ' ' && (name.charAt(i) > 'z' || name.charAt(i) < 'a') && (name.charAt(i) > 'Z' || name.charAt(i) < 'A')) {
                return false;
            }
        }
        return true;
    }
}
