package com.quariria.key.park.internal.avp.subbusiness.bean;

/** Progress of the vehicle while it parks itself. */
public class AvpParkingInfo {
    private final float vehicleSpeed;
    private final int routeLeg;
    private final int gear;

    public AvpParkingInfo(float vehicleSpeed, int routeLeg, int gear) {
        this.vehicleSpeed = vehicleSpeed;
        this.routeLeg = routeLeg;
        this.gear = gear;
    }

    @Override
    public String toString() {
        return "AvpParkingInfo{speed=" + vehicleSpeed + ", routeLeg=" + routeLeg + ", gear=" + gear + '}';
    }
}
