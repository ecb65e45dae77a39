/*
 * View contract extending BaseDetailView receiving an added appointment's DriverTestModel, or a
 * cancellation with no payload.
 */
package com.rentafen.car.carpurchase.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.DriverTestModel;

public interface DrivingTestView extends BaseDetailView {


    void onAddDriveAppointmentSuccess(DriverTestModel model);

    void onCancelDriveAppointmentSuccess();
}
