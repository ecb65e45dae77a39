package com.quariria.key.business.localkey;

/**
 * This class is for shared key operations:
 * e.g freeze/unfreeze the shared key
 */
public enum SharedKeyOperation {

    /**
     * Freeze the shared key
     */
    FREEZE_SHARED_KEY,

    /**
     * Unfreeze the shared key
     */
    UNFREEZE_SHARED_KEY
}
