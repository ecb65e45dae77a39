/*
 * Shows an end-of-navigation summary of distance, time, average speed and top speed, with exit and
 * nearby-parking icons. Every constructor runs initView, which inflates the layout, looks up the
 * views and attaches the two click listeners. Figures come either from a FootMarkModel through
 * onAddToMap or as preformatted strings through setFootMarkData. onOrientationChanged moves the
 * summary panel and the parking icon between a bottom strip in portrait and a left column in
 * landscape.
 */
package net.fennora.sytaren.navi.driver.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.amap3d.database.model.FootMarkModel;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;

public class NavigationEndDriverView extends FrameLayout {
    private LinearLayout mainLayout;
    private TextView distanceText;
    private TextView timeText;
    private TextView avgSpeedText;
    private TextView maxSpeedText;
    private ImageView exitIcon;
    private ImageView parkIcon;

    /**
     * Called at the end of each constructor. Field initializers have already run by then, so the
     * two listener fields are set when they are attached.
     */
    private void initView(Context context) {
        inflate(context, R.layout.driver_navigation_end_view_port, this);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        timeText = (TextView) findViewById(R.id.tv_time);
        avgSpeedText = (TextView) findViewById(R.id.tv_avg_speed);
        maxSpeedText = (TextView) findViewById(R.id.tv_max_speed);
        exitIcon = (ImageView) findViewById(R.id.iv_exit);
        parkIcon = (ImageView) findViewById(R.id.iv_park);

        exitIcon.setOnClickListener(exitClickListener);
        parkIcon.setOnClickListener(parkClickListener);
    }

    /**
     * May be null; both click listeners check it before forwarding.
     */
    private OnActionListener actionListener;

    @NonNull
    private OnSingleClickListener exitClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onExitClick();
            }
        }
    };

    @NonNull
    private OnSingleClickListener parkClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (actionListener != null) {
                actionListener.onNearbyParkClick();
            }
        }
    };

    public NavigationEndDriverView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NavigationEndDriverView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigationEndDriverView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null model shows "0" in all four fields. Otherwise each field uses the model's own
     * formatted string.
     */
    public void onAddToMap(@Nullable FootMarkModel temp) {
        if (temp == null) {
            distanceText.setText("0");
            timeText.setText("0");
            avgSpeedText.setText("0");
            maxSpeedText.setText("0");
        } else {
            distanceText.setText(temp.getFormatDistance());
            timeText.setText(temp.getFormatEndNavigationUseTime());
            avgSpeedText.setText(temp.getFormatAverageHourSpeed());
            maxSpeedText.setText(temp.getFormatMaxHourSpeed());
        }
    }

    /**
     * Casts both params to RelativeLayout.LayoutParams, so both views must sit in a
     * RelativeLayout. Each case also sets to 0 the rules that the other case adds, so switching
     * back and forth does not leave conflicting rules. Orientation values other than portrait or
     * landscape leave the layout unchanged.
     */
    public void onOrientationChanged(int orientation) {
        RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        RelativeLayout.LayoutParams parkLayoutParams = (RelativeLayout.LayoutParams) parkIcon.getLayoutParams();
        switch (orientation) {
            // Portrait puts the panel across the full width at the bottom, with its height taken
            // from a dimension. The parking icon sits at the right, just above the panel.
            case Configuration.ORIENTATION_PORTRAIT:
                mainLayoutParams.width = LayoutParams.MATCH_PARENT;
                mainLayoutParams.height = (int) getResources().getDimension(R.dimen.driver_navigation_end_map_port_margin_bottom);
                mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                parkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                parkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                parkLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_main);
                parkLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
                break;
            // Landscape makes the panel full height, with its width taken from a dimension. The
            // parking icon sits at the bottom, just to the right of the panel.
            case Configuration.ORIENTATION_LANDSCAPE:
                mainLayoutParams.width = (int) getResources().getDimension(R.dimen.driver_navigation_end_map_land_margin_left);
                mainLayoutParams.height = LayoutParams.MATCH_PARENT;
                mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

                parkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                parkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parkLayoutParams.addRule(RelativeLayout.ABOVE, 0);
                parkLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_main);
                break;
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionListener {
        void onExitClick();

        void onNearbyParkClick();
    }

    /**
     * Shows the strings exactly as given, with no formatting or null-to-"0" handling.
     */
    public void setFootMarkData(String distance, String time, String avgSpeed, String maxSpeed) {
        distanceText.setText(distance);
        timeText.setText(time);
        avgSpeedText.setText(avgSpeed);
        maxSpeedText.setText(maxSpeed);
    }
}
