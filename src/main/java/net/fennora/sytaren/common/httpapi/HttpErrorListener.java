package net.fennora.sytaren.common.httpapi;

/** Told of every API call the server answered with an error code. */
public interface HttpErrorListener {
    void onResponseError(String url, int code, String message);
}
