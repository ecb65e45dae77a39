/*
 * Shows the current speed and colors it against the highest limit of nearby cameras, plus an
 * interval camera box with an average speed and a remaining distance. Speed, satellite count and
 * camera limit are kept in fields. Each update method changes its own field and then redraws what
 * depends on it, so the calls can arrive in any order. The speed number is shown only with at
 * least four satellites; otherwise dashes are shown.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.navi.model.AMapNaviCameraInfo;

import java.text.DecimalFormat;

import net.fennora.sytaren.navi.R;

public class SpeedView extends RelativeLayout {

    private View speedBackground;
    private View intervalSpeedParent;
    private TextView intervalSpeedText;
    private TextView cameraRemainDistanceText;

    private RelativeLayout speedParent;
    private TextView speedText;
    private TextView speedUnitText;

    /**
     * Highest camera limit from the last updateSpeedCamera call, or 0 when there was none; 0 turns
     * off the over-limit coloring.
     */
    private int cameraSpeed;
    private int satellites;
    private int speed;

    @NonNull
    private DecimalFormat distanceFormat = new DecimalFormat("0.0");

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.view_speed, this);
        speedBackground = findViewById(R.id.rl_speed_bg);
        intervalSpeedParent = findViewById(R.id.ll_interval_speed_parent);
        intervalSpeedText = findViewById(R.id.tv_interval_speed);
        cameraRemainDistanceText = findViewById(R.id.tv_camera_remain_distance);

        speedParent = findViewById(R.id.rl_speed_parent);
        speedText = findViewById(R.id.tv_speed);
        speedUnitText = findViewById(R.id.tv_speed_unit);
    }

    /**
     * The limit is reset before taking the maximum, so a null or empty array clears a previous
     * limit. For example, cameras at 60 and 80 give 80.
     */
    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        cameraSpeed = 0;
        if (aMapNaviCameraInfos != null && aMapNaviCameraInfos.length > 0) {
            for (AMapNaviCameraInfo naviCameraInfo : aMapNaviCameraInfos) {
                // This local shadows the field; the maximum is written to this.cameraSpeed on the
                // next line.
                int cameraSpeed = naviCameraInfo.getCameraSpeed();
                this.cameraSpeed = Math.max(this.cameraSpeed, cameraSpeed);
            }
        }
        updateSpeedColor();
    }

    public void updateSatellites(int satellites) {
        this.satellites = satellites;
        refreshSpeedText();
        updateSpeedColor();
    }

    private void refreshSpeedText() {
        if (this.satellites >= 4) {
            speedText.setText(String.valueOf(speed));
        } else {
            speedText.setText("--");
        }
    }

    private void updateSpeedColor() {
        // The speed counts as over the limit only when a limit is known and the speed is strictly
        // above it. With a limit of 80, a speed of 80 stays normal and 81 turns high. The stored
        // speed is used even while the text shows dashes.
        if (cameraSpeed > 0 && speed > cameraSpeed) {
            speedParent.setBackgroundResource(R.drawable.driver_navigation_speed_bg_high);
            speedText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_high));
            speedUnitText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_high));
        } else {
            speedParent.setBackgroundResource(R.drawable.driver_navigation_speed_bg_normal);
            speedText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_normal));
            speedUnitText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_normal));
        }
    }

    public void updateSpeed(float speed) {
        // The cast truncates toward zero, e.g. 59.9 becomes 59.
        this.speed = (int) speed;
        refreshSpeedText();
        updateSpeedColor();
    }

    /**
     * The limit comes from the end camera, and falls back to the start camera when end is null or
     * gives 0. Average speed and remaining distance come only from end, and a negative average is
     * clamped to 0. Status 2 shows the box with the average and the distance divided by 1000 at
     * one decimal, e.g. 2360 becomes 2.4, colored high when the average is above the limit. Status
     * 3 hides the box, and any other status leaves it as it was.
     */
    public void updateIntervalCameraInfo(@Nullable AMapNaviCameraInfo start, @Nullable AMapNaviCameraInfo end, int statue) {
        int cameraSpeed = end == null ? 0 : end.getCameraSpeed();
        cameraSpeed = cameraSpeed == 0 ? start == null ? 0 : start.getCameraSpeed() : cameraSpeed;
        int averageSpeed = end == null ? 0 : end.getAverageSpeed();
        averageSpeed = averageSpeed < 0 ? 0 : averageSpeed;
        float remainDistance = end == null ? 0 : end.getIntervalRemainDistance();
        switch (statue) {
            case 2:
                speedBackground.setVisibility(VISIBLE);
                intervalSpeedText.setText(String.format("%s", averageSpeed));
                cameraRemainDistanceText.setText(distanceFormat.format(remainDistance / 1000));
                if (cameraSpeed > 0 && averageSpeed > cameraSpeed) {
                    speedBackground.setBackgroundResource(R.drawable.driver_navigation_interval_camera_bg_high);
                } else {
                    speedBackground.setBackgroundResource(R.drawable.driver_navigation_interval_camera_bg_normal);
                }
                break;
            case 3:
                speedBackground.setVisibility(GONE);
                break;
        }
    }
}
