/*
 * View contract extending BaseDetailView that receives an OuterBean from the outer color type list
 * request.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.OuterBean;

public interface OuterWardFullScreenView extends BaseDetailView {

   void onGetOuterColorTypeListV2Success(OuterBean data);
}
