package com.quariria.key.nfc.interanl.constants;

/**
 * Quariria key type constants.
 */
public final class KeyTypeConstants {
    /**
     * Key type name.
     */
    public static String keyTypeName = "keyType";

}
