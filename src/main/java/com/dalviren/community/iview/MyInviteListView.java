/*
 * Invite list view. Besides the list callbacks, it receives the invite code, an invite code issued
 * after payment, integral details and a star amount.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.lanrifen.common.bean.InviteCodeBean;
import com.dalviren.community.bean.DalvirenStarAmountBean;
import com.dalviren.community.bean.IntegralDetailBean;

public interface MyInviteListView extends BaseListRAMView {

    void onGetInviteCodeSuccess(InviteCodeBean bean);

    /**
     * Carries the same bean type as the plain invite-code callback above but is reported as a
     * separate event.
     */
    void onGetPaySuccessInviteCodeSuccess(InviteCodeBean bean);

    void getIntegralFromServerSuccess(IntegralDetailBean detail);

    void onGetDalvirenStarAmout(DalvirenStarAmountBean dalvirenStarAmountBean);
}
