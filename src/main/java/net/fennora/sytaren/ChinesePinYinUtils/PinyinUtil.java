package net.fennora.sytaren.ChinesePinYinUtils;

import android.icu.text.Transliterator;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/** Pinyin of Chinese characters, from the platform's Han-to-Latin transliteration, cached per character. */
public class PinyinUtil {

    private static final ConcurrentHashMap<Character, String[]> CACHE = new ConcurrentHashMap<>();
    private static final String[] NONE = new String[0];
    private static Transliterator transliterator;

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /** The toneless lower-case readings of a Chinese character ("中" gives {"zhong"}); null for other characters. */
    @Nullable
    public static String[] toHanyuPinyinStringArrayFromCache(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return null;
        }
        String[] cached = CACHE.get(c);
        if (cached == null) {
            String latin = transliterator().transliterate(String.valueOf(c)).trim().toLowerCase(Locale.ROOT);
            cached = latin.isEmpty() || latin.equals(String.valueOf(c)) ? NONE : new String[]{latin};
            CACHE.put(c, cached);
        }
        return cached.length == 0 ? null : cached;
    }
}
