package net.fennora.sytaren.im.constants;

/**
 * Friend relationship between the current user and another user. Stored in parcels by ordinal.
 */
public enum Relationship {
    NONE,
    REQUESTING,
    PENDING,
    FRIEND
}
