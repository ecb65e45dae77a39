/*
 * Shows the current speed with its unit and, for interval speed checks, the average speed and the
 * remaining distance. It switches to the "high" background and colors when a speed exceeds the
 * camera limit. updateSpeed and updateSatellites store their value and redraw. updateSpeedCamera
 * sets the limit and schedules clearCameraRunnable to reset it after the estimated time to reach
 * the camera. onRemove cancels that pending reset.
 */
package net.fennora.sytaren.navi.virtual;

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
    private int satellites;
    private int speed;
    /**
     * A value of 0 means no active limit. updateSpeedColor treats only positive values as limits.
     */
    private int cameraSpeed;
    @NonNull
    private DecimalFormat speedFormat = new DecimalFormat("0.0");
    @NonNull
    private Runnable clearCameraRunnable = new Runnable() {
        @Override
        public void run() {
            cameraSpeed = 0;
            updateSpeedColor();
        }
    };

    private View speedBg;
    private View intervalSpeedParent;
    private TextView intervalSpeedText;
    private TextView cameraRemainDistanceText;
    private RelativeLayout speedParent;
    private TextView speedText;
    private TextView speedUnitText;

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_virtual_speed, this);
        speedBg = findViewById(R.id.rl_speed_bg);
        intervalSpeedParent = findViewById(R.id.ll_interval_speed_parent);
        intervalSpeedText = findViewById(R.id.tv_interval_speed);
        cameraRemainDistanceText = findViewById(R.id.tv_camera_remain_distance);
        speedParent = findViewById(R.id.rl_speed_parent);
        speedText = findViewById(R.id.tv_speed);
        speedUnitText = findViewById(R.id.tv_speed_unit);
    }

    /**
     * With fewer than 4 satellites, "--" is shown instead of the number.
     */
    private void refreshSpeedText() {
        if (satellites >= 4) {
            speedText.setText(String.valueOf(speed));
        } else {
            speedText.setText("--");
        }
    }

    /**
     * Uses the high style only when a positive limit is exceeded. E.g. speed 65 with limit 60 is
     * high; with limit 0 it is normal at any speed.
     */
    private void updateSpeedColor() {
        if (cameraSpeed > 0 && speed > cameraSpeed) {
            speedParent.setBackgroundResource(R.drawable.virtual_navi_speed_bg_high);
            speedText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_high));
            speedUnitText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_high));
        } else {
            speedParent.setBackgroundResource(R.drawable.virtual_navi_speed_bg_normal);
            speedText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_normal));
            speedUnitText.setTextColor(getResources().getColor(R.color.driver_navigation_speed_color_normal));
        }
    }

    public void onRemove() {
        removeCallbacks(clearCameraRunnable);
    }

    /**
     * The limit comes from the next camera and falls back to the previous one when that is 0 or
     * absent. A negative average speed is clamped to 0. This local cameraSpeed shadows the field,
     * so the speed color state is untouched.
     */
    public void updateIntervalCameraInfo(@Nullable AMapNaviCameraInfo prevCameraInfo, @Nullable AMapNaviCameraInfo nextCameraInfo, int size) {
        int cameraSpeed = (nextCameraInfo == null) ? 0 : nextCameraInfo.getCameraSpeed();
        if (cameraSpeed == 0) {
            cameraSpeed = (prevCameraInfo == null) ? 0 : prevCameraInfo.getCameraSpeed();
        }
        int averageSpeed = (nextCameraInfo != null) ? nextCameraInfo.getAverageSpeed() : 0;
        if (averageSpeed < 0) {
            averageSpeed = 0;
        }
        float cameraRemainDistance = (nextCameraInfo != null) ? nextCameraInfo.getIntervalRemainDistance() : 0;
        // Size 2 shows the panel with the average speed and remaining km, using the high
        // background when the average exceeds the limit (e.g. 85 vs 80). Size 3 hides the panel.
        // Other sizes leave it as it was.
        switch (size) {
            case 2:
                speedBg.setVisibility(View.VISIBLE);
                intervalSpeedText.setText(String.format("%s", averageSpeed));
                cameraRemainDistanceText.setText(speedFormat.format(cameraRemainDistance / 1000.0f));
                if (cameraSpeed > 0 && averageSpeed > cameraSpeed) {
                    speedBg.setBackgroundResource(R.drawable.virtual_navi_interval_camera_bg_high);
                } else {
                    speedBg.setBackgroundResource(R.drawable.virtual_navi_interval_camera_bg_normal);
                }
                break;
            case 3:
                speedBg.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void updateSatellites(int satellites) {
        this.satellites = satellites;
        refreshSpeedText();
        updateSpeedColor();
    }

    public void updateSpeed(float speed) {
        // Truncates toward zero, e.g. 59.9 becomes 59.
        this.speed = (int) speed;
        refreshSpeedText();
        updateSpeedColor();
    }

    /**
     * The delay estimates the time to reach the camera: speed in km/h converted to m/s, distance
     * divided by that, then scaled to ms, plus 100 ms. E.g. at 72 km/h = 20 m/s, 200 m gives 10000
     * ms, posted at 10100. With zero speed or distance the fallback is 3000 ms, posted at 3100.
     * The earlier pending reset is removed, so only the latest camera's timer runs.
     */
    public void updateSpeedCamera(@NonNull AMapNaviCameraInfo info) {
        cameraSpeed = info.getCameraSpeed();
        updateSpeedColor();
        removeCallbacks(clearCameraRunnable);
        final long remainDistance = info.getCameraDistance();
        double remainSeconds = 0.0;
        double metersPerSecondSpeed = speed * 1000 / 3600.0;
        if (metersPerSecondSpeed > 0 && remainDistance > 0) {
            remainSeconds = (remainDistance / metersPerSecondSpeed) * 1000;
        } else {
            remainSeconds = 3000;
        }
        removeCallbacks(clearCameraRunnable);
        // 多加100ms
        postDelayed(clearCameraRunnable, (long) remainSeconds + 100);
    }

    public void onMapModeToLight() {}

    public void onMapModeToNight() {}

}
