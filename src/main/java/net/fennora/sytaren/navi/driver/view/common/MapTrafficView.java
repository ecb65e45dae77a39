/*
 * Map button that toggles a traffic on/off flag on each tap and shows an open or closed traffic
 * icon for the current state. Both setTrafficEnabled and onThemeChanged go through updateIcon. The
 * first uses the map theme from ThemeManager, and the second uses the theme it is given.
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
import net.fennora.sytaren.theme.ThemeManager;

public class MapTrafficView extends AppCompatImageView implements OnThemeChangedListener {

    /**
     * Starts false. No icon is drawn until setTrafficEnabled or onThemeChanged is called.
     */
    private boolean trafficEnabled;

    public MapTrafficView(Context context) {
        this(context, null);
    }

    public MapTrafficView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapTrafficView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                // The flag and icon change before the listener is told, so it gets the new state;
                // e.g. false becomes true and onTrafficClick(true) is sent.
                setTrafficEnabled(!trafficEnabled);
                if (actionListener != null) {
                    actionListener.onTrafficClick(trafficEnabled);
                }
            }
        });
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        updateIcon(theme);
    }

    public interface OnActionListener {
        void onTrafficClick(boolean enable);
    }

    private OnActionListener actionListener;

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Unlike a tap, this does not notify the listener.
     */
    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
        Theme theme = ThemeManager.get().getMapTheme();
        updateIcon(theme);
    }

    private void updateIcon(@NonNull Theme theme) {
        if (trafficEnabled) {
            setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_traffic_open));
        } else {
            setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_traffic_close));
        }
    }
}
