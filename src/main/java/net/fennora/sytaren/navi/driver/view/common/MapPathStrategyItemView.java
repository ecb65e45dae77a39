/*
 * Draws a checkable option item with the same layout as the action items: an icon centred in a top
 * band and a text label centred below it. A tap toggles the checked state and then reports the new
 * value to the listener, while setChecked and toggle called from code repaint without notifying.
 * While checked, the icon is tinted with checkedColor and the text uses checkedColor. Otherwise
 * the icon is drawn untinted and the text uses uncheckedColor. Both colors start as fixed RGB
 * defaults and can be replaced through onUpdateColor.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;

public class MapPathStrategyItemView extends View implements Checkable {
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
    private boolean checked;
    private int uncheckedColor;
    private int checkedColor;
    private OnCheckedChangeListener checkedChangeListener;

    public MapPathStrategyItemView(@NonNull Context context) {
        this(context, null);
    }

    public MapPathStrategyItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapPathStrategyItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MapPathStrategyItemView, defStyleAttr, 0);
        try {
            icon = typedArray.getDrawable(R.styleable.MapPathStrategyItemView_src);
            text = typedArray.getString(R.styleable.MapPathStrategyItemView_text);
        } finally {
            typedArray.recycle();
        }
        initDefaults();
        // The listener reads checked after toggle(), so it receives the new state: tapping an
        // unchecked item reports true.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggle();
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(checked);
                }
            }
        });
    }

    private void initDefaults() {
        uncheckedColor = Color.rgb(75, 75, 75);
        checkedColor = Color.rgb(30, 160, 255);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getResources().getDimension(R.dimen.font_size_x32));
        iconAreaHeight = (int) getResources().getDimension(R.dimen.x130);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        int l = (width - iconWidth) / 2;
        int t = (iconAreaHeight - iconHeight) / 2;
        int r = l + iconWidth;
        int b = t + iconHeight;
        if (icon != null) {
            icon.setBounds(l, t, r, b);
            // SRC_IN keeps the icon's shape but replaces its colors with checkedColor. Clearing
            // the filter on the unchecked path is needed because the filter stays on the drawable
            // between draws.
            if (checked) {
                icon.setColorFilter(checkedColor, PorterDuff.Mode.SRC_IN);
            } else {
                icon.setColorFilter(null);
            }
            icon.draw(canvas);
        }

        canvas.translate(0, iconAreaHeight);
        if (text != null) {
            // The text color is picked on every draw, so a change to checked or to either color
            // only needs an invalidate.
            paint.setColor(checked ? checkedColor : uncheckedColor);
            float textWidth = paint.measureText(text);
            float baseline = (height - iconAreaHeight) / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, (width - textWidth) / 2, baseline, paint);
        }
    }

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

    /**
     * Stores both colors and repaints; the current checked state picks which one is used at the
     * next draw.
     */
    public void onUpdateColor(int unchecked, int checked) {
        uncheckedColor = unchecked;
        checkedColor = checked;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Repaints only on a real change. It never calls the checked-change listener; only the
        // click handler does.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean enable);
    }
}
