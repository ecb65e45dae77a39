/*
 * View contract extending BaseDetailView that receives the user's selected number as an
 * OnLinePickResult.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.OnLinePickResult;

public interface OrderCopyRightView extends BaseDetailView{

    void onGetUserSelectNumSuccess(OnLinePickResult pickResult);
}
