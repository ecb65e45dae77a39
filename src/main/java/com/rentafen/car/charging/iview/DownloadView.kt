/*
 * View contract told the path string once a download succeeds.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView

interface DownloadView : BaseKtView{
    fun downloadSuccess(path:String)
}
