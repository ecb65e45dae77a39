/*
 * Converts runs of Arabic digits in text to Chinese numerals, and holds one segment of a
 * pinyin-indexed string: a pinyin flag, a start position and a list of PinyinBaseUnit entries. The
 * two similarity methods compare segments pair by pair over their base units. They score exact
 * text, identical pinyin, and pinyin that matches after fuzzy-initial and nasal-final rewrites.
 * Segments can be deep-cloned and passed through a Parcel, and the Parcel constructor reads fields
 * in the order writeToParcel writes them.
 */
package net.fennora.sytaren.ChinesePinYinUtils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.utils.L;

public class PinyinUnit implements Cloneable, Parcelable {
    /**
     * Must be equal on both segments for either similarity method to score above zero.
     */
    private boolean pinyin;
    /**
     * Starts at -1 from the no-argument constructor until setStartPosition assigns it.
     */
    private int startPosition;
    private List<PinyinBaseUnit> pinyinBaseUnitIndex;

    private static Pattern digitPattern = Pattern.compile("(\\d+)");

    private static String[] chineseDigits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] chineseUnits = new String[]{"", "十", "百", "千"};
    /**
     * Indexed by four-digit section counted from the lowest; an int has at most three such
     * sections, so pos stays inside this array.
     */
    private static String[] chineseBigUnits = new String[]{"", "万", "亿"};

    /**
     * 阿拉伯数字转换成对应的汉字
     */
    public static String changeArabicNum2Big(String arg) {
        // The matcher scans the original text while arg is rebuilt, so rewriting arg does not
        // shift the later matches.
        Matcher matcher = digitPattern.matcher(arg);
        while(matcher.find()){
            String number = matcher.group(1);
            // A run beyond the int range makes parseInt throw NumberFormatException; leading zeros
            // are dropped, so "007" becomes 七.
            int anum = Integer.parseInt( number);
            if (anum == 0) {
                // Only the first digit run left in arg is replaced, which is this match, as the
                // runs before it are already converted.
                arg = arg.replaceFirst(number, "零");
            } else {
                int pos = 0;
                String chineseStrValue = "";
                String tmpText = "";
                boolean routeFlag = false;
                // Sections are processed from the lowest and prepended. For 10005, the first
                // section 5 gives 五 and sets routeFlag. The next section 1 first gets 零 prepended,
                // then becomes 一万, which yields 一万零五.
                while (anum > 0) {
                    int section = anum % 10000;
                    if (routeFlag) {
                        chineseStrValue = chineseDigits[0] + chineseStrValue;
                    }
                    tmpText = sectionTChinese(section);
                    if (section != 0) {
                        tmpText += chineseBigUnits[pos];
                    }
                    chineseStrValue = tmpText + chineseStrValue;
                    L.d("TAG", "");
                    // A nonzero section under 1000 needs a 零 before the next higher group; a zero
                    // section clears the flag, so runs of empty sections add no further 零.
                    routeFlag = section < 1000 && section > 0;
                    anum = anum /10000;
                    pos++;
                }

                // 12 comes out of sectionTChinese as 一十二 and is trimmed to 十二, and 10 becomes 十.
                if ((chineseStrValue.length() == 2 || chineseStrValue.length() == 3) && chineseStrValue.contains("一十")) {
                    chineseStrValue = chineseStrValue.substring(1, chineseStrValue.length());
                }
                // Longer values that start with 一十 also lose the leading 一, e.g. 150000 gives
                // 一十五万, which becomes 十五万.
                if (chineseStrValue.indexOf("一十") == 0) {
                    chineseStrValue = chineseStrValue.replaceFirst("一十", "十");
                }
                arg = arg.replaceFirst(number, chineseStrValue);
            }

        }
        return arg;
    }

    /**
     * 将四位以内的数段转换成汉字
     */
    private static String sectionTChinese(int section) {
        StringBuilder sectionTChinese = new StringBuilder();
        int unitPos = 0;
        // Starting true means trailing zeros emit nothing, and a run of inner zeros emits a single
        // 零. For 1005 the steps give 五, then 零, then nothing, then 一千, so the result is 一千零五.
        boolean zero = true;
        while (section > 0) {
            int v = section % 10;
            if (v == 0) {
                if (!zero) {
                    zero = true;
                    sectionTChinese.insert(0, chineseDigits[0]);
                }
            }else{
                zero = false;
                sectionTChinese.insert(0, chineseUnits[unitPos]);
                sectionTChinese.insert(0, chineseDigits[v]);
            }
            unitPos++;
            section = section / 10;
        }
        return sectionTChinese.toString();
    }

    public PinyinUnit() {
        pinyin = false;
        startPosition = -1;
        pinyinBaseUnitIndex = new ArrayList<>();
    }

    /**
     * Reads byte, int, then typed list, the same order writeToParcel writes them; changing one
     * side without the other misreads the parcel.
     */
    public PinyinUnit(@NonNull final Parcel parcel) {
        pinyin = parcel.readByte() != 0;
        startPosition = parcel.readInt();
        pinyinBaseUnitIndex = parcel.createTypedArrayList(PinyinBaseUnit.CREATOR);
    }

    /**
     * Returns on the first base-unit pair, in loop order, that meets any tier, so a later pair
     * with a higher score is never reached. Tiers are 1.0 for the same original text and 0.9 for
     * the same pinyin. A match after a single rewrite, or after both rewrites on both sides, gives
     * 0.8. Null, a different pinyin flag, empty lists or no match give 0.
     */
    public double SimilarityWith(@Nullable final PinyinUnit unit) {
        if (unit == null ||
            this.pinyin != unit.pinyin) {
            return 0;
        }
        for (int i = 0;i < pinyinBaseUnitIndex.size(); i++) {
            for (int j = 0; j < unit.pinyinBaseUnitIndex.size(); j++) {
                PinyinBaseUnit baseUnit2 = unit.pinyinBaseUnitIndex.get(j);
                PinyinBaseUnit baseUnit1 = pinyinBaseUnitIndex.get(i);
                if (baseUnit2.getOriginalString().equalsIgnoreCase(baseUnit1.getOriginalString())) {
                    return 1.0;
                }

                String p1 = baseUnit2.getPinyin();
                String p2 = baseUnit1.getPinyin();

                if (p1.equalsIgnoreCase(p2)) {
                    return 0.90;
                }

                // Catches a single rewrite on one side, e.g. "shi" against "si".
                if (normalizeFuzzyInitial(p1).equalsIgnoreCase(p2) ||
                        normalizeFuzzyInitial(p2).equalsIgnoreCase(p1) ||
                        stripNasalSuffix(p1).equalsIgnoreCase(p2) ||
                        stripNasalSuffix(p2).equalsIgnoreCase(p1)) {
                    return 0.80;
                }

                // Both rewrites on both sides: "zhang" becomes "zang" then "zan" and matches
                // "zan", which none of the single rewrites above catches.
                p1 = stripNasalSuffix(normalizeFuzzyInitial(p1));
                p2 = stripNasalSuffix(normalizeFuzzyInitial(p2));
                if (p1.equalsIgnoreCase(p2)) {
                    return 0.80;
                }
            }
        }
        return 0.0;
    }

    /**
     * Same tiers as SimilarityWith, plus 0.7 when the argument's raw pinyin contains this unit's
     * raw pinyin; containment is checked in that direction only.
     */
    public double similarityWithApp(@Nullable final PinyinUnit unit) {
        if (unit == null ||
                this.pinyin != unit.pinyin) {
            return 0;
        }
        for (int i = 0;i < pinyinBaseUnitIndex.size(); i++) {
            for (int j = 0; j < unit.pinyinBaseUnitIndex.size(); j++) {
                PinyinBaseUnit baseUnit2 = unit.pinyinBaseUnitIndex.get(j);
                PinyinBaseUnit baseUnit1 = pinyinBaseUnitIndex.get(i);
                if (baseUnit2.getOriginalString().equalsIgnoreCase(baseUnit1.getOriginalString())) {
                    return 1.0;
                }

                String p1 = baseUnit2.getPinyin();
                String p2 = baseUnit1.getPinyin();

                if (p1.equalsIgnoreCase(p2)) {
                    return 0.90;
                }

                if (normalizeFuzzyInitial(p1).equalsIgnoreCase(p2) ||
                        normalizeFuzzyInitial(p2).equalsIgnoreCase(p1) ||
                        stripNasalSuffix(p1).equalsIgnoreCase(p2) ||
                        stripNasalSuffix(p2).equalsIgnoreCase(p1)) {
                    return 0.80;
                }

                String normalized1 = stripNasalSuffix(normalizeFuzzyInitial(p1));
                String normalized2 = stripNasalSuffix(normalizeFuzzyInitial(p2));
                if (normalized1.equalsIgnoreCase(normalized2)) {
                    return 0.80;
                }

                // For "zhuang" against "huang", the rewrites give "zuan" and "huan", which differ,
                // but "zhuang" contains "huang", so the score is 0.7.
                if (p1.contains(p2)) {
                    return 0.70;
                }

            }
        }
        return 0.0;
    }


    /**
     * Drops only the final g of ang, eng or ing, so "ming" becomes "min"; the check is
     * case-sensitive, so uppercase input comes back unchanged.
     */
    private static String stripNasalSuffix(final String p) {
        if (p.endsWith("ang") || p.endsWith("eng") || p.endsWith("ing")) {
            return p.substring(0, p.length() - 1);
        }
        return p;
    }

    /**
     * Applies only the first matching prefix rule, with the two-letter initials checked before
     * single letters. n and r both map to l, so "ren" and "nen" both become "len". Case-sensitive,
     * unlike the comparisons that use it.
     */
    private static String normalizeFuzzyInitial(final String p) {
        if (p.startsWith("zh")) {
            return "z" + p.substring(2);
        } else if (p.startsWith("ch")) {
            return "c" + p.substring(2);
        } else if (p.startsWith("sh")) {
            return "s" + p.substring(2);
        } else if (p.startsWith("n")) {
            return "l" + p.substring(1);
        } else if (p.startsWith("r")) {
            return "l" + p.substring(1);
        } else if (p.startsWith("f")) {
            return "h" + p.substring(1);
        } else {
            return p;
        }
    }


    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the flag and start position, and the list is rebuilt from cloned base
        // units, so editing the copy's entries leaves this unit untouched.
        final PinyinUnit p = (PinyinUnit) super.clone();
        p.pinyinBaseUnitIndex = new ArrayList<>();
        for (PinyinBaseUnit baseUnit : this.pinyinBaseUnitIndex) {
            p.pinyinBaseUnitIndex.add((PinyinBaseUnit) baseUnit.clone());
        }
        return p;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Returns the live list, so a caller's edits change this unit.
     */
    public List<PinyinBaseUnit> getPinyinBaseUnitIndex() {
        return pinyinBaseUnitIndex;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isPinyin() {
        return pinyin;
    }

    public void setPinyin(boolean pinyin) {
        this.pinyin = pinyin;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public static final Creator<PinyinUnit> CREATOR = new Creator<PinyinUnit>() {
        @Override
        public PinyinUnit createFromParcel(@NonNull final Parcel parcel) {
            return new PinyinUnit(parcel);
        }

        @Override
        public PinyinUnit[] newArray(final int i) {
            return new PinyinUnit[i];
        }
    };

    /**
     * Stores the caller's list itself, so the caller's later changes show in this unit.
     */
    public void setStringIndex(final List<PinyinBaseUnit> pinyinBaseUnitIndex) {
        this.pinyinBaseUnitIndex = pinyinBaseUnitIndex;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeByte((byte) (pinyin ? 1 : 0));
        dest.writeInt(startPosition);
        dest.writeTypedList(pinyinBaseUnitIndex);
    }
}
