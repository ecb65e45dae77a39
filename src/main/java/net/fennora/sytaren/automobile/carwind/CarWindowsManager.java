/*
 * Keeps the single shared state of the left window, right window, sunroof and trunk as Type codes,
 * and notifies ICarWindListener listeners of each change. Each setter skips input equal to the
 * stored code. Otherwise it stores the code and hands listenerImp.notifyAll a callback that calls
 * the matching on...Type method with the field. CarWindowsUpdate drives these setters, and
 * getSetting returns a separate CarWindSetting instance held alongside the state.
 */
package net.fennora.sytaren.automobile.carwind;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import net.fennora.sytaren.event.IListener;
import net.fennora.sytaren.event.ListenerImp;

 /**
 * 车窗管理
 */
@Keep
public class CarWindowsManager implements IListener<ICarWindListener> {
    private final ListenerImp<ICarWindListener> listenerImp = new ListenerImp<>();
    private final CarWindSetting carWindSetting = new CarWindSetting();

    /**
     * All four codes start at 0, which is Type.CLOSED, so a first call that sets CLOSED is skipped
     * and fires nothing.
     */
    @Type
    private int leftType;
    @Type
    private int rightType;
    @Type
    private int topType;
    @Type
    private int carTrunkType;

    public static CarWindowsManager getInstance() {
        return CarWindowsManagerHolder.getInstance();
    }

    @Override
    public void addListener(final ICarWindListener windListener) {
        listenerImp.addListener(windListener);
    }

    public int getCarTrunkType() {
        return carTrunkType;
    }

    public int getLeftType() {
        return leftType;
    }

    public int getRightType() {
        return rightType;
    }

    public CarWindSetting getSetting() {
        return carWindSetting;
    }

    public int getTopType() {
        return topType;
    }

    @Override
    public void removeListener(final ICarWindListener windListener) {
        listenerImp.removeListener(windListener);
    }

    public void setCarTrunkType(@Type int carTrunkType) {
        if (this.carTrunkType == carTrunkType) {
            return;
        }
        this.carTrunkType = carTrunkType;
        listenerImp.notifyAll(listener -> listener.onCarTrunkType(this.carTrunkType));
    }

    public void setLeftType(@Type int leftType) {
        if (this.leftType == leftType) {
            return;
        }
        this.leftType = leftType;
        listenerImp.notifyAll(listener -> listener.onLeftType(this.leftType));
    }

    public void setRightType(@Type int rightType) {
        if (this.rightType == rightType) {
            return;
        }
        this.rightType = rightType;
        listenerImp.notifyAll(listener -> listener.onRightType(this.rightType));
    }

    public void setTopType(@Type int topType) {
        if (this.topType == topType) {
            return;
        }
        this.topType = topType;
        listenerImp.notifyAll(listener -> listener.onTopType(this.topType));
    }

    private CarWindowsManager() {
    }

     /**
      * Limits annotated ints to these three codes for static checks only; nothing enforces them at
      * runtime.
      */
     @IntDef({Type.OPEN, Type.CLOSED, Type.OPEN_HALF})
     public @interface Type {
        /**
         * 车窗、天窗开启
         */
        int OPEN = 1;
        /**
         * 车窗、天窗关闭
         */
        int CLOSED = 0;
        /**
         * 车窗、天窗半开启
         */
        int OPEN_HALF = 2;
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM performs
     * once and thread-safely.
     */
    public static class CarWindowsManagerHolder {
        private static final CarWindowsManager INSTANCE = new CarWindowsManager();

        private CarWindowsManagerHolder() {
        }

        public static CarWindowsManager getInstance() {
            return INSTANCE;
        }
    }
}
