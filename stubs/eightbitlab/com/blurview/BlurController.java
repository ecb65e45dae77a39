// Stand-in for BlurView (Dimezis, eightbitlab.com.blurview.BlurController): what a blurring view asks of
// its controller while it draws, resizes and goes away.
package eightbitlab.com.blurview;

import android.graphics.Canvas;

public interface BlurController extends BlurViewFacade {
    /** Draws the blur onto the canvas; false means the view must not draw itself on this canvas. */
    boolean draw(Canvas canvas);

    void updateBlurViewSize();

    void destroy();
}
