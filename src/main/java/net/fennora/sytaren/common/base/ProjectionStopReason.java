package net.fennora.sytaren.common.base;

/** Why the projection data stopped flowing. */
public enum ProjectionStopReason {
    TIMEOUT_CONTROL,
    TIMEOUT_DATA,
    UN_SUPPORT_COMMAND
}
