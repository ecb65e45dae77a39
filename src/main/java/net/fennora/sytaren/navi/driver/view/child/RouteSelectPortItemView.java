/*
 * Shows a route row like the landscape item, but takes its colors from the current map theme.
 * setChecked stores the flag and then calls onThemeChanged with ThemeManager's map theme, so one
 * method paints both the theme and the checked state. A theme change from outside repaints using
 * the stored flag. A tap reports the bound route to the listener and does not change the checked
 * state. All constructors end in the three-argument one, which inflates the layout and caches the
 * views.
 */
package net.fennora.sytaren.navi.driver.view.child;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.driver.bean.RouteData;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class RouteSelectPortItemView extends LinearLayout implements Checkable, OnThemeChangedListener {

    private RouteData data;
    private boolean checked;
    private OnActionListener actionListener;

    private View stateView;
    private CheckedTextView strategyText;
    private CheckedTextView timeText;
    private CheckedTextView distanceText;

    public RouteSelectPortItemView(Context context) {
        this(context, null);
    }

    public static OnActionListener getActionListenerOf(RouteSelectPortItemView routeSelectPortItemView) {
        return routeSelectPortItemView.actionListener;
    }

    public static RouteData getDataOf(RouteSelectPortItemView routeSelectPortItemView) {
        return routeSelectPortItemView.data;
    }

    public RouteData getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Checked rows use the focus color for the bar and all texts; unchecked rows use a
        // transparent bar, the main color for time and the secondary color for strategy and
        // distance.
        int checkedColor = theme.color(R.color.C_Text_Focus);
        int timeTextColor = theme.color(R.color.C_SysmodeText_Main);
        int normalColor = theme.color(R.color.C_SysmodeText_Scend);
        stateView.setBackgroundColor(checked ? checkedColor : Color.TRANSPARENT);
        strategyText.setTextColor(checked ? checkedColor : normalColor);
        timeText.setTextColor(checked ? checkedColor : timeTextColor);
        distanceText.setTextColor(checked ? checkedColor : normalColor);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Must be set before the repaint, because onThemeChanged chooses its colors from this
        // field.
        this.checked = checked;
        onThemeChanged(ThemeManager.get().getMapTheme());
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setData(@NonNull RouteData data) {
        this.data = data;
        // Recommended routes start checked; binding overrides any earlier selection.
        setChecked(data.isRecommend());
        strategyText.setText(data.getStrategyText());
        timeText.setText(data.getFormatTime());
        distanceText.setText(data.getFormatDistance());
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Any tag that is not a RouteData throws ClassCastException.
        setData((RouteData) tag);
    }

    public RouteSelectPortItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteSelectPortItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.driver_route_select_child_port_item, this);
        stateView = findViewById(R.id.view_state);
        strategyText = findViewById(R.id.tv_strategy);
        timeText = findViewById(R.id.tv_time);
        distanceText = findViewById(R.id.tv_distance);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the listener and the data through the static accessors when the tap
                // happens, so later calls to setActionListener or setData take effect without
                // attaching a new handler.
                if (getActionListenerOf(RouteSelectPortItemView.this) != null) {
                    getActionListenerOf(RouteSelectPortItemView.this).onCheckedChange(getDataOf(RouteSelectPortItemView.this));
                }
            }
        });
    }


    /**
     * The landscape item view also uses this callback type.
     */
    public interface OnActionListener {
        void onCheckedChange(RouteData data);
    }
}
