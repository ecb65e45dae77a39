package net.fennora.sytaren.system.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import net.fennora.sytaren.ChinesePinYinUtils.PinyinUtil;

/**
 * Pinyin spelling of Chinese text for searching by letters: the full spelling ("北京" gives
 * "beijing") or the initials ("bj"). Other characters are kept, in lower case.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    @NonNull
    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** True when the text is made only of Latin letters. */
    public boolean isEnglish(@Nullable String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    /** The full pinyin spelling of the text. */
    @NonNull
    public String getSelling(@Nullable String text) {
        return spell(text, false);
    }

    /** The first letter of each character's pinyin. */
    @NonNull
    public String getSellingToSingle(@Nullable String text) {
        return spell(text, true);
    }

    @NonNull
    private static String spell(@Nullable String text, boolean initialsOnly) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyin = PinyinUtil.toHanyuPinyinStringArrayFromCache(c);
            if (pinyin != null && pinyin.length > 0 && !pinyin[0].isEmpty()) {
                sb.append(initialsOnly ? pinyin[0].substring(0, 1) : pinyin[0]);
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }
}
