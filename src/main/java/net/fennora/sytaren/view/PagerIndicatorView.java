package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.theme.Theme;

/** Page dots under the home and app pagers: the dot row of {@link DarkIndicatorView}. */
public class PagerIndicatorView extends DarkIndicatorView {

    public PagerIndicatorView(@NonNull Context context) {
        super(context);
    }

    public PagerIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Recolours the dots; {@code relayout} asks for a layout pass afterwards. */
    public void onThemeChanged(@NonNull Theme theme, boolean relayout) {
        onThemeChanged(theme);
        if (relayout) {
            requestLayout();
        }
    }
}
