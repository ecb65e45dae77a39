/*
 * Draws a translucent debug overlay while DebugManager's touch-coordinate switch is on. The
 * overlay marks four small squares (top-right, center, bottom-left and bottom-right) with their
 * pixel coordinates and draws a crosshair with a readout at the last touch point.
 * dispatchTouchEvent stores each event's position and asks for a redraw. onSizeChanged rebuilds
 * the marker list that onDraw walks. The DebugManager callback, registered only while attached,
 * flips the switch and clears the touch point.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.utils.L;

public class DebugFingerTouchView extends View {

    private static final String TAG = "DebugFingerTouchView";
    private Paint paint;

    /**
     * Whole-view rectangle set in onSizeChanged; it starts empty, so the crosshair test in onDraw
     * fails until the view has been sized.
     */
    private RectF touchBounds = new RectF();
    /**
     * Last touch position in view coordinates; (0,0) also means "no touch", because onDraw draws
     * the crosshair only for strictly positive x and y.
     */
    private PointF touchPoint = new PointF();

    /**
     * Black at alpha 96 dims what lies under the overlay; markers are translucent white and turn
     * opaque white while the touch point is inside them.
     */
    private int maskColor = Color.argb(96, 0, 0, 0);
    private int markColor = Color.argb(144, 255, 255, 255);
    private int markDefaultColor = Color.WHITE;

    private boolean debugEnabled;

    public DebugFingerTouchView(Context context) {
        this(context, null);
    }

    public DebugFingerTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DebugFingerTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        L.d(TAG, "DebugFingerTouchView: " + this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        paint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        // The switch is read once here; later changes arrive only through debugCallback, and only
        // while the view is attached.
        debugEnabled = DebugManager.get().isDebugTouchCoord();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The point is recorded before super sees the event, and the return value is left to
        // super, so this view does not claim touches by itself.
        if (debugEnabled) {
            touchPoint.set(ev.getX(), ev.getY());
            invalidate();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.d(TAG, "onAttachedToWindow: " + this);
        // Paired with the unregister in onDetachedFromWindow, so a detached view gets no switch
        // changes.
        DebugManager.get().registerCallback(debugCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d(TAG, "onDetachedFromWindow: " + this);
        DebugManager.get().unregisterCallback(debugCallback);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (debugEnabled) {
            canvas.drawColor(maskColor);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            for (int i = 0; i < argumentsList.size(); i++) {
                Arguments arguments = argumentsList.get(i);
                RectF bound = arguments.rect;
                // A marker is highlighted only while the last touch point lies inside its square.
                paint.setColor(bound.contains(touchPoint.x, touchPoint.y) ? arguments.highlightColor : arguments.normalColor);
                canvas.drawRect(bound, paint);
                paint.setTextAlign(arguments.align);
                // The label shows the marker's top-left corner truncated to whole pixels, drawn at
                // the textX/textY and alignment chosen in onSizeChanged.
                canvas.drawText(String.format("(%s,%s)", (int) bound.left, (int) bound.top),
                        arguments.textX, arguments.textY, paint);
            }
            // Both coordinates must lie strictly between 0 and the view size, so the (0,0) reset
            // and any point outside the view draw no crosshair.
            if (touchPoint.x > 0 && touchPoint.x < touchBounds.width()
                    && touchPoint.y > 0 && touchPoint.y < touchBounds.height()) {
                paint.setColor(Color.WHITE);
                canvas.drawLine(touchBounds.left, touchPoint.y, touchBounds.right, touchPoint.y, paint);
                canvas.drawLine(touchPoint.x, touchBounds.top, touchPoint.x, touchBounds.bottom, paint);
                paint.setTextAlign(Paint.Align.CENTER);
                float textHeight = metrics.bottom - metrics.top;
                // The readout is centered horizontally and raised one font line height (metrics
                // bottom minus top) above the bottom edge.
                canvas.drawText(String.format("(%s,%s)", touchPoint.x, touchPoint.y), touchBounds.centerX(), touchBounds.height() - textHeight, paint);
            }
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        touchBounds = new RectF(0, 0, w, h);

        // Marker side is 6dp in pixels, e.g. 12px at density 2.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        float halfSize = size / 2;

        // onSizeChanged runs again on each resize, so old markers are cleared before the four new
        // ones are added.
        argumentsList.clear();

        float width = touchBounds.width();
        float height = touchBounds.height();
        float halfWidth = touchBounds.width() / 2;
        float halfHeight = touchBounds.height() / 2;

        RectF topRight = new RectF(),
                center = new RectF(),
                bottomLeft = new RectF(),
                bottomRight = new RectF();

        // Example for 1080x1920 with size 12: left = 1080 - 24 = 1056, right 1068, top 12, bottom
        // 24, one marker width in from the right edge.
        topRight.left = width - size * 2;
        topRight.right = topRight.left+ size;
        topRight.top = size;
        topRight.bottom = size + size;

        center.left = halfWidth - halfSize;
        center.right = center.left + size;
        center.top = halfHeight - halfSize;
        center.bottom = center.top + size;

        bottomLeft.left = size;
        bottomLeft.right = size + size;
        bottomLeft.top = height - size * 2;
        bottomLeft.bottom = bottomLeft.top + size;

        bottomRight.left = width - size * 2;
        bottomRight.right = bottomRight.left + size;
        bottomRight.top = height - size * 2;
        bottomRight.bottom = bottomRight.top + size;

        // The top-right label is right-aligned at the marker's left edge, one marker height below
        // it; the other labels sit at the marker's top, beside it.
        argumentsList.add(new Arguments(topRight, markColor, markDefaultColor,
                Paint.Align.RIGHT, topRight.left, topRight.bottom + size));
        argumentsList.add(new Arguments(center, markColor, markDefaultColor,
                Paint.Align.LEFT, center.right, center.top));

        argumentsList.add(new Arguments(bottomLeft, markColor, markDefaultColor,
                Paint.Align.LEFT,  bottomLeft.right, bottomLeft.top));
        argumentsList.add(new Arguments(bottomRight, markColor, markDefaultColor,
                Paint.Align.RIGHT, bottomRight.left, bottomRight.top));

    }

    private List<Arguments> argumentsList = new ArrayList<>();

    /**
     * Per-marker draw data: the square, the color when untouched, the color when touched, and
     * where and how its label is aligned.
     */
    public class Arguments {

        public Arguments(RectF rect, int normalColor, int highlightColor, Paint.Align align, float textX, float textY) {
            this.rect = rect;
            this.normalColor = normalColor;
            this.highlightColor = highlightColor;
            this.align = align;
            this.textX = textX;
            this.textY = textY;
        }

        public Paint.Align align;
        public RectF rect;
        public int normalColor;
        public int highlightColor;

        public float textX;
        public float textY;
    }

    /**
     * Applies switch changes from DebugManager while the view is attached.
     */
    private DebugManager.Callback debugCallback = new DebugManager.Callback() {
        @Override
        public void onDebugTouchCoordChanged(boolean debug) {
            L.d(TAG, "onDebugTouchCoordChanged: " + debug);
            debugEnabled = debug;
            touchPoint.set(0, 0);
            // postInvalidate can be called from any thread, unlike invalidate.
            postInvalidate();
        }
    };
}
