package eightbitlab.com.blurview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;

import com.lanrifen.commonui.blurview.BlurAlgorithm;
import com.lanrifen.commonui.blurview.RenderScriptBlur;

/**
 * Blur controller of {@link FixBlurView}: before each frame of the root view it draws the root,
 * scaled down, into its own bitmap from the blur view's position, blurs it (the app's
 * {@link RenderScriptBlur}) and the blur view then draws that bitmap scaled back up, with the
 * overlay colour on top. The capture is done on the calling (UI) thread.
 */
public class FixBlockingBlurController implements BlurController {

    private static final float SCALE_FACTOR = 8f;

    private final FixBlurView blurView;
    private final ViewGroup rootView;
    private final BlurAlgorithm blurAlgorithm;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] rootLocation = new int[2];
    private final int[] blurViewLocation = new int[2];

    @ColorInt
    private int overlayColor;
    private float blurRadius = 16f;
    private Bitmap internalBitmap;
    private Canvas internalCanvas;
    private boolean initialized;
    private boolean blurEnabled = true;

    private final ViewTreeObserver.OnPreDrawListener drawListener = () -> {
        updateBlur();
        return true;
    };

    public FixBlockingBlurController(FixBlurView blurView, ViewGroup rootView, @ColorInt int overlayColor) {
        this.blurView = blurView;
        this.rootView = rootView;
        this.overlayColor = overlayColor;
        this.blurAlgorithm = new RenderScriptBlur(blurView.getContext());
        init(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    private void init(int measuredWidth, int measuredHeight) {
        // A view without size has nothing to blur; the next size change sets it up.
        if (measuredWidth == 0 || measuredHeight == 0) {
            initialized = false;
            blurView.setWillNotDraw(true);
            return;
        }
        blurView.setWillNotDraw(false);
        int width = Math.max(1, (int) Math.ceil(measuredWidth / SCALE_FACTOR));
        int height = Math.max(1, (int) Math.ceil(measuredHeight / SCALE_FACTOR));
        internalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        internalCanvas = new Canvas(internalBitmap);
        initialized = true;
        updateBlur();
    }

    private void updateBlur() {
        if (!blurEnabled || !initialized) {
            return;
        }
        internalBitmap.eraseColor(0);
        internalCanvas.save();
        rootView.getLocationOnScreen(rootLocation);
        blurView.getLocationOnScreen(blurViewLocation);
        float scaleX = blurView.getWidth() / (float) internalBitmap.getWidth();
        float scaleY = blurView.getHeight() / (float) internalBitmap.getHeight();
        internalCanvas.scale(1f / scaleX, 1f / scaleY);
        internalCanvas.translate(rootLocation[0] - blurViewLocation[0], rootLocation[1] - blurViewLocation[1]);
        try {
            // The blur view meets this canvas in draw() and leaves itself out of the capture.
            rootView.draw(internalCanvas);
        } finally {
            internalCanvas.restore();
        }
        internalBitmap = blurAlgorithm.blur(internalBitmap, blurRadius / SCALE_FACTOR);
        if (internalBitmap != null && !internalBitmap.isMutable()) {
            internalBitmap = internalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        internalCanvas.setBitmap(internalBitmap);
    }

    @Override
    public boolean draw(Canvas canvas) {
        if (!blurEnabled || !initialized) {
            return true;
        }
        // Drawing into our own capture: the blur view must not appear in what it blurs.
        if (canvas == internalCanvas) {
            return false;
        }
        canvas.save();
        canvas.scale(blurView.getWidth() / (float) internalBitmap.getWidth(),
                blurView.getHeight() / (float) internalBitmap.getHeight());
        canvas.drawBitmap(internalBitmap, 0, 0, paint);
        canvas.restore();
        if (overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
        return true;
    }

    @Override
    public void updateBlurViewSize() {
        init(blurView.getMeasuredWidth(), blurView.getMeasuredHeight());
    }

    @Override
    public void destroy() {
        setBlurAutoUpdate(false);
        initialized = false;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.blurRadius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(@ColorInt int overlayColor) {
        if (this.overlayColor != overlayColor) {
            this.overlayColor = overlayColor;
            blurView.invalidate();
        }
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        this.blurEnabled = enabled;
        setBlurAutoUpdate(enabled);
        blurView.invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        rootView.getViewTreeObserver().removeOnPreDrawListener(drawListener);
        if (enabled) {
            rootView.getViewTreeObserver().addOnPreDrawListener(drawListener);
        }
        return this;
    }
}
