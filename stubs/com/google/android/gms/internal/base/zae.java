// Stand-in for Google Play services base (com.google.android.gms.internal.base.zae): a drawable built
// around a shared zai state. It has no layers of its own, so it draws nothing; its constant state and
// changing configurations are those of the state.
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

final class zae extends Drawable {

    private final zai state;
    private int alpha = 255;

    zae(zai state) {
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.mChangingConfigurations;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
