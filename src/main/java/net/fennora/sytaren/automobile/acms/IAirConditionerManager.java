/*
 * Read view of the air-conditioner state plus listener registration. The setters that compare and
 * notify listeners exist only on the AirConditionerManager class.
 */
package net.fennora.sytaren.automobile.acms;

import androidx.annotation.Keep;

import net.fennora.sytaren.event.IListener;

@Keep
public interface IAirConditionerManager extends IListener<IAirConditioner> {

    IAirConditioner getSetting();

    RangeData getTemperature();

    float getTemperatureValue();

    RangeData getWindSpeed();

    float getWindSpeedValue();

    boolean isAC();

    boolean isAirInLoop();

    boolean isPower();
}
