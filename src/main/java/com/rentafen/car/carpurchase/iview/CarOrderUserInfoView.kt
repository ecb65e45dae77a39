/*
 * Two success callbacks: one delivers the user's invite info, the other the result of a
 * modify-user request.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.CarInviteInfo
import com.rentafen.car.carpurchase.bean.CarConfigModifyUserResult

interface CarOrderUserInfoView : BaseKtView {

    fun onGetUserSuccess(result: CarInviteInfo)

    fun getModifyInfoSuccess(result: CarConfigModifyUserResult)

}
