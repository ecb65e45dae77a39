/*
 * Pairs one driver licence bean with one vehicle licence bean in a single holder; both fields stay
 * null until they are assigned directly or through the setters.
 */
package com.rentafen.car.telematics.model;

import com.lanrifen.common.bean.DrivingCertBean;
import com.lanrifen.common.bean.DriverCertBean;
import com.meituan.robust.ChangeQuickRedirect;

public class CertListBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public DriverCertBean driveLicense;

    public DrivingCertBean vehicleLicense;
    public DriverCertBean getDriveLicense() {
        return driveLicense;
    }

    public DrivingCertBean getVehicleLicense() {
        return vehicleLicense;
    }

    public void setDriveLicense(DriverCertBean driveLicense) {
        this.driveLicense = driveLicense;
    }

    public void setVehicleLicense(DrivingCertBean vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }
}
