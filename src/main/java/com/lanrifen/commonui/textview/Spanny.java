package com.lanrifen.commonui.textview;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * A SpannableStringBuilder whose append takes the spans for the appended text and returns itself,
 * so styled text can be built in one chain.
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    /** Appends the text and puts each span over it. */
    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        int end = length();
        for (Object span : spans) {
            setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
