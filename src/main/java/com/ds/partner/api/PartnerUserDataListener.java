/*
 * Callback for getPartnerUserData: the parsed user-data body, which can be null, or the request
 * exception.
 */
package com.ds.partner.api;

import com.ds.partner.res.PartnerUserDataBean;

public interface PartnerUserDataListener {

    void onPartnerUserDataResult(PartnerUserDataBean partnerUserDataBean);

    void onError(Exception e);

}
