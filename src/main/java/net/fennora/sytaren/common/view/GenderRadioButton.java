/*
 * A MyRadioButton variant that places its button drawable against the right edge and centres it
 * vertically. onDrawButton computes the drawable's bounds from its intrinsic size and the view's
 * measured size, then returns true.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GenderRadioButton extends MyRadioButton {
    public GenderRadioButton(@NonNull Context context) {
        super(context);
    }

    public GenderRadioButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GenderRadioButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onDrawButton(@Nullable Drawable buttonDrawable) {
        if(buttonDrawable != null) {
            int dH = buttonDrawable.getIntrinsicHeight();
            int dW = buttonDrawable.getIntrinsicWidth();
            // This holds the full measured width, which is the right edge where the drawable ends.
            // For example, a 200 by 60 view with a 40 by 30 drawable gives bounds 160, 15, 200 and
            // 45.
            int paddingRight = getMeasuredWidth();
            // Odd leftover space is truncated by integer division, so the drawable sits at most
            // one pixel above true centre.
            int markTop = (getMeasuredHeight() - dH)/2;
            buttonDrawable.setBounds(paddingRight -dW, markTop, paddingRight, dH + markTop);

        }
        // True is returned even when there is no drawable, in which case no bounds are set.
        return true;
    }

}
