/*
 * Draws an action item by hand: an icon centred horizontally in a top band of fixed height, and a
 * single line of text centred in the space below it. The icon and text come from XML attributes in
 * the constructor and can be swapped later through onUpdateDrawable and onUpdateText, while
 * onUpdateTextColor recolors the label. onSizeChanged records the view size and the icon's
 * intrinsic size, and onDraw lays out both from those stored values.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.navi.R;

public class MapLayerActionItemView extends View {
    private Paint paint;
    private int width;
    private int height;
    private int iconAreaHeight;
    private int iconWidth;
    private int iconHeight;
    @Nullable
    private Drawable icon;
    @Nullable
    private String text;

    public MapLayerActionItemView(@NonNull Context context) {
        this(context, null);
    }

    public MapLayerActionItemView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapLayerActionItemView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MapLayerActionItemView, defStyleAttr, 0);
        try {
            icon = typedArray.getDrawable(R.styleable.MapLayerActionItemView_src);
            text = typedArray.getString(R.styleable.MapLayerActionItemView_text);
        } finally {
            typedArray.recycle();
        }
        initDimensions();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getResources().getDimension(R.dimen.font_size_x32));
        paint.setColor(getResources().getColor(R.color.general_map_font_main_un_checked));
    }

    private void initDimensions() {
        iconAreaHeight = (int) getResources().getDimension(R.dimen.x130);
    }

    /**
     * Example: a 200 px tall view with a 130 px icon band leaves a 70 px text band. After the
     * canvas moves down 130, the baseline is 35 minus half of ascent plus descent, so ascent -30
     * and descent 8 give 35 + 11 = 46, which centres the glyphs in that band. The translation
     * happens even when there is no icon.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        int l = (width - iconWidth) / 2;
        int t = (iconAreaHeight - iconHeight) / 2;
        int r = l + iconWidth;
        int b = t + iconHeight;
        if (icon != null) {
            icon.setBounds(l, t, r, b);
            icon.draw(canvas);
        }

        canvas.translate(0, iconAreaHeight);
        if (text != null) {
            float textWidth = paint.measureText(text);
            float baseline = (height - iconAreaHeight) / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, (width - textWidth) / 2, baseline, paint);
        }
    }

    /**
     * The icon size is read here only if an icon already exists; an icon set later through
     * onUpdateDrawable records its own size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        if (icon != null) {
            iconWidth = icon.getIntrinsicWidth();
            iconHeight = icon.getIntrinsicHeight();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void onUpdateDrawable(int id) {
        icon = getResources().getDrawable(id);
        iconWidth = icon.getIntrinsicWidth();
        iconHeight = icon.getIntrinsicHeight();
        invalidate();
    }

    public void onUpdateText(int id) {
        text = getResources().getString(id);
        invalidate();
    }

    /**
     * Only the paint color changes; the color set in initPaint stays until a theme update or a
     * caller sets another.
     */
    public void onUpdateTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
