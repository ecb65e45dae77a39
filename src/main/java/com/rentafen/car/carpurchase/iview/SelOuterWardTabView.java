/*
 * Marker view contract that only extends BaseDetailView and adds nothing.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface SelOuterWardTabView extends BaseDetailView {
}
