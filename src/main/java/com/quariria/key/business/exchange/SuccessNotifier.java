/*
 * Runnable posted by ResultCallback.onSuccess; when run, it reports success with its code-0
 * exception through the ExchangeInfoBusiness reached via the callback's owner.
 */
package com.quariria.key.business.exchange;

import com.quariria.key.exception.QuaririaException;

final class SuccessNotifier implements Runnable {

    private ResultCallback owner;
    private QuaririaException exception;

    public SuccessNotifier(ResultCallback owner, QuaririaException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        owner.owner.deliverResult(true, exception);
    }
}
