/*
 * Marker view contract that only extends BaseDetailView and declares no callbacks of its own.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface CarBuyView extends BaseDetailView{
}
