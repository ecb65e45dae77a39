/*
 * View contract that receives a scheme model for the status detail and, separately, a
 * PersonalitySignDeadline model to display.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.PersonalitySignDeadline
import com.lanrifen.business.common.model.PersonalitySignSchemeModel

interface PersonalityDesignDetailView : BaseKtView {
    fun showDesignStatusDetail(model: PersonalitySignSchemeModel)
    fun showDeadline(model: PersonalitySignDeadline)
}
