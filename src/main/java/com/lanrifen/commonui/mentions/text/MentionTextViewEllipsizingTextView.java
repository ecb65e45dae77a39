package com.lanrifen.commonui.mentions.text;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * MentionTextView that ends a text longer than its lines with an ellipsis.
 */
public class MentionTextViewEllipsizingTextView extends MentionTextView {

    public MentionTextViewEllipsizingTextView(Context context) {
        this(context, null);
    }

    public MentionTextViewEllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
