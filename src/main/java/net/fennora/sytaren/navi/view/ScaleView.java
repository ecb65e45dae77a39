/*
 * Draws a map scale bar: a horizontal line with end ticks and a distance label centred above it.
 * onCameraChange reads the zoom level, centre and zoom scale from the delegate given to
 * setAMapDelegate. It picks a round distance for that level, converts it to a pixel width and
 * posts a redraw. onDraw then paints that width and text at the base point set by onSizeChanged or
 * setBasePoint.
 */
package net.fennora.sytaren.navi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

import net.fennora.sytaren.utils.DimenUtil;

public class ScaleView extends View {

    /**
     * Round distances in metres, indexed by the integer part of the zoom level, from 10000 km at
     * index 0 to 5 m at index 20.
     */
    private static final int[] scaleLevels = new int[]{10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 30000,
            20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10, 5};

    private IAMapDelegate mapDelegate;
    private String scaleText;
    private int scaleWidth;

    private final IPoint centerPoint;
    private final Paint textPaint;
    private final Paint linePaint;

    private final Rect textBounds;
    private final float tickLength;
    private final float textMargin;

    private float basePointX;
    private float basePointY;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPoint = new IPoint();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new Rect();
        tickLength = DimenUtil.dp2Pixel(context, 2f);
        textMargin = DimenUtil.dp2Pixel(context, 6f);

        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(DimenUtil.dp2Pixel(context, 1.2f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);

        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DimenUtil.dp2Pixel(context, 10f));
    }

    /**
     * Does nothing until a delegate is set; any Throwable is printed, and the previous text and
     * width are kept.
     */
    public final void onCameraChange() {
        if (mapDelegate != null) {
            try {
                float level = mapDelegate.getPreciseLevel(1);
                String text = "";
                if (centerPoint != null) {
                    mapDelegate.getGeoCenter(1, centerPoint);
                    // The centre arrives in pixel coordinates at level 20 and is converted to
                    // latitude and longitude for the ground-resolution formula below.
                    final DPoint dPoint = VirtualEarthProjection.pixelsToLatLong(centerPoint.x, centerPoint.y, 20);
                    float scale = mapDelegate.getMapZoomScale();
                    // Metres per pixel is the equator length 2π·6378137 m times the cosine of the
                    // latitude, over 256·2^level; at latitude 0 and level 10 that is about
                    // 40075017 / 262144 ≈ 152.9 m.
                    double mPerPixel = (float) ((2 * Math.cos((dPoint.y * Math.PI) / 180) * Math.PI * 6378137.0) / (256 * Math.pow(2, level)));
                    int metre = scaleLevels[(int) level];
                    // Continuing the example with zoom scale 1, index 10 gives 10000 m, so the bar
                    // is 10000 / 152.9 ≈ 65 px wide and labelled "10km".
                    scaleWidth = (int) (metre / (mPerPixel * scale));
                    if (metre < 1000) {
                        text = String.format("%sm", metre);
                    } else {
                        // Integer division loses nothing here because every table entry of 1000 m
                        // or more is a whole number of kilometres.
                        int km = metre / 1000;
                        text = String.format("%skm", km);
                    }
                    scaleText = text;
                    dPoint.recycle();
                    // postInvalidate rather than invalidate, so this method also works when called
                    // off the UI thread.
                    postInvalidate();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a camera change has produced a width and text and the base point
        // is positive on both axes.
        if (scaleWidth <= 0 || scaleText == null || scaleText.length() <= 0 || basePointX <= 0 || basePointY <= 0) {
            return;
        }
        textPaint.getTextBounds(scaleText, 0, scaleText.length(), textBounds);
        // Centres the label over the bar: with a 65px bar and 25px of text, the label starts 20px
        // right of the base point.
        float textX = basePointX + (scaleWidth - textBounds.width()) / 2f;
        // The base point is the bar's bottom-left end; both ticks rise tickLength above that line.
        float textY = basePointY - textBounds.height() + textMargin;
        canvas.drawText(scaleText, textX, textY, textPaint);
        canvas.drawLine(basePointX, basePointY, basePointX, basePointY - tickLength, linePaint);
        canvas.drawLine(basePointX, basePointY, basePointX + scaleWidth, basePointY, linePaint);
        canvas.drawLine(basePointX + scaleWidth, basePointY, basePointX + scaleWidth, basePointY - tickLength, linePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every resize resets the base point to 20px from the left and 4dp above the bottom,
        // replacing any value given to setBasePoint.
        basePointX = 20;
        basePointY = h - DimenUtil.dp2Pixel(getContext(), 4f);
    }

    public void setAMapDelegate(IAMapDelegate mapDelegate) {
        this.mapDelegate = mapDelegate;
    }

    public void setBasePoint(float ponitX, float pointY) {
        // A non-positive coordinate keeps the current value on that axis only, so the two axes can
        // be set independently.
        if (ponitX > 0) {
            basePointX = ponitX;
        }
        if (pointY > 0) {
            basePointY = pointY;
        }
        postInvalidate();
    }

    /**
     * No redraw is requested here; the new colour shows on the next draw.
     */
    public void setColor(int color) {
        linePaint.setColor(color);
        textPaint.setColor(color);
    }
}
