/*
 * Abstract FrameLayout that carries an activity-style lifecycle plus a navigation-map hook; its
 * three constructors simply forward to FrameLayout.
 */
package net.fennora.sytaren.common.base;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public abstract class IVirtualHomeView extends FrameLayout {
    public IVirtualHomeView(Context context) {
        super(context);
    }

    public IVirtualHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IVirtualHomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout defines none of these lifecycle methods, so nothing calls them unless the owner
     * does.
     */
    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onNavigationMapFragmentCreate();
}
