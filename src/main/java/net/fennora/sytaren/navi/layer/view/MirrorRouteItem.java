/*
 * Provides the base row for one route choice, inflated from a layout id that a subclass supplies.
 * The constructor fills time, distance, strategy, traffic-light count and toll text from RouteData
 * once. The checked state comes from routeData.isRecommend, so setChecked and toggle leave it as
 * it is. onThemeChanged sets the background, the light icon and the text colours based on that
 * state, and the constructor calls it last, after every view has been found and filled.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.OrientationManager;

public abstract class MirrorRouteItem extends ConstraintLayout implements Checkable, OnThemeChangedListener {
    @NonNull
    private final RouteData routeData;
    private final TextView timeView, strategyView;
    /**
     * Nullable because the landscape path puts the distance into timeView and never touches this
     * view.
     */
    @Nullable
    private final TextView distanceView;
    private final ImageView lightCountIcon;
    private final TextView lightCountView, tollCostView;
    public MirrorRouteItem(@NonNull Context context, @NonNull RouteData routeData, int routeResId) {
        super(context);
        this.routeData = routeData;
        setFocusable(true);
        setClickable(true);
        View.inflate(context, routeResId, this);
        timeView = findViewById(R.id.tv_time);
        distanceView = findViewById(R.id.tv_distance);
        strategyView = findViewById(R.id.tv_strategy);
        lightCountIcon = findViewById(R.id.iv_light_count);
        lightCountView = findViewById(R.id.tv_light_count);
        tollCostView = findViewById(R.id.tv_toll_cost);

        // In landscape the time and distance share timeView, separated by a space; otherwise they
        // go into separate views.
        if (OrientationManager.get().isLand(context)) {
            timeView.setText(String.format("%s %s", routeData.getFormatTime(),
                    routeData.getFormatDistance()));
        } else {
            timeView.setText(routeData.getFormatTime());
            distanceView.setText(routeData.getFormatDistance());
        }
        strategyView.setText(routeData.getStrategyText());

        // The icon and the count are shown or hidden together, so neither appears without the
        // other.
        if (routeData.isShowTrafficLightCount()) {
            lightCountIcon.setVisibility(VISIBLE);
            lightCountView.setVisibility(VISIBLE);
            lightCountView.setText(String.valueOf(routeData.getTrafficLightCount()));
        } else {
            lightCountIcon.setVisibility(GONE);
            lightCountView.setVisibility(GONE);
        }
        if (routeData.isShowTollCost()) {
            tollCostView.setVisibility(VISIBLE);
            int tollCost = routeData.getTollCost();
            // A zero or negative cost shows the free string; a cost of 15 passes "15" into
            // toll_cost_format.
            if (tollCost <= 0) {
                tollCostView.setText(R.string.free);
            }else {
                tollCostView.setText(getResources().getString(R.string.toll_cost_format, tollCost + ""));
            }
        } else {
            tollCostView.setVisibility(GONE);
        }
        // Applies the theme only after every view is filled, since onThemeChanged recolours all of
        // them.
        onThemeChanged(ThemeManager.get().getMapTheme());
    }

    @NonNull
    public RouteData getRouteData() {
        return routeData;
    }

    @Override
    public void setChecked(boolean checked) { }

    /**
     * Reports a recommended route as checked, whatever setChecked was given.
     */
    @Override
    public boolean isChecked() {
        return routeData.isRecommend();
    }

    @Override
    public void toggle() { }

    /**
     * A recommended route gets the theme_color_voice_map_search state list on all its text and a
     * selected light icon. Other routes get c_t1 for time and distance and c_t2 for the rest, with
     * the icon deselected. The distance view is checked for null because a layout may leave it
     * out.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackground(theme.drawable(getContext(),
                R.drawable.theme_selector_mirror_music_item));
        lightCountIcon.setImageDrawable(theme.drawable(getContext(),
                R.drawable.theme_ivi_map_list_ic_lighton));
        if (isChecked()) {
            ColorStateList stateList = theme.colorStateList(R.color.theme_color_voice_map_search);
            timeView.setTextColor(stateList);
            if (null != distanceView) {
                distanceView.setTextColor(stateList);
            }
            strategyView.setTextColor(stateList);
            lightCountView.setTextColor(stateList);
            tollCostView.setTextColor(stateList);
            lightCountIcon.setSelected(true);
        } else {
            int color = theme.color(R.color.c_t2);
            timeView.setTextColor(theme.color(R.color.c_t1));
            if (null != distanceView) {
                distanceView.setTextColor(theme.color(R.color.c_t1));
            }
            strategyView.setTextColor(color);
            lightCountView.setTextColor(color);
            tollCostView.setTextColor(color);
            lightCountIcon.setSelected(false);
        }
    }
}
