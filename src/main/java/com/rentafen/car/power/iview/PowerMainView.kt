package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.power.model.PoiInfoModel
import com.rentafen.car.power.model.PoiServiceOptionResponseModel
import com.rentafen.car.power.model.PoiServiceOptionsModel

/** The one-key power screen: nearby places, the service times at a place, tickets and notice. */
interface PowerMainView : BaseKtView {
    fun onPoiListReceived(poiList: MutableList<PoiInfoModel>, vehicleRangeKnown: Boolean)
    fun onServiceOptionLoaded(response: PoiServiceOptionResponseModel, poiModel: PoiServiceOptionsModel)
    fun showServiceError(message: String?, poiModel: PoiServiceOptionsModel)
    fun onTicketUpdated(count: Int, productId: String)
    fun showTagMessage(message: String?)
}
