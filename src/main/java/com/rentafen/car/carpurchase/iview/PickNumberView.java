/*
 * View contract extending BaseDetailView with one give-up callback carrying an untyped result.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface PickNumberView extends BaseDetailView {
    void onGiveUpSelectNumSuccess(Object obj);

}
