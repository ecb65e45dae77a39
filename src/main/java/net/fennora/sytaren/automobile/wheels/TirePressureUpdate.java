package net.fennora.sytaren.automobile.wheels;

/**
 * Static entry points that forward tyre readings into the TirePressureManager singleton.
 */
public class TirePressureUpdate {
    private static TirePressureManager manager() {
        return (TirePressureManager) TirePressureManager.getInstance();
    }

    public static void setUpdateFrontLeft(int value, boolean warning) {
        manager().updateFrontLeft(value, warning);
    }

    public static void setUpdateFrontRight(int value, boolean warning) {
        manager().updateFrontRight(value, warning);
    }

    public static void setUpdateRearLeft(int value, boolean warning) {
        manager().updateRearLeft(value, warning);
    }

    public static void setUpdateRearRight(int value, boolean warning) {
        manager().updateRearRight(value, warning);
    }
}
