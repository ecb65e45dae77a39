/*
 * Shows a traffic-layer on or off icon that other code toggles. The drawable is taken from the map
 * theme in ThemeManager and is chosen again whenever the flag changes or the theme changes.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class MirrorTrafficView extends ImageView implements OnThemeChangedListener {
    public MirrorTrafficView(@NonNull Context context) {
        super(context);
    }

    public MirrorTrafficView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorTrafficView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts false. No icon is set by this class until setTrafficEnabled or onThemeChanged is
     * called.
     */
    private boolean trafficEnabled;

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // The theme argument is ignored, and updateDrawable reads the map theme from ThemeManager
        // instead.
        updateDrawable();
    }

    public void setTrafficEnabled(boolean enable) {
        this.trafficEnabled = enable;
        updateDrawable();
    }

    private void updateDrawable() {
        Theme mapTheme = ThemeManager.get().getMapTheme();
        if (trafficEnabled) {
            setImageDrawable(mapTheme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lighton));
        } else {
            setImageDrawable(mapTheme.drawable(getContext(), R.drawable.theme_ivi_map_ic_lightoff));
        }
    }
}
