package com.lanrifen.commonui.navigator;

import android.content.Context;

/** Page dots whose selected dot has its own colour. */
public class DummySoildNavigator extends CircleSoildNavigator {
    public DummySoildNavigator(Context context) {
        super(context);
    }

    public void setSelectColor(int color) {
        setSelectCircleColor(color);
    }
}
