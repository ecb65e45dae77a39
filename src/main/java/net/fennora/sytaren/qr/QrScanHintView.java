/*
 * Draws a translucent mask over a set of rectangles, a white outline around a scan rectangle, and
 * an optional centred hint line below that rectangle. setRect supplies all three inputs at once
 * and triggers a redraw. onDraw paints in a fixed order, so the mask always shows, the outline
 * needs a non-empty scan rectangle, and the hint needs both that outline and non-empty text.
 */
package net.fennora.sytaren.qr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.Config;

public class QrScanHintView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect scanRect;
    private List<Rect> maskRects;
    private int maskColor;
    private String hintText;

    public QrScanHintView(Context context) {
        this(context, null);
    }

    public QrScanHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrScanHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When Config.isMotoOrEasyRide() is true the mask is translucent black with alpha 0x4d (77
        // of 255, about 30%); otherwise it is a fainter translucent white with alpha 0x30 (48 of
        // 255, about 19%).
        if (Config.isMotoOrEasyRide()) {
            maskColor = Color.argb(0x4d, 0, 0, 0);
        } else {
            maskColor = Color.argb(0x30, 0xff, 0xff, 0xff);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw mask
        if (maskRects != null && maskRects.size() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(maskColor);
            for (Rect rect : maskRects) {
                // Null or empty entries in the mask list are skipped instead of failing the whole
                // draw.
                if(rect != null && !rect.isEmpty()) {
                    canvas.drawRect(rect, paint);
                }
            }
        }
        // The mask is already drawn at this point, so a missing scan rectangle still leaves the
        // mask visible.
        if(scanRect == null || scanRect.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The outline width is 2dp converted to pixels, so it is 4px at a density of 2.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics()));
        canvas.drawRect(scanRect, paint);

        if(hintText == null || hintText.length() <= 0) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getResources().getDimension(R.dimen.t_2));
        // drawText positions its baseline at the y coordinate, so the hint's baseline sits 48dp
        // below the outline's bottom edge.
        float hintOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.getResources().getDisplayMetrics());
        canvas.drawText(hintText, scanRect.centerX(), scanRect.bottom + hintOffset, paint);
    }

    /**
     * The view keeps the caller's Rect and List objects rather than copies, so changing them later
     * changes the next draw.
     */
    public void setRect(Rect scanRect, List<Rect> maskRects, String hintText) {
        this.scanRect = scanRect;
        this.maskRects = maskRects;
        this.hintText = hintText;
        invalidate();
    }
}
