/*
 * Lists the vehicle brands that resolveBrand can return from an app id.
 */
package com.quariria.key.vehicle;

public enum VehicleBrand {
    GAC,
    GAC_AFTER,
    FAW,
    CHERY,
    ZOTYE,
    ENOVATE
}
