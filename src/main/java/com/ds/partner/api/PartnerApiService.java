/*
 * Contract for the two partner HTTP calls. Each call reports through the listener it is given
 * rather than through a return value.
 */
package com.ds.partner.api;

public interface PartnerApiService {

    /**
     * 判断授权信息是否可用，调用【/app/auth/judge】
     *
     * @param authListener
     */
    void getPartnerInfo(AuthListener authListener);

    /**
     * 获取用户数据，调用【/app/userChannel/userData】
     *
     * @param partnerUserDataListener
     */
    void getPartnerUserData(PartnerUserDataListener partnerUserDataListener);
}
