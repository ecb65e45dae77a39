package net.fennora.sytaren.ec.twinspace;

/** Stage of installing or uninstalling a twin-space app. */
public enum TwinSpaceInstallStatus {
    STATUS_START,
    STATUS_COMPLETE,
    STATUS_FAILURE;

    /** The helper's codes: 1 start, 2 complete, anything else (3) failure. */
    public static TwinSpaceInstallStatus convert(int status) {
        switch (status) {
            case 1:
                return STATUS_START;
            case 2:
                return STATUS_COMPLETE;
            default:
                return STATUS_FAILURE;
        }
    }
}
