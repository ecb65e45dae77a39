package com.rentafen.car.power.iview

import com.bigkoo.katafoundation.kt.BaseKtListView
import com.rentafen.car.power.model.PoiInfoModel

/** Keyword POI search results (null when the reply has none). */
interface PoiSearchView : BaseKtListView {
    fun showPoiList(data: MutableList<PoiInfoModel>?)
}
