package net.fennora.sytaren.common.httpapi;

import net.fennora.sytaren.utils.L;

/**
 * Response listener of a JSON API call whose failure, unless the caller says otherwise, is only
 * logged.
 */
public abstract class BaseJsonHttpResponseListener<T> implements HttpApiBase.JsonHttpResponseListener<T> {

    private static final String TAG = "BaseJsonHttpResponseListener";

    @Override
    public void onFailure(Throwable failure, String errorMsg) {
        L.e(TAG, failure, "onFailure " + errorMsg);
    }
}
