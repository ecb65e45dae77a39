// Stand-in for BlurView (Dimezis, eightbitlab.com.blurview.NoOpController): the controller of a view not
// set up yet: no blur, and the view draws as usual.
package eightbitlab.com.blurview;

import android.graphics.Canvas;

public class NoOpController implements BlurController {

    @Override
    public boolean draw(Canvas canvas) {
        return true;
    }

    @Override
    public void updateBlurViewSize() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        return this;
    }
}
