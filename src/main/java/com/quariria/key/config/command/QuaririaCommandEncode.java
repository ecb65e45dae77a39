package com.quariria.key.config.command;

/**
 * Integer codes for vehicle commands. QuaririaCommandPool.getCommandByEncode looks commands up by
 * these values, so changing a number changes which command is found. Codes 14 to 16 are not
 * defined here, and each stop code is one below its start code.
 */
public class QuaririaCommandEncode {

    /**
     * Lock
     */
    public static final int CENTRAL_LOCK = 1;

    /**
     * Unlock
     */
    public static final int CENTRAL_UNLOCK = 2;

    /**
     * Close all windows
     */
    public static final int ALL_WINDOWS_CLOSE = 3;

    /**
     * Open all windows
     */
    public static final int ALL_WINDOWS_OPEN = 4;

    /**
     * Close sunroof
     */
    public static final int SUNROOF_CLOSE = 5;

    /**
     * Open sunroof
     */
    public static final int SUNROOF_OPEN = 6;

    /**
     * Close trunk lid
     */
    public static final int TRUNK_CLOSE = 7;

    /**
     * Open trunk lid
     */
    public static final int TRUNK_OPEN = 8;


    /**
     * Active whistling of vehicle or horn trumpet
     */
    public static final int HONK_START = 10;

    /**
     * Deactivate whistling of vehicle or horn trumpet
     */
    public static final int HONK_STOP = 9;

    /**
     * Start the vehicle flash function
     */
    public static final int FLASHER_START = 12;

    /**
     * Stop vehicle flash function
     */
    public static final int FLASHER_STOP = 11;

    /**
     * Charging gun unlock
     */
    public static final int CHARGING_GUN_UNLOCK = 13;

    /**
     * Power off
     */
    public static final int POWER_OFF = 17;

    /**
     * Power on
     */
    public static final int POWER_ON = 18;

    /**
     * Piloted parking in
     */
    public static final int PILOTED_PARKING_IN = 19;

    /**
     * Piloted parking out
     */
    public static final int PILOTED_PARKING_OUT = 20;

}
