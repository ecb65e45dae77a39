/*
 * Vertical pair of zoom-in and zoom-out buttons inflated from a layout. Each tap is forwarded to
 * an optional listener as onZoomInClick or onZoomOutClick. Both icons are replaced from the theme
 * passed to onThemeChanged.
 */
package net.fennora.sytaren.navi.driver.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;

public class MapZoomControllerView extends LinearLayout implements OnThemeChangedListener {

    private ImageView zoomInView;
    private ImageView zoomOutView;

    public MapZoomControllerView(@NonNull Context context) {
        this(context, null);
    }

    public MapZoomControllerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapZoomControllerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stacks the inflated zoom-in and zoom-out children vertically.
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.driver_common_zoom_controller_view, this);
        zoomInView = findViewById(R.id.iv_zoom_in);
        zoomOutView = findViewById(R.id.iv_zoom_out);
        // Taps on either button are ignored while no listener is set.
        zoomInView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onZoomInClick();
                }
            }
        });
        zoomOutView.setOnClickListener(new OnSingleClickListener(0) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onZoomOutClick();
                }
            }
        });
    }

    /**
     * Both icons are resolved through the given theme on each call.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        zoomInView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_zoom_in));
        zoomOutView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_zoom_out));
    }

    /**
     * Each button maps to exactly one of these callbacks.
     */
    public interface OnActionListener {
        void onZoomInClick();
        void onZoomOutClick();
    }

    private OnActionListener actionListener;

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
