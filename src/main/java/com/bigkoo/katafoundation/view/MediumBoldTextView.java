package com.bigkoo.katafoundation.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The medium-bold text view of the foundation layer; the drawing lives in
 * {@link com.lanrifen.commonui.textview.MediumBoldTextView}.
 */
public class MediumBoldTextView extends com.lanrifen.commonui.textview.MediumBoldTextView {

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Heavier text when bold is set (a selected tab, say), the plain medium weight otherwise. */
    public void setBold(boolean bold) {
        getPaint().setFakeBoldText(bold);
        invalidate();
    }
}
