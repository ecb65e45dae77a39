package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView

/** The plate entry screen: told once the plate is saved. */
interface ICarPlateView : BaseKtView {
    fun confirmPlate()
}
