package com.lanrifen.commonui.richtext.are.colorpicker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** A row of text colours; a tap reports the colour to the listener. */
public class ColorPickerView extends HorizontalScrollView {
    private static final int[] COLORS = {0xFF000000, 0xFF666666, 0xFFFF0000, 0xFFFF9900, 0xFFFFCC00,
            0xFF33CC33, 0xFF00CCCC, 0xFF3366FF, 0xFF9933CC, 0xFFFF66CC};

    public interface ColorPickerListener {
        void onPickColor(int color);
    }

    private ColorPickerListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(color);
            swatch.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 4, size / 4, size / 4, size / 4);
            swatch.setOnClickListener(v -> {
                if (listener != null) listener.onPickColor(color);
            });
            row.addView(swatch, lp);
        }
        addView(row);
    }

}
