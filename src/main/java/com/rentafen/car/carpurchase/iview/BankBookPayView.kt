/*
 * Presenter-to-screen callback delivering transfer info, which may arrive as null.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.TransferInfoDataBean

interface BankBookPayView : BaseKtView {

    fun dataCallback(data : TransferInfoDataBean?)
}
