/*
 * View contract with one callback that receives a PersonalitySignDeadline to display.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.PersonalitySignDeadline

interface PersonalitySignDefaultView : BaseKtView {
    fun showDeadline(it: PersonalitySignDeadline)
}
