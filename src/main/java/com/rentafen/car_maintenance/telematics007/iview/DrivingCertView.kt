/*
 * Hands a DrivingCertBean to the view after a detail fetch or update, or reports failure.
 */
package com.rentafen.car_maintenance.telematics007.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.DrivingCertBean

interface DrivingCertView : BaseKtView{

    fun onDetailSuccess(data : DrivingCertBean)

    fun updateSuccess(data : DrivingCertBean)

    fun onFail()

}
