/*
 * Provides the portrait navigation control strip, with back-home, traffic, car-mode, replan,
 * zoom-in and zoom-out controls inflated from one layout. Each click goes to an optional
 * OnActionListener and is dropped when none is set, so the owner must call setActionListener to
 * receive actions. Theme changes repaint every icon. The car-mode icon shows head-up or north-up
 * according to the flag last passed to onUpdateCarMode, and starts as north-up.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.view.common.MapTrafficView;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

@SuppressLint("ViewConstructor")
@SuppressWarnings("unused")
public class ComplexControlView extends RelativeLayout implements OnThemeChangedListener {
    /**
     * Chooses the car-mode icon; false until onUpdateCarMode says otherwise.
     */
    private boolean carModeEnabled;
    @Nullable
    private OnActionListener actionListener;

    private ImageView backHomeButton;
    private View spaceView;
    private MapTrafficView trafficView;
    private ImageView carModeButton;
    private ImageView replanButton;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;

    public ComplexControlView(@NonNull Context context) {
        this(context, null);
    }

    public ComplexControlView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexControlView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All child views are looked up here, so every other method assumes the layout supplies
        // all seven ids.
        init();
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so neighbouring controls do not shift;
     * showReplanView reverses it.
     */
    public void hideReplanView() {
        replanButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Edits the spacer's existing LinearLayout params in place. Weight 0 in portrait gives it no
     * extra room, and weight 1 in landscape lets it take the leftover space. Any other orientation
     * value leaves the weight unchanged. The cast requires the spacer's parent to be a
     * LinearLayout.
     */
    public void onOrientationChanged(int orientation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                params.weight = 0;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                params.weight = 1;
                break;
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        backHomeButton.setBackground(theme.drawable(getContext(), R.drawable.theme_ic_navi_back_home));
        trafficView.onThemeChanged(theme);
        replanButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_navi_replan));
        zoomInButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_navi_zoom_in));
        zoomOutButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_navi_zoom_out));
        updateCarModeIcon();
    }

    /**
     * Only updates the traffic view's displayed state; its clicks are reported separately through
     * the listener's onTrafficClick.
     */
    public void onTrafficEnabled(boolean enabled) {
        trafficView.setTrafficEnabled(enabled);
    }

    /**
     * Stores the flag before redrawing, so the icon and later theme changes agree.
     */
    public void onUpdateCarMode(boolean enabled) {
        this.carModeEnabled = enabled;
        updateCarModeIcon();
    }

    public void setActionListener(@Nullable OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showReplanView() {
        replanButton.setVisibility(View.VISIBLE);
    }

    private void init() {
        inflate(getContext(), R.layout.view_complex_control_port, this);
        backHomeButton = findViewById(R.id.iv_back_home);
        spaceView = findViewById(R.id.v_space);
        trafficView = findViewById(R.id.traffic_view);
        carModeButton = findViewById(R.id.iv_car_mode);
        replanButton = findViewById(R.id.iv_replan_view);
        zoomInButton = findViewById(R.id.iv_zoom_in);
        zoomOutButton = findViewById(R.id.iv_zoom_out);
        backHomeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onBackHomeClick();
                }
            }
        });
        // The traffic view reports its own enabled flag, which is passed on unchanged.
        trafficView.setActionListener(new MapTrafficView.OnActionListener() {
            @Override
            public void onTrafficClick(boolean enabled) {
                if (actionListener != null) {
                    actionListener.onTrafficClick(enabled);
                }
            }
        });
        carModeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onCarModeClick();
                }
            }
        });
        replanButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onReplanClick();
                }
            }
        });
        zoomInButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onZoominClick();
                }
            }
        });
        zoomOutButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onZoomoutClick();
                }
            }
        });
    }

    /**
     * Uses the current map theme from ThemeManager, so the icon follows the active theme even when
     * called outside onThemeChanged. Enabled shows head-up and disabled shows north-up.
     */
    private void updateCarModeIcon() {
        Theme theme = ThemeManager.get().getMapTheme();
        if (carModeEnabled) {
            carModeButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_head_up));
        } else {
            carModeButton.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ic_map_north_up));
        }
    }

    public interface OnActionListener {
        void onBackHomeClick();

        void onTrafficClick(boolean enabled);

        void onCarModeClick();

        void onReplanClick();

        void onZoominClick();

        void onZoomoutClick();
    }
}
