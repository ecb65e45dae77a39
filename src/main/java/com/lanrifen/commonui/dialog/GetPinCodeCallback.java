/*
 * Callback that hands back either a code string or an exception.
 */
package com.lanrifen.commonui.dialog;

public interface GetPinCodeCallback {
    void done(String code, Exception e);
}
