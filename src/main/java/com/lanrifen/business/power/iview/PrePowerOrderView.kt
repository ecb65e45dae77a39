/*
 * A single callback that delivers the PowerOrderResultModel once a power order has been created.
 */
package com.lanrifen.business.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.PowerOrderResultModel

interface PrePowerOrderView : BaseKtView {

    fun onCreatePowerOrderSuccess(result:PowerOrderResultModel)
}
