/*
 * Bridges checkSdkConfig to ExchangeInfoBusiness.deliverResult by wrapping each outcome in a
 * notifier and posting it to MainHandler, instead of delivering it on the calling thread.
 */
package com.quariria.key.business.exchange;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.exception.QuaririaException;
import com.quariria.key.tools.MainHandler;

final class ResultCallback implements QuaririaCallback {
    /**
     * Public so that both notifiers can reach deliverResult.
     */
    public final ExchangeInfoBusiness owner;

    public ResultCallback(ExchangeInfoBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // Results are dropped while no ExchangeCallback is set.
        if (owner.getCallback() == null) {
            return;
        }
        QuaririaException quaririaException = new QuaririaException(0);
        MainHandler.getInstance().post(new SuccessNotifier(this, quaririaException));
    }

    @Override
    public void onError(QuaririaException exception) {
        if (owner.getCallback() == null) {
            return;
        }
        MainHandler.getInstance().post(new ErrorNotifier(this, exception));
    }
}
