/*
 * Both callbacks have empty default bodies, so implementers override only the ones they need.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.RemoteCheckDataBean

interface CarRemoteInspectionView : BaseKtView {
    fun getDataSuccess(data: RemoteCheckDataBean) {}

    fun checkConfirmSuccess() {}

}
