/*
 * View contract that shows a PersonalitySignSchemeModel and gets a data-free callback when a
 * submit succeeds.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.PersonalitySignSchemeModel

interface PersonalityDesignConfirmView : BaseKtView {
    fun showPersonalityDesign(model: PersonalitySignSchemeModel)
    fun submitSuccess()
}
