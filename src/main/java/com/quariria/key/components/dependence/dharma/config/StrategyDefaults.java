package com.quariria.key.components.dependence.dharma.config;

/**
 * Default and enabled values of the control strategy.
 */
public final class StrategyDefaults {
    /**
     * default value.
     */
    public static int defaultValue = 0;

    /**
     * These fields are static and not final, so any code can change them at runtime. enabledValue
     * is read on every switch query.
     */
    public static int defaultStep = 1;

    /** Collection switches are off until the server strategy turns them on. */
    public static int defaultSwitchValue = 0;

    public static int defaultVehicleLogSwitch = 1;

    /**
     * enable value.
     */
    public static int enabledValue = 1;

    public static int maxLogLevel = 3;

    public static int reservedValue = 0;

    public static int maxCollectStep = 10;
}
