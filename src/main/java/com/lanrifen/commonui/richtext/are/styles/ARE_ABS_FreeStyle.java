package com.lanrifen.commonui.richtext.are.styles;

import android.content.Context;

/** A style that inserts content instead of being switched on and off. */
public abstract class ARE_ABS_FreeStyle implements IARE_Style {
    protected Context mContext;
    protected boolean mChecked;

    public ARE_ABS_FreeStyle(Context context) {
        mContext = context;
    }

    @Override
    public boolean getIsChecked() {
        return mChecked;
    }
}
