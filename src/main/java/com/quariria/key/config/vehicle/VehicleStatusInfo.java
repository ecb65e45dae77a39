/*
 * Carries one snapshot of vehicle state as plain mutable fields. Each field has a getter and a
 * setter that store or return the value unchanged. Nothing is checked, converted or derived, so
 * ranges and units are whatever the code filling the object uses. Fields left unset keep Java
 * defaults (false, 0, 0.0 or null), except bcmType.
 */
package com.quariria.key.config.vehicle;

public class VehicleStatusInfo {
    /**
     * Starts at -1 rather than 0, so a status whose bcm type was never set can be told apart from
     * one set to 0.
     */
    private int bcmType = -1;

    /**
     * Mileage fields are whole numbers with no unit applied here. A 0 reads the same whether it
     * was reported or never set.
     */
    private int totalMileage;

    private int availableMileage;

    private int residualOil;

    /**
     * Stored on its own and not derived from residualOil, so the two agree only if the caller sets
     * them consistently.
     */
    private boolean lowOil;

    /**
     * Voltage and oilConsumption are the only double fields, so only they keep fractional values.
     */
    private double voltage;

    private boolean carLamp;

    private boolean brakeFluid;

    /**
     * Door, lock, lamp, trunk and brake fluid flags are booleans that default to false, so an
     * unset flag reads the same as a reported false.
     */
    private boolean drivingDoorLock;

    private boolean passengerDoorLock;

    private boolean drivingDoor;

    private boolean passengerDoor;

    private boolean trunk;

    private boolean leftRearDoor;

    private boolean rightRearDoor;

    /**
     * skylight, powerState and hatchbackDoor are ints, not booleans, so each can carry more than
     * two states. The values used are not defined in this class.
     */
    private int skylight;

    private int powerState;

    /**
     * theHood is a String while the door fields are booleans, so callers compare text for it, and
     * it is null until set.
     */
    private String theHood;

    /**
     * Tire readings use four per-wheel prefixes, fl, fr, rl and rr. Each prefix has a pressure int
     * and a temperature int, with no unit or scale applied here.
     */
    private int flTirePressure;

    private int frTirePressure;

    private int rlTirePressure;

    private int rrTirePressure;

    private int flTireTemperature;

    private int frTireTemperature;

    private int rlTireTemperature;

    private int rrTireTemperature;

    /**
     * A whole number with no stated unit; fractional readings cannot be stored.
     */
    private int particulateMatter;

    private double oilConsumption;

    /**
     * These five settings are Strings rather than booleans, so their meaning depends on the text
     * stored. Each is null until set.
     */
    private String closeGuest;

    private String closeUnlock;

    private String leaveLock;

    private String passiveUnlock;

    private String passiveLock;
    /**
     * The window fields are Strings, one per wheel prefix, unlike the int skylight field.
     */
    private String flWindow;
    private String frWindow;
    private String rlWindow;
    private String rrWindow;
    private int hatchbackDoor;
    /**
     * Defaults to false, which also covers a status where the charging gun state was never
     * reported.
     */
    private boolean chargingGunState;

    public int getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getAvailableMileage() {
        return availableMileage;
    }

    public void setAvailableMileage(int availableMileage) {
        this.availableMileage = availableMileage;
    }

    public int getResidualOil() {
        return residualOil;
    }

    /**
     * Does not update lowOil; the caller sets both fields.
     */
    public void setResidualOil(int residualOil) {
        this.residualOil = residualOil;
    }

    public boolean isLowOil() {
        return lowOil;
    }

