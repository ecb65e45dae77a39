/*
 * Callback contract that AirConditionerManager uses to forward each changed air-conditioner value
 * to its listeners.
 */
package net.fennora.sytaren.automobile.acms;

import androidx.annotation.Keep;

@Keep
public interface IAirConditioner {

    void setAC(boolean AC);

    void setAirInLoop(boolean airInLoop);

    void setPower(boolean power);

    void setTemperature(float temperature);

    void setWindSpeed(float windSpeed);
}
