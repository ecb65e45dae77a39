package com.rentafen.toolkit.string;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Colours every occurrence of a keyword inside a text, e.g. a search word inside the results.
 */
public class StringFormatUtil {

    private final Context context;
    private final String text;
    private final String key;
    private final int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String text, String key, int colorRes) {
        this.context = context;
        this.text = text == null ? "" : text;
        this.key = key;
        this.colorRes = colorRes;
    }

    /** Colours the exact-case occurrences of the keyword. */
    public StringFormatUtil fillColor() {
        return fill(text, key);
    }

    /** Colours the occurrences of the keyword whatever their letter case. */
    public StringFormatUtil fillColorIgnoreCase() {
        return fill(text.toLowerCase(Locale.ROOT), key == null ? null : key.toLowerCase(Locale.ROOT));
    }

    private StringFormatUtil fill(String haystack, String needle) {
        result = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(needle)) return this;
        int color = ContextCompat.getColor(context, colorRes);
        int from = 0;
        int at;
        while ((at = haystack.indexOf(needle, from)) >= 0) {
            result.setSpan(new ForegroundColorSpan(color), at, at + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = at + needle.length();
        }
        return this;
    }

    /** The coloured text; the plain text until a fill method has run. */
    public SpannableStringBuilder getResult() {
        return result == null ? new SpannableStringBuilder(text) : result;
    }
}
