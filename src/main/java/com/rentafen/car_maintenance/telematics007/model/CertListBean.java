/*
 * Holds two certificates loaded together: a vehicle license as DrivingCertBean and a driving
 * license as DriverCertBean. Either one stays null until it is set.
 */
package com.rentafen.car_maintenance.telematics007.model;

import com.lanrifen.common.bean.DriverCertBean;
import com.lanrifen.common.bean.DrivingCertBean;

public class CertListBean {
    private DrivingCertBean vehicleLicense;
    private DriverCertBean driveLicense;

    public DrivingCertBean getVehicleLicense() {
        return vehicleLicense;
    }

    public void setVehicleLicense(DrivingCertBean vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }

    public DriverCertBean getDriveLicense() {
        return driveLicense;
    }

    public void setDriveLicense(DriverCertBean driveLicense) {
        this.driveLicense = driveLicense;
    }
}
