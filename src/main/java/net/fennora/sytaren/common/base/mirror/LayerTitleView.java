/*
 * Base class for the layer title bars. It reads a themeType attribute, and while attached to a
 * window it registers for status bar display callbacks and theme changes, unregistering on detach.
 * A themeType of 1 uses the map theme listener list, and any other value uses the context-based
 * list. On status bar changes it switches the bar between two height dimensions.
 */
package net.fennora.sytaren.common.base.mirror;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;

public abstract class LayerTitleView extends ConstraintLayout implements OnThemeChangedListener, StatusBarDisplayCallback {
    /**
     * Fixed after construction, so attach and detach always take the same branch and each
     * registration is matched by its removal.
     */
    private int themeType = 0;
    public LayerTitleView(@NonNull Context context) {
        this(context, null);
    }

    public LayerTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LayerTitleView);
        themeType = ta.getInt(R.styleable.LayerTitleView_themeType, 0);
        ta.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.d("LayerTitleView", "onAttachedToWindow() ->>");
        SplitScreenStatusBarManager.get().addLayerDisplayCallback(this);
        // Theme callbacks start only once the view is attached. Subclasses therefore receive
        // onThemeChanged after construction, not during it.
        if (themeType == 1) {
            ThemeManager.get().addMapThemeChangeListener(this);
        } else {
            ThemeManager.get().addThemeChangeListener(getContext(), this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d("LayerTitleView", "onDetachedFromWindow() ->>");
        SplitScreenStatusBarManager.get().removeLayerDisplayCallback(this);
        if (themeType == 1) {
            ThemeManager.get().removeMapThemeChangeListener(this);
        } else {
            ThemeManager.get().removeThemeChangeListener(getContext(), this);
        }
    }

    @Override
    public void onStatusBarDisplay(boolean visible) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            // Uses L_t_min when the status bar is visible and L_t otherwise. With no layout
            // params, as before the view has a parent, nothing changes.
            layoutParams.height = visible ? getResources().getDimensionPixelSize(R.dimen.L_t_min) : getResources().getDimensionPixelSize(R.dimen.L_t);
        }
    }

}
