/*
 * Bridges the host device's sensors into a virtual machine identified by vmId.
 * initializeSensorManager must run first: it loads the saved step total, obtains the
 * SensorManager, sizes the per-sensor arrays and starts the background handler thread that every
 * other method posts to. EnableSensors and DisableSensors register or unregister this object as
 * listener for one AndroidSensor ordinal. onSensorChanged maps each event to that ordinal and
 * hands its values, on the handler thread, to the native SensorChanged. Step counter totals are
 * scaled, optionally accumulated across host counter readings, and persisted per VM together with
 * a timestamp so that a new calendar day resets them.
 */
package com.galtator.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.galtator.logger.VMOSLogger;
import com.galtator.model.RomInfo;
import com.galtator.model.VMOSPropertyInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SensorManagerUtil implements SensorEventListener, Handler.Callback {
    public static final String TAG = SensorManagerUtil.class.getSimpleName();
    /**
     * Suffix for the preference keys, so each VM keeps its own step total.
     */
    public int vmId;
    /**
     * Indexed by AndroidSensor ordinal; holds the host sensor last registered for that slot so
     * DisableSensors can unregister exactly it.
     */
    public Sensor[] sensors;
    /**
     * Per-slot SENSOR_DELAY_* constant chosen by SetDelay; zero (SENSOR_DELAY_FASTEST) until
     * SetDelay runs for that slot.
     */
    public int[] sensorDelays;
    /**
     * Per-slot raw microsecond value exactly as passed to SetDelay.
     */
    public int[] sensorDelayUs;
    public SensorManager sensorManager;
    /**
     * Runs on the "sensorEventHandler" thread; native calls and preference writes for sensor data
     * go through it rather than the sensor callback thread.
     */
    public Handler handler;
    public RomInfo romInfo;
    public VMOSPropertyInfo propertyInfo;

    public SharedPreferences preferences;

    public @interface SensorRateFlag {
        int MODE_ONE = 1;
        int MODE_TWO = 2;
    }

    /**
     * Created eagerly, so every caller of getInstance shares the same sensors, handler and step
     * state.
     */
    public static final SensorManagerUtil instance = new SensorManagerUtil();

    public static SensorManagerUtil getInstance() {
        return instance;
    }

    /**
     * Running scaled step total reported to the VM; loaded from preferences, reset to 0 on a new
     * day and saved after each reported value.
     */
    public float totalStepCount;
    /**
     * Last raw host step counter reading in relative mode; 0 means no reading yet since
     * initialization.
     */
    public float baseStepCount;

    public void initializeSensorManager(Context context, int vmId, VMOSPropertyInfo propertyInfo, RomInfo romInfo) {
        this.vmId = vmId;
        this.propertyInfo = propertyInfo;
        this.romInfo = romInfo;
        // Keys are "total_step_count_" + vmId for the value and "total_step_count_time" + vmId for
        // the save time in milliseconds.
        preferences = context.getSharedPreferences("sensor", Context.MODE_MULTI_PROCESS);
        totalStepCount = preferences.getFloat("total_step_count_" + vmId, 0);
        // Cleared on each initialization so the first step counter event after it becomes the new
        // baseline instead of being counted as steps.
        baseStepCount = 0;

        Object systemService = context.getSystemService(Context.SENSOR_SERVICE);
        VMOSLogger.d("StepMode: " + propertyInfo.getStepMode());
        // Without a sensor service the method stops here, leaving arrays and handler null; methods
        // that use them would then fail.
        if (systemService == null) {
            return;
        }
        if (systemService instanceof SensorManager) {
            sensorManager = (SensorManager) systemService;
        }
        // 32 slots cover every AndroidSensor ordinal (0 to 12) with room to spare.
        sensors = new Sensor[32];
        sensorDelays = new int[32];
        sensorDelayUs = new int[32];

        // 用单独的线程处理传感器数据并上报 native
        HandlerThread handlerThread = new HandlerThread("sensorEventHandler");
        // The thread must be started before getLooper, which waits until the looper exists.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // what 1 carries a value for the native layer: arg1 is the slot index, arg2 a flag that is
        // only logged, obj the boxed float total.
        switch (msg.what) {
            case 1:
                int id = msg.arg1;
                boolean override = msg.arg2 == 1;
                float value = (float) msg.obj;
                VMOSLogger.d("set total step count to vm - id = " + id + ", value = " + value + ", override = " + override);
                SensorChanged(id, value, 0F, 0F);
                // Persisting after the native call also records today's timestamp, which
                // resetStepCountIfNewDay compares against.
                saveTotalStepCount(value);
                break;
            case 2:
                VMOSLogger.d("save step count to vm - id = " + msg.arg1 + ", value = " + msg.obj);
                // Drops any other pending what=2 messages so queued duplicates are handled once.
                handler.removeMessages(2);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * apply writes asynchronously; both keys go in the same edit so value and timestamp stay
     * paired.
     */
    public final void saveTotalStepCount(float totalCount) {
        totalStepCount = totalCount;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("total_step_count_" + vmId, totalStepCount);
        editor.putLong("total_step_count_time" + vmId, System.currentTimeMillis()).apply();
    }

    /**
     * Compares calendar dates in the default locale and time zone, e.g. saved 2-ish days ago
     * formats to a different yyyy-MM-dd string and the total becomes 0; a missing timestamp (0)
     * leaves the total alone.
     */
    public final void resetStepCountIfNewDay() {
        long timestamp = preferences.getLong("total_step_count_time" + vmId, 0);
        if (timestamp > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String stepFormat = simpleDateFormat.format(new Date(timestamp));
            String currFormat = simpleDateFormat.format(new Date());
            VMOSLogger.d("stepFormat: " + stepFormat + "  currFormat: " + currFormat);
            if (!stepFormat.equals(currFormat)) {
                saveTotalStepCount(0);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final int sensorType = event.sensor.getType();
        // Unknown types map to the MAX_SENSORS ordinal and fall through the switch below without
        // being reported.
        final int sensorIndex = getSensorIndex(sensorType);
        switch (sensorType) {
            case Sensor.TYPE_STEP_DETECTOR:
                // Each detector event is scaled and forwarded as is; unlike the counter it is not
                // added to or saved in totalStepCount.
                final float stepCount = event.values[0] * propertyInfo.getStepScaleNum();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SensorChanged(sensorIndex, stepCount, 0F, 0F);
                    }
                });
                break;
            case Sensor.TYPE_STEP_COUNTER:
                float totalSteps = event.values[0];
                float total;
                // Mode 1 reports steps relative to the first reading, added onto the saved total;
                // any other mode reports the scaled host counter itself.
                if (propertyInfo.getStepMode() == 1) {
                    // A missing baseline, or a reading below it (the host counter restarted),
                    // starts a new baseline; the day check can zero totalStepCount before it is
                    // used below.
                    if (baseStepCount == 0 || baseStepCount > totalSteps) {
                        resetStepCountIfNewDay();
                        baseStepCount = totalSteps;
                    }
                    // 相对步数 = (当前步数 - 基准步数) × 缩放系数 + 保存的步数
                    total = (totalSteps - baseStepCount) * propertyInfo.getStepScaleNum() + totalStepCount;
                    baseStepCount = totalSteps;
                    totalStepCount = total;
                } else {
                    // 绝对步数 = 当前步数 × 缩放系数
                    total = totalSteps * propertyInfo.getStepScaleNum();
                }
                // Sent as a what=1 message so the value is both forwarded and saved by
                // handleMessage; arg2 is 0 here.
                handler.sendMessage(handler.obtainMessage(1, sensorIndex, 0, total));
                break;
            case Sensor.TYPE_ACCELEROMETER:
            case Sensor.TYPE_MAGNETIC_FIELD:
            case Sensor.TYPE_ORIENTATION:
            case Sensor.TYPE_GYROSCOPE:
            case Sensor.TYPE_GRAVITY:
                // These types are read as three axes from values[0..2].
                final float fv1 = event.values[0];
                final float fv2 = event.values[1];
                final float fv3 = event.values[2];
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SensorChanged(sensorIndex, fv1, fv2, fv3);
                    }
                });
                break;
            case Sensor.TYPE_LIGHT:
            case Sensor.TYPE_TEMPERATURE:
            case Sensor.TYPE_PRESSURE:
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                // Single-value sensors send only values[0]; y and z are 0.
                final float sv1 = event.values[0];
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SensorChanged(sensorIndex, sv1, 0, 0);
                    }
                });
                break;
            case Sensor.TYPE_PROXIMITY:
                final float tv1 = event.values[0];
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SensorChanged(sensorIndex, tv1, 0, 0);
                    }
                });
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Same path as step counter totals: arg1 becomes the first argument of SensorChanged and the
     * value is also saved as the step total.
     */
    public void sendSensorValueMessage(int sensorType, float value, boolean resetValue) {
        handler.sendMessage(handler.obtainMessage(1, sensorType, resetValue ? 1 : 0, value));
    }

    /**
     * id is an AndroidSensor ordinal; an out-of-range id throws inside the try and is only logged.
     */
    public void EnableSensors(int id) {
        try {
            if (sensorManager == null) {
                return;
            }
            Sensor sensor;
            int androidSensor = getSensorType(id);
            VMOSLogger.d("enableSensors - id = " + id + ", type = " + androidSensor);
            // The slot is overwritten even when no host sensor exists, so a later DisableSensors
            // for it does nothing.
            sensors[id] = sensorManager.getDefaultSensor(androidSensor);
            sensor = sensors[id];
            if (sensor != null) {
                // The accelerometer always uses SENSOR_DELAY_NORMAL, ignoring SetDelay for its
                // slot.
                if (androidSensor == Sensor.TYPE_ACCELEROMETER) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                } else {
                    // This overload takes a sampling period and a maximum report latency in
                    // microseconds: the slot's delay constant goes as the period and the raw
                    // SetDelay value as the batching latency.
                    sensorManager.registerListener(this, sensor, sensorDelays[id], sensorDelayUs[id]);
                }
            }
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
    }

    /**
     * True only after initialization, when both the ROM and the VM properties allow this sensor
     * and the host has a default sensor of the mapped type.
     */
    public boolean CheckSensorsSupport(int id) {
        if (propertyInfo == null) {
            return false;
        }
        return isSensorPenetrated(id)
                && sensorManager != null
                && sensorManager.getDefaultSensor(getSensorType(id)) != null;
    }

    /**
     * Can run before initializeSensorManager: it fetches the SensorManager itself when none is
     * stored, and then keeps it.
     */
    public boolean isSensorSupportInRealPhone(Context context, int id) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        return sensorManager.getDefaultSensor(getSensorType(id)) != null;
    }

    /**
     * Needs romInfo and propertyInfo from initialization; both step slots share the step counter
     * flags, and MAX_SENSORS returns false.
     */
    public final boolean isSensorPenetrated(int id) {
        AndroidSensor sensor = AndroidSensor.values()[id];
        switch (sensor) {
            case ANDROID_SENSOR_ACCELERATION:
                return romInfo.isSupportAccelerationSensorPenetrate()
                        && propertyInfo.isEnableAccelerationSensorPenetrate();
            case ANDROID_SENSOR_MAGNETIC_FIELD:
                return romInfo.isSupportMagneticFieldSensorPenetrate()
                        && propertyInfo.isEnableMagneticFieldSensorPenetrate();
            case ANDROID_SENSOR_ORIENTATION:
                return romInfo.isSupportOrientationSensorPenetrate()
                        && propertyInfo.isEnableOrientationSensorPenetrate();
            case ANDROID_SENSOR_TEMPERATURE:
                return romInfo.isSupportTemperatureSensorPenetrate()
                        && propertyInfo.isEnableTemperatureSensorPenetrate();
            case ANDROID_SENSOR_PROXIMITY:
                return romInfo.isSupportProximitySensorPenetrate()
                        && propertyInfo.isEnableProximitySensorPenetrate();
            case ANDROID_SENSOR_LIGHT:
                return romInfo.isSupportLightSensorPenetrate()
                        && propertyInfo.isEnableLightSensorPenetrate();
            case ANDROID_SENSOR_PRESSURE:
                return romInfo.isSupportPressureSensorPenetrate()
                        && propertyInfo.isEnablePressureSensorPenetrate();
            case ANDROID_SENSOR_HUMIDITY:
                return romInfo.isSupportHumiditySensorPenetrate()
                        && propertyInfo.isEnableHumiditySensorPenetrate();
            case ANDROID_SENSOR_GRAVITY:
                return romInfo.isSupportGravitySensorPenetrate()
                        && propertyInfo.isEnableGravitySensorPenetrate();
            case ANDROID_SENSOR_STEP_COUNTER:
            case ANDROID_SENSOR_STEP_DETECTOR:
                return romInfo.isSupportStepCounterSensorPenetrate()
                        && propertyInfo.isEnableStepCounterSensorPenetrate();
            case ANDROID_SENSOR_GYROSCOPE:
                return romInfo.isSupportGyroScopeSensorPenetrate()
                        && propertyInfo.isEnableGyroScopeSensorPenetrate();
            default:
                return false;
        }
    }

    public void DisableSensors(int id) {
        if (sensorManager != null) {
            Sensor sensor;
            sensor = sensors[id];
            if (sensor != null) {
                // Unregisters only this slot's sensor, leaving other registrations of this
                // listener in place.
                sensorManager.unregisterListener(this, sensor);
            }
        }
    }

    /**
     * Must be called before EnableSensors for the rates to take effect. Exact Android delay
     * periods pick the matching constant, e.g. 66667 maps to SENSOR_DELAY_UI; any other value
     * falls back to SENSOR_DELAY_NORMAL while the raw value is still stored.
     */
    public void SetDelay(int id, int delay_us) {
        switch (delay_us) {
            case 200000:
                sensorDelays[id] = SensorManager.SENSOR_DELAY_NORMAL;
                break;
            case 66667:
                sensorDelays[id] = SensorManager.SENSOR_DELAY_UI;
                break;
            case 20000:
                sensorDelays[id] = SensorManager.SENSOR_DELAY_GAME;
                break;
            case 1000:
                sensorDelays[id] = SensorManager.SENSOR_DELAY_FASTEST;
                break;
            default:
                sensorDelays[id] = SensorManager.SENSOR_DELAY_NORMAL;
                break;
        }

        sensorDelayUs[id] = delay_us;
    }

    /**
     * Inverse of getSensorType: converts an Android sensor type to the slot ordinal used for the
     * arrays and the native call.
     */
    public final int getSensorIndex(int sensorType) {
        int type;
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                type = AndroidSensor.ANDROID_SENSOR_ACCELERATION.ordinal();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                type = AndroidSensor.ANDROID_SENSOR_MAGNETIC_FIELD.ordinal();
                break;
            case Sensor.TYPE_ORIENTATION:
                type = AndroidSensor.ANDROID_SENSOR_ORIENTATION.ordinal();
                break;
            case Sensor.TYPE_GYROSCOPE:
                type = AndroidSensor.ANDROID_SENSOR_GYROSCOPE.ordinal();
                break;
            case Sensor.TYPE_LIGHT:
                type = AndroidSensor.ANDROID_SENSOR_LIGHT.ordinal();
                break;
            case Sensor.TYPE_PRESSURE:
                type = AndroidSensor.ANDROID_SENSOR_PRESSURE.ordinal();
                break;
            case Sensor.TYPE_TEMPERATURE:
                type = AndroidSensor.ANDROID_SENSOR_TEMPERATURE.ordinal();
                break;
            case Sensor.TYPE_PROXIMITY:
                type = AndroidSensor.ANDROID_SENSOR_PROXIMITY.ordinal();
                break;
            case Sensor.TYPE_RELATIVE_HUMIDITY:
                type = AndroidSensor.ANDROID_SENSOR_HUMIDITY.ordinal();
                break;
            case Sensor.TYPE_GRAVITY:
                type = AndroidSensor.ANDROID_SENSOR_GRAVITY.ordinal();
                break;
            case Sensor.TYPE_STEP_COUNTER:
                type = AndroidSensor.ANDROID_SENSOR_STEP_COUNTER.ordinal();
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                type = AndroidSensor.ANDROID_SENSOR_STEP_DETECTOR.ordinal();
                break;
            default:
                type = AndroidSensor.MAX_SENSORS.ordinal();
                break;
        }
        return type;
    }

    public final int getSensorType(int id) {
        int type = 0;
        // id must be a valid ordinal; MAX_SENSORS maps to type 0, for which getDefaultSensor finds
        // no sensor.
        AndroidSensor sensor = AndroidSensor.values()[id];
        switch (sensor) {
            case ANDROID_SENSOR_ACCELERATION:
                type = Sensor.TYPE_ACCELEROMETER;
                break;
            case ANDROID_SENSOR_MAGNETIC_FIELD:
                type = Sensor.TYPE_MAGNETIC_FIELD;
                break;
            case ANDROID_SENSOR_ORIENTATION:
                type = Sensor.TYPE_ORIENTATION;
                break;
            case ANDROID_SENSOR_TEMPERATURE:
                type = Sensor.TYPE_TEMPERATURE;
                break;
            case ANDROID_SENSOR_PROXIMITY:
                type = Sensor.TYPE_PROXIMITY;
                break;
            case ANDROID_SENSOR_LIGHT:
                type = Sensor.TYPE_LIGHT;
                break;
            case ANDROID_SENSOR_PRESSURE:
                type = Sensor.TYPE_PRESSURE;
                break;
            case ANDROID_SENSOR_HUMIDITY:
                type = Sensor.TYPE_RELATIVE_HUMIDITY;
                break;
            case ANDROID_SENSOR_GRAVITY:
                type = Sensor.TYPE_GRAVITY;
                break;
            case ANDROID_SENSOR_STEP_COUNTER:
                type = Sensor.TYPE_STEP_COUNTER;
                break;
            case ANDROID_SENSOR_STEP_DETECTOR:
                type = Sensor.TYPE_STEP_DETECTOR;
                break;
            case ANDROID_SENSOR_GYROSCOPE:
                type = Sensor.TYPE_GYROSCOPE;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    /**
     * Receives the slot ordinal and up to three values; callers here invoke it from the handler
     * thread.
     */
    public native void SensorChanged(int sensorType, float x, float y, float z);

    /**
     * Ordinals are the slot indices shared by the arrays, the native calls and isSensorPenetrated,
     * so reordering entries changes every mapping.
     */
    public enum AndroidSensor {
        ANDROID_SENSOR_ACCELERATION,
        ANDROID_SENSOR_MAGNETIC_FIELD,
        ANDROID_SENSOR_ORIENTATION,
        ANDROID_SENSOR_TEMPERATURE,
        ANDROID_SENSOR_PROXIMITY,
        ANDROID_SENSOR_LIGHT,
        ANDROID_SENSOR_PRESSURE,
        ANDROID_SENSOR_HUMIDITY,
        ANDROID_SENSOR_GRAVITY,
        ANDROID_SENSOR_STEP_COUNTER,
        ANDROID_SENSOR_STEP_DETECTOR,
        ANDROID_SENSOR_GYROSCOPE,
        MAX_SENSORS,
    }
}
