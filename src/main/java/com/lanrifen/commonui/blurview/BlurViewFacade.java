package com.lanrifen.commonui.blurview;

import android.graphics.drawable.Drawable;

/**
 * Settings of a BlurView after setupWith, chained.
 */
public interface BlurViewFacade {
    /** Drawn first under the captured content (usually the window background). */
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);
}
