/*
 * View contract extending BaseDetailView for the order-now flow. It receives an upgraded order's
 * detail, an invite code, and a store result keyed by an id string.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.StoresBean;
import com.lanrifen.common.bean.G05OrderDetailBean;
import com.lanrifen.common.bean.InviteCodeBean;

public interface OrderImmediatelyView extends BaseDetailView {
    void onUpgradeOrderSuccess(G05OrderDetailBean orderDetail);

    void onGetInviteCodeSuccess(InviteCodeBean inviteCode);

    /**
     * The id string comes before the StoresBean here, the same argument order as the shop-id
     * overload in CarPreOderView.
     */
    void onStoresSuccess(String id, StoresBean data);
}
