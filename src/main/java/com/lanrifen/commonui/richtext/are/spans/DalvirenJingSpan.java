package com.lanrifen.commonui.richtext.are.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.lanrifen.common.bean.TopicBean;

/**
 * Renders a topic as plain text in its own colour and serialises it to HTML carrying key, name and
 * tag.
 */
public class DalvirenJingSpan extends ReplacementSpan implements ARE_Span, ARE_Clickable_Span {
    public static final String KEY_ATTR = "key";

    public String mKey;
    public int mColor;
    public String mName;
    public String mTag;

    /**
     * bean must be non-null; its fields are copied once, so later changes to the bean do not reach
     * this span.
     */
    public DalvirenJingSpan(TopicBean bean){
        mTag = bean.getTag();
        mKey = bean.getId();
        mName = bean.getName();
        mColor = bean.color();
    }

    /**
     * Returns the width (as opposed to the height) of the span
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is exactly the measured text width, and fm is left untouched, so line height is
        // unchanged.
        return (int) paint.measureText(text, start, end);
    }

    /**
     * Draws the provided text on a transparent background
     * Draws with the topic color, forced to be opaque
     */
    @Override
    public void draw(
        Canvas canvas, CharSequence text, int start, int end,
        float x, int top, int y, int bottom, Paint paint) {

        // Colour 0 is fully transparent, so this rectangle leaves the background showing through.
        paint.setColor(0);
        canvas.drawRect(x, top, x + paint.measureText(text.toString(), start, end), bottom, paint);

        // OR-ing in 0xFF000000 sets alpha to opaque, e.g. 0x00336699 becomes 0xFF336699.
        paint.setColor(0xFF000000 | mColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public String getHtml() {
        // The style colour drops alpha: 0xFF336699 gives "#336699". The trailing &nbsp; keeps a
        // space after the link.
        return new StringBuffer()
            .append("<a")
            .append(" href=\"#\"")
            .append(" uKey=\"" + htmlEncode(mKey) + "\"")
            .append(" uName=\"" + htmlEncode(mName) + "\"")
            .append(" uTag=\"" + htmlEncode(mTag) + "\"")
            .append(String.format(" style=\"color:#%06X;\"", 0xFFFFFF & mColor))
            .append(">")
            .append("#" + htmlEncode(mName) + "#")
            .append("</a>")
            .append("&nbsp;")
            .toString();
    }

    private static String htmlEncode(String value) {
        // Null turns into the literal text "null". Escaping keeps quotes in values from ending the
        // attribute.
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    public String getName(){
        return mName;
    }

    public String getKey(){
        return mKey;
    }
}
