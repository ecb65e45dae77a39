/*
 * Mutable holder that pairs a connect flag with a QuaririaException; both start as false and null
 * and change only through their setters.
 */
package com.quariria.key.business.state;

import com.quariria.key.exception.QuaririaException;

public final class ConnectState {
    private boolean flag;
    private QuaririaException error;

    public final boolean getFlag() {
        return this.flag;
    }

    public final void setFlag(boolean v) {
        this.flag = v;
    }

    public final QuaririaException getError() {
        return this.error;
    }

    public final void setError(QuaririaException v) {
        this.error = v;
    }
}
