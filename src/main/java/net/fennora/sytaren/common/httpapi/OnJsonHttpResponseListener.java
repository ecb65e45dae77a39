package net.fennora.sytaren.common.httpapi;

/** A JSON API listener that only hears the parsed response; failures are logged. */
public abstract class OnJsonHttpResponseListener<T> extends BaseJsonHttpResponseListener<T> {

    public abstract void onResponse(T responseData);

    @Override
    public void onSuccess(T succ, String successMsg) {
        onResponse(succ);
    }
}
