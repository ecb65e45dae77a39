package net.fennora.sytaren.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Builds text from pieces, some of them coloured links. */
public class TextShowUtils {

    /**
     * Joins the pieces; the pieces at colorIndex get the colour and, in the same order, the
     * clickable spans (a missing span leaves that piece only coloured).
     */
    public static CharSequence spanTextColorClick(Context context, String[] texts, int[] colorIndex,
                                                  @ColorRes int colorRes, ClickableSpan[] clickableSpans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int color = ContextCompat.getColor(context, colorRes);
        for (int i = 0; i < texts.length; i++) {
            int start = builder.length();
            builder.append(texts[i] == null ? "" : texts[i]);
            int end = builder.length();
            for (int k = 0; k < colorIndex.length; k++) {
                if (colorIndex[k] == i) {
                    builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (clickableSpans != null && k < clickableSpans.length && clickableSpans[k] != null) {
                        builder.setSpan(clickableSpans[k], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return builder;
    }
}
