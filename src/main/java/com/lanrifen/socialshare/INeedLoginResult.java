/*
 * Exposes a settable flag for whether a login result is needed.
 */
package com.lanrifen.socialshare;

public interface INeedLoginResult {

    boolean isNeedLoginResult();

    void setNeedLoginResult(boolean isLoginResult);
}
