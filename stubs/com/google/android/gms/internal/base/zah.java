// Stand-in for Google Play services base (com.google.android.gms.internal.base.zah): the shared constant
// state of the empty drawable zag; every drawable made from it is that same shared instance.
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class zah extends Drawable.ConstantState {

    /** The source state is not used: there is nothing to copy. */
    zah(zah source) {
    }

    @Override
    public Drawable newDrawable() {
        return zag.zacg();
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
