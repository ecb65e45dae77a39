/*
 * Shows one route option as a checkable row with its strategy, time and distance, using fixed
 * colors for the checked and unchecked looks. A route is bound through setData or setTag, which
 * also sets the checked state from the route's recommend flag. A tap does not change the checked
 * state: it reports the bound route to the listener, and the caller decides whether to call
 * setChecked. Every constructor runs initView, which inflates the layout, caches the text views
 * and attaches the row click handler.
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

public class RouteSelectLandItemView extends LinearLayout implements Checkable {

    private RouteData data;
    private boolean checked;
    /**
     * Typed as RouteSelectPortItemView's listener, so one implementation can be passed to both
     * item views.
     */
    private RouteSelectPortItemView.OnActionListener actionListener;

    private View stateView;
    private CheckedTextView strategyText;
    private CheckedTextView timeText;
    private CheckedTextView distanceText;

    public RouteSelectLandItemView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Static accessors that read the given instance's fields; a null argument throws
     * NullPointerException.
     */
    public static RouteSelectPortItemView.OnActionListener getActionListenerOf(RouteSelectLandItemView routeSelectLandItemView) {
        return routeSelectLandItemView.actionListener;
    }

    public static RouteData getDataOf(RouteSelectLandItemView routeSelectLandItemView) {
        return routeSelectLandItemView.data;
    }

    public RouteData getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setActionListener(RouteSelectPortItemView.OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The checked look uses one shared color for the state bar and all three texts; the
        // unchecked look gives the time text a different color from strategy and distance.
        stateView.setBackgroundColor(checked ? Color.parseColor("#0B78E4") : Color.WHITE);
        strategyText.setTextColor(checked ? Color.parseColor("#0B78E4") : Color.parseColor("#8F8F8F"));
        timeText.setTextColor(checked ? Color.parseColor("#0B78E4") : Color.parseColor("#4B4B4B"));
        distanceText.setTextColor(checked ? Color.parseColor("#0B78E4") : Color.parseColor("#8F8F8F"));
        // Stored after the views are painted, and isChecked reads only this field.
        this.checked = checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Replaces any earlier selection: recommended routes start checked and all others start
     * unchecked, so a rebind clears a user's choice.
     */
    public void setData(@NonNull RouteData data) {
        this.data = data;
        setChecked(data.isRecommend());
        strategyText.setText(data.getStrategyText());
        timeText.setText(data.getFormatTime());
        distanceText.setText(data.getFormatDistance());
    }

    /**
     * Every tag is treated as route data, so a tag that is not a RouteData throws
     * ClassCastException, and a null tag fails inside setData when isRecommend is called.
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        setData((RouteData) tag);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    @NonNull
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                // Sends whatever route is bound at tap time, which is null if neither setData nor
                // setTag has been called.
                actionListener.onCheckedChange(data);
            }
        }
    };

    private void initView(Context context) {
        inflate(context, R.layout.driver_route_select_child_land_item, this);
        stateView = findViewById(R.id.view_state);
        strategyText = findViewById(R.id.tv_strategy);
        timeText = findViewById(R.id.tv_time);
        distanceText = findViewById(R.id.tv_distance);

        setOnClickListener(clickListener);
    }

    public RouteSelectLandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RouteSelectLandItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface OnActionListener {
        void onCheckedChange(RouteData data);
    }
}
