/*
 * Runnable posted by ResultCallback.onError; when run, it reports failure with its exception
 * through the ExchangeInfoBusiness reached via the callback's owner field.
 */
package com.quariria.key.business.exchange;

import com.quariria.key.exception.QuaririaException;

final class ErrorNotifier implements Runnable {

    private ResultCallback owner;
    private QuaririaException exception;

    public ErrorNotifier(ResultCallback owner, QuaririaException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        owner.owner.deliverResult(false, exception);
    }
}
