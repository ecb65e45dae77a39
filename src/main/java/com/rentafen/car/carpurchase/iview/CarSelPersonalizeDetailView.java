/*
 * View contract extending BaseDetailView for a selection modify flow, receiving the chosen id, a
 * failure message, or price details.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.CarSelBottomBean;

public interface CarSelPersonalizeDetailView extends BaseDetailView {


    void onModifySelectSuccess(int selectId);

    void onModifySelectFailed(String msg);

    void onGetSelPriceDetailSuccess(CarSelBottomBean bottomBean);
}
