/*
 * Animates a thin horizontal line that sweeps down a scan area and restarts at the top. Each
 * onDraw advances the line, draws it, and posts another redraw 16ms later, so the animation keeps
 * itself running. setRect starts or restarts the sweep from the top of the area. pause stops it,
 * because a paused onDraw returns before posting the next frame.
 */
package net.fennora.sytaren.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.ThemeManager;

public class QrScanLine extends View {

    /**
     * The line is 3dp thick, converted to whole pixels once when the view is created.
     */
    private final int lineHeight = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

    @Nullable
    private Drawable lineDrawable;
    @Nullable
    private Rect scanArea;
    private int linePosition;
    private boolean paused;

    public QrScanLine(Context context) {
        this(context, null);
    }

    public QrScanLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrScanLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = ThemeManager.get().getTheme().color(R.color.c_navy);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The colour is transparent at both ends and the themed navy colour in the middle, so the
        // line fades out towards the left and right edges.
        drawable.setColors(new int[]{0, color , 0});
        this.lineDrawable = drawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(paused) {
            return;
        }
        // Copying the nullable fields into locals lets them be null-checked once and then used
        // without further checks.
        Rect scanArea = this.scanArea;
        Drawable lineDrawable = this.lineDrawable;
        if(scanArea == null || lineDrawable == null) {
            return;
        }
        // The position moves before drawing, so the first frame after setRect already sits 2 ×
        // lineHeight below the top. At 3dp on a density-2 screen the line is 6px thick and moves
        // 12px per frame.
        linePosition += lineHeight * 2;
        // For example, with top 100 and height 300 the line wraps back to 100 once its position
        // reaches 400.
        if(linePosition >= scanArea.top + scanArea.height()) {
            linePosition = scanArea.top;
        }

        lineDrawable.setBounds(scanArea.left, linePosition, scanArea.right, linePosition + lineHeight);
        lineDrawable.draw(canvas);
        postInvalidateDelayed(16);
    }

    public void pause() {
        paused = true;
        // Invalidating while paused draws a frame with no line, which clears the last one from the
        // screen.
        invalidate();
    }

    public void setRect(Rect rect) {
        // A null rect is ignored, which leaves any earlier area and the paused state unchanged.
        if(rect == null) {
            return;
        }
        scanArea = rect;
        linePosition = scanArea.top;
        paused = false;
        invalidate();
    }
}
