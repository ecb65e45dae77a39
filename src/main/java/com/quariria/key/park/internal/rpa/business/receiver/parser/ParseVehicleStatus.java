/*
 * Decodes a vehicle body-status frame into door, lock, trunk, hood, window, sunroof and power
 * flags, and answers closed or locked questions from them. The constructor parses the frame once
 * and the fields never change afterwards, so a new frame needs a new instance. The frame must hold
 * at least three bytes or the array reads throw.
 */
package com.quariria.key.park.internal.rpa.business.receiver.parser;

public class ParseVehicleStatus {

    private int driverDoorStatus = 0, passengerDoorStatus = 0,
            leftRearDoorStatus = 0, rightRearDoorStatus = 0,
            driverLockStatus = 0, passengerLockStatus = 0,
            trunkStatus = 0, hoodStatus = 0,
            powerStatus = 0,
            driverWindowStatus = 0, passengerWindowStatus = 0,
            leftBehindWindowStatus = 0, rightBehindWindowStatus = 0,
            sunroofStatus = 0;

    public ParseVehicleStatus(byte[] data) {
        parseVehicleStatus(data);

    }

    private boolean isDriverLocked() {
        return driverLockStatus == 1;
    }

    private boolean isPassengerLocked() {
        return passengerLockStatus == 1;
    }

    private boolean isDriverDoorClosed() {
        return driverDoorStatus == 0;
    }

    private boolean isPassengerDoorClosed() {
        return passengerDoorStatus == 0;
    }

    private boolean isLeftRearDoorClosed() {
        return leftRearDoorStatus == 0;
    }

    private boolean isRightRearDoorClosed() {
        return rightRearDoorStatus == 0;
    }

    /**
     * Windows use a two-bit field in which 1 means closed, unlike doors where 0 means closed;
     * values 0, 2 and 3 all count as not closed.
     */
    private boolean isDriverWindowClosed() {
        return driverWindowStatus == 1;
    }

    private boolean isPassengerWindowClosed() {
        return passengerWindowStatus == 1;
    }

    private boolean isLeftRearWindowClosed() {
        return leftBehindWindowStatus == 1;
    }

    private boolean isRightRearWindowClosed() {
        return rightBehindWindowStatus == 1;
    }

    private void parseVehicleStatus(byte[] data) {

        //B1
        byte byteB1 = data[1];
        // Both lock flags read bit 7, so isDoorLocked depends on that one bit. The byte is
        // sign-extended before shifting, but the 0x01 mask keeps only the wanted bit; 0xA0 gives
        // lock 1 and, from bit 5, driver door 1 (open).
        driverLockStatus = byteB1 >> 7 & 0x01;
        passengerLockStatus = byteB1 >> 7 & 0x01;

        driverDoorStatus = byteB1 >> 5 & 0x01;
        passengerDoorStatus = byteB1 >> 4 & 0x01;
        leftRearDoorStatus = byteB1 >> 3 & 0x01;
        rightRearDoorStatus = byteB1 >> 2 & 0x01;

        trunkStatus = byteB1 & 0x01;
        hoodStatus = byteB1 >> 1 & 0x01;

        //B2
        byte byteB2 = data[2];
        // Each window takes two bits from the top down; 0x55 gives 01 in all four slots, so
        // isWindowClosed is true.
        driverWindowStatus = byteB2 >> 6 & 0x03;
        passengerWindowStatus = byteB2 >> 4 & 0x03;
        leftBehindWindowStatus = byteB2 >> 2 & 0x03;
        rightBehindWindowStatus = byteB2 & 0x03;

        //B0
        byte byteB0 = data[0];
        //sunroof


        sunroofStatus = byteB0 & 0x0F;

        powerStatus = byteB0 >> 4 & 0x03;
    }

    public boolean isDoorClosed() {
        return isDriverDoorClosed() && isPassengerDoorClosed() && isLeftRearDoorClosed() && isRightRearDoorClosed();
    }

    public boolean isDoorLocked() {
        return isDriverLocked() && isPassengerLocked();
    }

    public boolean isTrunkClosed() {
        return trunkStatus == 0;
    }

    public boolean isHoodClosed() {
        return hoodStatus == 0;
    }

    public boolean isWindowClosed() {
        return isDriverWindowClosed() && isPassengerWindowClosed() &&
                isLeftRearWindowClosed() && isRightRearWindowClosed();
    }

    public boolean isSunroofClosed() {
        return sunroofStatus == 0;
    }


    public boolean isPowerClosed() {
        return powerStatus == 0;
    }

    /**
     * Requires all fourteen fields to be in their closed or locked state, so one open door, window
     * or sunroof, or power on, makes it false.
     */
    public boolean isVehicleLocked() {
        return isDriverLocked() && isPassengerLocked() && isDriverDoorClosed() && isPassengerDoorClosed() && isLeftRearDoorClosed() && isRightRearDoorClosed()
                && isDriverWindowClosed() && isTrunkClosed() && isHoodClosed() && isPassengerWindowClosed()
                && isLeftRearWindowClosed() && isRightRearWindowClosed() && isSunroofClosed() && isPowerClosed();
    }

}
