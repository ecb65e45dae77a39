/*
 * View contract told when an upload succeeds; the commit model it is passed may be null.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.PersonalitySignCommitModel

interface UploadImageView : BaseKtView {
    fun uploadSuccess(model: PersonalitySignCommitModel?)
}
