package com.lanrifen.commonui.bgabanner;

import android.view.View;

/** A click listener for buttons that start work: a second tap within a second is ignored. */
public abstract class OnViewClickListener extends BGAOnNoDoubleClickListener {
    @Override
    public final void onNoDoubleClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