    public void setLowOil(boolean lowOil) {
        this.lowOil = lowOil;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public boolean isCarLamp() {
        return carLamp;
    }

    public void setCarLamp(boolean carLamp) {
        this.carLamp = carLamp;
    }

    public boolean isBrakeFluid() {
        return brakeFluid;
    }

    public void setBrakeFluid(boolean brakeFluid) {
        this.brakeFluid = brakeFluid;
    }

    public boolean isDrivingDoorLock() {
        return drivingDoorLock;
    }

    public void setDrivingDoorLock(boolean drivingDoorLock) {
        this.drivingDoorLock = drivingDoorLock;
    }

    public boolean isPassengerDoorLock() {
        return passengerDoorLock;
    }

    public void setPassengerDoorLock(boolean passengerDoorLock) {
        this.passengerDoorLock = passengerDoorLock;
    }

    public boolean isDrivingDoor() {
        return drivingDoor;
    }

    public void setDrivingDoor(boolean drivingDoor) {
        this.drivingDoor = drivingDoor;
    }

    public boolean isPassengerDoor() {
        return passengerDoor;
    }

    public void setPassengerDoor(boolean passengerDoor) {
        this.passengerDoor = passengerDoor;
    }

    public boolean isTrunk() {
        return trunk;
    }

    public void setTrunk(boolean trunk) {
        this.trunk = trunk;
    }

    public boolean isLeftRearDoor() {
        return leftRearDoor;
    }

    public void setLeftRearDoor(boolean leftRearDoor) {
        this.leftRearDoor = leftRearDoor;
    }

    public boolean isRightRearDoor() {
        return rightRearDoor;
    }

    public void setRightRearDoor(boolean rightRearDoor) {
        this.rightRearDoor = rightRearDoor;
    }

    public int getSkylight() {
        return skylight;
    }

    public void setSkylight(int skylight) {
        this.skylight = skylight;
    }

    public int getPowerState() {
        return powerState;
    }

    public void setPowerState(int powerState) {
        this.powerState = powerState;
    }

    public String getTheHood() {
        return theHood;
    }

    public void setTheHood(String theHood) {
        this.theHood = theHood;
    }

    public int getFlTirePressure() {
        return flTirePressure;
    }

    public void setFlTirePressure(int flTirePressure) {
        this.flTirePressure = flTirePressure;
    }

    public int getFrTirePressure() {
        return frTirePressure;
    }

    public void setFrTirePressure(int frTirePressure) {
        this.frTirePressure = frTirePressure;
    }

    public int getRlTirePressure() {
        return rlTirePressure;
    }

    public void setRlTirePressure(int rlTirePressure) {
        this.rlTirePressure = rlTirePressure;
    }

    public int getRrTirePressure() {
        return rrTirePressure;
    }

    public void setRrTirePressure(int rrTirePressure) {
        this.rrTirePressure = rrTirePressure;
    }

    public int getFlTireTemperature() {
        return flTireTemperature;
    }

    public void setFlTireTemperature(int flTireTemperature) {
        this.flTireTemperature = flTireTemperature;
    }

    public int getFrTireTemperature() {
        return frTireTemperature;
    }

    public void setFrTireTemperature(int frTireTemperature) {
        this.frTireTemperature = frTireTemperature;
    }

    public int getRlTireTemperature() {
        return rlTireTemperature;
    }

    public void setRlTireTemperature(int rlTireTemperature) {
        this.rlTireTemperature = rlTireTemperature;
    }

    public int getRrTireTemperature() {
        return rrTireTemperature;
    }

    public void setRrTireTemperature(int rrTireTemperature) {
        this.rrTireTemperature = rrTireTemperature;
    }

    public int getParticulateMatter() {
        return particulateMatter;
    }

    public void setParticulateMatter(int particulateMatter) {
        this.particulateMatter = particulateMatter;
    }

    public int getBcmType() {
        return bcmType;
    }

    /**
     * Setting -1 again brings back the unset marker. No other value has a reserved meaning in this
     * class.
     */
    public void setBcmType(int bcmType) {
        this.bcmType = bcmType;
    }

    public double getOilConsumption() {
        return oilConsumption;
    }

    /**
     * Stored as given; the class computes nothing from this or from the mileage fields.
     */
    public void setOilConsumption(double oilConsumption) {
        this.oilConsumption = oilConsumption;
    }

    public String getCloseGuest() {
        return closeGuest;
    }

    public void setCloseGuest(String closeGuest) {
        this.closeGuest = closeGuest;
    }

    public String getCloseUnlock() {
        return closeUnlock;
    }

    public void setCloseUnlock(String closeUnlock) {
        this.closeUnlock = closeUnlock;
    }

    public String getLeaveLock() {
        return leaveLock;
    }

    public void setLeaveLock(String leaveLock) {
        this.leaveLock = leaveLock;
    }

    public String getPassiveUnlock() {
        return passiveUnlock;
    }

    public void setPassiveUnlock(String passiveUnlock) {
        this.passiveUnlock = passiveUnlock;
    }

    public String getPassiveLock() {
        return passiveLock;
    }

    public void setPassiveLock(String passiveLock) {
        this.passiveLock = passiveLock;
    }

    public String getFlWindow() {
        return flWindow;
    }

    public void setFlWindow(String flWindow) {
        this.flWindow = flWindow;
    }

    public String getFrWindow() {
        return frWindow;
    }

    public void setFrWindow(String frWindow) {
        this.frWindow = frWindow;
    }

    public String getRlWindow() {
        return rlWindow;
    }

    public void setRlWindow(String rlWindow) {
        this.rlWindow = rlWindow;
    }

    public String getRrWindow() {
        return rrWindow;
    }

    public void setRrWindow(String rrWindow) {
        this.rrWindow = rrWindow;
    }

    public int getHatchbackDoor() {
        return hatchbackDoor;
    }

    /**
     * Accepts any int, because hatchback states are not limited here.
     */
    public void setHatchbackDoor(int hatchbackDoor) {
        this.hatchbackDoor = hatchbackDoor;
    }

    public boolean isChargingGunState() {
        return chargingGunState;
    }

    /**
     * Overwrites the flag directly. No other field depends on it.
     */
    public void setChargingGunState(boolean chargingGunState) {
        this.chargingGunState = chargingGunState;
    }
}
