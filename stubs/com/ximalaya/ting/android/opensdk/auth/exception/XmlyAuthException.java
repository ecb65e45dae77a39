// Stand-in for the Ximalaya open SDK's XmlyAuthException (a sign-in error with code and text).
package com.ximalaya.ting.android.opensdk.auth.exception;

public class XmlyAuthException extends XmlyException {
    private final String errorCode;
    private final String errorDesc;

    public XmlyAuthException(String errorCode, String errorDesc, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
