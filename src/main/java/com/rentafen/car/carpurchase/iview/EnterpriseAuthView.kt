/*
 * Single callback asking the screen to refresh its UI.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface EnterpriseAuthView:BaseKtView {
    fun refreshUi()
}
