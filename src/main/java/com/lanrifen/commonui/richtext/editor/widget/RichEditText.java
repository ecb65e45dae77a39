package com.lanrifen.commonui.richtext.editor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lanrifen.commonui.richtext.xrichtext.DeletableEditText;

/** A text block of {@link Editor}. */
public class RichEditText extends DeletableEditText {
    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
