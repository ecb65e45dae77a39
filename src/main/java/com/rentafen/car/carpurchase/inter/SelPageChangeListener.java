/*
 * Callback pair reporting a new page position and a CarSelBottomBean for the bottom price detail.
 */
package com.rentafen.car.carpurchase.inter;

import com.lanrifen.common.bean.CarSelBottomBean;

public interface SelPageChangeListener {

    void onPageChange(int position);

    void updateBottomPriceDetail(CarSelBottomBean carSelBottomBean);
}
