package com.rentafen.car.telematics.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

/**
 * View contract of the car tab's telematics screens (CarHomePagePresenter and the telematics
 * presenters report to it).
 */
public interface TelematicsView extends BaseDetailView {

    /** The ordered-car count changed (BaseTelematicsPresenter#carOrders); the view reads getAllSize. */
    default void onOrderSizeChanged() {
    }
}
