/*
 * A refresh request plus success and failure signals, none of which carries data.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface EnterpriseAuthWaitView:BaseKtView {
    fun refreshUi()
    fun onSuccess()
    fun onFail()
}
