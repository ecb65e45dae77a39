/*
 * No-op base callback; subclasses override onResult to receive open outcomes.
 */
package com.quariria.key.compat.stone.business.callback;

import com.quariria.key.exception.QuaririaException;

public class OpenCallback {

    public void onResult(final boolean success, final QuaririaException error) {
    }
}
