/*
 * Connects air-conditioner controls to the AirConditionerManager singleton in both directions.
 * Click listeners on the switch and plus/minus buttons send new values through getSetting(), while
 * the nested UpDataUI listener pushes manager changes back into the views. Callers assign the
 * views through setSwitchButton and the public fields, then call temperatureAddReduce and
 * windSpeedAddReduce to attach listeners. registerListener and unRegisterListener form a pair for
 * the subscription. A button's selected state stands for the current on/off value and changes only
 * when the manager calls back.
 */
package net.fennora.sytaren.view;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fennora.sytaren.automobile.acms.AirConditionerManager;
import net.fennora.sytaren.automobile.acms.IAirConditioner;
import net.fennora.sytaren.automobile.acms.IAirConditionerManager;
import net.fennora.sytaren.automobile.acms.RangeData;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class AirConditionerViewHelper {

    @Nullable
    private View acSwitchButton;
    @Nullable
    private View airInLoopSwitchButton;
    @Nullable
    private View powerSwitchButton;
    @Nullable
    public TextView wind_speed_text;
    @Nullable
    public TextView temperature_text;

    @Nullable
    public View wind_speed_add_but;
    @Nullable
    public View wind_speed_reduce_but;

    public View temperature_add_but;
    public View temperature_reduce_but;

    /**
     * Makes registration idempotent: getAndSet lets only the first registerListener add a
     * listener, and only the matching unRegisterListener remove it.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * 注册监听
     */
    public void registerListener() {
        if (registered.getAndSet(true)) return;
        upDataUi = new UpDataUI(this);
        AirConditionerManager.getInstance().addListener(upDataUi);
        // Seeds the views with the manager's current values so they are correct before any change
        // callback arrives.
        upDataUi.setPower(AirConditionerManager.getInstance().isPower());
        upDataUi.setAirInLoop(AirConditionerManager.getInstance().isAirInLoop());
        upDataUi.setAC(AirConditionerManager.getInstance().isAC());
        upDataUi.setWindSpeed(AirConditionerManager.getInstance().getWindSpeedValue());
        upDataUi.setTemperature(AirConditionerManager.getInstance().getTemperatureValue());
    }

    /**
     * 设置开关按钮
     */

    public void setSwitchButton(View acSwitchButton, View airInLoopSwitchButton, View powerSwitchButton) {
        this.acSwitchButton = acSwitchButton;
        this.airInLoopSwitchButton = airInLoopSwitchButton;
        this.powerSwitchButton = powerSwitchButton;
        if (this.acSwitchButton != null) {
            // Requests the inverse of the button's selected state; the button itself is reselected
            // only when the manager reports the change through setAC.
            this.acSwitchButton.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    AirConditionerManager.getInstance().getSetting().setAC(!v.isSelected());
                }
            });
        }
        if (this.airInLoopSwitchButton != null) {
            this.airInLoopSwitchButton.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    AirConditionerManager.getInstance().getSetting().setAirInLoop(!v.isSelected());
                }
            });
        }
        if (this.powerSwitchButton != null) {
            this.powerSwitchButton.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    AirConditionerManager.getInstance().getSetting().setPower(!v.isSelected());
                }
            });
        }


    }

    public void temperatureAddReduce() {
        if (temperature_add_but != null) {
            temperature_add_but.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    IAirConditionerManager am = AirConditionerManager.getInstance();
                    RangeData td = am.getTemperature();
                    // Both operands go through decimal strings, so the step is added in decimal
                    // rather than binary arithmetic, e.g. 22.5 plus step "0.5" gives 23.0. The
                    // result is passed to setTemperature without any range check here.
                    float step = new BigDecimal(String.valueOf(am.getTemperatureValue())).add(new BigDecimal(td.getStepStr())).floatValue();
                    am.getSetting().setTemperature(step);
                }
            });
        }

        if (temperature_reduce_but != null) {
            temperature_reduce_but.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    IAirConditionerManager am = AirConditionerManager.getInstance();
                    RangeData td = am.getTemperature();
                    // Same decimal arithmetic as the add button, subtracting one step, e.g. 23.0
                    // minus "0.5" gives 22.5.
                    float step = new BigDecimal(String.valueOf(am.getTemperatureValue())).subtract(new BigDecimal(td.getStepStr())).floatValue();
                    am.getSetting().setTemperature(step);
                }

            });
        }

    }

    /**
     * 取消注册监听
     */
    public void unRegisterListener() {
        if (!registered.getAndSet(false)) return;
        if (upDataUi != null) {
            // Drops queued update messages so none reach the views after unregistering.
            upDataUi.removeCallbacksAndMessages(null);
            AirConditionerManager.getInstance().removeListener(upDataUi);
        }
        upDataUi = null;
    }

    private AirConditionerViewHelper.UpDataUI upDataUi;

    public static class UpDataUI extends WeakReferenceHandler<AirConditionerViewHelper> implements IAirConditioner {

        public UpDataUI(AirConditionerViewHelper airConditionerViewHelper) {
            super(airConditionerViewHelper);
        }


        /**
         * Returns true when the caller is off the main thread and a message was queued instead.
         * The value passed in is discarded, and handleMessage re-reads the manager's current
         * value.
         */
        private boolean sendIfOffMainThread(int what) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                sendEmptyMessage(what);
                return true;
            }
            return false;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            IAirConditionerManager am = AirConditionerManager.getInstance();
            // Codes 1 to 5 match the ones sent by setWindSpeed, setTemperature, setAC,
            // setAirInLoop and setPower in that order.
            switch (msg.what) {
                case 1:
                    setWindSpeed(am.getWindSpeedValue());
                    break;
                case 2:
                    setTemperature(am.getTemperatureValue());
                    break;
                case 3:
                    setAC(am.isAC());
                    break;
                case 4:
                    setAirInLoop(am.isAirInLoop());
                    break;
                case 5:
                    setPower(am.isPower());
                    break;
                default:
                    break;
            }
        }

        /**
         * Last wind speed shown on screen. It is null until the first render, so the first call
         * always draws, and it is only set after a main-thread render.
         */
        private Float lastWindSpeed;

        @Override
        public void setWindSpeed(float value) {
            if (lastWindSpeed != null && lastWindSpeed == value) return;
            AirConditionerViewHelper airConditionerViewHelper = mWeakReferenceInstance.get();
            if (airConditionerViewHelper == null) return;
            if (sendIfOffMainThread(1)) return;
            // Integral values are shown without decimals: 3.0 becomes "3", while 2.5 stays "2.5".
            if (airConditionerViewHelper.wind_speed_text != null)
                airConditionerViewHelper.wind_speed_text.setText(value == (int)value ?
                        String.valueOf((int) value) : String.valueOf(value));
            lastWindSpeed = value;
        }

        private Float lastTemperature;

        @Override
        public void setTemperature(float value) {
            // Skips redrawing when the value equals the one last rendered; the Float is unboxed
            // for the comparison.
            if (lastTemperature != null && lastTemperature == value) return;
            AirConditionerViewHelper airConditionerViewHelper = mWeakReferenceInstance.get();
            if (airConditionerViewHelper == null) return;
            if (sendIfOffMainThread(2)) return;
            if (airConditionerViewHelper.temperature_text != null)
                airConditionerViewHelper.temperature_text.setText(String.format(
                        "%s℃", (int) value == value ? String.valueOf((int) value) : Float.valueOf(value)));
            lastTemperature = value;
        }

        @Override
        public void setAC(boolean isAC) {
            // Unlike the float setters, the boolean setters keep no last value, so every call
            // reapplies the selected state.
            AirConditionerViewHelper airConditionerViewHelper = mWeakReferenceInstance.get();
            if (airConditionerViewHelper == null) return;
            if (sendIfOffMainThread(3)) return;
            if (getAcSwitchButton(airConditionerViewHelper) != null)
                getAcSwitchButton(airConditionerViewHelper).setSelected(isAC);
        }

        @Override
        public void setAirInLoop(boolean isAirInLoop) {
            AirConditionerViewHelper airConditionerViewHelper = mWeakReferenceInstance.get();
            if (airConditionerViewHelper == null) return;
            if (sendIfOffMainThread(4)) return;
            if (getAirInLoopSwitchButton(airConditionerViewHelper) != null)
                getAirInLoopSwitchButton(airConditionerViewHelper).setSelected(isAirInLoop);
        }

        @Override
        public void setPower(boolean isPower) {
            AirConditionerViewHelper airConditionerViewHelper = mWeakReferenceInstance.get();
            if (airConditionerViewHelper == null) return;
            if (sendIfOffMainThread(5)) return;
            if (getPowerSwitchButton(airConditionerViewHelper) != null)
                getPowerSwitchButton(airConditionerViewHelper).setSelected(isPower);
        }
    }

    public void windSpeedAddReduce() {
        if (wind_speed_add_but != null) {
            wind_speed_add_but.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    IAirConditionerManager am = AirConditionerManager.getInstance();
                    RangeData td = am.getWindSpeed();
                    // Steps the wind speed with the wind-speed range's own step string, using the
                    // same decimal arithmetic as the temperature buttons.
                    float step = new BigDecimal(String.valueOf(am.getWindSpeedValue())).add(new BigDecimal(td.getStepStr())).floatValue();
                    am.getSetting().setWindSpeed(step);
                }
            });
        }


        if (wind_speed_reduce_but != null) {
            wind_speed_reduce_but.setOnClickListener(new OnSingleClickListener(100) {
                @Override
                public void onSingleClick(View v) {
                    IAirConditionerManager am = AirConditionerManager.getInstance();
                    RangeData td = am.getWindSpeed();
                    float step = new BigDecimal(String.valueOf(am.getWindSpeedValue())).subtract(new BigDecimal(td.getStepStr())).floatValue();
                    am.getSetting().setWindSpeed(step);
                }
            });
        }


    }

    /**
     * Used by UpDataUI; returns null if setSwitchButton was not called or was given null, so
     * callers check before use.
     */
    public static View getAcSwitchButton(AirConditionerViewHelper helper) {
        return helper.acSwitchButton;
    }

    public static View getAirInLoopSwitchButton(AirConditionerViewHelper helper) {
        return helper.airInLoopSwitchButton;
    }

    public static View getPowerSwitchButton(AirConditionerViewHelper helper) {
        return helper.powerSwitchButton;
    }
}
