/*
 * Drawable constant state that carries a changing-configurations mask and the int zanw, copied
 * from another state when one is given, and builds zae drawables from itself.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class zai extends Drawable.ConstantState {
    public int mChangingConfigurations;
    public int zanw;

    public zai(zai drawableConstantState) {
        // With null input both fields stay 0.
        if (drawableConstantState != null) {
            this.mChangingConfigurations = drawableConstantState.mChangingConfigurations;
            this.zanw = drawableConstantState.zanw;
        }
    }

    @Override
    public int getChangingConfigurations() {
        return this.mChangingConfigurations;
    }

    @Override
    public Drawable newDrawable() {
        return new zae(this);
    }
}
