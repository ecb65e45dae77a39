package net.fennora.sytaren.common.base;

/** State of the screen-capture permission asked for by an image listener. */
public enum PermissionStatus {
    WAITING,
    GRANT,
    CANCEL
}
