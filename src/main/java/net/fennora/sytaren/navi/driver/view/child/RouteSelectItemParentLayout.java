package net.fennora.sytaren.navi.driver.view.child;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Horizontal row that holds the route choices of the route selection screen, one equal-width
 * item per route.
 */
public class RouteSelectItemParentLayout extends LinearLayout {

    public RouteSelectItemParentLayout(Context context) {
        this(context, null);
    }

    public RouteSelectItemParentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteSelectItemParentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
