package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.power.model.PoiInfoModel
import com.rentafen.car.power.model.PoiServiceOptionResponseModel
import com.rentafen.car.power.model.PoiServiceOptionsModel

/** Callbacks of the power location picker: nearby places, their service options, and errors. */
interface IPoiView : BaseKtView {
    fun onPoiListLoaded(list: MutableList<PoiInfoModel?>, isMore: Boolean)
    fun onServiceOptionsLoaded(model: PoiServiceOptionResponseModel, optionsModel: PoiServiceOptionsModel)
    fun onServiceOptionsError(title: String?, optionsModel: PoiServiceOptionsModel)
    fun onTicketResult(requestId: Int, ticketId: String)
    fun onRequestError(errorMsg: String?)
}
