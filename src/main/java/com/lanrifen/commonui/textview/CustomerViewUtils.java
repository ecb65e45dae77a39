package com.lanrifen.commonui.textview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Countdown text styling: the number groups that CountDownTextView.getTimeIndexes marks are drawn
 * in their own colour on a rounded background; the rest of the text keeps the view's style.
 */
public final class CustomerViewUtils {

    private CustomerViewUtils() {
    }

    /**
     * Every marked number group gets the background. radiusDp is the corner radius and paddingDp
     * the space left and right of the digits.
     */
    public static SpannableStringBuilder getMixedTextBgText(String text, List<int[]> indexes, int bgColor,
                                                            int textColor, int radiusDp, int paddingDp) {
        return build(text, indexes, bgColor, textColor, radiusDp, paddingDp, false);
    }

    /** Like getMixedTextBgText, but a day count (the group before "天") keeps the plain style. */
    public static SpannableStringBuilder getMixedTextNoDayBgText(String text, List<int[]> indexes, int bgColor,
                                                                 int textColor, int radiusDp, int paddingDp) {
        return build(text, indexes, bgColor, textColor, radiusDp, paddingDp, true);
    }

    private static SpannableStringBuilder build(String text, List<int[]> indexes, int bgColor, int textColor,
                                                int radiusDp, int paddingDp, boolean skipDays) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        if (indexes == null) return sb;
        float density = Resources.getSystem().getDisplayMetrics().density;
        for (int[] range : indexes) {
            if (range == null || range.length < 2) continue;
            int start = range[0];
            int end = range[1];
            if (start < 0 || end > sb.length() || start >= end) continue;
            if (skipDays && end < sb.length() && sb.charAt(end) == '天') continue;
            sb.setSpan(new RoundBgSpan(bgColor, textColor, radiusDp * density, paddingDp * density),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    private static final class RoundBgSpan extends ReplacementSpan {
        private final int bgColor;
        private final int textColor;
        private final float radius;
        private final float padding;

        RoundBgSpan(int bgColor, int textColor, float radius, float padding) {
            this.bgColor = bgColor;
            this.textColor = textColor;
            this.radius = radius;
            this.padding = padding;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end) + padding * 2);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            int oldColor = paint.getColor();
            float width = paint.measureText(text, start, end) + padding * 2;
            paint.setColor(bgColor);
            canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding, y, paint);
            paint.setColor(oldColor);
        }
    }
}
