/*
 * List view contract extending BaseListRAMView for selection changes, with separate single and
 * multiple select successes, failure message and price detail.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.lanrifen.common.bean.CarSelBottomBean;

public interface DigitalPackView extends BaseListRAMView {

    void onModifySelectSuccess();
    void onModifyMultSelectSuccess();

    void onModifySelectFailed(String msg);

    void onGetSelPriceDetailSuccess(CarSelBottomBean carSelBottomBean);
}
