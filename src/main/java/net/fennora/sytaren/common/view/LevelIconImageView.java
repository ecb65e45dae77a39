/*
 * Draws a square-ish level badge: the bitmap at the view's top-left, a coloured segment across its
 * bottom, and a white "LV n" label centred in the bottom third. onSizeChanged fills the two
 * rectangles that onDraw and setImageResource read. setImageResource scales the decoded bitmap to
 * those bounds once layout has given them a size. Nothing is drawn while no bitmap is set.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.utils.L;

public class LevelIconImageView extends AppCompatImageView {
    private Bitmap image;
    /**
     * iconRect spans the whole view and textRect its bottom third; both are set in onSizeChanged.
     */
    private RectF iconRect = new RectF();
    private RectF textRect = new RectF();
    private String levelText;
    private Paint paint;
    /**
     * Fill colour for the bottom segment until setLevelBgColor replaces it.
     */
    private int bgColor = Color.argb(255, 1, 208, 214);

    public LevelIconImageView(@NonNull Context context) {
        this(context, null);
    }

    public LevelIconImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelIconImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics()));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if(image == null) return;
        canvas.drawBitmap(image, iconRect.left, iconRect.top, null);
        paint.setColor(bgColor);
        // Angles run clockwise from three o'clock, so 22.5° to 157.5° covers the bottom; with
        // useCenter false and the default fill style this fills the segment between arc and chord.
        canvas.drawArc(iconRect, 22.5F, 135, false, paint);
        canvas.save();
        // For h = 90 the band is 30 tall, so the origin moves down 60, which is textRect.top.
        canvas.translate(0, iconRect.height() - textRect.height());
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Offset from the glyph box's centre to its baseline; adding half the band height centres
        // the text vertically.
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        baseline += textRect.height() / 2;
        canvas.drawText(levelText, textRect.width() / 2, baseline, paint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        iconRect.left = 0;
        iconRect.top = 0;
        iconRect.right = w;
        iconRect.bottom = h;
        textRect.left = 0;
        textRect.top = h * 4 / 6F;
        textRect.right = w;
        textRect.bottom = h;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        image = bm;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        Bitmap origin = BitmapFactory.decodeResource(getResources(), resId);
        // Scales to the current view size; before layout the size is 0, so the bitmap is kept
        // unscaled.
        if (iconRect.width() <= 0 || iconRect.height() <= 0) {
            image = origin;
        } else {
            image = Bitmap.createScaledBitmap(origin, (int) iconRect.width(), (int) iconRect.height(), false);
        }
        // createScaledBitmap may hand back the source when sizes match, so only a distinct
        // original is recycled.
        if (image != origin) {
            origin.recycle();
            L.e("Bitmap", "LevelIconImageView setImageResource recycle " + origin);
        }
        invalidate();
    }

    public void setLevel(int level) {
        // Does not invalidate, so the new text appears on the next redraw.
        levelText = String.format("LV %s", level);
    }

    public void setLevelBgColor(int color) {
        bgColor = color;
        invalidate();
    }
}
