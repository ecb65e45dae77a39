/*
 * Keeps one TirePressure object per wheel and notifies ChangeListener listeners when an update
 * changes a wheel's reading or warning. The getters return the same objects that the update
 * methods modify. The callbacks carry no data, so a listener reads the new values through the
 * getters. getInstance returns the ITirePressure view, which has no update methods, so code that
 * feeds readings reaches the manager through TirePressureManagerHolder.TIRE_PRESSURE_MANAGER.
 */
package net.fennora.sytaren.automobile.wheels;

import net.fennora.sytaren.event.ListenerImp;

/**
 * 车胎管理
 *
 */
public class TirePressureManager implements ITirePressure {

    private final ListenerImp<ChangeListener> listenerImp = new ListenerImp<>();
    /**
     * Each tire starts at value 0 with no warning.
     */
    private final TirePressure frontLeft = new TirePressure();
    private final TirePressure frontRight = new TirePressure();
    private final TirePressure rearLeft = new TirePressure();
    private final TirePressure rearRight = new TirePressure();

    public static ITirePressure getInstance() {
        return TirePressureManagerHolder.TIRE_PRESSURE_MANAGER;
    }

    @Override
    public void addListener(final ChangeListener changeListener) {
        this.listenerImp.addListener(changeListener);
    }

    @Override
    public TirePressure getFrontLeft() {
        return frontLeft;
    }

    @Override
    public TirePressure getFrontRight() {
        return frontRight;
    }

    @Override
    public TirePressure getRearLeft() {
        return rearLeft;
    }

    @Override
    public TirePressure getRearRight() {
        return rearRight;
    }

    @Override
    public void removeListener(final ChangeListener changeListener) {
        listenerImp.removeListener(changeListener);
    }

    public void updateFrontLeft(final int value, final boolean warning) {
        // A change in either field counts. From the initial state, updateFrontLeft(0, false) does
        // nothing, while updateFrontLeft(0, true) stores the warning and fires onFrontLeftChange.
        if (frontLeft.getValue() == value && frontLeft.isWarning() == warning) {
            return;
        }
        // Both fields are written before the callback is handed over, so a listener reading this
        // tire sees the new value and warning together.
        frontLeft.setValue(value);
        frontLeft.setWarning(warning);
        listenerImp.notifyAll(ChangeListener::onFrontLeftChange);
    }

    public void updateFrontRight(final int value, final boolean warning) {
        if (frontRight.getValue() == value && frontRight.isWarning() == warning) {
            return;
        }
        frontRight.setValue(value);
        frontRight.setWarning(warning);
        listenerImp.notifyAll(ChangeListener::onFrontRightChange);
    }

    public void updateRearLeft(final int value, final boolean warning) {
        if (rearLeft.getValue() == value && rearLeft.isWarning() == warning) {
            return;
        }
        rearLeft.setValue(value);
        rearLeft.setWarning(warning);
        listenerImp.notifyAll(ChangeListener::onRearLeftChange);
    }

    public void updateRearRight(final int value, final boolean warning) {
        if (rearRight.getValue() == value && rearRight.isWarning() == warning) {
            return;
        }
        rearRight.setValue(value);
        rearRight.setWarning(warning);
        listenerImp.notifyAll(ChangeListener::onRearRightChange);
    }

    private TirePressureManager() {
    }


    /**
     * 车胎变化监听接口
     *
     */
    public interface ChangeListener {
        /**
         * 左前轮发生变化
         */
        void onFrontLeftChange();

        /**
         * 右前轮发生变化
         */
        void onFrontRightChange();

        /**
         * 左后轮发生变化
         */
        void onRearLeftChange();

        /**
         * 右后轮发生变化
         */
        void onRearRightChange();
    }

    public static class TirePressureManagerHolder {
        /**
         * Public so that code needing the update methods can reach the concrete manager. The JVM
         * creates it once, when the holder class is first used.
         */
        public static final TirePressureManager TIRE_PRESSURE_MANAGER = new TirePressureManager();

        private TirePressureManagerHolder() {
        }
    }
}
