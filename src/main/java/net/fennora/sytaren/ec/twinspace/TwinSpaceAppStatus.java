package net.fennora.sytaren.ec.twinspace;

/** State of an app in the twin space, in the order of VMBridge.InstallAppInfo's status codes 0..9. */
public enum TwinSpaceAppStatus {
    UNINSTALLED,
    INSTALLING,
    INSTALLED,
    UNINSTALLING,
    HAS_UPDATE,
    UNINSTALLED_ON_PHONE,
    WAITING_INSTALL,
    WAITING_UNINSTALL,
    DOWNLOADING,
    DOWNLOAD_PAUSED;

    /** The install-state code of this status. */
    public int getValue() {
        return ordinal();
    }

    /** The status of an install-state code; an unknown code reads as UNINSTALLED. */
    public static TwinSpaceAppStatus convert(int code) {
        TwinSpaceAppStatus[] values = values();
        return code >= 0 && code < values.length ? values[code] : UNINSTALLED;
    }
}
