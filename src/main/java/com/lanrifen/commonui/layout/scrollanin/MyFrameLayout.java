package com.lanrifen.commonui.layout.scrollanin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A block of a MyScrollView page that fades and slides in when it is revealed.
 */
public class MyFrameLayout extends FrameLayout implements MyFrameLayoutAnitationCallBack {
    private boolean shown;

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void excuteAnitation(float number) {
        if (shown) {
            return;
        }
        shown = true;
        setAlpha(0f);
        setTranslationY(getHeight() / 4f);
        animate().alpha(1f).translationY(0f).setDuration(400).start();
    }

    @Override
    public void resetViewAnitation() {
        shown = false;
        animate().cancel();
        setAlpha(0f);
    }
}
