package com.lanrifen.commonui.richtext.are.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class MyTypefaceSpan extends MetricAffectingSpan {

    public static Typeface sTypeface;

    /**
     * Save the type-face which will be applied to all spans in this customs-class
     */
    public MyTypefaceSpan(Typeface typeface) {
        // The typeface is static, so each new instance replaces it for every existing span.
        MyTypefaceSpan.sTypeface = typeface;
    }

    /**
     * Apply the type-face on the paint
     */
    public static void apply(Paint paint) {
        // Until a typeface is set, the paint keeps its current one.
        if (sTypeface != null) {
            paint.setTypeface(sTypeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint tp) {apply(tp);}
    @Override
    public void updateDrawState   (TextPaint ds) {apply(ds);}

    public int describeContents() {return 0;}

    public int getSpanTypeId()    {return 13;}
}
