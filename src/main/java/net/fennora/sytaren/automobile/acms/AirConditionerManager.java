/*
 * Holds the single shared air-conditioner state: the AC, air-in-loop and power flags plus the
 * temperature and wind-speed ranges. It tells registered IAirConditioner listeners when a setter
 * changes that state. Each setter compares its input with the stored state and returns early when
 * nothing differs. Otherwise it stores the input and hands listenerImp.notifyAll a callback that
 * forwards the stored value to the matching listener method. Readers get the current state through
 * the getters or through the returned RangeData objects.
 */
package net.fennora.sytaren.automobile.acms;

import androidx.annotation.Keep;

import net.fennora.sytaren.event.ListenerImp;

@Keep
public class AirConditionerManager implements IAirConditionerManager {
    private final ListenerImp<IAirConditioner> listenerImp = new ListenerImp<>();

    /**
     * Both ranges start with every field at 0 until their setter is first called.
     */
    private final RangeData mWindSpeed = new RangeData();
    private final RangeData mTemperature = new RangeData();

    private boolean AC = false;
    private boolean airInLoop = false;
    private boolean power = false;

    private final IAirConditioner mAirConditioner = new AirConditionerSetting();


    /**
     * 获取单例对象
     *
     */
    public static IAirConditionerManager getInstance() {
        // The instance is created when the holder class is first initialized, which the JVM does
        // once and under its own class-initialization lock.
        return AirConditionerManagerHolder.getInstance();
    }

    @Override
    public void addListener(final IAirConditioner conditioner) {
        listenerImp.addListener(conditioner);
    }

    @Override
    public IAirConditioner getSetting() {
        return mAirConditioner;
    }

    @Override
    public RangeData getTemperature() {
        return mTemperature;
    }

    @Override
    public float getTemperatureValue() {
        return mTemperature.getValue();
    }

    @Override
    public RangeData getWindSpeed() {
        return mWindSpeed;
    }

    @Override
    public float getWindSpeedValue() {
        return mWindSpeed.getValue();
    }

    @Override
    public boolean isAC() {
        return AC;
    }

    @Override
    public boolean isAirInLoop() {
        return airInLoop;
    }

    @Override
    public boolean isPower() {
        return power;
    }

    @Override
    public void removeListener(final IAirConditioner conditioner) {
        listenerImp.removeListener(conditioner);
    }

    public void setAC(final boolean AC) {
        if (this.AC == AC) {
            return;
        }
        this.AC = AC;
        // The callback reads the field rather than the parameter, and both hold the same value at
        // this point.
        listenerImp.notifyAll(conditioner -> conditioner.setAC(this.AC));
    }

    public void setAirInLoop(final boolean airInLoop) {
        if (this.airInLoop == airInLoop) {
            return;
        }
        this.airInLoop = airInLoop;
        listenerImp.notifyAll(conditioner -> conditioner.setAirInLoop(this.airInLoop));
    }

    public void setPower(final boolean power) {
        if (this.power == power) {
            return;
        }
        this.power = power;
        listenerImp.notifyAll(conditioner -> conditioner.setPower(this.power));
    }


    public void setTemperature(final float max, final float min, final float value, final float step) {
        // Any difference in max, min, value or step counts as a change, but listeners receive only
        // the value. Going from (30, 16, 22, 0.5) to (30, 16, 22, 1) still notifies them with 22.
        if (mTemperature.isSameRange(max, min, value, step)) {
            return;
        }
        mTemperature.setRange(max, min, value, step);
        listenerImp.notifyAll(conditioner -> conditioner.setTemperature(this.mTemperature.getValue()));
    }

    public void setWindSpeed(final float max, final float min, final float value, final float step) {
        if (mWindSpeed.isSameRange(max, min, value, step)) {
            return;
        }
        mWindSpeed.setRange(max, min, value, step);
        listenerImp.notifyAll(conditioner -> conditioner.setWindSpeed(this.mWindSpeed.getValue()));
    }


    /**
     * Private, so the holder's INSTANCE is the only object of this class.
     */
    private AirConditionerManager() {
    }

    public static class AirConditionerManagerHolder {
        private static final AirConditionerManager INSTANCE = new AirConditionerManager();

        private AirConditionerManagerHolder() {
        }

        public static AirConditionerManager getInstance() {
            return INSTANCE;
        }
    }
}
