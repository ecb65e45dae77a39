// Stand-in for the Google VR SDK panorama widget (com.google.vr:sdk-panowidget). No VR renderer: the
// equirectangular picture is drawn flat, filling the view's height, and a horizontal drag pans
// around it (wrapping at the seam); a tap reports onClick. The stereo, info and fullscreen buttons
// do not exist, so their switches only record the setting.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class VrPanoramaView extends FrameLayout {

    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;
        public int inputType = TYPE_MONO;
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestures;
    private VrPanoramaEventListener listener;
    private Bitmap bitmap;
    private int inputType = Options.TYPE_MONO;
    private float offset;
    private boolean touchTracking = true;
    private boolean pureTouchTracking;
    private boolean transitionView;
    private boolean fullscreenButton = true;
    private boolean infoButton = true;
    private boolean stereoModeButton = true;
    private boolean paused;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!touchTracking) return false;
                offset += dx;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) listener.onClick();
                return true;
            }
        });
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        this.listener = listener;
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        if (bitmap == null) {
            if (listener != null) post(() -> listener.onLoadError("no bitmap"));
            return;
        }
        this.bitmap = bitmap;
        inputType = options != null ? options.inputType : Options.TYPE_MONO;
        offset = 0;
        invalidate();
        if (listener != null) post(() -> listener.onLoadSuccess());
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButton = enabled;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButton = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButton = enabled;
    }

    public void setTouchTrackingEnabled(boolean enabled) {
        touchTracking = enabled;
    }

    public void setPureTouchTracking(boolean enabled) {
        pureTouchTracking = enabled;
    }

    public void setTransitionViewEnabled(boolean enabled) {
        transitionView = enabled;
    }

    public void pauseRendering() {
        paused = true;
    }

    public void resumeRendering() {
        paused = false;
        invalidate();
    }

    public void shutdown() {
        bitmap = null;
        listener = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap b = bitmap;
        if (b == null || paused || getWidth() == 0 || getHeight() == 0) return;
        // Only the top half of an over-under stereo picture is one eye's view.
        int srcHeight = inputType == Options.TYPE_STEREO_OVER_UNDER ? b.getHeight() / 2 : b.getHeight();
        float scale = getHeight() / (float) srcHeight;
        float drawnWidth = b.getWidth() * scale;
        float start = -(((offset % drawnWidth) + drawnWidth) % drawnWidth);
        Rect src = new Rect(0, 0, b.getWidth(), srcHeight);
        for (float x = start; x < getWidth(); x += drawnWidth) {
            canvas.drawBitmap(b, src, new RectF(x, 0, x + drawnWidth, getHeight()), paint);
        }
    }
}
