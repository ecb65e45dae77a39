/*
 * View contract extending BaseDetailView that receives tab title strings and the CarSelBottomBean
 * price detail.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.CarSelBottomBean;

import java.util.List;

public interface CarSelectionView extends BaseDetailView {

    void updateTabTitle(List<String> select_names);

    void onGetSelPriceDetailSuccess(CarSelBottomBean carSelBottomBean);
}
