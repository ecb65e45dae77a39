// Stand-in for the QuickLogin SDK (cc.quicklogin.common.exception.ErrorCodes): the errors the callers throw.
// The SDK's numeric error codes are not held in the repo, so the errors carry only their names.
package cc.quicklogin.common.exception;

public final class ErrorCodes {

    public static final WebException NETWORK_REQUEST_FAILED = new WebException("NETWORK_REQUEST_FAILED", null);
    public static final WebException UNKNOWN_HOST = new WebException("UNKNOWN_HOST", null);
    public static final WebException INVALID_PARAMETER = new WebException("INVALID_PARAMETER", null);

    private ErrorCodes() {
    }
}
