/*
 * Receives the outcome of PartnerApiServiceImp.getPartnerInfo: either an authorization flag or the
 * exception from the request.
 */
package com.ds.partner.api;

public interface AuthListener {
    // 是否可用
    void onAuthResult(boolean isAuth);

    void onError(Exception e);
}
