package com.rentafen.car.telematics.presenter;

import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;

/**
 * Presenter of the controllable-vehicle picker. The vehicle list comes from TelematicsManager, so
 * this presenter only carries the event bus (post) the picker reports its choice on.
 */
public class VehiclePresenter extends BaseDetailPresenter<BaseDetailView> {
}
