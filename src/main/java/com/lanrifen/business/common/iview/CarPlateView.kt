/*
 * View callback invoked after a car plate is saved successfully.
 */
package com.lanrifen.business.common.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface CarPlateView : BaseKtView {
    fun onSaveCarPlateSuccess()
}
