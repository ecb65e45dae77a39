/*
 * Extends the zoomable PhotoView so that each new drawable also resizes the view against the
 * screen. An image at least as wide, relative to its height, as the screen is given full-screen
 * layout params; a taller image gets full width with a wrapped height. A configuration change sets
 * the current drawable again so this choice is made for the new screen size.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.chrisbanes.photoview.PhotoView;

import net.fennora.sytaren.utils.ScreenUtils;

public class MyPhotoView extends PhotoView {
    public MyPhotoView(Context context) {
        super(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Drawable d = getDrawable();
        if (d != null) {
            // Setting the same drawable again reruns the sizing in setImageDrawable, for example
            // after a rotation swaps the screen width and height.
            setImageDrawable(d);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {

        // Drawables with no intrinsic size report -1, and a zero height is excluded before it is
        // used as a divisor. Such drawables skip the resizing and are only passed on to PhotoView.
        if (drawable != null && drawable.getIntrinsicWidth() != -1 &&
                drawable.getIntrinsicHeight() != -1 && drawable.getIntrinsicHeight() != 0) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            final int screenW = ScreenUtils.getScreenWidth(getContext());
            final int screenH = ScreenUtils.getScreenHeight(getContext());
            FrameLayout.LayoutParams layoutParams;
            // Example: a 2000x1000 image on a 1080x1920 screen has a ratio of 2.0 against 0.5625.
            // Scaled to full width it is 540 high, so it gets MATCH_PARENT (-1) in both
            // directions. A 1000x3000 image (ratio 0.33) takes the else branch and gets a
            // WRAP_CONTENT (-2) height.
            if (w * 1f/ h >= ScreenUtils.getScreenWidth(getContext()) * 1f / ScreenUtils.getScreenHeight(getContext())) {
                float tmpH = screenW  / (w * 1f / h);
                if (tmpH <= screenH) {
                    layoutParams = new FrameLayout.LayoutParams(-1, -1);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(-1, -2);
                }

            } else {
                layoutParams = new FrameLayout.LayoutParams(-1, -2);
            }
            setScaleType(ScaleType.FIT_CENTER);
            setLayoutParams(layoutParams);
        }
        super.setImageDrawable(drawable);
    }
}
