// Stand-in for BlurView (Dimezis, eightbitlab.com.blurview.BlurView): the library's blurring frame. The
// callers only name the class (its simple name is their log tag); the app's blurring frame is
// com.lanrifen.commonui.blurview.BlurView.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
