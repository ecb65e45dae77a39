package net.fennora.sytaren.ChinesePinYinUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A text split into {@link PinyinUnit}s for fuzzy voice matching: each Chinese character is one
 * unit with its pinyin, each run of other characters one unit. With convertNumber, digits are first
 * spelled as Chinese numerals, as speech gives them ("3" reads as "三").
 */
public class PinyinMatchUnit {

    private final String text;
    private final List<PinyinUnit> units = new ArrayList<>();

    public PinyinMatchUnit(@Nullable String text) {
        this(text, false);
    }

    public PinyinMatchUnit(@Nullable String text, boolean convertNumber) {
        String value = text == null ? "" : text.toLowerCase();
        if (convertNumber) {
            value = PinyinUnit.changeArabicNum2Big(value);
        }
        this.text = value;
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            String[] pinyin = PinyinUtil.toHanyuPinyinStringArrayFromCache(c);
            if (pinyin == null) {
                if (!Character.isWhitespace(c)) {
                    other.append(c);
                }
                continue;
            }
            flush(other, i);
            add(String.valueOf(c), pinyin, true, i);
        }
        flush(other, value.length());
    }

    private void flush(StringBuilder other, int end) {
        if (other.length() > 0) {
            add(other.toString(), new String[]{other.toString()}, false, end - other.length());
            other.setLength(0);
        }
    }

    private void add(String original, String[] readings, boolean isPinyin, int start) {
        PinyinUnit unit = new PinyinUnit();
        unit.setPinyin(isPinyin);
        unit.setStartPosition(start);
        List<PinyinBaseUnit> list = new ArrayList<>();
        for (String reading : readings) {
            PinyinBaseUnit base = new PinyinBaseUnit();
            base.setOriginalString(original);
            base.setPinyin(reading);
            list.add(base);
        }
        unit.setStringIndex(list);
        units.add(unit);
    }

    /**
     * How well the other text occurs inside this one, 0 to 1: the best average unit similarity of
     * the other's units laid over consecutive units here (1 when it is contained as is, 0.9 when
     * only the pinyin agrees, 0.8 for near sounds). Any unit without a match rules that place out.
     */
    public double containPinyin(@Nullable PinyinMatchUnit other) {
        if (other == null || other.units.isEmpty() || other.units.size() > units.size()) {
            return 0;
        }
        double best = 0;
        int n = other.units.size();
        for (int start = 0; start + n <= units.size(); start++) {
            double sum = 0;
            for (int j = 0; j < n; j++) {
                double s = units.get(start + j).SimilarityWith(other.units.get(j));
                if (s <= 0) {
                    sum = -1;
                    break;
                }
                sum += s;
            }
            if (sum > 0) {
                best = Math.max(best, sum / n);
            }
        }
        return best;
    }

    /**
     * Similarity of two app names, 0 to 1: units are compared in order with the app scoring
     * (which also counts one pinyin containing the other), summed and divided by the longer length.
     */
    public double similarityForApp(@Nullable PinyinMatchUnit other) {
        if (other == null || other.units.isEmpty() || units.isEmpty()) {
            return 0;
        }
        int n = Math.min(units.size(), other.units.size());
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += units.get(i).similarityWithApp(other.units.get(i));
        }
        return sum / Math.max(units.size(), other.units.size());
    }

    /**
     * Similarity of two texts, 0 to 1: units are compared in order (1 for the same text, 0.9 when
     * only the pinyin agrees, 0.8 for near sounds), summed and divided by the longer length.
     */
    public double SimilarityWith(@Nullable PinyinMatchUnit other) {
        if (other == null || other.units.isEmpty() || units.isEmpty()) {
            return 0;
        }
        int n = Math.min(units.size(), other.units.size());
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += Math.max(0, units.get(i).SimilarityWith(other.units.get(i)));
        }
        return sum / Math.max(units.size(), other.units.size());
    }

    @NonNull
    @Override
    public String toString() {
        return text;
    }
}
