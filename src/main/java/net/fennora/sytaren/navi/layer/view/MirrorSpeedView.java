/*
 * Shows the current speed and switches it to a warning style when it is above a camera speed
 * limit. It also drives a panel with the average speed over an interval camera section and the
 * distance left in it. Speed, satellite count, the highest point-camera limit and the interval
 * limit are kept in fields. updateSpeedText and updateSpeedBackground read them again after each
 * public update. The satellite count and speed start from LocationProviderProxy when the view is
 * built.
 */
package net.fennora.sytaren.navi.layer.view;

import android.annotation.SuppressLint;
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
import net.fennora.sytaren.navi.location.LocationProviderProxy;
import net.fennora.sytaren.utils.L;

public class MirrorSpeedView extends RelativeLayout {

    public MirrorSpeedView(Context context) {
        this(context, null);
    }

    public MirrorSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private View speedBackground;
    private View intervalSpeedParent;
    private TextView intervalSpeedText;
    private TextView cameraRemainDistance;
    private RelativeLayout speedParent;
    private TextView speedText;
    private TextView speedUnitText;
    @NonNull
    private DecimalFormat speedFormat = new DecimalFormat("0.0");

    @SuppressLint("SetTextI18n")
    public MirrorSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_mirror_speed, this);

        satellites = LocationProviderProxy.get().getmCacheSatellites();
        L.d("MirrorSpeedView", "satellites："+ satellites);
        speedBackground = findViewById(R.id.rl_speed_bg);
        intervalSpeedParent = findViewById(R.id.ll_interval_speed_parent);

        intervalSpeedText = findViewById(R.id.tv_interval_speed);
        cameraRemainDistance = findViewById(R.id.tv_camera_remain_distance);

        speedParent = findViewById(R.id.rl_speed_parent);
        speedText = findViewById(R.id.tv_speed);
        // This first text comes straight from the proxy speed without the satellite check in
        // updateSpeedText. It stays until updateSpeed or updateSatellites runs.
        speedText.setText(LocationProviderProxy.get().getSpeed()+"");
        speedUnitText = findViewById(R.id.tv_speed_unit);

    }

    /**
     * The highest limit from the last updateSpeedCamera call. A value of 0 means no point camera,
     * which turns that check off.
     */
    private int maxCameraSpeed;
    private int satellites;
    private int speed;
    /**
     * Fewer than 4 satellites shows "--" rather than a number, so with 3 satellites a stored speed
     * of 80 is not shown.
     */
    private void updateSpeedText() {
        if (satellites >= 4){
            speedText.setText(String.valueOf(speed));
        }else{
            speedText.setText("--");
        }
    }

    /**
     * The limit of the current interval section, set in updateIntervalCameraInfo. A value of 0
     * turns its check off.
     */
    private int cameraSpeedLimit = 0;

    /**
     * Either limit being exceeded gives the high style, and strictly greater is required. With
     * maxCameraSpeed 60, a speed of 61 is high and 60 is normal.
     */
    private void updateSpeedBackground() {
        if (speedParent != null) {
            if (maxCameraSpeed > 0 && speed > maxCameraSpeed) {
                speedParent.setBackgroundResource(R.drawable.theme_bg_navi_speed_high);
                speedText.setTextColor(getResources().getColor(R.color.c_navy_w));
                speedUnitText.setTextColor(getResources().getColor(R.color.c_navy_w));
            } else if(cameraSpeedLimit > 0 && speed > cameraSpeedLimit){
                speedParent.setBackgroundResource(R.drawable.theme_bg_navi_speed_high);
                speedText.setTextColor(getResources().getColor(R.color.c_navy_w));
                speedUnitText.setTextColor(getResources().getColor(R.color.c_navy_w));
            } else{
                speedParent.setBackgroundResource(R.drawable.theme_bg_navi_speed_normal);
                speedText.setTextColor(getResources().getColor(R.color.c_map_navi));
                speedUnitText.setTextColor(getResources().getColor(R.color.c_map_navi));
            }
        }
    }

    public void updateIntervalCameraInfo(@Nullable AMapNaviCameraInfo lastCameraInfo, @Nullable AMapNaviCameraInfo firstCameraInfo, int displayMode) {
        // Uses the first camera's limit and falls back to the last camera's when the first is
        // missing or reports 0. The new limit does not restyle the speed here; it takes effect on
        // the next updateSpeed, updateSatellites or updateSpeedCamera call.
        this.cameraSpeedLimit = firstCameraInfo == null ? 0 : firstCameraInfo.getCameraSpeed();
        if (this.cameraSpeedLimit == 0) {
            this.cameraSpeedLimit = lastCameraInfo == null ? 0 : lastCameraInfo.getCameraSpeed();
        }
        int averageSpeed = firstCameraInfo != null ? firstCameraInfo.getAverageSpeed() : 0;
        // Negative averages are clamped so the panel never shows a value below 0.
        if (averageSpeed < 0) averageSpeed = 0;
        float remainDistance = firstCameraInfo != null ? firstCameraInfo.getIntervalRemainDistance() : 0;
        // display mode 2: show interval average speed, 3: hide
        switch (displayMode) {
            case 2:
                speedBackground.setVisibility(View.VISIBLE);
                intervalSpeedText.setText(String.format("%s", averageSpeed));
                // The distance is divided by 1000 and shown with one decimal, so 1500 becomes
                // "1.5".
                cameraRemainDistance.setText(speedFormat.format(remainDistance / 1000f));
                // The panel background turns to the high style only when a limit is known and the
                // section average is above it.
                if (cameraSpeedLimit > 0 && averageSpeed > cameraSpeedLimit) {
                    speedBackground.setBackgroundResource(R.drawable.theme_bg_navi_interval_speed_high);
                } else {
                    speedBackground.setBackgroundResource(R.drawable.theme_bg_navi_interval_speed_normal);
                }
                break;
            // Any display mode other than 2 or 3 leaves the panel's visibility and contents
            // unchanged.
            case 3:
                speedBackground.setVisibility(View.GONE);
                break;
        }
    }


    public void updateSatellites(int satellites) {
        this.satellites = satellites;
        updateSpeedText();
        updateSpeedBackground();
    }

    public void updateSpeed(float locationSpeed) {
        // The cast truncates, so 59.9 is stored and shown as 59.
        this.speed = (int) locationSpeed;
        updateSpeedText();
        updateSpeedBackground();
    }

    public void updateSpeedCamera(@Nullable AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        // Resetting to 0 first means a null or empty array clears the previous limit. Otherwise
        // the highest limit among all cameras wins.
        maxCameraSpeed = 0;

        if(aMapNaviCameraInfos != null && aMapNaviCameraInfos.length > 0) {
            for (AMapNaviCameraInfo info : aMapNaviCameraInfos) {
                maxCameraSpeed = Math.max(maxCameraSpeed, info.getCameraSpeed());
            }
        }
        L.d("MirrorSpeedView", "cameraSpeed = " + maxCameraSpeed);
        updateSpeedBackground();
    }
}
