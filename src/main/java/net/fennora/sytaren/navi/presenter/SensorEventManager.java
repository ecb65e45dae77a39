/*
 * Reports compass heading changes to one listener. A process-wide instance registers a single
 * orientation-sensor listener on the first startListener call. Each sample is throttled to at most
 * one accepted sample per second and rounded to one decimal place. The GeographicInfoListener is
 * called only when the rounded heading differs from the last one.
 */
package net.fennora.sytaren.navi.presenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.fennora.sytaren.navi.inter.GeographicInfoListener;

public class SensorEventManager {
    /**
     * Created lazily with double-checked locking in getInstance.
     */
    private static SensorEventManager instance;
    private SensorManager sensorManager;
    /**
     * Starts at 0, so a first reading that rounds to 0.0 is not reported.
     */
    private float compassDegree = 0;
    private long lastUpdateTime = 0;
    /**
     * When null, accepted headings are stored but not reported.
     */
    private GeographicInfoListener geographicInfoListener;


    public static SensorEventManager getInstance() {
        if (instance == null) {
            synchronized (SensorEventManager.class) {
                if (instance == null) {
                    instance = new SensorEventManager();
                }
            }
        }
        return instance;
    }

    public void setGeographicInfoListener(GeographicInfoListener geographicInfoListener) {
        this.geographicInfoListener = geographicInfoListener;
    }

    public void startListener(Context mContext) {
        // A non-null manager marks the listener as registered, so later calls, even with another
        // context, do nothing.
        if (sensorManager == null) {
            sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(
                    Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // Only the first value, the azimuth in degrees, is used.
                float degree = event.values[0];
                long currTime = System.currentTimeMillis();
                //如果距离上次更新间隔在1秒以内，不更新
                if (currTime - lastUpdateTime > 1000){
                    // Locale.US forces a "." separator so Float.parseFloat can read the formatted
                    // text; for example, 123.46 becomes "123.5" and then 123.5f.
                    DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    //角度保留一位小数
                    float curDegree = Float.parseFloat(decimalFormat.format(degree));
                    //角度未变化时不进行任何操作
                    if (compassDegree != curDegree) {
                        //角度更新时，创建旋转动画
                        RotateAnimation ra = new RotateAnimation(compassDegree, curDegree, Animation.RELATIVE_TO_SELF,
                                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        ra.setDuration(300);
                        compassDegree = curDegree;
                        if (geographicInfoListener != null) {
                            geographicInfoListener.onCompassChange(compassDegree);
                        }

                    }
                    // Updated even when the heading did not change, so the one-second window
                    // restarts after every accepted sample.
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
