/*
 * Drawable that draws nothing and ignores alpha and color filters, shared as the one instance
 * returned by zacg and exposing the fixed constant state zanv.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

final class zag extends Drawable {
    private static final zag zanu = new zag();
    private static final zah zanv = new zah(null);

    private zag() {
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
    }

    @Override
    public final Drawable.ConstantState getConstantState() {
        return zanv;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -2 is PixelFormat.TRANSPARENT, matching a drawable that paints no pixels.
        return -2;
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public static zag zacg() {
        return zanu;
    }
}
