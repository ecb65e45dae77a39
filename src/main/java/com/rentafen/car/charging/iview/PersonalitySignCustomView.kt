/*
 * Combines deadline display, scheme display and a data-free delete-success callback; the
 * showDeadline signature matches the detail and default views.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.PersonalitySignDeadline
import com.lanrifen.business.common.model.PersonalitySignSchemeModel

interface PersonalitySignCustomView : BaseKtView{
    fun showDeadline(model: PersonalitySignDeadline)
    fun showPersonalityDesign(model: PersonalitySignSchemeModel)
    fun delSuccess()
}
