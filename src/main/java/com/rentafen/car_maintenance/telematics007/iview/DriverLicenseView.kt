/*
 * Hands a DriverCertBean to the view after a detail fetch or update, or reports failure.
 */
package com.rentafen.car_maintenance.telematics007.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.DriverCertBean

interface DriverLicenseView : BaseKtView{

    fun onDetailSuccess(data : DriverCertBean)

    fun updateSuccess(data : DriverCertBean)

    fun onFail()

}
