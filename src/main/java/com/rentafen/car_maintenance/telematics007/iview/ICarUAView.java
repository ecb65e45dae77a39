/*
 * View callbacks that deliver a loaded certificate list and vehicle information, on top of the
 * BaseDetailView contract.
 */
package com.rentafen.car_maintenance.telematics007.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.rentafen.car_maintenance.telematics007.model.CertListBean;
import com.rentafen.car_maintenance.telematics007.model.VehicleInfo;

public interface ICarUAView extends BaseDetailView {
    void onCertListInfo(CertListBean bean);

    void onVehicleInfo(VehicleInfo bean);
}
