/*
 * Map button that forwards taps to an optional listener as onLocationClick and redraws its icon
 * from the theme passed to onThemeChanged. The constructor sets no icon, so the image appears once
 * onThemeChanged has been called or attrs supply one.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class MapSingleLocationView extends AppCompatImageView implements OnThemeChangedListener {

    public MapSingleLocationView(Context context) {
        this(context, null);
    }

    public MapSingleLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSingleLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A tap does nothing while no listener is set.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onLocationClick();
                }
            }
        });
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The drawable is resolved through the theme, so each theme can provide its own location
        // icon.
        setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_location));
    }

    public interface OnActionListener {
        void onLocationClick();
    }

    private OnActionListener actionListener;

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
