package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (TitanResponseInfo).
 */
public class TitanResponseInfo {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
