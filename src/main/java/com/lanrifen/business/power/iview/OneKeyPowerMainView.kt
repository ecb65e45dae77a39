/*
 * View contract for an order message, a ticket count with its id, POI list results and service
 * option results. The success, failure and calculation-error callbacks all receive the same
 * PoiServiceOptionsModel they concern.
 */
package com.lanrifen.business.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.PoiInfoModel
import com.lanrifen.common.bean.PoiServiceOptionResponseModel
import com.lanrifen.common.bean.PoiServiceOptionsModel

interface OneKeyPowerMainView : BaseKtView {

    fun orderInfo(topMsg:String?)

    fun refreshTicketInfo(count: Int, ticketId: String)

    fun showPoiInfoList(list: List<PoiInfoModel?>, clearMap: Boolean)

    fun showServiceInfo(serviceList: PoiServiceOptionResponseModel, powerServiceOptions: PoiServiceOptionsModel)

    fun showFailServiceInfo(powerServiceOptions: PoiServiceOptionsModel)

    /**
     * msg is nullable, so an implementer needs fallback text when no error message arrives.
     */
    fun showErrorCalculate(msg:String?, powerServiceOptions: PoiServiceOptionsModel)
}
