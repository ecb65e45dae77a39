package net.fennora.sytaren.im.constants;

/**
 * Kind of a row in the room member grid: a member, or the "add member" cell. Stored in parcels by ordinal.
 */
public enum ItemType {
    TYPE_USER,
    TYPE_ADD_MEMBER
}
