package com.lanrifen.commonui.layout.colorcardview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A card whose shadow has its own colour. */
public class CardView extends FrameLayout {
    private static final CardViewBaseImpl IMPL = new CardViewApi17Impl();

    static {
        IMPL.initStatic();
    }

    private final RoundRectDrawableWithShadow background;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background = IMPL.initialize(this, Color.WHITE, 0x33000000, 4 * density, 2 * density);
    }

    public void setShadowColor(int color) {
        background.setShadowColor(color);
    }

    public void setRadius(float radius) {
        background.setCornerRadius(radius);
    }

    public float getRadius() {
        return background.getCornerRadius();
    }
}
