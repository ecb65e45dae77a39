/*
 * View contract extending BaseDetailView that receives the check-quantity result as success with
 * activity id and amount, error, or failure.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface BlindOrderEquityView extends BaseDetailView {

    void goCheckQuantitySuccess(int activityId, double actualAmount);

    void goCheckQuantityError(String message);

    void goCheckQuantityFail(String message);
}
