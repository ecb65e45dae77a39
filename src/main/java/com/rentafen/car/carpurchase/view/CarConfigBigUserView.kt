/*
 * Extends BaseKtView with one callback that delivers a successful user-modify result.
 */
package com.rentafen.car.carpurchase.view

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.CarConfigModifyUserResult

interface CarConfigBigUserView: BaseKtView {
    fun getModifyInfoSuccess(data: CarConfigModifyUserResult)
}
