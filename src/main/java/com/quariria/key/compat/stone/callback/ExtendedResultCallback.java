package com.quariria.key.compat.stone.callback;

/**
 * Adds no members; it is a ResultCallback under a separate type.
 */
public interface ExtendedResultCallback extends ResultCallback {
}
