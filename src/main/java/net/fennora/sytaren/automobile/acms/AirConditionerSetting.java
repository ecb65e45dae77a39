/*
 * Implements IAirConditioner with every method body empty, so calls on the object that
 * AirConditionerManager.getSetting returns change nothing.
 */
package net.fennora.sytaren.automobile.acms;

class AirConditionerSetting implements IAirConditioner {
    public AirConditionerSetting() {
    }

    @Override
    public void setAC(boolean AC) {

    }

    @Override
    public void setAirInLoop(boolean airInLoop) {

    }

    @Override
    public void setPower(boolean power) {

    }

    @Override
    public void setTemperature(float temperature) {

    }

    @Override
    public void setWindSpeed(float windSpeed) {

    }
}
