/*
 * View contract extending BaseDetailView with one transfer success callback carrying an untyped
 * result.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface OrderTranferView extends BaseDetailView {

    void onTransferSuccess(Object object);
}
