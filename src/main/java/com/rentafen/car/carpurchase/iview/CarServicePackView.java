/*
 * View contract extending BaseDetailView with a single callback for a successful service pack
 * apply.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface CarServicePackView  extends BaseDetailView {

    void onServicePackApplySuccess();
}
