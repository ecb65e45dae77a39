package net.fennora.sytaren.automobile.wheels;

import androidx.annotation.Keep;

import net.fennora.sytaren.event.IListener;

/**
 * 车胎接口
 *
 */
@Keep
public interface ITirePressure extends IListener<TirePressureManager.ChangeListener> {
    /**
     * 获取左前轮胎压
     *
     * @return TirePressure
     */
    TirePressure getFrontLeft();

    /**
     * 获取右前轮胎压
     *
     * @return TirePressure
     */
    TirePressure getFrontRight();

    /**
     * 获取左后轮胎压
     *
     * @return TirePressure
     */
    TirePressure getRearLeft();

    /**
     * 获取右后轮胎压
     *
     * @return TirePressure
     */
    TirePressure getRearRight();
}
