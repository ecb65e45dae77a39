// Stand-in for BlurView (Dimezis, eightbitlab.com.blurview.BlurViewFacade): the blur settings a view hands
// out after setupWith, chained.
package eightbitlab.com.blurview;

import androidx.annotation.ColorInt;

public interface BlurViewFacade {
    BlurViewFacade setBlurEnabled(boolean enabled);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setOverlayColor(@ColorInt int overlayColor);
}
