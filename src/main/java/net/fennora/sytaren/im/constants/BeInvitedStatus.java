package net.fennora.sytaren.im.constants;

/**
 * Whether a user may be invited into a room. Stored in parcels by ordinal.
 */
public enum BeInvitedStatus {
    STATUS_NORMAL,
    STATUS_SETTING_CLOSE,
    STATUS_SELF,
    /** may be invited into the room */
    STATUS_CAN_INVITE,
    /** already a member of the room */
    STATUS_IN_ROOM
}
